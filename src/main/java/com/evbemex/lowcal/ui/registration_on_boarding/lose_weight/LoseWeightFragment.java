/*
 * Shows two selectable cards in an onboarding step and records the user's pick on the host
 * activity. Once the layout is inflated, bindViews wires a click listener to each card and
 * preselects the first option. selectType passes the chosen program ID to ProblemsActivity and
 * repaints both cards. The host must be a ProblemsActivity, because selectType casts getActivity()
 * to it.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.lose_weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.registration_on_boarding.ProblemsActivity;

public class LoseWeightFragment extends Fragment {


    /**
     * Program IDs handed to ProblemsActivity.setProgramID.
     */
    private static final int LOSE_WEIGHT = 1;
    private static final int REDUCE_FAT = 2;

    private CardView cvLoseWeight;
    private CardView cvReduceFat;

    //================================================
    // Override Methods
    //================================================

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lose_weight, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    //================================================
    // Bind Views
    //================================================

    private void bindViews(View view) {
        cvLoseWeight = view.findViewById(R.id.cvLoseWeight);
        cvReduceFat = view.findViewById(R.id.cvReduceFat);

        cvLoseWeight.setOnClickListener(view1 -> {
            selectType(LOSE_WEIGHT);
        });

        cvReduceFat.setOnClickListener(view1 -> {
            selectType(REDUCE_FAT);
        });

        // Selects a default so the activity holds a program ID even if the user never taps a card.
        selectType(LOSE_WEIGHT);
    }

    //================================================
    // Selection
    //================================================

    void selectType(int type){
        // Any value other than LOSE_WEIGHT falls to the else branch, so selectType(5) records
        // REDUCE_FAT (2).
        if(type == LOSE_WEIGHT){
            ((ProblemsActivity)getActivity()).setProgramID(LOSE_WEIGHT);
            // Both cards are recolored on every call so only the chosen one shows the darker
            // green.
            cvLoseWeight.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
            cvReduceFat.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_medium_dark));
        }else{
            ((ProblemsActivity)getActivity()).setProgramID(REDUCE_FAT);
            cvLoseWeight.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_medium_dark));
            cvReduceFat.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_dark));
        }

    }



}
