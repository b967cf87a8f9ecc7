/*
 * Shows a paged list of FoodModel rows in a RecyclerView. Each row can be expanded to show carbs,
 * protein and fat, and can be toggled in or out of a meal. Callers fill the list with add or
 * addAll and empty it with clear, and call hide(true) so the last element stops using the loading
 * layout. Tapping a row sets selectedPosition and flips the model's expanded flag, while tapping
 * the meal control flips its added flag and calls Callback.onControlMeal. Both taps redraw the
 * whole list, and getAddedFoods then collects the chosen models.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * Arrow angles in degrees: expand turns the arrow from 0 to -180, and collapse turns it back.
     */
    private final float INITIAL_POSITION = 0.0f;
    private final float ROTATED_POSITION = -180.0F;
    /**
     * While false, the last element of foodList is drawn with the loading layout instead of as a
     * food row.
     */
    private boolean hideLoader = false;
    private ArrayList<FoodModel> foodList;
    private Context context;
    /**
     * Position of the last row tapped. The value -1 means no tap yet, so no row shows expanded
     * until the first tap.
     */
    int selectedPosition = -1;
    Callback interactor;

    public FoodListAdapter(Context context, Callback interactor) {
        this.context = context;
        this.interactor = interactor;
        foodList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for any view type other than ITEM or LOADING.
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case ITEM:
                view = inflater.inflate(R.layout.list_item_food, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case LOADING:
                view = inflater.inflate(R.layout.list_item_loading, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The last element uses the loading layout until the last page is in, then it is a food
        // row too. An empty list matches no position.
        return (position == foodList.size() - 1 && !hideLoader) ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The model is read for every position, including the one drawn as the loading row, so
        // position must be a valid index into foodList.
        final FoodModel model = foodList.get(position);

        switch (getItemViewType(position)) {
            case ITEM:
                final ViewHolder viewHolder = (ViewHolder) holder;

                AppUtils.setImageFromURL(model.getImageUrl(), viewHolder.ivFoodImage, false);
                viewHolder.tvFoodName.setText(model.getName());
                viewHolder.tvCalories.setText(String.valueOf(model.getCalories()));
                viewHolder.tvMeasurement.setText(String.format(context.getString(R.string.c_calories_measure), model.getMeasure()));

                // position is captured when the row is bound. notifyDataSetChanged rebinds every
                // row, so each listener is given the current position again.
                viewHolder.itemView.setOnClickListener(v -> {
                    selectedPosition = position;
                    model.setExpanded(!model.isExpanded());
                    notifyDataSetChanged();
                });

                // Only the most recently tapped row can appear expanded. After tapping row 2 and
                // then row 5, selectedPosition is 5, so row 2 is drawn collapsed even though its
                // expanded flag is still true.
                if (selectedPosition == position && model.isExpanded()) {
                    expand(viewHolder);
                } else {
                    collapse(viewHolder);
                }

                // The cast drops the fraction, so 12.7 g of carbs is formatted from the text "12".
                viewHolder.tvCarbs.setText(context.getString(R.string.value_gram, String.valueOf((int) model.getCarbs())));
                viewHolder.tvProtein.setText(context.getString(R.string.value_gram, String.valueOf((int) model.getProtein())));
                viewHolder.tvFat.setText(context.getString(R.string.value_gram, String.valueOf((int) model.getFat())));

                // Flips the added flag before notifyDataSetChanged so the redraw shows the new
                // label and colours, and only then calls the callback.
                viewHolder.tvControlFood.setOnClickListener(view -> {
                    model.setAdded(!model.isAdded());
                    notifyDataSetChanged();
                    interactor.onControlMeal();
                });

                // Label, card background and text colour all follow isAdded. Both branches set all
                // three because a recycled holder may still carry the other state.
                if (model.isAdded()) {
                    viewHolder.tvControlFood.setText(context.getText(R.string.remove_from_meal));
                    viewHolder.cardView.setBackgroundResource(R.drawable.bgd_meal_selected);
                    viewHolder.tvControlFood.setTextColor(ContextCompat.getColor(context, R.color.red_ec7064));
                } else {
                    viewHolder.tvControlFood.setText(context.getText(R.string.add_to_meal));
                    viewHolder.cardView.setBackgroundResource(R.drawable.bgd_meal);
                    viewHolder.tvControlFood.setTextColor(ContextCompat.getColor(context, R.color.green_66bc79));
                }

                break;
            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;

                if (hideLoader) {
                    loadingVH.loadMoreProgress.setVisibility(View.GONE);
                } else {
                    loadingVH.loadMoreProgress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return foodList.size();
    }

    /**
     * Appends the item and notifies only the new last index. While hideLoader is false, that index
     * is also the one drawn as the loading row.
     */
    public void add(FoodModel item) {
        foodList.add(item);
        notifyItemInserted(foodList.size() - 1);
    }

    /**
     * Adds and notifies items one at a time, so n items produce n insert notifications.
     */
    public void addAll(ArrayList<FoodModel> med) {
        for (FoodModel model : med) {
            add(model);
        }
    }

    /**
     * position must be a valid index into foodList, or ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        foodList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Only stores the flag and redraws nothing. The change shows the next time rows are bound, for
     * example after a later add or clear.
     */
    public void hide(boolean hide) {
        hideLoader = hide;
    }

    public void clear() {
        foodList.clear();
        notifyDataSetChanged();
    }

    /**
     * setFillAfter keeps the arrow at -180 after the 200 ms turn. The buttons layout and the meal
     * control become visible.
     */
    private void expand(ViewHolder viewHolder) {
        RotateAnimation rotate = new RotateAnimation(INITIAL_POSITION, ROTATED_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        viewHolder.arrowIv.startAnimation(rotate);
        viewHolder.buttonsLayout.setVisibility(View.VISIBLE);
        viewHolder.tvControlFood.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every bind of a row that is not shown expanded. Each time, it animates the arrow
     * back to 0 degrees and hides the buttons layout and the meal control.
     */
    private void collapse(ViewHolder viewHolder) {
        RotateAnimation rotate = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        viewHolder.arrowIv.startAnimation(rotate);
        viewHolder.buttonsLayout.setVisibility(View.GONE);
        viewHolder.tvControlFood.setVisibility(View.GONE);
    }

    /**
     * Returns a new list of the models whose added flag is set, in list order. A model equal, by
     * FoodModel.equals, to one already collected is skipped.
     */
    public ArrayList<FoodModel> getAddedFoods() {
        ArrayList<FoodModel> foods = new ArrayList<>();
        for (FoodModel item : foodList) {
            if (item.isAdded() && !foods.contains(item)) {
                foods.add(item);
            }
        }

        return foods;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.buttonsLayout)
        public LinearLayout buttonsLayout;
        @BindView(R.id.cardView)
        public CardView cardView;
        @BindView(R.id.ivFoodImage)
        public ImageView ivFoodImage;
        @BindView(R.id.tvFoodName)
        public TextView tvFoodName;
        @BindView(R.id.tvCalories)
        public TextView tvCalories;
        @BindView(R.id.tvMeasurement)
        public TextView tvMeasurement;
        @BindView(R.id.tvCarbs)
        public TextView tvCarbs;
        @BindView(R.id.tvProtein)
        public TextView tvProtein;
        @BindView(R.id.tvFat)
        public TextView tvFat;
        @BindView(R.id.arrowIv)
        public ImageView arrowIv;
        @BindView(R.id.tvControlFood)
        public TextView tvControlFood;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the progress bar used for the row drawn with the loading layout.
     */
    protected class LoadingVH extends RecyclerView.ViewHolder {
        @BindView(R.id.loadMoreProgress)
        public ProgressBar loadMoreProgress;

        public LoadingVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks
     */
    public interface Callback {
        /**
         * Called after a row's added flag is flipped and the list redrawn. It takes no arguments;
         * getAddedFoods returns the current selection.
         */
        void onControlMeal();
    }
}
