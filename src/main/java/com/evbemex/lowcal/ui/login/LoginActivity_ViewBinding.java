/*
 * Connects LoginActivity's annotated fields to views found under a root view and routes taps on
 * five views to the matching click methods. Each clickable view is kept in its own field so unbind
 * can detach its listener, and unbind may run only once.
 */
package com.evbemex.lowcal.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * This field and the four below each hold one clickable view, in the order the constructor binds
   * them: language toggle, login, Facebook, forgot password, validate email.
   */
  private View view7f0a00f4;

  private View view7f0a00a6;

  private View view7f0a00a4;

  private View view7f0a04a5;

  private View view7f0a050a;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of another class, naming the field or method in
    // the message.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.loginProgress = Utils.findRequiredViewAsType(source, R.id.loginProgress, "field 'loginProgress'", ProgressBar.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clChangeLanguage, "method 'onChangeLanguageClick'");
    view7f0a00f4 = view;
    // Debouncing listeners drop taps that follow one another too closely, so a double tap on any
    // of these views runs its method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogIn, "method 'onLoginClick'");
    view7f0a00a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFacebook, "method 'onFacebookClick'");
    view7f0a00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgotPassword, "method 'onForgotPasswordClick'");
    view7f0a04a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvValidateEmail, "method 'onValidateEmailClick'");
    view7f0a050a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateEmailClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.email = null;
    target.password = null;
    target.loginProgress = null;
    target.tvLanguage = null;

    // Removing each listener drops the views' references back to the activity.
    view7f0a00f4.setOnClickListener(null);
    view7f0a00f4 = null;
    view7f0a00a6.setOnClickListener(null);
    view7f0a00a6 = null;
    view7f0a00a4.setOnClickListener(null);
    view7f0a00a4 = null;
    view7f0a04a5.setOnClickListener(null);
    view7f0a04a5 = null;
    view7f0a050a.setOnClickListener(null);
    view7f0a050a = null;
  }
}
