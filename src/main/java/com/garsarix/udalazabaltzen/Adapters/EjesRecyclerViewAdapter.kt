/*
 * Gives a RecyclerView one row per axis: onCreateViewHolder inflates the platform's
 * simple_list_item_1, whose root is a single TextView, and onBindViewHolder writes the name of the
 * axis at each bound position into it.
 */
package com.garsarix.udalazabaltzen.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garsarix.udalazabaltzen.Model.Axis

/**
 * One row an axis, showing its name.
 */
class EjesRecyclerViewAdapter(private val context: Context, private val ejes: List<Axis>) :
    RecyclerView.Adapter<EjesRecyclerViewAdapter.ViewHolder>() {

    /**
     * The holder's item view is the TextView itself, so binding needs no view lookup.
     */
    class ViewHolder(val nombreTv: TextView) : RecyclerView.ViewHolder(nombreTv)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nombreTv.text = ejes[position].name
    }

    override fun getItemCount(): Int = ejes.size
}
