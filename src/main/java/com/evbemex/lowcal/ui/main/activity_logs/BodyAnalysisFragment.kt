/*
 * Shows a body-composition reading from a paired scale, compares it with the last values stored on
 * the server, and uploads it on request. Setup loads the last measurements and then, chained, the
 * list of body types. Readings arrive as EventBus events while the fragment is resumed.
 * fillBodyData stores the reading, derives fatFree, skeletalMuscle and bodyTypeId, and fills the
 * views. The log button sends everything to the server. On success, it either tells MainActivity
 * or, when Google Fit is enabled, gets Fit permission and writes today's weight.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import aicare.net.cn.iweightlibrary.entity.BodyFatData
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.activity_logs.MeasurementsModel
import com.evbemex.lowcal.network.models.landing.ProgramsModel
import com.evbemex.lowcal.network.models.profile.LastMeasurementsModel
import com.evbemex.lowcal.notifiers.MeasurementsNotifier
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_body_analysis.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BodyAnalysisFragment : Fragment() {
    /**
     * Null until lastBodyAnalysisAPI gets a 200. fillBodyData treats a null model or a
     * non-positive field as having no baseline.
     */
    private var lastMeasurements: LastMeasurementsModel? = null
    /**
     * Indexed by getBodyType with 0 to 4. Null until bodyTypesAPI succeeds, in which case body
     * type names come out empty.
     */
    private var allBodyTypes: ArrayList<ProgramsModel>? = null
    /**
     * Set as a side effect of getBodyType and sent by updateMeasurements. It stays 0 while the
     * body types list is missing.
     */
    private var bodyTypeId: Int = 0
    /**
     * Latest scale reading. The log click does nothing while this is null.
     */
    private var bodyFatData: BodyFatData? = null

    /**
     * Both values are derived in fillBodyData and uploaded with the reading, so they always belong
     * to the current bodyFatData.
     */
    private var fatFree: Double = 0.0
    private var skeletalMuscle: Double = 0.0

    /**
     * The same options object is used for the account lookup, the permission check and the
     * permission request, so all three agree on write access to weight data.
     */
    private val fitnessOptions: FitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(DataType.AGGREGATE_WEIGHT_SUMMARY, FitnessOptions.ACCESS_WRITE)
            .build()
    }

    var loaderDialog: LoaderDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_body_analysis, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must be created before lastBodyAnalysisAPI, which shows it.
        loaderDialog = LoaderDialog(requireActivity())
        checkIfPaired()
        lastBodyAnalysisAPI()

        // This disables the button even when checkIfPaired just enabled it. onResume runs
        // checkIfPaired again afterwards, which re-enables it for a paired device.
        controlLog(false)

        tvPairNow.setOnClickListener {
            // The pairing screen opens only when no device is connected. Its result comes back
            // under REQUEST_DEVICE.
            if (!MainActivity.isDevConnected()) {
                val i = Intent(requireContext(), PairDeviceActivity::class.java)
                startActivityForResult(i, REQUEST_DEVICE)
            }
        }

        logTv.setOnClickListener {
            if (bodyFatData != null) {
                if (AppUtils.isNetworkConnected()) {
                    // The progress bar stays visible until the upload chain ends. It is hidden in
                    // each error branch, after a non-Fit success, and in the Fit insert listeners.
                    progressBar?.visibility = View.VISIBLE
                    updateMeasurements()
                } else
                    AppUtils.showWifiError()
            }
        }
    }

    private fun checkIfPaired() {
        // When unpaired, only the message changes and the pair button stays visible.
        if (!SharePreferencesUtils.getBoolean("is_device_paired")) {
            tvLoading?.text = getString(R.string.no_paired_device)
        } else {
            controlLog(true)

            tvPairNow?.visibility = View.GONE
            tvLoading?.text = getString(R.string.body_analysis_message)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause means readings are delivered only while
        // the fragment is resumed. A reading sent while it is paused is not received.
        EventBus.getDefault().register(this)
        checkIfPaired()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any request code other than REQUEST_DEVICE is treated as the Fit permission result;
     * fitSignIn uses code 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_DEVICE -> {
                if (resultCode == Activity.RESULT_OK)
                    checkIfPaired()
            }
            else -> {
                // Google Fit permission request
                if (resultCode == Activity.RESULT_OK) {
                    insertData()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * First of two chained loads. The loader shown here is hidden by bodyTypesAPI, or here on an
     * error or a non-200 response.
     */
    fun lastBodyAnalysisAPI() {
        if (AppUtils.isNetworkConnected()) {
            loaderDialog?.showDialog()
            ApiFactory.getApiService().getLastBodyAnalysis(
                AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<LastMeasurementsModel>>>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        loaderDialog?.hideDialog()
                        Log.e("error", e.message.orEmpty())
                    }

                    override fun onNext(response: Response<ResponseModel<LastMeasurementsModel>>?) {
                        if (response?.code() == 200) {
                            lastMeasurements = response.body()?.result
                            // Chained rather than run in parallel, so the loader stays up until
                            // both requests have answered.
                            bodyTypesAPI()
                        } else {
                            loaderDialog?.hideDialog()
                            try {
                                AppUtils.errorFromServer(response?.errorBody()?.bytes(), activity)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }

                    }

                })
        } else
            AppUtils.showWifiError()
    }

    fun bodyTypesAPI() {
        ApiFactory.getApiService().getAllBodyTypes(
            AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Log.e("error", e.message.orEmpty())
                }

                override fun onNext(response: Response<ResponseModel<ArrayList<ProgramsModel>>>?) {
                    // Hidden before checking the code, so it closes on success and failure alike.
                    loaderDialog?.hideDialog()
                    if (response?.code() == 200) {
                        allBodyTypes = response.body()?.result
                    } else {
                        try {
                            AppUtils.errorFromServer(response?.errorBody()?.bytes(), activity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }

                }

            })
    }

    /**
     * Delivered on the main thread because fillBodyData writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MeasurementsNotifier) {
        fillBodyData(event.mValue)
    }

    /**
     * Each delta is current minus last, with Locale.CANADA so the decimal separator is a period.
     * For example, weight 72.4 against a last weight of 70.0 gives "2.4" plus the kg suffix.
     */
    private fun fillBodyData(data: BodyFatData) {
        bodyFatData = data

        // Compare with the last measurements from the server
        tvWeight.text = "${data.weight}${getString(R.string.kg)}"
        // A missing or zero baseline gives 0.0, so the empty-field text is shown instead of a
        // delta.
        if ((lastMeasurements?.lastWeight ?: 0.0) > 0.0) {
            val plusWeight = data.weight - lastMeasurements!!.lastWeight
            tvPlusWeight?.text = String.format(Locale.CANADA, "%.1f", plusWeight) + getString(R.string.kg)
        } else
            tvPlusWeight?.text = getString(R.string.field_empty)

        if ((lastMeasurements?.lastBodyFat ?: 0.0) > 0.0) {
            val plusBodyFat = data.bfr - lastMeasurements!!.lastBodyFat
            // The sign only chooses between the two format strings. A negative value already
            // carries its own minus sign from %.1f.
            if (plusBodyFat >= 0)
                tvBodyFat?.text =
                    String.format(getString(R.string.percent_value), String.format(Locale.CANADA, "%.1f", plusBodyFat))
            else
                tvBodyFat?.text =
                    String.format(
                        getString(R.string.percent_value_2),
                        String.format(Locale.CANADA, "%.1f", plusBodyFat)
                    )
        } else
            tvBodyFat?.text = getString(R.string.field_empty)

        if ((lastMeasurements?.lastBMI ?: 0.0) > 0.0) {
            val plusBMI = data.bmi - lastMeasurements!!.lastBMI
            tvPlusBMI?.text = String.format(Locale.CANADA, "%.1f", plusBMI)
        } else
            tvPlusBMI?.text = getString(R.string.field_empty)
        tvBMI?.text = data.bmi.toString()
        tvPlusBodyFat?.text = String.format(getString(R.string.percent_value), data.bfr.toString())
        tvSubscriptions?.text = String.format(getString(R.string.percent_value), data.sfr.toString())
        tvVisceral?.text = "${data.uvi}${getString(R.string.kg)}"
        tvFinalWeight?.text = "${data.weight}${getString(R.string.kg)}"

        tvMuscleMass?.text = "${data.rom}${getString(R.string.kg)}"
        tvBoneMass?.text = "${data.bm}${getString(R.string.kg)}"
        tvProtein?.text = String.format(getString(R.string.percent_value), data.pp.toString())

        tvBMR.text = data.bmr.toString()

        tvMetabolicAge?.text = data.bodyAge.toString()

        // Weight 80 with bfr 25 gives 80 × 0.75 = 60.0.
        fatFree = data.weight * ((100.0 - data.bfr) / 100.0)
        // rom 30 with weight 80 gives 37.5. A weight of 0 makes this Double division give Infinity
        // or NaN.
        skeletalMuscle = (data.rom / data.weight) * 100.0

        tvBodyWater?.text = String.format(Locale.CANADA, "%.1f", data.vwc)
        tvFatFree?.text = String.format(Locale.CANADA, "%.1f", fatFree) + getString(R.string.kg)
        tvSkeletalMuscle?.text = String.format(Locale.CANADA, "%.1f", skeletalMuscle)
        // Also sets bodyTypeId, which is why this runs before any upload.
        tvBodyType?.text = getBodyType(data.bmi)

        // Swaps the pairing card for the measurement panel once a reading exists.
        pairingCv?.visibility = View.GONE
        clMeasurements?.visibility = View.VISIBLE

    }

    /**
     * id first holds the stored gender id, which is 0 when user data or gender is missing, and is
     * then reused as the list index. Gender 1 uses cut-offs of 19, 25, 31 and 40; all others use
     * 18, 24, 29 and 38. For example, BMI 24.5 gives index 1 for gender 1 but index 2 otherwise.
     * The else branches catch NaN, where every comparison is false.
     */
    private fun getBodyType(bmi: Double): String {
        var id = 0

        if (SharePreferencesUtils.getUserData() != null)
            if (SharePreferencesUtils.getUserData()?.gender != null)
                id = SharePreferencesUtils.getUserData()?.gender!!.id

        // Gender id 1 uses its own BMI ranges; the result is the index into the body types
        when (id) {
            1 -> {
                when {
                    bmi <= 19 -> id = 0
                    bmi > 19.0 && bmi <= 25.0 -> id = 1
                    bmi > 25.0 && bmi <= 31.0 -> id = 2
                    bmi > 31.0 && bmi <= 40.0 -> id = 3
                    bmi > 40.0 -> id = 4
                    else -> id = 0
                }
            }
            else -> {
                when {
                    bmi <= 18 -> id = 0
                    bmi > 18.0 && bmi <= 24.0 -> id = 1
                    bmi > 24.0 && bmi <= 29.0 -> id = 2
                    bmi > 29.0 && bmi <= 38.0 -> id = 3
                    bmi > 38.0 -> id = 4
                    else -> id = 0
                }
            }
        }

        // The list needs at least id + 1 entries. A null list yields an empty name and a
        // bodyTypeId of 0.
        val typeName = allBodyTypes?.get(id)?.name ?: ""
        bodyTypeId = allBodyTypes?.get(id)?.id ?: 0

        return typeName
    }

    /**
     * Reached only from the log click after its null check, so bodyFatData is set. Any missing
     * field defaults to 0.
     */
    private fun updateMeasurements() {
        if (AppUtils.isNetworkConnected()) {
            val model = MeasurementsModel(
                bodyFatData?.weight ?: 0.0,
                bodyFatData?.bfr ?: 0.0,
                bodyFatData?.bmi ?: 0.0,
                fatFree,
                bodyFatData?.sfr ?: 0.0,
                bodyFatData?.uvi ?: 0,
                bodyFatData?.vwc ?: 0.0,
                skeletalMuscle,
                bodyFatData?.rom ?: 0.0,
                bodyFatData?.bm ?: 0.0,
                bodyFatData?.pp ?: 0.0,
                bodyFatData?.bmr!!.toInt(),
                bodyFatData?.bodyAge ?: 0,
                bodyTypeId
            )

            ApiFactory.getApiService().updateBodyAnalysis(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                model
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        progressBar?.visibility = View.GONE
                        Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(response: Response<ResponseModel<String>>?) {
                        // Only a 200 counts as success. On the Fit path the progress bar is left
                        // for the insertData listeners to hide.
                        if (response?.code() == 200) {
                            if (SharePreferencesUtils.getBoolean("google_fit_enabled")) {
                                fitSignIn()
                            } else {
                                progressBar?.visibility = View.GONE
                                (activity!! as MainActivity).setMeasurements()
                            }

                        } else {
                            progressBar?.visibility = View.GONE
                            try {
                                AppUtils.errorFromServer(response?.errorBody()?.bytes(), activity)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }

                    }

                })
        } else
            AppUtils.showWifiError()
    }

    /**
     * A disabled button is dimmed to 20% opacity, and an enabled one is restored to full opacity.
     */
    fun controlLog(enable: Boolean) {
        logTv?.isEnabled = enable
        if (enable)
            logTv?.alpha = 1F
        else
            logTv?.alpha = 0.2F
    }

    /**
     * Google Fit
     */
    private fun fitSignIn() {
        // If access is already granted, the data is inserted at once. Otherwise the permission
        // dialog is launched with request code 1, and approval comes back through onActivityResult
        // to insertData.
        if (oAuthPermissionsApproved()) {
            insertData()
        } else {
            GoogleSignIn.requestPermissions(
                this,
                1,
                getGoogleAccount(),
                fitnessOptions
            )
        }
    }

    /**
     * Returns an account scoped to fitnessOptions. The permission check and the History client
     * both use it.
     */
    private fun getGoogleAccount(): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(requireContext(), fitnessOptions)

    private fun oAuthPermissionsApproved() =
        GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)


    /**
     * Writes one DataSet. Success hides the progress bar and calls MainActivity.setMeasurements,
     * and failure shows the exception message.
     */
    fun insertData() {
        val bodyWeightSet = insertFitnessData()
        Fitness.getHistoryClient(requireContext(), getGoogleAccount())
            .insertData(bodyWeightSet)
            .addOnSuccessListener(object : OnSuccessListener<Void> {
                override fun onSuccess(aVoid: Void?) {
                    progressBar?.visibility = View.GONE
                    (requireActivity() as MainActivity).setMeasurements()
                }
            })
            .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception: Exception) {
                    progressBar?.visibility = View.GONE
                    Toast.makeText(requireContext(), exception.message, Toast.LENGTH_SHORT).show()
                }
            })


    }

    /**
     * The single weight point spans local midnight today to now. For example, at 14:30 the
     * interval is 00:00 to 14:30. The weight falls back to 0F if no reading is stored.
     */
    private fun insertFitnessData(): DataSet {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0

        val todayTime = cal.timeInMillis

        val weightDataSource = DataSource.Builder()
            .setAppPackageName(requireContext())
            .setDataType(DataType.TYPE_WEIGHT)
            .setType(DataSource.TYPE_RAW)
            .build()

        val mWeight = bodyFatData?.weight?.toFloat()

        val mWeightPoint = DataPoint.builder(weightDataSource)
            .setField(Field.FIELD_WEIGHT, mWeight ?: 0F)
            .setTimeInterval(todayTime, Calendar.getInstance().timeInMillis, TimeUnit.MILLISECONDS)
            .build()
        return DataSet.builder(weightDataSource)
            .add(mWeightPoint)
            .build()
    }

    companion object {
        /**
         * Request code for the pairing screen; it differs from the 1 used for the Fit permission
         * request.
         */
        const val REQUEST_DEVICE = 4
    }

}
