/*
 * Connects the twelve view fields of a FoodViewHolder to views looked up by id under the inflated
 * food row. These run from the card and header texts to the emoji and the nutrition labels, and
 * unbind later sets the same fields to null. Each lookup is required, so a missing id or a view of
 * another type makes construction fail.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DashboardActivityAdapter$FoodViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private DashboardActivityAdapter.FoodViewHolder target;

  public DashboardActivityAdapter$FoodViewHolder_ViewBinding(DashboardActivityAdapter.FoodViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    // tvActivityDescription ends up holding the food names joined by line breaks, which
    // setIconAndColor builds on each bind.
    target.tvActivityDescription = Utils.findRequiredViewAsType(source, R.id.tvActivityDescription, "field 'tvActivityDescription'", TextView.class);
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.ivActivityIcon, "field 'ivActivityIcon'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    // emoji has to be an ImageView, because setIconAndColor swaps its drawable by rating and may
    // clear it to null.
    target.emoji = Utils.findRequiredViewAsType(source, R.id.emoji, "field 'emoji'", ImageView.class);
    // The labels from tvCarbs to tvCalories carry the meal's totals. tvMeasurement only ever shows
    // the calories string.
    target.tvCarbs = Utils.findRequiredViewAsType(source, R.id.tvCarbs, "field 'tvCarbs'", TextView.class);
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.tvProtein, "field 'tvProtein'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.tvFat, "field 'tvFat'", TextView.class);
    target.tvCalories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'tvCalories'", TextView.class);
    target.tvMeasurement = Utils.findRequiredViewAsType(source, R.id.tvMeasurement, "field 'tvMeasurement'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardActivityAdapter.FoodViewHolder target = this.target;
    // Throws on a second unbind, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.tvActivityDescription = null;
    target.ivActivityIcon = null;
    target.llContent = null;
    target.emoji = null;
    target.tvCarbs = null;
    target.tvProtein = null;
    target.tvFat = null;
    target.tvCalories = null;
    target.tvMeasurement = null;
  }
}
