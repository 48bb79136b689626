/*
 * Robolectric checks of Disclaimer. JUnit makes a new instance per test, so each test gets its own
 * started activity and buttons; one test switches languages with the two buttons, and the other
 * taps accept and checks the stored preferences, the started activity and that Disclaimer
 * finishes.
 */
package com.garsarix.udalazabaltzen.Activities

import android.webkit.WebView
import android.widget.Button

import androidx.preference.PreferenceManager

import com.garsarix.udalazabaltzen.MainActivity
import com.garsarix.udalazabaltzen.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DisclaimerTest {
    private val prefs =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
    private val activity = Robolectric.buildActivity(Disclaimer::class.java).setup().get()
    private val espanol = activity.findViewById<Button>(R.id.a_disclaimer_espanol_bt)
    private val euskara = activity.findViewById<Button>(R.id.a_disclaimer_euskara_bt)

    /**
     * Checks one language state in full. A missing idioma preference counts as es, so the first
     * check passes before any tap; passing html as the message prints the page on failure, and any
     * { left in it fails.
     */
    private fun assertShows(idioma: String, ayto: String, aceptar: String) {
        val html = shadowOf(activity.findViewById<WebView>(R.id.a_disclaimer_wb))
            .lastLoadDataWithBaseURL.data
        assertEquals(idioma, prefs.getString("idioma", null) ?: "es")
        assertTrue(html, html.contains("lang=\"$idioma\"") && html.contains("Udala Zabaltzen"))
        assertTrue(html, html.contains(ayto) && !html.contains("{"))
        assertEquals(aceptar, activity.findViewById<Button>(R.id.a_disclaimer_aceptar_bt).text.toString())
        assertEquals(idioma == "es", espanol.isSelected)
        assertEquals(idioma == "eu", euskara.isSelected)
    }

    @Test
    fun languageButtonsSwitchPageLabelAndSelection() {
        // Spanish is shown before any tap.
        assertShows("es", "Ayuntamiento de Loiu:", "Aceptar")
        euskara.performClick()
        assertShows("eu", "Loiuko Udala", "Onartu")
        espanol.performClick()
        assertShows("es", "Ayuntamiento de Loiu:", "Aceptar")
        // A tap on the selected button unselects it and chooses the other language.
        espanol.performClick()
        assertShows("eu", "Loiuko Udala", "Onartu")
        euskara.performClick()
        assertShows("es", "Ayuntamiento de Loiu:", "Aceptar")
    }

    @Test
    fun acceptStoresFlagsOpensMainActivityAndFinishes() {
        activity.findViewById<Button>(R.id.a_disclaimer_aceptar_bt).performClick()
        assertTrue(prefs.getBoolean("disclaimer", false))
        // 3 is the version Splash compares against, so the next launch goes to MainActivity.
        assertEquals(3, prefs.getInt("version", 0))
        // nextStartedActivity removes the intent it returns, so the started activity can be read
        // only once.
        assertEquals(
            MainActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
        assertTrue(activity.isFinishing)
    }
}
