/*
 * Shows scanned foods as expandable cards with image, name, calories, serving and macros. add and
 * remove change the backing list, refresh every row and pass the same list object to
 * onControlMeal. Each card's expanded state is kept on its model and restored on bind, so it
 * survives recycling.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.activity_logs.FoodSearchModel
import com.evbemex.lowcal.utils.AppUtils
import kotlinx.android.synthetic.main.list_item_food_scan.view.*

class ScannerFoodAdapter(
    var items: ArrayList<FoodSearchModel> = arrayListOf(),
    val onControlMeal: ((ArrayList<FoodSearchModel>) -> Unit)? = null) :
    RecyclerView.Adapter<ScannerFoodAdapter.CaloriesHolder>() {

    private var INITIAL_POSITION = 0.0f
    private val ROTATED_POSITION = -180f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CaloriesHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_food_scan, parent, false)
        return CaloriesHolder(view)
    }

    override fun onBindViewHolder(holder: CaloriesHolder, position: Int) {
        val item = items[position]

        holder.itemView.apply {
            AppUtils.setImageFromURL(item.imageUrl, ivFoodImage, false)
            tvFoodName.text = item.name
            tvCalories.text = item.calories.toString()
            // Quantity and unit are joined with no space, so 100 and "g" become "100g" inside the
            // measure string.
            tvMeasurement.text = String.format(
                context.getString(R.string.c_calories_measure),
                "${item.servingQty}${item.servingUnit}"
            )
            tvCarbs.text = context.getString(R.string.value_gram, item.carbs.toString())
            tvProtein.text = context.getString(R.string.value_gram, item.protein.toString())
            tvFat.text = context.getString(R.string.value_gram, item.fat.toString())
            // Uses the position captured at bind time; remove refreshes every row, so the rebound
            // rows get listeners with their new positions.
            tvRemove.setOnClickListener {
                remove(position)
            }

            if (item.isExpanded)
                expand(holder.itemView)
            else collapse(holder.itemView)

            // Animates from the current flag first and only then flips it, so the next tap runs
            // the opposite animation.
            holder.itemView.setOnClickListener {
                if (item.isExpanded)
                    collapse(holder.itemView)
                else expand(holder.itemView)
                item.isExpanded = !item.isExpanded
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CaloriesHolder(view: View) : RecyclerView.ViewHolder(view)

    // Refreshes every row rather than one inserted row; the callback gets the adapter's own list,
    // so changes the caller makes to it affect the adapter too.
    fun add(item: FoodSearchModel) {
        items.add(item)
        notifyDataSetChanged()
        onControlMeal?.invoke(items)
    }

    // position must be within 0 to size-1, or removeAt throws.
    fun remove(position: Int) {
        items.removeAt(position)
        notifyDataSetChanged()
        onControlMeal?.invoke(items)
    }

    private fun expand(view: View) {
        val rotate = RotateAnimation(
            INITIAL_POSITION,
            ROTATED_POSITION,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 200
        // fillAfter holds the arrow at -180 after the 200 ms rotation, so it stays pointing the
        // other way while expanded.
        rotate.fillAfter = true
        view.arrowIv.startAnimation(rotate)
        view.bottomLayout.visibility = View.VISIBLE
    }

    // On bind a collapsed row still runs this from -180 back to 0, so the arrow visibly settles at
    // 0.
    private fun collapse(view: View) {
        val rotate = RotateAnimation(
            ROTATED_POSITION,
            INITIAL_POSITION,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 200
        rotate.fillAfter = true
        view.arrowIv.startAnimation(rotate)
        view.bottomLayout.visibility = View.GONE
    }

}
