/*
 * Shows featured workouts in a RecyclerView, one row per entry in the list given to the
 * constructor. Each row holder shows the image, name and exercise count, rounds its corners by
 * position and language, and passes a tapped workout to the listener. The adapter keeps the
 * caller's list itself, so later changes to it appear only after the adapter is notified.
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

public class ContentFeaturedWorkoutsAdapter
        extends RecyclerView.Adapter<ContentFeaturedWorkoutsAdapter.MyViewHolder> {

    private ArrayList<FeaturedWorkout> featuredModels;
    private OnFeaturedModelListener listener;


    public ContentFeaturedWorkoutsAdapter(ArrayList<FeaturedWorkout> featuredModels, OnFeaturedModelListener listener) {
        this.featuredModels = featuredModels;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_content_featured_workout_plan, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row's own context is passed along for image loading.
        holder.bind(position, holder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor makes this throw.
        return featuredModels.size();
    }

    /**
     * Receives the workout of the row whose image was tapped. Taps elsewhere on the row are not
     * forwarded.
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
            // The item is looked up by adapter position on every bind, so a recycled holder always
            // shows the item of its current position.
            FeaturedWorkout featuredModel = featuredModels.get(position);

            AppUtils.setImageFromURLFit(featuredModel.getImageUrl(), ivImage, context);

            tvTitle.setText(featuredModel.getName());
            // The string resource serves as a String.format pattern, with the exercise count as
            // its only argument.
            tvIntro.setText(String.format(itemView.getContext().getString(R.string.number_of_exercises), featuredModel.getNumberOfExercises()));

            // Radius is 40 in RoundedView units. Row 0 rounds only one side: the left corners in
            // Arabic, the right corners otherwise, and the other side gets 0. Every other row, the
            // last included, gets 40 on all four corners. All four are set on every bind because
            // holders are reused, and one last bound at position 0 would otherwise keep its zero
            // corners.
            if (position == 0) {

                if (AppUtils.isArabicLanguage()) {
                    roundedView.setTopLeftCornerRadius(40);
                    roundedView.setBottomLeftCornerRadius(40);
                    roundedView.setTopRightCornerRadius(0);
                    roundedView.setBottomRightCornerRadius(0);

                } else {
                    roundedView.setTopRightCornerRadius(40);
                    roundedView.setBottomRightCornerRadius(40);
                    roundedView.setTopLeftCornerRadius(0);
                    roundedView.setBottomLeftCornerRadius(0);
                }


            } else if (position == featuredModels.size() - 1) {

                roundedView.setTopRightCornerRadius(40);
                roundedView.setBottomRightCornerRadius(40);
                roundedView.setTopLeftCornerRadius(40);
                roundedView.setBottomLeftCornerRadius(40);


            } else {

                roundedView.setTopRightCornerRadius(40);
                roundedView.setTopLeftCornerRadius(40);
                roundedView.setBottomRightCornerRadius(40);
                roundedView.setBottomLeftCornerRadius(40);

            }

            // The listener is set again on each bind, so a click reports the workout this holder
            // currently shows.
            ivImage.setOnClickListener(view -> listener.onCategoryClicked(featuredModel));

        }
    }
}
