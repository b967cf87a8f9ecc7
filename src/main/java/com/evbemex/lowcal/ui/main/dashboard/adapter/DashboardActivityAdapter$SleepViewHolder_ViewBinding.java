/*
 * Connects a SleepViewHolder's card, header texts and four sleep labels to views found by id under
 * list_item_dashboard_sleep, and clears them on unbind. Every id is required and must be of the
 * stated type. Only one unbind per binding succeeds.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DashboardActivityAdapter$SleepViewHolder_ViewBinding implements Unbinder {
  private DashboardActivityAdapter.SleepViewHolder target;

  public DashboardActivityAdapter$SleepViewHolder_ViewBinding(DashboardActivityAdapter.SleepViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    // sleepRankTv and the three labels after it take the sleep fields of the log result exactly as
    // fillView receives them, with no extra formatting.
    target.sleepRankTv = Utils.findRequiredViewAsType(source, R.id.sleepRankTv, "field 'sleepRankTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.hoursOfSleepTv = Utils.findRequiredViewAsType(source, R.id.hoursOfSleepTv, "field 'hoursOfSleepTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardActivityAdapter.SleepViewHolder target = this.target;
    // Throws on a second unbind, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.sleepRankTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.hoursOfSleepTv = null;
  }
}
