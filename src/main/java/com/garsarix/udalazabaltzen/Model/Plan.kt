package com.garsarix.udalazabaltzen.Model

// The percentages are of the plan's actions in each state; together they make 100.
data class Plan(
    val axis: List<Axis>,
    val actions: List<Action>,
    val planes_finalizados: Int,
    val planes_en_ejecucion_avanzada: Int,
    val planes_iniciadas: Int,
    val planes_en_diseno: Int,
    val planes_no_iniciadas: Int
)
