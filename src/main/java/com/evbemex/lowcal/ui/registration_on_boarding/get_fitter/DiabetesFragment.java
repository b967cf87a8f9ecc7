/*
 * Loads diabetes types from the API and lets the user pick one in a spinner, passing the chosen
 * entry's id to ProblemsActivity.setDiabetes. onCreateView binds the spinner and starts the
 * request. The result arrives on the main thread, where fillSpinner builds an adapter of names and
 * installs a selection listener. That listener maps the displayed name back to the model list
 * through setId. The request's Subscription is kept so that onDestroyView can cancel it, which
 * stops a late response from reaching a spinner whose view is gone.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.get_fitter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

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

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiabetesFragment extends Fragment {

    @BindView(R.id.spDiabetes)
    public Spinner spDiabetes;

    /**
     * Holds the pending request so onDestroyView can cancel it; null before the request starts and
     * after cancellation.
     */
    private Subscription diabetesSubscription;

    public DiabetesFragment() {
    }

    @Override
    public void onDestroyView() {
        // Cancelled and cleared before the view is torn down, so a late result never reaches
        // fillSpinner; a second pass finds null and does nothing.
        if (diabetesSubscription != null) {
            diabetesSubscription.unsubscribe();
            diabetesSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diabetes, container, false);
        ButterKnife.bind(this, view);
        // Started after ButterKnife.bind, because the success path writes to spDiabetes.
        getDiabetesType();
        return view;
    }

    /**
     * The request runs on the io scheduler and is delivered on the main thread, which the spinner
     * updates need. Only status 200 fills the spinner. Other statuses and errors leave it empty,
     * and errors are logged with their stack trace.
     */
    private void getDiabetesType() {
        diabetesSubscription = ApiFactory.getApiService().getDiabetesTypes(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.getStatus() == 200) {
                        ArrayList<ProgramsModel> diabetesList = model.getResult();
                        fillSpinner(diabetesList);
                    }
                }, (Throwable error) -> {
                    Log.e("error", String.valueOf(error.getMessage()), error);
                });
    }

    /**
     * Spinner positions follow diabetesList order, because items is built in the same order. An
     * empty list gives an empty spinner, and nothing is reported.
     */
    private void fillSpinner(final ArrayList<ProgramsModel> diabetesList) {
        ArrayList<String> items = new ArrayList<>();
        for (ProgramsModel value : diabetesList) {
            items.add(value.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);

        spDiabetes.setAdapter(adapter);
        // A Spinner selects its first item once an adapter is set and reports it to this listener,
        // so the first type reaches the activity without any user action.
        spDiabetes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setId(parent.getItemAtPosition(position).toString(), diabetesList);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Finds the entry by name, not by position. If names repeat, each match calls setDiabetes in
     * turn and the last match's id stays. Nothing is sent while the fragment is detached.
     */
    private void setId(String str, ArrayList<ProgramsModel> diabetesList) {
        for (ProgramsModel object : diabetesList) {
            if (object.getName().equals(str)) {
                if (getActivity() != null) ((ProblemsActivity) getActivity()).setDiabetes(object.getId());
            }
        }
    }
}
