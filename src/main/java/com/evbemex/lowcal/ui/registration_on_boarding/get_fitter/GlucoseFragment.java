/*
 * Collects a glucose level category from a server-provided list and a typed numeric glucose value,
 * and forwards both to ProblemsActivity. onCreateView binds the views and attaches a text watcher
 * that parses the field and calls setGlucoseValue on each edit. It then starts the request for the
 * level list. When the list arrives, fillSpinner shows the names, and setId maps the selected name
 * back to an id for setGlucoseLevel. onDestroyView cancels the request and then releases the view
 * bindings, both before the superclass call.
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
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.registration_on_boarding.ProblemsActivity;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GlucoseFragment extends Fragment {

    @BindView(R.id.spGlucose)
    public Spinner spGlucose;
    @BindView(R.id.etGlucoseValue)
    public EditText etGlucoseValue;

    /**
     * Returned by ButterKnife.bind and used in onDestroyView to null the bound view fields.
     */
    private Unbinder unbinder;
    private Subscription glucoseSubscription;

    public GlucoseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glucose, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Added after bind, because etGlucoseValue is null until then.
        etGlucoseValue.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Parses the field on each edit, so the activity always holds the latest value. Empty
            // text and text that Integer.valueOf rejects both give 0: "120" sends 120, while
            // "12a", a number above 2147483647 or a cleared field sends 0.
            @Override
            public void afterTextChanged(Editable s) {
                int value = 0;
                if (!TextUtils.isEmpty(etGlucoseValue.getText().toString())){
                    try {
                        value = Integer.valueOf(etGlucoseValue.getText().toString());
                    } catch (NumberFormatException e) {
                        value = 0;
                    }
                }
                // Skipped while the fragment is detached, since the cast needs a live
                // ProblemsActivity.
                if (getActivity() != null) ((ProblemsActivity) getActivity()).setGlucoseValue(value);
            }
        });

        getGlucoseLevels();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes first, so a late response cannot call fillSpinner after unbind has set
        // spGlucose to null.
        if (glucoseSubscription != null) glucoseSubscription.unsubscribe();
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Fetched on the io scheduler and delivered on the main thread. Only status 200 fills the
     * spinner. Other statuses leave it empty, and errors log only their message.
     */
    private void getGlucoseLevels() {
        glucoseSubscription = ApiFactory.getApiService().getGlucoseLevels(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getStatus() == 200) {
                        ArrayList<ProgramsModel> glucoseList = model.getResult();
                        fillSpinner(glucoseList);
                    }
                }, (Throwable error) -> {
                    Log.e("error", String.valueOf(error.getMessage()));
                });
    }

    /**
     * Uses the blue text layout. Adapter positions follow glucoseList order, and an empty list
     * leaves the spinner empty.
     */
    private void fillSpinner(final ArrayList<ProgramsModel> glucoseList) {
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

                setId(parent.getItemAtPosition(position).toString(), glucoseList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Matches by name. If names repeat, each match calls setGlucoseLevel and the last match's id
     * stays. Nothing is sent while the fragment is detached.
     */
    private void setId(String str, ArrayList<ProgramsModel> glucoseList) {
        for (ProgramsModel object : glucoseList) {
            if (object.getName().equals(str)) {
                if (getActivity() != null)
                    ((ProblemsActivity) getActivity()).setGlucoseLevel(object.getId());
            }
        }
    }
}
