/*
 * Connects the four view fields of FeaturedWorkoutsAdapter's row holder to views in the row
 * layout, and later disconnects them. The constructor finds each view by id and casts it to the
 * field's type; unbind sets them back to null. Because unbind also clears the stored target, a
 * second call throws.
 */
package com.evbemex.lowcal.ui.main.featuredWorkouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.recipes.RoundedView;

public class FeaturedWorkoutsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private FeaturedWorkoutsAdapter.MyViewHolder target;

    public FeaturedWorkoutsAdapter$MyViewHolder_ViewBinding(FeaturedWorkoutsAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
        // The view with this id must be a RoundedView, or the lookup throws.
        target.roundedView = Utils.findRequiredViewAsType(source, R.id.roundedView, "field 'roundedView'", RoundedView.class);
    }

    @Override
    public void unbind() {
        FeaturedWorkoutsAdapter.MyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvTitle = null;
        target.tvIntro = null;
        target.roundedView = null;
    }
}
