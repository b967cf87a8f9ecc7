/*
 * Shows each daily meal as a row with its name, an icon chosen by meal id and an eating time, and
 * lets the user pick a new time from a 12-hour time picker. Binding a row converts a stored
 * 24-hour "HH:mm:ss" time into the "hh:mm aaa" display form and writes it back into the model, so
 * the items list ends up holding display-format times. A picked time is stored in that same form
 * in both the model and the row, and the model is marked as a reminder. One calendar is shared by
 * all rows and is reset on each tap before the picker reads it.
 */
package com.evbemex.lowcal.ui.settings.adapter

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.profile.DailyMealsModel
import kotlinx.android.synthetic.main.list_item_meal_reminder.view.*
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MealReminderAdapter(var items: ArrayList<DailyMealsModel> = arrayListOf()) :
    RecyclerView.Adapter<MealReminderAdapter.MealReminderHolder>() {

    /**
     * Display and storage form after binding, e.g. "13:05:00" parsed by the old pattern becomes
     * "01:05 PM".
     */
    val timeFormatter = SimpleDateFormat("hh:mm aaa", Locale.ENGLISH)
    /**
     * Incoming 24-hour form with seconds; parsing fails for any string not in this shape.
     */
    val oldTimeFormatter = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    var calendar = Calendar.getInstance()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealReminderHolder {
        return MealReminderHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_meal_reminder, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MealReminderHolder, position: Int) {
        val model = items[position]
        holder.itemView.nameTv.text = model.name
        // Ids 1 to 6 map to their meal icons; any other id falls back to the breakfast icon.
        val icon = when (model.id) {
            1 -> R.drawable.ic_breakfast
            2 -> R.drawable.ic_morning_snack
            3 -> R.drawable.ic_lunch
            4 -> R.drawable.ic_afternoon_snack
            5 -> R.drawable.ic_dinner
            6 -> R.drawable.ic_night_snack
            else -> R.drawable.ic_breakfast
        }
        holder.itemView.icon.setImageResource(icon)

        if (model.eatingTime.isNotEmpty()) {
            var date: Date? = null
            try {
                date = oldTimeFormatter.parse(model.eatingTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            // A time already in display format doesn't match the old pattern and is kept as it is
            val strTime = if (date != null) timeFormatter.format(date) else model.eatingTime
            holder.itemView.timeTv.text = strTime
            // Writing back means later binds of this row see display format and skip the
            // conversion.
            model.eatingTime = strTime
        } else {
            // Empty times only show a placeholder; the model keeps its empty value.
            holder.itemView.timeTv.text = "00:00 AM"
        }

        holder.itemView.timeTv.setOnClickListener {
            // A fresh instance per tap makes the picker open at the current time, and the listener
            // then writes into this same instance.
            calendar = Calendar.getInstance()
            val mTimePicker = TimePickerDialog(
                holder.itemView.context,
                object : TimePickerDialog.OnTimeSetListener {
                    override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
                        // Only hour and minute change; the date part comes from the moment of the
                        // tap.
                        calendar[Calendar.HOUR_OF_DAY] = hour
                        calendar[Calendar.MINUTE] = minute
                        model.eatingTime = timeFormatter.format(calendar.time)
                        holder.itemView.timeTv.text = timeFormatter.format(calendar.time)
                        // Picking a time always turns the reminder on; this adapter never sets it
                        // back to false.
                        model.isReminder = true
                    }
                },
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                false
            )
            mTimePicker.show()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class MealReminderHolder(view: View) : RecyclerView.ViewHolder(view)

}
