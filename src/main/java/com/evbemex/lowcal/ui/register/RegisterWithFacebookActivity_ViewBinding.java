/*
 * Binds the Facebook sign-up screen's views from a root view into the RegisterWithFacebookActivity
 * fields, including the Facebook login button. It also sends taps on the change-language and
 * sign-up views to the activity's handlers. Every lookup is required, so a layout missing any of
 * these ids fails at construction. unbind clears the fields and both listeners, and it may run
 * only once.
 */
package com.evbemex.lowcal.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.evbemex.lowcal.R;

public class RegisterWithFacebookActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on the first unbind; a null target is how a repeated unbind is detected.
   */
  private RegisterWithFacebookActivity target;

  /**
   * Neither clickable view has a field on the activity, so these two references are the only way
   * unbind can reach them.
   */
  private View changeLanguageView;

  private View signUpView;

  public RegisterWithFacebookActivity_ViewBinding(RegisterWithFacebookActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterWithFacebookActivity_ViewBinding(final RegisterWithFacebookActivity target,
      View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.registerProgress, "field 'progressBar'", ProgressBar.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'terms'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.etNameSurname, "field 'name'", EditText.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.spLocation = Utils.findRequiredViewAsType(source, R.id.spLocation, "field 'spLocation'", Spinner.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'etLocation'", EditText.class);
    target.icBackArrow = Utils.findRequiredViewAsType(source, R.id.ic_back_arrow, "field 'icBackArrow'", ImageView.class);
    // The lookup is typed, so a view with this id that is not a LoginButton also fails here.
    target.login_button = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'login_button'", LoginButton.class);
    View view = Utils.findRequiredView(source, R.id.clChangeLanguage, "method 'onChangeLanguageClick'");
    changeLanguageView = view;
    // Taps that arrive before an earlier click has been handled are dropped by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.signUp, "method 'onSignUpClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterWithFacebookActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.progressBar = null;
    target.terms = null;
    target.name = null;
    target.tvLanguage = null;
    target.spLocation = null;
    target.etLocation = null;
    target.icBackArrow = null;
    target.login_button = null;

    // The listeners are detached so these views stop holding a reference to the activity.
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
