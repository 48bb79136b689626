/*
 * Binds each action to a row inflated from layoutId and writes the action's name into the row's
 * li_accion_nombre_tv.
 */
package com.garsarix.udalazabaltzen.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.garsarix.udalazabaltzen.Model.Action
import com.garsarix.udalazabaltzen.R

/**
 * One row of layoutId an action, showing its name.
 */
class AccionesAdapter(context: Context, private val layoutId: Int, acciones: List<Action>) :
    ArrayAdapter<Action>(context, layoutId, acciones) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused as it is, so every bind must overwrite the name;
        // layoutId must contain li_accion_nombre_tv or setting the text fails.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        view.findViewById<TextView>(R.id.li_accion_nombre_tv).text = getItem(position)!!.name
        return view
    }
}
