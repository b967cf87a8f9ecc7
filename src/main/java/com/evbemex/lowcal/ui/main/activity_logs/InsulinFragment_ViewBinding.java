// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.main.activity_logs;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.views.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for the insulin screen. It stores the pager and tab bar on the fragment and
 * connects the save button to onSaveClick through a debounced listener. The save view is kept so
 * that unbind can remove the listener again. Call unbind only once, because a second call throws.
 */
public class InsulinFragment_ViewBinding implements Unbinder {
  private InsulinFragment target;

  /**
   * Kept only so unbind can detach the click listener that refers to the fragment.
   */
  private View view7f0a051e;

  @UiThread
  public InsulinFragment_ViewBinding(final InsulinFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapContentViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.saveTv, "method 'onSaveClick'");
    view7f0a051e = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick, so one
    // tap burst saves once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsulinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Removing the listener stops the save view from keeping the fragment reachable through the
    // anonymous class.
    view7f0a051e.setOnClickListener(null);
    view7f0a051e = null;
  }
}
