// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.main.activity_logs;

import android.view.View;
import android.widget.EditText;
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
 * Butter Knife binding for the activity log list. It finds the list, the progress bar and the
 * search field in the fragment's inflated root and stores them on the fragment; unbind sets them
 * back to null. Calling unbind a second time throws.
 */
public class ActivityFragment_ViewBinding implements Unbinder {
  private ActivityFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has a different view
   * class, and the quoted field name appears in that error.
   */
  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rv_activity, "field 'rvActivity'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes a repeated unbind reach the check above.
    this.target = null;

    target.rvActivity = null;
    target.progressBar = null;
    target.etSearch = null;
  }
}
