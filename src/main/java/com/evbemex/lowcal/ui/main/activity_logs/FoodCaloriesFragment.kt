/*
 * Lets the user build a list of custom foods with calories, carbs, fat, protein and caption, and
 * upload it to the server. The list is read from and written back to the shared
 * LoggedFoodInstance, so entries survive while this fragment is recreated. Adding a row goes
 * through CaloriesAdapter, whose callback stores the new list and refreshes the counter. Tapping
 * the counter sends all rows under the "Custom" key. On a 200 reply the shared list is cleared and
 * a sticky ActivityLoggingNotifier(true) is posted on the default EventBus.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.activity_logs.FoodCalorie
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier
import com.evbemex.lowcal.ui.main.activity_logs.adapters.CaloriesAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException

import kotlinx.android.synthetic.main.fragment_food_calories.view.*

import org.greenrobot.eventbus.EventBus

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FoodCaloriesFragment : Fragment() {

    /**
     * Shared holder of the pending calorie list; the adapter callback writes to it and a
     * successful upload clears it.
     */
    private val loggedFoodInstance = LoggedFoodInstance.getLoggedFoodInstance()

    /**
     * The in-flight upload; the counter click checks it to block a second request, and
     * onDestroyView cancels it.
     */
    private var subscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.fragment_food_calories, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The recycler view is given the adapter before fillAdapter swaps in the stored list.
        initRecyclerView()
        val list = loggedFoodInstance.caloriesList
        fillAdapter(list)
        updateCounter(list.size)

        requireView().ivClose.setOnClickListener { fragmentManager?.popBackStackImmediate() }
        requireView().countLayout.setOnClickListener {
            // A subscription that still reports isUnsubscribed == false means a request is
            // running, so the tap is ignored; null or finished subscriptions let it through.
            if (subscription?.isUnsubscribed == false) return@setOnClickListener
            requireView().progressBar.visibility = View.VISIBLE
            updateFoods()
        }

        requireView().addTv.setOnClickListener {
            // Only calories and caption are required; carbs, fat and protein may be empty strings
            // in the created FoodCalorie.
            if (requireView().etCalories.text.toString().isNotEmpty() &&
                requireView().etCaption.text.toString().isNotEmpty()) {

                val calorie = FoodCalorie(
                    requireView().etCalories.text.toString(),
                    requireView().etCarbs.text.toString(),
                    requireView().etFat.text.toString(),
                    requireView().etCaption.text.toString(),
                    requireView().etProtein.text.toString()
                )
                adapter.add(calorie)
                // Fields are cleared only after a successful add, so a rejected entry keeps the
                // typed values.
                requireView().etCalories.text?.clear()
                requireView().etCaption.text?.clear()
                requireView().etCarbs.text?.clear()
                requireView().etFat.text?.clear()
                requireView().etProtein.text?.clear()
            } else {
                Toast.makeText(requireContext(), "You must fill the caption and calories", Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Built when the fragment is constructed, after loggedFoodInstance is set, so the callback can
     * use it. On every list change it stores the list in the shared instance and refreshes the
     * counter.
     */
    val adapter = CaloriesAdapter { list ->

        loggedFoodInstance.setCaloriesList(list)
        updateCounter(list.size)
    }

    private fun fillAdapter(list: ArrayList<FoodCalorie>) {
        // The old contents are emptied before the stored list replaces them, then the whole view
        // is redrawn.
        adapter.items.clear()
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    private fun updateCounter(counter: Int) {
        // With zero rows the counter is disabled and dimmed to 0.2 alpha, so an empty list cannot
        // be uploaded.
        if (counter > 0) {
            requireView().countLayout.isEnabled = true
            requireView().countLayout.alpha = 1f
        } else {
            requireView().countLayout.isEnabled = false
            requireView().countLayout.alpha = 0.2f
        }
        requireView().tvCounter.text = counter.toString()
    }

    private fun updateFoods() {
        if (AppUtils.isNetworkConnected()) {

            val map = HashMap<String, ArrayList<FoodCalorie>>()
            // The body is a map with a single "Custom" key holding every row currently in the
            // adapter.
            map["Custom"] = adapter.items


            subscription = ApiFactory.getApiService().updateCustomFoods(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                map
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        requireView().progressBar.visibility = View.GONE
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                        requireView().progressBar.visibility = View.GONE

                        // A null response or any status other than 200 falls through to
                        // server-error handling.
                        if (responseModelResponse != null && responseModelResponse.code() == 200) {

                            loggedFoodInstance.clearCaloriesList()
                            EventBus.getDefault().postSticky(ActivityLoggingNotifier(true))

                        } else {
                            try {
                                // If reading the error body throws IOException, it is only printed
                                // and no message is shown.
                                AppUtils.errorFromServer(responseModelResponse!!.errorBody()!!.bytes(), requireActivity())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            // The click handler already showed the progress bar, so it is hidden here when there
            // is no network.
            requireView().progressBar.visibility = View.GONE
            AppUtils.showWifiError()
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops the callbacks from calling requireView after the view is gone,
        // where it would throw.
        subscription?.unsubscribe()
        super.onDestroyView()
    }

    fun initRecyclerView() {
        requireView().recyclerView.layoutManager = LinearLayoutManager(requireContext())
        requireView().recyclerView.adapter = adapter
    }

}
