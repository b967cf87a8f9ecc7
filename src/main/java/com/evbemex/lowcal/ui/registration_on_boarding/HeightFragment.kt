/*
 * Onboarding step for entering height in centimeters. onViewCreated tints the background and card
 * by the host ProblemsActivity's goal type. It also picks a ruler drawable that matches that color
 * and whether the app language is Arabic. It then sets up two number pickers: a unit picker with a
 * single "cm" label, and a height picker. Each change of either picker sends the height value to
 * ProblemsActivity.setHeight, so the activity gets no height until a picker is moved.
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
import com.evbemex.lowcal.R
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.Constants
import com.shawnlin.numberpicker.NumberPicker

class HeightFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_height, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each goal type has its own color pair and ruler drawable. Any type other than the two
        // constants gets the red set.
        when((activity as ProblemsActivity).type){
            Constants.TYPE_LOSE_WEIGHT -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_light))
                requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_medium_dark))
                // Arabic gets the _ar variant of the ruler drawable, and every other language gets
                // the plain one.
                if (AppUtils.isArabicLanguage()){
                    requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_ruler_green_ar)
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_ruler_green)
                }
            }
            Constants.TYPE_GET_FITTER -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
                requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_light))
                if (AppUtils.isArabicLanguage()){
                    requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_ruler_blue_ar)
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_ruler_blue)
                }
            }
            else -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_regular))
                requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_light))
                if (AppUtils.isArabicLanguage()){
                    requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_ruler_red_ar)
                }else{
                    requireView().findViewById<ImageView>(R.id.iv_meter).setImageResource(R.drawable.ic_ruler_red)
                }
            }
        }

        // view is the layout just inflated, so these lookups find the same views as requireView().
        val numberPickerHeight = view.findViewById<NumberPicker>(R.id.numberPickerHeight)
        val numberPickerUnit = view.findViewById<NumberPicker>(R.id.numberPickerUnit)

        // The unit picker shows only the cm label, and value 0 selects it. No unit conversion
        // exists, so height is always read as centimeters.
        numberPickerUnit.displayedValues = arrayOf(getString(R.string.cm))
        numberPickerUnit.value = 0

        // Each step of the height picker sends its new value. For example, scrolling from 170 to
        // 171 calls setHeight(171).
        numberPickerHeight.setOnValueChangedListener { picker, oldVal, newVal ->
            (requireActivity() as ProblemsActivity).setHeight(newVal)
        }

        // A change of unit resends the current height unchanged, because nothing is converted.
        numberPickerUnit.setOnValueChangedListener { picker, oldVal, newVal ->
            (requireActivity() as ProblemsActivity).setHeight(numberPickerHeight.value)
        }

        // The selected row uses a bold typeface built from the family name stored in strings.
        numberPickerHeight.setSelectedTypeface(
            Typeface.create(getString(R.string.roboto_medium), Typeface.BOLD))
        numberPickerUnit.setSelectedTypeface(
            Typeface.create(getString(R.string.roboto_medium), Typeface.BOLD))
    }

    companion object {
        /**
         * Builds the fragment with an empty arguments Bundle attached. The colors come from the
         * host activity's type in onViewCreated.
         */
        fun newInstance(type: Int): HeightFragment {
            val args = Bundle()
            val fragment = HeightFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
