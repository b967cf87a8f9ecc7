/*
 * Shows a list of FoodModel rows, each with a close control that removes that food. The adapter
 * keeps the list passed to its constructor rather than a copy, so removals also change the
 * caller's list. After each removal it redraws every row and passes the list to
 * Callback.onControlMeal.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class SavedMealsListAdapter extends RecyclerView.Adapter<SavedMealsListAdapter.ViewHolder> {

    private ArrayList<FoodModel> foodList;
    private Callback callback;
    private Context context;

    /**
     * foodList must not be null; getItemCount and onBindViewHolder read it directly.
     */
    public SavedMealsListAdapter(Context context, Callback callback, ArrayList<FoodModel> foodList) {
        this.context = context;
        this.callback = callback;
        this.foodList = foodList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_logged_meal, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position must be a valid index into foodList.
        final FoodModel model = foodList.get(position);

        AppUtils.setImageFromURL(model.getImageUrl(), holder.ivFoodImage, false);
        holder.tvFoodName.setText(model.getName());
        holder.tvCalories.setText(String.valueOf(model.getCalories()));
        holder.tvMeasurement.setText(String.format(context.getString(R.string.c_calories_measure), model.getMeasure()));

        // Removes at the position captured at bind. notifyDataSetChanged then rebinds every row
        // with fresh positions; for example, after row 1 of 3 is removed, the former row 2 is
        // rebound as row 1.
        holder.closeIv.setOnClickListener(view -> {
            foodList.remove(position);
            notifyDataSetChanged();
            callback.onControlMeal(foodList);
        });
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivFoodImage)
        public ImageView ivFoodImage;
        @BindView(R.id.closeIv)
        public FrameLayout closeIv;
        @BindView(R.id.tvFoodName)
        public TextView tvFoodName;
        @BindView(R.id.tvCalories)
        public TextView tvCalories;
        @BindView(R.id.tvMeasurement)
        public TextView tvMeasurement;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface Callback {
        /**
         * Receives the same list object the adapter holds, already without the removed food.
         */
        void onControlMeal(ArrayList<FoodModel> foodList);
    }
}
