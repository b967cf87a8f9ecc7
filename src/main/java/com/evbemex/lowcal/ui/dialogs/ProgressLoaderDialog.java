/*
 * Shows a blocking dialog with a progress bar, a percentage label and a cancel action. showDialog
 * builds the dialog and finds its views, setProgress updates both the bar and the label, and a tap
 * on cancel notifies the listener and then hides the dialog. setProgress and hideDialog rely on
 * showDialog having run.
 */
package com.evbemex.lowcal.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evbemex.lowcal.R;

public class ProgressLoaderDialog {

    private Dialog dialog;

    private Activity activity;

    private ProgressBar viewProgress;
    private TextView tvProgress;
    private TextView tvCancel;

    /**
     * Optional, but cancel only works once it is set: when it is null, tapping cancel does nothing
     * and the dialog stays open.
     */
    private OnProgressInteractionListener listener;

    public ProgressLoaderDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_custom_progress_loader);

        viewProgress = dialog.findViewById(R.id.viewProgress);
        tvProgress = dialog.findViewById(R.id.tvProgress);
        tvCancel = dialog.findViewById(R.id.tvCancel);

        // The listener is read at click time, so setListener may be called before or after
        // showDialog.
        tvCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancelClicked();
                hideDialog();
            }
        });

        dialog.show();
    }

    public void setListener(OnProgressInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The views are null until showDialog runs. For example, 42 sets the bar to 42 and the label
     * to "42%", because "%%" prints a literal percent sign; the bar's range comes from the layout.
     */
    public void setProgress(int progress) {
        viewProgress.setProgress(progress);
        tvProgress.setText(String.format("%s%%", progress));
    }

    /**
     * Dismisses the dialog from the most recent showDialog call.
     */
    public void hideDialog() {
        dialog.dismiss();
    }

    public interface OnProgressInteractionListener {

        void onCancelClicked();
    }
}
