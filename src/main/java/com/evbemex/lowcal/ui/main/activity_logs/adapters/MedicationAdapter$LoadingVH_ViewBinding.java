/*
 * Binds the loading row's progress bar into MedicationAdapter.LoadingVH when the holder is
 * created, and nulls it again in unbind, which throws IllegalStateException if it is called a
 * second time.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class MedicationAdapter$LoadingVH_ViewBinding implements Unbinder {
  private MedicationAdapter.LoadingVH target;

  public MedicationAdapter$LoadingVH_ViewBinding(MedicationAdapter.LoadingVH target,
      View source) {
    this.target = target;

    target.loadMoreProgress = Utils.findRequiredViewAsType(source, R.id.loadMoreProgress, "field 'loadMoreProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MedicationAdapter.LoadingVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreProgress = null;
  }
}
