/*
 * Loads the user's step count setting from the server into etSteps and sends an edited value back.
 * onCreate wires the close button, the loader and the input filter, then starts getStepsWater;
 * btnSave checks the text and calls updateStepsTrackerAPI. Both requests run on the IO scheduler,
 * report on the main thread, share loaderDialog for progress and are held in subscriptions so
 * onDestroy can drop them. A successful save closes the activity, and a server error goes to
 * AppUtils.errorFromServer.
 */
package com.evbemex.lowcal.ui.settings

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.TokenModel
import com.evbemex.lowcal.network.models.settings.StepsTracker
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.activity_logs.InputFilterMinMax
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException

import kotlinx.android.synthetic.main.activity_steps_tracker.*

import retrofit2.Response

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class StepsTrackerActivity : AppCompatActivity() {

    /**
     * Created in onCreate before any request starts; both requests hide it in onNext and in
     * onError alike.
     */
    var loaderDialog: LoaderDialog? = null

    /**
     * Collects the request subscriptions so onDestroy can unsubscribe them, and no callback then
     * writes to the views of a destroyed activity.
     */
    private val subscriptions = CompositeSubscription()

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_steps_tracker)

        //close
        ivClose.setOnClickListener { finish() }

        //init load
        loaderDialog = LoaderDialog(this@StepsTrackerActivity)

        // set steps
        val valuesFilter = InputFilterMinMax("0", "200000")
        etSteps.filters = arrayOf(valuesFilter)

        getStepsWater()

        btnSave.setOnClickListener {
            // The length check runs first and short-circuits, so toInt is only reached with
            // non-empty text; a value of 0 fails the second check and shows the toast instead of
            // saving.
            if ((etSteps.text?.length ?: 0) > 0 && etSteps.text.toString().toInt() > 0) {
                updateStepsTrackerAPI()
            } else {
                Toast.makeText(this,"message to be decided by dana", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Builds a wrap-content image with weight 1, so several of them share a horizontal
     * LinearLayout equally; setMargins takes pixels, not dp.
     */
    private fun getImageView(): ImageView {
        val imageView = ImageView(this)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1f
        )
        lp.setMargins(10, 15, 10, 0)
        imageView.layoutParams = lp
        imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_water_big_blue))
        return imageView
    }



    private fun getStepsWater() {
        loaderDialog?.showDialog()
        subscriptions.add(ApiFactory.getApiService()
            .getStepsTracker(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<retrofit2.Response<ResponseModel<StepsTracker>>>() {
                override fun onNext(response: Response<ResponseModel<StepsTracker>>?) {
                    loaderDialog?.hideDialog()
                    // With a Response wrapper, HTTP replies of any status arrive here and only
                    // transport or conversion failures reach onError; anything but 200 leaves the
                    // field unchanged after hiding the loader.
                    if (response != null && response.code() == 200) {

                        val stepsTracker = response.body()?.result
                        // A null result or a null numberOfSteps falls back to 0, so a body without
                        // result shows "0" in etSteps.
                        etSteps.setText((stepsTracker?.numberOfSteps?.takeIf { stepsTracker != null } ?:0).toString())


                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Log.e("error", e.message ?: e.toString())
                    Toast.makeText(this@StepsTrackerActivity, e.message, Toast.LENGTH_SHORT)
                        .show()
                }

            }))
    }





    /**
     * Only called from btnSave after the text was checked to be a positive number, so the toInt
     * below parses a non-empty value.
     */
    private fun updateStepsTrackerAPI() {
        loaderDialog?.showDialog()
        val stepsTracker = StepsTracker(etSteps.text.toString().toInt())
        subscriptions.add(ApiFactory.getApiService().updateStepsTracker(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(), stepsTracker
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<retrofit2.Response<ResponseModel<TokenModel>>>() {
                override fun onNext(response: Response<ResponseModel<TokenModel>>?) {
                    loaderDialog?.hideDialog()
                    if (response != null && response.code() == 200) {
                        finish()
                    } else {
                        // A non-200 response passes the raw error body bytes to
                        // AppUtils.errorFromServer and keeps the screen open; an IOException while
                        // reading the body is only printed.
                        try {
                            AppUtils.errorFromServer(
                                response?.errorBody()!!.bytes(),
                                this@StepsTrackerActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@StepsTrackerActivity, e.message, Toast.LENGTH_SHORT).show()
                }

            }))
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy unsubscribes pending requests, so a late response cannot
        // call finish, setText or a toast on this destroyed activity.
        subscriptions.clear()
        super.onDestroy()
    }
}
