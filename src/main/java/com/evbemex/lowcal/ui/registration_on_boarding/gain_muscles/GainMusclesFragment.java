/*
 * Shows two selectable cards and reports the chosen program number to the hosting
 * ProblemsActivity. onViewCreated finds both cards, sends each card's click to selectType with its
 * constant, and calls selectType(BUILD_MUSCLE) once, so a value is reported and the first card is
 * highlighted before any tap. selectType both sets the program ID on the activity and swaps the
 * dark and light red backgrounds, so one card appears selected. The host must be ProblemsActivity,
 * because selectType casts getActivity() to it.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.gain_muscles;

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

public class GainMusclesFragment extends Fragment {

    /**
     * Program IDs passed to ProblemsActivity.setProgramID; any value other than BUILD_MUSCLE takes
     * the GAIN_MUSCLE branch in selectType.
     */
    private static final int BUILD_MUSCLE = 6;
    private static final int GAIN_MUSCLE = 7;

    private CardView cvGainMuscle, cvPregnancy;

    public GainMusclesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gain_muscles, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cvGainMuscle = view.findViewById(R.id.cvGainMuscle);
        // The field named cvPregnancy holds the view with id cvStrength, the second card, which is
        // tied to GAIN_MUSCLE.
        cvPregnancy = view.findViewById(R.id.cvStrength);
        cvGainMuscle.setOnClickListener(view1 -> selectType(BUILD_MUSCLE));
        cvPregnancy.setOnClickListener(view12 -> selectType(GAIN_MUSCLE));
        // Called only after both card fields are assigned, because selectType sets backgrounds on
        // both; this makes BUILD_MUSCLE the value reported before any click.
        selectType(BUILD_MUSCLE);
    }

    /**
     * Any type other than BUILD_MUSCLE, for example 7 or 0, reports GAIN_MUSCLE and darkens the
     * second card.
     */
    void selectType(int type){
        if (type == BUILD_MUSCLE){
            ((ProblemsActivity) getActivity()).setProgramID(BUILD_MUSCLE);
            cvGainMuscle.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
            cvPregnancy.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_light));
        } else {
            ((ProblemsActivity) getActivity()).setProgramID(GAIN_MUSCLE);
            cvGainMuscle.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_light));
            cvPregnancy.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_dark));
        }

    }
}
