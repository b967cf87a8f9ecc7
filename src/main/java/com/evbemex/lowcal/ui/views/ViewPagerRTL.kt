/*
 * A ViewPager that can jump to its last page for right-to-left use, and treats an
 * IllegalArgumentException during touch interception as no interception.
 */
package com.evbemex.lowcal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class ViewPagerRTL(context: Context, attrs: AttributeSet)
    : ViewPager(context, attrs) {
    fun setRtlOriented(isRtlOriented: Boolean) {
        // With a 5-page adapter and RTL on, index 4 is chosen; with RTL off or no adapter, page 0.
        val indexOfItem = if (isRtlOriented && adapter != null) adapter!!.count - 1 else 0
        currentItem = indexOfItem
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // An IllegalArgumentException from the framework is treated as "not intercepted"
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            false
        }
    }
}
