/*
 * Builds the featured meals page from a flat list of listing items. Each item's type comes from
 * which of its lists is set: the featured list, the content list, or neither, in which case it is
 * a title row. Title rows show the plan's title and an optional subtitle. List rows hold a
 * horizontal RecyclerView whose inner adapter passes a tapped plan to the same callback. The type
 * is computed again on every bind, so an item must not change its lists while it is shown.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.meal_planner.FeaturedModel;

import java.util.ArrayList;

/**
 * One row per listing item: the featured plans as a horizontal list, a content plan's title and
 * subtitle, or that content plan's plans as a horizontal list. A tapped plan goes to the callback.
 */
public class FeaturedMealsListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TITLE = 0, FEATURED = 1, CONTENT = 2;
    private final ArrayList<FeaturedListingItem> items;
    private final OnRecipesClicked callback;

    public FeaturedMealsListingAdapter(ArrayList<FeaturedListingItem> items, OnRecipesClicked callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        FeaturedListingItem item = items.get(position);
        // The featured list is checked first, so an item that has both lists is shown as FEATURED.
        // An item with neither list is shown as a title row.
        if (item.getFeaturedModels() != null) return FEATURED;
        if (item.getMealFeaturedModels() != null) return CONTENT;
        return TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // FEATURED and CONTENT share one layout and differ only in the inner adapter set during
        // bind.
        int layout = viewType == TITLE ? R.layout.row_listing_title : R.layout.row_listing_list;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created; views
        // are looked up on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FeaturedListingItem item = items.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == TITLE) {
            ((TextView) view.findViewById(R.id.tvTitle)).setText(item.getMealPlanTitle());
            TextView tvIntro = view.findViewById(R.id.tvIntro);
            tvIntro.setText(item.getMealPlanSubTitle());
            // Only null hides the subtitle, so an empty string still leaves the view visible.
            tvIntro.setVisibility(item.getMealPlanSubTitle() == null ? View.GONE : View.VISIBLE);
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Each bind sets a new layout manager and adapter, replacing whatever a recycled row held
        // before.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (getItemViewType(position) == FEATURED) {
            // Both inner adapters report a tapped plan through the same callback method, so the
            // owner does not know which row it came from.
            recyclerView.setAdapter(new FeaturedMealsAdapter(item.getFeaturedModels(), callback::onFeaturedMealPlanClicked));
        } else {
            recyclerView.setAdapter(new ContentFeaturedMealsAdapter(item.getMealFeaturedModels(), callback::onFeaturedMealPlanClicked));
        }
    }

    @Override
    public int getItemCount() {
        // The item list must not be null, because it is read here without a check.
        return items.size();
    }

    public interface OnRecipesClicked {
        void onFeaturedMealPlanClicked(FeaturedModel featuredModel);
    }
}
