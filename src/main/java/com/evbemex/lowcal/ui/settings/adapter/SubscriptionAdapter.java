/*
 * Displays a read-only list of subscription features, each with its name and an icon showing
 * whether it is included. A blue tick marks an included feature; a red cross marks any other. The
 * list is fixed when the adapter is built, and rows carry no listeners.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.meal_planner.SubscriptionDescriptionListModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    /**
     * Never null after construction, so getItemCount and onBindViewHolder need no null check.
     */
    private final ArrayList<SubscriptionDescriptionListModel> descriptionList;

    /**
     * Constructor of Class
     *
     * @param descriptions subscription descriptions; null gives an empty list
     */
    public SubscriptionAdapter(ArrayList<SubscriptionDescriptionListModel> descriptions) {
        if (descriptions == null) {
            descriptionList = new ArrayList<>();
        } else {
            descriptionList = descriptions;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_subscription, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubscriptionDescriptionListModel model = descriptionList.get(position);
        holder.tvSubscriptions.setText(model.getName());

        // For example, a model whose isIncluded returns false gets ic_cross_red_10dp.
        int resId = model.isIncluded()
                ? R.drawable.ic_tick_blue_10dp
                : R.drawable.ic_cross_red_10dp;

        AppUtils.setImage(resId, holder.ivIsSubscription);
    }

    @Override
    public int getItemCount() {
        return descriptionList.size();
    }

    /**
     * Declared static, unlike the other holders in this package, so it keeps no reference to an
     * adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvSubscriptions)
        public TextView tvSubscriptions;
        @BindView(R.id.ivIsSubscription)
        public ImageView ivIsSubscription;

        /**
         * Constructor of Class
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
