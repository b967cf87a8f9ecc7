/*
 * Connects WorkoutScheduleFragment to its inflated layout. The constructor finds tvDate, tvTime
 * and btnSchedule by id, stores the two labels in the fragment's fields, and routes each view's
 * clicks to onDateClick, onTimeClick or onScheduleClick. The three views are kept so unbind can
 * later clear the fields and detach every listener; unbind works once and throws on a second call.
 */
package com.evbemex.lowcal.ui.main.workout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class WorkoutScheduleFragment_ViewBinding implements Unbinder {
    private WorkoutScheduleFragment target;

    private View tvDateView;
    private View tvTimeView;
    private View scheduleView;

    public WorkoutScheduleFragment_ViewBinding(final WorkoutScheduleFragment target, View source) {
        this.target = target;

        View view;
        // A missing id fails here with an exception whose text names the field and method that
        // need the view.
        view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onDateClick'");
        target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        tvDateView = view;
        // The debouncing listener drops a repeat click that arrives while an earlier one is still
        // being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onTimeClick'");
        target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeClick();
            }
        });
        // The button has no field, only a click handler, so it is kept solely in scheduleView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btnSchedule, "method 'onScheduleClick'");
        scheduleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScheduleClick();
            }
        });
    }

    @Override
    public void unbind() {
        WorkoutScheduleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the null check above.
        this.target = null;

        target.tvDate = null;
        target.tvTime = null;

        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
        scheduleView.setOnClickListener(null);
        scheduleView = null;
    }
}
