/*
 * Connects a WaterFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the fragment's fields, then gives three more views debounced click listeners that
 * call the fragment's onLogClick, onMinusClick and onPlusClick. The three clickable views are kept
 * in fields so that unbind can detach their listeners.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.internal.FlowLayout;
import com.evbemex.lowcal.R;

public class WaterFragment_ViewBinding implements Unbinder {
  private WaterFragment target;


  private View view2131362489;

  private View view2131362382;

  private View view2131362383;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes binding fail.
   * Removing one of these ids from the layout therefore breaks this constructor.
   */
  public WaterFragment_ViewBinding(final WaterFragment target, View source) {
    this.target = target;

    target.flFlowLayout = Utils.findRequiredViewAsType(source, R.id.flFlowLayout, "field 'flFlowLayout'", FlowLayout.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", TextView.class);
    target.litersTv = Utils.findRequiredViewAsType(source, R.id.litersTv, "field 'litersTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.logBtn, "method 'onLogClick'");
    view2131362489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMinus, "method 'onMinusClick'");
    view2131362382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlus, "method 'onPlusClick'");
    view2131362383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field so the views can still be released. A
    // second call finds null and throws IllegalStateException.
    WaterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFlowLayout = null;
    target.water = null;
    target.litersTv = null;
    target.progressBar = null;

    // Clearing each listener drops that listener's reference to the fragment.
    view2131362489.setOnClickListener(null);
    view2131362489 = null;
    view2131362382.setOnClickListener(null);
    view2131362382 = null;
    view2131362383.setOnClickListener(null);
    view2131362383 = null;
  }
}
