/*
 * Binds each exercise to a list row showing its thumbnail, title, type text and counter, and
 * reports row clicks through the optional Callback. Every bind resets the play icon, card alpha,
 * enabled state and click listener, so a recycled row carries nothing over from its previous item.
 */
package com.evbemex.lowcal.ui.main.workout.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.workout.ExercisesModel
import com.evbemex.lowcal.utils.AppUtils

class ExercisesAdapter(
    var items: ArrayList<ExercisesModel> = ArrayList(),
    val callback: Callback? = null
) :
    RecyclerView.Adapter<ExercisesAdapter.ExerciseHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_exercise, parent, false)
        return ExerciseHolder(v)
    }

    override fun onBindViewHolder(holder: ExerciseHolder, position: Int) {
        val item = items[position]
        holder.itemView.run {
            AppUtils.setImageFromURL(
                item.thumbUrl, findViewById(R.id.imageIv),
                false
            )
            findViewById<TextView>(R.id.titleTv).text = item.title
            findViewById<TextView>(R.id.typeTv).text = item.type?.text
            findViewById<TextView>(R.id.timesTv).text = "${item.counter} ${item.counterType}"
            findViewById<ImageView>(R.id.playIv)
                .setImageResource(if (item.isCompleted) R.drawable.ic_play_green else R.drawable.ic_play_blue)
            findViewById<CardView>(R.id.cardView).alpha = if (item.isActive) 1.0f else 0.6f
            // A disabled row still gets the listener below but does not run it, so only active
            // exercises reach the callback; inactive ones are also dimmed to 60% opacity.
            isEnabled = item.isActive
            setOnClickListener {
                // Passes the adapter's own list, not a copy, together with the position captured
                // at bind time.
                callback?.onItemClick(items, position)
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ExerciseHolder(v: View) : RecyclerView.ViewHolder(v)

    interface Callback {
        fun onItemClick(items: ArrayList<ExercisesModel>, position: Int)
    }
}
