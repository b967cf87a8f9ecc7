/*
 * Connects SettingsOldActivity to its layout: the constructor looks up each required view by id,
 * stores the toolbar, root layout, text views and insulin row in the activity's fields, and puts a
 * debounced click listener on each tappable row or text link that forwards to the matching handler
 * method on the activity. Each listened-to view is also kept in a private field of this binder,
 * because the activity holds no field for most of them and unbind needs them to remove the
 * listeners. unbind must be called at most once, after the constructor; it clears the activity's
 * fields, drops the listeners and leaves the binder unusable.
 */
package com.evbemex.lowcal.ui.settings;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class SettingsOldActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers the listeners call. It is set in the
   * constructor and nulled by unbind, which uses that null to detect a second unbind call.
   */
  private SettingsOldActivity target;

  /**
   * Views holding a click listener are kept here, one field per handler, so unbind can detach each
   * listener. Only the insulin row also lands in a field on the activity.
   */
  private View clInsulinMedicationView;

  private View clProgramsView;

  private View clPersonalInformationView;

  private View clAddressView;

  private View clProblemAreasView;

  private View clAllergiesView;

  private View clSpecialDietaryNeedsView;

  private View clTasteView;

  private View clSmokingAlcoholView;

  private View clDailyMealsView;

  private View clMeasurementsUnitsView;

  private View clReportsScheduleView;

  private View clPushNotificationsView;

  private View clChangeLanguageView;

  private View tvInviteFriendsView;

  private View tvRateUsView;

  private View tvGiveFeedbackView;

  /**
   * Binds against the activity's window decor view, so the whole window is searched. It has to run
   * after the activity's content view is set, or the required lookups below find no view and
   * throw.
   */
  public SettingsOldActivity_ViewBinding(SettingsOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains all the ids can serve as source. Each lookup is required, so a layout
   * missing one id, or holding a view of another type, stops the binding with an
   * IllegalStateException whose message names the field or method from the description string.
   * Fields assigned before the failing lookup stay set.
   */
  public SettingsOldActivity_ViewBinding(final SettingsOldActivity target, View source) {
    this.target = target;

    // These are plain field bindings: each view is found under source and cast to the declared
    // type, with no listener attached.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", TextView.class);
    target.tvUserFullName = Utils.findRequiredViewAsType(source, R.id.tvUserFullName, "field 'tvUserFullName'", TextView.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'tvUserAddress'", TextView.class);
    target.tvUserProgram = Utils.findRequiredViewAsType(source, R.id.tvUserProgram, "field 'tvUserProgram'", TextView.class);
    target.tvUserProblemAreas = Utils.findRequiredViewAsType(source, R.id.tvUserProblemAreas, "field 'tvUserProblemAreas'", TextView.class);
    target.tvInsulin = Utils.findRequiredViewAsType(source, R.id.tvInsulin, "field 'tvInsulin'", TextView.class);
    target.tvPairedDevices = Utils.findRequiredViewAsType(source, R.id.tvPairedDevices, "field 'tvPairedDevices'", TextView.class);
    target.tvSubscriptions = Utils.findRequiredViewAsType(source, R.id.tvSubscriptions, "field 'tvSubscriptions'", TextView.class);
    target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tvRenew, "field 'tvRenew'", TextView.class);
    target.tvAllergies = Utils.findRequiredViewAsType(source, R.id.tvAllergies, "field 'tvAllergies'", TextView.class);
    target.tvDietary = Utils.findRequiredViewAsType(source, R.id.tvDietary, "field 'tvDietary'", TextView.class);
    target.tvTaste = Utils.findRequiredViewAsType(source, R.id.tvTaste, "field 'tvTaste'", TextView.class);
    target.tvSmokingAlcohol = Utils.findRequiredViewAsType(source, R.id.tvSmokingAlcohol, "field 'tvSmokingAlcohol'", TextView.class);
    target.tvDailyMeals = Utils.findRequiredViewAsType(source, R.id.tvDailyMeals, "field 'tvDailyMeals'", TextView.class);
    target.tvMeasurementsUnits = Utils.findRequiredViewAsType(source, R.id.tvMeasurementsUnits, "field 'tvMeasurementsUnits'", TextView.class);
    target.tvReportsSchedule = Utils.findRequiredViewAsType(source, R.id.tvReportsSchedule, "field 'tvReportsSchedule'", TextView.class);
    target.tvPushNotifications = Utils.findRequiredViewAsType(source, R.id.tvPushNotifications, "field 'tvPushNotifications'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvCurrentLanguage = Utils.findRequiredViewAsType(source, R.id.tvCurrentLanguage, "field 'tvCurrentLanguage'", TextView.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tvLanguage, "field 'tvLanguage'", TextView.class);
    // The insulin row is both a field and a click target, so one lookup serves both. The
    // description string names the field and the method for the error message, and castView then
    // checks the view is a ConstraintLayout before storing it.
    View view = Utils.findRequiredView(source, R.id.clInsulinMedication, "field 'clInsulinMedication' and method 'onInsulinMedicationClick'");
    target.clInsulinMedication = Utils.castView(view, R.id.clInsulinMedication, "field 'clInsulinMedication'", ConstraintLayout.class);
    clInsulinMedicationView = view;
    // DebouncingOnClickListener swallows a click that arrives while an earlier one is still
    // pending, so a fast double tap calls the handler once. Its guard is shared by all such
    // listeners, so a tap on another row in the same moment is dropped too. The listener captures
    // target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInsulinMedicationClick();
      }
    });
    // The remaining rows are bound for their click handler only. The activity gets no field for
    // them, and the view reference lives solely in this binder.
    view = Utils.findRequiredView(source, R.id.clPrograms, "method 'onProgramsClick'");
    clProgramsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProgramsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clPersonalInformation, "method 'onPersonalInformationClick'");
    clPersonalInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersonalInformationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clAddress, "method 'onAddressClick'");
    clAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clProblemAreas, "method 'onProblemAreasClick'");
    clProblemAreasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProblemAreasClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clAllergies, "method 'onAllergiesClick'");
    clAllergiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllergiesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clSpecialDietaryNeeds, "method 'onSpecialDietaryNeedsClick'");
    clSpecialDietaryNeedsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecialDietaryNeedsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clTaste, "method 'onTasteClick'");
    clTasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTasteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clSmokingAlcohol, "method 'onSmokingAlcoholClick'");
    clSmokingAlcoholView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmokingAlcoholClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clDailyMeals, "method 'onDailyMealsClick'");
    clDailyMealsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDailyMealsClick();
      }
    });
    // The handler name differs from the row id here: clMeasurementsUnits calls
    // onMeasurementsClick.
    view = Utils.findRequiredView(source, R.id.clMeasurementsUnits, "method 'onMeasurementsClick'");
    clMeasurementsUnitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMeasurementsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clReportsSchedule, "method 'onReportsScheduleClick'");
    clReportsScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportsScheduleClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clPushNotifications, "method 'onPushNotificationsClick'");
    clPushNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushNotificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clChangeLanguage, "method 'onChangeLanguageClick'");
    clChangeLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    // The last three targets are text views rather than layout rows, but they are wired the same
    // way, each to its own handler.
    view = Utils.findRequiredView(source, R.id.tvInviteFriends, "method 'onInviteFriendsClick'");
    tvInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriendsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRateUs, "method 'onRateUsClick'");
    tvRateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRateUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGiveFeedback, "method 'onGiveFeedbackClick'");
    tvGiveFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiveFeedbackClick();
      }
    });
  }

  /**
   * Undoes the constructor so the activity and its views can be released; calling it a second time
   * throws.
   */
  @Override
  public void unbind() {
    SettingsOldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before any other step. If a later line fails, a second
    // unbind still reports the bindings as already cleared.
    this.target = null;

    // After this, code that reads these activity fields sees null rather than views of a torn-down
    // layout.
    target.toolbar = null;
    target.rootView = null;
    target.tvAppVersion = null;
    target.tvUserFullName = null;
    target.tvUserAddress = null;
    target.tvUserProgram = null;
    target.tvUserProblemAreas = null;
    target.tvInsulin = null;
    target.tvPairedDevices = null;
    target.tvSubscriptions = null;
    target.tvRenew = null;
    target.tvAllergies = null;
    target.tvDietary = null;
    target.tvTaste = null;
    target.tvSmokingAlcohol = null;
    target.tvDailyMeals = null;
    target.tvMeasurementsUnits = null;
    target.tvReportsSchedule = null;
    target.tvPushNotifications = null;
    target.tvStatus = null;
    target.tvCurrentLanguage = null;
    target.tvLanguage = null;
    target.clInsulinMedication = null;

    // Each listener is removed before the view reference is dropped. A listener left on a view
    // would keep the captured activity reachable for as long as the view lives.
    clInsulinMedicationView.setOnClickListener(null);
    clInsulinMedicationView = null;
    clProgramsView.setOnClickListener(null);
    clProgramsView = null;
    clPersonalInformationView.setOnClickListener(null);
    clPersonalInformationView = null;
    clAddressView.setOnClickListener(null);
    clAddressView = null;
    clProblemAreasView.setOnClickListener(null);
    clProblemAreasView = null;
    clAllergiesView.setOnClickListener(null);
    clAllergiesView = null;
    clSpecialDietaryNeedsView.setOnClickListener(null);
    clSpecialDietaryNeedsView = null;
    clTasteView.setOnClickListener(null);
    clTasteView = null;
    clSmokingAlcoholView.setOnClickListener(null);
    clSmokingAlcoholView = null;
    clDailyMealsView.setOnClickListener(null);
    clDailyMealsView = null;
    clMeasurementsUnitsView.setOnClickListener(null);
    clMeasurementsUnitsView = null;
    clReportsScheduleView.setOnClickListener(null);
    clReportsScheduleView = null;
    clPushNotificationsView.setOnClickListener(null);
    clPushNotificationsView = null;
    clChangeLanguageView.setOnClickListener(null);
    clChangeLanguageView = null;
    tvInviteFriendsView.setOnClickListener(null);
    tvInviteFriendsView = null;
    tvRateUsView.setOnClickListener(null);
    tvRateUsView = null;
    tvGiveFeedbackView.setOnClickListener(null);
    tvGiveFeedbackView = null;
  }
}
