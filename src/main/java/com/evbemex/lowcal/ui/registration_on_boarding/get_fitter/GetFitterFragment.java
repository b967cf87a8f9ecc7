/*
 * Offers two cards and reports the selected program ID to the hosting ProblemsActivity.
 * onViewCreated finds the cards, sends each card's click to selectType with its constant, and
 * calls selectType(EAT_HEALTHY) once, so a program is set and highlighted before any tap.
 * selectType sets the ID and swaps the dark and light blue backgrounds, so one card looks
 * selected. The host must be ProblemsActivity because of the cast.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.get_fitter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.registration_on_boarding.ProblemsActivity;

public class GetFitterFragment extends Fragment {

    /**
     * Values sent to setProgramID; PREGNANCY_NUTRITION is public, while EAT_HEALTHY stays private.
     */
    private static final int EAT_HEALTHY = 3;
    public static final int PREGNANCY_NUTRITION = 5;

    private CardView cvEatHealthy, cvPregnancy;

    public GetFitterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_fitter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cvEatHealthy = view.findViewById(R.id.cvEatHealthy);
        cvPregnancy = view.findViewById(R.id.cvPregnancy);
        cvEatHealthy.setOnClickListener(view1 -> selectType(EAT_HEALTHY));
        cvPregnancy.setOnClickListener(view12 -> selectType(PREGNANCY_NUTRITION));
        // Must follow the findViewById calls, because selectType sets backgrounds on both cards.
        selectType(EAT_HEALTHY);
    }

    /**
     * Any value other than EAT_HEALTHY, for example 5 or 0, falls into the else branch and reports
     * PREGNANCY_NUTRITION.
     */
    void selectType(int type){
        if (type == EAT_HEALTHY){
            ((ProblemsActivity) getActivity()).setProgramID(EAT_HEALTHY);
            cvEatHealthy.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_dark));
            cvPregnancy.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_light));
        } else {
            ((ProblemsActivity) getActivity()).setProgramID(PREGNANCY_NUTRITION);
            cvEatHealthy.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_light));
            cvPregnancy.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.blue_dark));
        }

    }
}
