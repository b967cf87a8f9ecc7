/*
 * Binds DiabetesFragment's spinner field from the inflated view, and on unbind clears that field
 * and the fragment reference. findRequiredViewAsType fails when spDiabetes is missing or is not a
 * Spinner. Calling unbind a second time throws IllegalStateException.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.get_fitter;

import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DiabetesFragment_ViewBinding implements Unbinder {
  private DiabetesFragment target;

  public DiabetesFragment_ViewBinding(DiabetesFragment target, View source) {
    this.target = target;

    target.spDiabetes = Utils.findRequiredViewAsType(source, R.id.spDiabetes, "field 'spDiabetes'", Spinner.class);
  }

  @Override
  public void unbind() {
    DiabetesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spDiabetes = null;
  }
}
