/*
 * Connects InsulinDialog to its inflated layout: the constructor looks up each bound view by id,
 * stores it in the dialog's public fields, and attaches click listeners that call onRemoveClick
 * and onSaveClick. The two clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears every reference it set and can be called only once per binding.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class InsulinDialog_ViewBinding implements Unbinder {
  private InsulinDialog target;

  private View ibRemoveView;

  private View tvSaveView;

  @UiThread
  public InsulinDialog_ViewBinding(final InsulinDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails immediately if the id is absent from the layout or the view has a
    // different type, and the quoted text names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.spDiabetes = Utils.findRequiredViewAsType(source, R.id.spDiabetes, "field 'spDiabetes'", Spinner.class);
    target.spGlucose = Utils.findRequiredViewAsType(source, R.id.spGlucose, "field 'spGlucose'", Spinner.class);
    target.etGlucoseValue = Utils.findRequiredViewAsType(source, R.id.etGlucoseValue, "field 'etGlucoseValue'", EditText.class);
    target.spMedication = Utils.findRequiredViewAsType(source, R.id.spMedication, "field 'spMedication'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onRemoveClick'");
    ibRemoveView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // Save does not run the save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsulinDialog target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is set to null on
    // the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.spDiabetes = null;
    target.spGlucose = null;
    target.etGlucoseValue = null;
    target.spMedication = null;

    // Detaching the listeners removes the views' references to the dialog, which the anonymous
    // listeners captured as target.
    ibRemoveView.setOnClickListener(null);
    ibRemoveView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
