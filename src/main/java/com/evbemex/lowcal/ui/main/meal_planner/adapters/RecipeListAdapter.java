/*
 * Shows recipes as rows with an image loaded from a URL, the name and the calorie count, and
 * reports a tapped recipe's id to the AddOrRemoveInteractor. onCreateViewHolder inflates
 * list_item_recipes and the ViewHolder binds its three views. onBindViewHolder fills them and sets
 * the row click.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.content.Context;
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
import com.evbemex.lowcal.network.models.meal_planner.RecipesModel;
import com.evbemex.lowcal.ui.main.interactors.AddOrRemoveInteractor;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.ViewHolder> {

    private Context context;
    private AddOrRemoveInteractor addOrRemoveInteractor;
    private ArrayList<RecipesModel> recipeList;

    public RecipeListAdapter(Context context, AddOrRemoveInteractor addOrRemoveInteractor, ArrayList<RecipesModel> result) {
        this.context = context;
        this.addOrRemoveInteractor = addOrRemoveInteractor;
        recipeList = result;
    }

    @NonNull
    @Override
    public RecipeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recipes, parent, false);
        return new RecipeListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeListAdapter.ViewHolder holder, int position) {
        RecipesModel recipes = recipeList.get(position);

        // Image loading goes through AppUtils.setImageFromURL with the same false flag that the
        // meal pages pass.
        AppUtils.setImageFromURL(recipes.getImageURL(), holder.ivRecipeImage, false);
        holder.tvRecipeName.setText(recipes.getName());
        // The calorie value is converted with String.valueOf before it is shown.
        holder.tvCalories.setText(String.valueOf(recipes.getCalories()));

        // The listener is replaced on every bind and captures the recipe for this position, so a
        // recycled row reports the id it currently shows. The call passes false for both flags on
        // every tap.
        holder.itemView.setOnClickListener(view -> {
            addOrRemoveInteractor.setOrRemoveId(false, recipes.getId(), false);
        });
    }

    @Override
    public int getItemCount() {
        return recipeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivRecipeImage)
        public ImageView ivRecipeImage;

        @BindView(R.id.tvRecipeName)
        public TextView tvRecipeName;

        @BindView(R.id.tvCalories)
        public TextView tvCalories;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets the three view fields before onBindViewHolder writes
            // to them.
            ButterKnife.bind(this, itemView);
        }
    }
}
