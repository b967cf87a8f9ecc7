/*
 * Wires StepsFragment's view fields to views from the given layout and routes clicks on log_tv to
 * onLogClick. unbind undoes all of it.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class StepsFragment_ViewBinding implements Unbinder {
  private StepsFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view7f0a02b9;

  public StepsFragment_ViewBinding(final StepsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type. The quoted text names the
    // field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.etSteps = Utils.findRequiredViewAsType(source, R.id.et_steps, "field 'etSteps'", AppCompatEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.log_tv, "field 'logTv' and method 'onLogClick'");
    target.logTv = Utils.castView(view, R.id.log_tv, "field 'logTv'", TextView.class);
    view7f0a02b9 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogClick();
      }
    });
  }

  @Override
  public void unbind() {
    StepsFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.etSteps = null;
    target.progressBar = null;
    target.distanceTv = null;
    target.logTv = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields are now
    // null.
    view7f0a02b9.setOnClickListener(null);
    view7f0a02b9 = null;
  }
}
