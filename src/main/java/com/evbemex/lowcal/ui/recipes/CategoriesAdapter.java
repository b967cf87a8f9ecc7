/*
 * Shows a list of recipe categories as rows built from row_category, each with the category image,
 * its name in three text views and a rounded background. The holder's bind reads the category at
 * its position from the shared list. It picks the corner radii from that position and the app
 * language, and hands that category to the listener when the row is tapped.
 */
package com.evbemex.lowcal.ui.recipes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.recipes.Category;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {
    private OnCategoryListener listener;
    /**
     * Held by reference from the constructor; getItemCount and bind read its contents at the
     * moment they are called.
     */
    private ArrayList<Category> categories;

    /**
     * Package-private, so only classes in this package can implement it and supply a listener.
     */
    interface OnCategoryListener {
        void onCategoryClicked(Category category);
    }

    public CategoriesAdapter(ArrayList<Category> categories, OnCategoryListener listener) {
        this.listener = listener;
        this.categories = categories;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Leaves all per-row work to the holder, which looks up its own category.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;
        @BindView(R.id.tvCategoryTitle)
        TextView tvCategoryTitle;
        @BindView(R.id.name2Tv)
        TextView name2Tv;
        @BindView(R.id.descriptionTv)
        TextView descriptionTv;
        @BindView(R.id.roundedView)
        RoundedView roundedView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view; a missing id throws here.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Integer position) {
            Category category = categories.get(position);

            AppUtils.setImageFromURL(category.getImageUrl(), ivImage, false);

            tvCategoryTitle.setText(category.getName());
            name2Tv.setText(category.getName());
            descriptionTv.setText(category.getName());

            // Radii are set in every branch because holders are reused: a holder that last showed
            // the first row must get its square corners rounded again.
            if (position == 0) {
                // The first row rounds only its right corners, or its left ones when the app
                // language is Arabic, and sets the other side to 0. With a single category,
                // position 0 is also the last, and this branch wins.
                if (AppUtils.isArabicLanguage()){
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

            } else {
                // Every other row, the last one included, gets all four corners at 40, so the two
                // inner branches give the same result.
                if (position == categories.size() - 1) {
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
            }
            // A new listener is set on each bind, so the click reports the category for the
            // current position, not one from an earlier use of this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClicked(category);
                }
            });
        }
    }
}
