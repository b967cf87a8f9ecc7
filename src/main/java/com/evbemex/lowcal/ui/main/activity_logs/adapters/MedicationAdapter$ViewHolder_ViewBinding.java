/*
 * Binds the medication card and its name and dosage TextViews into MedicationAdapter.ViewHolder.
 * Each lookup is required, so a missing id or a different view type fails during binding. unbind
 * nulls the three fields and throws IllegalStateException if it is called a second time.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class MedicationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicationAdapter.ViewHolder target;

  public MedicationAdapter$ViewHolder_ViewBinding(MedicationAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cvMedication = Utils.findRequiredViewAsType(source, R.id.cvMedication, "field 'cvMedication'", CardView.class);
    target.tvMedicationName = Utils.findRequiredViewAsType(source, R.id.tvMedicationName, "field 'tvMedicationName'", TextView.class);
    target.tvDosage = Utils.findRequiredViewAsType(source, R.id.tvDosage, "field 'tvDosage'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvMedication = null;
    target.tvMedicationName = null;
    target.tvDosage = null;
  }
}
