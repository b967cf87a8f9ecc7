/*
 * Lists meal planner tips, each as a title and description over a background chosen by its
 * position. onCreateViewHolder inflates list_item_meal_tips. The ViewHolder binds the three views
 * and remembers the text colours the layout gave them. onBindViewHolder writes the tip text,
 * resets those colours and then applies the styling for that position.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.meal_planner.MealPlannerTipsModel;

import java.util.ArrayList;

public class MealTipsAdapter extends RecyclerView.Adapter<MealTipsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MealPlannerTipsModel> mealTipsList;

    public MealTipsAdapter(Context context, ArrayList<MealPlannerTipsModel> result) {
        this.context = context;
        // The list is held by reference, so getItemCount and binding see it as it is at that
        // moment.
        mealTipsList = result;
    }

    @NonNull
    @Override
    public MealTipsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_meal_tips, parent, false);
        return new MealTipsAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MealTipsAdapter.ViewHolder holder, int position) {
        MealPlannerTipsModel mealPlannerTips = mealTipsList.get(position);
        holder.title.setText(mealPlannerTips.getTitle());
        holder.description.setText(mealPlannerTips.getDescription());
        // Restoring the saved colours first matters because holders are recycled. Without it, a
        // holder last used at position 3 would keep its overridden colours at any other position.
        holder.title.setTextColor(holder.defaultTitleColors);
        holder.description.setTextColor(holder.defaultDescriptionColors);

        // Positions 0 to 3 each get their own background. For example, position 5 falls to default
        // and uses background_gradient_color with the layout colours.
        switch (position) {
            case 0:
                holder.rootLayout.setBackgroundResource(R.drawable.background_first_tip);
                break;
            case 1:
                holder.rootLayout.setBackgroundResource(R.drawable.background_second_tip);
                break;
            case 2:
                holder.rootLayout.setBackgroundResource(R.drawable.background_third_tip);
                break;
            case 3:
                holder.rootLayout.setBackgroundResource(R.drawable.background_forth_tip);
                // Only position 3 also changes the text colours, to colorPrimary and
                // warm_grey_six.
                holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.description.setTextColor(context.getResources().getColor(R.color.warm_grey_six));
                break;
            default:
                holder.rootLayout.setBackgroundResource(R.drawable.background_gradient_color);
        }
    }

    @Override
    public int getItemCount() {
        return mealTipsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rootLayout)
        public LinearLayout rootLayout;

        @BindView(R.id.tvTitle)
        public TextView title;

        @BindView(R.id.tvDescription)
        public TextView description;

        private ColorStateList defaultTitleColors;
        /**
         * They are read in the constructor, before onBindViewHolder ever changes the colours, so
         * they hold the layout's own values.
         */
        private ColorStateList defaultDescriptionColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTitleColors = title.getTextColors();
            defaultDescriptionColors = description.getTextColors();
        }
    }
}
