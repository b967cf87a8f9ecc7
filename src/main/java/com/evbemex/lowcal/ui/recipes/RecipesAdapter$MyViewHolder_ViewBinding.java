/*
 * Connects a RecipesAdapter.MyViewHolder to the views of its row and later disconnects it: the
 * constructor fills the holder's four view fields, and unbind empties them again.
 */
package com.evbemex.lowcal.ui.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class RecipesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecipesAdapter.MyViewHolder target;

  public RecipesAdapter$MyViewHolder_ViewBinding(RecipesAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, so a row layout lacking any of these four views fails here rather than later.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.caloriesTv = Utils.findRequiredViewAsType(source, R.id.caloriesTv, "field 'caloriesTv'", TextView.class);
    target.roundedView = Utils.findRequiredViewAsType(source, R.id.rvShape, "field 'roundedView'", RoundedView.class);
  }

  @Override
  public void unbind() {
    RecipesAdapter.MyViewHolder target = this.target;
    // A cleared target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.nameTv = null;
    target.caloriesTv = null;
    target.roundedView = null;
  }
}
