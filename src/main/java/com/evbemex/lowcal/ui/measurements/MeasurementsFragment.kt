/*
 * Collects six body measurements from text fields, sends them to the app's server and, when the
 * user has turned Google Fit on, also writes the weight to Google Fit. A shared text watcher keeps
 * the log view and the `isEnabled` flag in step with the input. A click on the log view builds a
 * map of values and posts it through an Rx subscription. A 200 response either finishes at once or
 * goes fitSignIn → insertData, with a permission request and onActivityResult in between when
 * access is missing. Both finishing paths clear the fields and post a sticky
 * ActivityLoggingNotifier; the subscription is dropped in onDestroyView.
 */
package com.evbemex.lowcal.ui.measurements

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit

class MeasurementsFragment : Fragment() {

    /**
     * Built once on first use, so the account lookup, the permission check and the permission
     * request all use the same options.
     */
    private val fitnessOptions by lazy {
        FitnessOptions.builder().addDataType(DataType.AGGREGATE_WEIGHT_SUMMARY,1).build()
    }
    /**
     * Mirrors the log view's enabled state as set by the text watcher; the click handler reads it
     * before sending anything.
     */
    var isEnabled = false

    /**
     * Holds the server request so onDestroyView can unsubscribe it and its callbacks stop reaching
     * a view that no longer exists.
     */
    private var subscription: Subscription? = null

    override fun onDestroyView() {
        subscription?.unsubscribe()
        subscription = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_measurements, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The log view starts disabled and dimmed, because the watcher only runs after the first
        // edit.
        requireView().findViewById<TextView>(R.id.logTv)?.isEnabled = false
        requireView().findViewById<TextView>(R.id.logTv)?.alpha = 0.2f
        val textWatcher: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Runs after any edit in any of the six fields and reads all six again, so the button
            // state always reflects the whole form.
            override fun afterTextChanged(editable: Editable) {
                val weight = requireView().findViewById<EditText>(R.id.etCurrentWeight)?.text.toString()
                val chest = requireView().findViewById<EditText>(R.id.etChest)?.text.toString()
                val belly = requireView().findViewById<EditText>(R.id.etBelly)?.text.toString()
                val waist = requireView().findViewById<EditText>(R.id.etWaist)?.text.toString()
                val hips = requireView().findViewById<EditText>(R.id.etHips)?.text.toString()
                val arm = requireView().findViewById<EditText>(R.id.etArm)?.text.toString()

                // Logging is enabled only when every filled field holds a number and at least one
                // of them is not zero

                if ((weight.isEmpty() && chest.isEmpty() && belly.isEmpty() && waist.isEmpty() && hips.isEmpty() && arm.isEmpty())
                    || listOf(weight, chest, belly, waist, hips, arm).any { it.isNotEmpty() && it.toDoubleOrNull() == null })
                {
                    // Covers all fields empty or any filled field that is not a number. For
                    // example, chest "abc" lands here even if weight is "72".
                    isEnabled = false
                    requireView().findViewById<TextView>(R.id.logTv)?.isEnabled = false
                    requireView().findViewById<TextView>(R.id.logTv)?.alpha = 0.2f
                }
                else if ((weight.isNotEmpty() && weight.toDouble() != 0.0) || (chest.isNotEmpty() && chest.toDouble() != 0.0) || (belly.isNotEmpty() && belly.toDouble() != 0.0) || (waist.isNotEmpty() && waist.toDouble() != 0.0) || (hips.isNotEmpty() && hips.toDouble() != 0.0) || (arm.isNotEmpty() && arm.toDouble() != 0.0)) {
                    isEnabled = true
                    requireView().findViewById<TextView>(R.id.logTv)?.isEnabled = true
                    requireView().findViewById<TextView>(R.id.logTv)?.alpha = 1.0f
                }
                else
                {
                    isEnabled = false
                    requireView().findViewById<TextView>(R.id.logTv)?.isEnabled = false
                    requireView().findViewById<TextView>(R.id.logTv)?.alpha = 0.2f
                }
            }
        }

        // Listen to changes in the EditText fields

