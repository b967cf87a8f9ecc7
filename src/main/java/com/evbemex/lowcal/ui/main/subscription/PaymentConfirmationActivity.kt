/*
 * Confirms a finished payment and returns the user to MainActivity. The close icon and the
 * build-meal button both start MainActivity and call finishAffinity. finishAffinity finishes this
 * activity and those below it in the task with the same affinity, so the subscription screens
 * leave the back stack. The colour comes from an int extra under this class's own ID key, not
 * FeaturesActivity.SUBSCRIPTION_ID.
 */
package com.evbemex.lowcal.ui.main.subscription

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.utils.AppUtils

class PaymentConfirmationActivity : AppCompatActivity() {

    companion object {
        /**
         * Callers must put the subscription id under this key, or the screen reads 0 and shows
         * green.
         */
        const val ID = "id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_confirmation)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // MainActivity is started before finishAffinity so there is still a screen to land on
            // once the stack below is cleared.
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }

        findViewById<FrameLayout>(R.id.btnBuildMeal).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }

        // A missing extra reads as 0 and takes the else branch below.
        val id = intent.getIntExtra(ID, 0)

        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        // Screen colour follows the subscription type
        if (id != 0) {
            // Id 2 gives yellow, 3 gives red, and any other non-zero id gives green.
            when (id) {
                2 -> {
                    AppUtils.setStatusBarColor(this, R.color.yellow_regular)
                    rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_regular))
                }
                3 -> {
                    AppUtils.setStatusBarColor(this, R.color.red_regular)
                    rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.red_regular))
                }
                else -> {
                    AppUtils.setStatusBarColor(this, R.color.color_77d38b)
                    rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_77d38b))
                }
            }
        } else {
            AppUtils.setStatusBarColor(this, R.color.color_77d38b)
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_77d38b))
        }
    }
}
