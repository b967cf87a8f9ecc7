/*
 * Wires the goal screen's views to the activity's fields and click handlers, and undoes that
 * wiring on unbind. The one-argument constructor searches from the window's decor view. Each
 * lookup requires the id to be present and, for fields, the view to have the stated type, and
 * otherwise fails with the quoted description. Views with click handlers are kept in fields so
 * unbind can clear their listeners.
 */
package com.evbemex.lowcal.ui.registration_on_boarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class UserObjectiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private UserObjectiveActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, and the same holds for the five
   * fields below.
   */
  private View view7f0a0146;

  private View view7f0a0252;

  private View view7f0a00f4;

  private View view7f0a04eb;

  private View view7f0a0143;

  private View view7f0a0142;

  public UserObjectiveActivity_ViewBinding(UserObjectiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserObjectiveActivity_ViewBinding(final UserObjectiveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cvLoseWeight, "field 'cvLoseWeight' and method 'onLoseWeightClick'");
    target.cvLoseWeight = Utils.castView(view, R.id.cvLoseWeight, "field 'cvLoseWeight'", CardView.class);
    view7f0a0146 = view;
    // The debouncing listener passes clicks to the activity's handler and suppresses rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoseWeightClick();
      }
    });
    // Bound as a field only, with no click handler, so this view is not kept for unbind.
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_back_arrow, "field 'ivBackArrow' and method 'onBackArrowClick'");
    target.ivBackArrow = Utils.castView(view, R.id.ic_back_arrow, "field 'ivBackArrow'", ImageView.class);
    view7f0a0252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackArrowClick();
      }
    });
    // Binds a method only, so the view gets a listener but no activity field is set.
    view = Utils.findRequiredView(source, R.id.clChangeLanguage, "method 'onChangeLanguageClick'");
    view7f0a00f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignIn, "method 'onSignInClick'");
    view7f0a04eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvGetFitter, "method 'onGetFitterClick'");
    view7f0a0143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetFitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvGainMuscle, "method 'onGainMusclesClick'");
    view7f0a0142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGainMusclesClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserObjectiveActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvLoseWeight = null;
    target.tvLanguage = null;
    target.ivBackArrow = null;

    // Removing the listeners stops later clicks from reaching the released activity.
    view7f0a0146.setOnClickListener(null);
    view7f0a0146 = null;
    view7f0a0252.setOnClickListener(null);
    view7f0a0252 = null;
    view7f0a00f4.setOnClickListener(null);
    view7f0a00f4 = null;
    view7f0a04eb.setOnClickListener(null);
    view7f0a04eb = null;
    view7f0a0143.setOnClickListener(null);
    view7f0a0143 = null;
    view7f0a0142.setOnClickListener(null);
    view7f0a0142 = null;
  }
}
