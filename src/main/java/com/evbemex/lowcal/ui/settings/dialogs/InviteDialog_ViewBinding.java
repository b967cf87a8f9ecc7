/*
 * Binds the InviteDialog's views and click handlers with ButterKnife. The constructor looks up
 * each required view in the given root, stores the typed ones on the dialog's fields, and wires
 * four clickable views to dialog methods through debounced listeners. The clickable views are also
 * kept here so unbind can detach their listeners. unbind may run only once, and afterwards the
 * dialog's view fields are null.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class InviteDialog_ViewBinding implements Unbinder {
  private InviteDialog target;

  private View tvCopyView;

  private View ibRemoveView;

  private View cvViaContactView;

  private View cvViaFacebookView;

  /**
   * The window's decor view is the search root, so the dialog's content view must already be set
   * or the required lookups fail.
   */
  public InviteDialog_ViewBinding(InviteDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteDialog_ViewBinding(final InviteDialog target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
    // tvCopy is both a field and a click target, so it is looked up once as a plain View, cast for
    // the field and kept for the listener.
    View view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onCopyClick'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onCancelClick'");
    ibRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvViaContact, "method 'onContactsClick'");
    cvViaContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactsClick();
      }
    });
    // The cvViaFacebook view triggers onWhatsappClick; the method name in the message is what is
    // reported if the view is missing.
    view = Utils.findRequiredView(source, R.id.cvViaFacebook, "method 'onWhatsappClick'");
    cvViaFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWhatsappClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteDialog target = this.target;
    // A second unbind throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvSave = null;
    target.tvTitle = null;
    target.tvCode = null;
    target.tvCopy = null;

    // Removing each listener drops the view's reference to the dialog held by the anonymous
    // listener.
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    ibRemoveView.setOnClickListener(null);
    ibRemoveView = null;
    cvViaContactView.setOnClickListener(null);
    cvViaContactView = null;
    cvViaFacebookView.setOnClickListener(null);
    cvViaFacebookView = null;
  }
}
