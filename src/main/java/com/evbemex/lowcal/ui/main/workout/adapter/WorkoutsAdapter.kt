/*
 * Binds workout entries to rows that all share one section title, passed in once for the whole
 * adapter. Each bind chooses the rounded corners of the row background from the row's position and
 * the app language, loads the row image and fills the text fields. It also wires a click that
 * sends the item id and a combined label to the optional Callback.
 */
package com.evbemex.lowcal.ui.main.workout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.workout.WorkoutListModel
import com.evbemex.lowcal.ui.recipes.RoundedView
import com.evbemex.lowcal.utils.AppUtils

class WorkoutsAdapter(
    var items: ArrayList<WorkoutListModel> = ArrayList(),
    var title: String,
    val callback: Callback? = null
) :
    RecyclerView.Adapter<WorkoutsAdapter.DaysHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaysHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_single_workout, parent, false)
        return DaysHolder(v)
    }

    override fun onBindViewHolder(holder: DaysHolder, position: Int) {
        val item = items[position]
        holder.itemView.run {
            // The first row is rounded on one side only: the left corners when the app language is
            // Arabic, the right corners otherwise, with the other side square. Position 0 is
            // tested first, so in a one-item list the single row gets this half-rounded shape, not
            // the full one.
            if (position == 0) {
                if (AppUtils.isArabicLanguage()) {
                    findViewById<RoundedView>(R.id.roundedView).setTopLeftCornerRadius(40f)
                    findViewById<RoundedView>(R.id.roundedView).setBottomLeftCornerRadius(40f)
                    findViewById<RoundedView>(R.id.roundedView).setTopRightCornerRadius(0f)
                    findViewById<RoundedView>(R.id.roundedView).setBottomRightCornerRadius(0f)
                } else {
                    findViewById<RoundedView>(R.id.roundedView).setTopRightCornerRadius(40f)
                    findViewById<RoundedView>(R.id.roundedView).setBottomRightCornerRadius(40f)
                    findViewById<RoundedView>(R.id.roundedView).setTopLeftCornerRadius(0f)
                    findViewById<RoundedView>(R.id.roundedView).setBottomLeftCornerRadius(0f)
                }
            } else if (position == items.size - 1) {
                findViewById<RoundedView>(R.id.roundedView).setTopRightCornerRadius(40f)
                findViewById<RoundedView>(R.id.roundedView).setBottomRightCornerRadius(40f)
                findViewById<RoundedView>(R.id.roundedView).setTopLeftCornerRadius(40f)
                findViewById<RoundedView>(R.id.roundedView).setBottomLeftCornerRadius(40f)
            } else {
                findViewById<RoundedView>(R.id.roundedView).setTopRightCornerRadius(40f)
                findViewById<RoundedView>(R.id.roundedView).setTopLeftCornerRadius(40f)
                findViewById<RoundedView>(R.id.roundedView).setBottomRightCornerRadius(40f)
                findViewById<RoundedView>(R.id.roundedView).setBottomLeftCornerRadius(40f)
            }
            AppUtils.setImageFromURL(
                item.imageURL, findViewById(R.id.ivBackgroundImage),
                false
            )
            findViewById<TextView>(R.id.tvWorkout).text = title
            findViewById<TextView>(R.id.tvWorkoutLevel).text = item.title
            findViewById<TextView>(R.id.timeTv).text = item.time
            findViewById<TextView>(R.id.tasksTv).text = item.tasks
            setOnClickListener {
                // The label joins both titles with " - ", so a title of "Legs" and an item title
                // of "Level 1" give "Legs - Level 1".
                callback?.onItemClick(item.id, "$title - ${item.title}")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DaysHolder(v: View) : RecyclerView.ViewHolder(v)

    interface Callback {
        fun onItemClick(
            workOutId: Int,
            title: String
        )
    }
}
