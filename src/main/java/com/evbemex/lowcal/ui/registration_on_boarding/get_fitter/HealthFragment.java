/*
 * Gathers the diabetes, glucose and medication answers on one screen and forwards each to
 * ProblemsActivity. onCreateView binds the views, sets the fixed texts, hides the question line
 * and attaches the glucose value watcher. It then starts three independent requests, for diabetes
 * types, medication types and glucose levels. Each response arrives on the main thread and fills
 * only its own spinner with names. Each spinner's listener maps the chosen name back to an id
 * through its own set...Id method, so the requests can finish in any order.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.get_fitter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.registration_on_boarding.ProblemsActivity;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HealthFragment extends Fragment {

    private ImageView[] ivArrayDotsPager;

    @BindView(R.id.spDiabetes)
    public Spinner spDiabetes;
    @BindView(R.id.spGlucose)
    public Spinner spGlucose;
    @BindView(R.id.etGlucoseValue)
    public EditText etGlucoseValue;
    @BindView(R.id.spMedication)
    public Spinner spMedication;
    /**
     * Field names differ from the view ids: title shows tvCongratulation, description shows
     * tvQuestionDescription, and question shows tvQuestion.
     */
    @BindView(R.id.tvCongratulation)
    public TextView title;
    @BindView(R.id.tvQuestionDescription)
    public TextView description;
    @BindView(R.id.tvQuestion)
    public TextView question;

    public HealthFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        ButterKnife.bind(this, view);
        // question gets its text here and is hidden on the next line; making it visible again
        // shows the diabetes question.
        setTexts();
        question.setVisibility(View.GONE);
        // The watcher is attached before the requests start. The order of the three request calls
        // does not decide the order in which their responses fill the spinners.
        initGlucoseValue();
        setDiabetes();
        setMedications();
        setGlucose();
        return view;
    }

    /**
     * Sends the parsed value on each edit. Empty or unparsable text gives 0: "95" sends 95, while
     * "9x" or a cleared field sends 0. Nothing is sent while the fragment is detached.
     */
    private void initGlucoseValue() {
        etGlucoseValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int value = 0;
                if (!TextUtils.isEmpty(etGlucoseValue.getText().toString())) {
                    try {
                        value = Integer.valueOf(etGlucoseValue.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                }
                if (getActivity() != null)
                    ((ProblemsActivity) getActivity()).setGlucoseValue(value);
            }
        });
    }

    /**
     * Uses fixed string resources, so the texts do not depend on any server response.
     */
    private void setTexts() {
        title.setText(R.string.get_fitter);
        description.setText(R.string.tone_up_feel_healthy);
        question.setText(R.string.question_diabetes);
    }

    /*PAGER TABS*/
    private void setupPagerIndicatorDots() {
        ivArrayDotsPager = new ImageView[3];
        int dotsCount = ivArrayDotsPager.length;

        for (int i = 0; i < dotsCount; i++) {
            ivArrayDotsPager[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);

            ivArrayDotsPager[i].setLayoutParams(params);
            ivArrayDotsPager[i].setImageResource(R.drawable.background_selected_dot);
            ivArrayDotsPager[i].setOnClickListener((View v) -> {
                v.setAlpha(1.0f);
            });
        }
    }

    /**
     * Diabetes types are fetched on the io scheduler and delivered on the main thread. Only status
     * 200 fills spDiabetes. Other statuses leave it empty, and errors are logged.
     */
    private void setDiabetes() {
        ApiFactory.getApiService().getDiabetesTypes(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getStatus() == 200) {
                        ArrayList<ProgramsModel> diabetesList = model.getResult();
                        fillDiabetesSpinner(diabetesList);
                    }
                }, (Throwable error) -> {
                    Log.e("error", String.valueOf(error.getMessage()));
                });
    }

    /**
     * Uses the plain text layout; adapter positions follow diabetesList order.
     */
    private void fillDiabetesSpinner(final ArrayList<ProgramsModel> diabetesList) {
        ArrayList<String> items = new ArrayList<>();
        for (ProgramsModel value : diabetesList) {
            items.add(value.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);

        spDiabetes.setAdapter(adapter);
        spDiabetes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setDiabetesId(parent.getItemAtPosition(position).toString(), diabetesList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Matches by name. If names repeat, the last match's id reaches setDiabetes. Nothing is sent
     * while the fragment is detached.
     */
    private void setDiabetesId(String str, ArrayList<ProgramsModel> diabetesList) {
        for (ProgramsModel object : diabetesList) {
            if (object.getName().equals(str)) {
                if (getActivity() != null) ((ProblemsActivity) getActivity()).setDiabetes(object.getId());
            }
        }
    }

    /**
     * Glucose levels follow the same flow as the other requests. Only status 200 fills spGlucose.
     */
    private void setGlucose() {
        ApiFactory.getApiService().getGlucoseLevels(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getStatus() == 200) {
                        ArrayList<ProgramsModel> glucoseList = model.getResult();
                        fillGlucoseSpinner(glucoseList);
                    }
                }, (Throwable error) -> {
                    Log.e("error", String.valueOf(error.getMessage()));
                });
    }

    /**
     * Uses the blue text layout, unlike the diabetes and medication spinners.
     */
    private void fillGlucoseSpinner(final ArrayList<ProgramsModel> glucoseList) {
        ArrayList<String> items = new ArrayList<>();
        for (ProgramsModel value : glucoseList) {
            items.add(value.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text_blue, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);

        spGlucose.setAdapter(adapter);
        spGlucose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setGlucoseId(parent.getItemAtPosition(position).toString(), glucoseList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Matches by name and sends the id to setGlucoseLevel. With repeated names, the last match's
     * id stays.
     */
    private void setGlucoseId(String str, ArrayList<ProgramsModel> glucoseList) {
        for (ProgramsModel object : glucoseList) {
            if (object.getName().equals(str)) {
                if (getActivity() != null) ((ProblemsActivity) getActivity()).setGlucoseLevel(object.getId());
            }
        }
    }

    /**
     * Medication types follow the same flow. Only status 200 fills spMedication, and errors are
     * only logged.
     */
    private void setMedications() {
        ApiFactory.getApiService().getMedicationTypes(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getStatus() == 200) {
                        ArrayList<ProgramsModel> medList = model.getResult();
                        fillMedSpinner(medList);
                    }
                }, (Throwable error) -> {
                    Log.e("error", String.valueOf(error.getMessage()));
                });
    }

    /**
     * Builds the names in medList order, so each spinner position matches its model entry.
     */
    private void fillMedSpinner(final ArrayList<ProgramsModel> medList) {
        ArrayList<String> items = new ArrayList<>();
        for (ProgramsModel value : medList) {
            items.add(value.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);

        spMedication.setAdapter(adapter);
        spMedication.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setMedId(parent.getItemAtPosition(position).toString(), medList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Matches by name and passes the id to setMedicationType. With repeated names, the last
     * match's id stays. Nothing is sent while the fragment is detached.
     */
    private void setMedId(String str, ArrayList<ProgramsModel> medList) {
        for (ProgramsModel object : medList) {
            if (object.getName().equals(str)) {
                if (getActivity() != null) ((ProblemsActivity) getActivity()).setMedicationType(object.getId());
            }
        }
    }
}
