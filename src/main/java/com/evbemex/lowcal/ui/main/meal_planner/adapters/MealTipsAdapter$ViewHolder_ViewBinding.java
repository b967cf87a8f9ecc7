/*
 * Finds the root LinearLayout and the title and description text views in a tip row, and assigns
 * them to the holder's fields. On unbind it nulls all three again, so the holder no longer
 * references the views.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class MealTipsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MealTipsAdapter.ViewHolder target;

  public MealTipsAdapter$ViewHolder_ViewBinding(MealTipsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    MealTipsAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.title = null;
    target.description = null;
  }
}
