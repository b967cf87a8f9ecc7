/*
 * Looks up MainActivity's views by resource id under a root view, assigns them to the activity's
 * fields and attaches click handlers that call the activity's methods. Each clickable view is also
 * kept in a field of its own, so unbind can remove its listener after the activity's fields have
 * been set to null. Every lookup is required: a missing id or a view of the wrong type throws
 * during construction, and the quoted description names the field and method. unbind works once;
 * it clears the target first, so a second call throws IllegalStateException.
 */
package com.evbemex.lowcal.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.views.NonSwipableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as the already-unbound marker.
   */
  private MainActivity target;

  /**
   * Kept so unbind can still reach the view to clear its listener after the activity's field has
   * been set to null.
   */
  private View recipesTvView;
  private View mealsTvView;
  private View diaryTvView;
  private View workoutsTvView;
  private View fabView;
  private View logMealsTvView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window; the
   * layout must already be in place, or the required lookups throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in one step.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.recipesTv, "field 'recipesTv' and method 'onRecipesClick'");
    target.recipesTv = Utils.castView(view, R.id.recipesTv, "field 'recipesTv'", TextView.class);
    recipesTvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
    // re-enable step posted by the previous click, across all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecipesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mealsTv, "field 'mealsTv' and method 'onMealsClick'");
    target.mealsTv = Utils.castView(view, R.id.mealsTv, "field 'mealsTv'", TextView.class);
    mealsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMealsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.diaryTv, "field 'diaryTv' and method 'onDiaryClick'");
    target.diaryTv = Utils.castView(view, R.id.diaryTv, "field 'diaryTv'", TextView.class);
    diaryTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiaryClick();
      }
    });
    // The handler here is onWorkOutClick, spelled differently from the field name.
    view = Utils.findRequiredView(source, R.id.workoutsTv, "field 'workoutsTv' and method 'onWorkOutClick'");
    target.workoutsTv = Utils.castView(view, R.id.workoutsTv, "field 'workoutsTv'", TextView.class);
    workoutsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkOutClick();
      }
    });
    target.mealsDotLayout = Utils.findRequiredViewAsType(source, R.id.mealsDotLayout, "field 'mealsDotLayout'", FrameLayout.class);
    target.diaryDotLayout = Utils.findRequiredViewAsType(source, R.id.diaryDotLayout, "field 'diaryDotLayout'", FrameLayout.class);
    target.recipesDotLayout = Utils.findRequiredViewAsType(source, R.id.recipesDotLayout, "field 'recipesDotLayout'", FrameLayout.class);
    target.workoutsDotLayout = Utils.findRequiredViewAsType(source, R.id.workoutsDotLayout, "field 'workoutsDotLayout'", FrameLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NonSwipableViewPager.class);
    target.bottomAppBar = Utils.findRequiredViewAsType(source, R.id.bottomAppBar, "field 'bottomAppBar'", BottomAppBar.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logMealsTv, "field 'logMealsTv' and method 'onLogMealsClick'");
    target.logMealsTv = Utils.castView(view, R.id.logMealsTv, "field 'logMealsTv'", TextView.class);
    logMealsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogMealsClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null leaves the activity holding no references to the bound views.
    target.frameLayout = null;
    target.recipesTv = null;
    target.mealsTv = null;
    target.diaryTv = null;
    target.workoutsTv = null;
    target.mealsDotLayout = null;
    target.diaryDotLayout = null;
    target.recipesDotLayout = null;
    target.workoutsDotLayout = null;
    target.viewPager = null;
    target.bottomAppBar = null;
    target.fab = null;
    target.logMealsTv = null;

    // Listeners are removed through the saved references, because the activity fields above are
    // already null.
    recipesTvView.setOnClickListener(null);
    recipesTvView = null;
    mealsTvView.setOnClickListener(null);
    mealsTvView = null;
    diaryTvView.setOnClickListener(null);
    diaryTvView = null;
    workoutsTvView.setOnClickListener(null);
    workoutsTvView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    logMealsTvView.setOnClickListener(null);
    logMealsTvView = null;
  }
}
