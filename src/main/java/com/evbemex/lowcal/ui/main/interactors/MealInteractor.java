/*
 * Callback for meal actions: recipe navigation by meal type and category, logging by id, and going
 * to meals.
 */
package com.evbemex.lowcal.ui.main.interactors;

public interface MealInteractor {

    void navigateToRecipes(int mealType, String categoryId);

    void logMeal(int id);

    void goToMeals();
}
