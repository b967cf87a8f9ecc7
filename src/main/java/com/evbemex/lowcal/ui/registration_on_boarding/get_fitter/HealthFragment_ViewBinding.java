/*
 * Wires HealthFragment's seven view fields from the inflated layout and clears them on unbind.
 * Three fields take ids with other names: title comes from tvCongratulation, description from
 * tvQuestionDescription and question from tvQuestion. findRequiredViewAsType fails if any id is
 * missing or has another view type, so the layout must hold all seven. unbind nulls every field
 * and the target, and a second call throws IllegalStateException.
 */
package com.evbemex.lowcal.ui.registration_on_boarding.get_fitter;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  public HealthFragment_ViewBinding(HealthFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tvCongratulation, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tvQuestionDescription, "field 'description'", TextView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'question'", TextView.class);
    target.spDiabetes = Utils.findRequiredViewAsType(source, R.id.spDiabetes, "field 'spDiabetes'", Spinner.class);
    target.spGlucose = Utils.findRequiredViewAsType(source, R.id.spGlucose, "field 'spGlucose'", Spinner.class);
    target.etGlucoseValue = Utils.findRequiredViewAsType(source, R.id.etGlucoseValue, "field 'etGlucoseValue'", EditText.class);
    target.spMedication = Utils.findRequiredViewAsType(source, R.id.spMedication, "field 'spMedication'", Spinner.class);
  }

  @Override
  public void unbind() {
    HealthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.question = null;
    target.spDiabetes = null;
    target.spGlucose = null;
    target.etGlucoseValue = null;
    target.spMedication = null;
  }
}
