/*
 * Fetches the list of subscription features from the server and shows it in a list. It also passes
 * the caller's subscription, source, workout plan and meal plan ids on to AddressActivity.
 * onCreate wires the close and see-packages buttons and starts getFeatures. It then reads the four
 * int extras and colours the status bar and background by subscription id. getFeatures makes the
 * network call on an IO thread and delivers the result on the main thread to fillAdapter. The
 * stored Subscription is cancelled in onDestroy, so no callback runs after the activity is gone.
 */
package com.evbemex.lowcal.ui.main.subscription

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.subscription.FeatureModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.subscription.adapter.FeaturesAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import retrofit2.Response
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException

class FeaturesActivity : AppCompatActivity() {

    /**
     * Intent extra keys for the subscription screens; PromoCodeActivity and
     * InvalidPromoCodeActivity also read SUBSCRIPTION_ID through this class.
     */
    companion object {
        const val SUBSCRIPTION_ID = "subscription_id"
        const val SOURCE_ID = "source_id"
        const val WORKOUT_PLAN_ID = "workout_plan_id"
        const val MEAL_PLAN_ID = "meal_plan_id"
    }

    /**
     * The four ids are set from intent extras in onCreate, and intentTo passes them on unchanged.
     * A missing extra becomes 0, not null.
     */
    var subscriptionId: Int? = null
    var sourceId: Int? = null
    var workoutPlanId: Int? = null
    var mealPlanId: Int? = null

    /**
     * Kept so onDestroy can unsubscribe; it stays null when there was no connection and no request
     * was made.
     */
    private var featuresSubscription: Subscription? = null

    override fun onDestroy() {
        featuresSubscription?.unsubscribe()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_features)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }

        // Opens AddressActivity with all four ids. The ids are read in onCreate after the request
        // starts, and only this click handler uses them afterwards.
        findViewById<FrameLayout>(R.id.btnSeePackages).setOnClickListener {
            intentTo(AddressActivity::class.java)
        }

        getFeatures()

        subscriptionId = intent.getIntExtra(SUBSCRIPTION_ID, 0)
        sourceId = intent.getIntExtra(SOURCE_ID, 0)
        workoutPlanId = intent.getIntExtra(WORKOUT_PLAN_ID, 0)
        mealPlanId = intent.getIntExtra(MEAL_PLAN_ID, 0)

        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        // Screen colour follows the subscription type
        if (subscriptionId != 0) {
            // Id 2 gives yellow and 3 gives red. Any other id, including 0 from a missing extra,
            // falls to the green colour.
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

    private fun getFeatures() {
        // With no connection only the wifi error is shown: no loader, no request, and the list
        // stays empty.
        if (AppUtils.isNetworkConnected()) {
            val loaderDialog = LoaderDialog(this@FeaturesActivity)
            loaderDialog.showDialog()
            // subscribeOn runs the call on an IO thread, and observeOn moves the callbacks to the
            // main thread so they can touch the dialog and views.
            featuresSubscription = ApiFactory.getApiService().getSubscriptionsFeatures(
                    AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(),
                    AppUtils.getDeviceToken()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<FeatureModel>>>>() {

                    override fun onCompleted() {
                    }

                    // Called on network or parsing failures. The loader is hidden first so it does
                    // not stay on screen over the error.
                    override fun onError(e: Throwable) {
                        loaderDialog.hideDialog()
                        AppUtils.showWifiError()
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<FeatureModel>>>?) {
                        loaderDialog.hideDialog()
                        // Only HTTP 200 fills the list, and a null body or null result shows an
                        // empty list. Any other code, such as 401, sends the raw error body bytes
                        // to AppUtils.errorFromServer. Reading those bytes can throw IOException,
                        // which is only printed.
                        if (responseModelResponse != null && responseModelResponse.code() == 200) {
                            fillAdapter(
                                responseModelResponse.body()?.result ?: arrayListOf()
                            )
                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse?.errorBody()?.bytes(), this@FeaturesActivity)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            AppUtils.showWifiError()
        }
    }

    /**
     * Sets a vertical linear layout and a new FeaturesAdapter over the given list each time it
     * runs, replacing any earlier adapter.
     */
    private fun fillAdapter(result: ArrayList<FeatureModel>) {
        findViewById<RecyclerView>(R.id.featuresRv).layoutManager = LinearLayoutManager(this@FeaturesActivity)
        val adapter = FeaturesAdapter(this@FeaturesActivity, result)
        findViewById<RecyclerView>(R.id.featuresRv).adapter = adapter
    }

    /**
     * Puts the four ids under the same keys this class reads, so the target screen can read them
     * back with these constants.
     */
    private fun intentTo(activity: Class<*>) {
        val intent = Intent(this, activity)
        intent.putExtra(SUBSCRIPTION_ID, subscriptionId)
        intent.putExtra(SOURCE_ID, sourceId)
        intent.putExtra(WORKOUT_PLAN_ID, workoutPlanId)
        intent.putExtra(MEAL_PLAN_ID, mealPlanId)
        startActivity(intent)
    }
}
