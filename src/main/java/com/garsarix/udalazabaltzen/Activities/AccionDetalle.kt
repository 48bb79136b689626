package com.garsarix.udalazabaltzen.Activities

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.garsarix.udalazabaltzen.Globals.Globals
import com.garsarix.udalazabaltzen.R

/**
 * Shows the name and description of Globals.action, set by the actions list before it starts this.
 */
class AccionDetalle : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accion_detalle)
        findViewById<TextView>(R.id.a_accion_detalle_nombre_tv).text = Globals.action!!.name
        findViewById<TextView>(R.id.a_accion_detalle_descripcion_tv).text =
            Globals.action!!.description
    }
}
