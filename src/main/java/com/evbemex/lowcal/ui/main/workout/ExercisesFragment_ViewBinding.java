/*
 * Binds ExercisesFragment's recycler view and title text from the inflated view and sends
 * close-button clicks to onCloseClick through a debouncing listener. unbind nulls these references
 * and detaches the listener, and it may run only once.
 */
package com.evbemex.lowcal.ui.main.workout;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ExercisesFragment_ViewBinding implements Unbinder {
  private ExercisesFragment target;

  /**
   * Kept so unbind can remove the click listener from the close button.
   */
  private View view2131362422;

  public ExercisesFragment_ViewBinding(final ExercisesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
    view2131362422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExercisesFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleTv = null;

    view2131362422.setOnClickListener(null);
    view2131362422 = null;
  }
}
