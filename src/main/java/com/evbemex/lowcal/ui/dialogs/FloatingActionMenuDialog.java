/*
 * Shows a full-screen menu for choosing a screen to open. Each entry, whether its button or its
 * label is tapped, passes a numeric code and a color resource to the interactor and then closes
 * the menu. The codes are food 1, activity 2, steps 3, feelings 4, water 5, body analysis 6, sleep
 * 7 and measurements 10. Tapping the background or the close button only dismisses.
 */
package com.evbemex.lowcal.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.interfaces.FloatingActionButtonIteractor;

import java.util.Objects;

public class FloatingActionMenuDialog extends Dialog {

    /**
     * Each menu handler calls this without a null check, so it must be non-null.
     */
    private FloatingActionButtonIteractor floatingInteractor;

    public FloatingActionMenuDialog(Context context, FloatingActionButtonIteractor floatingInteractor) {
        // The full-screen theme lets the background view cover the whole screen, so a tap outside
        // the entries reaches onBackgroundClick.
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.floatingInteractor = floatingInteractor;
        initDialog();
    }

    private void initDialog() {
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Clearing the dim flag keeps the screen behind the menu undarkened.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.dialog_floating_action_menu);
        // Binding must follow setContentView so that the annotated views exist. It attaches the
        // @OnClick handlers through FloatingActionMenuDialog_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.flBackground)
    void onBackgroundClick() {
        dismiss();
    }

    @OnClick(R.id.closeFab)
    void onCloseClick() {
        dismiss();
    }

    @OnClick({R.id.foodFab, R.id.foodTv})
    void onFoodClick() {
        // The interactor is called before dismiss, so the new screen is requested while the dialog
        // is still showing.
        floatingInteractor.replaceFragment(1, R.color.color_77d38b);
        dismiss();
    }

    @OnClick({R.id.activityFab, R.id.activityTv})
    void onActivityClick() {
        floatingInteractor.replaceFragment(2, R.color.blue_66b);
        dismiss();
    }

    @OnClick({R.id.stepsFab, R.id.stepsTv})
    void onStepsClick() {
        floatingInteractor.replaceFragment(3, R.color.blue_66);
        dismiss();
    }

    @OnClick({R.id.feelingsFab, R.id.feelingsTv})
    void onFeelingsClick() {
        floatingInteractor.replaceFragment(4, R.color.violet_66);
        dismiss();
    }

    @OnClick({R.id.waterFab, R.id.waterTv})
    void onWaterClick() {
        floatingInteractor.replaceFragment(5, R.color.violet_8c);
        dismiss();
    }

    @OnClick({R.id.bodyAnalysisFab, R.id.bodyAnalysisTv})
    void onBodyAnalysisClick() {
        floatingInteractor.replaceFragment(6, R.color.pink_b9);
        dismiss();
    }

    @OnClick({R.id.measurementsFab, R.id.measurementsTv})
    void onMeasurementsClick() {
        // Measurements sends 10, not the next number after sleep's 7; the interactor must handle
        // this value.
        floatingInteractor.replaceFragment(10, R.color.pink_bc);
        dismiss();
    }

    @OnClick({R.id.sleepTv, R.id.sleepFab})
    void onSleepClick() {
        floatingInteractor.replaceFragment(7, R.color.brown_bc);
        dismiss();
    }
}
