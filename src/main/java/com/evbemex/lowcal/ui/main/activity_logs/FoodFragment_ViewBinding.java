/*
 * Binds FoodFragment's views and click handlers. The constructor looks up each required view in
 * the inflated layout and assigns it to the fragment's fields. It also attaches debouncing click
 * listeners that call onCountClick, onCaloriesClick and onScannerClick. unbind reverses this by
 * nulling the fragment's fields and detaching the listeners, and it may run only once.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class FoodFragment_ViewBinding implements Unbinder {
  private FoodFragment target;

  /**
   * The views that carry click listeners are kept so unbind can remove those listeners.
   */
  private View view2131362099;

  private View view2131361992;

  private View view2131361912;

  @UiThread
  public FoodFragment_ViewBinding(final FoodFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is missing or has the wrong type, so the layout must
    // keep these ids and types.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvFood = Utils.findRequiredViewAsType(source, R.id.rvFood, "field 'rvFood'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", TextView.class);
    target.caloriesCounterTv = Utils.findRequiredViewAsType(source, R.id.caloriesCounterTv, "field 'caloriesCounterTv'", TextView.class);
    target.scanCounterTv = Utils.findRequiredViewAsType(source, R.id.scanCounterTv, "field 'scanCounterTv'", TextView.class);
    // countLayout is both a bound field and a click target, so it is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.countLayout, "field 'countLayout' and method 'onCountClick'");
    target.countLayout = Utils.castView(view, R.id.countLayout, "field 'countLayout'", LinearLayout.class);
    view2131362099 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a double tap from replacing
    // the fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.caloriesCv, "method 'onCaloriesClick'");
    view2131361992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaloriesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.scannercv, "method 'onScannerClick'");
    view2131361912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScannerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.rvFood = null;
    target.etSearch = null;
    target.tvCounter = null;
    target.caloriesCounterTv = null;
    target.scanCounterTv = null;
    target.countLayout = null;

    view2131362099.setOnClickListener(null);
    view2131362099 = null;
    view2131361992.setOnClickListener(null);
    view2131361992 = null;
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
  }
}
