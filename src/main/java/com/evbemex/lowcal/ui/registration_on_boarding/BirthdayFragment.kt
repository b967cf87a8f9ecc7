/*
 * Onboarding step that tints the screen by the host ProblemsActivity's goal type and lets the user
 * pick a birth date. The latest date the picker allows is 126227808000 ms before now. On view
 * creation it sends that default date to the activity, sets the local birthday field to today, and
 * then configures the picker. Each later date change is converted and sent to the activity. The
 * host must be a ProblemsActivity, because the activity is cast without a check.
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
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.evbemex.lowcal.R
import com.evbemex.lowcal.ui.views.CustomSingleDateAndTimePicker
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.Constants
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BirthdayFragment : Fragment() {
    /**
     * Holds the last converted date. It starts as today and is replaced by the picker's date on
     * each change.
     */
    private var birthday: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_birthday, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Any type other than the two constants falls through to the red palette.
        when((activity as ProblemsActivity).type){
            Constants.TYPE_LOSE_WEIGHT -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_light))
                requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.green_medium_dark))
            }
            Constants.TYPE_GET_FITTER -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue))
                requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.blue_light))
            }
            else -> {
                requireView().findViewById<RelativeLayout>(R.id.container).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_regular))
                requireView().findViewById<CardView>(R.id.cvLoseWeight).setCardBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red_light))
            }
        }

        // The activity gets the picker's default date (four years back) at once, so it holds the
        // date shown before the picker is touched.
        val date = Date(System.currentTimeMillis() - 126227808000L)
        (requireActivity() as ProblemsActivity).setBirthday(AppUtils.dateToString(date))

        // This sets birthday to today, not to the picker default. The activity already holds the
        // default date from the call above, and setBirthday only sends birthday once the picker
        // changes.
        setCurrentDate()
        initDatePicker()
    }

    private fun initDatePicker() {
        // Latest selectable date: 1461 days (four years) before now
        val date = Date(System.currentTimeMillis() - 126227808000L)

        // Arabic uses the stored language with the fixed country "AE", and "en" when nothing is
        // stored. Other languages use Locale.ENGLISH.
        if (AppUtils.isArabicLanguage()){
            val currentLanguage = if (SharePreferencesUtils.getLanguagePref("language") == null) "en"
            else SharePreferencesUtils.getLanguagePref("language")!!.toString()

            val locale = Locale(currentLanguage, "AE")
            requireView().findViewById<CustomSingleDateAndTimePicker>(R.id.datePicker).setCustomLocale(locale)
        } else {
            requireView().findViewById<CustomSingleDateAndTimePicker>(R.id.datePicker).setCustomLocale(Locale.ENGLISH)
        }

        // The maximum date and the default date are the same value, so the picker opens at the
        // latest date it allows. This matches what onViewCreated already sent.
        requireView().findViewById<CustomSingleDateAndTimePicker>(R.id.datePicker).setMaxDate(date)
        val minCalendar = Calendar.getInstance()
        minCalendar.timeInMillis = -126227808000L

        requireView().findViewById<CustomSingleDateAndTimePicker>(R.id.datePicker).setDefaultDate(date)
        requireView().findViewById<CustomSingleDateAndTimePicker>(R.id.datePicker).addOnDateChangedListener(object :
            SingleDateAndTimePicker.OnDateChangedListener {
            override fun onDateChanged(displayed: String, date: Date) {
                // The picked date goes through AppUtils.convertDate, while the first value sent in
                // onViewCreated went through AppUtils.dateToString.
                birthday = AppUtils.convertDate(date)
                setBirthday()
            }
        })
    }

    private fun setCurrentDate(){
        val calendar = Calendar.getInstance()
        birthday = AppUtils.convertDate(calendar.time)
    }

    private fun setBirthday(){
        // A listener call that arrives while the fragment has no activity is dropped instead of
        // failing the cast.
        if (activity != null) {
            (activity as ProblemsActivity).setBirthday(birthday)
        }
    }

}
