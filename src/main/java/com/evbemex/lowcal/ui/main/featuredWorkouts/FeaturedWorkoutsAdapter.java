/*
 * Shows featured workouts in a RecyclerView, each row with an image, a name and a brief. Each row
 * holder rounds the bottom corners by position and language, and passes a tapped workout to the
 * listener. The adapter keeps the caller's list itself, so later changes to it appear only after
 * the adapter is notified.
 */
package com.evbemex.lowcal.ui.main.featuredWorkouts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.workout.FeaturedWorkout;
import com.evbemex.lowcal.ui.recipes.RoundedView;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class FeaturedWorkoutsAdapter
        extends RecyclerView.Adapter<FeaturedWorkoutsAdapter.MyViewHolder> {

    private ArrayList<FeaturedWorkout> featuredModels;
    private OnFeaturedModelListener listener;


    public FeaturedWorkoutsAdapter(ArrayList<FeaturedWorkout> featuredModels, OnFeaturedModelListener listener) {
        this.featuredModels = featuredModels;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_featured_workout_plan, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row's own context is passed along for image loading.
        holder.bind(position, holder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        return featuredModels.size();
    }

    /**
     * Receives the workout whose image was tapped. Taps elsewhere on the row are not forwarded.
     */
    interface OnFeaturedModelListener {
        void onCategoryClicked(FeaturedWorkout featuredModelItem);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.roundedView)
        RoundedView roundedView;

        @BindView(R.id.tvIntro)
        TextView tvIntro;

        @BindView(R.id.ivImage)
        ImageView ivImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, Context context) {
            FeaturedWorkout featuredModel = featuredModels.get(position);

            AppUtils.setImageFromURLFit(featuredModel.getImageUrl(), ivImage, context);

            tvTitle.setText(featuredModel.getName());
            tvIntro.setText(featuredModel.getBrief());

            // Only the bottom corners are set, at radius 75; the top corners keep the
            // RoundedView's own values. Row 0 rounds bottom-left in Arabic and bottom-right
            // otherwise, and the last row is the mirror image. Middle rows round both. With three
            // items, positions 0, 1 and 2 take the first, middle and last branch; with one item,
            // only the first branch runs. Both bottom corners are set in every branch, so a reused
            // holder drops its previous shape.
            if (position == 0) {

                if (AppUtils.isArabicLanguage()) {


                    roundedView.setBottomLeftCornerRadius(75);
                    roundedView.setBottomRightCornerRadius(0);

                } else {
                    roundedView.setBottomRightCornerRadius(75);
                    roundedView.setBottomLeftCornerRadius(0);
                }


            } else if (position == featuredModels.size() - 1) {

                if (AppUtils.isArabicLanguage()) {
                    roundedView.setBottomRightCornerRadius(75);
                    roundedView.setBottomLeftCornerRadius(0);

                } else {
                    roundedView.setBottomLeftCornerRadius(75);
                    roundedView.setBottomRightCornerRadius(0);
                }


            } else {

                roundedView.setBottomRightCornerRadius(75);
                roundedView.setBottomLeftCornerRadius(75);

            }

            // The listener is set again on each bind, so a click reports the workout this holder
            // currently shows.
            ivImage.setOnClickListener(view ->
                    listener.onCategoryClicked(featuredModel));


        }
    }
}
