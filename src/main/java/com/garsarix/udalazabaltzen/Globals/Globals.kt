package com.garsarix.udalazabaltzen.Globals

import com.garsarix.udalazabaltzen.Model.Action
import com.garsarix.udalazabaltzen.Model.Plan

object Globals {
    // The plan that MainActivity reads and the fragments show.
    var plan: Plan? = null
    // The action tapped in the actions list, shown by AccionDetalle.
    var action: Action? = null
}
