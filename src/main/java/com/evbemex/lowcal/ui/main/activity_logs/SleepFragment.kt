/*
 * Lets the user log a night's sleep by picking start and end times in time-picker dialogs and a
 * sleep quality on a seek bar, then sending them to the server. onCreateView requests the quality
 * ranks, whose reply fills the seek bar. onActivityCreated wires the pickers and the log button.
 * The log button stays disabled until both times are picked, and each picker can reset the other
 * time. updateSleep sends the displayed time strings and the selected rank id, and a success posts
 * a sticky ActivityLoggingNotifier. Both requests are held in one CompositeSubscription that is
 * cleared when the view is destroyed.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.activity_logs.SleepModel
import com.evbemex.lowcal.network.models.landing.ProgramsModel
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class SleepFragment : Fragment() {

    /**
     * Set once the user picks that time and cleared when the other picker resets it; both must be
     * true for controlLog to enable the log button.
     */
    var startFilled = false
    var endFilled = false
    /**
     * Id of the selected quality rank sent in SleepModel; 0 until ranks load, then the first
     * rank's id until the seek bar moves.
     */
    var sleepRankId = 0
    /**
     * Also produces the strings sent to the server, because updateSleep reads the text views; e.g.
     * 22:30 becomes "10:30 PM", with English AM/PM whatever the app language.
     */
    val timeFormatter = SimpleDateFormat("hh:mm aaa", Locale.ENGLISH)
    /**
     * Both calendars start on the same date and only hour and minute change, so before/after
     * compare times within one day.
     */
    var calendarStart = Calendar.getInstance()
    var calendarEnd = Calendar.getInstance()
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sleep, container, false)
        getAllSleepRanks()
        return view
    }

    override fun onDestroyView() {
        // A reply after this would reach a fragment without its view, so the requests still
        // running are released here.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Disabled until both times are chosen.
        controlLog(false)
        view!!.findViewById<CardView>(R.id.startCv).setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                val timePickerDialog = TimePickerDialog(requireContext(), object : TimePickerDialog.OnTimeSetListener{

                    override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
                        calendarStart.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendarStart.set(Calendar.MINUTE, minute)
                        // A start later than the end resets the end to 12:00 AM and marks it
                        // unpicked, e.g. end 07:00 then start 23:00; choosing start first and end
                        // second avoids this for overnight sleep.
                        if (calendarStart.after(calendarEnd)) {
                            calendarEnd.set(Calendar.HOUR_OF_DAY, 0)
                            calendarEnd.set(Calendar.MINUTE, 0)
                            view!!.findViewById<TextView>(R.id.endTimeTv).text = timeFormatter.format(calendarEnd.time)
                            endFilled = false
                        }
                        view!!.findViewById<TextView>(R.id.startTimeTv).text = timeFormatter.format(calendarStart.time)
                        startFilled = true
                        controlLog(startFilled && endFilled)
                    }

                }, calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE), false)
                timePickerDialog.show()
            }

        })
        view!!.findViewById<CardView>(R.id.endCv).setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                val timePickerDialog = TimePickerDialog(requireContext(), object : TimePickerDialog.OnTimeSetListener{

                    override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
                        calendarEnd.set(Calendar.HOUR_OF_DAY, hourOfDay)
                        calendarEnd.set(Calendar.MINUTE, minute)
                        // Hours from start to end, with the end taken on the next day
                        val disHours = (calendarEnd.timeInMillis + 86400000L - calendarStart.timeInMillis) / 3600000L
                        // Only an end before the start that is more than 12 hours away overnight
                        // resets the start to 12:00 AM and marks it unpicked; an end after the
                        // start is always kept.
                        if (calendarEnd.before(calendarStart) && disHours > 12) {
                            calendarStart.set(Calendar.HOUR_OF_DAY, 0)
                            calendarStart.set(Calendar.MINUTE, 0)
                            view!!.findViewById<TextView>(R.id.startTimeTv).text = timeFormatter.format(calendarStart.time)
                            startFilled = false
                        }
                        endFilled = true
                        controlLog(startFilled && endFilled)
                        view!!.findViewById<TextView>(R.id.endTimeTv).text = timeFormatter.format(calendarEnd.time)
                    }

                }, calendarEnd.get(Calendar.HOUR_OF_DAY), calendarEnd.get(Calendar.MINUTE), false)
                timePickerDialog.show()
            }

        })
        view!!.findViewById<TextView>(R.id.logTv).setOnClickListener(object : View.OnClickListener{

            override fun onClick(v: View?) {
                // The progress bar shown here is hidden by either callback of the request in
                // updateSleep.
                if (AppUtils.isNetworkConnected()) {
                    view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    updateSleep()
                } else {
                    AppUtils.showWifiError()
                }
            }
        })
        // Reverses the seek bar direction when the app runs in Arabic.
        view!!.findViewById<IndicatorSeekBar>(R.id.seekBar).setR2L(AppUtils.isArabicLanguage())
    }

    /**
     * Sends the text shown in the two time views, not the calendars, so the values match exactly
     * what the user sees.
     */
    private fun updateSleep() {
        if (AppUtils.isNetworkConnected()) {
            val model = SleepModel(view!!.findViewById<TextView>(R.id.startTimeTv).text.toString(), view!!.findViewById<TextView>(R.id.endTimeTv).text.toString(), sleepRankId, null)
            // Runs on an IO thread and delivers on the main thread, so the callbacks can touch
            // views; the request carries the API language, access token and device token.
            subscriptions.add(ApiFactory.getApiService().updateSleep(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<String>>>(){
                    override fun onCompleted() {}

                    // A failed request only hides the progress bar and shows no message.
                    override fun onError(e: Throwable) {
                        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        // Only HTTP 200 counts as success; the event is posted sticky so a
                        // subscriber registered later still receives it.
                        if (responseModelResponse != null && responseModelResponse.code() == 200) {
                            EventBus.getDefault().postSticky(ActivityLoggingNotifier(true))
                        } else {
                            try {
                                // An IOException while reading the error body is only printed, and a
                                // reply with no error body shows nothing. The progress bar is
                                // already hidden.
                                responseModelResponse?.errorBody()?.let { AppUtils.errorFromServer(it.bytes(), activity) }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }

                }))
        } else {
            AppUtils.showWifiError()
        }
    }

    /**
     * Dims the button to 0.2 alpha when disabled; it reads the view, so it works only once the
     * view exists.
     */
    fun controlLog(enable: Boolean) {
        view!!.findViewById<TextView>(R.id.logTv).isEnabled = enable
        view!!.findViewById<TextView>(R.id.logTv).alpha = if (enable) 1f else 0.2f
    }

    /**
     * Loads the quality ranks that fill the seek bar, with a loader dialog shown until the reply
     * or error arrives.
     */
    private fun getAllSleepRanks() {
        if (AppUtils.isNetworkConnected()) {
            val loader = LoaderDialog(requireActivity())
            loader.showDialog()
            subscriptions.add(ApiFactory.getApiService().getAllSleepRanks(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>(){
                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        loader.hideDialog()
                        // Unlike updateSleep, a failure here shows the exception message in a
                        // toast.
                        Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<ProgramsModel>>>?) {
                        loader.hideDialog()
                        if (responseModelResponse != null && responseModelResponse.code() == 200) {
                            val result = responseModelResponse.body()?.result
                            // One tick per rank; a missing or empty result gives 0 ticks, a blank
                            // label and sleepRankId 0.
                            view!!.findViewById<IndicatorSeekBar>(R.id.seekBar).tickCount = result?.size ?: 0
                            view!!.findViewById<TextView>(R.id.qualityTv).text = result?.getOrNull(0)?.name ?: ""
                            sleepRankId = result?.getOrNull(0)?.id ?: 0
                            view!!.findViewById<IndicatorSeekBar>(R.id.seekBar).setOnSeekChangeListener(object : OnSeekChangeListener{

                                override fun onSeeking(seekParams: SeekParams) {
                                    // The thumb position is used directly as the index into
                                    // result, so tick i selects the i-th rank in server order,
                                    // updating the label and sleepRankId while dragging.
                                    view!!.findViewById<TextView>(R.id.qualityTv).text = result?.get(seekParams.thumbPosition)?.name ?: ""
                                    sleepRankId = result?.get(seekParams.thumbPosition)?.id ?: 0
                                }

                                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}

                                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}

                            })
                        } else {
                            try {
                                // Non-200 replies go to the same server-error handling as in
                                // updateSleep.
                                responseModelResponse?.errorBody()?.let { AppUtils.errorFromServer(it.bytes(), activity) }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }

                }))
        } else {
            AppUtils.showWifiError()
        }
    }
}
