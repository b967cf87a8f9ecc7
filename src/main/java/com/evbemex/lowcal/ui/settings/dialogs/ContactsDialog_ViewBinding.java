/*
 * Wires the six view fields and three click handlers of ContactsDialog to views inside a given
 * root, and clears them again in unbind. Every lookup is required, so an id missing from the
 * layout throws when binding. The three clickable views are kept in fields so their listeners can
 * be removed later.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ContactsDialog_ViewBinding implements Unbinder {
  private ContactsDialog target;

  private View view2131362379;

  private View view2131362384;

  private View view2131362970;

  /**
   * Takes the inflated root view that onCreateView passes to ButterKnife.bind, not a window's
   * decor view.
   */
  public ContactsDialog_ViewBinding(final ContactsDialog target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    // ibBack is both a field and a click target, so it is found once and then cast for the field.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'onBackClick'");
    // castView checks that the view found is an ImageButton and throws with the field description
    // if it is not.
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    view2131362379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rvContacts, "field 'rvContacts'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'search'", EditText.class);
    // ibRemove and tvDone have no fields of their own; only the listener fields below keep them,
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.ibRemove, "method 'onCancelClick'");
    view2131362384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onDoneClick'");
    view2131362970 = view;
    // Debouncing here keeps a quick double tap on Done from sending the invite request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsDialog target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.ibBack = null;
    target.rvContacts = null;
    target.search = null;

    // Each listener is removed before its reference is nulled, so taps after unbind no longer call
    // into the fragment.
    view2131362379.setOnClickListener(null);
    view2131362379 = null;
    view2131362384.setOnClickListener(null);
    view2131362384 = null;
    view2131362970.setOnClickListener(null);
    view2131362970 = null;
  }
}
