/*
 * Binds InviteCompleteDialog's four public view fields by id and clears them again on unbind. It
 * declares no click listeners, so unbind only has field references to release. The single-argument
 * constructor looks the views up in the dialog's decor view.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class InviteCompleteDialog_ViewBinding implements Unbinder {
  private InviteCompleteDialog target;

  @UiThread
  public InviteCompleteDialog_ViewBinding(InviteCompleteDialog target) {
    // Uses the window's decor view, so it needs setContentView to have run already; otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCompleteDialog_ViewBinding(InviteCompleteDialog target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws here, naming the field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ibRemove = Utils.findRequiredViewAsType(source, R.id.ibRemove, "field 'ibRemove'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCompleteDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.rootView = null;
    target.tvSave = null;
    target.tvTitle = null;
    target.ibRemove = null;
  }
}
