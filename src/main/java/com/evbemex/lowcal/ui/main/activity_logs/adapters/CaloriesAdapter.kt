/*
 * Lists food items with name and calorie text, each with a close button that deletes it. add and
 * remove change the list, redraw every row and pass the adapter's own list to onControlMeal, so
 * the caller sees each change immediately.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.activity_logs.FoodCalorie

import kotlinx.android.synthetic.main.list_item_calorie.view.*

class CaloriesAdapter(
    var items: ArrayList<FoodCalorie> = ArrayList(),
    val onControlMeal:((arrayList: ArrayList<FoodCalorie>)->Unit)?=null
) : RecyclerView.Adapter<CaloriesAdapter.CaloriesHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CaloriesHolder {
        return CaloriesHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.list_item_calorie,
                    parent,
                    false
                )
        )
    }
    
    override fun onBindViewHolder(
        holder: CaloriesHolder,
        position: Int
    ) {
        val item = items[position]
        holder.itemView.apply {
            tvFoodName.text = item.name
            tvCalories.text = item.calories
            // The position is captured at bind time; because every removal calls
            // notifyDataSetChanged, all rows rebind and their captured positions stay current.
            closeIv.setOnClickListener {
               remove(position)
            }
        }
    }
    
    override fun getItemCount() = items.size
    
    inner class CaloriesHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
    
    fun add(item: FoodCalorie){
        items.add(item)
        notifyDataSetChanged()
        /**
         * Passes the live list itself, so later adds and removes also show up in whatever the
         * caller kept.
         */
        onControlMeal?.let { it(items) }
    }
    fun remove(position: Int){
        items.removeAt(position)
        notifyDataSetChanged()
        onControlMeal?.let { it(items) }
    }
}
