/*
 * Connects NewPasswordActivity's annotated fields to views found under a root view and routes taps
 * on the submit button to onSubmitClick; unbind undoes both and may run only once.
 */
package com.evbemex.lowcal.ui.forgot_password.new_password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class NewPasswordActivity_ViewBinding implements Unbinder {
  private NewPasswordActivity target;

  /**
   * Kept so unbind can detach the submit button's listener.
   */
  private View view7f0a00b6;

  public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewPasswordActivity_ViewBinding(final NewPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the root or of the wrong class makes the lookup throw, naming
    // the field in the message.
    target.password = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'password'", EditText.class);
    target.rePassword = Utils.findRequiredViewAsType(source, R.id.tvRePassword, "field 'rePassword'", EditText.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.tvNoAccount, "field 'error'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131362671, "field 'progressBar'", ProgressBar.class);
    target.icBackArrow = Utils.findRequiredViewAsType(source, R.id.ic_back_arrow, "field 'icBackArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onSubmitClick'");
    view7f0a00b6 = view;
    // The debouncing listener drops taps that follow one another too closely, so a double tap
    // calls onSubmitClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.rePassword = null;
    target.error = null;
    target.progressBar = null;
    target.icBackArrow = null;

    view7f0a00b6.setOnClickListener(null);
    view7f0a00b6 = null;
  }
}
