/*
 * Fills the title text view and nested RecyclerView of an allergy-category row holder, and clears
 * them again on unbind.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class AllergieTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllergieTypeAdapter.ViewHolder target;

  public AllergieTypeAdapter$ViewHolder_ViewBinding(AllergieTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required: a row layout without tvAllergiesTitle or rvAllergies, or with a
    // view of another type there, throws.
    target.tvAllergiesTitle = Utils.findRequiredViewAsType(source, R.id.tvAllergiesTitle, "field 'tvAllergiesTitle'", TextView.class);
    target.rvAllergies = Utils.findRequiredViewAsType(source, R.id.rvAllergies, "field 'rvAllergies'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllergieTypeAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllergiesTitle = null;
    target.rvAllergies = null;
  }
}
