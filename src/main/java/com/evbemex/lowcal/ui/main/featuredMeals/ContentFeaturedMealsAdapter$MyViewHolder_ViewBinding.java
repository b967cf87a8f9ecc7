/*
 * Wires a ContentFeaturedMealsAdapter.MyViewHolder to its row: the constructor looks up four views
 * by id in the row and stores them in the holder's fields, and unbind later clears those fields
 * and this object's own reference to the holder.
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

public class ContentFeaturedMealsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ContentFeaturedMealsAdapter.MyViewHolder target;

  @UiThread
  public ContentFeaturedMealsAdapter$MyViewHolder_ViewBinding(
      ContentFeaturedMealsAdapter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the row has no view with this id or the
    // view is not of the given class.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.roundedView = Utils.findRequiredViewAsType(source, R.id.roundedView, "field 'roundedView'", RoundedView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentFeaturedMealsAdapter.MyViewHolder target = this.target;
    // Clearing target first makes unbind single-use, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.roundedView = null;
  }
}
