/*
 * Looks up the registration screen's views in a given root view, stores them in the
 * RegisterActivity fields, and sends taps on the sign-up and change-language views to the
 * activity's handlers. Every lookup is required, so a layout missing any of these ids fails when
 * the binding is constructed. unbind reverses the work by clearing the fields and both click
 * listeners, and it may be called only once.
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

import com.evbemex.lowcal.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; it is set to null on the first unbind, which is how a
   * second call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept as a separate reference to the sign-up view so unbind can detach its click listener after
   * the activity's fields are cleared.
   */
  private View signUpView;

  private View changeLanguageView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.registerProgress, "field 'progressBar'", ProgressBar.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.cbTerms, "field 'terms'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.etNameSurname, "field 'name'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // The description string only feeds the error raised when the id is missing; this one view is
    // both stored on the activity and given a click handler.
    View view = Utils.findRequiredView(source, R.id.signUp, "field 'signUp' and method 'onSignUpClick'");
    target.signUp = view;
    signUpView = view;
    // Taps that arrive before the previous click has been handled are dropped, so one burst of
    // taps does not run onSignUpClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    target.spLocation = Utils.findRequiredViewAsType(source, R.id.spLocation, "field 'spLocation'", Spinner.class);
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.etLocation, "field 'etLocation'", EditText.class);
    target.icBackArrow = Utils.findRequiredViewAsType(source, R.id.ic_back_arrow, "field 'icBackArrow'", ImageView.class);
    // This view has no field on the activity, so changeLanguageView is the only reference unbind
    // has for detaching its listener.
    view = Utils.findRequiredView(source, R.id.clChangeLanguage, "method 'onChangeLanguageClick'");
    changeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing
    // everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.progressBar = null;
    target.terms = null;
    target.email = null;
    target.name = null;
    target.password = null;
    target.signUp = null;
    target.tvLanguage = null;
    target.spLocation = null;
    target.etLocation = null;
    target.icBackArrow = null;

    // Detaching the listeners drops the anonymous handlers, each of which holds the activity as
    // target.
    signUpView.setOnClickListener(null);
    signUpView = null;
    changeLanguageView.setOnClickListener(null);
    changeLanguageView = null;
  }
}
