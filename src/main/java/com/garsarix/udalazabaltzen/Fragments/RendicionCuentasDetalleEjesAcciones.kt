/*
 * Shows the plan's axes and actions, both read from Globals.plan, which must be set before the
 * view is created or the !! reads throw. onViewCreated either swaps the whole content for an
 * empty-state text when both lists are empty, or fills a RecyclerView with axes through
 * cargarLista and a MyListView with actions through cargarListaAcciones. Tapping an action stores
 * it in Globals.action and opens AccionDetalle. The intent carries no extras, so the selection
 * travels only through Globals.action.
 */
package com.garsarix.udalazabaltzen.Fragments

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garsarix.udalazabaltzen.Activities.AccionDetalle
import com.garsarix.udalazabaltzen.Adapters.AccionesAdapter
import com.garsarix.udalazabaltzen.Adapters.EjesRecyclerViewAdapter
import com.garsarix.udalazabaltzen.Globals.Globals
import com.garsarix.udalazabaltzen.Model.Action
import com.garsarix.udalazabaltzen.Model.Axis
import com.garsarix.udalazabaltzen.R
import com.garsarix.udalazabaltzen.Utils.MyListView

class RendicionCuentasDetalleEjesAcciones : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(
            R.layout.fragment_rendicion_cuentas_detalle_ejes_acciones,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Si están vacías mostrar otro layout
        if (Globals.plan!!.axis.isEmpty() && Globals.plan!!.actions.isEmpty()) {
            val ejesLl = requireView().findViewById<LinearLayout>(
                R.id.f_rendicion_cuentas_detalle_ejes_acciones_ll
            )
            ejesLl.visibility = View.GONE
            val vacioTv = requireView().findViewById<TextView>(
                R.id.f_rendicion_cuentas_detalle_ejes_acciones_vacio_tv
            )
            vacioTv.visibility = View.VISIBLE
            return
        }
        cargarLista(Globals.plan!!.axis)
        cargarListaAcciones(Globals.plan!!.actions)
    }

    /**
     * Binds the axes to a one-column grid, spaced by VerticalSpaceItemDecoration.
     */
    private fun cargarLista(ejes: List<Axis>) {
        val adapter = EjesRecyclerViewAdapter(
            this.requireContext(),
            ejes
        )
        val ejesRv = requireView().findViewById<RecyclerView>(
            R.id.f_rendicion_cuentas_detalle_ejes_rv
        )
        ejesRv.adapter = adapter
        with(ejesRv) {
            addItemDecoration(VerticalSpaceItemDecoration(50))
            layoutManager = GridLayoutManager(activity, 1)
        }

        // Reached only when there are actions, so this placeholder shows next to a still-visible,
        // empty RecyclerView.
        if (ejes.isEmpty()) {
            val vacia = requireView().findViewById<LinearLayout>(
                R.id.vs_vacia_rendicion_cuentas_detalle_ejes
            )
            vacia.visibility = View.VISIBLE
        }
    }

    private fun cargarListaAcciones(acciones: List<Action>) {
        try {
            val adapter = AccionesAdapter(requireContext(), R.layout.list_item_accion, acciones)

            // Looked up through the activity, not through this fragment's view, so the ids are
            // found anywhere in the activity's hierarchy.
            val accionesLv = requireActivity().findViewById<MyListView>(
                R.id.f_rendicion_cuentas_detalle_ejes_acciones_lv
            )
            accionesLv.emptyView = requireActivity().findViewById(
                R.id.vs_vacia_rendicion_cuentas_detalle_acciones
            )

            var listHeader = layoutInflater.inflate(R.layout.list_header, null)
            var listFooter = layoutInflater.inflate(R.layout.list_footer, null)
            // Header and footer pass isSelectable false and are not clickable. The ListView wraps
            // the adapter, so parent.adapter positions include the header: position 1 is the first
            // action.
            accionesLv.addHeaderView(listHeader, null, false)
            accionesLv.addFooterView(listFooter, null, false)
            accionesLv.adapter = adapter
            accionesLv.setOnItemClickListener { parent, _, position, _ ->
                Globals.action = parent.adapter.getItem(position) as Action

                // Pasarme a AccionDetalle
                val intent = Intent(
                    requireContext(),
                    AccionDetalle::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure while building the list is only logged, and whatever part was already
            // set up stays as it is.
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Takes no arguments, because all data comes from Globals at view creation.
         */
        fun newInstance(): RendicionCuentasDetalleEjesAcciones {
            return RendicionCuentasDetalleEjesAcciones()
        }
    }

    /**
     * Adds verticalSpaceHeight pixels below every item except the last. With 3 items, positions 0
     * and 1 get 50 px and position 2 gets none.
     */
    class VerticalSpaceItemDecoration(private val verticalSpaceHeight: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildAdapterPosition(view) != parent.adapter!!.itemCount - 1) {
                outRect.bottom = verticalSpaceHeight
            }
        }
    }
}
