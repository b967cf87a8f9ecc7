/*
 * Binds the five views of a logged meal row into SavedMealsListAdapter.ViewHolder: the food image,
 * a FrameLayout used as the close control, and name, calories and measure TextViews. Each lookup
 * is required, so a missing id or a different view type fails during binding. unbind nulls these
 * fields and throws IllegalStateException if it is called a second time.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class SavedMealsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SavedMealsListAdapter.ViewHolder target;

  public SavedMealsListAdapter$ViewHolder_ViewBinding(SavedMealsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivFoodImage = Utils.findRequiredViewAsType(source, R.id.ivFoodImage, "field 'ivFoodImage'", ImageView.class);
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.closeIv, "field 'closeIv'", FrameLayout.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tvFoodName, "field 'tvFoodName'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
    target.tvMeasurement = Utils.findRequiredViewAsType(source, R.id.tvMeasurement, "field 'tvMeasurement'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedMealsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFoodImage = null;
    target.closeIv = null;
    target.tvFoodName = null;
    target.tvCalories = null;
    target.tvMeasurement = null;
  }
}
