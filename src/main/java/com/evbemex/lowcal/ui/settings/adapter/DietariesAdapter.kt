/*
 * Shows dietary options as coloured cards and lets the user pick one after confirming in a dialog.
 * The choice is stored in each model's isSelected flag. Confirming clears the flag on all items,
 * sets it on the tapped one and redraws the list, and getSelectedId reads the flag back for the
 * caller.
 */
package com.evbemex.lowcal.ui.settings.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.settings.DietaryModel
import com.evbemex.lowcal.utils.AppUtils

import kotlinx.android.synthetic.main.list_item_dietary.view.*

class DietariesAdapter(
        var items: ArrayList<DietaryModel> = ArrayList()
) : RecyclerView.Adapter<DietariesAdapter.DietaryHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DietaryHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.list_item_dietary, parent, false)
        return DietaryHolder(root)
    }

    override fun onBindViewHolder(holder: DietaryHolder, position: Int) {
        val model = items[position]
        holder.itemView.apply {

            nameTv.text = model.name
            AppUtils.setImageFromURL(model.imageUrl, logo, false)

            if (!model.colorHex.isNullOrEmpty()) {
                // colorHex must be in a format Color.parseColor accepts, such as #RRGGBB, or
                // parsing throws; a null or empty value leaves the card background untouched.
                cardView.setCardBackgroundColor(Color.parseColor(model.colorHex))

            }

            // The selected card is dimmed to 30% opacity; a null flag counts as not selected.
            if (model.isSelected == true) {
                cardView.alpha = 0.3f
            } else {
                cardView.alpha = 1f
            }

            setOnClickListener {
                AlertDialog.Builder(context)
                        .setMessage(context.getString(R.string.dietary_message))
                        .setPositiveButton(context.getString(R.string.ok)) { _, _ ->
                            // Only one dietary can be selected at a time
                            items.forEachIndexed { index, _ ->
                                items[index].isSelected = false
                            }
                            model.isSelected = true
                            notifyDataSetChanged()
                        }
                        .show()
            }
        }
    }

    override fun getItemCount(): Int = items.size


    inner class DietaryHolder(view: View) : RecyclerView.ViewHolder(view)

    // Returns the id of the first selected item, or 0 if that id is null; first throws
    // NoSuchElementException when no item is selected.
    fun getSelectedId(): Int {
        return items.first {
            it.isSelected == true
        }.id ?: 0
    }

}
