/*
 * Shows the auto-tracking settings screen, where the Google Fit card appears only when the Google
 * Fit package is installed and a message appears in its place otherwise. Tapping the card starts
 * GoogleFitActivity for a result, and an OK result closes this screen as well.
 */
package com.evbemex.lowcal.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.settings.adapter.MealReminderAdapter
import com.evbemex.lowcal.utils.AppUtils
import kotlinx.android.synthetic.main.activity_auto_tracking.*

class AutoTrackingActivity : AppCompatActivity() {

    var adapter = MealReminderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_auto_tracking)

        ivClose.setOnClickListener { finish() }
        googleFitCv.setOnClickListener {
            startActivityForResult(
                Intent(this, GoogleFitActivity::class.java),
                REQUEST_GOOGLE_FIT
            )
        }
        // The card and messageTv use the same package check with opposite outcomes, so exactly one
        // of them is visible.
        googleFitCv.visibility =
            if (whatsappInstalledOrNot("com.google.android.apps.fitness")) View.VISIBLE else View.GONE
        messageTv.visibility =
            if (whatsappInstalledOrNot("com.google.android.apps.fitness")) View.GONE else View.VISIBLE
        huaweiHealthCv.setOnClickListener { startActivity(Intent(this, HuaweiHealthActivity::class.java)) }
        whatsappInstalledOrNot("com.huawei.health")
        // The Huawei card is set to GONE whatever the package lookup above returns.
        huaweiHealthCv.visibility = View.GONE
        samsungHealthCv.setOnClickListener { startActivity(Intent(this, SamsungHealthActivity::class.java)) }
        whatsappInstalledOrNot("com.sec.android.app.shealth")
        // The Samsung card is likewise set to GONE regardless of the lookup.
        samsungHealthCv.visibility = View.GONE
    }

    // Returns true when the package with the given name is installed.
    private fun whatsappInstalledOrNot(uri: String): Boolean {
        val pm = packageManager
        var app_installed = false
        // getPackageInfo throws NameNotFoundException for an absent package, which maps to false;
        // any other exception is not caught here.
        app_installed = try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK for this request closes the screen; a cancel leaves it open, and super
        // runs in every case.
        if (requestCode == REQUEST_GOOGLE_FIT && resultCode == Activity.RESULT_OK) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        /**
         * Request code passed to startActivityForResult and matched again in onActivityResult.
         */
        const val REQUEST_GOOGLE_FIT = 3
    }
}
