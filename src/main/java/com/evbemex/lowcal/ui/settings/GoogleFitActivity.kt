/*
 * Settings screen that shows whether the server-side auto-tracking entry with id 3 is active and
 * lets the user turn it on or off. onCreate fetches the state through getAutoTracking, whose
 * response sets the button's text, colour and click action, and both switches. Turning tracking on
 * goes through fitSignIn, which either sends the update at once or asks for Google Fit permissions
 * and continues in onActivityResult; turning it off calls updateAutoTracking(false) directly. A
 * successful update stores the flag locally, then offers a forced app restart when turning on, or
 * closes the screen when turning off. Tapping the card shows or hides the message and button while
 * the arrow rotates to match.
 */
package com.evbemex.lowcal.ui.settings

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.settings.AutoTracking
import com.evbemex.lowcal.network.models.settings.UpdateAutoTrackingModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.splash_screen.SplashActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class GoogleFitActivity : AppCompatActivity() {
    /**
     * Target angle for the arrow in the expanded state, half a turn counter-clockwise from its
     * resting angle of 0.
     */
    private val ROTATED_POSITION = -180f
    private var INITIAL_POSITION = 0f
    var loaderDialog: LoaderDialog? = null
    /**
     * Built once on first access and reused, so the account lookup, the permission check and the
     * permission request all use the same set of data types. Weight summary is listed twice, once
     * for reading and once for writing, so both kinds of access are requested.
     */
    private val fitnessOptions: FitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(
                DataType.TYPE_STEP_COUNT_DELTA,
                FitnessOptions.ACCESS_READ
            )
            .addDataType(
                DataType.AGGREGATE_STEP_COUNT_DELTA,
                FitnessOptions.ACCESS_READ
            )
            .addDataType(
                DataType.TYPE_SLEEP_SEGMENT,
                FitnessOptions.ACCESS_READ
            )
            .addDataType(
                DataType.AGGREGATE_WEIGHT_SUMMARY,
                FitnessOptions.ACCESS_READ
            )
            .addDataType(
                DataType.TYPE_CALORIES_EXPENDED,
                FitnessOptions.ACCESS_READ
            )
            .addDataType(
                DataType.AGGREGATE_CALORIES_EXPENDED,
                FitnessOptions.ACCESS_READ
            )
            .addDataType(
                DataType.AGGREGATE_WEIGHT_SUMMARY,
                FitnessOptions.ACCESS_WRITE
            )
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_google_fit)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        // Must be created before getAutoTracking runs below, because that call shows the loader at
        // once; with a null dialog the safe calls would silently skip it.
        loaderDialog = LoaderDialog(this)
        // Starts the arrow in the rotated (expanded) position. The arrow's angle is not stored
        // anywhere, so each tap relies on the message's visibility to pick the opposite animation.
        expand(findViewById(R.id.arrowIv))
        findViewById<CardView>(R.id.trackCv).setOnClickListener(View.OnClickListener {
            val messageTv = findViewById<TextView>(R.id.messageTv)

            // The visibility of messageTv is the only state the toggle reads: VISIBLE leads to
            // collapse, while GONE or INVISIBLE leads to expand.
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
        getAutoTracking()
    }
    //Function to Expand Arrow Icon with Animation
    private fun expand(view: View) {
        // Rotates from 0 to -180 degrees about the view's centre, with the pivot at half its width
        // and half its height.
        val rotate = RotateAnimation(
            INITIAL_POSITION,
            ROTATED_POSITION,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.duration = 200
        // Keeps the end angle after the 200 ms run; without it the arrow would jump back to its
        // layout angle.
        rotate.fillAfter = true
        view.startAnimation(rotate)
    }

    //Function to Collapse Arrow Icon with Animation
    private fun collapse(view: View) {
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

    /**
     * The returned account may not hold the Fit scopes yet; oAuthPermissionsApproved checks
     * whether it already holds every scope in fitnessOptions.
     */
    private fun getGoogleAccount() = GoogleSignIn.getAccountForExtension(this, fitnessOptions)
    private fun oAuthPermissionsApproved() =
        GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reached after the permission screen that fitSignIn opens. Only RESULT_OK goes on to
        // enable tracking; a cancel leaves the server state unchanged and the screen stays open.
        if (resultCode == RESULT_OK) {
            updateAutoTracking(true)
        }
    }

    fun fitSignIn() {
        if (oAuthPermissionsApproved()) {
            updateAutoTracking(true)
        } else {
            // Opens the Google consent flow with request code 1; the answer arrives later in
            // onActivityResult, not here.
            GoogleSignIn.requestPermissions(
                this,
                1,
                getGoogleAccount(),
                fitnessOptions
            )
        }
    }

    fun getAutoTracking() {
        loaderDialog?.showDialog()

        // The request runs on the IO scheduler and the subscriber callbacks run on the main
        // thread, so the view changes in onNext happen on the UI thread.
        ApiFactory.getApiService().getAutoTracking(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<retrofit2.Response<ResponseModel<ArrayList<AutoTracking>>>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@GoogleFitActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(it: retrofit2.Response<ResponseModel<ArrayList<AutoTracking>>>?) {
                    loaderDialog?.hideDialog()

                    // Any other response code only hides the loader; the button and switches then
                    // keep their layout defaults, and activateTv gets no click listener.
                    if (it != null && it.code() == 200) {
                        val results = it.body()?.result ?: emptyList()
                        // Entry id 3 is the one that updateAutoTracking writes. A missing body, an
                        // empty list, no entry with id 3, or a null isActive all give false.
                        // Example: result [{id 1, true}, {id 3, false}] gives false, so the button
                        // shows activate in color_77d38b.
                        val isActive = results.find { it.id == 3 }?.isActive == true

                        findViewById<TextView>(R.id.activateTv).text =
                            getString(if (isActive) R.string.deactivate else R.string.activate)
                        findViewById<TextView>(R.id.activateTv).setTextColor(
                            ContextCompat.getColor(
                                this@GoogleFitActivity,
                                if (isActive) R.color.red_ec7064 else R.color.color_77d38b
                            )
                        )
                        // The listener captures isActive when the response arrives, so its action
                        // is fixed to that snapshot. It is not refreshed after an update, because
                        // success either restarts the app or finishes the screen.
                        findViewById<TextView>(R.id.activateTv).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                if (isActive) {
                                    updateAutoTracking(false)
                                }else {
                                    fitSignIn()
                                }
                            }

                        })
                        // Both switches only mirror the fetched state; no change listener is set
                        // on them here.
                        val switchOne = findViewById<Switch>(R.id.exportSwitch)
                        switchOne.isChecked = isActive
                        val switchTwo = findViewById<Switch>(R.id.importSwitch)
                        switchTwo.isChecked = isActive

                        // SRC_IN replaces the drawable's colour while keeping its shape, giving
                        // green when active and hint grey otherwise; the same tint is applied to
                        // the thumb and track of both switches.
                        switchOne?.thumbDrawable?.setColorFilter(
                            ContextCompat.getColor(this@GoogleFitActivity,
                                if (isActive) R.color.green_42dca8 else R.color.hint_grey),
                            PorterDuff.Mode.SRC_IN
                        )

                        switchOne?.trackDrawable?.setColorFilter(
                            ContextCompat.getColor(this@GoogleFitActivity,
                                if (isActive) R.color.green_42dca8 else R.color.hint_grey),
                            PorterDuff.Mode.SRC_IN
                        )

                        switchTwo?.thumbDrawable?.setColorFilter(
                            ContextCompat.getColor(this@GoogleFitActivity,
                                if (isActive) R.color.green_42dca8 else R.color.hint_grey),
                            PorterDuff.Mode.SRC_IN
                        )

                        switchTwo?.trackDrawable?.setColorFilter(
                            ContextCompat.getColor(this@GoogleFitActivity,
                                if (isActive) R.color.green_42dca8 else R.color.hint_grey),
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }

            })
    }

    fun updateAutoTracking(status: Boolean) {
        loaderDialog?.showDialog()
        // Id 3 must match the entry that getAutoTracking looks up, or the fetched state would not
        // reflect this update.
        val model = UpdateAutoTrackingModel(
            3,
            AppUtils.getDeviceToken(),
            status
        )
        ApiFactory.getApiService().updateAutoTracking(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(),
            model
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<retrofit2.Response<ResponseModel<String>>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Log.e("error", e.message ?: "")
                    Toast.makeText(this@GoogleFitActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(it: retrofit2.Response<ResponseModel<String>>?) {
                    loaderDialog?.hideDialog()

                    // The local google_fit_enabled flag is written only on a 200 response, and
                    // other codes only hide the loader. Enabling shows a dialog that cannot be
                    // dismissed and whose only button restarts the app; disabling just closes this
                    // screen.
                    if (it != null && it.code() == 200) {
                        SharePreferencesUtils.saveBoolean("google_fit_enabled", status)
                        if (status) {
                            MaterialAlertDialogBuilder(this@GoogleFitActivity)
                                .setMessage(getString(R.string.restart_now_message))
                                .setPositiveButton(
                                    getString(R.string.restart_now)
                                ) { dialog, which -> restartApp() }.setCancelable(false).show()
                        } else {
                            finish()
                        }
                    }
                }

            })

    }

    fun restartApp() {
        val intent =
            Intent(this@GoogleFitActivity, SplashActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, this one
        // included, and starts SplashActivity as the new root, so the app runs its start-up path
        // again.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }
}
