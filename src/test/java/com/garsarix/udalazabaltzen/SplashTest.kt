/*
 * Checks the route Splash picks for three preference states: none stored, accepted with version 2,
 * accepted with version 3.
 */
package com.garsarix.udalazabaltzen

import androidx.preference.PreferenceManager

import com.garsarix.udalazabaltzen.Activities.Disclaimer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * Each call builds a new Splash, which reads preferences afresh, checks that it finished and
     * returns the class it started.
     */
    private fun abreSplash(): String {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun opensDisclaimerUntilAcceptedWithVersion3() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertEquals(Disclaimer::class.java.name, abreSplash())
        // commit writes synchronously, so the next Splash sees the values.
        prefs.edit().putBoolean("disclaimer", true).putInt("version", 2).commit()
        assertEquals(Disclaimer::class.java.name, abreSplash())
        // The flag stays true from the edit above; only the version changes.
        prefs.edit().putInt("version", 3).commit()
        assertEquals(MainActivity::class.java.name, abreSplash())
    }
}
