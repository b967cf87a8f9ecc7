/*
 * Binds a SingleArticleFragment's views from its inflated root view and routes taps on the back
 * card, debounced, to the fragment's onBackClick. unbind reverses this by nulling the fragment's
 * view fields and detaching the click listener. The constructor runs once with the fragment's root
 * view, before any bound field is read. unbind may run only once, because a second call finds the
 * target already cleared and throws.
 */
package com.evbemex.lowcal.ui.settings.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class SingleArticleFragment_ViewBinding implements Unbinder {
  private SingleArticleFragment target;

  private View onBackClickView;

  public SingleArticleFragment_ViewBinding(final SingleArticleFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id or the view has the wrong type, binding
    // fails rather than leaving the field null.
    target.ivArticleImage = Utils.findRequiredViewAsType(source, R.id.ivArticleImage, "field 'ivArticleImage'", ImageView.class);
    target.headLineTv = Utils.findRequiredViewAsType(source, R.id.headLineTv, "field 'headLineTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.descriptionTv, "field 'descriptionTv'", TextView.class);
    target.playIv = Utils.findRequiredViewAsType(source, R.id.playIv, "field 'playIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backCardView, "method 'onBackClick'");
    // Kept so unbind can later detach the listener from this exact view.
    onBackClickView = view;
    // The debouncing listener drops taps that arrive right after one already handled, so rapid
    // repeat taps do not call onBackClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingleArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind call hits the throw above.
    this.target = null;

    target.ivArticleImage = null;
    target.headLineTv = null;
    target.tagTv = null;
    target.timeTv = null;
    target.descriptionTv = null;
    target.playIv = null;

    // Removing the listener stops the view from holding the anonymous listener, which still
    // references the fragment.
    onBackClickView.setOnClickListener(null);
    onBackClickView = null;
  }
}
