/*
 * RecyclerView that reports zero strength for its top fading edge, so when fading edges are
 * enabled only the bottom edge fades.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class BottomFadeEdgeRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun getTopFadingEdgeStrength(): Float = 0f
}
