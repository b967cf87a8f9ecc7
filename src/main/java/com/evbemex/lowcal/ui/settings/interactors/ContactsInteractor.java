/*
 * Callback that adds or removes a selected invite contact, depending on the flag.
 */
package com.evbemex.lowcal.ui.settings.interactors;

import com.evbemex.lowcal.network.models.settings.InviteContactsModel;

public interface ContactsInteractor {
    void addContacts(boolean shouldBeAdded, InviteContactsModel selectedContact);
}
