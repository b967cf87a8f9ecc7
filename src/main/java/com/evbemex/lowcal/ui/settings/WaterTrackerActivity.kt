/*
 * Loads the user's water setting, a number of cups and a cup size, from the server and sends
 * edited values back. waterCups is the shared state: getWaterTracker sets it from the response,
 * the minus and plus buttons step it and mirror it into tvWater, and updateWaterTrackerAPI sends
 * it with the parsed cup size. btnSave either starts that request or shakes each invalid view.
 * Requests run on the IO scheduler, report on the main thread, show loaderDialog and are cleared
 * in onDestroy; a successful save closes the activity.
 */
package com.evbemex.lowcal.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.TokenModel
import com.evbemex.lowcal.network.models.settings.WaterTracker
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.activity_logs.InputFilterMinMax
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException

import kotlinx.android.synthetic.main.activity_water_tracker.*

import retrofit2.Response

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class WaterTrackerActivity : AppCompatActivity() {

    var loaderDialog: LoaderDialog? = null

    private val subscriptions = CompositeSubscription()

    /**
     * Starts at 1 until the fetch replaces it; the server can set it to 0, which the minus button
     * cannot produce but the save check rejects.
     */
    private var waterCups = 1

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_water_tracker)

        //close
        ivClose.setOnClickListener { finish() }

        //init load
        loaderDialog = LoaderDialog(this@WaterTrackerActivity)

        // set water cups
        ibMinus.setOnClickListener {
            // Minus only acts above 1 and plus only below 16, so button presses keep the count
            // within 1 to 16; a loaded 0 can only be raised, e.g. one plus turns it into 1.
            if (waterCups > 1) {
                waterCups--
                updateTextView(waterCups)
            }
        }

        ibPlus.setOnClickListener {
            if (waterCups < 16) {
                waterCups++
                updateTextView(waterCups)
            }
        }

        // set water cups size
        val valuesFilter = InputFilterMinMax("0", "2000")
        etCupSize.filters = arrayOf(valuesFilter)

        getWaterTracker()

        btnSave.setOnClickListener {
            // Short-circuiting keeps toInt away from empty text; on failure both fields are
            // checked separately, so an empty size together with 0 cups shakes both views at once.
            if ((etCupSize.text?.length ?: 0) > 0 && etCupSize.text.toString().toInt() > 0 && waterCups > 0) {
                updateWaterTrackerAPI()
            } else {
                if ((etCupSize.text?.length ?: 0) <= 0 || etCupSize.text.toString().toInt() == 0) {
                    animate(this, etCupSize)
                }
                if (waterCups == 0) {
                    animate(this, tvWater)
                }
            }
        }
    }

    /**
     * Plays R.anim.anim_shake on the given view to mark it as invalid; the animation is loaded
     * anew on every call.
     */
    fun animate(context: Context, view: View) {
        val animShake = AnimationUtils.loadAnimation(context, R.anim.anim_shake)
        view.startAnimation(animShake)
    }


    @SuppressLint("SetTextI18n")
    private fun updateTextView(wCups: Int) {
        tvWater.text = wCups.toString()
    }


    private fun getWaterTracker() {
        loaderDialog?.showDialog()
        subscriptions.add(ApiFactory.getApiService()
            .getWaterTracker(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<retrofit2.Response<ResponseModel<WaterTracker>>>() {
                override fun onNext(response: Response<ResponseModel<WaterTracker>>?) {
                    loaderDialog?.hideDialog()
                    // HTTP errors arrive here as non-200 responses and are ignored after hiding
                    // the loader; only transport or conversion failures reach onError.
                    if (response != null && response.code() == 200) {

                        val waterTracker = response.body()?.result
                        // A missing result or cup count sets waterCups to 0, which makes btnSave
                        // shake tvWater until plus is pressed; cup size falls back to 0 the same
                        // way.
                        waterCups = waterTracker?.numberOfCups?.takeIf { waterTracker != null } ?:0
                        updateTextView(waterCups)
                        etCupSize.setText((waterTracker?.cupSize?.takeIf { waterTracker != null } ?:0).toString())


                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Log.e("error", e.message ?: e.toString())
                    Toast.makeText(this@WaterTrackerActivity, e.message, Toast.LENGTH_SHORT)
                        .show()
                }

            }))
    }

    private fun updateWaterTrackerAPI() {
        loaderDialog?.showDialog()
        // Reached only after btnSave confirmed a non-empty, positive cup size and waterCups above
        // 0; the size is the first argument and the cup count the second.
        val waterTracker = WaterTracker(etCupSize.text.toString().toInt(),waterCups)
        subscriptions.add(ApiFactory.getApiService().updateWaterTracker(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(), waterTracker
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : rx.Subscriber<retrofit2.Response<ResponseModel<TokenModel>>>() {
                override fun onNext(response: Response<ResponseModel<TokenModel>>?) {
                    loaderDialog?.hideDialog()
                    if (response != null && response.code() == 200) {
                        finish()
                    } else {
                        // Any non-200 status passes the raw error body to AppUtils.errorFromServer
                        // and leaves the screen open; an IOException while reading it is only
                        // printed.
                        try {
                            AppUtils.errorFromServer(
                                response?.errorBody()!!.bytes(),
                                this@WaterTrackerActivity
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
                    Toast.makeText(this@WaterTrackerActivity, e.message, Toast.LENGTH_SHORT).show()
                }

            }))
    }

    override fun onDestroy() {
        // Unsubscribing before super.onDestroy stops late responses from touching tvWater,
        // etCupSize or finish on a destroyed activity.
        subscriptions.clear()
        super.onDestroy()
    }
}
