/*
 * Lists invite contacts as rows with a name, the contact's email and a checkbox. The checkbox
 * starts from the model's selected flag. A user toggle is passed to the ContactsInteractor
 * together with the model and then stored on the model, so a later rebind of that row shows the
 * same state.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.settings.InviteContactsModel;
import com.evbemex.lowcal.ui.settings.interactors.ContactsInteractor;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {

    private Context context;
    private ArrayList<InviteContactsModel> contactsList;
    private ContactsInteractor contactsInteractor;

    /**
     * The interactor comes before the list in the argument order. The list is kept by reference,
     * so selected flags set here are visible in the caller's list.
     */
    public ContactsAdapter(Context context, ContactsInteractor contactsInteractor, ArrayList<InviteContactsModel> contactsList) {
        this.context = context;
        this.contactsList = contactsList;
        this.contactsInteractor = contactsInteractor;
    }

    @Override
    public ContactsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_contacts, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ViewHolder holder, int position) {

        InviteContactsModel model = contactsList.get(position);
        holder.name.setText(model.getName());
        holder.phoneNumber.setText(model.getEmail());
        // The stored state is set with no listener attached, so binding does not call addContacts.
        holder.cbContacts.setOnCheckedChangeListener(null);
        holder.cbContacts.setChecked(model.isSelected());
        holder.cbContacts.setOnCheckedChangeListener((compoundButton, b) -> {
            // addContacts runs before setSelected, so inside that call model.isSelected() still
            // returns the previous state. For a fresh check, it sees false while b is true.
            contactsInteractor.addContacts(b, model);
            model.setSelected(b);
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given at construction; an empty list shows no rows.
        return contactsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvContactName)
        public TextView name;

        @BindView(R.id.tvPhoneNumber)
        public TextView phoneNumber;

        @BindView(R.id.cbContacts)
        public AppCompatCheckBox cbContacts;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the three views through ContactsAdapter$ViewHolder_ViewBinding; a row layout
            // missing any of them throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
