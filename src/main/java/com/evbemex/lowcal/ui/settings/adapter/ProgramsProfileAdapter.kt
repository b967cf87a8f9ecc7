/*
 * Shows program cards whose background colour and icon are picked from the model id, with a darker
 * shade for the selected card. Selection is kept only in each model's isSelected flag: tapping a
 * card clears every flag, sets the tapped one and redraws the whole list. getSelectedId reads that
 * flag back to report which program the user chose.
 */
package com.evbemex.lowcal.ui.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.landing.ProgramsModel
import kotlinx.android.synthetic.main.list_item_program.view.*

class ProgramsProfileAdapter(var items: ArrayList<ProgramsModel> = ArrayList()) :
    RecyclerView.Adapter<ProgramsProfileAdapter.DietaryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DietaryHolder {
        return DietaryHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_program, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DietaryHolder, position: Int) {
        val model = items[position]
        holder.itemView.apply {
            nameTv.text = model.name
            // Ids 1 and 2 use the green family, 3 and 5 blue or accent, 6 and 7 red, and any other
            // id green; the selected state takes the darker shade.
            if (model.isSelected) {
                val clr = when (model.id) {
                    1, 2 -> ContextCompat.getColor(context, R.color.green_dark)
                    3, 5 -> ContextCompat.getColor(context, R.color.blue_dark)
                    6, 7 -> ContextCompat.getColor(context, R.color.red_dark)
                    else -> ContextCompat.getColor(context, R.color.green_dark)
                }
                cardView.setCardBackgroundColor(clr)
            } else {
                val clr = when (model.id) {
                    1, 2 -> ContextCompat.getColor(context, R.color.green_medium_dark)
                    3, 5 -> ContextCompat.getColor(context, R.color.colorAccent)
                    6, 7 -> ContextCompat.getColor(context, R.color.red_regular)
                    else -> ContextCompat.getColor(context, R.color.green_medium_dark)
                }
                cardView.setCardBackgroundColor(clr)
            }
            // Ids without an icon of their own yield 0 here instead of a drawable.
            val icon = when (model.id) {
                1 -> R.drawable.ic_lose_weight
                2 -> R.drawable.ic_lose_weight_fat
                3 -> R.drawable.ic_eat_healthy
                5 -> R.drawable.ic_pregnancy
                6 -> R.drawable.ic_build_muscle
                7 -> R.drawable.ic_build_muscle_strength
                else -> 0
            }
            logo.setImageResource(icon)
            setOnClickListener {
                // Clearing every flag before setting this one keeps at most one card selected.
                items.forEach {
                    it.isSelected = false
                }
                model.isSelected = true
                // A full refresh is needed because the previously selected card may be any row and
                // must lose its dark colour.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DietaryHolder(view: View) : RecyclerView.ViewHolder(view)

    // Throws NoSuchElementException when no item is selected; if several are flagged, the first
    // one wins.
    fun getSelectedId(): Int {
        return items.first { it.isSelected }.id
    }
}
