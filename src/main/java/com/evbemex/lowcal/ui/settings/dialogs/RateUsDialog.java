/*
 * Shows a title-less dialog that asks the user to rate the app: a close control dismisses it, and
 * a submit control opens the app's store page. The constructor does all the setup. It inflates the
 * layout, binds the views, sizes the root to 90% of the screen width and shows the dialog, so
 * creating an instance also displays it.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;

public class RateUsDialog extends Dialog {

    /**
     * Used to start the store intent, show the toast and read display metrics; setDialogMargin
     * requires it to be a SettingsOldActivity.
     */
    private Context _context;

    @BindView(R.id.mainInterface)
    public ConstraintLayout rootView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvSave)
    public TextView tvSave;

    private SettingsInteractor settingsInteractor;

    public RateUsDialog(Context context, SettingsInteractor settingsInteractor) {
        super(context);
        this._context = context;
        this.settingsInteractor = settingsInteractor;
        initDialog();
    }

    @OnClick(R.id.ibRemove)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.btnSubmit)
    public void onSubmitClick() {
        launchMarket();
    }

    private void launchMarket() {
        // The store URI is built from this app's own package name, so the page that opens matches
        // the installed app.
        Uri uri = Uri.parse("market://details?id=" + _context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            _context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(_context, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    private void initDialog() {
        // This must come before setContentView, because requesting a window feature after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_us_settings);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        tvTitle.setText(R.string.rate_us);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        tvSave.setVisibility(View.INVISIBLE);

        setDialogMargin();
    }

    private void setDialogMargin() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((SettingsOldActivity) _context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For example, a screen 1080 pixels wide gives a root width of (int)(1080 * 0.90) = 972
        // pixels.
        int width = (int) (displayMetrics.widthPixels * 0.90f);
        // This cast assumes the root's parent gives it FrameLayout parameters; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        show();
        Window window = getWindow();
        rootView.setLayoutParams(layoutParams);
        // getWindow can return null, so the background change is guarded.
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the root
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

}
