// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.main.workout;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evbemex.lowcal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns seven views from a WorkoutFragment's layout to its fields when constructed, and sets
 * them back to null in unbind. It adds no click listeners, so binding fields is its only effect.
 */
public class WorkoutFragment_ViewBinding implements Unbinder {
  private WorkoutFragment target;

  @UiThread
  public WorkoutFragment_ViewBinding(WorkoutFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text names the field in that error.
    target.calendarRecyclerView = Utils.findRequiredViewAsType(source, R.id.calendarRecyclerView, "field 'calendarRecyclerView'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cvDate = Utils.findRequiredViewAsType(source, R.id.cvDate, "field 'cvDate'", ConstraintLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.fakeImage = Utils.findRequiredViewAsType(source, R.id.fakeImage, "field 'fakeImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // fragment even if a later step fails.
    this.target = null;

    // Nulling each field lets the fragment release the old view tree, for example once its view is
    // destroyed.
    target.calendarRecyclerView = null;
    target.recyclerView = null;
    target.cvDate = null;
    target.tvDate = null;
    target.tvMonth = null;
    target.progressBar = null;
    target.fakeImage = null;
  }
}
