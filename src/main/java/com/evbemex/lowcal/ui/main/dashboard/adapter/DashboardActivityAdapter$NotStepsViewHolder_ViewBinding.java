/*
 * Connects the six view fields of a NotStepsViewHolder, the generic row used for type ids with no
 * layout of their own, to views found by id under list_item_dashboard_activity. unbind clears them
 * once. Each lookup is required, so that layout must contain every id with the stated type.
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

public class DashboardActivityAdapter$NotStepsViewHolder_ViewBinding implements Unbinder {
  private DashboardActivityAdapter.NotStepsViewHolder target;

  public DashboardActivityAdapter$NotStepsViewHolder_ViewBinding(DashboardActivityAdapter.NotStepsViewHolder target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    // tvActivityDescription and ivActivityIcon receive the text and icon that setIconAndColor
    // chooses from the item's type id.
    target.tvActivityDescription = Utils.findRequiredViewAsType(source, R.id.tvActivityDescription, "field 'tvActivityDescription'", TextView.class);
    target.ivActivityIcon = Utils.findRequiredViewAsType(source, R.id.ivActivityIcon, "field 'ivActivityIcon'", ImageView.class);
    // llContent is made visible by setIconAndColor on every bind.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivityAdapter.NotStepsViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.tvActivityDescription = null;
    target.ivActivityIcon = null;
    target.llContent = null;
  }
}
