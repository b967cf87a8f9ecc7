/*
 * Shows subscription packages as selectable cards and prices each one from Play Billing
 * SkuDetails, matched by product id. Binding picks a card background per subscription tier. When a
 * package has its own discount product, the card shows that price with the regular price struck
 * through; otherwise it shows the regular price alone, and in both cases a per-month price. A tap
 * stores the card's position in selectedPosition, which getSelectedSkuDetails and
 * getSelectedPackageId also read, so callers get the package that is drawn as selected.
 */
package com.evbemex.lowcal.ui.main.subscription.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.SkuDetails
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.models.meal_planner.SubscriptionTypeModel

import java.math.RoundingMode
import java.text.DecimalFormat

import org.json.JSONObject

/**
 * These are public vars, and assigning a new value does not redraw anything on its own. Cards show
 * the new values only when they are next bound.
 */
class PackagesAdapter(
    var items: ArrayList<SubscriptionTypeModel> = arrayListOf(),
    var skuDetaislList: List<SkuDetails> = listOf(),
    var discountedSkuDetaislList: List<SkuDetails> = listOf(),
    var subscriptionId: Int? = null,
): RecyclerView.Adapter<PackagesAdapter.PackageHolder>() {
    /**
     * Index into items. A value of -1 or one out of range means no card is selected, and the
     * getters then return null or 0.
     */
    var selectedPosition = 0
    /**
     * Once this is true, onCreateViewHolder stops overwriting the user's choice with the spotlight
     * default.
     */
    private var userSelected = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_package, parent, false)

        // Until the user taps a card, reset on every view holder creation to the first
        // spotlighted package; when none is spotlighted this is -1, so no card gets the selected
        // background.
        if (!userSelected) selectedPosition = items.indexOfFirst {
            it.spotlight ?: false
        }

        return PackageHolder(view)
    }

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    override fun onBindViewHolder(holder: PackageHolder, position: Int) {
        val item = items[position]
        holder.itemView.run {
            val context = context
            val fruitsIv = findViewById<ImageView>(R.id.fruitsIv)
            // A null spotlight counts as false, so the image is hidden.
            fruitsIv.visibility = if (item.spotlight ?: false) View.VISIBLE else View.GONE
            // Card background depends on the subscription tier
            when (subscriptionId) {
                0 -> {
                    findViewById<CardView>(R.id.cardView).setBackgroundResource(
                        if (selectedPosition == position) R.drawable.bgd_packages_selected
                        else R.drawable.bgd_packages
                    )
                }
                2 -> {
                    findViewById<CardView>(R.id.cardView).setBackgroundResource(
                        if (selectedPosition == position) R.drawable.bgd_yellow_rounded_selected
                        else R.drawable.bgd_yellow_rounded
                    )
                }
                3 -> {
                    findViewById<CardView>(R.id.cardView).setBackgroundResource(
                        if (selectedPosition == position) R.drawable.bgd_red_rounded_selected
                        else R.drawable.bgd_red_rounded
                    )
                }
            }

            // The listener keeps the position this card was bound at. Rebinding every card moves
            // the selected background off the card that was selected before.
            findViewById<CardView>(R.id.cardView).setOnClickListener {
                selectedPosition = position
                userSelected = true
                notifyDataSetChanged()
            }

            val durationTv = findViewById<TextView>(R.id.durationTv)
            // Durations 3 through 10 use the num_months_2 string and all others use num_months, so
            // 2 or 12 take num_months while 6 takes num_months_2.
            durationTv.text = when (item.duration) {
                in 3..10 -> {
                    context.getString(R.string.num_months_2).format(item.duration)
                }
                else -> {
                    context.getString(R.string.num_months).format(item.duration)
                }
            }
            val perMonth = context.getString(R.string.num_months).format(item.duration)
            // The format always shows exactly two decimals and truncates the rest, so 9.999
            // becomes "9.99" and 5 becomes "5.00".
            val df = DecimalFormat("#.##")
            df.minimumFractionDigits = 2
            df.roundingMode = RoundingMode.DOWN
            val skuDetails = getSkuDetails(item.productId ?: "")
            // We will use discounted price
            if (item.discountProductId != null && item.productId != item.discountProductId) {
                val discountedSkuDetails = getDiscountedSkuDetails(item.discountProductId ?: "")
                // Micros are converted to units, so 4990000 becomes 4.99. A product with no
                // matching SkuDetails counts as 0.
                val discountedPrice = (discountedSkuDetails?.priceAmountMicros ?: 0) / 1000000f
                val price = (skuDetails?.priceAmountMicros ?: 0) / 1000000f

                findViewById<TextView>(R.id.discountedPriceTv).text =
                    "${discountedSkuDetails?.priceCurrencyCode} ${df.format(discountedPrice)}"
                findViewById<TextView>(R.id.pricePerMonthTv).text =
                    "${discountedSkuDetails?.priceCurrencyCode} ${df.format(discountedPrice / item.duration!!)}"
                findViewById<TextView>(R.id.priceTv).run {
                    visibility = View.VISIBLE
                    text = "${skuDetails?.priceCurrencyCode} ${df.format(price)}"
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                }
            } else { // We will use regular price
                val price = (skuDetails?.priceAmountMicros ?: 0) / 1000000f
                findViewById<TextView>(R.id.discountedPriceTv).text =
                    "${skuDetails?.priceCurrencyCode} ${df.format(price)}"
                findViewById<TextView>(R.id.pricePerMonthTv).text =
                    "${skuDetails?.priceCurrencyCode} ${df.format(price / item.duration!!)}"
                findViewById<TextView>(R.id.priceTv).visibility = View.GONE
            }

            val nameTv = findViewById<TextView>(R.id.nameTv)
            nameTv.text = item.description
        }
    }

    override fun getItemCount(): Int = items.size

    fun getSelectedSkuDetails(): SkuDetails? {
        // This uses the same discount test as onBindViewHolder, so the SkuDetails returned are the
        // ones whose price the selected card shows.
        val selectedItem = items.getOrNull(selectedPosition) ?: return null
        return if (selectedItem.discountProductId != null && selectedItem.productId != selectedItem.discountProductId) {
            getDiscountedSkuDetails(selectedItem.discountProductId ?: "")
        } else
            getSkuDetails(selectedItem.productId ?: "")
    }

    fun getSelectedPackageId(): Int {
        val selectedItem = items.getOrNull(selectedPosition) ?: return 0
        // A package without an id, or no selected package, reports 0.
        return selectedItem.id ?: 0
    }

    fun getSkuDetails(id: String): SkuDetails? {
        skuDetaislList.forEach {
            // The id is matched against the productId field parsed from each entry's original
            // JSON, and the first match wins. getString throws JSONException if that field is
            // absent.
            val productId = JSONObject(it.originalJson).getString("productId")
            if (productId == id)
                return it
        }
        return null
    }

    fun getDiscountedSkuDetails(id: String): SkuDetails? {
        // This is the same lookup, run over the discounted list only.
        discountedSkuDetaislList.forEach {
            val productId = JSONObject(it.originalJson).getString("productId")
            if (productId == id)
                return it
        }
        return null
    }

    /**
     * The holder keeps no view references, so onBindViewHolder looks up every view again on each
     * bind.
     */
    inner class PackageHolder(view: View): RecyclerView.ViewHolder(view) {
    }
}
