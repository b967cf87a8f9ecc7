/*
 * Tells the user the promo code was rejected, using the colour that matches the subscription id
 * passed from PromoCodeActivity. The close icon and the OK button both just finish it, which
 * returns to the screen below. The language call runs before the layout is inflated.
 */
package com.evbemex.lowcal.ui.main.subscription

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evbemex.lowcal.R
import com.evbemex.lowcal.utils.AppUtils

class InvalidPromoCodeActivity : AppCompatActivity() {

    /**
     * Read from the SUBSCRIPTION_ID extra; a missing extra gives 0, which picks the default green.
     */
    var subscriptionId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so that it takes effect before the views are inflated.
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_invalid_promocode)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        findViewById<FrameLayout>(R.id.btnOk).setOnClickListener {
            finish()
        }

        subscriptionId = intent.getIntExtra(FeaturesActivity.SUBSCRIPTION_ID, 0)

        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        // Screen colour follows the subscription type
        if (subscriptionId != 0) {
            // Id 2 gives yellow, 3 gives red, and any other non-zero id gives green.
            when (subscriptionId) {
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
