/*
 * Feeds a RecyclerView with the dashboard's logged activities, one row per
 * DashboardActivityListModel, choosing the layout from each item's type id. getItemViewType maps
 * the type id to a layout constant, and onCreateViewHolder inflates the matching layout and builds
 * its holder. onBindViewHolder then dispatches on the holder's class to that holder's fillView,
 * which reads the item at the position directly from the shared activityList. Holders report user
 * actions to the ItemRemoveInteractor: long presses ask to remove the item and taps call
 * onItemClick. The steps holder also reports expand state, and the expandable rows return to
 * collapsed on each bind.
 */
package com.evbemex.lowcal.ui.main.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.dashboard.ActivityItemModel;
import com.evbemex.lowcal.network.models.dashboard.DashboardActivityListModel;
import com.evbemex.lowcal.ui.main.interactors.ItemRemoveInteractor;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.CollapsingViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DashboardActivityAdapter extends RecyclerView.Adapter<DashboardActivityAdapter.ViewHolder> {
    /**
     * These layout constants serve as RecyclerView view types. They are separate from the item
     * type ids that getItemViewType reads; LAYOUT_FOOD merely shares its number, 9, with the food
     * type id.
     */
    private final int LAYOUT_NOT_STEPS = 1, LAYOUT_STEPS = 2, LAYOUT_BODY_ANALYSIS = 3, LAYOUT_MEASUREMENTS = 4,
            LAYOUT_SLEEP = 5, LAYOUT_FEELINGS = 6, LAYOUT_FOOD = 9;
    /**
     * Arrow angles in degrees. Opening turns the arrow from 0 to -180, and closing turns it from
     * -180 back to 0.
     */
    private final float INITIAL_POSITION = 0.0f;
    private final float ROTATED_POSITION = -180f;
    /**
     * The list is held by the reference passed in, with no copy made. Changes the caller makes to
     * it show here once the RecyclerView is notified.
     */
    private ArrayList<DashboardActivityListModel> activityList;
    /**
     * The image that expandView and collapseView pass to AppUtils.setImage for the steps arrow.
     * Both use this same value.
     */
    private int arrowIcon;
    /**
     * Used for string patterns, colors and the nested layout manager. MeasurementsViewHolder reads
     * its strings from itemView's context instead.
     */
    private Context context;
    /**
     * Receives every row's remove and click callbacks, and the steps row's expand state.
     */
    private ItemRemoveInteractor deleteInteractor;

    /**
     * The three arguments are stored as given. The list must be non-null, because getItemCount and
     * getItemViewType call it directly.
     */
    public DashboardActivityAdapter(Context context, ArrayList<DashboardActivityListModel> result, ItemRemoveInteractor deleteInteractor) {
        this.context = context;
        activityList = result;
        this.deleteInteractor = deleteInteractor;
    }

    /**
     * Each branch inflates the row layout for one view type with attachToRoot false, because
     * RecyclerView adds the row to the parent itself. The parent is still passed so that the row's
     * layout params resolve against it.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_NOT_STEPS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_activity,
                    parent, false);
            return new NotStepsViewHolder(view);
        } else if (viewType == LAYOUT_BODY_ANALYSIS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_body_analysis,
                    parent, false);
            return new BodyAnalysisViewHolder(view);
        } else if (viewType == LAYOUT_SLEEP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_sleep,
                    parent, false);
            return new SleepViewHolder(view);
        } else if (viewType == LAYOUT_FEELINGS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_feelings,
                    parent, false);
            return new FeelingsViewHolder(view);
        } else if (viewType == LAYOUT_MEASUREMENTS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_measurements,
                    parent, false);
            return new MeasurementsViewHolder(view);
        } else if (viewType == LAYOUT_FOOD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_food,
                    parent, false);
            return new FoodViewHolder(view);
        } else return null;
    }

    /**
     * Holders are told apart by class rather than by view type. Any holder not matched by the five
     * checks is cast to BodyAnalysisViewHolder, which among the holders onCreateViewHolder builds
     * is the only one left.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof NotStepsViewHolder) {
            ((NotStepsViewHolder) holder).fillView(position);
        } else if (holder instanceof MeasurementsViewHolder) {
            ((MeasurementsViewHolder) holder).fillView(position);
        } else if (holder instanceof SleepViewHolder) {
            ((SleepViewHolder) holder).fillView(position);
        } else if (holder instanceof FeelingsViewHolder) {
            ((FeelingsViewHolder) holder).fillView(position);
        } else if (holder instanceof FoodViewHolder) {
            ((FoodViewHolder) holder).fillView(position);
        } else {
            ((BodyAnalysisViewHolder) holder).fillView(position);
        }
    }

    /**
     * Maps type ids to layouts: 4 goes to body analysis, 10 to measurements, 3 to sleep, 6 to
     * feelings and 9 to food. Every other id, for example 8, 5 or 7, falls to the generic row that
     * NotStepsViewHolder fills.
     */
    @Override
    public int getItemViewType(int position) {
        if (activityList.get(position).getTypeId() == 4) return LAYOUT_BODY_ANALYSIS;
        else if (activityList.get(position).getTypeId() == 10) return LAYOUT_MEASUREMENTS;
        else if (activityList.get(position).getTypeId() == 3) return LAYOUT_SLEEP;
        else if (activityList.get(position).getTypeId() == 6) return LAYOUT_FEELINGS;
        else if (activityList.get(position).getTypeId() == 9) return LAYOUT_FOOD;
        else return LAYOUT_NOT_STEPS;
    }

    @Override
    public int getItemCount() {
        return activityList.size();
    }

    /**
     * A common base class, so the adapter can be typed on one holder class. Each subclass binds
     * its own fields in its constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for an expandable steps card. fillView fills the counts and progress bars, and wires
     * llExpand to switch between expandView and collapseView. Those two methods swap the images
     * and content and record the new state on the item and with the interactor.
     */
    public class StepsViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public ConstraintLayout rootLayout;
        @BindView(R.id.llExpand)
        public LinearLayout llExpand;
        @BindView(R.id.clStepsBody)
        public LinearLayout clStepsBody;
        @BindView(R.id.cvRootLayout)
        public CardView cvRootLayout;
        @BindView(R.id.ivBackgroundImage)
        public ImageView ivBackgroundImage;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.tvActivityDescription)
        public TextView tvActivityDescription;
        @BindView(R.id.ivBackgroundSmall)
        public ImageView ivBackgroundSmall;
        @BindView(R.id.tvStepsNo)
        public TextView tvStepsNo;
        @BindView(R.id.llContent)
        public LinearLayout llContent;
        @BindView(R.id.ivStepsIcon)
        public ImageView ivStepsIcon;
        @BindView(R.id.ivArrowIcon)
        public ImageView ivArrowIcon;
        @BindView(R.id.tvStepsLeft)
        public TextView tvStepsLeft;
        @BindView(R.id.tvKm)
        public TextView tvKm;
        @BindView(R.id.tvCal)
        public TextView tvCal;
        @BindView(R.id.progressBar)
        public ProgressBar progressBar;
        @BindView(R.id.pbCalories)
        public ProgressBar pbCalories;
        @BindView(R.id.pbStepsInKm)
        public ProgressBar pbStepsInKm;

        public StepsViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class.
            // It must run before fillView touches any field, and every holder below does the same
            // in its constructor.
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);

            // Every bind starts collapsed. CollapsingViewUtils.collapse is called with 0 as its
            // second argument (collapseView passes 200), and then collapseView writes expanded
            // false back to the item and the interactor. An expanded state therefore does not
            // survive a rebind.
            CollapsingViewUtils.collapse(clStepsBody, 0);
            collapseView(position, activity);

            tvActivityTime.setText(activity.getLogTime());
            tvActivityTitle.setText(activity.getDisplay());
            // The same formatted steps string feeds both tvActivityDescription and tvStepsNo.
            String title = String.format(context.getString(R.string.steps_count), String.valueOf(activity.getLogResult().getTotalNumberOfSteps()));
            tvActivityDescription.setText(title);
            tvStepsNo.setText(title);
            int steps = activity.getLogResult().getTotalNumberOfSteps();
            double km = AppUtils.stepsToKm(steps);
            // A positive stepsLeft shows the remaining count. Zero or a negative value shows the
            // done text instead.
            if (activity.getLogResult().getStepsLeft() > 0) {
                tvStepsLeft.setText(String.format(context.getString(R.string.steps_left), String.valueOf(activity.getLogResult().getStepsLeft())));
            } else {
                tvStepsLeft.setText(R.string.done);
            }
            // km is a double, so the steps_km pattern must use a floating-point conversion; a %d
            // there would make String.format throw.
            tvKm.setText(String.format(context.getString(R.string.steps_km), km));
            // Burnt calories are turned into a string first, so the steps_cal pattern receives
            // text rather than a number.
            tvCal.setText(String.format(context.getString(R.string.steps_cal), String.valueOf(activity.getLogResult().getTotalBurntCalories())));

            // Progress bars take whole numbers. Steps are used as they are, while km and calories
            // are rounded half up: 3.5 becomes 4 and 2.4 becomes 2.
            progressBar.setProgress(steps);
            pbStepsInKm.setProgress((int) Math.round(km));
            pbCalories.setProgress((int) Math.round(activity.getLogResult().getTotalBurntCalories()));

            // The listener reads isExpanded on the item when the tap happens, so it switches from
            // whatever state the last expandView or collapseView recorded. It also reports the tap
            // through onItemClick first.
            llExpand.setOnClickListener(v -> {
                deleteInteractor.onItemClick();

                if (activity.isExpanded()) {
                    collapseView(position, activity);
                } else {
                    expandView(position, activity);
                }
            });

            // Returning true consumes the long press, so lifting the finger does not also fire the
            // click listener. The position passed on is the one captured at this bind.
            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                return true;
            });

            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }

        /**
         * Opens clStepsBody with 200 as the second argument and shows the large background in
         * place of the small one. It hides the compact content and icon, then records expanded on
         * the item and with the interactor.
         */
        private void expandView(int position, DashboardActivityListModel activity) {
            CollapsingViewUtils.expand(clStepsBody, 200);
            ivBackgroundSmall.setVisibility(View.GONE);
            ivBackgroundImage.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            ivStepsIcon.setVisibility(View.GONE);
            activity.setExpanded(true);
            deleteInteractor.setExpanded(true, position);
            AppUtils.setImage(arrowIcon, ivArrowIcon);
        }

        /**
         * The exact reverse of expandView, so any view added to one needs the opposite change in
         * the other.
         */
        private void collapseView(int position, DashboardActivityListModel activity) {
            CollapsingViewUtils.collapse(clStepsBody, 200);
            ivBackgroundSmall.setVisibility(View.VISIBLE);
            ivBackgroundImage.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
            ivStepsIcon.setVisibility(View.VISIBLE);
            activity.setExpanded(false);
            deleteInteractor.setExpanded(false, position);
            AppUtils.setImage(arrowIcon, ivArrowIcon);
        }
    }

    /**
     * The generic row for every type id without a layout of its own. setIconAndColor picks the
     * title color, the description and the icon from the type id.
     */
    public class NotStepsViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public CardView rootLayout;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.tvActivityDescription)
        public TextView tvActivityDescription;
        @BindView(R.id.ivActivityIcon)
        public ImageView ivActivityIcon;
        @BindView(R.id.llContent)
        public LinearLayout llContent;

        public NotStepsViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);
            tvActivityTime.setText(activity.getLogTime());
            tvActivityTitle.setText(activity.getDisplay());

            setIconAndColor(activity);
            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                // Returning false leaves the long press unconsumed, so lifting the finger
                // afterwards also runs the click listener, and onItemClick follows remove.
                return false;
            });
            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }

        /**
         * Starts from the defaults: an empty description, icon 0 and colorPrimary. Type ids 1 and
         * 2, and any id not listed, keep whichever of these they do not set themselves.
         */
        private void setIconAndColor(DashboardActivityListModel activity) {
            llContent.setVisibility(View.VISIBLE);
            String description = "";
            int icon = 0, color = R.color.colorPrimary;
            switch (activity.getTypeId()) {
                case 9:
                    break;
                case 8:
                    color = R.color.blue_66b;
                    // Integer division by 60 drops the remainder. A duration of 1830 gives 30, and
                    // anything under 60 gives 0.
                    int duration = activity.getLogResult().getDuration() / 60;
                    description = String.format(context.getString(R.string.activity_logs), activity.getLogResult().getName(),
                            String.valueOf(duration), String.valueOf(activity.getLogResult().getBurntCalories()));
                    icon = R.drawable.ic_activity_activity;
                    break;
                case 5:
                    color = R.color.violet_8c;
                    description = String.format(context.getString(R.string.no_cups), String.valueOf(activity.getLogResult().getNumberOfCups()));
                    icon = R.drawable.ic_activity_water;
                    break;
                case 7:
                    color = R.color.blue_66;
                    description = String.format(context.getString(R.string.steps_count), String.valueOf(activity.getLogResult().getNumberOfSteps()));
                    icon = R.drawable.ic_activity_steps;
                    break;
                case 1:
                    description = String.format(context.getString(R.string.insulin_activity), activity.getLogResult().getType(),
                            String.valueOf(activity.getLogResult().getDose()));
                    break;
                case 2:
                    description = activity.getLogResult().getName();
                    break;
            }
            // The title color is set on every bind, so a recycled row never keeps the previous
            // item's color.
            tvActivityTitle.setTextColor(context.getResources().getColor(color));
            tvActivityDescription.setText(description);
            AppUtils.setImage(icon, ivActivityIcon);
        }
    }

    /**
     * Holder for body-analysis rows. It fills the header, three difference labels and fourteen
     * value rows, and lets arrowDown show or hide the rows with a half-turn of the arrow.
     */
    public class BodyAnalysisViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public CardView rootLayout;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.weightLayout)
        public LinearLayout weightLayout;
        @BindView(R.id.bodyFatLayout)
        public LinearLayout bodyFatLayout;
        @BindView(R.id.bmiLayout)
        public LinearLayout bmiLayout;
        @BindView(R.id.bodyTypeLayout)
        public LinearLayout bodyTypeLayout;
        @BindView(R.id.fatFreeWeightLayout)
        public LinearLayout fatFreeWeightLayout;
        @BindView(R.id.subcutaneousFatLayout)
        public LinearLayout subcutaneousFatLayout;
        @BindView(R.id.visceralFatLayout)
        public LinearLayout visceralFatLayout;
        @BindView(R.id.bodyWaterLayout)
        public LinearLayout bodyWaterLayout;
        @BindView(R.id.proteinRateLayout)
        public LinearLayout proteinRateLayout;
        @BindView(R.id.metabolicAgeLayout)
        public LinearLayout metabolicAgeLayout;
        @BindView(R.id.muscleMassLayout)
        public LinearLayout muscleMassLayout;
        @BindView(R.id.boneMassLayout)
        public LinearLayout boneMassLayout;
        @BindView(R.id.skeletalMassLayout)
        public LinearLayout skeletalMassLayout;
        @BindView(R.id.bmrLayout)
        public LinearLayout bmrLayout;

        @BindView(R.id.weightDifferenceTv)
        public TextView weightDifferenceTv;
        @BindView(R.id.fatDifferenceTv)
        public TextView fatDifferenceTv;
        @BindView(R.id.bmiDifferenceTv)
        public TextView bmiDifferenceTv;

        @BindView(R.id.weightTv)
        public TextView weightTv;
        @BindView(R.id.bodyFatTv)
        public TextView bodyFatTv;
        @BindView(R.id.bmiTv)
        public TextView bmiTv;
        @BindView(R.id.bodyTypeTv)
        public TextView bodyTypeTv;
        @BindView(R.id.fatFreeWeightTv)
        public TextView fatFreeWeightTv;
        @BindView(R.id.subcutaneousFatTv)
        public TextView subcutaneousFatTv;
        @BindView(R.id.visceralFatTv)
        public TextView visceralFatTv;
        @BindView(R.id.bodyWaterTv)
        public TextView bodyWaterTv;
        @BindView(R.id.proteinRateTv)
        public TextView proteinRateTv;
        @BindView(R.id.metabolicAgeTv)
        public TextView metabolicAgeTv;
        @BindView(R.id.muscleMassTv)
        public TextView muscleMassTv;
        @BindView(R.id.boneMassTv)
        public TextView boneMassTv;
        @BindView(R.id.skeletalMuscleTv)
        public TextView skeletalMuscleTv;
        @BindView(R.id.bmrTv)
        public TextView bmrTv;

        @BindView(R.id.arrowDown)
        public ImageView arrowDown;

        public BodyAnalysisViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);

            tvActivityTitle.setText(activity.getDisplay());
            tvActivityTime.setText(activity.getLogTime());

            // The difference getters go onto their labels as returned, with no formatting applied
            // here.
            weightDifferenceTv.setText(activity.getLogResult().getWeightDiff());
            fatDifferenceTv.setText(activity.getLogResult().getBodyFatDiff());
            bmiDifferenceTv.setText(activity.getLogResult().getBmiDiff());

            // Weight is appended to the kg text as it is. The values below go through
            // DecimalFormat "#0", which prints no decimals and rounds half to even: 18.46 shows as
            // 18, 18.5 as 18, and 19.5 as 20.
            weightTv.setText(activity.getLogResult().getWeight() + context.getString(R.string.kg));
            bodyFatTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getBodyFat()) + "%");
            bmiTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getBmi()));
            bodyTypeTv.setText(activity.getLogResult().getBodyType());
            fatFreeWeightTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getFatFree()) + context.getString(R.string.kg));
            subcutaneousFatTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getSubFat()) + "%");
            visceralFatTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getVisceralFat()) + context.getString(R.string.kg));
            bodyWaterTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getBodyWater()) + context.getString(R.string.kg));
            proteinRateTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getProtein()) + "%");
            metabolicAgeTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getMetabolicAge()));
            muscleMassTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getMuscleMass()));
            boneMassTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getBoneMass()));
            skeletalMuscleTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getSkeletalMuscle()));
            bmrTv.setText(new DecimalFormat("#0").format(activity.getLogResult().getBmr()));

            // Every bind starts collapsed, with the arrow drawn at 0 degrees.
            arrowDown.clearAnimation();
            setRowsVisibility(View.GONE);

            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                return true;
            });

            arrowDown.setOnClickListener(view -> {
                // bmrLayout, the last row, stands for the whole group, because setRowsVisibility
                // always sets every row to the same visibility.
                if (bmrLayout.getVisibility() == View.VISIBLE) {
                    // The arrow animation and the row visibility change together, so the arrow's
                    // drawn angle matches the rows: -180 when open and 0 when closed.
                    collapse(arrowDown);
                    setRowsVisibility(View.GONE);
                } else {
                    expand(arrowDown);
                    setRowsVisibility(View.VISIBLE);
                }
            });

            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }

        /**
         * Shows or hides the fourteen rows together.
         */
        private void setRowsVisibility(int visibility) {
            weightLayout.setVisibility(visibility);
            bodyFatLayout.setVisibility(visibility);
            bmiLayout.setVisibility(visibility);
            bodyTypeLayout.setVisibility(visibility);
            fatFreeWeightLayout.setVisibility(visibility);
            subcutaneousFatLayout.setVisibility(visibility);
            visceralFatLayout.setVisibility(visibility);
            bodyWaterLayout.setVisibility(visibility);
            proteinRateLayout.setVisibility(visibility);
            metabolicAgeLayout.setVisibility(visibility);
            muscleMassLayout.setVisibility(visibility);
            boneMassLayout.setVisibility(visibility);
            skeletalMassLayout.setVisibility(visibility);
            bmrLayout.setVisibility(visibility);
        }

        /**
         * Rotates about the view's center (pivot 0.5 of its own width and height) for 200 ms.
         * setFillAfter keeps the final angle drawn after the animation ends, while the view's own
         * rotation property is left unchanged.
         */
        private void expand(View v) {
            RotateAnimation anim = new RotateAnimation(INITIAL_POSITION, ROTATED_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }

        /**
         * The same as expand but running from -180 back to 0, which is why clearAnimation at bind
         * time is enough to show the closed angle.
         */
        private void collapse(View v) {
            RotateAnimation anim = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }
    }

    /**
     * Holder for food rows. It shows the macro totals, joins the food names into the description
     * and picks an emoji from the rating.
     */
    public class FoodViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public CardView rootLayout;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.tvActivityDescription)
        public TextView tvActivityDescription;
        @BindView(R.id.ivActivityIcon)
        public ImageView ivActivityIcon;
        @BindView(R.id.llContent)
        public LinearLayout llContent;
        @BindView(R.id.emoji)
        public ImageView emoji;
        @BindView(R.id.tvCarbs)
        public TextView tvCarbs;
        @BindView(R.id.tvProtein)
        public TextView tvProtein;
        @BindView(R.id.tvFat)
        public TextView tvFat;
        @BindView(R.id.tvCalories)
        public TextView tvCalories;
        @BindView(R.id.tvMeasurement)
        public TextView tvMeasurement;

        public FoodViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);
            ActivityItemModel result = activity.getLogResult();
            tvActivityTime.setText(activity.getLogTime());
            tvActivityTitle.setText(activity.getDisplay());

            // Carbs, protein and fat are cast to int before formatting, which truncates toward
            // zero: a fractional 12.9 shows as 12.
            tvCarbs.setText(context.getString(R.string.value_gram, String.valueOf((int) result.getCarbs())));
            tvProtein.setText(context.getString(R.string.value_gram, String.valueOf((int) result.getProtein())));
            tvFat.setText(context.getString(R.string.value_gram, String.valueOf((int) result.getFat())));
            // Calories are shown through String.valueOf of the raw value, and the unit label below
            // always shows the calories string.
            tvCalories.setText(String.valueOf(result.getCalories()));
            tvMeasurement.setText(context.getString(R.string.calories));

            setIconAndColor(activity);
            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                return false;
            });
            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }

        private void setIconAndColor(DashboardActivityListModel activity) {
            llContent.setVisibility(View.VISIBLE);

            StringBuilder d = new StringBuilder();
            // Names are joined with a line break between them and none after the last. Rice and
            // Egg give two lines, and an empty food list gives an empty description.
            for (int i = 0; i < activity.getLogResult().getFood().size(); i++) {
                d.append(activity.getLogResult().getFood().get(i).getName());
                d.append(i == activity.getLogResult().getFood().size() - 1 ? "" : "\n");
            }
            String description = d.toString();

            // Ratings 1 to 3 pick an emoji. Any other value clears the image.
            switch (activity.getLogResult().getRating()) {
                case 1:
                    emoji.setImageResource(R.drawable.ic_emoji_happy);
                    break;
                case 2:
                    emoji.setImageResource(R.drawable.ic_emoji_idle);
                    break;
                case 3:
                    emoji.setImageResource(R.drawable.ic_emoji_sad);
                    break;
                default:
                    emoji.setImageDrawable(null);
                    break;
            }
            tvActivityTitle.setTextColor(context.getResources().getColor(R.color.green_66));
            tvActivityDescription.setText(description);
            // emoji is made visible on every bind, even when the default case has cleared its
            // drawable.
            emoji.setVisibility(View.VISIBLE);
            AppUtils.setImage(R.drawable.ic_activity_meal, ivActivityIcon);
        }
    }

    /**
     * Holder for measurement rows. It fills six labels from the log result, and an arrow switches
     * generalLayout between horizontal and vertical.
     */
    public class MeasurementsViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public CardView rootLayout;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.weightTv)
        public TextView tvWeight;
        @BindView(R.id.chestTv)
        public TextView tvChest;
        @BindView(R.id.bellyTv)
        public TextView tvBelly;
        @BindView(R.id.waistTv)
        public TextView tvWaist;
        @BindView(R.id.hipsTv)
        public TextView tvHips;
        @BindView(R.id.armsTv)
        public TextView tvArms;
        @BindView(R.id.arrowDown)
        public ImageView arrowDown;
        @BindView(R.id.secondaryLayout)
        public ConstraintLayout secondaryLayout;
        @BindView(R.id.generalLayout)
        public LinearLayout generalLayout;

        public MeasurementsViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);

            // Each bind plays the collapse rotation so the arrow is drawn at 0 degrees.
            // generalLayout is reset to horizontal to match.
            collapse(arrowDown);
            generalLayout.setOrientation(LinearLayout.HORIZONTAL);

            tvActivityTime.setText(activity.getLogTime());
            tvActivityTitle.setText(activity.getDisplay());

            ActivityItemModel model = activity.getLogResult();

            // getString with arguments formats through the resource pattern, so weight_kg and
            // height_km must accept what these getters return. All five girth values share the
            // height_km pattern.
            tvWeight.setText(itemView.getContext().getString(R.string.weight_kg, model.getWeight()));
            tvChest.setText(itemView.getContext().getString(R.string.height_km, model.getChest()));
            tvBelly.setText(itemView.getContext().getString(R.string.height_km, model.getBelly()));
            tvWaist.setText(itemView.getContext().getString(R.string.height_km, model.getWaist()));
            tvHips.setText(itemView.getContext().getString(R.string.height_km, model.getHips()));
            tvArms.setText(itemView.getContext().getString(R.string.height_km, model.getArm()));

            arrowDown.setOnClickListener(view -> {
                // The orientation is the open state: vertical counts as open and plays collapse on
                // tap, while horizontal counts as closed and plays expand.
                if (generalLayout.getOrientation() == LinearLayout.VERTICAL) {
                    collapse(arrowDown);
                    generalLayout.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    expand(arrowDown);
                    generalLayout.setOrientation(LinearLayout.VERTICAL);
                }
            });

            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                return true;
            });

            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }

        private void expandView(int position, DashboardActivityListModel activity) {
            activity.setExpanded(true);
            deleteInteractor.setExpanded(true, position);
            tvActivityTitle.setVisibility(View.VISIBLE);
        }

        /**
         * The same rotation as BodyAnalysisViewHolder.expand: 0 to -180 about the center over 200
         * ms, with the end angle kept drawn.
         */
        private void expand(View v) {
            RotateAnimation anim = new RotateAnimation(INITIAL_POSITION, ROTATED_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }

        private void collapse(View v) {
            RotateAnimation anim = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(200);
            anim.setFillAfter(true);
            v.startAnimation(anim);
        }
    }

    /**
     * Holder for sleep rows. It copies the start, end, hours and rank from the log result into
     * their labels.
     */
    public class SleepViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public CardView rootLayout;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.sleepRankTv)
        public TextView sleepRankTv;
        @BindView(R.id.startTimeTv)
        public TextView startTimeTv;
        @BindView(R.id.endTimeTv)
        public TextView endTimeTv;
        @BindView(R.id.hoursOfSleepTv)
        public TextView hoursOfSleepTv;

        public SleepViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);

            tvActivityTime.setText(activity.getLogTime());
            tvActivityTitle.setText(activity.getDisplay());

            ActivityItemModel model = activity.getLogResult();

            // Times and hours are set exactly as the model returns them; fillView adds no
            // formatting.
            startTimeTv.setText(model.getStartTime());
            endTimeTv.setText(model.getEndTime());
            hoursOfSleepTv.setText(model.getHoursOfSleep());

            sleepRankTv.setText(model.getSleepRank());

            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                return true;
            });

            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }
    }

    /**
     * Holder for feelings rows. It lists the item's feeling ranks in a nested RecyclerView, and a
     * long press on either the card or a nested row removes the entry.
     */
    public class FeelingsViewHolder extends ViewHolder {
        @BindView(R.id.rootLayout)
        public CardView rootLayout;
        @BindView(R.id.tvActivityTime)
        public TextView tvActivityTime;
        @BindView(R.id.tvActivityTitle)
        public TextView tvActivityTitle;
        @BindView(R.id.ivActivityIcon)
        public ImageView ivActivityIcon;
        @BindView(R.id.rvFeelings)
        public RecyclerView rvFeelings;

        public FeelingsViewHolder(View itemViewLayout) {
            super(itemViewLayout);
            ButterKnife.bind(this, itemViewLayout);
        }

        public void fillView(int position) {
            DashboardActivityListModel activity = activityList.get(position);

            // A long press on the card removes the entry. Returning true stops a click from
            // following.
            rootLayout.setOnLongClickListener(view -> {
                deleteInteractor.remove(activity, position);
                return true;
            });

            tvActivityTime.setText(activity.getLogTime());
            tvActivityTitle.setText(activity.getDisplay());

            rvFeelings.setVisibility(View.VISIBLE);
            // A new LinearLayoutManager and a new FeelingsListAdapter are built on each bind,
            // replacing the previous ones, because a recycled holder may be showing another item's
            // ranks.
            rvFeelings.setLayoutManager(new LinearLayoutManager(context));
            // The nested list's long-press callback calls the same remove as the card, so pressing
            // one feeling row asks to remove the whole entry at this position.
            FeelingsListAdapter adapter = new FeelingsListAdapter(activity.getLogResult().getFeelingRanks(), new FeelingsListAdapter.Callback() {
                @Override
                public void onItemLongClickPosition() {
                    deleteInteractor.remove(activity, position);
                }
            });
            rvFeelings.setAdapter(adapter);

            rootLayout.setOnClickListener(v -> {
                deleteInteractor.onItemClick();
            });
        }
    }

}
