/*
 * ButterKnife binding for AllRecipesFragment. The constructor finds rvRecipes, titleTv and tvEmpty
 * by id and gives btnClose a debounced listener that calls onCloseClick; unbind reverses this.
 */
package com.evbemex.lowcal.ui.main.meal_planner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class AllRecipesFragment_ViewBinding implements Unbinder {
    private AllRecipesFragment target;

    /**
     * Keeps the close button so unbind can detach its listener.
     */
    private View view7f0a0276;

    public AllRecipesFragment_ViewBinding(final AllRecipesFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing from the layout.
        target.rvRecipes = Utils.findRequiredViewAsType(source, R.id.rvRecipes, "field 'rvRecipes'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnClose, "method 'onCloseClick'");
        view7f0a0276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        AllRecipesFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecipes = null;
        target.titleTv = null;
        target.tvEmpty = null;

        view7f0a0276.setOnClickListener(null);
        view7f0a0276 = null;
    }
}
