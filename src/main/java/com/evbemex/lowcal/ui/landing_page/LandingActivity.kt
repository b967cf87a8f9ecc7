/*
 * Shows the entry screen that sends users to sign-up or sign-in and lets them switch the app
 * between English and Arabic. onCreate applies the stored language, inflates the layout and then
 * calls handleUI, which labels the language controls with the other language and wires each button
 * to intentTo. A language switch saves the new code and relaunches this screen with the rest of
 * the task cleared, so the next onCreate reads the new value.
 */
package com.evbemex.lowcal.ui.landing_page

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.login.LoginActivity
import com.evbemex.lowcal.ui.registration_on_boarding.UserObjectiveActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

class LandingActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so whatever it sets on this activity and window is already
        // in place when the layout inflates.
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_landing)
        AppUtils.setStatusBarColor(this, R.color.white)
        handleUI()
    }

    private fun handleUI() {

        // The controls name the language the user would switch to: with "en" active they read
        // Arabic, otherwise English.
        if (AppUtils.getApiLanguage() == "en") {
            findViewById<TextView>(R.id.tvLanguage).text = getString(R.string.arabic_language_landing)
            findViewById<TextView>(R.id.tvLanguageClickHere).text =
                getString(R.string.click_here_arabic)
        } else {
            findViewById<TextView>(R.id.tvLanguage).text = getString(R.string.english_language_landing)
            findViewById<TextView>(R.id.tvLanguageClickHere).text =
                getString(R.string.click_here_english)
        }


        findViewById<FrameLayout>(R.id.btnSignUp).setOnClickListener {
            intentTo(UserObjectiveActivity::class.java)
        }
        findViewById<TextView>(R.id.btnSignIn).setOnClickListener {
            intentTo(LoginActivity::class.java)
        }
        // Toggle between English and Arabic, then restart this screen
        findViewById<TextView>(R.id.tvLanguage).setOnClickListener {
            SharePreferencesUtils.saveLanguagePref(
                "language",
                if (AppUtils.getApiLanguage() == "en") "ar" else "en"
            )

            intentTo(LandingActivity::class.java)
            // finishAffinity closes this and every activity below it in the task, leaving the
            // freshly started LandingActivity as the only screen.
            finishAffinity()
        }
        findViewById<TextView>(R.id.tvLanguageClickHere).setOnClickListener {
            // Same flip as the tvLanguage handler, so both labels act as one control.
            SharePreferencesUtils.saveLanguagePref(
                "language",
                if (AppUtils.getApiLanguage() == "en") "ar" else "en"
            )

            intentTo(LandingActivity::class.java)
            finishAffinity()
        }
    }

    private fun intentTo(activity: Class<*>) {
        startActivity(Intent(this, activity))
    }
}
