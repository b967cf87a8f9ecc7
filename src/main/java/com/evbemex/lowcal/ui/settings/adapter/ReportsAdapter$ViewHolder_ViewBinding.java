/*
 * Fills the name and checkbox fields of a ReportsAdapter.ViewHolder from the row view and nulls
 * them on unbind. ButterKnife.bind finds it by the holder's binary name plus _ViewBinding. A
 * second unbind throws.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ReportsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportsAdapter.ViewHolder target;

  public ReportsAdapter$ViewHolder_ViewBinding(ReportsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or has another view class.
    target.name = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'name'", TextView.class);
    target.cbDailyMeals = Utils.findRequiredViewAsType(source, R.id.cbDailyMeals, "field 'cbDailyMeals'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    ReportsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.cbDailyMeals = null;
  }
}
