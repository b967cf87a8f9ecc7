/*
 * Wires CodeVerifyActivity's three view fields to views found under a root view, and routes taps
 * on the submit button and the resend link to omSubmitClick and onResendClick. unbind reverses all
 * of this and may run only once. Each required lookup throws if its view is missing or has the
 * wrong type, and the quoted description names the field or method in the error.
 */
package com.evbemex.lowcal.ui.forgot_password.code_verify;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.views.PinView;

public class CodeVerifyActivity_ViewBinding implements Unbinder {
  private CodeVerifyActivity target;

  private View btnSubmitView;

  private View tvResendCodeView;

  public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CodeVerifyActivity_ViewBinding(final CodeVerifyActivity target, View source) {
    this.target = target;

    target.pinView = Utils.findRequiredViewAsType(source, R.id.pinView, "field 'pinView'", PinView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'omSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", FrameLayout.class);
    btnSubmitView = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps, so a double tap starts
    // one submit rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.omSubmitClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvResendCode, "method 'onResendClick'");
    tvResendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendClick();
      }
    });
  }

  @Override
  public void unbind() {
    CodeVerifyActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinView = null;
    target.btnSubmit = null;
    target.progressBar = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // handlers.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvResendCodeView.setOnClickListener(null);
    tvResendCodeView = null;
  }
}
