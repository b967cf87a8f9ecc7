/*
 * Wires a FeaturedMealsAdapter.MyViewHolder to its row: the constructor finds the image, title,
 * intro and rounded views by id and assigns them to the holder, and unbind nulls them again along
 * with the stored holder.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.recipes.RoundedView;

public class FeaturedMealsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FeaturedMealsAdapter.MyViewHolder target;

  @UiThread
  public FeaturedMealsAdapter$MyViewHolder_ViewBinding(FeaturedMealsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the row or the view has a
    // different class.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.roundedView = Utils.findRequiredViewAsType(source, R.id.roundedView, "field 'roundedView'", RoundedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedMealsAdapter.MyViewHolder target = this.target;
    // Because target is cleared on the first unbind, any further call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.roundedView = null;
  }
}
