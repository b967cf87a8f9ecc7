/*
 * Binds eleven views of a food row into FoodListAdapter.ViewHolder by id: one LinearLayout, one
 * CardView, two ImageViews and seven TextViews. unbind nulls the same fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class FoodListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FoodListAdapter.ViewHolder target;

  public FoodListAdapter$ViewHolder_ViewBinding(FoodListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a different view type fails while the ViewHolder
    // constructor runs ButterKnife.bind.
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.buttonsLayout, "field 'buttonsLayout'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.ivFoodImage = Utils.findRequiredViewAsType(source, R.id.ivFoodImage, "field 'ivFoodImage'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tvFoodName, "field 'tvFoodName'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
    target.tvMeasurement = Utils.findRequiredViewAsType(source, R.id.tvMeasurement, "field 'tvMeasurement'", TextView.class);
    target.tvCarbs = Utils.findRequiredViewAsType(source, R.id.tvCarbs, "field 'tvCarbs'", TextView.class);
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tvProtein, "field 'tvProtein'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tvFat, "field 'tvFat'", TextView.class);
    target.arrowIv = Utils.findRequiredViewAsType(source, R.id.arrowIv, "field 'arrowIv'", ImageView.class);
    target.tvControlFood = Utils.findRequiredViewAsType(source, R.id.tvControlFood, "field 'tvControlFood'", TextView.class);
  }

  @Override
  public void unbind() {
    FoodListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonsLayout = null;
    target.cardView = null;
    target.ivFoodImage = null;
    target.tvFoodName = null;
    target.tvCalories = null;
    target.tvMeasurement = null;
    target.tvCarbs = null;
    target.tvProtein = null;
    target.tvFat = null;
    target.arrowIv = null;
    target.tvControlFood = null;
  }
}
