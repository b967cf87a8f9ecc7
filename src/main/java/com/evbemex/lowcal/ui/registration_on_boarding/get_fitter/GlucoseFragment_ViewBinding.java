/*
 * Assigns GlucoseFragment's spinner and edit text from the inflated view, and on unbind nulls both
 * and drops the fragment reference. findRequiredViewAsType fails when either id is missing or has
 * another view type. A second unbind throws IllegalStateException.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.get_fitter;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class GlucoseFragment_ViewBinding implements Unbinder {
  private GlucoseFragment target;

  public GlucoseFragment_ViewBinding(GlucoseFragment target, View source) {
    this.target = target;

    target.spGlucose = Utils.findRequiredViewAsType(source, R.id.spGlucose, "field 'spGlucose'", Spinner.class);
    target.etGlucoseValue = Utils.findRequiredViewAsType(source, R.id.etGlucoseValue, "field 'etGlucoseValue'", EditText.class);
  }

  @Override
  public void unbind() {
    GlucoseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spGlucose = null;
    target.etGlucoseValue = null;
  }
}
