/*
 * Shows the weight step of the ProblemsActivity wizard and reports the chosen kilogram value back
 * to that activity. Once the view exists, it reads the activity's type to colour the background,
 * card and meter image like the wizard theme. It then wires the two pickers so every change calls
 * setWeight.
 */
package com.evbemex.lowcal.ui.registration_on_boarding

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.evbemex.lowcal.R
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.Constants
import com.shawnlin.numberpicker.NumberPicker

class WeightFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_weight, container, false)
        ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The hard cast means this fragment only works inside ProblemsActivity; any other host
        // throws ClassCastException here.
        val activity = (activity as ProblemsActivity)
        val type = activity.type

        // Lose-weight gets green and get-fitter gets blue. Every other type gets red, matching the
        // gain-muscle theme the activity applies.
        if (type == Constants.TYPE_LOSE_WEIGHT) {

            requireView().findViewById<RelativeLayout>(R.id.container)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_light))
            requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.green_medium_dark
                )
            )

            // Arabic uses its own meter drawable for each of the three colours.
            if (AppUtils.isArabicLanguage())
                requireView().findViewById<ImageView>(R.id.iv_meter)
                    .setImageResource(R.drawable.ic_weight_meter_green_ar)
            else
                requireView().findViewById<ImageView>(R.id.iv_meter)
                    .setImageResource(R.drawable.ic_weight_meter_green)

        } else if (type == Constants.TYPE_GET_FITTER) {

            requireView().findViewById<RelativeLayout>(R.id.container)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
            requireView().findViewById<CardView>(R.id.cvLoseWeight)
                .setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_light))
            if (AppUtils.isArabicLanguage())
                requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_weight_meter_blue_ar)
            else
                requireView().findViewById<ImageView>(R.id.iv_meter)
                    .setImageResource(R.drawable.ic_weight_meter_blue)

        } else {
            requireView().findViewById<RelativeLayout>(R.id.container)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_regular))

            requireView().findViewById<CardView>(R.id.cvLoseWeight)
                .setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_light))

            if (AppUtils.isArabicLanguage())
                requireView().findViewById<ImageView>(R.id.iv_meter)
                    .setImageResource(R.drawable.ic_weight_meter_red_ar)
            else
                requireView().findViewById<ImageView>(R.id.iv_meter)
                    .setImageResource(R.drawable.ic_weight_meter_red)
        }

        val weigthPickerKilo = view.findViewById<NumberPicker>(R.id.numberPickerWeight)
        val weightUnitPicker =
            view.findViewById<NumberPicker>(R.id.numberPickerUnit)
        // Only one unit label exists, so the unit picker shows kg at index 0.
        weightUnitPicker.displayedValues = arrayOf(getString(R.string.kg))
        weightUnitPicker.value = 0

        // Weight reaches the activity only when the value changes. If the user never moves the
        // picker, the activity keeps its default of 60 rather than whatever the picker first
        // shows. The activity is looked up when the event fires rather than through the local
        // captured above.
        weigthPickerKilo.setOnValueChangedListener { _, _, newVal ->
            (this@WeightFragment.activity as ProblemsActivity).setWeight(newVal)
        }

        // Any unit change re-sends the current kilo value, so the stored weight stays equal to the
        // picker's number.
        weightUnitPicker.setOnValueChangedListener { _, _, _ ->
            (this@WeightFragment.activity as ProblemsActivity).setWeight(weigthPickerKilo.value)
        }

        // The selected number is drawn in bold, using a typeface family whose name comes from a
        // string resource.
        weigthPickerKilo.setSelectedTypeface(Typeface.create(
            getString(R.string.c_calories),
            Typeface.BOLD
        ))

        weightUnitPicker.setSelectedTypeface(Typeface.create(
            getString(R.string.c_calories),
            Typeface.BOLD
        ))
    }
}
