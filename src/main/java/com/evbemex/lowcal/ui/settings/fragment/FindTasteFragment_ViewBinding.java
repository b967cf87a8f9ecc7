/*
 * Assigns FindTasteFragment's rvTaste from the given root view and clears it on unbind. The lookup
 * throws if the id is missing or the view is not a RecyclerView. A second unbind throws
 * IllegalStateException, because the target reference is nulled on the first call.
 */
package com.evbemex.lowcal.ui.settings.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class FindTasteFragment_ViewBinding implements Unbinder {
  private FindTasteFragment target;

  @UiThread
  public FindTasteFragment_ViewBinding(FindTasteFragment target, View source) {
    this.target = target;

    target.rvTaste = Utils.findRequiredViewAsType(source, R.id.rvTaste, "field 'rvTaste'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindTasteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTaste = null;
  }
}
