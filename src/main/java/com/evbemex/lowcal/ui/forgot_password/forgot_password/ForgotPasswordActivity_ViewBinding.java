/*
 * Binds the email field, error label and progress bar from a root view, and routes debounced
 * submit taps to onSubmitClick. The submit button is not stored on the activity; it is kept here
 * only so unbind can remove its listener. Each required lookup throws, naming the field or method,
 * when a view is missing or has the wrong type.
 */
package com.evbemex.lowcal.ui.forgot_password.forgot_password;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View btnSubmitView;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    target.email = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'email'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.tvNoAccount, "field 'error'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.error = null;
    target.progressBar = null;

    // Detaching the listener stops the button from keeping the activity reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
