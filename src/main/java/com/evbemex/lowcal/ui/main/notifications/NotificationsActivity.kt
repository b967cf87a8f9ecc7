/*
 * Asks the user to allow push notifications after greeting them by the name passed in the
 * FULL_NAME extra. "Not now" stores a time 48 hours ahead and closes. On the allow button, if
 * system notifications are off on Android 8.0 or later, it opens the system notification settings
 * for this app, finishes, and sends an update whose result is ignored. Otherwise, when online,
 * enablePushNotification shows a loader, hides the button and posts the same model, finishing on a
 * 200 reply. That request and its loader are kept in fields so onDestroy can cancel and dismiss
 * them.
 */
package com.evbemex.lowcal.ui.main.notifications

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS
import android.provider.Settings.EXTRA_APP_PACKAGE
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.settings.PushNotificationModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody
import retrofit2.Response
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NotificationsActivity : AppCompatActivity() {


    companion object {

        /**
         * Intent extra key for the name put into the welcome string. getStringExtra returns null
         * when the extra is absent.
         */
        const val FULL_NAME = "full_name"
        /**
         * Preference key for the timestamp written by storeTimeAndDismiss. It is declared var, not
         * const.
         */
        var  ENABLE_NOTIFICATIONS_TIME = "enable_notifications_time"
    }

    private var pushSubscription: Subscription? = null
    private var pushLoader: LoaderDialog? = null

    override fun onDestroy() {
        // Unsubscribing stops the subscriber from touching views or calling finish after the
        // activity is destroyed.
        pushSubscription?.unsubscribe()
        pushLoader?.hideDialog()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_notifications)
        AppUtils.setStatusBarColor(this, R.color.blue_ab)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.notNowTv).setOnClickListener { this.storeTimeAndDismiss() }

        findViewById<TextView>(R.id.nameTv).text =
            getString(R.string.welcome_name).format(intent.getStringExtra(FULL_NAME))

        findViewById<FrameLayout>(R.id.btnAllowNotifications).setOnClickListener {

            // Checks whether notifications are enabled for the app at the system level,
            // independent of the server-side setting.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // EXTRA_APP_PACKAGE opens the settings page of this app specifically.
                    val intent = Intent(ACTION_APP_NOTIFICATION_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_APP_PACKAGE, packageName)
                    startActivity(intent)
                    // The activity finishes right after launching settings. The request below is
                    // not stored in pushSubscription, so onDestroy cannot cancel it, and all its
                    // callbacks are empty.
                    finish()
                    val model = PushNotificationModel(
                        2,
                        AppUtils.getDeviceToken(),
                        true,
                        SharePreferencesUtils.getString("device_push_token")
                    )
                    ApiFactory.getApiService().updatePushNotification(
                        AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(), model
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                            override fun onCompleted() {}

                            override fun onError(e: Throwable) {

                            }

                            override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {}
                        })
                } else {
                    // Before Android 8.0 no settings screen is opened. The server is updated even
                    // though system notifications stay disabled.
                    if (!AppUtils.isNetworkConnected()) {
                        Toast.makeText(
                            this,
                            getString(R.string.wifi_you_are_offline),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        enablePushNotification()
                    }
                }
            } else {
                if (!AppUtils.isNetworkConnected()) {
                    Toast.makeText(
                        this,
                        getString(R.string.wifi_you_are_offline),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    enablePushNotification()
                }
            }

        }
    }

    private fun storeTimeAndDismiss() {
        // Like the rating prompt's "Not now": the dashboard asks again after 48 hours.
        SharePreferencesUtils.saveLong(ENABLE_NOTIFICATIONS_TIME, System.currentTimeMillis() + TimeUnit.HOURS.toMillis(48))
        finish()
    }

    /**
     * Reads the raw error body and hands its bytes to AppUtils.errorFromServer with this activity
     * as context. Reading the body can throw IOException, which is only printed.
     */
    private fun handleError(responseModelResponse: ResponseBody?) {
        try {
            AppUtils.errorFromServer(responseModelResponse?.bytes(), this)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    private fun enablePushNotification() {

        // Stored in the field before being shown, so onDestroy can hide it if the screen closes
        // mid-request.
        val loaderDialog = LoaderDialog(this)
        pushLoader = loaderDialog

        val model = PushNotificationModel(
            2,
            AppUtils.getDeviceToken(),
            true,
            SharePreferencesUtils.getString("device_push_token")
        )

        loaderDialog.showDialog()
        // Hiding the button while the request is in flight keeps a second tap from starting a
        // duplicate request.
        findViewById<FrameLayout>(R.id.btnAllowNotifications).visibility = View.GONE

        pushSubscription = ApiFactory.getApiService().updatePushNotification(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(), model
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                // Runs after onNext. Restoring the button matters when the reply was not 200 and
                // the screen stays open.
                override fun onCompleted() {
                    loaderDialog.hideDialog()
                    findViewById<FrameLayout>(R.id.btnAllowNotifications).visibility = View.VISIBLE
                }

                // Because the call returns a Retrofit Response, HTTP error statuses arrive in
                // onNext. This path handles failures such as no connection, and it shows the
                // exception message.
                override fun onError(e: Throwable) {
                    loaderDialog.hideDialog()
                    findViewById<FrameLayout>(R.id.btnAllowNotifications).visibility = View.VISIBLE
                    Toast.makeText(this@NotificationsActivity, e.message, LENGTH_SHORT).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                    // Only exactly 200 counts as success, so another 2xx code such as 201 goes to
                    // the error branch.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {

                        Toast.makeText(
                            this@NotificationsActivity,
                            R.string.notifications_enabled,
                            LENGTH_SHORT
                        ).show()
                        // Records locally that the server accepted the enable request, before
                        // closing the screen.
                        SharePreferencesUtils.saveBoolean("notification_enabled", true)
                        finish()

                    } else {
                        // A non-200 reply's error body goes to handleError, so the server's
                        // message can be shown.
                        handleError(responseModelResponse?.errorBody()!!)
                    }
                }
            })
    }

}
