/*
 * Fills and clears the four view fields of a DeviceAdapter.ViewHolder. ButterKnife.bind reaches it
 * through the holder's binary class name plus _ViewBinding. unbind must follow the constructor and
 * may run only once.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.ViewHolder target;

  public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class; the quoted
    // field name is used in that error.
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'deviceName'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvPairNow = Utils.findRequiredViewAsType(source, R.id.tvPairNow, "field 'tvPairNow'", TextView.class);
    target.ivBackgroundImage = Utils.findRequiredViewAsType(source, R.id.ivBackgroundImage, "field 'ivBackgroundImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the holder from keeping the row's views after unbinding.
    target.deviceName = null;
    target.rootView = null;
    target.tvPairNow = null;
    target.ivBackgroundImage = null;
  }
}
