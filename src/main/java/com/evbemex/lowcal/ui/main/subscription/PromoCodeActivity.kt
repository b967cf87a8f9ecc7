/*
 * Lets the user enter a promo code and asks the server for the subscription types with that code's
 * discounts. onCreate applies the language, inflates the layout, creates the loader, colours the
 * screen by subscription id and wires Apply to getTypesDiscounts. On HTTP 200 the list and the
 * code go back with RESULT_OK under "key_packages" and "key_promo_code". Any other status opens
 * InvalidPromoCodeActivity with the same id and finishes without setting a result, so the caller
 * gets RESULT_CANCELED. The caller must start this screen for a result to receive the packages.
 */
package com.evbemex.lowcal.ui.main.subscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.meal_planner.SubscriptionTypeModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException

class PromoCodeActivity : AppCompatActivity() {

    /**
     * Created once in onCreate and shared by getTypesDiscounts and both callbacks, so show and
     * hide act on the same dialog.
     */
    var loaderDialog: LoaderDialog? = null
    /**
     * Read from the SUBSCRIPTION_ID extra (0 if absent). It sets the colour and is passed on to
     * InvalidPromoCodeActivity.
     */
    var subscriptionId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_promo_code)
        loaderDialog = LoaderDialog(this@PromoCodeActivity)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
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

        // Empty input does nothing: no loader and no request. Text of only spaces is not empty and
        // is sent as typed.
        findViewById<FrameLayout>(R.id.btnApply).setOnClickListener {
            val etPromoCode = findViewById<EditText>(R.id.etPromoCode)
            if(etPromoCode.text.isNotEmpty()) {
                getTypesDiscounts(etPromoCode.text.toString())
            }
        }
    }
    /**
     * The code goes in the request map under "PromoCode", along with the language, access token,
     * device token and country code. The loader is shown before the call and hidden in both onNext
     * and onError.
     */
    private fun getTypesDiscounts(promoCode: String) {
        loaderDialog?.showDialog()
        val params = HashMap<String, String>()
        params["PromoCode"] = promoCode
        ApiFactory.getApiService()
            .getSubscriptionTypesDiscounts(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                AppUtils.getCountryCode(),
                params
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<SubscriptionTypeModel>>>>() {
                override fun onCompleted() {
                }

                // Transport failures show the exception message in a short toast. This screen
                // stays open, so the user can try another code.
                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@PromoCodeActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<SubscriptionTypeModel>>>?) {
                    loaderDialog?.hideDialog()
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        // The caller reads the returned package list under "key_packages" and the
                        // entered code under "key_promo_code" from the result intent.
                        val result = responseModelResponse.body()?.result!!
                        val intent = Intent()
                        intent.putExtra("key_packages", result)
                        intent.putExtra("key_promo_code", promoCode)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Any non-200 response, for example 400, counts as an invalid code. The
                        // invalid-code screen opens and this one finishes, so the user must reopen
                        // it to try again.
                        try {
                            val intent = Intent(this@PromoCodeActivity, InvalidPromoCodeActivity::class.java)
                            intent.putExtra(FeaturesActivity.SUBSCRIPTION_ID, subscriptionId)
                            startActivity(intent)
                            finish()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }
}
