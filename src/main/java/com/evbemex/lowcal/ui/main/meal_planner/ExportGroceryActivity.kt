/*
 * Shows a static screen with the app's chosen language and its own status bar colour, and its only
 * behaviour is the close icon, which finishes the activity.
 */
package com.evbemex.lowcal.ui.main.meal_planner

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.utils.AppUtils

class ExportGroceryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_export_grocery)
        AppUtils.setStatusBarColor(this, R.color.color_61c9fe)
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            finish()
        }

    }
}
