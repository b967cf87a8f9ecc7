/*
 * Shows a dialog that logs one dose of a medication and sends it to the server. Building the
 * dialog inflates and binds the layout and fills it from the MedicationModel. The default time is
 * the current time and the default dose is the first comma-separated strength value. The dialog is
 * then sized and shown. Save checks the network and the dose, then sends today's date, the chosen
 * time and the dose. A 200 reply closes the dialog and posts a sticky ActivityLoggingNotifier; any
 * other reply goes to the app's error handler.
 */
package com.evbemex.lowcal.ui.main.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.MedicationModel;
import com.evbemex.lowcal.network.models.activity_logs.UpdateMedicationModel;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MedicationDialog extends Dialog {
    private SimpleDateFormat simplyDate;
    private Context context;
    private Activity activity;
    private MedicationModel medicationModel;
    private Calendar mCalendar;
    /**
     * Time text sent with the update. fillData sets it to the current time, and the time picker
     * overwrites it in hh:mm AM/PM form.
     */
    private String time;

    @BindView(R.id.rootView)
    public ConstraintLayout rootView;
    @BindView(R.id.tvMedicationName)
    public TextView tvMedicationName;
    @BindView(R.id.tvDosage)
    public TextView tvDosage;
    @BindView(R.id.tvMedicationDate)
    public TextView tvMedicationDate;
    @BindView(R.id.tvMedicationTime)
    public TextView tvMedicationTime;
    @BindView(R.id.tvMedicationDose)
    public EditText tvMedicationDose;
    @BindView(R.id.tvMedicationUnite)
    public TextView tvMedicationUnite;
    @BindView(R.id.tvMedicationStrength)
    public TextView tvMedicationStrength;

    /**
     * context must be a MainActivity because setDialogMargin casts it. The dialog is already
     * showing when the constructor returns.
     */
    public MedicationDialog(Context context, MedicationModel model, MainActivity activity) {
        super(context);
        this.context = context;
        this.medicationModel = model;
        this.activity = activity;
        initDialog();
    }

    /**
     * requestWindowFeature has to come before setContentView, and binding must follow
     * setContentView so the ids exist. fillData needs the bound views, and setDialogMargin calls
     * show last.
     */
    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_medication);
        ButterKnife.bind(this);
        simplyDate = new SimpleDateFormat("dd/MM/yyyy");
        mCalendar = Calendar.getInstance();
        fillData();
        setDialogMargin();
    }

    private void fillData() {
        time = AppUtils.getCurrentTime();
        tvMedicationName.setText(medicationModel.getName());
        tvDosage.setText(medicationModel.getDosageForm());

        // Only the part before the first comma becomes the default dose, so a strength value of
        // "10,20" fills in "10". Without a comma the whole value is used.
        if (medicationModel.getStrengthValue().contains(","))
            tvMedicationDose.setText(medicationModel.getStrengthValue().split(",")[0]);
        else
            tvMedicationDose.setText(medicationModel.getStrengthValue());

        // Puts the cursor after the pre-filled dose, so typing appends to it.
        tvMedicationDose.setSelection(tvMedicationDose.getText().length());
        tvMedicationTime.setText(time);

        tvMedicationUnite.setText(medicationModel.getUnitOfStrength());
        tvMedicationStrength.setText(medicationModel.getStrength());
    }

    @OnClick(R.id.tvMedicationDate)
    public void onDateClick() {
    }

    @OnClick(R.id.tvMedicationTime)
    public void onStartTimeClick() {
        openTimeDialog();
    }

    @OnClick(R.id.ibRemove)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btnSave)
    public void onSaveClick() {
        // Nothing is sent unless isValid passes, and on failure isValid has already shown its
        // message.
        if (isValid()) {
            updateMedication();
        }
    }

    private void updateMedication() {
        // Double.parseDouble does not fail here because isValid has just parsed the same text. The
        // date is always today; only the time is chosen by the user.
        UpdateMedicationModel model = new UpdateMedicationModel(medicationModel.getId(),
                AppUtils.getCurrentDate(), time,
                Double.parseDouble(tvMedicationDose.getText().toString()));

        // The request runs on the io scheduler and its callbacks run on the main thread, so
        // dismiss and Toast are called on the UI thread.
        ApiFactory.getApiService().updateMedication(AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(), model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                        // Only code 200 counts as success; any other status, including other 2xx
                        // codes, goes to the error branch.
                        if (responseModelResponse.code() == 200) {
                            dismiss();
                            // Posted sticky so a subscriber that registers after this point still
                            // receives the latest ActivityLoggingNotifier.
                            EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
                        } else {

                            try {
                                // The raw error body is passed to AppUtils.errorFromServer along
                                // with the activity. Reading the body can throw IOException, which
                                // is only printed.
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Checks run in order and stop at the first failure, each showing one message: no network,
     * then an empty dose, then a dose that is not a positive number. For example, "0" and "-2"
     * give dose_not_zero, while "abc" fails parsing and gives dose_field, like an empty field.
     */
    private boolean isValid() {
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showWifiError();
            return false;
        }
        if (TextUtils.isEmpty(tvMedicationDose.getText().toString())) {
            Toast.makeText(context, R.string.dose_field, Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            if (Double.parseDouble(tvMedicationDose.getText().toString()) <= 0) {
                Toast.makeText(context, R.string.dose_not_zero, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(context, R.string.dose_field, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void setDialogMargin() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MainActivity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Width is 90 percent of the screen width, truncated: 1080 pixels gives 972.
        int dialogWidth = (int) (screenWidth * 0.9f);
        // The cast requires rootView's layout params to be FrameLayout.LayoutParams, otherwise it
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = dialogWidth;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // The dialog is shown before the new params are applied and before the window background
        // is replaced with a transparent one.
        this.show();
        Window window = getWindow();
        rootView.setLayoutParams(params);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private void openTimeDialog() {
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        // The picker opens at the current hour and minute, and the false argument selects 12-hour
        // display.
        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(), (view, hourOfDay1, minuteOfHour) -> {
            // The picked values are joined without padding and reparsed to get padded 12-hour
            // text: 14 and 5 give "14:5", which formats to "02:05 PM".
            String selectTime = hourOfDay1 + ":" + minuteOfHour;
            SimpleDateFormat inFormat = new SimpleDateFormat("HH:mm");
            Date dateObj = null;
            try {
                dateObj = inFormat.parse(selectTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Locale.ENGLISH keeps the AM/PM marker in English whatever the device locale, and
            // toUpperCase forces capitals.
            selectTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(dateObj).toUpperCase();
            time = selectTime;
            tvMedicationTime.setText(selectTime);
        }, hour, minute, false);
        mTimePicker.show();

    }
}
