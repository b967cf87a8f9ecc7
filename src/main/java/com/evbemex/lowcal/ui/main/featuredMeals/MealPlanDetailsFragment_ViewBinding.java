/*
 * Connects the fragment's view fields to views in its inflated layout, and later disconnects them.
 * The constructor looks up each view by id, casts it to the field's type and writes it straight
 * into the fragment's package-private field. unbind sets the same fields back to null and drops
 * its own target, so the object can be unbound once only.
 */
package com.evbemex.lowcal.ui.main.featuredMeals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class MealPlanDetailsFragment_ViewBinding implements Unbinder {
    private MealPlanDetailsFragment target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or the view has another
     * type. The quoted description names the affected field in that error.
     */
    public MealPlanDetailsFragment_ViewBinding(MealPlanDetailsFragment target, View source) {
        this.target = target;

        target.ivMealPlan = Utils.findRequiredViewAsType(source, R.id.ivMealPlan, "field 'ivMealPlan'", ImageView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivDietian = Utils.findRequiredViewAsType(source, R.id.ivDietian, "field 'ivDietian'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnStartPlan = Utils.findRequiredViewAsType(source, R.id.btnStartPlan, "field 'btnStartPlan'", FrameLayout.class);
        target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
        target.tvDietianName = Utils.findRequiredViewAsType(source, R.id.tvDietianName, "field 'tvDietianName'", TextView.class);
        target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
        target.btnMembershipsPackages = Utils.findRequiredViewAsType(source, R.id.btnMembershipsPackages, "field 'btnMembershipsPackages'", FrameLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);


        target.seeMemberShipPackagesTv = Utils.findRequiredViewAsType(source, R.id.seeMemberShipPackagesTv, "field 'seeMemberShipPackagesTv'", TextView.class);
        target.starPlanTv = Utils.findRequiredViewAsType(source, R.id.starPlanTv, "field 'starPlanTv'", TextView.class);

        target.membershipIv = Utils.findRequiredViewAsType(source, R.id.membershipIv, "field 'membershipIv'", ImageView.class);
        target.startPlanIv = Utils.findRequiredViewAsType(source, R.id.startPlanIv, "field 'startPlanIv'", ImageView.class);


    }

    @Override
    public void unbind() {
        MealPlanDetailsFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field leaves the fragment with no references to the old view tree.
        target.ivMealPlan = null;
        target.ivBack = null;
        target.ivDietian = null;
        target.tvTitle = null;
        target.btnStartPlan = null;


        target.tvIntro = null;
        target.tvDietianName = null;
        target.tvQuote = null;
        target.btnMembershipsPackages = null;
        target.rootView = null;


        target.seeMemberShipPackagesTv = null;
        target.starPlanTv = null;
        target.membershipIv = null;
        target.startPlanIv = null;

    }
}
