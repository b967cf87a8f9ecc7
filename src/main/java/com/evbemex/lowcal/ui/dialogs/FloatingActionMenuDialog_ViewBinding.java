/*
 * Binds the menu dialog's clickable views to its click handlers in the way ButterKnife expects.
 * The constructor finds each required view under the source root and attaches a debouncing
 * listener that forwards the tap to the matching method on the dialog. Each view is kept in a
 * field so that unbind can detach its listener and drop the reference. A button and its label are
 * bound separately, but both call the same handler.
 */
package com.evbemex.lowcal.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class FloatingActionMenuDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this also marks the bindings as already cleared.
     */
    private FloatingActionMenuDialog target;

    /**
     * One field per bound view, eighteen in all, each assigned in the constructor and cleared in
     * unbind.
     */
    private View view7f0a0391;
    private View view7f0a0112;
    private View view7f0a0214;
    private View view7f0a0217;
    private View view7f0a0048;
    private View view7f0a0049;
    private View view7f0a0405;
    private View view7f0a0407;
    private View view7f0a0203;
    private View view7f0a0202;
    private View view7f0a0530;
    private View view7f0a0535;
    private View view7f0a0088;
    private View view7f0a0089;
    private View view7f0a02e1;
    private View view7f0a02e2;
    private View view7f0a03df;
    private View view7f0a03dc;

    /**
     * Uses the window's decor view as the root, so the dialog's content must already be set, as
     * its constructor does through initDialog.
     */
    public FloatingActionMenuDialog_ViewBinding(FloatingActionMenuDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below uses findRequiredView, which throws IllegalStateException naming the view
     * and the described method if the id is not in the layout, so a layout change that drops a
     * view fails here.
     */
    public FloatingActionMenuDialog_ViewBinding(final FloatingActionMenuDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.flBackground, "method 'onBackgroundClick'");
        view7f0a0391 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, and the block is shared by all such listeners. A double tap, or tapping two
        // entries at once, therefore runs only one handler and one dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackgroundClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.closeFab, "method 'onCloseClick'");
        view7f0a0112 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // The food button and its label each get their own listener, which calls the same handler.
        view = Utils.findRequiredView(source, R.id.foodFab, "method 'onFoodClick'");
        view7f0a0214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFoodClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.foodTv, "method 'onFoodClick'");
        view7f0a0217 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFoodClick();
            }
        });
        // The activity button and its label share onActivityClick through two separate listeners.
        view = Utils.findRequiredView(source, R.id.activityFab, "method 'onActivityClick'");
        view7f0a0048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.activityTv, "method 'onActivityClick'");
        view7f0a0049 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActivityClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stepsFab, "method 'onStepsClick'");
        view7f0a0405 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStepsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stepsTv, "method 'onStepsClick'");
        view7f0a0407 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStepsClick();
            }
        });
        // The feelings label is looked up after its button; the order of lookups has no effect on
        // behavior.
        view = Utils.findRequiredView(source, R.id.feelingsFab, "method 'onFeelingsClick'");
        view7f0a0203 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeelingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feelingsTv, "method 'onFeelingsClick'");
        view7f0a0202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeelingsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.waterFab, "method 'onWaterClick'");
        view7f0a0530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWaterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.waterTv, "method 'onWaterClick'");
        view7f0a0535 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWaterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bodyAnalysisFab, "method 'onBodyAnalysisClick'");
        view7f0a0088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyAnalysisClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bodyAnalysisTv, "method 'onBodyAnalysisClick'");
        view7f0a0089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBodyAnalysisClick();
            }
        });
        // Adding a new entry to the dialog needs a lookup, a field and a matching clear in unbind,
        // following this same pattern.
        view = Utils.findRequiredView(source, R.id.measurementsFab, "method 'onMeasurementsClick'");
        view7f0a02e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMeasurementsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.measurementsTv, "method 'onMeasurementsClick'");
        view7f0a02e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMeasurementsClick();
            }
        });
        // The sleep label is bound before its button; the order does not matter.
        view = Utils.findRequiredView(source, R.id.sleepTv, "method 'onSleepClick'");
        view7f0a03df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSleepClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sleepFab, "method 'onSleepClick'");
        view7f0a03dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSleepClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws instead of failing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so an exception while removing listeners still leaves the
        // bindings marked as cleared.
        target = null;

        // Removing each listener drops the anonymous class that captured the dialog, so the views
        // no longer keep the dialog alive.
        view7f0a0391.setOnClickListener(null);
        view7f0a0391 = null;
        view7f0a0112.setOnClickListener(null);
        view7f0a0112 = null;
        view7f0a0214.setOnClickListener(null);
        view7f0a0214 = null;
        view7f0a0217.setOnClickListener(null);
        view7f0a0217 = null;
        view7f0a0048.setOnClickListener(null);
        view7f0a0048 = null;
        view7f0a0049.setOnClickListener(null);
        view7f0a0049 = null;
        view7f0a0405.setOnClickListener(null);
        view7f0a0405 = null;
        view7f0a0407.setOnClickListener(null);
        view7f0a0407 = null;
        view7f0a0203.setOnClickListener(null);
        view7f0a0203 = null;
        view7f0a0202.setOnClickListener(null);
        view7f0a0202 = null;
        view7f0a0530.setOnClickListener(null);
        view7f0a0530 = null;
        view7f0a0535.setOnClickListener(null);
        view7f0a0535 = null;
        view7f0a0088.setOnClickListener(null);
        view7f0a0088 = null;
        view7f0a0089.setOnClickListener(null);
        view7f0a0089 = null;
        view7f0a02e1.setOnClickListener(null);
        view7f0a02e1 = null;
        view7f0a02e2.setOnClickListener(null);
        view7f0a02e2 = null;
        view7f0a03df.setOnClickListener(null);
        view7f0a03df = null;
        view7f0a03dc.setOnClickListener(null);
        view7f0a03dc = null;
    }
}
