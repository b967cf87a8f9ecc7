// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.recipes;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evbemex.lowcal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the content list, the loading bar and the search field of a RecipesFragment, and sends
 * clicks on tvLikedMeals to its onFavoriteClick.
 */
public class RecipesFragment_ViewBinding implements Unbinder {
  private RecipesFragment target;

  /**
   * Holds the liked-meals view only so unbind can take its listener off again.
   */
  private View view7f0a0545;

  @UiThread
  public RecipesFragment_ViewBinding(final RecipesFragment target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rvContent, "field 'rvContent'", RecyclerView.class);
    // The field progressBar is filled from the view with id pbLoading; the field and id names
    // differ.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'progressBar'", ProgressBar.class);
    // Typed as TextView, so any TextView subclass with this id passes the type check, an EditText
    // included.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvLikedMeals, "method 'onFavoriteClick'");
    view7f0a0545 = view;
    // Debounced like the other bound clicks, so a quick double tap calls onFavoriteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.progressBar = null;
    target.etSearch = null;

    // Clears the listener before dropping the view, so the view no longer refers to the fragment
    // through it.
    view7f0a0545.setOnClickListener(null);
    view7f0a0545 = null;
  }
}
