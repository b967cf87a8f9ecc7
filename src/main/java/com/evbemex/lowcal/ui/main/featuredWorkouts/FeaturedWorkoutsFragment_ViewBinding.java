// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.main.featuredWorkouts;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evbemex.lowcal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for the featured workouts screen. It stores the content list found in the
 * fragment's root on the fragment; unbind sets it back to null, and calling unbind again throws.
 */
public class FeaturedWorkoutsFragment_ViewBinding implements Unbinder {
  private FeaturedWorkoutsFragment target;

  @UiThread
  public FeaturedWorkoutsFragment_ViewBinding(FeaturedWorkoutsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedWorkoutsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null before the field makes a second unbind fail at the check above.
    this.target = null;

    target.rvContent = null;
  }
}
