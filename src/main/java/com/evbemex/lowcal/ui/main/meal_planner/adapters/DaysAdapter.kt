/*
 * Renders a list of timestamps in epoch milliseconds as a weekday abbreviation over a day-of-month
 * number, with exactly one position highlighted. The highlight index starts at 0, so the first day
 * is selected before any tap. Tapping a row moves the highlight, rebinds every row and hands the
 * tapped timestamp to the optional callback. Both formatters use the device's default locale.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import java.text.SimpleDateFormat
import java.util.Locale

class DaysAdapter(
    var items: ArrayList<Long> = arrayListOf(),
    val callback: Callback? = null
) : RecyclerView.Adapter<DaysAdapter.DaysHolder>() {

    /**
     * Index into items that is drawn highlighted. It is not checked against items.size, so
     * replacing items with a shorter list can leave no row highlighted.
     */
    var selectedPosition = 0
    /**
     * DateFormat.format accepts a Number as milliseconds, so each Long item formats directly, e.g.
     * to "Mon" under an English locale.
     */
    val weekDayFormatter =
        SimpleDateFormat("EEE", Locale.getDefault())
    /**
     * Two-digit day of month, so the 5th becomes "05".
     */
    val dayFormatter =
        SimpleDateFormat("dd", Locale.getDefault())


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DaysHolder {
        val holder = DaysHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_days, parent, false
            )
        )
        return holder
    }

    override fun onBindViewHolder(holder: DaysHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val weekDayTv = holder.itemView.findViewById<TextView>(R.id.weekDayTv)
        weekDayTv.text = weekDayFormatter.format(item)
        // The selected row gets white bold text on the blue rounded background, and the others get
        // brown normal text with no background.
        val textColor = if (selectedPosition == position)
            R.color.white else
            R.color.brown_76613b
        // 1 = Typeface.BOLD, 0 = Typeface.NORMAL
        val fontStyle = if (selectedPosition == position)
            1 else 0

        holder.itemView.findViewById<TextView>(R.id.dayTv).setTypeface(null, fontStyle);
        holder.itemView.findViewById<TextView>(R.id.weekDayTv).setTextColor(
            ContextCompat.getColor(
                context,
                textColor
            )
        )
        holder.itemView.findViewById<TextView>(R.id.dayTv).setTextColor(
            ContextCompat.getColor(
                context,
                textColor
            )
        )
        val dayTv = holder.itemView.findViewById<TextView>(R.id.dayTv)
        dayTv.text = dayFormatter.format(item)
        val linearLayout = holder.itemView.findViewById<LinearLayout>(R.id.linearLayout)
        // Resource 0 clears the background, so a recycled holder that was once selected does not
        // keep the highlight.
        linearLayout.setBackgroundResource(
            if (selectedPosition == position) R.drawable.background_blue_rounded_3
            else 0
        )
        holder.itemView.setOnClickListener {
            // Uses the position captured at bind time. notifyDataSetChanged rebinds every row,
            // which is what removes the highlight from the previously selected one.
            selectedPosition = position
            notifyDataSetChanged()
            callback?.onItemClick(item)
        }

    }

    override fun getItemCount() = items.size


    /**
     * Receives the tapped timestamp rather than its position.
     */
    interface Callback {
        fun onItemClick(item: Long)
    }

    inner class DaysHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
