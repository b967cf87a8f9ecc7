/*
 * Binds MeasureUnitsDialog's root and title views and routes clicks on the save and close views to
 * onSaveClick and onRemoveClick through debounced listeners. The click views are held here so
 * unbind can clear their listeners, and unbind may run only once. recyclerView is not bound here;
 * the dialog looks it up itself.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class MeasureUnitsDialog_ViewBinding implements Unbinder {
  private MeasureUnitsDialog target;

  private View tvSaveView;

  private View ibRemoveView;

  public MeasureUnitsDialog_ViewBinding(MeasureUnitsDialog target) {
    // The decor view is searched, so the dialog's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MeasureUnitsDialog_ViewBinding(final MeasureUnitsDialog target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClick'");
    tvSaveView = view;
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
    MeasureUnitsDialog target = this.target;
    // Calling unbind twice throws rather than clearing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;

    // Clearing each listener releases that view's reference to the dialog.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ibRemoveView.setOnClickListener(null);
    ibRemoveView = null;
  }
}
