/*
 * Connects the nineteen view fields of a StepsViewHolder to views found by id under the steps row,
 * and clears them on unbind. The row differs from the others: rootLayout must be a
 * ConstraintLayout, while the card is bound separately as cvRootLayout. Three progress bars and
 * paired large and small images are also looked up, and fillView, expandView and collapseView all
 * depend on them. Every lookup is required, and a second unbind throws.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DashboardActivityAdapter$StepsViewHolder_ViewBinding implements Unbinder {
  private DashboardActivityAdapter.StepsViewHolder target;

  public DashboardActivityAdapter$StepsViewHolder_ViewBinding(DashboardActivityAdapter.StepsViewHolder target,
      View source) {
    this.target = target;

    // The long-press and click handlers in fillView attach to this ConstraintLayout, not to the
    // card.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    // llExpand is the tap target that switches between expanded and collapsed. clStepsBody is the
    // part that CollapsingViewUtils opens and closes.
    target.llExpand = Utils.findRequiredViewAsType(source, R.id.llExpand, "field 'llExpand'", LinearLayout.class);
    target.clStepsBody = Utils.findRequiredViewAsType(source, R.id.clStepsBody, "field 'clStepsBody'", LinearLayout.class);
    target.cvRootLayout = Utils.findRequiredViewAsType(source, R.id.cvRootLayout, "field 'cvRootLayout'", CardView.class);
    // ivBackgroundImage and ivBackgroundSmall are shown one at a time: expandView shows the large
    // one and collapseView the small one.
    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    target.tvActivityDescription = Utils.findRequiredViewAsType(source, R.id.tvActivityDescription, "field 'tvActivityDescription'", TextView.class);
    target.ivBackgroundSmall = Utils.findRequiredViewAsType(source, R.id.ivBackgroundSmall, "field 'ivBackgroundSmall'", ImageView.class);
    target.tvStepsNo = Utils.findRequiredViewAsType(source, R.id.tvStepsNo, "field 'tvStepsNo'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.ivStepsIcon = Utils.findRequiredViewAsType(source, R.id.ivStepsIcon, "field 'ivStepsIcon'", ImageView.class);
    target.ivArrowIcon = Utils.findRequiredViewAsType(source, R.id.ivArrowIcon, "field 'ivArrowIcon'", ImageView.class);
    target.tvStepsLeft = Utils.findRequiredViewAsType(source, R.id.tvStepsLeft, "field 'tvStepsLeft'", TextView.class);
    target.tvKm = Utils.findRequiredViewAsType(source, R.id.tvKm, "field 'tvKm'", TextView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'tvCal'", TextView.class);
    // In fillView, the three progress bars take the raw step count, the rounded kilometres and the
    // rounded burnt calories.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.pbCalories = Utils.findRequiredViewAsType(source, R.id.pbCalories, "field 'pbCalories'", ProgressBar.class);
    target.pbStepsInKm = Utils.findRequiredViewAsType(source, R.id.pbStepsInKm, "field 'pbStepsInKm'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DashboardActivityAdapter.StepsViewHolder target = this.target;
    // A second unbind throws, because the first has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.llExpand = null;
    target.clStepsBody = null;
    target.cvRootLayout = null;
    target.ivBackgroundImage = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.tvActivityDescription = null;
    target.ivBackgroundSmall = null;
    target.tvStepsNo = null;
    target.llContent = null;
    target.ivStepsIcon = null;
    target.ivArrowIcon = null;
    target.tvStepsLeft = null;
    target.tvKm = null;
    target.tvCal = null;
    target.progressBar = null;
    target.pbCalories = null;
    target.pbStepsInKm = null;
  }
}
