/*
 * Shows the purchasable subscription packages and runs an in-app purchase through the app's
 * backend and Google Play Billing. Startup loads package types from the server, then looks up
 * their Play product details (regular and discounted) and the promo-code visibility in parallel,
 * and fills the list once the product lookups return. Buying creates a server transaction first,
 * then launches the Play billing flow for the selected product. A successful purchase is consumed
 * and its token posted back with a SHA-256 signature, which opens the confirmation screen. A promo
 * code returned from PromoCodeActivity reloads the product details and is sent with the next
 * transaction.
 */
package com.evbemex.lowcal.ui.main.subscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.common.hash.Hashing
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.meal_planner.SubscriptionTypeModel
import com.evbemex.lowcal.network.models.subscription.PromoStatus
import com.evbemex.lowcal.network.models.subscription.SubscriptionModel
import com.evbemex.lowcal.network.models.subscription.TransactionRequestMethod
import com.evbemex.lowcal.network.models.subscription.UpdatePaymentModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.main.subscription.adapter.PackagesAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException
import java.io.Serializable
import java.nio.charset.StandardCharsets

import retrofit2.Response

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PackagesActivity : AppCompatActivity(), PurchasesUpdatedListener {

    /**
     * Read from the launching intent, defaulting to 0. It chooses the screen colour and is passed
     * to the adapter and to the promo-code screen.
     */
    var subscriptionId: Int? = null
    /**
     * Read from the intent, defaulting to 0, and sent unchanged in the subscription post.
     */
    var sourceId: Int? = null
    /**
     * 0 means no plan: postSubscription sends null instead of 0.
     */
    var workoutPlanId: Int? = null

    /**
     * Same rule as workoutPlanId: 0 is sent as null.
     */
    var mealPlanId: Int? = null

    /**
     * Null until both product lookups finish. Until then createTransactionAPI sends package id 0.
     */
    var adapter: PackagesAdapter? = null
    var loaderDialog: LoaderDialog? = null

    /**
     * Rebuilt by every fetchGooglePaymentSku call, so a promo-code result replaces the client
     * created at startup.
     */
    private var billingClient: BillingClient? = null

    /**
     * Null unless the promo-code screen returned RESULT_OK. It is then included in every later
     * createTransactionAPI request.
     */
    private var promoCode: String? = null
    /**
     * Set by requestPayment. postSubscription and generateSignature read it when the purchase
     * callback arrives.
     */
    var transactionId: String? = null

    companion object {

        /**
         * Request code for the promo-code screen. onActivityResult checks only resultCode, not
         * this value.
         */
        const val REQUEST_PROMOCODE = 3

        /**
         * Extra key for the package list that the promo-code screen returns.
         */
        const val KEY_PACKAGES = "key_packages"
        /**
         * Extra key for the promo code that the promo-code screen returns.
         */
        const val KEY_PROMO_CODE = "key_promo_code"
    }

    /**
     * The package request starts before the intent extras are read. This still works because its
     * callbacks are delivered on the main thread after onCreate returns, when subscriptionId is
     * already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_packages)

        loaderDialog = LoaderDialog(this)

        // Closing the screen opens MainActivity, and finishAffinity then closes this activity and
        // the others below it in the task.
        this.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }

        this.findViewById<FrameLayout>(R.id.btnGetMembership).setOnClickListener {
            this.createTransactionAPI()
        }

        this.findViewById<TextView>(R.id.promoCodeTv).setOnClickListener {
            val intent = Intent(this, PromoCodeActivity::class.java)
            intent.putExtra("subscription_id", subscriptionId as Serializable?)

            startActivityForResult(intent, REQUEST_PROMOCODE)
        }

        this.getAllSubscriptions()

        this.subscriptionId = this.intent.getIntExtra("subscription_id", 0)
        sourceId = this.intent.getIntExtra("source_id", 0)

        workoutPlanId = this.intent.getIntExtra("workout_plan_id", 0)
        mealPlanId = this.intent.getIntExtra("meal_plan_id", 0)

        // Only ids 2 and 3 get their own colour. For example, subscription_id 1 falls to the last
        // branch and gets the same green as 0.
        if (this.subscriptionId == 0) {
            AppUtils.setStatusBarColor(this, R.color.color_77d38b)
            this.findViewById<ConstraintLayout>(R.id.rootLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.color_77d38b))
        } else if (this.subscriptionId == 2) {
            AppUtils.setStatusBarColor(this, R.color.yellow_regular)
            this.findViewById<ConstraintLayout>(R.id.rootLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.yellow_regular))
        } else if (this.subscriptionId == 3) {
            AppUtils.setStatusBarColor(this, R.color.red_regular)
            this.findViewById<ConstraintLayout>(R.id.rootLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.red_regular))
        } else {
            AppUtils.setStatusBarColor(this, R.color.color_77d38b)
            this.findViewById<ConstraintLayout>(R.id.rootLayout).setBackgroundColor(ContextCompat.getColor(this, R.color.color_77d38b))
        }
    }

    /**
     * Shows the loader, then requests the package types. On a 200 response it starts the Play
     * product lookup and the promo-status request together. Either of those can hide the loader,
     * so it disappears when the first of them finishes.
     */
    private fun getAllSubscriptions() {

        loaderDialog?.showDialog()

        ApiFactory.getApiService().getSubscriptionTypes(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(),
            AppUtils.getCountryCode()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<SubscriptionTypeModel>>>>() {

                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@PackagesActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                // Any response other than 200 goes to AppUtils.errorFromServer with the raw error
                // body. IOException from reading that body is only printed.
                override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<SubscriptionTypeModel>>>?) {
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        val result = responseModelResponse.body()?.result

                        this@PackagesActivity.fetchGooglePaymentSku(result!!)

                        this@PackagesActivity.getPromoStatus()
                    } else {
                        try {
                            AppUtils.errorFromServer(responseModelResponse?.errorBody()?.bytes(), this@PackagesActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Controls whether the promo-code entry is shown. Anything other than a true isEnabled in a
     * 200 response hides it.
     */
    private fun getPromoStatus() {
        ApiFactory.getApiService().getPromoStatus(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<PromoStatus>>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@PackagesActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                // The loader is hidden here whether or not the response is 200.
                override fun onNext(responseModelResponse: Response<ResponseModel<PromoStatus>>?) {
                    loaderDialog?.hideDialog()

                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        val result = responseModelResponse.body()?.result
                        this@PackagesActivity.findViewById<TextView>(R.id.promoCodeTv).visibility = if (result?.isEnabled == true) View.VISIBLE else View.GONE
                    } else {
                        try {
                            AppUtils.errorFromServer(responseModelResponse?.errorBody()?.bytes(), this@PackagesActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Called from the Play billing callbacks, so the view work is posted with runOnUiThread. Each
     * call builds a new layout manager and adapter, which lets a promo-code reload replace the
     * list. The adapter gets both the regular and the discounted product details, plus
     * subscriptionId.
     */
    fun fillAdapter(result: ArrayList<SubscriptionTypeModel>, skuDetails: List<SkuDetails>, discountedDetails: List<SkuDetails>) {
        try {
            this.runOnUiThread {
                this.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

                adapter = PackagesAdapter(result, skuDetails, discountedDetails, this.subscriptionId)
                this.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Used after a successful subscription post to open PaymentConfirmationActivity. This activity
     * stays on the back stack.
     */
    fun intentTo(activity: Class<*>) {
        val intent = Intent(this, activity)
        startActivity(intent)
    }

    /**
     * Works only when AppUtils reports a connection; otherwise it shows the offline toast. The
     * request carries the selected package id (0 if there is no adapter yet), a fixed 4, and the
     * current promoCode. A 200 response moves on to requestPayment.
     */
    private fun createTransactionAPI() {
        if (AppUtils.isNetworkConnected()) {
            val updatePaymentModel = UpdatePaymentModel(
                this.adapter?.getSelectedPackageId() ?: 0,
                4,
                this.promoCode
            )

            ApiFactory.getApiService().createTransaction(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                updatePaymentModel,
                AppUtils.getDeviceToken()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<TransactionRequestMethod>>>() {

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        Toast.makeText(this@PackagesActivity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<TransactionRequestMethod>>?) {
                        if (responseModelResponse != null && responseModelResponse.code() == 200) {
                            this@PackagesActivity.requestPayment(responseModelResponse.body()!!.result!!)
                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse!!.errorBody()!!.bytes(), this@PackagesActivity)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            Toast.makeText(this, this.getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Launches the Play purchase UI for the product selected in the adapter, then stores the
     * server transaction id. The purchase result comes later through onPurchasesUpdated, and the
     * stored id is read there.
     */
    private fun requestPayment(result: TransactionRequestMethod) {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(this.adapter!!.getSelectedSkuDetails()!!)
            .build()

        this.billingClient?.launchBillingFlow(this, billingFlowParams)

        this.transactionId = result.transactionId
    }

    /**
     * Builds a billing client with pending purchases enabled and this activity as purchase
     * listener, then connects. Once setup returns OK, it queries the regular product ids and then
     * the discount ids as INAPP products. The adapter is filled only after the last query answers.
     */
    private fun fetchGooglePaymentSku(result: ArrayList<SubscriptionTypeModel>) {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        this.billingClient?.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    Log.i("billing", "onBillingSetupFinished")

                    val skuList = ArrayList<String>()

                    // A null productId becomes an empty string, so this list keeps one entry per
                    // package, in package order.
                    skuList.addAll(result.map { it.productId ?: "" })

                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

                    val discountSkuList = ArrayList<String>()
                    // Packages without a discount product add nothing here. Example: three
                    // packages with one discount id give a one-element list.
                    discountSkuList.addAll(result.mapNotNull { it.discountProductId })

                    val discountSkuParams = SkuDetailsParams.newBuilder()
                    discountSkuParams.setSkusList(discountSkuList).setType(BillingClient.SkuType.INAPP)

                    // The BillingResult of each query is ignored. A null details list is passed on
                    // as an empty list.
                    billingClient?.querySkuDetailsAsync(params.build()) { _, skuDetailsList ->

                        if (discountSkuList.isNotEmpty()) {
                            billingClient?.querySkuDetailsAsync(discountSkuParams.build()) { _, discountedSkuDetails ->
                                loaderDialog?.hideDialog()
                                this@PackagesActivity.fillAdapter(result, skuDetailsList?.toList() ?: listOf(), discountedSkuDetails?.toList() ?: listOf())
                            }
                        } else {
                            loaderDialog?.hideDialog()
                            this@PackagesActivity.fillAdapter(result, skuDetailsList?.toList() ?: listOf(), listOf())
                        }
                    }
                }
            }

            // Only logged. Nothing reconnects, so later billing calls use whatever state the
            // client is left in.
            override fun onBillingServiceDisconnected() {
                Log.i("billing", "onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Each purchase in an OK result is consumed and reported. USER_CANCELED and every other code
     * are left without any action.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }

    /**
     * Consumes the purchase by its token so the in-app product can be bought again. Only an OK
     * consume result leads to the server post, which uses the token returned by the consume
     * callback.
     */
    private fun handlePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                this.postSubscription(purchaseToken)
            }
        }

        this.billingClient?.consumeAsync(consumeParams, listener)
    }

    /**
     * Runs on the UI thread because the loader dialog and toasts are touched here. The post sends
     * transactionId, the purchase token, a fresh signature, sourceId, and the plan ids with 0
     * turned into null. A 200 response opens the confirmation screen.
     */
    private fun postSubscription(purchaseToken: String) {
        this.runOnUiThread {
            if (AppUtils.isNetworkConnected()) {

                loaderDialog?.showDialog()

                val subscriptionModel =
                    SubscriptionModel(transactionId, purchaseToken, this.generateSignature(), sourceId, if (mealPlanId == 0) null else mealPlanId, if (workoutPlanId == 0) null else workoutPlanId)

                ApiFactory.getApiService().postSubscribe(
                    AppUtils.getApiLanguage(),
                    SharePreferencesUtils.getAccessToken(),
                    subscriptionModel,
                    AppUtils.getDeviceToken()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<Response<ResponseModel<TransactionRequestMethod>>>() {

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable) {
                            loaderDialog?.hideDialog()
                            Toast.makeText(this@PackagesActivity, e.message, Toast.LENGTH_SHORT).show()
                        }

                        override fun onNext(responseModelResponse: Response<ResponseModel<TransactionRequestMethod>>?) {
                            loaderDialog?.hideDialog()

                            if (responseModelResponse != null && responseModelResponse.code() == 200) {
                                this@PackagesActivity.intentTo(PaymentConfirmationActivity::class.java)
                            } else {
                                try {
                                    AppUtils.errorFromServer(responseModelResponse!!.errorBody()!!.bytes(), this@PackagesActivity)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
            } else {
                Toast.makeText(this, this.getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Joins the device token, access token and transactionId as name=value pairs with no
     * separators, wraps them in a constant prefix and suffix, and returns the SHA-256 of the UTF-8
     * bytes as hex. If transactionId is null, the text null is hashed in its place. Example: id 42
     * makes the inner text end in transactionid=42.
     */
    fun generateSignature(): String {

        // SHA-256 over the salted device token, access token and transaction id
        val signature =
            "SIGNATURE_SALT_PLACEHOLDER" +
                    "devicetoken=${AppUtils.getDeviceToken()}token=${SharePreferencesUtils.getAccessToken()}" +
                    "transactionid=$transactionId" + "SIGNATURE_SALT_PLACEHOLDER"

        val hashedSignature = Hashing.sha256().hashString(signature, StandardCharsets.UTF_8).toString()

        return hashedSignature

    }

    /**
     * Any request code with RESULT_OK is treated as a promo-code result. It shows the loader,
     * hides the promo entry, keeps the returned code, and reruns the Play product lookup with the
     * returned packages, which rebuilds the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            loaderDialog?.showDialog()
            this.findViewById<TextView>(R.id.promoCodeTv).visibility = View.GONE

            val result = data?.getParcelableArrayListExtra<SubscriptionTypeModel>(KEY_PACKAGES)

            this.promoCode = data?.getStringExtra(KEY_PROMO_CODE)

            this.fetchGooglePaymentSku(result!!)
        }
    }
}
