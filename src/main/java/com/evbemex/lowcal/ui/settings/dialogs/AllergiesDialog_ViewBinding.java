/*
 * Connects the three view fields of AllergiesDialog and its two click handlers to views in the
 * dialog, and undoes this on unbind. Each lookup is required, so a missing id throws when binding.
 * The two clickable views are kept in fields so that unbind can detach their listeners.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class AllergiesDialog_ViewBinding implements Unbinder {
  private AllergiesDialog target;

  private View view2131362384;

  private View view2131363046;

  public AllergiesDialog_ViewBinding(AllergiesDialog target) {
    // The one-argument form searches the window's decor view, so it finds the views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public AllergiesDialog_ViewBinding(final AllergiesDialog target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rvAllergiesType = Utils.findRequiredViewAsType(source, R.id.rvAllergiesType, "field 'rvAllergiesType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onCancelClick'");
    view2131362384 = view;
    // DebouncingOnClickListener collapses quick repeated taps, so a double tap on the remove
    // button calls onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onSaveClick'");
    view2131363046 = view;
    // Save goes through the same debouncing, which keeps a double tap from calling saveAllergies
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    AllergiesDialog target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.rvAllergiesType = null;

    // Listeners are removed before the references are dropped, so a later tap cannot reach the
    // released dialog.
    view2131362384.setOnClickListener(null);
    view2131362384 = null;
    view2131363046.setOnClickListener(null);
    view2131363046 = null;
  }
}
