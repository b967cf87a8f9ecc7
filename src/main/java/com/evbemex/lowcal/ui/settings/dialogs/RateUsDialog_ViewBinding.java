/*
 * Connects RateUsDialog's view fields and click handlers to views in its layout, and removes those
 * links on unbind. The constructor assigns the three view fields and attaches debounced click
 * listeners that call onCancelClick and onSubmitClick. unbind nulls the fields and detaches both
 * listeners, and it may run only once.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class RateUsDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private RateUsDialog target;

  /**
   * Kept so that unbind can remove the listener from the close view; the next field does the same
   * for the submit view.
   */
  private View view7f0a0250;

  private View view7f0a00b6;

  @UiThread
  public RateUsDialog_ViewBinding(RateUsDialog target) {
    // The dialog window's decor view is used as the root, so the content view must already be set
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateUsDialog_ViewBinding(final RateUsDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.mainInterface, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onCancelClick'");
    view7f0a0250 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls the handler only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitClick'");
    view7f0a00b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateUsDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.tvSave = null;

    view7f0a0250.setOnClickListener(null);
    view7f0a0250 = null;
    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
  }
}
