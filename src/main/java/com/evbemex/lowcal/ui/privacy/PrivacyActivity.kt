/*
 * Shows policy text fetched from the API in the app's current language. onCreate applies the
 * language, inflates the layout, wires the back arrow and then calls getPrivacyPolicy. That method
 * shows a loader, runs the request on the IO scheduler and handles the result on the main thread.
 * Only a 200 response fills the text view; other responses go to handleError, which passes the
 * error body bytes to AppUtils.errorFromServer.
 */
package com.evbemex.lowcal.ui.privacy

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
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PrivacyActivity : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The language is applied before setContentView, so the layout is inflated after it.
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_privacy)
        AppUtils.setStatusBarColor(this, R.color.white)
        findViewById<ImageView>(R.id.icBackArrow).setOnClickListener {
            onBackPressed()
        }
        getPrivacyPolicy()
    }

    fun getPrivacyPolicy() {
        // Each call makes its own loader; the subscriber captures it, and the loader is hidden in
        // onNext or onError.
        val loaderDialog = LoaderDialog(this)
        loaderDialog.showDialog()
        ApiFactory.getApiService().getPrivacyPolicy(AppUtils.getApiLanguage())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<PrivatePolicyModel>>>() {
                override fun onNext(responseModelResponse: Response<ResponseModel<PrivatePolicyModel>>?) {
                    loaderDialog.hideDialog()
                    // Only status 200 counts as success, so any other code, even another 2xx, goes
                    // to handleError. A missing body, result or content shows an empty string.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        findViewById<TextView>(R.id.textTv).text = responseModelResponse.body()?.result?.content ?: ""
                    } else handleError(responseModelResponse?.errorBody()!!)
                }

                // Nothing is needed here, because onNext has already hidden the loader.
                override fun onCompleted() {}

                // Transport failures hide the loader and are logged.
                override fun onError(e: Throwable) {
                    loaderDialog.hideDialog()
                    Log.e("error", e.message ?: "")
                }
            })
    }

    /**
     * Reading the error body can throw IOException; it is printed and not rethrown, so the screen
     * stays open.
     */
    private fun handleError(responseModelResponse: ResponseBody?) {
        try {
            AppUtils.errorFromServer(responseModelResponse?.bytes(), this)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
