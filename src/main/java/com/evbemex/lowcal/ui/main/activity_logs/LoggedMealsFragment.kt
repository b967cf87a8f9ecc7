/*
 * Shows the meals saved in the shared LoggedFoodInstance and lets the user upload their ids. Each
 * fillAdapter call builds a new SavedMealsListAdapter whose callback replaces mealsList and
 * refreshes the counter. Tapping the counter sends the ids under the "Foods" key, unless a request
 * is already running. On a 200 reply the shared meals list is cleared, MainActivity is started,
 * and the activities in this task are finished.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import android.content.Intent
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
import com.evbemex.lowcal.network.models.activity_logs.FoodModel
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.main.activity_logs.adapters.SavedMealsListAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException

import kotlinx.android.synthetic.main.fragment_logged_meals.view.*

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoggedMealsFragment : Fragment() {

    /**
     * Source of the initial meals; it is cleared after a successful upload.
     */
    private val loggedFoodInstance = LoggedFoodInstance.getLoggedFoodInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return  inflater.inflate(R.layout.fragment_logged_meals, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment keeps its own reference, which the adapter callback later replaces.
        mealsList = loggedFoodInstance.mealsList
        fillAdapter(mealsList)
        updateCounter(mealsList.size)

        requireView().ivClose.setOnClickListener { fragmentManager?.popBackStackImmediate() }
        requireView().countLayout.setOnClickListener {
            // An active subscription means an upload is in progress, so repeated taps are ignored.
            if (subscription?.isUnsubscribed == false) return@setOnClickListener
            requireView().progressBar.visibility = View.VISIBLE
            updateFoods()
        }
    }

    override fun onDestroyView() {
        // Cancelling stops the callbacks from calling requireView once the view is destroyed.
        subscription?.unsubscribe()
        super.onDestroyView()
    }

    private var subscription: Subscription? = null

    /**
     * The meals the upload sends; only the adapter callback reassigns it after the initial load.
     * The shared instance is not updated by that callback.
     */
    var mealsList = ArrayList<FoodModel>()

    private fun fillAdapter(result: ArrayList<FoodModel>) {
        requireView().rvFood.layoutManager = LinearLayoutManager(requireContext())
        // A new adapter and layout manager are created on each call; the callback reports the
        // adjusted list.
        val adapter = SavedMealsListAdapter(requireContext(), object : SavedMealsListAdapter.Callback {
            override fun onControlMeal(list: ArrayList<FoodModel>) {
                mealsList = list
                updateCounter(mealsList.size)
            }

        }, result)
        requireView().rvFood.adapter = adapter
    }

    private fun updateCounter(counter: Int) {
        // With zero meals the counter is disabled and dimmed to 0.2 alpha, so nothing can be
        // uploaded.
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

            val map = HashMap<String, ArrayList<Int>>()

            // Presized to the meal count, since there is exactly one id per meal.
            val ids = ArrayList<Int>(mealsList.size)

            for (model in mealsList) {
                // A meal with a null id is sent as 0; for example, ids 5, null and 9 become [5, 0,
                // 9].
                ids.add(model.id ?: 0)
            }
            map["Foods"] = ids


            subscription = ApiFactory.getApiService().updateFoods(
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

                        // A null response or any status other than 200 goes to the error branch.
                        if (responseModelResponse != null && responseModelResponse.code() == 200) {

                            loggedFoodInstance.clearMealsList()
                            // Success opens a fresh MainActivity. finishAffinity then finishes
                            // this activity and those below it in the task that share its
                            // affinity, so the user cannot navigate back to them.
                            val intent = Intent(requireActivity(), MainActivity::class.java)
                            startActivity(intent)
                            requireActivity().finishAffinity()

                        } else {
                            try {
                                // An IOException while reading the error body is only printed.
                                AppUtils.errorFromServer(responseModelResponse!!.errorBody()!!.bytes(), requireActivity())
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            // Hides the progress bar the click handler showed, because no request is made without
            // a network.
            requireView().progressBar.visibility = View.GONE
            AppUtils.showWifiError()
        }
    }

}
