/*
 * Onboarding step where the user picks male (1) or female (2). The choice is written to
 * ProblemsActivity.gender, and the two cards are recolored so the selected one takes the darker
 * shade of the goal's palette. onViewCreated colors the screen by the activity's type, then sets
 * the first selection and the click listeners. For the get-fitter goal with the pregnancy program,
 * female is preselected and taps on the male card do nothing.
 */
package com.evbemex.lowcal.ui.registration_on_boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.registration_on_boarding.get_fitter.GetFitterFragment
import com.evbemex.lowcal.utils.Constants

class GenderFragment : Fragment() {
    /**
     * Copy of the activity's goal type. selectType reads it to choose colors, so it must be set
     * before selectType can paint the right palette.
     */
    var type = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gender, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs before type is copied from the activity, so selectType sees the initial 0 and
        // picks colors for that value. The selectType calls further down repaint both cards with
        // the real palette.
        selectType(1)

        type = (activity as ProblemsActivity).type
        when(type){
            // The background keeps this color. The card colors set here are replaced by the
            // selectType call below.
            Constants.TYPE_LOSE_WEIGHT -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_light))
                requireView().findViewById<CardView>(R.id.cvMale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_medium_dark))
                requireView().findViewById<CardView>(R.id.cvFemale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_medium_dark))
            }
            Constants.TYPE_GET_FITTER -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
                requireView().findViewById<CardView>(R.id.cvMale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_light))
                requireView().findViewById<CardView>(R.id.cvFemale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_light))
            }
            else -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_regular))
                requireView().findViewById<CardView>(R.id.cvMale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_light))
                requireView().findViewById<CardView>(R.id.cvFemale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_light))
            }
        }


        // Both conditions must hold. Any other program, or any other goal type, makes male the
        // default and lets both cards be tapped.
        if (type == Constants.TYPE_GET_FITTER && (activity as ProblemsActivity).programId == GetFitterFragment.PREGNANCY_NUTRITION ){
            // Male option does nothing for program 5; female is preselected
            requireView().findViewById<CardView>(R.id.cvMale).setOnClickListener {  }
            selectType(2)
        }else {
            requireView().findViewById<CardView>(R.id.cvMale)
                .setOnClickListener { selectType(1) }

            selectType(1)
        }

        // The female listener is set in both branches, so female can always be chosen.
        requireView().findViewById<CardView>(R.id.cvFemale)
            .setOnClickListener { selectType(2) }
    }

    /**
     * A genderId of 1 selects male, and any other value selects female. The value is stored on the
     * activity right away, so the last tap is what the activity holds.
     */
    fun selectType(genderId: Int) {
        // The selected card gets the dark shade and the other card gets the lighter shade from the
        // palette. For example, with TYPE_GET_FITTER and genderId 2, male turns blue_light and
        // female turns blue_dark.
        val colorDefaultStrokeId = when (type) {
            Constants.TYPE_LOSE_WEIGHT -> R.color.green_dark
            Constants.TYPE_GET_FITTER -> R.color.blue_dark
            else -> R.color.red_dark
        }
        val colorId = when (type) {
            Constants.TYPE_LOSE_WEIGHT -> R.color.green_medium_dark
            Constants.TYPE_GET_FITTER -> R.color.blue_light
            else -> R.color.red_light
        }
        if (genderId == 1) {
            (activity as ProblemsActivity).gender = 1
            requireView().findViewById<CardView>(R.id.cvMale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), colorDefaultStrokeId))
            requireView().findViewById<CardView>(R.id.cvFemale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), colorId))
        } else {
            (activity as ProblemsActivity).gender = 2
            requireView().findViewById<CardView>(R.id.cvMale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), colorId))
            requireView().findViewById<CardView>(R.id.cvFemale).setCardBackgroundColor(ContextCompat.getColor(requireContext(), colorDefaultStrokeId))
        }
    }
}
