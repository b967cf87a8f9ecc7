/*
 * Decides where the app goes at launch and, on the way, uploads today's Google Fit data. On a
 * rooted device onCreate shows a dialog that only closes the screen. With no stored access token
 * it sends the user to LandingActivity. Otherwise it chains token validation and a
 * device-information update, then, if Fit is enabled, a permission check, an activity-calories
 * lookup and four Fit reads whose results are posted to the server. Network calls subscribe on the
 * RxJava io scheduler and deliver on the main thread, and navigation goes through intentTo, which
 * finishes this activity after starting the next.
 */
package com.evbemex.lowcal.ui.splash_screen

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.Session
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.request.SessionReadRequest
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.TokenModel
import com.evbemex.lowcal.network.models.TokenValidationModel
import com.evbemex.lowcal.network.models.activity_logs.SleepModel
import com.evbemex.lowcal.network.models.activity_logs.UpdateActivityModel
import com.evbemex.lowcal.network.models.dashboard.SubscriptionStatusModel
import com.evbemex.lowcal.network.models.profile.UpdateDeviceInformationModel
import com.evbemex.lowcal.network.models.settings.ActivityCaloriesModel
import com.evbemex.lowcal.network.models.settings.UpdateMeasurementsModel
import com.evbemex.lowcal.ui.landing_page.LandingActivity
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.views.ImageProgress
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers

