/*
 * Routes each launch from default preferences: to MainActivity once Disclaimer was accepted with
 * version 3, else to Disclaimer, then finishes so Back skips it.
 */
package com.garsarix.udalazabaltzen

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.garsarix.udalazabaltzen.Activities.Disclaimer

/**
 * Launcher: opens Disclaimer until it has been accepted (as Disclaimer stores it), else
 * MainActivity.
 */
class Splash : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Both must hold: an acceptance stored with version 2 still reopens Disclaimer.
        val aceptado = prefs.getBoolean("disclaimer", false) && prefs.getInt("version", 0) == 3
        startActivity(Intent(this, if (aceptado) MainActivity::class.java else Disclaimer::class.java))
        finish()
    }
}
