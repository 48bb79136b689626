/*
 * Shows a disclaimer page in Spanish or Basque, lets the user switch language, and on acceptance
 * records that it was accepted and opens MainActivity. The "idioma" shared preference holds the
 * chosen language. The two language buttons write it, and changeDisclaimer reads it back to pick
 * the HTML asset, fill its placeholders and relabel the accept button. onResume marks the stored
 * language's button and renders the page, so nothing is shown until onCreate has bound the views
 * and preferences.
 */
package com.garsarix.udalazabaltzen.Activities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import com.garsarix.udalazabaltzen.MainActivity
import com.garsarix.udalazabaltzen.R
import com.garsarix.udalazabaltzen.Splash
import com.zeugmasolutions.localehelper.LocaleHelper
import com.zeugmasolutions.localehelper.LocaleHelperActivityDelegateImpl

import java.io.IOException
import java.io.InputStream
import java.util.Locale

class Disclaimer : AppCompatActivity() {
    internal lateinit var aceptar_bt: Button
    internal lateinit var euskara_bt: Button
    internal lateinit var espanol_bt: Button
    internal lateinit var webView: WebView
    var relativeLayout: RelativeLayout? = null
    var progressBar: ProgressBar? = null
    internal lateinit var prefs: SharedPreferences
    internal var idioma: String? = null
    internal var idiomaoriginal: String? = null
    /**
     * Receives the activity's onCreate and onResumed calls so LocaleHelper can apply its locale to
     * this screen.
     */
    private val localeDelegate = LocaleHelperActivityDelegateImpl()

    override fun attachBaseContext(base: Context?) {
        // Wraps the incoming context with LocaleHelper's locale before the activity uses it; a
        // null base is passed on as null.
        super.attachBaseContext(base?.let { LocaleHelper.onAttach(it) })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        localeDelegate.onCreate(this)
        setContentView(R.layout.activity_disclaimer)

        espanol_bt = findViewById(R.id.a_disclaimer_espanol_bt)
        euskara_bt = findViewById(R.id.a_disclaimer_euskara_bt)
        aceptar_bt = findViewById(R.id.a_disclaimer_aceptar_bt)
        webView = findViewById(R.id.a_disclaimer_wb)

        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()

        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Falls back to "es" when no language has been stored yet.
        idioma = prefs.getString("idioma", "es")
        idiomaoriginal = prefs.getString("idioma", "es")

        // One editor is shared by all three listeners. apply() updates the in-memory preferences
        // at once, so changeDisclaimer's read right after it already sees the new language.
        val editor = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()

        espanol_bt.setOnClickListener { view ->
            view.isSelected = !view.isSelected
            if(view.isSelected){
                editor.putString("idioma", "es")
                editor.apply()
                changeDisclaimer()
                euskara_bt.isSelected = false
            }else{
                editor.putString("idioma", "eu")
                editor.apply()
                changeDisclaimer()
                euskara_bt.isSelected = true
            }
        }
        euskara_bt.setOnClickListener { view ->
            view.isSelected = !view.isSelected
            if(view.isSelected){
                editor.putString("idioma", "eu")
                editor.apply()
                changeDisclaimer()
                espanol_bt.isSelected = false
            }else{
                editor.putString("idioma", "es")
                editor.apply()
                changeDisclaimer()
                espanol_bt.isSelected = true
            }
        }

        aceptar_bt.setOnClickListener {
            // Stores the accepted flag together with the number 3 under "version", both in one
            // apply.
            editor.putBoolean("disclaimer", true)
            editor.putInt("version", 3)
            editor.apply()
            // Reassigns the activity's own intent property before starting MainActivity, then
            // finishes this screen.
            intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        localeDelegate.onResumed(this)
        // Only the exact value "es" selects the Spanish button; any other stored value selects the
        // Basque one.
        if(idioma == "es"){
            espanol_bt.isSelected = true
        }else{
            euskara_bt.isSelected = true
        }
        changeDisclaimer()
    }

    private fun changeDisclaimer() {
        var html: String
        var inputStream: InputStream? = null
        // Rereads the preference rather than trusting the field, so a language just written by a
        // button click takes effect.
        idioma = prefs.getString("idioma", "es")
        if(idioma == "eu"){
            html = ""
            try {
                inputStream = assets.open("disclaimer_eu.html")
                // Sizes the buffer from available() and reads it in a single call. If opening or
                // reading throws IOException, html stays empty and an empty page is loaded.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                html = String(buffer, Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Fills two placeholders: {APPNAME} with the app_name resource and {AYTO} with the
            // Basque form "Loiuko". The Spanish branch uses "Loiu" instead.
            html = html.replace("{APPNAME}", resources.getString(R.string.app_name)).replace("{AYTO}", "Loiuko")
            // A null base URL and history URL load the string directly as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            // The label is resolved in Basque explicitly, because the activity's own locale is not
            // changed when the stored preference changes.
            aceptar_bt.text = getLocaleStringResource(Locale("eu"), R.string.aceptar, this)
        }else{
            html = ""
            try {
                inputStream = assets.open("disclaimer_es.html")
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                inputStream.close()
                html = String(buffer, Charsets.UTF_8)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            html = html.replace("{APPNAME}", resources.getString(R.string.app_name)).replace("{AYTO}", "Loiu")
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            aceptar_bt.text = getLocaleStringResource(Locale("es"), R.string.aceptar, this)
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish() so this screen leaves with a fade-out and no enter animation.
        overridePendingTransition(0, R.anim.fade_out)
    }


    // Schedules the splash screen to relaunch shortly and then kills the process
    private fun restartApp() {
        Handler().postDelayed({
            val mStartActivity = Intent(this, Splash::class.java)
            val mPendingIntentId = 12341243
            val mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT)
            val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)
            System.exit(0)
        }, 500)
    }

    /**
     * Copies the current configuration and changes only its locale, then resolves the resource
     * through a context built from that copy. For example, Locale("eu") returns the Basque text of
     * R.string.aceptar while the activity stays in its current language.
     */
    fun getLocaleStringResource(requestedLocale: Locale, resourceId: Int, context: Context): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(requestedLocale)
        return context.createConfigurationContext(config).getText(resourceId).toString()
    }
}
