/*
 * Fills the image, name, calories and checkbox fields of a TasteListAdapter.ViewHolder from the
 * row view and nulls them on unbind. ButterKnife.bind finds it through the holder's binary name
 * plus _ViewBinding. unbind must follow construction and may run only once.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class TasteListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TasteListAdapter.ViewHolder target;

  public TasteListAdapter$ViewHolder_ViewBinding(TasteListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivTasteImage = Utils.findRequiredViewAsType(source, R.id.ivTasteImage, "field 'ivTasteImage'", ImageView.class);
    // The name field is bound to tvTasteName, an id that differs from the field name.
    target.name = Utils.findRequiredViewAsType(source, R.id.tvTasteName, "field 'name'", TextView.class);
    target.calories = Utils.findRequiredViewAsType(source, R.id.tvCalories, "field 'calories'", TextView.class);
    // Each lookup throws if the id is missing from source or the view has another class.
    target.chTaste = Utils.findRequiredViewAsType(source, R.id.chTaste, "field 'chTaste'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    TasteListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTasteImage = null;
    target.name = null;
    target.calories = null;
    target.chTaste = null;
  }
}
