/*
 * Fills the icon and text fields of a SubscriptionAdapter.ViewHolder from the row view and nulls
 * them on unbind. ButterKnife.bind finds it through the holder's binary name plus _ViewBinding.
 * unbind may run only once.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class SubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionAdapter.ViewHolder target;

  public SubscriptionAdapter$ViewHolder_ViewBinding(SubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks the id or the view is not of the requested class; the quoted text
    // names the field in the message.
    target.ivIsSubscription = Utils.findRequiredViewAsType(source, R.id.ivIsSubscription, "field 'ivIsSubscription'", ImageView.class);
    target.tvSubscriptions = Utils.findRequiredViewAsType(source, R.id.tvSubscriptions, "field 'tvSubscriptions'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its references to the row's views.
    target.ivIsSubscription = null;
    target.tvSubscriptions = null;
  }
}
