/*
 * Loads the plan from the asset plan.json into Globals.plan and hosts the status fragment and the
 * axes-and-actions fragment in two frames.
 */
package com.garsarix.udalazabaltzen

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.garsarix.udalazabaltzen.Fragments.RendicionCuentasDetalleEjesAcciones
import com.garsarix.udalazabaltzen.Fragments.RendicionCuentasDetalleEstado
import com.garsarix.udalazabaltzen.Globals.Globals
import com.garsarix.udalazabaltzen.Model.Action
import com.garsarix.udalazabaltzen.Model.Axis
import com.garsarix.udalazabaltzen.Model.Plan

import org.json.JSONObject

/**
 * Reads the plan from the asset plan.json into Globals.plan and shows its status above its axes
 * and actions.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, where fragments saved with the activity are recreated, so
        // those fragments already find a plan.
        Globals.plan = leerPlan()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on a first start: after recreation both fragments come back from saved state, and
        // adding them again would duplicate them.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.a_main_estado_fl, RendicionCuentasDetalleEstado.newInstance())
                .add(R.id.a_main_ejes_acciones_fl, RendicionCuentasDetalleEjesAcciones.newInstance())
                .commit()
        }
    }

    private fun leerPlan(): Plan {
        // Reads the whole asset and closes it; a missing file or malformed JSON throws out of
        // onCreate.
        val json = JSONObject(assets.open("plan.json").bufferedReader().use { it.readText() })
        val ejes = json.getJSONArray("axis")
        val acciones = json.getJSONArray("actions")
        // Every key is required: a missing axis, actions, name, description or planes_ count makes
        // its get call throw.
        return Plan(
            (0 until ejes.length()).map { Axis(ejes.getJSONObject(it).getString("name")) },
            (0 until acciones.length()).map {
                val accion = acciones.getJSONObject(it)
                Action(accion.getString("name"), accion.getString("description"))
            },
            json.getInt("planes_finalizados"),
            json.getInt("planes_en_ejecucion_avanzada"),
            json.getInt("planes_iniciadas"),
            json.getInt("planes_en_diseno"),
            json.getInt("planes_no_iniciadas")
        )
    }
}
