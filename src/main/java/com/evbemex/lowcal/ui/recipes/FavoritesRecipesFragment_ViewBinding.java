// Generated code from Butter Knife. Do not modify!
package com.evbemex.lowcal.ui.recipes;

import android.view.View;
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
 * Binds the recipe list and empty label of a FavoritesRecipesFragment and routes clicks on
 * imgClose to its onCloseClick; unbind undoes the fields and the listener.
 */
public class FavoritesRecipesFragment_ViewBinding implements Unbinder {
  private FavoritesRecipesFragment target;

  /**
   * Keeps the close view so unbind can remove the listener it was given.
   */
  private View view7f0a0503;

  @UiThread
  public FavoritesRecipesFragment_ViewBinding(final FavoritesRecipesFragment target, View source) {
    this.target = target;

    View view;
    target.rvRecipes = Utils.findRequiredViewAsType(source, R.id.rvRecipes, "field 'rvRecipes'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // findRequiredView throws if imgClose is missing; the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'onCloseClick'");
    view7f0a0503 = view;
    // DebouncingOnClickListener ignores a click that follows right after another, so a quick
    // double tap calls onCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesRecipesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecipes = null;
    target.tvEmpty = null;

    // Removing the listener stops the view from holding the anonymous class, which refers to the
    // fragment.
    view7f0a0503.setOnClickListener(null);
    view7f0a0503 = null;
  }
}
