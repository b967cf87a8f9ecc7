/*
 * Connects a BodyAnalysisViewHolder to the views of its inflated row. ButterKnife.bind, called
 * from the holder's constructor, finds this class by its name and runs the constructor. The
 * constructor looks up each id under source and stores the view in the matching public field of
 * the holder. unbind reverses this by setting the same fields to null, and it may run only once
 * per binding. Every lookup is required, so this field list must match the holder's @BindView
 * fields and the ids in list_item_dashboard_body_analysis.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class DashboardActivityAdapter$BodyAnalysisViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. It is kept so that unbind can reach the same object, and
   * it becomes null once unbind has run.
   */
  private DashboardActivityAdapter.BodyAnalysisViewHolder target;

  public DashboardActivityAdapter$BodyAnalysisViewHolder_ViewBinding(DashboardActivityAdapter.BodyAnalysisViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent under source or when the view found has a
    // different type. The quoted field name appears in that error. This row must give rootLayout a
    // CardView, whereas the steps binding expects a ConstraintLayout under the same id.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", CardView.class);
    target.tvActivityTime = Utils.findRequiredViewAsType(source, R.id.tvActivityTime, "field 'tvActivityTime'", TextView.class);
    target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
    // The fourteen row containers follow, in the same order that setRowsVisibility switches them.
    // fillView hides them all again on each bind.
    target.weightLayout = Utils.findRequiredViewAsType(source, R.id.weightLayout, "field 'weightLayout'", LinearLayout.class);
    target.bodyFatLayout = Utils.findRequiredViewAsType(source, R.id.bodyFatLayout, "field 'bodyFatLayout'", LinearLayout.class);
    target.bmiLayout = Utils.findRequiredViewAsType(source, R.id.bmiLayout, "field 'bmiLayout'", LinearLayout.class);
    target.bodyTypeLayout = Utils.findRequiredViewAsType(source, R.id.bodyTypeLayout, "field 'bodyTypeLayout'", LinearLayout.class);
    target.fatFreeWeightLayout = Utils.findRequiredViewAsType(source, R.id.fatFreeWeightLayout, "field 'fatFreeWeightLayout'", LinearLayout.class);
    target.subcutaneousFatLayout = Utils.findRequiredViewAsType(source, R.id.subcutaneousFatLayout, "field 'subcutaneousFatLayout'", LinearLayout.class);
    target.visceralFatLayout = Utils.findRequiredViewAsType(source, R.id.visceralFatLayout, "field 'visceralFatLayout'", LinearLayout.class);
    target.bodyWaterLayout = Utils.findRequiredViewAsType(source, R.id.bodyWaterLayout, "field 'bodyWaterLayout'", LinearLayout.class);
    target.proteinRateLayout = Utils.findRequiredViewAsType(source, R.id.proteinRateLayout, "field 'proteinRateLayout'", LinearLayout.class);
    target.metabolicAgeLayout = Utils.findRequiredViewAsType(source, R.id.metabolicAgeLayout, "field 'metabolicAgeLayout'", LinearLayout.class);
    target.muscleMassLayout = Utils.findRequiredViewAsType(source, R.id.muscleMassLayout, "field 'muscleMassLayout'", LinearLayout.class);
    target.boneMassLayout = Utils.findRequiredViewAsType(source, R.id.boneMassLayout, "field 'boneMassLayout'", LinearLayout.class);
    target.skeletalMassLayout = Utils.findRequiredViewAsType(source, R.id.skeletalMassLayout, "field 'skeletalMassLayout'", LinearLayout.class);
    target.bmrLayout = Utils.findRequiredViewAsType(source, R.id.bmrLayout, "field 'bmrLayout'", LinearLayout.class);
    // fillView sets these three difference labels straight from the log result's diff getters,
    // with no number formatting.
    target.weightDifferenceTv = Utils.findRequiredViewAsType(source, R.id.weightDifferenceTv, "field 'weightDifferenceTv'", TextView.class);
    target.fatDifferenceTv = Utils.findRequiredViewAsType(source, R.id.fatDifferenceTv, "field 'fatDifferenceTv'", TextView.class);
    target.bmiDifferenceTv = Utils.findRequiredViewAsType(source, R.id.bmiDifferenceTv, "field 'bmiDifferenceTv'", TextView.class);
    // One value label for each row container above. skeletalMuscleTv sits in the row whose
    // container is skeletalMassLayout, so its name does not match that container's name.
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'weightTv'", TextView.class);
    target.bodyFatTv = Utils.findRequiredViewAsType(source, R.id.bodyFatTv, "field 'bodyFatTv'", TextView.class);
    target.bmiTv = Utils.findRequiredViewAsType(source, R.id.bmiTv, "field 'bmiTv'", TextView.class);
    target.bodyTypeTv = Utils.findRequiredViewAsType(source, R.id.bodyTypeTv, "field 'bodyTypeTv'", TextView.class);
    target.fatFreeWeightTv = Utils.findRequiredViewAsType(source, R.id.fatFreeWeightTv, "field 'fatFreeWeightTv'", TextView.class);
    target.subcutaneousFatTv = Utils.findRequiredViewAsType(source, R.id.subcutaneousFatTv, "field 'subcutaneousFatTv'", TextView.class);
    target.visceralFatTv = Utils.findRequiredViewAsType(source, R.id.visceralFatTv, "field 'visceralFatTv'", TextView.class);
    target.bodyWaterTv = Utils.findRequiredViewAsType(source, R.id.bodyWaterTv, "field 'bodyWaterTv'", TextView.class);
    target.proteinRateTv = Utils.findRequiredViewAsType(source, R.id.proteinRateTv, "field 'proteinRateTv'", TextView.class);
    target.metabolicAgeTv = Utils.findRequiredViewAsType(source, R.id.metabolicAgeTv, "field 'metabolicAgeTv'", TextView.class);
    target.muscleMassTv = Utils.findRequiredViewAsType(source, R.id.muscleMassTv, "field 'muscleMassTv'", TextView.class);
    target.boneMassTv = Utils.findRequiredViewAsType(source, R.id.boneMassTv, "field 'boneMassTv'", TextView.class);
    target.skeletalMuscleTv = Utils.findRequiredViewAsType(source, R.id.skeletalMuscleTv, "field 'skeletalMuscleTv'", TextView.class);
    target.bmrTv = Utils.findRequiredViewAsType(source, R.id.bmrTv, "field 'bmrTv'", TextView.class);
    // arrowDown is the tap target that fillView wires to open or close every row at once. It also
    // carries the half-turn rotation.
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrowDown, "field 'arrowDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local first lets the guard and the clearing below work on one
    // reference after the field itself has been set to null.
    DashboardActivityAdapter.BodyAnalysisViewHolder target = this.target;
    // A second unbind finds null here and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each view field to null drops the holder's references to the row's views. After
    // this, any fillView call or listener that touches them would meet null.
    target.rootLayout = null;
    target.tvActivityTime = null;
    target.tvActivityTitle = null;
    target.weightLayout = null;
    target.bodyFatLayout = null;
    target.bmiLayout = null;
    target.bodyTypeLayout = null;
    target.fatFreeWeightLayout = null;
    target.subcutaneousFatLayout = null;
    target.visceralFatLayout = null;
    target.bodyWaterLayout = null;
    target.proteinRateLayout = null;
    target.metabolicAgeLayout = null;
    target.muscleMassLayout = null;
    target.boneMassLayout = null;
    target.skeletalMassLayout = null;
    target.bmrLayout = null;
    target.weightDifferenceTv = null;
    target.fatDifferenceTv = null;
    target.bmiDifferenceTv = null;
    target.weightTv = null;
    target.bodyFatTv = null;
    target.bmiTv = null;
    target.bodyTypeTv = null;
    target.fatFreeWeightTv = null;
    target.subcutaneousFatTv = null;
    target.visceralFatTv = null;
    target.bodyWaterTv = null;
    target.proteinRateTv = null;
    target.metabolicAgeTv = null;
    target.muscleMassTv = null;
    target.boneMassTv = null;
    target.skeletalMuscleTv = null;
    target.bmrTv = null;
    target.arrowDown = null;
  }
}
