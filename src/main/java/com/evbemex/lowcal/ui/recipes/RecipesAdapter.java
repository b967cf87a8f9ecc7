/*
 * Shows a list of recipes as rows, each with an image, a name, a calorie text and a rounded
 * background shape, and reports the tapped row's recipe to the listener given at construction.
 * onCreateViewHolder inflates a row and wraps it in a holder; onBindViewHolder passes only the
 * position, and the holder reads the recipe from the adapter's list. The adapter keeps the list
 * object it was given, so that list's size decides the item count and which row counts as last.
 */
package com.evbemex.lowcal.ui.recipes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.recipes.Recipe;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class RecipesAdapter extends RecyclerView.Adapter<RecipesAdapter.MyViewHolder> {
    private ArrayList<Recipe> recipes;
    OnRecipeClicked listener;

    public RecipesAdapter(ArrayList<Recipe> recipes, OnRecipeClicked listener) {
        this.recipes = recipes;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_recipe, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.nameTv)
        TextView nameTv;

        @BindView(R.id.caloriesTv)
        TextView caloriesTv;
        @BindView(R.id.rvShape)
        RoundedView roundedView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final Recipe recipe = recipes.get(position);
            AppUtils.setImageFromURL(recipe.getImageUrl(), ivImage, false);
            nameTv.setText(recipe.getName());
            caloriesTv.setText(recipe.getCalories());
            // Each branch sets all four corners, so a recycled holder keeps no radii from its
            // previous position. With a single item, position 0 is also the last, and the
            // first-item branch wins.
            if (position == 0) {
                //for first item
                if (AppUtils.isArabicLanguage()){
                    // The first row is rounded on one side only, the left for Arabic and the right
                    // otherwise; the other side's corners are set to 0 so they stay square.
                    roundedView.setTopLeftCornerRadius(40f);
                    roundedView.setBottomLeftCornerRadius(40f);
                    roundedView.setTopRightCornerRadius(0f);
                    roundedView.setBottomRightCornerRadius(0f);
                }else {
                    roundedView.setTopRightCornerRadius(40f);
                    roundedView.setBottomRightCornerRadius(40f);
                    roundedView.setTopLeftCornerRadius(0f);
                    roundedView.setBottomLeftCornerRadius(0f);
                }

            } else if (position == recipes.size() - 1) {
                //for last item
                roundedView.setTopRightCornerRadius(40f);
                roundedView.setBottomRightCornerRadius(40f);
                roundedView.setTopLeftCornerRadius(40f);
                roundedView.setBottomLeftCornerRadius(40f);
            }else {
                //for middle items
                roundedView.setTopRightCornerRadius(40f);
                roundedView.setTopLeftCornerRadius(40f);
                roundedView.setBottomRightCornerRadius(40f);
                roundedView.setBottomLeftCornerRadius(40f);
            }
            // The listener is replaced on every bind and captures this bind's recipe, so a tap on
            // a recycled row reports the recipe it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRecipeClicked(recipe);
                }
            });
        }
    }
    /**
     * Implemented by the adapter's owner to receive the Recipe of the tapped row.
     */
    interface OnRecipeClicked {
        void onRecipeClicked(Recipe recipe);
    }
}
