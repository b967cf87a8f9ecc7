/*
 * Shows a list of feelings as expandable rows, each with a seek bar that has one tick per rank of
 * that feeling. Moving the thumb writes the chosen rank id back into the item's model and then
 * calls onSeekBarChanged. Expanded state and selection live on the models, not the views, so
 * recycled holders get them back on bind. When a new items list is first used to create a holder,
 * its first item is set to expanded with its first rank selected. getFilledFeelings later turns
 * the models' state into the list of chosen rank ids.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.activity_logs.FeelingsModel
import com.evbemex.lowcal.utils.AppUtils
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlinx.android.synthetic.main.list_item_feeling.view.*

class FeelingsAdapter(
    var items: ArrayList<FeelingsModel> = arrayListOf(),
    val onSeekBarChanged: (() -> Unit)? = null
) : RecyclerView.Adapter<FeelingsAdapter.FeelingsHolder>() {

    // Arrow angle for the collapsed state; expand rotates from here to ROTATED_POSITION and
    // collapse rotates back.
    private var INITIAL_POSITION = 0.0f
    private val ROTATED_POSITION = -180f
    // The items list that already got the first-item defaults, compared by identity, so only a
    // newly assigned list triggers them again.
    private var preparedItems: List<FeelingsModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeelingsHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_feeling, parent, false)

        // Defaults are set while a holder is being created, before any bind, so the first row
        // binds expanded with its first rank shown; this expects items and its first item's ranks
        // to be non-empty.
        if (preparedItems !== items) {
            preparedItems = items
            //expand first item
            items[0].isExpanded = true
            //set first item as selected
            items[0].selectedRankId = items[0].feelingRanks[0].id
        }

        return FeelingsHolder(view)
    }

    override fun onBindViewHolder(holder: FeelingsHolder, position: Int) {
        val item = items[position]
        val feelingRanks = item.feelingRanks
        holder.itemView.apply {
            nameTv.text = item.name
            // One tick per rank, so a thumb position from 0 to size-1 indexes feelingRanks
            // directly.
            seekBar.setTickCount(item.feelingRanks.size)
            //set pre-selected feeling rank
            if (item.selectedRankId != -1) {
                // first throws if no rank has this id, so selectedRankId must be -1 or an id from
                // this item's own ranks.
                item.feelingRanks.first { it.id == item.selectedRankId }.let {
                    feelingTv.text = it.name
                }
            } else {
                // -1 means nothing chosen yet: the label shows the first rank, but selectedRankId
                // stays -1 until the thumb moves or getFilledFeelings fills it in.
                feelingTv.text = feelingRanks[0].name
            }
            //flip seekbar direction
            seekBar.setR2L(AppUtils.isArabicLanguage())

            if (item.isExpanded) //leave expanded if it's expanded
                expand(holder.itemView)
            else collapse(holder.itemView)

            // The toggle reads the bottom layout's current visibility, not the flag, and then
            // stores the new state on the item.
            holder.itemView.setOnClickListener {
                if (holder.itemView.bottomLayout.visibility == View.VISIBLE) {
                    item.isExpanded = false
                    collapse(holder.itemView)
                } else {
                    item.isExpanded = true
                    expand(holder.itemView)
                }
            }

            seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
                override fun onSeeking(seekParams: SeekParams) {
                    // With 5 ranks, thumb position 3 shows feelingRanks[3]; the model is updated
                    // before the caller is notified.
                    feelingTv.text = feelingRanks?.get(seekParams.thumbPosition)?.name ?: ""
                    item.selectedRankId = feelingRanks?.get(seekParams.thumbPosition)?.id ?: 0
                    onSeekBarChanged?.invoke()
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {

                }

            })
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun expand(view: View) {
        val rotate = RotateAnimation(
            INITIAL_POSITION,
            ROTATED_POSITION,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotate.duration = 200
        // fillAfter keeps the arrow at its end angle after the 200 ms animation finishes.
        rotate.fillAfter = true
        view.arrowIv.startAnimation(rotate)
        view.bottomLayout.visibility = View.VISIBLE
    }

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

    inner class FeelingsHolder(view: View) : RecyclerView.ViewHolder(view)

    // Counts an item as filled if it is expanded or has a selection. For an expanded item with no
    // selection, this also writes its first rank id into the model.
    fun getFilledFeelings(): ArrayList<Int> {
        val filledFeelings = ArrayList<FeelingsModel>()
        //items that are filled is the one which is currently expanded or has a selectedRankId
        items.forEach {
            if (it.isExpanded) {
                it.selectedRankId = if (it.selectedRankId != -1)
                    it.selectedRankId
                else it.feelingRanks[0].id
                filledFeelings.add(it)
            } else if (it.selectedRankId != -1)
                filledFeelings.add(it)
        }
        /**
         * Example: A expanded with -1 and rank ids [7,8], B collapsed with 12, C collapsed with -1
         * gives [7,12], in items order.
         */
        return ArrayList(filledFeelings.map { it.selectedRankId })
    }
}
