/*
 * A settings dialog that collects a diabetes type, a glucose level, a medication type and a
 * numeric glucose value, and hands them to a SettingsInteractor on save. onCreateView binds the
 * views and starts three independent server requests, one for each spinner, and they may finish in
 * any order on the main thread. Each spinner shows item names, and its selection listener maps the
 * shown name back to a server id, which it stores in a shared int field. The text watcher keeps
 * glucoseValue in step with the edit field. On Save, isValid gates the call, and the four fields
 * are sent as one DiabetesTypeModel.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.landing.DiabetesTypeModel;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.settings.UserDiabetesModel;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsulinDialog extends DialogFragment {

    @BindView(R.id.etGlucoseValue)
    public EditText etGlucoseValue;
    @BindView(R.id.spDiabetes)
    public Spinner spDiabetes;
    @BindView(R.id.spGlucose)
    public Spinner spGlucose;
    @BindView(R.id.spMedication)
    public Spinner spMedication;
    private ArrayAdapter<String> diabetesAdapter;
    private ArrayAdapter<String> glucoseAdapter;
    private ArrayAdapter<String> medAdapter;
    /**
     * Static, so it is shared by every instance of the dialog: newInstance writes it first and
     * onCreate later overwrites it with the host activity.
     */
    private static SettingsInteractor settingsInteractor;
    /**
     * Server ids of the selected spinner items and the whole-number glucose value. Each starts at
     * 0 and keeps that value until a selection or a text change sets it, and onSaveClick sends
     * whatever values they hold.
     */
    private int diabetes = 0, medication = 0, glucoseLevel = 0, glucoseValue = 0;

    @BindView(R.id.rootView)
    public ConstraintLayout rootView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    public InsulinDialog() {
    }

    /**
     * The interactor is stored in a static field rather than the arguments bundle, so every
     * instance uses the one passed in the latest call, until onCreate takes the host screen.
     */
    public static InsulinDialog newInstance(SettingsInteractor interactor) {
        InsulinDialog insulinDialog = new InsulinDialog();
        settingsInteractor = interactor;
        return insulinDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system restores with a new screen saves through that screen.
        settingsInteractor = (SettingsInteractor) requireActivity();
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @OnClick(R.id.ibRemove)
    public void onRemoveClick(){
        dismiss();
    }

    @OnClick(R.id.tvSave)
    public void onSaveClick(){
        // The model is built from the cached fields, not read back from the views, so it reflects
        // only what the listeners have stored.
        if (isValid()){
            DiabetesTypeModel model = new DiabetesTypeModel(diabetes, medication , glucoseLevel, glucoseValue);
            settingsInteractor.saveInsulin(model);
            dismiss();
        }else{
            Toast.makeText(getContext(), R.string.glucose_value_validation, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When offline, this method shows its own toast and returns false, and onSaveClick then also
     * shows the glucose-value toast.
     */
    private boolean isValid() {
        if (!AppUtils.isNetworkConnected()) {
            Toast.makeText(getActivity(), R.string.wifi_you_are_offline, Toast.LENGTH_SHORT).show();
            return false;
        }else {
            try {
                // Passes only for non-empty text that parses to a number above zero. For example,
                // "2.5" passes, while "0", "-3" and "abc" fail; the last one fails through the
                // catch.
                return (!(TextUtils.isEmpty(etGlucoseValue.getText().toString())) && !(Double.parseDouble(etGlucoseValue.getText().toString()) <= 0));
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_insulin_medication_settings, container, false);
        // Must run before any bound field is touched, because until then etGlucoseValue, the
        // spinners and tvTitle are null.
        ButterKnife.bind(this, view);
        // The window can be missing, for instance when the fragment is used without a dialog, so
        // both calls are guarded.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The watcher is attached first, and then the three lists are requested. The spinners stay
        // empty until each response arrives, so a save made before then sends id 0 for any list
        // that has not loaded.
        initGlucoseValue();
        setDiabetes();
        setGlucose();
        setMedications();

        tvTitle.setText(R.string.insulin_medication);
        return view;
    }

    /**
     * Needs all three adapters, which means all three lists must have loaded. The spinners are
     * positioned by display text, and the ids are taken from the model rather than from the
     * selection listeners.
     */
    private void setData(UserDiabetesModel userDiabetesModel){
        etGlucoseValue.setText(String.valueOf(userDiabetesModel.getGlucoseValue()));
        // Puts the cursor after the inserted digits, for example at index 3 for the value 120.
        etGlucoseValue.setSelection(String.valueOf(userDiabetesModel.getGlucoseValue()).length());
        glucoseValue = userDiabetesModel.getGlucoseValue();
        diabetes = userDiabetesModel.getDiabetesType().getId();
        spDiabetes.setSelection(diabetesAdapter.getPosition(userDiabetesModel.getDiabetesType().getText()));
        spGlucose.setSelection(glucoseAdapter.getPosition(userDiabetesModel.getGlucoseLevel().getText()));
        glucoseLevel = userDiabetesModel.getGlucoseLevel().getId();
        spMedication.setSelection(medAdapter.getPosition(userDiabetesModel.getMedicationType().getText()));
        medication = userDiabetesModel.getMedicationType().getId();
    }

    private void initGlucoseValue(){
        etGlucoseValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text maps to 0, so clearing the field also clears glucoseValue. A decimal,
                // which isValid accepts, is kept without its fraction: 5.5 gives 5.
                int value = 0;
                if (!TextUtils.isEmpty(etGlucoseValue.getText().toString())){
                    try {
                        value = (int) Double.parseDouble(etGlucoseValue.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                }
                glucoseValue = value;
            }
        });
    }

    private void getDiabetes(){

    }

    private void setDiabetes(){
        // Only a response with status 200 fills the spinner. Any other status is dropped silently,
        // and transport errors are only logged.
        ApiFactory.getApiService().getDiabetesTypes(AppUtils.getApiLanguage()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(diabetesResponse -> {
            if (diabetesResponse.getStatus() == 200){
                fillDiabetesSpinner(diabetesResponse.getResult());
            }
        }, e -> Log.e("error", String.valueOf(e.getMessage())));
    }

    private void setGlucose(){
        ApiFactory.getApiService().getGlucoseLevels(AppUtils.getApiLanguage()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(glucoseResponse -> {
                    if (glucoseResponse.getStatus() == 200){
                        fillGlucoseSpinner(glucoseResponse.getResult());
                    }
        }, e -> Log.e("error", String.valueOf(e.getMessage())));
    }

    private void setMedications(){
        ApiFactory.getApiService().getMedicationTypes(AppUtils.getApiLanguage()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(medicationByUserModel -> {
                    if (medicationByUserModel.getStatus() == 200){
                        fillMedSpinner(medicationByUserModel.getResult());
                        getDiabetes();
                    }
        }, e -> Log.e("error", String.valueOf(e.getMessage())));
    }

    /**
     * Names are added in server order, so adapter position i matches list index i. The listener
     * receives the displayed string and resolves it to an id through setDiabetesId.
     */
    private void fillDiabetesSpinner(ArrayList<ProgramsModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (ProgramsModel diabetes : list) {
            names.add(diabetes.getName());
        }
        // The adapter is built with the application context instead of the dialog's context, and
        // it uses the normal text layout, whereas the glucose spinner uses the blue one.
        diabetesAdapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text, names);
        diabetesAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spDiabetes.setAdapter(diabetesAdapter);
        // Spinner reports its initial selection once the adapter is set, so the diabetes field
        // normally takes the first item's id without any user action.
        spDiabetes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setDiabetesId(adapterView.getItemAtPosition(i).toString(), list);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void fillGlucoseSpinner(ArrayList<ProgramsModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (ProgramsModel diabetes : list) {
            names.add(diabetes.getName());
        }
        glucoseAdapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text_blue, names);
        glucoseAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spGlucose.setAdapter(glucoseAdapter);
        spGlucose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setGlucoseId(adapterView.getItemAtPosition(i).toString(), list);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void fillMedSpinner(ArrayList<ProgramsModel> list) {
        ArrayList<String> names = new ArrayList<>();
        for (ProgramsModel diabetes : list) {
            names.add(diabetes.getName());
        }
        medAdapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text, names);
        medAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spMedication.setAdapter(medAdapter);
        spMedication.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setMedId(adapterView.getItemAtPosition(i).toString(), list);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Linear scan that matches by name. If two items share a name, the last one wins; for example,
     * names [A, B, A] with ids [1, 2, 3] select 3 for A. If nothing matches, glucoseLevel keeps
     * its old value.
     */
    private void setGlucoseId(String name, ArrayList<ProgramsModel> list) {
        for (ProgramsModel diabetes : list) {
            if (diabetes.getName().equals(name)) {
                glucoseLevel = diabetes.getId();
            }
        }
    }

    /**
     * Same name-to-id lookup as setGlucoseId, but it writes medication.
     */
    private void setMedId(String name, ArrayList<ProgramsModel> list) {
        for (ProgramsModel diabetes : list) {
            if (diabetes.getName().equals(name)) {
                medication = diabetes.getId();
            }
        }
    }

    /**
     * The same lookup writes this.diabetes; the loop variable shadows that field, so the qualifier
     * is required.
     */
    private void setDiabetesId(String name, ArrayList<ProgramsModel> list) {
        for (ProgramsModel diabetes : list) {
            if (diabetes.getName().equals(name)) {
                this.diabetes = diabetes.getId();
            }
        }
    }

    @Override
    public void onResume() {
        // getDialog() is assumed non-null here, because it is only the window that is checked.
        Window window = getDialog().getWindow();
        Point size = new Point();

        if (window != null) {
            // Store dimensions of the screen in `size`
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            // Set the width of the dialog proportional to 90% of the screen width
            int margin = (int) (size.x * 0.9);
            // Width is 90% and height 70% of the screen, truncated to int. For example, a
            // 1080x1920 display gives a 972x1344 dialog.
            window.setLayout(margin, (int)(size.y*0.7));
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }
}
