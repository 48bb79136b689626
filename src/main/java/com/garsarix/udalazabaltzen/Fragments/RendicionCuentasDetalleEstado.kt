/*
 * Fills a status screen with five progress bars, one per action state (finished, advanced
 * execution, started, in design, not started), from percentages held in Globals.plan. Each bar
 * repeats one recipe: write the value followed by "%" to a TextView, give an A layout a weight
 * equal to the value and a B layout the remainder up to 100, then add a 10-pixel-high coloured
 * strip to A. Globals.plan must be set before the view is created, since every read uses !!. Local
 * variables are reused across sections, so each section re-fetches its own views before changing
 * them.
 */
package com.garsarix.udalazabaltzen.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.garsarix.udalazabaltzen.Globals.Globals
import com.garsarix.udalazabaltzen.R

/**
 * Holds no state of its own. The numbers are read once when the view is created, so they are not
 * refreshed if the plan changes while it is shown.
 */
class RendicionCuentasDetalleEstado : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_rendicion_cuentas_detalle_estado,
            container, false)
    }

    /**
     * The five sections are independent and differ only in the plan field, the view ids and the
     * strip drawable, so their order doesn't matter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Acciones finalizadas
        var percentageTv = requireView().findViewById<TextView>(
            R.id.f_estado_acciones_finalizadas_porcentaje_tv
        )
        // The value is printed as is, followed by a percent sign, with no rounding or clamping.
        percentageTv.text = "${Globals.plan!!.planes_finalizados}%"
        var layoutProgress = requireView().findViewById<LinearLayout>(
            R.id.f_estado_acciones_finalizadas_progress_A
        )
        // The cast assumes A's parent is a LinearLayout. The weight is changed on the existing
        // params, and assigning them back makes the view lay itself out again with the new weight.
        var parametros = layoutProgress.layoutParams as LinearLayout.LayoutParams
        parametros.weight = Globals.plan!!.planes_finalizados.toFloat()
        layoutProgress.layoutParams = parametros

        var layoutProgress2 = requireView().findViewById<LinearLayout>(
            R.id.f_estado_acciones_finalizadas_progress_B
        )
        var parametros2 = layoutProgress2.layoutParams as LinearLayout.LayoutParams
        // A and B weights always sum to 100, so A's share of their combined weight equals the
        // percentage. For example, 30 gives A 30 and B 70.
        parametros2.weight = (100 - Globals.plan!!
            .planes_finalizados).toFloat()
        layoutProgress2.layoutParams = parametros2

        // Relleno de color de la barra de progreso
        var relleno = LinearLayout(context)
        // The strip takes A's full width and is 10 pixels tall (a raw pixel value, not dp), so its
        // visible length follows A's weight.
        val relleno_params = LinearLayout
            .LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            10
        )
        relleno.layoutParams = relleno_params
        relleno.setOrientation(LinearLayout.HORIZONTAL)

        // Passing a null theme loads the drawable without resolving theme attributes.
        relleno.background = resources.getDrawable(
            R.drawable.acciones_finalizadas, null
        )
        layoutProgress.addView(relleno)


        // Acciones en ejecucion avanzada
        percentageTv = requireView().findViewById(
            R.id.f_estado_acciones_ejecucion_porcentaje_tv
        )
        // Same recipe as the finished bar, now with the advanced-execution value, ids and
        // drawable.
        percentageTv.text = "${Globals.plan!!.planes_en_ejecucion_avanzada}%"
        layoutProgress = requireView().findViewById(
            R.id.f_estado_acciones_ejecucion_progress_A
        )
        parametros = layoutProgress.layoutParams as LinearLayout.LayoutParams
        parametros.weight = Globals.plan!!.planes_en_ejecucion_avanzada
            .toFloat()
        layoutProgress.layoutParams = parametros

        layoutProgress2 = requireView().findViewById<LinearLayout>(
            R.id.f_estado_acciones_ejecucion_progress_B
        )
        parametros2 = layoutProgress2.layoutParams as LinearLayout.LayoutParams
        parametros2.weight = (100 - Globals.plan!!
            .planes_en_ejecucion_avanzada).toFloat()
        layoutProgress2.layoutParams = parametros2

        // Relleno de color de la barra de progreso
        var relleno2 = LinearLayout(context)
        val relleno_params2 = LinearLayout
            .LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            10
        )
        relleno2.layoutParams = relleno_params2
        relleno2.setOrientation(LinearLayout.HORIZONTAL)
        relleno2.setBackground(resources.getDrawable(R.drawable.acciones_en_ejecucion, null))
        layoutProgress.addView(relleno2)

        // Acciones iniciadas
        percentageTv = requireView().findViewById(
            R.id.f_estado_acciones_iniciadas_porcentaje_tv
        )
        // Same recipe for the started bar.
        percentageTv.text = "${Globals.plan!!.planes_iniciadas}%"
        layoutProgress = requireView().findViewById(
            R.id.f_estado_acciones_iniciadas_progress_A
        )
        parametros = layoutProgress.layoutParams as LinearLayout.LayoutParams
        parametros.weight = Globals.plan!!.planes_iniciadas
            .toFloat()
        layoutProgress.layoutParams = parametros

        layoutProgress2 = requireView().findViewById<LinearLayout>(
            R.id.f_estado_acciones_iniciadas_progress_B
        )
        parametros2 = layoutProgress2.layoutParams as LinearLayout.LayoutParams
        parametros2.weight = (100 - Globals.plan!!
            .planes_iniciadas).toFloat()
        layoutProgress2.layoutParams = parametros2

        // Relleno de color de la barra de progreso
        var relleno3 = LinearLayout(context)
        val relleno_params3 = LinearLayout
            .LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            10
        )
        relleno3.layoutParams = relleno_params3
        relleno3.setOrientation(LinearLayout.HORIZONTAL)
        relleno3.setBackground(resources.getDrawable(R.drawable.acciones_iniciadas, null))
        layoutProgress.addView(relleno3)

        // Acciones en diseño
        percentageTv = requireView().findViewById(
            R.id.f_estado_acciones_en_diseno_porcentaje_tv
        )
        percentageTv.text = "${Globals.plan!!.planes_en_diseno}%"
        layoutProgress = requireView().findViewById(
            R.id.f_estado_acciones_en_diseno_progress_A
        )
        parametros = layoutProgress.layoutParams as LinearLayout.LayoutParams
        parametros.weight = Globals.plan!!.planes_en_diseno
            .toFloat()
        layoutProgress.layoutParams = parametros

        layoutProgress2 = requireView().findViewById<LinearLayout>(
            R.id.f_estado_acciones_en_diseno_progress_B
        )
        parametros2 = layoutProgress2.layoutParams as LinearLayout.LayoutParams
        parametros2.weight = (100 - Globals.plan!!
            .planes_en_diseno).toFloat()
        layoutProgress2.layoutParams = parametros2

        // Relleno de color de la barra de progreso
        relleno3 = LinearLayout(context)
        // relleno3 now points to a new LinearLayout for the in-design bar. The strip created
        // before it stays attached to the started bar.
        val relleno_params4 = LinearLayout
            .LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            10
        )
        relleno3.layoutParams = relleno_params4
        relleno3.setOrientation(LinearLayout.HORIZONTAL)
        relleno3.setBackground(resources.getDrawable(R.drawable.acciones_en_diseno, null))
        layoutProgress.addView(relleno3)

        // Acciones no iniciadas
        percentageTv = requireView().findViewById(R.id.f_estado_acciones_no_iniciadas_porcentaje_tv)
        // The last bar, for the not-started percentage, follows the same recipe with its own ids
        // and drawable.
        percentageTv.text = "${Globals.plan!!.planes_no_iniciadas}%"
        layoutProgress = requireView().findViewById(R.id.f_estado_acciones_no_iniciadas_progress_A)
        parametros = layoutProgress.layoutParams as LinearLayout.LayoutParams
        parametros.weight = Globals.plan!!.planes_no_iniciadas
            .toFloat()
        layoutProgress.layoutParams = parametros

        layoutProgress2 = requireView().findViewById<LinearLayout>(R.id.f_estado_acciones_no_iniciadas_progress_B)
        parametros2 = layoutProgress2.layoutParams as LinearLayout.LayoutParams
        parametros2.weight = (100 - Globals.plan!!
            .planes_no_iniciadas).toFloat()
        layoutProgress2.layoutParams = parametros2

        // Relleno de color de la barra de progreso
        relleno3 = LinearLayout(context)
        val relleno_params5 = LinearLayout
            .LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            10
        )
        relleno3.layoutParams = relleno_params5
        relleno3.setOrientation(LinearLayout.HORIZONTAL)
        relleno3.setBackground(resources.getDrawable(R.drawable.acciones_no_iniciadas, null))
        layoutProgress.addView(relleno3)
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads everything from Globals.plan when its
         * view is created.
         */
        fun newInstance(): RendicionCuentasDetalleEstado {
            return RendicionCuentasDetalleEstado()
        }
    }
}
