/*
 * Lets the user pick a day and time for a workout reminder, schedules a local alarm for it and
 * sends the reminder to the server. The day and time text views open picker dialogs. Their
 * listeners write the chosen day into mCalendar, and the chosen hour and minute into notHour and
 * notMinute, setting isTimeSetFromPicker. On save with a network connection, scheduleNotification
 * runs before setReminder, so the local alarm is set before the server answers and nothing here
 * cancels it if the request fails. A 200 response opens MainActivity and finishes this task's
 * affinity; any other outcome keeps the user on this screen.
 */
package com.evbemex.lowcal.ui.main.workout

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.workout.WorkoutReminderModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.Constants
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.evbemex.lowcal.utils.remindme.AlarmReceiver
import com.evbemex.lowcal.utils.remindme.LocalData
import com.evbemex.lowcal.utils.remindme.NotificationScheduler
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LogWorkActivity : AppCompatActivity() {

    private var viewDialog: LoaderDialog? = null
    /**
     * Shared day format for both the shown day and the date sent in setReminder, so both read as
     * dd/MM/yyyy.
     */
    private var simplyDate: SimpleDateFormat? = null
    /**
     * Starts at the current instant; calDate changes only its year, month and day, and
     * scheduleNotification hands it to the scheduler.
     */
    private var mCalendar: Calendar? = null
    /**
     * Fixed when the activity is constructed, at now plus 100000 ms, about one minute forty
     * seconds ahead. It fills the default time text and gives the alarm hour and minute when no
     * time was picked; created at 14:05:00 it gives 14:06:40, so the alarm uses hour 14 and minute
     * 6.
     */
    private val currentTime = Calendar.getInstance().timeInMillis + 100000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_log_workout)
        AppUtils.setStatusBarColor(this, R.color.color_77d38b)

        viewDialog = LoaderDialog(this)
        simplyDate = SimpleDateFormat("dd/MM/yyyy")
        mCalendar = Calendar.getInstance()
        fillCurrentDateTime()

        findViewById<TextView>(R.id.dayTv).setOnClickListener {
            openDateDialog()
        }

        findViewById<TextView>(R.id.timeTv).setOnClickListener {
            openTimeDialog()
        }

        findViewById<FrameLayout>(R.id.btnSave).setOnClickListener {
            if (AppUtils.isNetworkConnected()) {
                viewDialog?.showDialog()
                // A picked time wins; otherwise hour and minute come from currentTime, with 0 used
                // if formatting gave null.
                if (isTimeSetFromPicker)
                    scheduleNotification(notHour, notMinute)
                else
                    scheduleNotification(
                        getHour(currentTime, true)?.toInt() ?: 0,
                        getHour(currentTime, false)?.toInt() ?: 0
                    )
                setReminder()
            } else {
                AppUtils.showWifiError()
            }
        }
    }

    private fun fillCurrentDateTime() {
        findViewById<TextView>(R.id.dayTv).text = AppUtils.getCurrentDate()
        findViewById<TextView>(R.id.timeTv).text = AppUtils.convertMilisecondsToTime(currentTime)
    }

    /**
     * The month arrives zero-based (0 is January), which matches Calendar.MONTH, so it is stored
     * as given.
     */
    private val calDate: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            mCalendar?.set(Calendar.YEAR, year)
            mCalendar?.set(Calendar.MONTH, month)
            mCalendar?.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            findViewById<TextView>(R.id.dayTv).text = simplyDate?.format(mCalendar?.time)
        }

    private fun openDateDialog() {
        val dialog = DatePickerDialog(
            this, calDate,
            mCalendar?.get(Calendar.YEAR) ?: 0,
            mCalendar?.get(Calendar.MONTH) ?: 0,
            mCalendar?.get(Calendar.DAY_OF_MONTH) ?: 0
        )
        // Past days cannot be chosen, while today stays selectable.
        dialog.datePicker.minDate = System.currentTimeMillis()
        dialog.show()
    }

    /**
     * Hour (0–23) and minute from the last time picked in the dialog; read only once
     * isTimeSetFromPicker is true.
     */
    private var notHour = 0
    private var notMinute = 0

    /**
     * "HH" gives the 24-hour clock hour (00–23) that the alarm needs and "mm" the minute, both as
     * two-digit strings. For 14:05 the results are "14" and "05".
     */
    fun getHour(milisec: Long, isHour: Boolean): String? {
        val simpleDateFormat: SimpleDateFormat = if (isHour)
            SimpleDateFormat("HH", Locale.ENGLISH)
        else
            SimpleDateFormat("mm", Locale.ENGLISH)
        return simpleDateFormat.format(milisec)
    }

    private fun openTimeDialog() {
        // The dialog opens at the current clock time, not at currentTime or the last picked value,
        // and in 12-hour mode because the last argument is false.
        val c = Calendar.getInstance()
        val mHour = c.get(Calendar.HOUR_OF_DAY)
        val mMinute = c.get(Calendar.MINUTE)
        TimePickerDialog(this,
            object : TimePickerDialog.OnTimeSetListener {
                override fun onTimeSet(
                    view: TimePicker, hourOfDay: Int,
                    minute: Int
                ) {
                    // Built without padding, so 14 and 5 give "14:5". The HH:mm parser still reads
                    // this, and "hh:mm aa" then formats it as "02:05 PM" in an English locale.
                    val _24HourTime = "$hourOfDay:$minute"
                    var _24HourDt: Date? = null
                    try {
                        _24HourDt = SimpleDateFormat("HH:mm").parse(_24HourTime)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val convertedTime =
                        SimpleDateFormat("hh:mm aa").format(_24HourDt)

                    // This display text is also what setReminder sends to the server as the time.
                    findViewById<TextView>(R.id.timeTv).text = convertedTime.toUpperCase()
                    notHour = hourOfDay
                    notMinute = minute
                    isTimeSetFromPicker = true

                }
            }, mHour, mMinute, false
        ).show()
    }

    /**
     * Set to true once a time is picked and never reset, so later saves keep using notHour and
     * notMinute.
     */
    private var isTimeSetFromPicker = false


    private fun scheduleNotification(selectedHour: Int, selectedMinute: Int) {
        // Hour and minute are written to the "workout" LocalData and then read back, so the
        // scheduled time is the one stored there. The first alarm is on the picked day.
        val prefsManager = LocalData(this, "workout")
        prefsManager.set_hour(selectedHour)
        prefsManager.set_min(selectedMinute)

        NotificationScheduler.setReminder(
            this,
            AlarmReceiver::class.java,
            0, mCalendar!!, prefsManager.get_hour(),
            prefsManager.get_min(), Constants.WORKOUT_NOTIFICATION
        )
    }

    private fun setReminder() {
        // Defaults to 0 when the starting intent has no LEVEL_ID extra.
        val id = intent.getIntExtra(LEVEL_ID, 0)
        val model = WorkoutReminderModel(
            simplyDate?.format(mCalendar?.time),
            findViewById<TextView>(R.id.timeTv).text.toString(), id
        )
        ApiFactory.getApiService()
            .setWorkoutReminder(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(), model
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<String?>?>?>() {
                override fun onNext(responseModelResponse: Response<ResponseModel<String?>?>?) {
                    viewDialog?.hideDialog()
                    // Only an exact 200 counts as success; any other code, other 2xx codes
                    // included, goes to the server error handling.
                    if (responseModelResponse?.code() == 200) {
                        val intent =
                            Intent(this@LogWorkActivity, MainActivity::class.java)
                        startActivity(intent)
                        // Finishing the affinity removes this screen and those below it in the
                        // task, so going back does not return here.
                        finishAffinity()
                    } else {
                        try {
                            AppUtils.errorFromServer(
                                responseModelResponse?.errorBody()!!.bytes(),
                                this@LogWorkActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                // Reached for transport or conversion failures, not HTTP error codes; the loader
                // is hidden and the exception message is shown.
                override fun onError(e: Throwable) {
                    viewDialog?.hideDialog()
                    Toast.makeText(
                        this@LogWorkActivity,
                        e.message, Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onCompleted() {}
            })
    }

    companion object {
        /**
         * Intent extra key for the level id that setReminder sends; starters must put an Int under
         * it.
         */
        const val LEVEL_ID = "level_id"
    }
}