/**
 * The only instance state is the two formatters' inputs and the lazy Fit options. The same options
 * object must reach the permission check, the permission request and every history or sessions
 * client, so that the granted scopes cover what is read.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Twelve-hour clock with an AM/PM marker in English, used for the activity time sent after the
     * calories read. A read finishing at 14:05 is sent as "02:05 PM".
     */
    val timeFormatter = SimpleDateFormat("hh:mm aaa", Locale.ENGLISH)
    val PERIOD_START_DATE_TIME = "2021-06-10T12:00:00Z"
    /**
     * Parsed once, when the activity object is constructed. It is the lower bound of the
     * sleep-session window, so sessions from any app since that moment are candidates.
     */
    private val periodStartMillis = millisFromRfc339DateString(PERIOD_START_DATE_TIME)
    /**
     * Every data type is requested read-only. Built on first use, which is the first permission
     * check or history read.
     */
    private val fitnessOptions: FitnessOptions by lazy {
        FitnessOptions.builder()
            .addDataType(
                DataType.TYPE_STEP_COUNT_DELTA,
                FitnessOptions.ACCESS_READ
            ) // daily steps
            .addDataType(
                DataType.AGGREGATE_STEP_COUNT_DELTA,
                FitnessOptions.ACCESS_READ
            ) // total steps
            .addDataType(
                DataType.TYPE_SLEEP_SEGMENT,
                FitnessOptions.ACCESS_READ
            ) // sleep segment
            .addDataType(
                DataType.AGGREGATE_WEIGHT_SUMMARY,
                FitnessOptions.ACCESS_READ
            ) // user weight
            .addDataType(
                DataType.TYPE_CALORIES_EXPENDED,
                FitnessOptions.ACCESS_READ
            ) // active calories
            .addDataType(
                DataType.AGGREGATE_CALORIES_EXPENDED,
                FitnessOptions.ACCESS_READ
            ) // active calories
            .build()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        AppUtils.setStatusBarColor(this, R.color.white)
        // The dialog cannot be cancelled, so the only way out is OK, which finishes the activity
        // without opening any other screen.
        if (CommonUtils.isRooted(this)){
            val alert = AlertDialog.Builder(this).create()
            alert.setButton(
                AlertDialog.BUTTON_POSITIVE,
                getString(R.string.ok),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    finish()
                })
            alert.setMessage("Your device is rooted")
            alert.setCancelable(false)
            alert.show()
        } else {
            // Reset to false on every launch that passes the root check, before any network call.
            SharePreferencesUtils.saveBoolean("is_device_paired", false)
            // Runs independently of the navigation chain below. Its result never blocks or changes
            // which screen opens next.
            getSubscriptionStatus()
            // TextUtils.isEmpty is true for null as well as "", so a missing token also leads to
            // the landing screen.
            if (!TextUtils.isEmpty(SharePreferencesUtils.getAccessToken())) {
                checkIfTokenIsActive()
            } else {
                // The token path calls the same view twice, with 0, 5000 and then 5000, 10000 as
                // its first two arguments. Here a single call covers both ranges before leaving.
                findViewById<ImageProgress>(R.id.loyaltyIv)?.animateProgress(0, 10000, 250, 50L, 300L)
                intentTo(LandingActivity::class.java)
            }
        }
    }

    /**
     * The pattern matches 'Z' as literal text, so the time is read in the device's default time
     * zone rather than UTC. "2021-06-10T12:00:00Z" becomes noon local time on that day. Because
     * this runs in a property initializer, a parse failure would surface when the activity is
     * constructed.
     */
    private fun millisFromRfc339DateString(dateString: String): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        return format.parse(dateString)!!.time
    }

    /**
     * Network errors are ignored. Only a 200 whose status id is 1 writes anything, and it writes
     * true. No branch here writes false, so an earlier stored true is kept.
     */
    private fun getSubscriptionStatus(){
        ApiFactory.getApiService().getSubscriptionStatus(AppUtils.getApiLanguage())
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<SubscriptionStatusModel>>>(){
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                }

                override fun onNext(r: Response<ResponseModel<SubscriptionStatusModel>>?) {
                    if (r != null && r.code() == 200) {
                        val body = r.body()
                        val result = body?.result
                        val subscriptionStatus = result?.status
                        val id = subscriptionStatus?.id
                        if (id != null && id.toInt() == 1){
                            SharePreferencesUtils.saveBoolean("is_payment", true)
                        }
                    }
                }
            })
    }

    /**
     * Fetches the server-side id that the uploaded activity will carry. A 200 starts the Fit reads
     * with that id, falling back to 0 when the body, result or id is missing. A non-200 status or
     * a transport error skips all Fit reads and opens MainActivity.
     */
    private fun getActivityCalories() {
        ApiFactory.getApiService()
            .getActivityCalorie(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken()
            )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<ActivityCaloriesModel>>>() {
                override fun onNext(m: Response<ResponseModel<ActivityCaloriesModel>>?) {
                    if (m != null && m.code() == 200) {
                       readHistoryData(m.body()?.result?.id ?: 0)
                    } else {
                        intentTo(MainActivity::class.java)
                    }
                }

                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    intentTo(MainActivity::class.java)
                }
            })
    }


    /**
     * First stage of the logged-in path. A 200 moves on to the device update, and a transport
     * error sends the user back to LandingActivity. Any other status passes the raw error body
     * bytes to AppUtils.errorFromServer.
     */
    private fun checkIfTokenIsActive() {
        findViewById<ImageProgress>(R.id.loyaltyIv)?.animateProgress(0, 5000, 10, 50L, 100L)
        val model = TokenValidationModel(SharePreferencesUtils.getAccessToken())
        ApiFactory.getApiService().tokenValidation(AppUtils.getApiLanguage(), model)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<TokenModel>>>() {
                override fun onError(e: Throwable) {
                    Log.e("error", e.message ?: "")
                    intentTo(LandingActivity::class.java)
                }

                override fun onNext(m: Response<ResponseModel<TokenModel>>?) {
                    if (m != null && m.code() == 200) {
                        updateDeviceInformation()
                    } else {
                        try {
                            AppUtils.errorFromServer(Objects.requireNonNull(m?.errorBody())?.bytes(), this@SplashActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onCompleted() {
                }

            })
    }

    /**
     * The model carries the constant 2, the stored push token and the current time zone. Any
     * outcome other than a 200, including a transport error, still opens MainActivity, so a failed
     * device update does not keep the user out.
     */
    private fun updateDeviceInformation() {
        val model = UpdateDeviceInformationModel(
            2,
            SharePreferencesUtils.getString("device_push_token"),
            AppUtils.getTimeZone()
        )
        ApiFactory.getApiService()
            .updateDeviceInformation(
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                AppUtils.getApiLanguage(),
                model
            )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                override fun onNext(m: Response<ResponseModel<String>>?) {
                    if (m != null && m.code() == 200) {
                        // The time zone is stored locally only after the server has accepted it.
                        SharePreferencesUtils.saveInteger("time_zone", AppUtils.getTimeZone())
                        findViewById<ImageProgress>(R.id.loyaltyIv)?.animateProgress(5000, 10000, 10, 50L, 100L)
                        // The Fit uploads run only when this stored flag is true. Otherwise the
                        // app opens directly after the device update.
                        if (SharePreferencesUtils.getBoolean("google_fit_enabled")){
                            fitSignIn()
                        } else {
                            intentTo(MainActivity::class.java)
                        }
                    } else {
                        intentTo(MainActivity::class.java)
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    intentTo(MainActivity::class.java)
                }
            })
    }

    /**
     * True only when the account bound to fitnessOptions already holds every scope listed there.
     * Otherwise a permission request is needed.
     */
    private fun oAuthPermissionsApproved(): Boolean {
        return GoogleSignIn.hasPermissions(getGoogleAccount(), fitnessOptions)
    }

    /**
     * A granted account goes straight to the calories lookup. A missing grant asks the user first.
     */
    private fun fitSignIn(){
        if (oAuthPermissionsApproved()) {
            getActivityCalories()
        } else {
            // Request code 1. The result arrives in onActivityResult, which uploads Fit data only
            // on RESULT_OK and otherwise opens MainActivity.
            GoogleSignIn.requestPermissions(this, 1, getGoogleAccount(), fitnessOptions)
        }
    }

    /**
     * Calling finish removes the splash screen from the back stack, so pressing Back in the next
     * screen does not return here. The fade pair replaces the default transition.
     */
    private fun intentTo(activity: Class<*>) {
        startActivity(Intent(this, activity))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Create and return a [DataReadRequest] for today's expended calories, aggregated in 30-minute buckets.
     */
    private fun queryFitnessData(): DataReadRequest {
        // Local midnight today is the start of the range and now is the end. At 09:40 the range is
        // 00:00 to 09:40 local time.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val startTime = cal.timeInMillis

        return DataReadRequest.Builder()
            .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
            .bucketByTime(30, TimeUnit.MINUTES)
            .setTimeRange(startTime, Calendar.getInstance().timeInMillis, TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Starts four independent Fit reads in parallel: daily steps, calories in buckets, today's
     * weight and sleep sessions. Each uploads its own result, failure listeners for the first
     * three do nothing, and only the sleep read moves on to another screen.
     */
    private fun readHistoryData(activityId: Int) {
        Fitness.getHistoryClient(this, GoogleSignIn.getAccountForExtension(this, fitnessOptions))
            .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
            .addOnSuccessListener { dataSet ->
                val totalSteps = dataSet.dataPoints.firstOrNull()?.getValue(Field.FIELD_STEPS)?.asInt() ?: 0
                if (totalSteps != 0) {
                    //add steps to server
                    saveStepsToServer(totalSteps)
                }

            }
            .addOnFailureListener {
            }


        Fitness.getHistoryClient(this, GoogleSignIn.getAccountForExtension(this, fitnessOptions))
            .readData(queryFitnessData())
            .addOnSuccessListener { response ->
                //calculate burned calories
                var totalCalories = 0.0
                // Each bucket contributes the calories of the first point in its first data set,
                // or 0.0 when it has none. Buckets at 120.5, empty and 80.0 sum to 200.5.
                response.buckets.forEach {
                    val cal = it.dataSets.firstOrNull()?.dataPoints?.firstOrNull()?.getValue(Field.FIELD_CALORIES)?.asFloat()?.toDouble() ?: 0.0
                    totalCalories += cal
                }

                // Workout minutes: buckets with more than 35 calories count as active
                var activeMin = 0
                // Repeats the same per-bucket calorie lookup as the sum above.
                response.buckets.forEach {
                    val cal = it.dataSets.firstOrNull()?.dataPoints?.firstOrNull()?.getValue(Field.FIELD_CALORIES)?.asFloat()?.toDouble() ?: 0.0
                    val min = it.getEndTime(TimeUnit.MINUTES) - it.getStartTime(TimeUnit.MINUTES)
                    // The comparison is strict, so a bucket with exactly 35 calories adds nothing.
                    // Full buckets of 40, 35 and 50 calories add 30 + 0 + 30 = 60 minutes.
                    val min2 = if (cal > 35){
                        min.toInt()
                    } else {
                        0
                    }
                    activeMin += min2
                }

                //add activity
                if (activeMin != 0){
                    // Calories are truncated by toLong, so 812.9 is sent as 812. The time is the
                    // moment of upload, formatted by timeFormatter. When no bucket passes the
                    // threshold, neither minutes nor calories are uploaded.
                    saveActivityToServer(UpdateActivityModel(activityId, timeFormatter.format(Calendar.getInstance().timeInMillis), activeMin.toLong(), totalCalories.toLong(), 3))
                }

            }
            .addOnFailureListener {
            }

        //add weight to server.
        Fitness.getHistoryClient(this, getGoogleAccount()).readData(queryWeightData())
            .addOnSuccessListener { response ->
                val weight = response.dataSets.firstOrNull()?.dataPoints?.firstOrNull()
                    ?.getValue(Field.FIELD_WEIGHT)?.asFloat()?.toDouble()

                // A missing weight point means nothing is sent for weight.
                if (weight != null) {
                    //add weight
                    saveMeasurementToServer(weight)
                }

            }.addOnFailureListener {
            }

        //add sleep to server.
        Fitness.getSessionsClient(this, getGoogleAccount())
            .readSession(
                SessionReadRequest.Builder().read(DataType.TYPE_SLEEP_SEGMENT).includeSleepSessions()
                    .readSessionsFromAllApps()
                    .setTimeInterval(
                        periodStartMillis,
                        Calendar.getInstance().timeInMillis,
                        TimeUnit.MILLISECONDS
                    )
                    .build()
            )
            .addOnSuccessListener { response ->
                if (response.sessions.isNotEmpty()) {
                    // Only the first returned session is sent. On the Fit path this sleep read
                    // alone decides navigation: no sessions or a failed read goes straight to MainActivity,
                    // otherwise MainActivity opens only after the sleep upload returns 200. The
                    // steps, calories and weight reads run alongside it and are not waited for.
                    val pair = getSessionStartAndEnd(response.sessions.firstOrNull())
                    // Only the clock times are kept. The dates of the session's start and end are
                    // dropped by the 12-hour format.
                    updateSleep(pair.first, pair.second)
                } else {
                    intentTo(MainActivity::class.java)
                }
            }
            .addOnFailureListener {
                intentTo(MainActivity::class.java)
            }
    }

    /**
     * Create and return a [DataReadRequest] for the latest weight recorded today.
     */
    private fun queryWeightData(): DataReadRequest {
        // Uses the same local-midnight-to-now window as queryFitnessData.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val startTime = cal.timeInMillis

        return DataReadRequest.Builder()
            .read(DataType.TYPE_WEIGHT)
            .setTimeRange(startTime, Calendar.getInstance().timeInMillis, TimeUnit.MILLISECONDS)
            .setLimit(1)
            .build()
    }

    /**
     * Returns the account bound to fitnessOptions. The weight and sleep reads use this, while the
     * steps and calories reads make the same getAccountForExtension call inline.
     */
    private fun getGoogleAccount(): GoogleSignInAccount =
        GoogleSignIn.getAccountForExtension(this, fitnessOptions)


    /**
     * The request code is not compared. The only request this activity starts is the Fit
     * permission request with code 1. Any result other than RESULT_OK, such as the user backing
     * out, skips the Fit reads and opens MainActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            getActivityCalories()
        } else {
            intentTo(MainActivity::class.java)
        }
    }

    /**
     * Sends the step count together with LogType 3. The value 3 matches the final argument of the
     * other Fit uploads in this class.
     */
    private fun saveStepsToServer(totalSteps: Int) {
        val map = HashMap<String, Int>()
        map["NumberOfSteps"] = totalSteps
        map["LogType"] = 3
        ApiFactory.getApiService().updateSteps(AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), map)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>(){
                override fun onCompleted() {
                }

                // Transport errors are dropped silently. Only a null response or a non-200 status
                // reaches AppUtils.errorFromServer.
                override fun onError(e: Throwable) {
                }

                override fun onNext(r: Response<ResponseModel<String>>?) {
                    if (r == null || r.code() != 200){
                        try {
                            AppUtils.errorFromServer(r?.errorBody()?.bytes(), this@SplashActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * Sends the model built from today's calorie buckets. A transport error shows its message as a
     * toast, and a non-200 status goes to AppUtils.errorFromServer. Neither outcome changes the
     * screen.
     */
    private fun saveActivityToServer(activityModel: UpdateActivityModel) {
        ApiFactory.getApiService().updateActivity(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(), activityModel)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>(){
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(this@SplashActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(r: Response<ResponseModel<String>>?) {
                    if (r == null || r.code() != 200){
                        try {
                            AppUtils.errorFromServer(r?.errorBody()?.bytes(), this@SplashActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * The weight fills the first slot and the other five are 0.0. A 72.5 reading becomes (72.5,
     * 0.0, 0.0, 0.0, 0.0, 0.0, 3).
     */
    private fun saveMeasurementToServer(value: Double) {
        val model = UpdateMeasurementsModel(
            value,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            3
        )
        ApiFactory.getApiService().addMeasurements(
            AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(), model
        )
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(this@SplashActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(r: Response<ResponseModel<String>>?) {
                    if (r == null || r.code() != 200) {
                        try {
                            AppUtils.errorFromServer(r?.errorBody()?.bytes(), this@SplashActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * This is the Fit path's navigation point. A 200 opens MainActivity, and a transport error
     * shows a toast and then opens MainActivity.
     */
    private fun updateSleep(startTime: String, endTime: String) {
        val sleepModel = SleepModel(
            startTime, endTime,
            3, 3
        )
        ApiFactory.getApiService().updateSleep(AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken(), sleepModel)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String>>>(){
                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {
                    Toast.makeText(this@SplashActivity, e.message, Toast.LENGTH_SHORT).show()
                    intentTo(MainActivity::class.java)
                }

                override fun onNext(r: Response<ResponseModel<String>>?) {
                    if (r != null && r.code() == 200){
                        intentTo(MainActivity::class.java)
                    } else {
                        try {
                            AppUtils.errorFromServer(r?.errorBody()!!.bytes(), this@SplashActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

            })
    }

    /**
     * Formats a session's start and end in milliseconds with the same 12-hour pattern as the
     * timeFormatter field. A session from 23:10 to 07:05 becomes "11:10 PM" and "07:05 AM".
     */
    private fun getSessionStartAndEnd(currentSession: Session?): Pair<String, String> {
        val timeFormatter = SimpleDateFormat("hh:mm aaa", Locale.ENGLISH)
        val start = timeFormatter.format(currentSession?.getStartTime(TimeUnit.MILLISECONDS))
        val end = timeFormatter.format(currentSession?.getEndTime(TimeUnit.MILLISECONDS))

        return start to end
    }
}
