/*
 * Connects BasalInsulinFragment's insulin field and its minus and plus buttons to the fragment,
 * and undoes that in unbind. The constructor looks up each view in source, failing if a required
 * view is absent. It gives both buttons debouncing listeners that call onMinusClick and
 * onPlusClick.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class BasalInsulinFragment_ViewBinding implements Unbinder {
  private BasalInsulinFragment target;

  private View view2131362382;

  private View view2131362383;

  @UiThread
  public BasalInsulinFragment_ViewBinding(final BasalInsulinFragment target, View source) {
    this.target = target;

    View view;
    target.tvInsulin = Utils.findRequiredViewAsType(source, R.id.tvInsulin, "field 'tvInsulin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgMinus, "method 'onMinusClick'");
    view2131362382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPlus, "method 'onPlusClick'");
    view2131362383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasalInsulinFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInsulin = null;

    // The button views are kept in fields only so their listeners can be removed here.
    view2131362382.setOnClickListener(null);
    view2131362382 = null;
    view2131362383.setOnClickListener(null);
    view2131362383 = null;
  }
}
