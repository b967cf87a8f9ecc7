/*
 * Renders a mixed listing in one RecyclerView and picks each row's type from which fields its
 * RecipesListingItem has set. Title rows use row_listing_title. Category and recipe rows share
 * row_listing_list and fill its inner RecyclerView with a horizontal CategoriesAdapter or
 * RecipesAdapter. Every click, from the inner lists and from "see all", goes to the one
 * OnRecipesClicked callback.
 */
package com.evbemex.lowcal.ui.recipes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.recipes.Category;
import com.evbemex.lowcal.network.models.recipes.Recipe;

import java.util.ArrayList;

/**
 * One row per listing item: the main title, the categories as a horizontal list, a meal type's
 * title with "see all", or that meal type's recipes as a horizontal list.
 */
public class RecipesListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * CATEGORIES and RECIPES share a layout and differ only in the inner adapter they get on bind.
     */
    private static final int TITLE = 0, CATEGORIES = 1, RECIPES = 2;
    private final ArrayList<RecipesListingItem> items;
    private final OnRecipesClicked callback;

    public RecipesListingAdapter(ArrayList<RecipesListingItem> items, OnRecipesClicked callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        RecipesListingItem item = items.get(position);
        // The checks run in order: an item with both categories and recipes is shown as
        // categories, and an item with neither is a title.
        if (item.getCategories() != null) return CATEGORIES;
        if (item.getRecipes() != null) return RECIPES;
        return TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TITLE ? R.layout.row_listing_title : R.layout.row_listing_list;
        // An anonymous subclass, since RecyclerView.ViewHolder is abstract; nothing is cached, so
        // views are looked up on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecipesListingItem item = items.get(position);
        View view = holder.itemView;
        if (getItemViewType(position) == TITLE) {
            // A main title has no meal type, so it gets no "see all".
            boolean isMealType = item.getMealTypeTitle() != null;
            ((TextView) view.findViewById(R.id.tvTitle)).setText(isMealType ? item.getMealTypeTitle() : item.getMainTitle());
            // Visibility and listener are set on every bind, because a recycled title row may last
            // have shown the other kind of title.
            View tvSeeAll = view.findViewById(R.id.tvSeeAll);
            tvSeeAll.setVisibility(isMealType ? View.VISIBLE : View.GONE);
            // The listener is set even for a main title, whose link is gone and so gets no taps.
            tvSeeAll.setOnClickListener(v -> callback.onSeeAllClicked(item.getMealTypeId(), item.getMealTypeTitle()));
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // A new horizontal layout manager and adapter are set on every bind, so a recycled row
        // never keeps another item's list.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (getItemViewType(position) == CATEGORIES) {
            recyclerView.setAdapter(new CategoriesAdapter(item.getCategories(), callback::onCategoryCLicked));
        } else {
            recyclerView.setAdapter(new RecipesAdapter(item.getRecipes(), callback::onRecipeClicked));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives every click in the listing: "see all" with the meal type's id and title, or the
     * tapped recipe or category.
     */
    public interface OnRecipesClicked {
        void onSeeAllClicked(String mealTypeId, String mealTypeTitle);

        void onRecipeClicked(Recipe recipe);

        void onCategoryCLicked(Category category);
    }
}
