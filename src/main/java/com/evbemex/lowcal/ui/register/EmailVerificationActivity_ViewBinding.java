/*
 * Connects EmailVerificationActivity to its views. The constructor looks up four layout fields and
 * two buttons in the given root view, then wires each button to the activity's click method
 * through a DebouncingOnClickListener. The two button views are kept in fields only so that unbind
 * can detach their listeners. unbind may run once; it clears the activity fields and the listeners
 * and drops its reference to the activity.
 */
package com.evbemex.lowcal.ui.register;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class EmailVerificationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private EmailVerificationActivity target;

    private View view7f0a00b8;

    private View view7f0a00a7;

    public EmailVerificationActivity_ViewBinding(EmailVerificationActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public EmailVerificationActivity_ViewBinding(final EmailVerificationActivity target,
                                                 View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception that names the quoted field when the id is
        // missing or the view has another type.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
        target.initialLayout = Utils.findRequiredViewAsType(source, R.id.initialLayout, "field 'initialLayout'", ConstraintLayout.class);
        target.secondaryLayout = Utils.findRequiredViewAsType(source, R.id.secondaryLayout, "field 'secondaryLayout'", ConstraintLayout.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'etEmail'", EditText.class);
        // The button is kept in a field so unbind can remove this listener; the debouncing
        // listener filters out rapid repeated taps.
        view = Utils.findRequiredView(source, R.id.btnValidateNow, "method 'onValidateButtonClick'");
        view7f0a00b8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onValidateButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onLoginButtonClick'");
        view7f0a00a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        EmailVerificationActivity target = this.target;
        // A second unbind call fails here instead of reaching the already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.initialLayout = null;
        target.secondaryLayout = null;
        target.etEmail = null;

        // Removing the listeners releases the anonymous classes, which hold the activity captured
        // as the final target.
        view7f0a00b8.setOnClickListener(null);
        view7f0a00b8 = null;
        view7f0a00a7.setOnClickListener(null);
        view7f0a00a7 = null;
    }
}