        requireView().findViewById<EditText>(R.id.etCurrentWeight)?.addTextChangedListener(textWatcher)
        // The same watcher instance is registered on every field, so editing any one of them
        // re-checks the whole form.
        requireView().findViewById<EditText>(R.id.etChest)?.addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.etBelly)?.addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.etWaist)?.addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.etHips)?.addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.etArm)?.addTextChangedListener(textWatcher)
        requireView().findViewById<TextView>(R.id.logTv)?.setOnClickListener {
            if (!AppUtils.isNetworkConnected()) {
                AppUtils.showWifiError()
            }
            else
            {
                // Guards against sending when the form is not in a valid state, even if a click
                // gets through.
                if (!isEnabled)  return@setOnClickListener
                val weight = requireView().findViewById<EditText>(R.id.etCurrentWeight)?.text.toString()
                val chest = requireView().findViewById<EditText>(R.id.etChest)?.text.toString()
                val belly = requireView().findViewById<EditText>(R.id.etBelly)?.text.toString()
                val waist = requireView().findViewById<EditText>(R.id.etWaist)?.text.toString()
                val hips = requireView().findViewById<EditText>(R.id.etHips)?.text.toString()
                val arm = requireView().findViewById<EditText>(R.id.etArm)?.text.toString()
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
                val data = HashMap<String, Double>()
                if (weight.isEmpty())
                    data["Weight"] = 0.0
                else
                    data["Weight"] = weight.toDouble()
                if (chest.isEmpty())
                    data["Chest"] = 0.0
                else
                    data["Chest"] = chest.toDouble()
                if (waist.isEmpty())
                    data["Waist"] = 0.0
                else
                    data["Waist"] =  waist.toDouble()
                if (hips.isEmpty())
                    data["Hips"] = 0.0
                else
                    data["Hips"] =  hips.toDouble()
                if (arm.isEmpty())
                    data["Arm"] = 0.0
                else
                    data["Arm"] =  arm.toDouble()
                if (belly.isEmpty())
                    data["Belly"] = 0.0
                else
                    data["Belly"] =  belly.toDouble()

                // The request runs on the IO scheduler and its callbacks on the main thread, so
                // the callbacks may touch views.
                subscription = ApiFactory.getApiService()
                    .addMeasurements(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(),data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :  Subscriber<Response<ResponseModel<String>>>() {
                        override fun onCompleted() {
                            // Uses the nullable `view` because the fragment's view may already be
                            // gone when the response arrives.
                            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                        }

                        override fun onError(e: Throwable) {
                            Log.d("error", e.message ?: "")
                            // onCompleted is not called after an error, so hide the progress here
                            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                            Toast.makeText(context,e.message, Toast.LENGTH_SHORT).show()

                        }

                        // `weight` is the text captured at click time. A non-200 response or a
                        // null one goes to the else branch.
                        override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                            when {
                                responseModelResponse?.code() == 200 -> {

                                    // Google Fit is written only when the preference is set and a
                                    // weight was entered. The fields are not cleared yet, because
                                    // insertFitnessData reads the weight field again.
                                    if (SharePreferencesUtils.getBoolean("google_fit_enabled") && weight.isNotEmpty())
                                    {
                                        fitSignIn()
                                    }
                                    else {
                                        requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                                        setDefaultValue()
                                        // Posted sticky so a subscriber that registers later still
                                        // receives the latest logging event.
                                        EventBus.getDefault().postSticky(
                                            ActivityLoggingNotifier(true)
                                        )
                                    }

                                }
                                else -> {
                                    // Reading the error body's bytes can throw IOException, and
                                    // that is caught here.
                                    try {
                                        val errorBody = responseModelResponse?.errorBody()
                                        AppUtils.errorFromServer(errorBody?.bytes(), activity)

                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    })




            }
        }
    }

    /**
     * Clearing the fields fires the text watcher, which then finds them all empty and disables the
     * log view again.
     */
    fun setDefaultValue()
    {
        requireView().findViewById<EditText>(R.id.etCurrentWeight)?.setText("")
        requireView().findViewById<EditText>(R.id.etChest)?.setText("")
        requireView().findViewById<EditText>(R.id.etBelly)?.setText("")
        requireView().findViewById<EditText>(R.id.etWaist)?.setText("")
        requireView().findViewById<EditText>(R.id.etHips)?.setText("")
        requireView().findViewById<EditText>(R.id.etArm)?.setText("")
    }

    /**
     * When access is already granted the weight is written at once. Otherwise the permission
     * screen is launched with request code 1, and its outcome comes back through onActivityResult.
     */
    fun fitSignIn()
    {
        if (oAuthPermissionsApproved())
        {
            insertData()
        }
        else
        {
            GoogleSignIn.requestPermissions(this, 1, getGoogleAccount(), fitnessOptions)
        }
    }

    /**
     * Returns an account tied to the given fitness options, which the Google Sign-In library
     * provides for extension use.
     */
    private fun getGoogleAccount() = GoogleSignIn.getAccountForExtension(requireContext(), fitnessOptions)

    private fun oAuthPermissionsApproved()= GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)

    /**
     * A RESULT_OK result continues to insertData, so the weight entered before the permission
     * screen is then written.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK)
        {
            insertData()
        }
    }

    /**
     * Success ends the same way as the non-Fit path in onNext: it hides progress, clears the
     * fields and posts the event. Failure shows the message and keeps the fields filled.
     */
    fun insertData()
    {
        val dataSet = insertFitnessData()
        Fitness.getHistoryClient(requireContext(), getGoogleAccount())
            .insertData(dataSet)
            .addOnSuccessListener {
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                setDefaultValue()
                EventBus.getDefault().postSticky(
                    ActivityLoggingNotifier(true)
                )
            }.addOnFailureListener {
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                Toast.makeText(context,it.message,Toast.LENGTH_SHORT).show()

            }
    }

    /**
     * Builds one raw weight data point from this app's own data source. The point covers today
     * from local midnight to now; for example, at 14:30 the interval runs from 00:00 to 14:30.
     */
    private fun insertFitnessData(): DataSet {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val startTime = cal.timeInMillis

        val myDataSource: DataSource = DataSource.Builder()
            .setAppPackageName(requireContext())
            .setDataType(DataType.TYPE_WEIGHT)
            .setType(DataSource.TYPE_RAW)
            .build()
        // This is read again from the field rather than passed in. It is only reached after a 200
        // response with a non-empty weight that the watcher has already validated as numeric.
        val weight = requireView().findViewById<EditText>(R.id.etCurrentWeight)?.text.toString().toFloat()
        val dataSet: DataSet = DataSet.builder(myDataSource)
            .add(
                DataPoint.builder(myDataSource)
                    .setField(Field.FIELD_WEIGHT, weight)
                    .setTimeInterval(startTime, Calendar.getInstance().timeInMillis,
                        TimeUnit.MILLISECONDS)
                    .build()
            )
            .build()
        return dataSet
    }
}
