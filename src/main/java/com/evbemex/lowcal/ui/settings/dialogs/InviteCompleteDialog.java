/*
 * A short-lived confirmation dialog for invitations. Constructing it inflates the layout, hides
 * the save and close controls, sets the title, sizes the dialog, shows it, and schedules its own
 * dismissal after 2000 ms. The context passed in must be a SettingsOldActivity, because
 * setDialogMargin casts it to read the display metrics.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;

public class InviteCompleteDialog extends Dialog{

    @BindView(R.id.rootView)
    public ConstraintLayout rootView;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ibRemove)
    public ImageButton ibRemove;

    private Context context;

    public InviteCompleteDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invitation_completed);

        // bind must follow setContentView, because it looks up the views in the window's content.
        ButterKnife.bind(this);
        tvSave.setVisibility(View.INVISIBLE);
        ibRemove.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.invite_friends);
        setDialogMargin();
        // new Handler() uses the calling thread's looper, so the constructor has to run on a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(this::dismiss, 2000);
    }

    private void setDialogMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((SettingsOldActivity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, a 1080-pixel-wide display gives a root view 972 pixels wide.
        int width = (int)(metrics.widthPixels*0.9f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = width;
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        // The dialog is shown from the constructor, so creating an instance is enough to display
        // it.
        show();
        Window window = getWindow();
        rootView.setLayoutParams(params);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
