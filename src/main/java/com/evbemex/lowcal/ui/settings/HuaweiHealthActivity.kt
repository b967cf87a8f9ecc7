/*
 * Screen for Huawei Health settings that handles closing and a collapsible card: tapping the card
 * shows or hides the message and the activate button and rotates the arrow to match. Unlike the
 * Google Fit screen, onCreate does not call expand first, so the arrow starts at its layout angle
 * of 0.
 */
package com.evbemex.lowcal.ui.settings

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils

class HuaweiHealthActivity : AppCompatActivity() {
    private val ROTATED_POSITION = -180f
    private var INITIAL_POSITION = 0f
    var loaderDialog: LoaderDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_huawei_health)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        loaderDialog = LoaderDialog(this)

        findViewById<CardView>(R.id.trackCv).setOnClickListener(View.OnClickListener {
            val messageTv = findViewById<TextView>(R.id.messageTv)

            // The visibility of messageTv is the only toggle state: VISIBLE leads to collapse,
            // while GONE or INVISIBLE leads to expand. The arrow stays at whatever angle the last
            // animation left it.
            if (messageTv.visibility == View.VISIBLE){
                messageTv.visibility = View.GONE
                findViewById<TextView>(R.id.activateTv).visibility = View.GONE
                collapse(findViewById(R.id.arrowIv))
            }else{
                messageTv.visibility = View.VISIBLE
                findViewById<TextView>(R.id.activateTv).visibility = View.VISIBLE
                expand(findViewById(R.id.arrowIv))
            }
        })
        findViewById<TextView>(R.id.activateTv).setOnClickListener {
        }

    }
    //Function to Expand Arrow Icon with Animation
    private fun expand(view: View) {
        // Turns the arrow half a turn counter-clockwise about its centre over 200 ms; fillAfter
        // holds the end angle so the arrow does not spring back.
        val rotate = RotateAnimation(
            INITIAL_POSITION,
            ROTATED_POSITION,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 200
        rotate.fillAfter = true
        view.startAnimation(rotate)
    }

    //Function to Collapse Arrow Icon with Animation
    private fun collapse(view: View) {
        // Reverses expand, from -180 back to 0, so alternating calls keep the arrow in step with
        // the card state.
        val rotate = RotateAnimation(
            ROTATED_POSITION,
            INITIAL_POSITION,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 200
        rotate.fillAfter = true
        view.startAnimation(rotate)
    }
}
