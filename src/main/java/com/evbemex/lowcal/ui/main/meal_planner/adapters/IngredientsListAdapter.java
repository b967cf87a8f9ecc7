/*
 * Shows a list of ingredients as one text row each. onCreateViewHolder inflates
 * list_item_ingredients and wraps it in a ViewHolder, whose constructor binds tvIngredients.
 * onBindViewHolder then fills that view from the ingredient at the given position.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.meal_planner.IngredientsListModel;

import java.util.ArrayList;

public class IngredientsListAdapter extends RecyclerView.Adapter<IngredientsListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<IngredientsListModel> ingredientsList;

    public IngredientsListAdapter(Context context, ArrayList<IngredientsListModel> result) {
        this.context = context;
        // The list is kept by reference, so its size and items are read at the moment of counting
        // or binding.
        ingredientsList = result;
    }

    @NonNull
    @Override
    public IngredientsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ingredients, parent, false);
        return new IngredientsListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull IngredientsListAdapter.ViewHolder holder, int position) {
        IngredientsListModel ingredient = ingredientsList.get(position);

        // dash_ingredients is a format string, and the ingredient's description is substituted
        // into its placeholder to form the row text.
        String str = context.getString(R.string.dash_ingredients);
        String ingredients = String.format(str, ingredient.getDescription());
        holder.tvIngredients.setText(ingredients);
    }

    @Override
    public int getItemCount() {
        return ingredientsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvIngredients)
        public TextView tvIngredients;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to happen here so tvIngredients is set before onBindViewHolder writes to
            // it.
            ButterKnife.bind(this, itemView);
        }
    }
}
