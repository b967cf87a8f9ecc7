// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.main.featuredMeals;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evbemex.lowcal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for the featured meals screen. It finds the content list and progress bar
 * in the fragment's root and stores them on the fragment; unbind clears both fields, and a second
 * unbind throws.
 */
public class FeaturedMealsFragment_ViewBinding implements Unbinder {
  private FeaturedMealsFragment target;

  @UiThread
  public FeaturedMealsFragment_ViewBinding(FeaturedMealsFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedMealsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null first is what lets a repeated unbind reach the check above.
    this.target = null;

    target.rvContent = null;
    target.progressBar = null;
  }
}
