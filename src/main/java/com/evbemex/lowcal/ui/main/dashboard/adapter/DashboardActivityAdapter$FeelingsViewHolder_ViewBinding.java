/*
 * Connects the five view fields of a FeelingsViewHolder to views found by id under its row, and
 * clears them again on unbind. Every lookup is required, so the feelings row layout must contain
 * each id with the stated type, or construction fails.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DashboardActivityAdapter$FeelingsViewHolder_ViewBinding implements Unbinder {
  private DashboardActivityAdapter.FeelingsViewHolder target;

  public DashboardActivityAdapter$FeelingsViewHolder_ViewBinding(DashboardActivityAdapter.FeelingsViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.ivActivityIcon, "field 'ivActivityIcon'", ImageView.class);
    // rvFeelings must be a RecyclerView, because fillView gives it a new layout manager and a new
    // FeelingsListAdapter on every bind.
    target.rvFeelings = Utils.findRequiredViewAsType(source, R.id.rvFeelings, "field 'rvFeelings'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardActivityAdapter.FeelingsViewHolder target = this.target;
    // Only one unbind per binding is allowed. The target is null after the first one, so the
    // second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.ivActivityIcon = null;
    target.rvFeelings = null;
  }
}
