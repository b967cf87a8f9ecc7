/*
 * Runs a workout full-screen, one exercise at a time. onCreate reads the exercise list, start
 * position and workout id from the intent, restores the saved elapsed seconds, shows the current
 * exercise and starts a session counter that saves the elapsed seconds on every tick. The next
 * button marks the current exercise completed and advances. After the last one it clears the saved
 * progress, stops the session counter, asks the server for calories burnt, then sends the workout
 * update. A 200 reply switches the screen to a summary whose button opens LogWorkActivity.
 * Exercises with type id 1 also run their own countdown, started after a short delay through the
 * handler.
 */
package com.evbemex.lowcal.ui.main.workout

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.workout.CountCaloriesResponseModel
import com.evbemex.lowcal.network.models.workout.ExercisesModel
import com.evbemex.lowcal.network.models.workout.UpdateCountCaloriesModel
import com.evbemex.lowcal.network.models.workout.UpdateWorkoutModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException
import java.io.Serializable

import kotlinx.android.synthetic.main.activity_exercise_details.*

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ExercisesDetailsActivity : AppCompatActivity() {

    /**
     * Holds milliseconds, not seconds: a counter of 30 gives 30000, which becomes the countdown
     * length in counter().
     */
    private var timerSeconds = 0L

    /**
     * Countdown for the current timed exercise. It is replaced each time counter() runs.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Session-long timer whose ticks add to totalDuration.
     */
    private var countTimer: CountDownTimer? = null

    var exercises: ArrayList<ExercisesModel>? = null
    var position = 0
    var workoutId = 0
    /**
     * Elapsed session time in seconds, one per countTimer tick. It is sent to both server calls
     * and shown on the summary.
     */
    var totalDuration: Long = 0

    /**
     * Read by the delayed runnable, so moving to an untimed exercise within the 1250 ms delay
     * keeps the countdown from starting.
     */
    private var isCountDown = false
    /**
     * Once true, the next button opens LogWorkActivity instead of advancing.
     */
    private var isWorkoutDone = false

    private var viewDialog: LoaderDialog? = null

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        AppUtils.setStatusBarColor(this, R.color.transparent)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_exercise_details)

        // Returns the list, with the isCompleted and isActive flags changed during this session,
        // under "key_exercises". The list is assigned further down, but the click can only come
        // after onCreate.
        closeIv.setOnClickListener {
            val intent = Intent()
            intent.putParcelableArrayListExtra("key_exercises", exercises)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        exercises = intent.getParcelableArrayListExtra(EXERCISES)
        position = intent.getIntExtra(POSITION, 0)
        workoutId = intent.getIntExtra(WORKOUT_ID, 0)

        // Restores the saved duration, so an interrupted session keeps counting from where it
        // stopped.
        totalDuration = SharePreferencesUtils.getExerciseDuration()

        // setExercise reads exercises and position, so it must run after they are read from the
        // intent.
        setExercise()
        setupTimer()

        // getCaloriesBurnt dereferences this with !!, so it must exist before any click is
        // handled.
        viewDialog = LoaderDialog(this)

        btnNextExercise.setOnClickListener {
            if (isWorkoutDone) {
                val intent = Intent(this, LogWorkActivity::class.java)
                intent.putExtra("level_id", exercises?.get(position)?.levelId as Serializable?)
                startActivity(intent)
            } else {
                exercises?.get(position)?.isCompleted = true
                val nextPosition = position + 1
                // With 5 exercises at position 4, nextPosition is 5 and the session ends. If
                // exercises is null, size is null, the comparison is false and the else branch
                // runs.
                if (nextPosition == exercises?.size) {
                    // Clears the saved progress so the next session starts fresh. The
                    // totalDuration field keeps its value for the server calls.
                    SharePreferencesUtils.saveLastActiveExercise(0)
                    SharePreferencesUtils.saveExerciseDuration(0)
                    countTimer?.cancel()
                    getCaloriesBurnt()
                } else {
                    position += 1
                    exercises?.get(position)?.isActive = true
                    setExercise()
                    // Saves the id of the new active exercise, or 0 if it is absent.
                    SharePreferencesUtils.saveLastActiveExercise(exercises?.get(position)?.id ?: 0)
                }
            }
        }

        // setExercise hides the overlay and the next button, so a tap on the background is what
        // reveals the button.
        constraint.setOnClickListener {
            hiddenBackground.visibility = if (hiddenBackground.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            btnNextExercise.visibility = if (btnNextExercise.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        }

        // Hides the status bar through insetsController on API 30 and above, and through the
        // fullscreen flag on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Hides the controls, fills in the labels and GIF for the exercise at position, and for type
     * id 1 schedules its countdown.
     */
    fun setExercise() {

        hiddenBackground.visibility = View.INVISIBLE
        btnNextExercise.visibility = View.INVISIBLE

        val model = exercises?.get(position)
        nameTv.text = model?.title

        repeatCountTv.text = "${model?.counter} ${model?.counterType}"

        if (model?.type?.id == 1) {
            isCountDown = true
            // Throws if a type-1 exercise has no counter.
            timerSeconds = model.counter!!.toLong() * 1000
            // Cancels the running countdown and any pending start, so only one countdown drives
            // repeatCountTv.
            countDownTimer?.cancel()
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                if (isCountDown)
                    counter(model)
            }, 1250)
        } else {
            isCountDown = false
            countDownTimer?.cancel()
        }

        // Shows a 1-based number, so position 0 displays as 1.
        currentExercisesTv.text = String.format(getString(R.string.exercises_of), position + 1)
        totalExercisesTv.text = exercises?.size.toString()

        AppUtils.setGifFromURL(model?.imageUrl, ivExerciseGif, this)
    }

    /**
     * Builds the update from workoutId, the formatted "start_exercise" time, totalDuration and the
     * burnt calories (0 when result is null). On a 200 reply it turns the screen into the summary.
     */
    private fun updateWorkoutAPI(result: CountCaloriesResponseModel?) {

        viewDialog?.showDialog()

        val model = UpdateWorkoutModel(workoutId,
            AppUtils.convertMilisecondsToTime(SharePreferencesUtils.getLong("start_exercise")),
            totalDuration,
            result?.burntCalories ?: 0)

        ApiFactory.getApiService()
            .updateWorkout(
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

                    viewDialog?.hideDialog()
                    Toast.makeText(this@ExercisesDetailsActivity,e.message,Toast.LENGTH_SHORT).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {

                    viewDialog?.hideDialog()

                    if (responseModelResponse != null && responseModelResponse.code() == 200) {

                        // Stops background taps from toggling the overlay on the summary.
                        constraint.isEnabled = false
                        nextTv.text = getString(R.string.continue_)
                        completedLayout.visibility = View.VISIBLE
                        repeatTv.visibility = View.GONE
                        repeatCountTv.visibility = View.GONE
                        nameTv.visibility = View.GONE
                        currentExercisesTv.visibility = View.GONE
                        totalExercisesTv.visibility = View.GONE
                        closeIv.visibility = View.GONE

                        isWorkoutDone = true

                        caloriesTv.text = result?.burntCalories.toString()
                        exercisesTv.text = result?.exercisesCount.toString()
                        // setTime expects milliseconds, so the seconds are scaled. For example,
                        // 754 s gives 754000 ms, shown as 12 and 34.
                        setTime(totalDuration * 1000, minTv)

                    } else
                    {
                        try {
                            // A non-200 reply passes the error body bytes to
                            // AppUtils.errorFromServer. An IOException is only printed.
                            AppUtils.errorFromServer((responseModelResponse?.errorBody() as ResponseBody).bytes(), this@ExercisesDetailsActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()

                        }

                    }
                }
            })
    }

    /**
     * First of the two chained calls. On a 200 reply it hands the result to updateWorkoutAPI,
     * which shows the loader again.
     */
    private fun getCaloriesBurnt() {

        viewDialog!!.showDialog()

        val model =
            UpdateCountCaloriesModel(workoutId, totalDuration)

        ApiFactory.getApiService()
            .getCountCalories(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                model
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<CountCaloriesResponseModel>>>() {

                override fun onCompleted() {
                }

                override fun onError(e: Throwable) {

                    viewDialog?.hideDialog()
                    Toast.makeText(this@ExercisesDetailsActivity,e.message,Toast.LENGTH_SHORT).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<CountCaloriesResponseModel>>?) {

                    viewDialog?.hideDialog()

                    if (responseModelResponse != null && responseModelResponse.code() == 200) {

                        updateWorkoutAPI(responseModelResponse.body()?.result)

                    } else
                    {
                        // The loader was already hidden at the start of onNext, so this call
                        // repeats the hide.
                        viewDialog!!.hideDialog()
                        try {
                            AppUtils.errorFromServer((responseModelResponse?.errorBody() as ResponseBody).bytes(), this@ExercisesDetailsActivity)
                        } catch (e: IOException) {
                            e.printStackTrace()

                        }

                    }
                }
            })
    }

    /**
     * Back is ignored, so the screen closes only through closeIv or the activity it starts.
     */
    override fun onBackPressed() {
        //disable back button
    }

    /**
     * Cancels both timers and any pending countdown start, so no callback updates views after
     * destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        countTimer?.cancel()
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Minutes are taken modulo 60, so the hour part is dropped. For example, 3725000 ms shows 02
     * and 05.
     */
    private fun setTime(millisUntilFinished: Long, textView: TextView) {
        val seconds = (millisUntilFinished / 1000).toInt() % 60
        val minutes = (millisUntilFinished / (1000 * 60) % 60).toInt()
        textView.text = String.format(getString(R.string.timer_count), String.format("%02d", minutes), String.format("%02d", seconds))
    }

    /**
     * Ticks every second over timerSeconds. The label shows the remaining whole seconds modulo 60,
     * so 89999 ms shows 29. When the countdown finishes, the label shows the done text.
     */
    private fun counter(exercisesModel: ExercisesModel?) {
        countDownTimer = object : CountDownTimer(timerSeconds, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                repeatCountTv.text = "$seconds ${exercisesModel?.counterType}"
            }

            override fun onFinish() {
                repeatCountTv.setText(R.string.done_p)
            }
        }.start()
    }

    /**
     * Runs for at most one hour. Each tick adds one second and saves it, and onFinish does
     * nothing, so counting stops at that cap.
     */
    private fun setupTimer() {
        countTimer = object : CountDownTimer(60 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                totalDuration += 1
                SharePreferencesUtils.saveExerciseDuration(totalDuration)
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Intent extra keys the caller must use for the workout id, start index and exercise list.
     */
    companion object {

        const val WORKOUT_ID = "workout_id"
        const val POSITION = "position"
        const val EXERCISES = "exercises"
    }
}
