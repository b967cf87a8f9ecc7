/*
 * Loads the user's daily meals, shows them in a list and, on save, sends the meals back as the
 * adapter holds them. getDailyMeals fills the adapter. The save button reads the adapter's items,
 * and updateDailyMeals posts the id and eating time of every meal. After a 200 reply, the meals
 * with reminders on are passed to NotificationScheduler and the screen closes. On a failure the
 * screen stays open so the user can save again.
 */
package com.evbemex.lowcal.ui.settings

import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.profile.DailyMealsModel
import com.evbemex.lowcal.network.models.settings.DailyMealsRequestModel
import com.evbemex.lowcal.network.models.settings.MealsModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.settings.adapter.MealReminderAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.evbemex.lowcal.utils.remindme.NotificationScheduler
import java.io.IOException
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MealRemindersActivity : AppCompatActivity() {

    /**
     * Shown while either request is running and hidden in both onNext and onError.
     */
    var loaderDialog: LoaderDialog? = null
    /**
     * Empty until fillAdapter swaps in the loaded meals, so a save tapped before the load finishes
     * finds no reminders and sends nothing.
     */
    var adapter: MealReminderAdapter =
        MealReminderAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_meal_reminder)

        // Leaves without sending anything to the server.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }

        loaderDialog = LoaderDialog(this)
        getDailyMeals()

        findViewById<FrameLayout>(R.id.btnSave).setOnClickListener {
            // Saves only when at least one meal has its reminder switched on
            if (adapter.items.any { it.isReminder }) {
                // ArrayList copies the list of meals at the moment of the tap; the meal objects
                // themselves are still shared with the adapter.
                updateDailyMeals(ArrayList(adapter.items))
            }
        }
    }

    private fun getDailyMeals() {
        if (loaderDialog != null)
            loaderDialog!!.showDialog()
        // Same threading as the save: the call runs on IO and the callbacks that touch the dialog
        // and views run on the main thread.
        ApiFactory.getApiService().getDailyMeals(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken()
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<Response<ResponseModel<ArrayList<DailyMealsModel>>>>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (loaderDialog != null)
                        loaderDialog!!.hideDialog()
                    Toast.makeText(
                        this@MealRemindersActivity,
                        e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<DailyMealsModel>>>?) {
                    if (loaderDialog != null)
                        loaderDialog!!.hideDialog()
                    // A 200 reply fills the list, using an empty list when the body or result is
                    // missing; other codes go to AppUtils.errorFromServer with the raw error body,
                    // and an IOException while reading it is only printed.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        fillAdapter(responseModelResponse.body()?.result ?: ArrayList())
                    } else
                        try {
                            AppUtils.errorFromServer(
                                responseModelResponse!!.errorBody()!!.bytes(),
                                this@MealRemindersActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                }
            })
    }

    private fun fillAdapter(result: ArrayList<DailyMealsModel>) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // Replacing the field matters because the save button reads adapter.items, not the
        // RecyclerView.
        adapter = MealReminderAdapter(result)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun updateDailyMeals(dailyMeals: List<DailyMealsModel>) {
        if (loaderDialog != null)
            loaderDialog!!.showDialog()
        // Every meal goes into the request, whether its reminder is on or off, and each is reduced
        // to its id and eating time; three meals with two reminders send three entries.
        val requestModel =
            MealsModel(dailyMeals.map { DailyMealsRequestModel(it.id, it.eatingTime) })
        ApiFactory.getApiService().updateDailyMeals(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(),
            requestModel
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (loaderDialog != null)
                        loaderDialog!!.hideDialog()
                    Log.e("error", e.message ?: e.toString())
                    Toast.makeText(
                        this@MealRemindersActivity,
                        e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                    if (loaderDialog != null)
                        loaderDialog!!.hideDialog()
                    // Notifications are set up only after the server accepts the times; in the
                    // three-meal example, two entries reach the scheduler. A non-200 reply only
                    // hides the loader.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        // Schedules notifications only for meals with reminders enabled
                        NotificationScheduler.setUpNotifications(
                            this@MealRemindersActivity,
                            dailyMeals.filter { it.isReminder }
                                .map { DailyMealsRequestModel(it.id, it.eatingTime) } as ArrayList<DailyMealsRequestModel>)
                        // Closes only on success; errors leave the screen open for another try.
                        finish()
                    }
                }
            })
    }
}
