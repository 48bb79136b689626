/*
 * Robolectric checks of MainActivity on the shipped plan.json: the status rows with their
 * percentages and bars, the axes and actions lists and the notes shown when they are empty, an
 * action tap opening AccionDetalle, and the gaps between axis rows.
 */
package com.garsarix.udalazabaltzen

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garsarix.udalazabaltzen.Activities.AccionDetalle
import com.garsarix.udalazabaltzen.Fragments.RendicionCuentasDetalleEjesAcciones
import com.garsarix.udalazabaltzen.Globals.Globals

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Read after setup(), which ran onCreate, so Globals.plan is already loaded; this field must
     * stay below activity.
     */
    private val plan = Globals.plan!!

    private fun texts(list: ViewGroup?, rows: IntRange) =
        rows.map { (list!!.getChildAt(it) as TextView).text.toString() }

    /**
     * isShown is false if any ancestor is hidden, so a note inside a hidden parent counts as not
     * shown.
     */
    private fun shown(id: Int) = activity.findViewById<View>(id).isShown

    @Test
    fun statusShowsEachPercentageWithItsBar() {
        // The percentages of the shipped plan.json.
        val rows = listOf("finalizadas" to 40, "ejecucion" to 25, "iniciadas" to 15,
            "en_diseno" to 12, "no_iniciadas" to 8)
        for ((row, n) in rows) {
            // Row views are found by name, e.g. f_estado_acciones_ejecucion_porcentaje_tv for 25%.
            fun view(suffix: String) = activity.findViewById<View>(activity.resources
                .getIdentifier("f_estado_acciones_${row}_$suffix", "id", activity.packageName))
            assertEquals("$n%", (view("porcentaje_tv") as TextView).text.toString())
            // The bar's two halves split 100 by weight: for 40%, A weighs 40 and B 60.
            val a = view("progress_A") as LinearLayout
            assertEquals(n.toFloat(), (a.layoutParams as LinearLayout.LayoutParams).weight)
            val b = view("progress_B").layoutParams as LinearLayout.LayoutParams
            assertEquals((100 - n).toFloat(), b.weight)
            assertEquals(1, a.childCount)
            assertNotNull(a.getChildAt(0).background)
        }
    }

    @Test
    fun listsShowAxesAndActionsOrTheirEmptyNotes() {
        val ejes = activity.findViewById<RecyclerView>(R.id.f_rendicion_cuentas_detalle_ejes_rv)
        // Rows 0 to 2 are compared with all axis names, so the plan must have exactly three axes.
        assertEquals(plan.axis.map { it.name }, texts(ejes, 0..2))
        val acciones = activity.findViewById<ListView>(R.id.f_rendicion_cuentas_detalle_ejes_acciones_lv)
        // Every row is laid out, between the header and the footer.
        assertEquals(plan.actions.size + 2, acciones.childCount)
        // Indices start at 1, past the header; with 4 actions, rows 1 to 4 sit between header 0
        // and footer 5.
        assertEquals(plan.actions.map { it.name }, texts(acciones, 1..plan.actions.size))

        val vacio = R.id.f_rendicion_cuentas_detalle_ejes_acciones_vacio_tv
        val sinEjes = R.id.vs_vacia_rendicion_cuentas_detalle_ejes
        val sinAcciones = R.id.vs_vacia_rendicion_cuentas_detalle_acciones
        // Each plan is paired with the notes it must show: none for the full plan, and only vacio,
        // not the per-list notes, when both lists are empty.
        for ((shownPlan, notes) in listOf(
            plan to listOf(),
            plan.copy(axis = emptyList(), actions = emptyList()) to listOf(vacio),
            plan.copy(axis = emptyList()) to listOf(sinEjes),
            plan.copy(actions = emptyList()) to listOf(sinAcciones)
        )) {
            Globals.plan = shownPlan
            // Globals.plan is swapped first so the fresh fragment is built from the new plan;
            // commitNow creates its views before the checks.
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.a_main_ejes_acciones_fl, RendicionCuentasDetalleEjesAcciones())
                .commitNow()
            for (id in listOf(vacio, sinEjes, sinAcciones)) {
                // The note's resource name is the failure message, so a failure names the wrong
                // note.
                assertEquals(activity.resources.getResourceEntryName(id), id in notes, shown(id))
            }
        }
    }

    @Test
    fun tappingAnActionOpensItsDetail() {
        val acciones = activity.findViewById<ListView>(R.id.f_rendicion_cuentas_detalle_ejes_acciones_lv)
        // The header and footer rows take no taps.
        assertFalse(acciones.adapter.isEnabled(0))
        assertFalse(acciones.adapter.isEnabled(acciones.count - 1))
        // Position 2 is the second action, as position 0 is the header, so plan.actions[1] must be
        // chosen.
        assertTrue(acciones.adapter.isEnabled(2))
        acciones.performItemClick(acciones.getChildAt(2), 2, acciones.getItemIdAtPosition(2))
        assertEquals(plan.actions[1], Globals.action)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(AccionDetalle::class.java.name, intent.component!!.className)
        val detalle = Robolectric.buildActivity(AccionDetalle::class.java, intent).setup().get()
        assertEquals(plan.actions[1].name,
            detalle.findViewById<TextView>(R.id.a_accion_detalle_nombre_tv).text.toString())
        assertEquals(plan.actions[1].description,
            detalle.findViewById<TextView>(R.id.a_accion_detalle_descripcion_tv).text.toString())
    }

    @Test
    fun axesAreSpacedButTheLastOne() {
        val ejes = activity.findViewById<RecyclerView>(R.id.f_rendicion_cuentas_detalle_ejes_rv)
        val gaps = (0 until ejes.childCount).map {
            Rect().apply {
                ejes.getItemDecorationAt(0)
                    .getItemOffsets(this, ejes.getChildAt(it), ejes!!, RecyclerView.State())
            }.bottom
        }
        // The first item decoration leaves 50 below each axis but none below the last: 50, 50, 0
        // for three.
        assertEquals(listOf(50, 50, 0), gaps)
    }
}
