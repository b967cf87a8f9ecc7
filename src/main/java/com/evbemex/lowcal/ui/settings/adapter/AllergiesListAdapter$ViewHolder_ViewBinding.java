/*
 * Fills the name text view and checkbox of a selectable allergy entry row, and clears both on
 * unbind.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class AllergiesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllergiesListAdapter.ViewHolder target;

  public AllergiesListAdapter$ViewHolder_ViewBinding(AllergiesListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field name is bound to the view with id tvName. A missing id or a view of another type
    // throws, and the message names 'name'.
    target.name = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'name'", TextView.class);
    target.cbDailyMeals = Utils.findRequiredViewAsType(source, R.id.cbDailyMeals, "field 'cbDailyMeals'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    AllergiesListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cbDailyMeals = null;
  }
}
