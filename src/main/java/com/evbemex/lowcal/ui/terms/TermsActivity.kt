/*
 * Displays terms-of-service text loaded from the server. onCreate applies the language setting,
 * inflates the layout, styles the status bar and wires the back arrow. It then starts
 * getTermsAndService, which shows a loader and runs the request on the IO scheduler, with results
 * delivered on the main thread. A 200 response writes the content into the text view; other codes
 * send the error body to handleError. The subscription is kept so onDestroy can cancel it.
 */
package com.evbemex.lowcal.ui.terms

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.settings.PrivatePolicyModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TermsActivity: AppCompatActivity() {

    private var termsSubscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the inflated layout picks up the chosen language.
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_terms)

        AppUtils.setStatusBarColor(this, R.color.white)

        findViewById<ImageView>(R.id.icBackArrow).setOnClickListener {
            onBackPressed()
        }

        getTermsAndService()
    }

    fun getTermsAndService() {
        // Local to this call and captured by the callbacks, so each call shows and hides its own
        // loader.
        val loaderDialog = LoaderDialog(this)
        loaderDialog.showDialog()
        termsSubscription = ApiFactory.getApiService().getTermsOfServices(AppUtils.getApiLanguage())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<PrivatePolicyModel?>>>(){
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    loaderDialog.hideDialog()
                    Log.e("error", e.message ?: "")
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<PrivatePolicyModel?>>?) {
                    loaderDialog.hideDialog()
                    if (responseModelResponse?.code() == 200) {
                        findViewById<TextView>(R.id.textTv).text =
                            responseModelResponse.body()?.result?.content ?: ""
                    }
                    else {
                        handleError(responseModelResponse?.errorBody()!!)
                    }
                }

            })
    }

    override fun onDestroy() {
        termsSubscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * An IOException while reading the body is only printed, so the user gets no further message.
     */
    private fun handleError(responseModelResponse: ResponseBody?) {
        try {
            AppUtils.errorFromServer(responseModelResponse?.bytes(), this)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
