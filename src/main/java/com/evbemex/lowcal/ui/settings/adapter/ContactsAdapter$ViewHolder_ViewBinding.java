/*
 * Fills a contact row holder's name, second text line and checkbox from the ids tvContactName,
 * tvPhoneNumber and cbContacts, and clears them on unbind.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a mismatched type throws, and the message names the
    // holder field, not the id.
    target.name = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'phoneNumber'", TextView.class);
    target.cbContacts = Utils.findRequiredViewAsType(source, R.id.cbContacts, "field 'cbContacts'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phoneNumber = null;
    target.cbContacts = null;
  }
}
