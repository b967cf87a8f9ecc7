/*
 * An invite dialog that shows the user's promotional code and offers three ways to share it: copy
 * the code to the clipboard, send a server-supplied message through the package named in
 * navigateToWhatsApp, or open a contacts dialog once READ_CONTACTS is granted. The constructor
 * adjusts the language, inflates the layout, binds the views, starts the code request, and then
 * shows the dialog, so the code appears later, when the request finishes on the main thread.
 * Server responses other than 200 are passed to AppUtils.errorFromServer together with the stored
 * activity. The context must be a SettingsOldActivity, because of the cast in setDialogMargin.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.settings.MessageModel;
import com.evbemex.lowcal.network.models.settings.PromotionalCodeModel;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.Objects;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteDialog extends Dialog {
    @BindView(R.id.tvCopy)
    public TextView tvCopy;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    @BindView(R.id.tvCode)
    public TextView tvCode;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rootView)
    public ConstraintLayout rootView;
    private Context context;
    private SettingsInteractor settingsInteractor;
    /**
     * Used only to show the contacts dialog; it is never used for this dialog itself.
     */
    private FragmentManager fragmentManager;
    /**
     * Passed to AppUtils.errorFromServer whenever a response is not 200.
     */
    private Activity activity;

    public InviteDialog(Context context, SettingsInteractor settingsInteractor, FragmentManager fragmentManager,
                        SettingsOldActivity activity) {
        super(context);
        this.context = context;
        this.settingsInteractor = settingsInteractor;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        initDialog();
    }

    private void initDialog() {
        AppUtils.changeLanguage(context, getWindow());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_settings);

        ButterKnife.bind(this);
        tvSave.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.invite_friends);
        // The request is started before the dialog is shown, but tvCode is set only when the
        // response arrives.
        getCode();
        setDialogMargin();
    }

    @OnClick(R.id.ibRemove)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.tvCopy)
    public void onCopyClick(){
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever tvCode currently shows, which is the layout's initial text if the code
        // has not loaded yet. The toast is shown even when the clipboard service is unavailable.
        ClipData clip = ClipData.newPlainText("Code", tvCode.getText().toString());
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(context, context.getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.ibContacts)
    public void onContactsClick(){
        checkForPermission();
    }

    @OnClick(R.id.ibWhatsApp)
    public void onWhatsappClick(){
        getWhatsAppMessage();
    }

    /**
     * The share text comes from the server. A non-200 response goes to errorFromServer, and
     * transport errors are logged and shown as a toast.
     */
    private void getWhatsAppMessage(){
        ApiFactory.getApiService().getWhatsAppMessage(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<MessageModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Error", String.valueOf(e.getMessage()));
                        Toast.makeText(context, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<MessageModel>> responseModelResponse) {
                        if (responseModelResponse.code() == 200){
                            // Only status 200 reads the body. Every other code, including other
                            // 2xx codes, goes to the error branch.
                            navigateToWhatsApp(responseModelResponse.body().getResult().getMessage());
                        }else{
                            try {
                                // bytes() reads the error body fully. If the read fails, the
                                // exception is only printed and the user sees nothing.
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void navigateToWhatsApp(String message){
        // A plain-text ACTION_SEND restricted to one package. When that app is absent,
        // startActivity throws ActivityNotFoundException, which becomes a toast.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            context.startActivity(sendIntent);
        }  catch(ActivityNotFoundException e) {
            Toast.makeText(context, R.string.whatsapp_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkForPermission() {
        String[] permissions = {Manifest.permission.READ_CONTACTS};
        // With a single permission requested, granted is true only if READ_CONTACTS is allowed.
        RxPermissions.getInstance(context)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        openContactsDialog();
                    } else {
                        Toast.makeText(getContext(), R.string.permissions_not_granted, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void openContactsDialog(){
        ContactsDialog contactsDialog = ContactsDialog.instantiate(context, getWindow());
        contactsDialog.show(fragmentManager, "dialog");
    }

    private void getCode(){
        ApiFactory.getApiService().getPromotionalCode(AppUtils.getApiLanguage()
                , SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<PromotionalCodeModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<ResponseModel<PromotionalCodeModel>> responseModelResponse) {
                        if (responseModelResponse.code() == 200){
                            // requireNonNull throws if the response has no body, rather than
                            // setting empty text.
                            tvCode.setText(Objects.requireNonNull(responseModelResponse.body()).getResult().getCode());
                        }else{
                            try {
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void setDialogMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((SettingsOldActivity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = (int)(metrics.widthPixels*0.9f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = width;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // show() runs before the layout parameters are set and before the background is cleared,
        // so both changes apply to a dialog that is already on screen.
        show();
        Window window = getWindow();
        rootView.setLayoutParams(params);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
