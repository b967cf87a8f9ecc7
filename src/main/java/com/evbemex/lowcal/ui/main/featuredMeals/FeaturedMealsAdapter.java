/*
 * Binds FeaturedModel items into rows of image, title and intro, and shapes each row's RoundedView
 * by giving its bottom corners a radius of 75 or none. The shape depends on the row's position and
 * on whether the app language is Arabic. The adapter keeps the list and the listener.
 * onBindViewHolder passes the position to the holder's bind, which reads the model, fills the
 * views, sets the corners and attaches an image click that reports the model.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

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
import com.evbemex.lowcal.network.models.meal_planner.FeaturedModel;
import com.evbemex.lowcal.ui.recipes.RoundedView;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class FeaturedMealsAdapter extends RecyclerView.Adapter<FeaturedMealsAdapter.MyViewHolder> {

    private ArrayList<FeaturedModel> featuredModels;
    private OnFeaturedModelListener listener;

    public FeaturedMealsAdapter(ArrayList<FeaturedModel> featuredModels, OnFeaturedModelListener listener) {
        this.featuredModels = featuredModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_featured_meal_plan, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.bind(i, myViewHolder.itemView.getContext());
    }

    @Override
    public int getItemCount() {
        return featuredModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivImage)
        ImageView ivImage;

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.tvIntro)
        TextView tvIntro;

        @BindView(R.id.roundedView)
        RoundedView roundedView;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position, Context context) {
            final FeaturedModel featuredModel = featuredModels.get(position);

            AppUtils.setImageFromURLFit(featuredModel.getImageUrl(), ivImage, context);
            tvTitle.setText(featuredModel.getName());
            tvIntro.setText(featuredModel.getIntro());

            // Both bottom corners are reset before the branches so a recycled holder drops the
            // radius it had at another position; top corners are not touched here.
            roundedView.setBottomLeftCornerRadius(0f);
            roundedView.setBottomRightCornerRadius(0f);
            // In non-Arabic layout, row 0 rounds bottom-right, the last row rounds bottom-left and
            // middle rows round both; Arabic swaps left and right for the first and last rows.
            // With a single item, only this row 0 branch runs.
            if (position == 0) {
                if (AppUtils.isArabicLanguage()) {
                    roundedView.setBottomLeftCornerRadius(75f);
                } else {
                    roundedView.setBottomRightCornerRadius(75f);
                }
            } else if (position == featuredModels.size() - 1) {
                if (AppUtils.isArabicLanguage()) {
                    roundedView.setBottomRightCornerRadius(75f);
                } else {
                    roundedView.setBottomLeftCornerRadius(75f);
                }
            } else {
                roundedView.setBottomRightCornerRadius(75f);
                roundedView.setBottomLeftCornerRadius(75f);
            }

            // Only a tap on the image, not the whole row, reports the model captured at this bind.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClicked(featuredModel);
                }
            });
        }
    }

    interface OnFeaturedModelListener {
        void onCategoryClicked(FeaturedModel featuredModel);
    }
}
