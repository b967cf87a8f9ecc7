/*
 * Fills the five view fields of a CategoriesAdapter row holder from its item view, typing
 * roundedView as RoundedView, and clears all five on unbind. A second unbind throws instead of
 * clearing again.
 */
package com.evbemex.lowcal.ui.recipes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class CategoriesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private CategoriesAdapter.MyViewHolder target;

    public CategoriesAdapter$MyViewHolder_ViewBinding(CategoriesAdapter.MyViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the row layout lacks the id or the view has a different type, so
        // the holder never starts with a null field.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tvCategoryTitle, "field 'tvCategoryTitle'", TextView.class);
        target.name2Tv = Utils.findRequiredViewAsType(source, R.id.name2Tv, "field 'name2Tv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
        target.roundedView = Utils.findRequiredViewAsType(source, R.id.roundedView, "field 'roundedView'", RoundedView.class);
    }

    @Override
    public void unbind() {
        CategoriesAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before the fields are cleared, so a repeated unbind hits the check above.
        this.target = null;

        target.ivImage = null;
        target.tvCategoryTitle = null;
        target.name2Tv = null;
        target.descriptionTv = null;
        target.roundedView = null;
    }
}
