/*
 * One query on the contacts provider's email rows returns each display name and address, already
 * ordered by name. The loop keeps the first row for each address, compares addresses without
 * regard to letter case, and skips rows with no address.
 */
package com.evbemex.lowcal.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.models.settings.InviteContactsModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reads the phone's contacts.
 */
public class ContactsUtils {

    /**
     * One entry per distinct email address in the contacts, with the contact's display name,
     * sorted by name.
     */
    public static ArrayList<InviteContactsModel> getNameEmailDetails() {
        ArrayList<InviteContactsModel> contacts = new ArrayList<>();
        HashSet<String> emails = new HashSet<>();
        ContentResolver resolver = LowCalApplication.getAppContext().getContentResolver();
        String[] projection = {ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.DATA};
        // Reading this URI needs the contacts permission; a null cursor leaves the list empty.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection,
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String email = cursor.getString(1);
                // HashSet.add returns false for a lower-cased address already seen, so an address
                // that differs from an earlier one only in case is dropped. The name that comes
                // first in sort order keeps the entry, and the stored email keeps its original
                // case.
                if (email != null && emails.add(email.toLowerCase())) {
                    contacts.add(new InviteContactsModel(name, email));
                }
            }
            cursor.close();
        }
        // Never null: the list is empty when there is no cursor or no row with an address.
        return contacts;
    }
}
