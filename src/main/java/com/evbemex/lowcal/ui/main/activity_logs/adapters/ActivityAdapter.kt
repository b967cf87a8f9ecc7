/*
 * Shows sport entries as expandable rows where the user enters a duration, sees calories derived
 * from it, picks a start time and logs the entry. Each bind clears the duration field, detaches
 * the watcher stored in that field's tag from the previous bind, then attaches a new watcher that
 * recomputes the item's burned calories. Expansion state lives on the SportsModel item, so
 * rebinding restores the arrow angle and panel visibility. Logging builds an UpdateActivityModel
 * and passes it to the optional Callback, and one calendar and formatter feed the start time of
 * every row.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters

import android.app.TimePickerDialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.activity_logs.SportsModel
import com.evbemex.lowcal.network.models.activity_logs.UpdateActivityModel

import kotlinx.android.synthetic.main.list_item_activity.view.*

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ActivityAdapter(
    var items: ArrayList<SportsModel> = ArrayList(),
    val callback:ActivityAdapter.Callback?=null
) : RecyclerView.Adapter<ActivityAdapter.ActivityHolder>() {
    val timeFormatter = SimpleDateFormat("hh:mm aaa", Locale.ENGLISH)
    /**
     * Shared by all rows; a tap on any row's start time replaces it with the current time, and
     * rows bound afterwards show the time last picked.
     */
    var calendar = Calendar.getInstance()
    private var INITIAL_POSITION = 0.0f
    private val ROTATED_POSITION = -180f
    /**
     * Only items whose type id equals this value get an editable calories field and a shake on
     * that field when it is empty or zero.
     */
    internal val BURNT_CALORIES_ID = 3
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityHolder {
        return ActivityHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.list_item_activity,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(
        holder: ActivityHolder,
        position: Int
    ) {
        val item = items[position]
        holder.itemView.apply {
            nameTv.text = item.name
            (etDuration.tag as? TextWatcher)?.let { etDuration.removeTextChangedListener(it) }
            // The old watcher was removed just before, so clearing the field here does not reset
            // the previously bound item's burnedCalories to 0.
            etDuration.setText("")
            // Shows the shared calendar's time, not a time stored on the item.
            startTimeTv.text = timeFormatter.format(calendar.time)
            
            if (item.isExpanded){
                expand(arrowIv)
                bottomLayout.visibility = View.VISIBLE
            }
            else{
                collapse(arrowIv)
                bottomLayout.visibility = View.GONE
            }
            // burnedCalories is not reset by the cleared duration, so the field shows the item's
            // last computed or stored value.
            etCalories.setText(item.burnedCalories.toString())
            etCalories.isEnabled=item.type.id==BURNT_CALORIES_ID
            
            setOnClickListener{
                // Flips the flag on the model, while the branch below tests the view; they agree
                // because bind sets the visibility from that same flag.
                item.isExpanded = !item.isExpanded
                if (bottomLayout.visibility == View.VISIBLE){
                    collapse(arrowIv)
                    bottomLayout.visibility = View.GONE
                }else{
                    expand(arrowIv)
                    bottomLayout.visibility = View.VISIBLE
                }
            }
            logTv.setOnClickListener {
                
                // Logging needs a non-empty, non-zero duration and calories; for example, a
                // duration of "0" shakes durationLayout and sends nothing.
                if (TextUtils.isEmpty(etDuration.text) || etDuration.text.toString()
                        .toInt() == 0 ||
                    TextUtils.isEmpty(etCalories.text) || etCalories.text.toString()
                        .toInt() == 0
                ){
                    if (TextUtils.isEmpty(etDuration.text) || etDuration.text.toString().toInt() == 0){
                        animate(context, durationLayout)
                    }
                    // For other types, the calories field is not shaken even when its value is
                    // what stops the log.
                    if (item.type.id==BURNT_CALORIES_ID){
                        if (TextUtils.isEmpty(etCalories.text) || etCalories.text.toString().toInt() == 0){
                            animate(context, caloriesLayout)
                        }
                    }
                return@setOnClickListener
                }
                else{
                    // The start time is sent as the formatted text, such as "07:30 PM", and
                    // duration and calories are parsed as Long.
                    val model=UpdateActivityModel(
                        item.id,startTimeTv.text.toString(),
                        etDuration.text.toString()
                            .toLong(),etCalories.text.toString().toLong(),
                        null
                    )
                    callback?.onActivityLogged(model)
                }
            }
            startTimeTv.setOnClickListener {
                // Reset to now so the picker opens at the current hour and minute; only the hour
                // and minute change afterwards, so the date stays today.
                calendar= Calendar.getInstance()
                val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    calendar.set(Calendar.MINUTE, minute)
                    startTimeTv.text = timeFormatter.format(calendar.time)
                }
                // The false argument picks a 12-hour dialog, matching the "hh:mm aaa" format.
                TimePickerDialog(context, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
                
            }
            
            // Kept in the tag so the next bind of this recycled view can find and remove it.
            etDuration.tag = object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            
                            // Duration "30" with caloriesPerMinute 8 gives 240, which then
                            // overwrites the calories field; a parse failure is caught and leaves
                            // both as they were.
                            item.burnedCalories=s.toString().toInt()*item.caloriesPerMinute
                        }
                        else{
                            item.burnedCalories=0
                            
                        }
                        etCalories.setText(item.burnedCalories.toString())
                    } catch (e: Exception) {
                    }
                }
                
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            }
            etDuration.addTextChangedListener(etDuration.tag as TextWatcher)
        }
    }

    fun animate(context: Context, view: View) {
        // Shakes the given field to mark it as needing a value.
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake))
    }
    
    override fun getItemCount() = items.size
    
    inner class ActivityHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
    private fun expand(view: View) {
        /**
         * Rotates about the view's centre from 0 to -180 degrees over 200 ms; fillAfter keeps the
         * final angle, so the arrow stays flipped.
         */
        val an = RotateAnimation(INITIAL_POSITION, ROTATED_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        an.duration = 200
        an.fillAfter = true
        view.startAnimation(an)
    }
    
    private fun collapse(view: View) {
        // The reverse turn, from -180 back to 0 degrees, also held at its end.
        val an = RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        an.duration = 200
        an.fillAfter = true
        view.startAnimation(an)
    }
    
    /**
     * Receives each log request that passed the duration and calories checks.
     */
    interface Callback{
        fun onActivityLogged(model: UpdateActivityModel)
        
    }
}
