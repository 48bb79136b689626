/*
 * One action: the lists show its name, and AccionDetalle also shows its description.
 */
package com.garsarix.udalazabaltzen.Model

data class Action(val name: String, val description: String)
