/*
 * Connects a MedicationDialog to the views of its layout and disconnects it again. The constructor
 * looks up each view by id and stores the typed view in the dialog's fields. It routes clicks on
 * the date, time, remove and save views to the dialog's handlers. The four clicked views are also
 * kept here so unbind can remove their listeners. unbind clears the dialog's fields and listeners
 * and may be called only once.
 */
package com.evbemex.lowcal.ui.main.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class MedicationDialog_ViewBinding implements Unbinder {
  private MedicationDialog target;

  private View view2131362999;

  private View view2131363003;

  private View view2131362384;

  private View view2131361966;

  public MedicationDialog_ViewBinding(MedicationDialog target) {
    // This form searches the dialog window's decor view, so the content view must already be set
    // when it runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view class throws at that lookup, and the message names the field or
   * method from the quoted description.
   */
  public MedicationDialog_ViewBinding(final MedicationDialog target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvMedicationName = Utils.findRequiredViewAsType(source, R.id.tvMedicationName, "field 'tvMedicationName'", TextView.class);
    target.tvDosage = Utils.findRequiredViewAsType(source, R.id.tvDosage, "field 'tvDosage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMedicationDate, "field 'tvMedicationDate' and method 'onDateClick'");
    target.tvMedicationDate = Utils.castView(view, R.id.tvMedicationDate, "field 'tvMedicationDate'", TextView.class);
    view2131362999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMedicationTime, "field 'tvMedicationTime' and method 'onStartTimeClick'");
    target.tvMedicationTime = Utils.castView(view, R.id.tvMedicationTime, "field 'tvMedicationTime'", TextView.class);
    view2131363003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    target.tvMedicationDose = Utils.findRequiredViewAsType(source, R.id.tvMedicationDose, "field 'tvMedicationDose'", EditText.class);
    target.tvMedicationUnite = Utils.findRequiredViewAsType(source, R.id.tvMedicationUnite, "field 'tvMedicationUnite'", TextView.class);
    target.tvMedicationStrength = Utils.findRequiredViewAsType(source, R.id.tvMedicationStrength, "field 'tvMedicationStrength'", TextView.class);
    // ibRemove and btnSave have no fields in the dialog; only their listeners are set here and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onCancelClick'");
    view2131362384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSaveClick'");
    view2131361966 = view;
    // The debounced listener ignores repeat clicks that arrive before its posted re-enable runs,
    // so a quick double tap calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    MedicationDialog target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvMedicationName = null;
    target.tvDosage = null;
    target.tvMedicationDate = null;
    target.tvMedicationTime = null;
    target.tvMedicationDose = null;
    target.tvMedicationUnite = null;
    target.tvMedicationStrength = null;

    // Removing the listeners ends the views' hold on the dialog through the anonymous listeners,
    // which capture it.
    view2131362999.setOnClickListener(null);
    view2131362999 = null;
    view2131363003.setOnClickListener(null);
    view2131363003 = null;
    view2131362384.setOnClickListener(null);
    view2131362384 = null;
    view2131361966.setOnClickListener(null);
    view2131361966 = null;
  }
}
