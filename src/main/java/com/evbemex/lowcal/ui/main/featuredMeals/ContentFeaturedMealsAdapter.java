/*
 * Shows a list of FeaturedModel items as rows with an image, a title and an intro, each inside a
 * RoundedView whose corners depend on the row's position and on whether the app language is
 * Arabic. RecyclerView creates holders through onCreateViewHolder, and onBindViewHolder hands each
 * position to the holder's bind. bind reads the model from the list the adapter holds. Tapping a
 * row's image passes that row's model to the listener given at construction.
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

public class ContentFeaturedMealsAdapter extends RecyclerView.Adapter<ContentFeaturedMealsAdapter.MyViewHolder> {

    /**
     * Stored by reference, and both getItemCount and bind read it, so a change to this list shows
     * on screen only after the adapter is notified.
     */
    private ArrayList<FeaturedModel> featuredModels;
    private OnFeaturedModelListener listener;

    public ContentFeaturedMealsAdapter(ArrayList<FeaturedModel> featuredModels, OnFeaturedModelListener listener) {
        this.featuredModels = featuredModels;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_content_featured_meal_plan, viewGroup, false);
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

        /**
         * All four corners are set on every bind because holders are recycled, so a holder that
         * last showed row 0 must not keep that shape. Row 0 is tested first, so in a one-item list
         * the only row gets the row 0 shape.
         */
        public void bind(int position, Context context) {
            final FeaturedModel featureModel = featuredModels.get(position);

            AppUtils.setImageFromURLFit(featureModel.getImageUrl(), ivImage, context);
            tvTitle.setText(featureModel.getName());
            tvIntro.setText(featureModel.getIntro());

            // Row 0 rounds one side only: the left corners get 40 in Arabic and the right corners
            // get 40 otherwise, with the other side square. Any later row, whether last or in the
            // middle, gets 40 on all four corners.
            if (position == 0) {
                if (AppUtils.isArabicLanguage()) {
                    roundedView.setTopLeftCornerRadius(40f);
                    roundedView.setBottomLeftCornerRadius(40f);
                    roundedView.setTopRightCornerRadius(0f);
                    roundedView.setBottomRightCornerRadius(0f);
                } else {
                    roundedView.setTopRightCornerRadius(40f);
                    roundedView.setBottomRightCornerRadius(40f);
                    roundedView.setTopLeftCornerRadius(0f);
                    roundedView.setBottomLeftCornerRadius(0f);
                }
            } else if (position == featuredModels.size() - 1) {
                roundedView.setTopRightCornerRadius(40f);
                roundedView.setBottomRightCornerRadius(40f);
                roundedView.setTopLeftCornerRadius(40f);
                roundedView.setBottomLeftCornerRadius(40f);
            } else {
                roundedView.setTopRightCornerRadius(40f);
                roundedView.setTopLeftCornerRadius(40f);
                roundedView.setBottomRightCornerRadius(40f);
                roundedView.setBottomLeftCornerRadius(40f);
            }

            // The new click listener replaces any listener left from an earlier bind, so a click
            // reports the model bound most recently.
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClicked(featureModel);
                }
            });
        }
    }

    /**
     * Package-private, so only classes in this package can implement it to receive image taps.
     */
    interface OnFeaturedModelListener {
        void onCategoryClicked(FeaturedModel featuredModel);
    }
}
