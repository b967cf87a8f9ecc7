/*
 * Lists the available languages and hands the tapped one to an optional callback. Each row's label
 * and card colour come from the model's isSelected flag. The selected row is disabled so it cannot
 * be picked again, and the adapter itself never changes isSelected.
 */
package com.evbemex.lowcal.ui.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.profile.LanguagesModel

import kotlinx.android.synthetic.main.list_item_language.view.*

class LanguagesAdapter(
        var items: ArrayList<LanguagesModel> = ArrayList(),
        val callback: Callback? = null
) : RecyclerView.Adapter<LanguagesAdapter.LanguageHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.list_item_language, parent, false)
        return LanguageHolder(root)
    }

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            nameTv.text = item.name
            // The current language shows current_language on a blue_dark card; every other row
            // offers set_this_language on blue_31.
            actionTv.text = context.getString(if (item.isSelected) R.string.current_language else R.string.set_this_language)
            val bgColor = if (item.isSelected) {
                R.color.blue_dark
            } else {
                R.color.blue_31
            }
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, bgColor))

            // A disabled view does not perform clicks, so the listener below fires only for
            // languages that are not the current one.
            isEnabled = !item.isSelected
            setOnClickListener {
                callback?.apply {
                    onItemClick(item)
                }
            }


        }
    }

    override fun getItemCount(): Int  = items.size

    inner class LanguageHolder(view: View) : RecyclerView.ViewHolder(view)

    interface Callback {
        fun onItemClick(items: LanguagesModel)
    }
}
