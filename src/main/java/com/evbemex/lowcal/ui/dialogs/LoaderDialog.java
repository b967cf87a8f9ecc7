/*
 * Shows a blocking loading dialog with no title that plays a GIF through Glide. showDialog creates
 * and shows a new Dialog on each call, and hideDialog dismisses the one created most recently.
 */
package com.evbemex.lowcal.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evbemex.lowcal.R;

import java.util.Objects;

public class LoaderDialog {

    private Dialog dialog;

    private Activity activity;

    public LoaderDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {

        // A new Dialog replaces the field each time, so hideDialog can only reach the latest one.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's content visible.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        // The user cannot close the dialog with the back button or an outside tap; hideDialog is
        // the only way to close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_custom_loader);
        ImageView ivLoader = dialog.findViewById(R.id.ivLoader);
        Glide.with(activity).asGif().load(R.raw.loading).into(ivLoader);
        dialog.show();
    }

    /**
     * showDialog must run first, because dialog is null until then.
     */
    public void hideDialog() {
        dialog.dismiss();
    }
}
