/*
 * Connects a DashboardFragment to the views of its layout and later disconnects it. The
 * constructor looks up each view by id under the given source view, casts it and stores it in a
 * field of the fragment. It also attaches click listeners that forward to the fragment's
 * subscribe, profile, log-meal and chat handlers. The four views with listeners are kept in this
 * object's own fields so unbind can detach them. Between the constructor and a single call to
 * unbind, the fragment's view fields stay filled.
 */
package com.evbemex.lowcal.ui.main.dashboard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind clears it, and a null value is how a second unbind call is
   * detected.
   */
  private DashboardFragment target;

  /**
   * These four views are kept only so unbind can remove the click listeners set on them; the
   * constructor fills all four and unbind clears all four.
   */
  private View view2131361958;

  private View view2131362668;

  private View view2131362714;

  private View view2131362770;

  /**
   * The target parameter is final so the anonymous listeners below can capture it directly.
   * Binding stops with an exception at the first lookup that fails, and fields bound before that
   * point stay set on the target.
   */
  public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup searches the source view's hierarchy for the id and casts the result to the
    // given class. A missing view or wrong class throws, and the quoted text names the field or
    // method in the error message.
    target.horizontalCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'horizontalCalendarView'", HorizontalCalendarView.class);
    target.articleVideoLayout = Utils.findRequiredViewAsType(source, R.id.articleVideoLayout, "field 'articleVideoLayout'", LinearLayout.class);
    target.article1Layout = Utils.findRequiredViewAsType(source, R.id.article1Layout, "field 'article1Layout'", FrameLayout.class);
    target.article2Layout = Utils.findRequiredViewAsType(source, R.id.article2Layout, "field 'article2Layout'", FrameLayout.class);
    target.article1TitleTv = Utils.findRequiredViewAsType(source, R.id.article1TitleTv, "field 'article1TitleTv'", TextView.class);
    target.article1HintTv = Utils.findRequiredViewAsType(source, R.id.article1HintTv, "field 'article1HintTv'", TextView.class);
    target.article1Iv = Utils.findRequiredViewAsType(source, R.id.article1Iv, "field 'article1Iv'", ImageView.class);
    target.article2TitleTv = Utils.findRequiredViewAsType(source, R.id.article2TitleTv, "field 'article2TitleTv'", TextView.class);
    target.article2HintTv = Utils.findRequiredViewAsType(source, R.id.article2HintTv, "field 'article2HintTv'", TextView.class);
    target.article2Iv = Utils.findRequiredViewAsType(source, R.id.article2Iv, "field 'article2Iv'", ImageView.class);
    // A view that both fills a field and takes a click is looked up once as a plain View and then
    // cast for the field, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.LayoutBecomeMember, "field 'LayoutBecomeMember' and method 'onSubscribeClick'");
    target.LayoutBecomeMember = Utils.castView(view, R.id.LayoutBecomeMember, "field 'LayoutBecomeMember'", FrameLayout.class);
    view2131361958 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a quick double tap calls onSubscribeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeClick();
      }
    });
    target.trophyLayout = Utils.findRequiredViewAsType(source, R.id.trophyLayout, "field 'trophyLayout'", FrameLayout.class);
    target.llCalendar = Utils.findRequiredViewAsType(source, R.id.llCalendar, "field 'llCalendar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profileIv, "field 'profileIv' and method 'onProfileClick'");
    target.profileIv = Utils.castView(view, R.id.profileIv, "field 'profileIv'", ImageView.class);
    view2131362668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    target.expandTv = Utils.findRequiredViewAsType(source, R.id.expandTv, "field 'expandTv'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.rvActivity = Utils.findRequiredViewAsType(source, R.id.rvActivity, "field 'rvActivity'", RecyclerView.class);
    // Field and id names differ here: tvCarbs takes the view with id eatenTv, and tvEaten below
    // takes eaten2Tv. Changes must follow the ids rather than the field names.
    target.tvCarbs = Utils.findRequiredViewAsType(source, R.id.eatenTv, "field 'tvCarbs'", TextView.class);
    target.tvProtein = Utils.findRequiredViewAsType(source, R.id.proteinTv, "field 'tvProtein'", TextView.class);
    target.tvFat = Utils.findRequiredViewAsType(source, R.id.fatTv, "field 'tvFat'", TextView.class);
    target.tvWater = Utils.findRequiredViewAsType(source, R.id.waterTv, "field 'tvWater'", TextView.class);
    target.tvEaten = Utils.findRequiredViewAsType(source, R.id.eaten2Tv, "field 'tvEaten'", TextView.class);
    target.tvBurned = Utils.findRequiredViewAsType(source, R.id.burnedTv, "field 'tvBurned'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logMealLayout, "field 'logMealLayout' and method 'onLogMealClick'");
    target.logMealLayout = Utils.castView(view, R.id.logMealLayout, "field 'logMealLayout'", ConstraintLayout.class);
    view2131362714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogMealClick();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", NestedScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", MaterialCalendarView.class);
    target.caloriesLeftTv = Utils.findRequiredViewAsType(source, R.id.caloriesLeftTv, "field 'caloriesLeftTv'", TextView.class);
    target.eatenProgressBar = Utils.findRequiredViewAsType(source, R.id.eatenProgressBar, "field 'eatenProgressBar'", ProgressBar.class);
    target.caloriesLeftProgressBar = Utils.findRequiredViewAsType(source, R.id.caloriesLeftProgressBar, "field 'caloriesLeftProgressBar'", ProgressBar.class);
    target.waterProgressBar = Utils.findRequiredViewAsType(source, R.id.waterProgressBar, "field 'waterProgressBar'", ProgressBar.class);
    target.proteinProgressBar = Utils.findRequiredViewAsType(source, R.id.proteinProgressBar, "field 'proteinProgressBar'", ProgressBar.class);
    target.fatProgressBar = Utils.findRequiredViewAsType(source, R.id.fatProgressBar, "field 'fatProgressBar'", ProgressBar.class);
    target.becomeMemberTv = Utils.findRequiredViewAsType(source, R.id.becomeMemberTv, "field 'becomeMemberTv'", TextView.class);
    // gradientView is looked up without a class, so any View found under that id satisfies it.
    target.gradientView = Utils.findRequiredView(source, R.id.gradientView, "field 'gradientView'");
    target.containerChallenge = Utils.findRequiredViewAsType(source, R.id.containerChallenge, "field 'containerChallenge'", ConstraintLayout.class);
    // chatIv only receives a listener and gets no field in the fragment, so unbind has only that
    // listener to remove for it.
    view = Utils.findRequiredView(source, R.id.chatIv, "method 'onChatClick'");
    view2131362770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is held in a local so the field can be cleared first while the view fields
    // below are still reset through the local.
    this.target = null;

    // Nulling each field drops the fragment's references into the view tree, so the views can be
    // freed while the fragment instance lives on.
    target.horizontalCalendarView = null;
    target.articleVideoLayout = null;
    target.article1Layout = null;
    target.article2Layout = null;
    target.article1TitleTv = null;
    target.article1HintTv = null;
    target.article1Iv = null;
    target.article2TitleTv = null;
    target.article2HintTv = null;
    target.article2Iv = null;
    target.LayoutBecomeMember = null;
    target.trophyLayout = null;
    target.llCalendar = null;
    target.profileIv = null;
    target.expandTv = null;
    target.tvDate = null;
    target.tvMonth = null;
    target.rvActivity = null;
    target.tvCarbs = null;
    target.tvProtein = null;
    target.tvFat = null;
    target.tvWater = null;
    target.tvEaten = null;
    target.tvBurned = null;
    target.logMealLayout = null;
    target.rootView = null;
    target.progressBar = null;
    target.calendar = null;
    target.caloriesLeftTv = null;
    target.eatenProgressBar = null;
    target.caloriesLeftProgressBar = null;
    target.waterProgressBar = null;
    target.proteinProgressBar = null;
    target.fatProgressBar = null;
    target.becomeMemberTv = null;
    target.gradientView = null;
    target.containerChallenge = null;

    // Each anonymous listener holds the fragment, so taking the listeners off the kept views ends
    // the link from the views back to the fragment.
    view2131361958.setOnClickListener(null);
    view2131361958 = null;
    view2131362668.setOnClickListener(null);
    view2131362668 = null;
    view2131362714.setOnClickListener(null);
    view2131362714 = null;
    view2131362770.setOnClickListener(null);
    view2131362770 = null;
  }
}
