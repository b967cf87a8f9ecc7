/*
 * Connects a MeasurementsViewHolder's header, six value labels, arrow and two containers to views
 * found by id under the measurements row. unbind undoes this once. Every lookup is required, and
 * types must match the layout: a CardView for rootLayout, a ConstraintLayout for secondaryLayout
 * and a LinearLayout for generalLayout.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DashboardActivityAdapter$MeasurementsViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, so a later unbind can detect that the
   * bindings are gone.
   */
  private DashboardActivityAdapter.MeasurementsViewHolder target;

  public DashboardActivityAdapter$MeasurementsViewHolder_ViewBinding(DashboardActivityAdapter.MeasurementsViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    // Field names and ids differ here: tvWeight is looked up under R.id.weightTv. Likewise
    // tvChest, tvBelly, tvWaist, tvHips and tvArms use chestTv, bellyTv, waistTv, hipsTv and
    // armsTv. Renaming either side means keeping the other in step.
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'tvWeight'", TextView.class);
    target.tvChest = Utils.findRequiredViewAsType(source, R.id.chestTv, "field 'tvChest'", TextView.class);
    target.tvBelly = Utils.findRequiredViewAsType(source, R.id.bellyTv, "field 'tvBelly'", TextView.class);
    target.tvWaist = Utils.findRequiredViewAsType(source, R.id.waistTv, "field 'tvWaist'", TextView.class);
    target.tvHips = Utils.findRequiredViewAsType(source, R.id.hipsTv, "field 'tvHips'", TextView.class);
    target.tvArms = Utils.findRequiredViewAsType(source, R.id.armsTv, "field 'tvArms'", TextView.class);
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrowDown, "field 'arrowDown'", ImageView.class);
    target.secondaryLayout = Utils.findRequiredViewAsType(source, R.id.secondaryLayout, "field 'secondaryLayout'", ConstraintLayout.class);
    // generalLayout must be a LinearLayout, because fillView and the arrow's listener switch its
    // orientation between horizontal and vertical to open or close the row.
    target.generalLayout = Utils.findRequiredViewAsType(source, R.id.generalLayout, "field 'generalLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivityAdapter.MeasurementsViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.tvWeight = null;
    target.tvChest = null;
    target.tvBelly = null;
    target.tvWaist = null;
    target.tvHips = null;
    target.tvArms = null;
    target.arrowDown = null;
    target.secondaryLayout = null;
    target.generalLayout = null;
  }
}
