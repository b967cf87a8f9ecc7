/*
 * Attaches a recipe row's image view, name text view and calorie text view to the matching holder
 * fields by view id. On unbind it drops the target and nulls those fields, so the holder no longer
 * references them.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class RecipeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecipeListAdapter.ViewHolder target;

  public RecipeListAdapter$ViewHolder_ViewBinding(RecipeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivRecipeImage = Utils.findRequiredViewAsType(source, R.id.ivRecipeImage, "field 'ivRecipeImage'", ImageView.class);
    target.tvRecipeName = Utils.findRequiredViewAsType(source, R.id.tvRecipeName, "field 'tvRecipeName'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
  }

  @Override
  public void unbind() {
    RecipeListAdapter.ViewHolder target = this.target;
    // A repeated unbind is rejected with an IllegalStateException, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRecipeImage = null;
    target.tvRecipeName = null;
    target.tvCalories = null;
  }
}
