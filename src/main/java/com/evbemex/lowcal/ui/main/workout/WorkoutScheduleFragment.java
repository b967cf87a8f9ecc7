/*
 * Lets the user pick a day and a time for a workout reminder. The schedule button then sets a
 * local alarm and sends the same reminder to the server. mCalendar holds the picked day, starting
 * at today, and both scheduleNotification and setReminder read it. The time comes from the picker
 * (notHour, notMinute and isTimeSetFromPicker) or, if none was picked, from currentTime. The
 * server callback hides the loader and, on a 200 response, swaps this screen for WorkoutFragment
 * through the static interactor that newInstance stores.
 */
package com.evbemex.lowcal.ui.main.workout;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.workout.WorkoutReminderModel;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.evbemex.lowcal.utils.remindme.AlarmReceiver;
import com.evbemex.lowcal.utils.remindme.LocalData;
import com.evbemex.lowcal.utils.remindme.NotificationScheduler;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorkoutScheduleFragment extends Fragment {

    /**
     * Static, so one interactor is shared by every instance; each newInstance call overwrites it,
     * and the server callback in setReminder reads it.
     */
    private static FloatingActionButtonIteractor replaceFragmentInteractor;
    @BindView(R.id.tvDate)
    public TextView tvDate;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    private Calendar mCalendar;
    private SimpleDateFormat simplyDate;
    // Default reminder time, slightly ahead of now
    private long currentTime = Calendar.getInstance().getTimeInMillis() + 100000;
    /**
     * Together with notHour, holds the picker's 24-hour values; these are read only once
     * isTimeSetFromPicker is true.
     */
    private int notMinute;
    private int notHour;
    private boolean isTimeSetFromPicker = false;
    private LoaderDialog viewDialog;
    private Unbinder unbinder;

    public static Fragment newInstance(FloatingActionButtonIteractor replaceFragment) {
        replaceFragmentInteractor = replaceFragment;
        return new WorkoutScheduleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_workout_schedule, container, false);

        // Kept so onDestroyView can clear tvDate and tvTime and detach the click listeners when
        // the view goes away.
        unbinder = ButterKnife.bind(this, view);
        simplyDate = new SimpleDateFormat("dd/MM/yyyy");
        // Starts at the current moment; the date picker changes only year, month and day, so the
        // time-of-day fields keep the creation time.
        mCalendar = Calendar.getInstance();

        initDialog();
        fillCurrentDateTime();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Nulling it afterwards lets a second onDestroyView skip unbind, which would otherwise
            // throw because the bindings are already cleared.
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Formats the epoch milliseconds in the device time zone as a two-digit 12-hour hour ("hh", 01
     * to 12) or as the minute ("mm"); for 14:05 local time it gives "02" with isHour true and "05"
     * otherwise.
     */
    public static String getHour(long millisec, boolean isHour) {

        SimpleDateFormat sdf;
        if (isHour) {
            sdf = new SimpleDateFormat("hh", Locale.ENGLISH);

        } else {
            sdf = new SimpleDateFormat("mm", Locale.ENGLISH);
        }
        return sdf.format(millisec);
    }

    private void initDialog() {
        viewDialog = new LoaderDialog(getActivity());
    }

    private void fillCurrentDateTime() {
        tvDate.setText(AppUtils.getCurrentDate());
        tvTime.setText(AppUtils.convertMilisecondsToTime(currentTime));
    }

    @OnClick(R.id.tvDate)
    public void onDateClick() {
        openDateDialog();
    }

    @OnClick(R.id.tvTime)
    public void onTimeClick() {
        openTimeDialog();
    }

    @OnClick(R.id.btnSchedule)
    public void onScheduleClick() {

        // When offline, nothing is scheduled locally or sent; only the network error is shown.
        if (AppUtils.isNetworkConnected()) {
            // The loader stays up until setReminder's callback hides it in onNext or onError.
            viewDialog.showDialog();
            if (isTimeSetFromPicker) {

                // The local alarm is set before the request, and a later failure of the server
                // call does not undo it.
                scheduleNotification(notHour, notMinute);
            } else {
                // The hour is read in 24-hour form, as scheduleNotification expects.
                Calendar defaultTime = Calendar.getInstance();
                defaultTime.setTimeInMillis(currentTime);
                scheduleNotification(defaultTime.get(Calendar.HOUR_OF_DAY), defaultTime.get(Calendar.MINUTE));

            }

            // The time sent is tvTime's text, so it matches what the user sees, whether that came
            // from the picker or from fillCurrentDateTime.
            setReminder();
        } else {
            AppUtils.showWifiError();
        }
    }

    /**
     * The date is the picked day, in the pattern of AppUtils.getCurrentAPIDate(), and the time is
     * tvTime's shown text.
     */
    private void setReminder() {

        WorkoutReminderModel model = new WorkoutReminderModel(
                new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(mCalendar.getTime()),
                tvTime.getText().toString(),
                1
        );


        ApiFactory
                .getApiService()
                .setWorkoutReminder(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken(),
                        model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loader is hidden here too, since a failed request never reaches
                        // onNext.
                        viewDialog.hideDialog();
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> responseModelResponse) {

                        viewDialog.hideDialog();
                        // Only an exact 200 counts as success; every other code, including other
                        // 2xx codes, goes to the error handler.
                        if (responseModelResponse.code() == 200) {
                            // Passes true to WorkoutFragment.instantiate along with the same
                            // shared interactor.
                            replaceFragmentInteractor.replaceFragment(WorkoutFragment.instantiate(replaceFragmentInteractor, true));
                        } else {
                            try {
                                // The error body is read as raw bytes; bytes() may throw
                                // IOException, which is only printed.
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Changes only the day fields of mCalendar, so later scheduling uses the chosen day.
     * DatePicker's 0-based month matches Calendar.MONTH, so no adjustment is needed. The label is
     * refreshed in dd/MM/yyyy from the same calendar.
     */
    private DatePickerDialog.OnDateSetListener calDate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            tvDate.setText(simplyDate.format(mCalendar.getTime()));
        }
    };

    private void openDateDialog() {

        // Seeds the picker from mCalendar, so reopening it shows the last chosen day rather than
        // today.
        int YEAR = mCalendar.get(Calendar.YEAR);
        int MONTH = mCalendar.get(Calendar.MONTH);
        int DAY = mCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(requireContext(), calDate, YEAR, MONTH, DAY);
        // Days before the current moment cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    private void openTimeDialog() {

        // The picker always opens at the current time, not at a time picked earlier.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);


        // The last argument, false, shows the picker in 12-hour mode, but its listener still
        // receives the hour of day as 0 to 23.
        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(), (timePicker, selectedHour, selectedMinute) -> {

            // Joins the 24-hour values without padding, so 14 and 5 give "14:5"; the "HH:mm" parse
            // still reads this as 14:05.
            String date_ = selectedHour + ":" + selectedMinute;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date mFormat = null;
            try {
                mFormat = sdf.parse(date_);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Re-formats to 12-hour form with the default locale's AM/PM marker, so 14:05 shows as
            // "02:05 PM" in an English locale; uppercasing keeps the marker in capitals.
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
            String formattedTime = sdf2.format(mFormat);


            tvTime.setText(formattedTime.toUpperCase());

            // Stores the 24-hour values rather than the 12-hour text, because scheduleNotification
            // takes the hour of day.
            notHour = selectedHour;
            notMinute = selectedMinute;
            isTimeSetFromPicker = true;

        }, hour, minute, false);

        mTimePicker.show();
    }

    /**
     * Stores hour and minute in the "workout" LocalData, then schedules with the values read back
     * from it, from the picked day on.
     */
    private void scheduleNotification(int hour, int minute) {

        // The "workout" store is written first, and the values passed on below are read back from
        // it.
        LocalData data = new LocalData(requireContext(), "workout");
        data.set_hour(hour);
        data.set_min(minute);

        // Passes the shared mCalendar as the starting day, so a picked date is honoured, together
        // with Constants.WORKOUT_NOTIFICATION.
        NotificationScheduler.setReminder(getActivity(), AlarmReceiver.class, 0, mCalendar, data.get_hour(), data.get_min(), Constants.WORKOUT_NOTIFICATION);

    }
}
