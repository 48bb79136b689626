/*
 * One axis, known only by the name its row shows.
 */
package com.garsarix.udalazabaltzen.Model

data class Axis(val name: String)
