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
 * Butter Knife binding for the medication search screen. It finds the list, search field and
 * progress bar by id in the fragment's root view and assigns them to the fragment's fields; unbind
 * sets those fields back to null. After that, a second unbind throws.
 */
public class MedicationFragment_ViewBinding implements Unbinder {
  private MedicationFragment target;

  @UiThread
  public MedicationFragment_ViewBinding(MedicationFragment target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks the id or the view has a different type.
    target.rvMedication = Utils.findRequiredViewAsType(source, R.id.rvMedication, "field 'rvMedication'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind stops at the check above.
    this.target = null;

    target.rvMedication = null;
    target.etSearch = null;
    target.progressBar = null;
  }
}
