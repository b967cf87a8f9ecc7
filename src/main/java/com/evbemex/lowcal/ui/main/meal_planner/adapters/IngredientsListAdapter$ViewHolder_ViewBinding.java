/*
 * Looks up the tvIngredients text view inside an ingredient row's view, stores it on the holder,
 * and clears that reference again in unbind.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class IngredientsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IngredientsListAdapter.ViewHolder target;

  public IngredientsListAdapter$ViewHolder_ViewBinding(IngredientsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.tvIngredients, "field 'tvIngredients'", TextView.class);
  }

  @Override
  public void unbind() {
    IngredientsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIngredients = null;
  }
}
