/*
 * Shows a searchable list of device contacts in a DialogFragment and sends the contacts the user
 * picks to the server as a friend invite. instantiate stores a context and window in static fields
 * that onCreateView later uses for the language change, so it must run before the view is created.
 * The adapter reports ticks through addContacts into contactsForInvite, while the search box
 * rebuilds the adapter over a filtered copy of contactList. Done checks connectivity and posts the
 * picks under the key "Friends". On a 200 reply it shows InviteCompleteDialog and closes.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.settings.InviteContactsModel;
import com.evbemex.lowcal.ui.settings.adapter.ContactsAdapter;
import com.evbemex.lowcal.ui.settings.interactors.ContactsInteractor;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.ContactsUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactsDialog extends DialogFragment implements ContactsInteractor {

    @BindView(R.id.rootView) public LinearLayout rootView;
    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.tvSave) public TextView tvSave;
    @BindView(R.id.ibBack) public ImageButton ibBack;
    @BindView(R.id.rvContacts) public RecyclerView rvContacts;
    @BindView(R.id.etSearch) public EditText search;

    /**
     * Holds the contacts ticked for invite. It survives search rebuilds, because filtering only
     * swaps the list given to a new adapter.
     */
    private ArrayList<InviteContactsModel> contactsForInvite;
    /**
     * The full list, loaded once in initDialog; the search filter reads it and never changes it.
     */
    private ArrayList<InviteContactsModel> contactList;
    private ContactsAdapter contactsAdapter;

    /**
     * These are static, so every instance shares the values from the latest instantiate call.
     */
    private static Context context;
    private static Window window;

    public static ContactsDialog instantiate(Context mcontext, Window mwindow){
        context = mcontext;
        window = mwindow;
        return new ContactsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the static context and window, so it needs instantiate to have been called first.
        AppUtils.changeLanguage(context, window);
        View rootView = inflater.inflate(R.layout.dialog_contact_invite_settings, container, false);
        ButterKnife.bind(this, rootView);

        // getDialog can be null, for example when the fragment is shown embedded, so the window
        // setup is guarded.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty query lists the matches, and a cleared box the full contactList again.
                // Matching is a case-sensitive substring test on the name.
                if (!TextUtils.isEmpty(s.toString())) {
                    ArrayList<InviteContactsModel> searchFilter = new ArrayList<>();

                    // For example, the query "An" keeps "Anna" but drops "Dan", whose "an" is
                    // lowercase.
                    for (InviteContactsModel inviteContactsModel : contactList) {
                        if (inviteContactsModel.getName().contains(s.toString()))
                            searchFilter.add(inviteContactsModel);
                    }

                    // Each change of the query builds a new adapter, but earlier ticks stay in
                    // contactsForInvite because that list is kept apart from the shown one.
                    initRecyclerView(searchFilter);
                } else {
                    initRecyclerView(contactList);
                }
            }
        });

        initDialog();

        return rootView;
    }

    // Sizes the dialog to 90% of the screen width, centered
    @Override
    public void onResume() {
        // Sizing runs in onResume because that is when the dialog window exists and is attached.
        Window window = getDialog().getWindow();
        Point size = new Point();


        if (window != null) {
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);

            // For example, a display 1080 pixels wide makes the dialog 972 pixels wide, with
            // height wrapping its content.
            int width = (int) (size.x * 0.9);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        }
        super.onResume();
    }

    private void initDialog(){
        tvTitle.setText(R.string.invite_friends);
        // Save is hidden but still takes up layout space; Done is the submit action.
        tvSave.setVisibility(View.INVISIBLE);
        ibBack.setVisibility(View.VISIBLE);
        contactsForInvite = new ArrayList<>();
        // Loads the contacts synchronously on the main thread while the view is created.
        contactList = ContactsUtils.getNameEmailDetails();

        initRecyclerView(contactList);
    }

    private void initRecyclerView(ArrayList<InviteContactsModel> contacts){
        // Each call replaces both the layout manager and the adapter instead of updating the old
        // adapter's data.
        rvContacts.setLayoutManager(new LinearLayoutManager(getContext()));
        contactsAdapter = new ContactsAdapter(getContext(), this, contacts);
        rvContacts.setAdapter(contactsAdapter);
    }

    @OnClick(R.id.ibBack)
    public void onBackClick(){
        dismiss();
    }

    @OnClick(R.id.ibRemove)
    public void onCancelClick(){
        dismiss();
    }

    @OnClick(R.id.tvDone)
    public void onDoneClick(){
        // When offline, only a toast appears, and the dialog stays open with its picks kept.
        if (AppUtils.isNetworkConnected())
            inviteFriends();
        else
            Toast.makeText(getActivity(), getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
    }

    private void inviteFriends(){
        // The request body has the single key "Friends". An empty pick list is still sent as an
        // empty array.
        HashMap<String, ArrayList<InviteContactsModel>> map = new HashMap<>();
        map.put("Friends", contactsForInvite);
        // The call runs on the io scheduler and its callbacks run on the main thread, so the
        // toasts and dialog calls below touch the UI safely.
        ApiFactory.getApiService().inviteFriends(AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows the exception message, and the dialog stays open so
                        // the user can retry.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> stringResponseModelResponse) {
                        // Only the exact code 200 counts as success. Any other code, including
                        // another 2xx, goes to errorFromServer.
                        if(stringResponseModelResponse.code() == 200) {
                            // requireContext throws if the fragment is no longer attached. The
                            // completion dialog is shown before dismiss closes this one.
                            new InviteCompleteDialog(Objects.requireNonNull(requireContext())).show();
                            dismiss();
                        } else {
                            try {
                                AppUtils.errorFromServer(stringResponseModelResponse.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                // If the error body cannot be read, the failure is only printed
                                // and the user sees nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void addContacts(boolean isCheck, InviteContactsModel inviteContactsModel) {
        // An untick matches on email, not on object identity, so any entry whose email equals the
        // given contact's email is removed.
        if (isCheck)
            contactsForInvite.add(inviteContactsModel);
        else
            for (int i = 0; i < contactsForInvite.size(); i++) {
                if (contactsForInvite.get(i).getEmail().equals(inviteContactsModel.getEmail()))
                    contactsForInvite.remove(i);
            }
    }
}
