// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.dialogs;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evbemex.lowcal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for the rate dialog. It looks up the "not now" text and the rating bar by
 * id, stores them on the dialog's fields, and sets those fields back to null on unbind. Once the
 * fields are cleared, a second unbind throws.
 */
public class RateAppDialog_ViewBinding implements Unbinder {
  private RateAppDialog target;

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target) {
    // Views are looked up under the dialog window's decor view, so the dialog's content must be
    // set before this is built.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
    this.target = target;

    target.tvNotNow = Utils.findRequiredViewAsType(source, R.id.tvNotNow, "field 'tvNotNow'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAppDialog target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly rather than passing
    // without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotNow = null;
    target.ratingBar = null;
  }
}
