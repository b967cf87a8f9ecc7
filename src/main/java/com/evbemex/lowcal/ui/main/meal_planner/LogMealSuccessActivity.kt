/*
 * Confirms that a meal was logged. The close icon just finishes this screen. The logs button
 * starts MainActivity and then clears this screen and the activities beneath it. Unlike the
 * sibling screens, it does not call AppUtils.changeLanguage before inflating.
 */
package com.evbemex.lowcal.ui.main.meal_planner

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.utils.AppUtils

class LogMealSuccessActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_meal_success)
        AppUtils.setStatusBarColor(this, R.color.color_f8f8f8)
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.btnLogs).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // Called after startActivity, so the new MainActivity sits above this one and
            // survives. Only this screen and the same-affinity activities below it in the task are
            // finished, so going back does not return into the logging flow.
            finishAffinity()


        }
    }
}
