/*
 * Connects SingleRecipeFragment's @BindView fields and its back-click handler to views in an
 * inflated layout; ButterKnife.bind in onCreateView constructs it. The constructor looks up each
 * view by id in source and assigns it to the fragment. unbind reverses that by nulling the fields
 * and removing the click listener. One instance binds one target, and unbind may run only once.
 */
package com.evbemex.lowcal.ui.main.meal_planner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class SingleRecipeFragment_ViewBinding implements Unbinder {
  private SingleRecipeFragment target;

  private View view7f0a0273;

  /**
   * findRequiredViewAsType fails with the given field description if an id is absent from source
   * or the view is not of the stated type, so a layout mismatch shows up here rather than as a
   * later null.
   */
  public SingleRecipeFragment_ViewBinding(final SingleRecipeFragment target, View source) {
    this.target = target;

    View view;
    target.ivRecipeImage = Utils.findRequiredViewAsType(source, R.id.ivRecipeImage, "field 'ivRecipeImage'", ImageView.class);
    target.tvRecipeTitle = Utils.findRequiredViewAsType(source, R.id.tvRecipeTitle, "field 'tvRecipeTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.rvIngredients = Utils.findRequiredViewAsType(source, R.id.rvIngredients, "field 'rvIngredients'", RecyclerView.class);
    target.tvCookingInstruction = Utils.findRequiredViewAsType(source, R.id.tvCookingInstruction, "field 'tvCookingInstruction'", TextView.class);
    target.tvCookingTime = Utils.findRequiredViewAsType(source, R.id.tvCookingTime, "field 'tvCookingTime'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
    target.tvServingSize = Utils.findRequiredViewAsType(source, R.id.tvServingSize, "field 'tvServingSize'", TextView.class);
    target.tvCarbs = Utils.findRequiredViewAsType(source, R.id.tvCarbs, "field 'tvCarbs'", TextView.class);
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tvProtein, "field 'tvProtein'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tvFat, "field 'tvFat'", TextView.class);
    target.viewScroll = Utils.findRequiredViewAsType(source, R.id.viewScroll, "field 'viewScroll'", NestedScrollView.class);
    target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.tvIngredients, "field 'tvIngredients'", TextView.class);
    target.tvCooking = Utils.findRequiredViewAsType(source, R.id.tvCooking, "field 'tvCooking'", TextView.class);
    target.favoriteIv = Utils.findRequiredViewAsType(source, R.id.favoriteIv, "field 'favoriteIv'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ivBackground, "method 'onBackClick'");
    // Kept so unbind can detach the listener later.
    view7f0a0273 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
    // handled, so a quick double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleRecipeFragment target = this.target;
    // target is cleared just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.ivRecipeImage = null;
    target.tvRecipeTitle = null;
    target.tvDescription = null;
    target.rvIngredients = null;
    target.tvCookingInstruction = null;
    target.tvCookingTime = null;
    target.tvCalories = null;
    target.tvServingSize = null;
    target.tvCarbs = null;
    target.tvProtein = null;
    target.tvFat = null;
    target.viewScroll = null;
    target.tvIngredients = null;
    target.tvCooking = null;
    target.favoriteIv = null;

    // Removing the listener drops the view's reference to the fragment through the click handler.
    view7f0a0273.setOnClickListener(null);
    view7f0a0273 = null;
  }
}
