/*
 * Fills the switch field of a ProgramsAdapter.ViewHolder from its row view and nulls it on unbind,
 * which may run only once. ButterKnife.bind reaches it through the holder's binary name plus
 * _ViewBinding.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ProgramsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramsAdapter.ViewHolder target;

  public ProgramsAdapter$ViewHolder_ViewBinding(ProgramsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no scPrograms view or it is not a SwitchCompat.
    target.scPrograms = Utils.findRequiredViewAsType(source, R.id.scPrograms, "field 'scPrograms'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    ProgramsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scPrograms = null;
  }
}
