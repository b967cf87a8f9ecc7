/*
 * Fills the three view fields of a DailyMealsAdapter.ViewHolder from its row view and clears them
 * again. ButterKnife.bind in the holder's constructor finds this class by its name: the holder's
 * binary class name plus _ViewBinding. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DailyMealsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyMealsAdapter.ViewHolder target;

  public DailyMealsAdapter$ViewHolder_ViewBinding(DailyMealsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view is not of the given class;
    // the quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'name'", TextView.class);
    target.remainder = Utils.findRequiredViewAsType(source, R.id.tvRemainder, "field 'remainder'", TextView.class);
    target.cbDailyMeals = Utils.findRequiredViewAsType(source, R.id.cbDailyMeals, "field 'cbDailyMeals'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    DailyMealsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.remainder = null;
    target.cbDailyMeals = null;
  }
}
