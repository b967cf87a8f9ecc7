/*
 * Builds one page per meal for a ViewPager. instantiateItem inflates fragment_week_meals and fills
 * it with the meal's image, name and nutrition values, plus a nested ingredient list. It hands log
 * and recipe clicks to the MealInteractor. The inflated view itself is returned as the page key,
 * which isViewFromObject compares by identity and destroyItem removes from the container. The page
 * count follows the meal list passed in, which is held by reference.
 */
package com.evbemex.lowcal.ui.main.meal_planner.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.meal_planner.MealListModel;
import com.evbemex.lowcal.ui.main.interactors.MealInteractor;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class MealPagerAdapter extends PagerAdapter {

    private Context context;
    private MealInteractor mealInteractor;
    private LayoutInflater layoutInflater;
    private ArrayList<MealListModel> mealList;

    public MealPagerAdapter(Context context, MealInteractor mealInteractor, ArrayList<MealListModel> result) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mealList = result;
        this.mealInteractor = mealInteractor;
    }

    @Override
    public int getCount() {
        return mealList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly with addView
        // below.
        View view = layoutInflater.inflate(R.layout.fragment_week_meals, container, false);

        MealListModel mealsModel = mealList.get(position);

        ImageView ivMealImage = view.findViewById(R.id.ivMealImage);
        TextView tvMealType = view.findViewById(R.id.tvMealType);
        TextView tvLogMeal = view.findViewById(R.id.tvLogMeal);
        TextView tvChooseRecipes = view.findViewById(R.id.tvChooseRecipes);
        TextView tvShowIngredients = view.findViewById(R.id.tvShowIngredients);
        TextView tvCalories = view.findViewById(R.id.tvCalories);
        TextView tvCarbs = view.findViewById(R.id.tvCarbs);
        TextView tvProtein = view.findViewById(R.id.tvProtein);
        TextView tvFat = view.findViewById(R.id.tvFat);
        RecyclerView rvIngredients = view.findViewById(R.id.rvIngredients);

        AppUtils.setImageFromURL(mealsModel.getImageURL(), ivMealImage, false);
        tvMealType.setText(mealsModel.getName());
        rvIngredients.setLayoutManager(new LinearLayoutManager(context));
        // Each page gets its own IngredientsListAdapter over that meal's ingredients, laid out as
        // a vertical list.
        rvIngredients.setAdapter(new IngredientsListAdapter(context, mealsModel.getIngredients()));
        // Calories is converted with String.valueOf before it is displayed.
        tvCalories.setText(String.valueOf(mealsModel.getCalories()));
        tvCarbs.setText(mealsModel.getCarbs());
        tvProtein.setText(mealsModel.getProtein());
        tvFat.setText(mealsModel.getFat());

        // Each lambda captures this page's meal, so every page reports its own id, and for recipe
        // navigation its name too.
        tvLogMeal.setOnClickListener(v -> mealInteractor.logMeal(mealsModel.getId()));

        tvChooseRecipes.setOnClickListener(v -> mealInteractor.navigateToRecipes(mealsModel.getId(), mealsModel.getName()));

        // Toggles the ingredient list and meal actions together with the show/hide label
        tvShowIngredients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text serves as the toggle state. If it currently reads the show
                // string, the list and both actions become visible and the label switches to hide.
                // Any other text hides them and puts show back.
                if (tvShowIngredients.getText().toString().equals(context.getString(R.string.show))) {
                    rvIngredients.setVisibility(View.VISIBLE);
                    tvLogMeal.setVisibility(View.VISIBLE);
                    tvChooseRecipes.setVisibility(View.VISIBLE);
                    tvShowIngredients.setText(R.string.hide);
                } else {
                    rvIngredients.setVisibility(View.GONE);
                    tvLogMeal.setVisibility(View.GONE);
                    tvChooseRecipes.setVisibility(View.GONE);
                    tvShowIngredients.setText(R.string.show);
                }
            }
        });

        // The page has to be added to the container here, and destroyItem removes this same view
        // later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
