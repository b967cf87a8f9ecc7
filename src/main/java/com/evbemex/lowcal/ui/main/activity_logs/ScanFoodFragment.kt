/*
 * Lets the user build a list of foods by scanning barcodes and send it to the server in one
 * request. A scan started from the barcode card comes back through onActivityResult to
 * searchByGtin. Its result either fills the product card or, when it has no gtin, switches to
 * FoodCaloriesFragment; the card's add button puts the product into the adapter. The adapter's
 * callback writes its list back into the shared LoggedFoodInstance scanList and refreshes the
 * counter, so the list lasts beyond this view. Tapping the counter sends every gtin through
 * updateFoods and, on HTTP 200, empties the shared list and posts a sticky
 * ActivityLoggingNotifier.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.activity_logs.FoodSearchModel
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.main.activity_logs.adapters.ScannerFoodAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ScanFoodFragment : Fragment() {

    /**
     * Shared holder of the scan list; the fragment reads it when the view is built and writes it
     * whenever the adapter reports a change.
     */
    private val loggedFoodInstance = LoggedFoodInstance.getLoggedFoodInstance()

    /**
     * Created once per fragment instance and attached by initRecyclerView to each newly inflated
     * RecyclerView. Its callback stores the list it receives as the shared scanList and updates
     * the counter, which needs a live view.
     */
    val adapter = ScannerFoodAdapter { item ->
        loggedFoodInstance.scanList = item
        updateCounter(item.size)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scan_food, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null or missing product leaves the product card as the layout defines it.
        setProduct(requireArguments().getParcelable(PRODUCT))

        initRecyclerView()
        // Restores items scanned earlier; with an empty list the counter reads 0 and the submit
        // layout starts disabled.
        fillAdapter(loggedFoodInstance.scanList)
        updateCounter(loggedFoodInstance.scanList.size)

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            fragmentManager?.popBackStackImmediate()
        }

        requireView().findViewById<LinearLayout>(R.id.countLayout).setOnClickListener {
            // The progress bar is hidden again by updateFoods when offline, or in its onNext or
            // onError, so while it shows a request is still running.
            if (requireView().findViewById<ProgressBar>(R.id.progressBar).visibility == View.VISIBLE) return@setOnClickListener
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            updateFoods()
        }

        requireView().findViewById<CardView>(R.id.barcodeCv).setOnClickListener {
            // The integrator is bound to this fragment, so the scan result is delivered to this
            // fragment's onActivityResult.
            IntentIntegrator.forSupportFragment(this@ScanFoodFragment)
                .setCaptureActivity(ScannerActivity::class.java)
                .initiateScan()
        }
        requireView().findViewById<CardView>(R.id.productCv).setOnClickListener {
            // Tapping the card only hides it; the next successful search shows it again through
            // setProduct.
            requireView().findViewById<CardView>(R.id.productCv).visibility = View.GONE
        }
    }

    private fun fillAdapter(scanList: ArrayList<FoodSearchModel>) {
        // The identity check matters because the adapter callback may already have made scanList
        // the very list the adapter holds, and clearing it then would empty the list being
        // restored.
        if (adapter.items !== scanList) adapter.items.clear()
        adapter.items = scanList
        adapter.notifyDataSetChanged()
    }

    /**
     * Sends the gtin of every listed item under the key Brands, with a null gtin sent as 0; for
     * example, items with gtins A and null give [A, 0]. The click listener shows the progress bar
     * before calling this, and each path here hides it again while a view exists.
     */
    private fun updateFoods() {
        if (AppUtils.isNetworkConnected()) {
            val params = HashMap<String, Any>()
            val gtinArray = ArrayList<Any>()

            adapter.items.forEach {
                gtinArray.add(it.gtin ?: 0)
            }

            params["Brands"] = gtinArray

            ApiFactory.getApiService().updateBrandFoods(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                    override fun onCompleted() {

                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                        // Only status 200 counts as success: the shared list is cleared, a sticky
                        // event reports that activity was logged, and the adapter and counter are
                        // reset from the emptied list.
                        if (responseModelResponse?.code() == 200) {
                            loggedFoodInstance.clearScanList()
                            EventBus.getDefault().postSticky(ActivityLoggingNotifier(true))
                            fillAdapter(loggedFoodInstance.scanList)
                            // updateCounter uses requireView, which throws once the view is
                            // destroyed, so it is skipped then.
                            if (view != null) updateCounter(loggedFoodInstance.scanList.size)
                        } else {
                            try {
                                // Any other status passes the raw error body to
                                // AppUtils.errorFromServer; reading the bytes can throw
                                // IOException, which is only printed.
                                activity?.let { AppUtils.errorFromServer(responseModelResponse?.errorBody()!!.bytes(), it) }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The request can fail after the view is gone, and requireView would then
                        // throw.
                        if (view == null) return
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            // Offline, no request is made, so the progress bar shown by the click listener is
            // hidden here.
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            AppUtils.showWifiError()
        }
    }

    /**
     * Fills the product card with the product's image, name, calories and macros; a null product
     * changes nothing. The serving text joins quantity and unit with no space, so 100 and g become
     * 100g inside the measurement string. Each call replaces the add button's listener, so every
     * tap passes the most recently shown product to adapter.add.
     */
    private fun setProduct(product: FoodSearchModel?) {
        if (product != null) {
            requireView().findViewById<CardView>(R.id.productCv).visibility = View.VISIBLE
            AppUtils.setImageFromURL(product.imageUrl, requireView().findViewById(R.id.ivFoodImage), false)
            requireView().findViewById<AppCompatEditText>(R.id.etCaption).setText(product.name)
            requireView().findViewById<TextView>(R.id.tvCalories).text = product.calories.toString()
            requireView().findViewById<TextView>(R.id.tvMeasurement).text = String.format(getString(R.string.c_calories_measure), "${product.servingQty}${product.servingUnit}")
            requireView().findViewById<TextView>(R.id.tvCarbs).text = getString(R.string.value_gram, product.carbs.toString())
            requireView().findViewById<TextView>(R.id.tvProtein).text = getString(R.string.value_gram, product.protein.toString())
            requireView().findViewById<TextView>(R.id.tvFat).text = getString(R.string.value_gram, product.fat.toString())

            requireView().findViewById<TextView>(R.id.addTv).setOnClickListener {
                adapter.add(product)
            }
        }
    }

    /**
     * Only RESULT_OK results are parsed, so a cancelled scan does nothing. super is called in
     * every case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            val scanResult: IntentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            val gtin: String = scanResult.contents
            searchByGtin(gtin)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unlike updateFoods, this method shows the progress bar itself, and only when online, so the
     * offline branch has nothing to hide.
     */
    private fun searchByGtin(barcode: String) {
        if (AppUtils.isNetworkConnected()) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            ApiFactory.getApiService().searchByGtin(AppUtils.getApiLanguage(), barcode, SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<FoodSearchModel>>>() {
                    override fun onCompleted() {

                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<FoodSearchModel>>?) {
                        if (view == null) return
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        if (responseModelResponse?.code() == 200) {
                            // A 200 response whose result carries a gtin is shown on the product
                            // card. Otherwise the app moves to FoodCaloriesFragment, which relies
                            // on the host activity being MainActivity.
                            if (responseModelResponse.body()!!.result?.gtin != null) {
                                setProduct(responseModelResponse.body()!!.result)
                            } else {
                                (activity as MainActivity).replaceFrag(FoodCaloriesFragment())
                            }
                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse?.errorBody()!!.bytes(), requireActivity())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (view == null) return
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }
                })
        } else {
            AppUtils.showWifiError()
        }
    }

    /**
     * A count above 0 enables the submit layout at full opacity; 0 disables it and dims it to 0.2,
     * so an empty list cannot be sent. For example, 3 shows "3" and the layout can be tapped. This
     * needs a live view.
     */
    private fun updateCounter(counter: Int) {
        if (counter > 0){
            requireView().findViewById<LinearLayout>(R.id.countLayout).isEnabled = true
            requireView().findViewById<LinearLayout>(R.id.countLayout).alpha = 1.0F
        } else {
            requireView().findViewById<LinearLayout>(R.id.countLayout).isEnabled = false
            requireView().findViewById<LinearLayout>(R.id.countLayout).alpha = .2F
        }

        requireView().findViewById<TextView>(R.id.tvCounter).text = counter.toString()
    }

    companion object {
        const val PRODUCT = "product"

        /**
         * The product may be null, which setProduct treats as nothing to show.
         */
        fun newInstance(foodSearchModel: FoodSearchModel?) =
            ScanFoodFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PRODUCT, foodSearchModel)
                }
            }
    }

    /**
     * Must run after the view exists; it gives the newly inflated list a layout manager and the
     * fragment-scoped adapter.
     */
    fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
