/*
 * Binds ProblemAreasDialog's root, title, four checkboxes, their four labels and the two gender
 * pictures onto the dialog's public fields, and wires the save and close views to onSaveClick and
 * onRemoveClick. Each lookup is required, so a layout missing one of these ids fails at bind time
 * with a message naming the field or method. unbind nulls every bound field and detaches both
 * listeners, and may run only once.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ProblemAreasDialog_ViewBinding implements Unbinder {
  private ProblemAreasDialog target;

  private View tvSaveView;

  private View ibRemoveView;

  public ProblemAreasDialog_ViewBinding(ProblemAreasDialog target) {
    // The window's decor view is the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public ProblemAreasDialog_ViewBinding(final ProblemAreasDialog target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Only the views are bound here; the dialog attaches the checkbox change listeners itself once
    // its area ids are known.
    target.cbSaggyBreast = Utils.findRequiredViewAsType(source, R.id.cbSaggyBreast, "field 'cbSaggyBreast'", CheckBox.class);
    target.cbBellyFat = Utils.findRequiredViewAsType(source, R.id.cbBellyFat, "field 'cbBellyFat'", CheckBox.class);
    target.cbFlabbyArms = Utils.findRequiredViewAsType(source, R.id.cbFlabbyArms, "field 'cbFlabbyArms'", CheckBox.class);
    target.cbThickLegs = Utils.findRequiredViewAsType(source, R.id.cbThickLegs, "field 'cbThickLegs'", CheckBox.class);
    target.tvSaggyBreast = Utils.findRequiredViewAsType(source, R.id.tvSaggyBreast, "field 'tvSaggyBreast'", TextView.class);
    target.tvFlabbyArms = Utils.findRequiredViewAsType(source, R.id.tvFlabbyArms, "field 'tvFlabbyArms'", TextView.class);
    target.tvBellyFat = Utils.findRequiredViewAsType(source, R.id.tvBellyFat, "field 'tvBellyFat'", TextView.class);
    target.tvThickLegs = Utils.findRequiredViewAsType(source, R.id.tvThickLegs, "field 'tvThickLegs'", TextView.class);
    target.ivFemale = Utils.findRequiredViewAsType(source, R.id.ivFemale, "field 'ivFemale'", ImageView.class);
    target.ivMale = Utils.findRequiredViewAsType(source, R.id.ivMale, "field 'ivMale'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClick'");
    tvSaveView = view;
    // The debounced listener drops further clicks until the current one has been handled and the
    // main thread moves on, so a quick double tap saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onRemoveClick'");
    ibRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProblemAreasDialog target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so the dialog's code must not touch them
    // later.
    target.rootView = null;
    target.tvTitle = null;
    target.cbSaggyBreast = null;
    target.cbBellyFat = null;
    target.cbFlabbyArms = null;
    target.cbThickLegs = null;
    target.tvSaggyBreast = null;
    target.tvFlabbyArms = null;
    target.tvBellyFat = null;
    target.tvThickLegs = null;
    target.ivFemale = null;
    target.ivMale = null;

    // Dropping the listeners releases each view's reference back to the dialog.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ibRemoveView.setOnClickListener(null);
    ibRemoveView = null;
  }
}
