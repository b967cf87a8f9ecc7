/*
 * Binds articles to rows that each show either a minimized or an expanded layout, and passes
 * read-more taps to an optional callback. Expansion state is kept in each model's isExpanded flag
 * together with selectedPosition. A row tap toggles the flag, swaps the two layouts and redraws
 * the whole list. Only the row at selectedPosition can be rebound as expanded, so tapping another
 * row collapses the earlier one on the next bind.
 */
package com.evbemex.lowcal.ui.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.settings.ArticleModel
import com.evbemex.lowcal.utils.AppUtils

import kotlinx.android.synthetic.main.list_item_article.view.*

class ArticlesAdapter(
        var items: ArrayList<ArticleModel> = ArrayList(),
        val callback: Callback? = null
) : RecyclerView.Adapter<ArticlesAdapter.ArticleHolder>() {

    // -1 means no row has been tapped yet, so every row binds collapsed until the first click.
    var selectedPosition = -1;


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.list_item_article, parent, false)
        return ArticleHolder(root)
    }

    override fun onBindViewHolder(holder: ArticleHolder, position: Int) {
        val item = items[position]

        holder.itemView.apply {
            AppUtils.setImageFromURL(item.imageUrl, imageIv, false)
            AppUtils.setImageFromURL(item.imageUrl, imageExpandedIv, false)
            headLineTv.text = item.mainTag
            expandedHeadLineTv.text = item.mainTag
            timeTv.text = item.time
            expandedTimeTv.text = item.time
            descriptionTv.text = item.description
            // A type id of 2 sets the button label to watch_now; any other id, or a null type,
            // uses read_more.
            readMoreTv.text = context.getString(
                    if (item.type?.id == 2) R.string.watch_now
                    else R.string.read_more
            )

            if (selectedPosition == position && item.isExpanded) expand(this)
            else collapse(this)

            setOnClickListener {
                selectedPosition = position

                // The branch depends on what the row shows now. An expanded row is collapsed and
                // its flag cleared; a minimized row is expanded and flagged.
                if (selectedPosition == position && expandedView.visibility == View.VISIBLE) {
                    item.isExpanded = false;
                    collapse(this)
                    notifyDataSetChanged()
                } else {
                    item.isExpanded = true;
                    expand(this)
                    notifyDataSetChanged()
                }


            }

            readMoreTv.setOnClickListener {
                callback?.apply {
                    // A null article id is reported to the callback as 0.
                    val itemId = item.id ?: 0
                    onReadMoreClick(itemId)
                }
            }
        }

    }

    override fun getItemCount(): Int = items.size

    private fun expand(view: View) {
        view.expandedView.visibility = View.VISIBLE
        view.minimizedView.visibility = View.GONE
    }

    private fun collapse(view: View) {
        view.expandedView.visibility = View.GONE
        view.minimizedView.visibility = View.VISIBLE
    }

    inner class ArticleHolder(view: View) : RecyclerView.ViewHolder(view)

    interface Callback {
        fun onReadMoreClick(id: Int)
    }
}
