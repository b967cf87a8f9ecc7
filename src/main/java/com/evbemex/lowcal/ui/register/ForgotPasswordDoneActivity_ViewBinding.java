/*
 * Wires the login button of ForgotPasswordDoneActivity to its onloginClick method, and removes
 * that wiring on unbind. The button is found in the supplied root view, or in the window's decor
 * view when the one-argument constructor is used.
 */
package com.evbemex.lowcal.ui.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class ForgotPasswordDoneActivity_ViewBinding implements Unbinder {
    private ForgotPasswordDoneActivity target;

    /**
     * Held only so unbind can clear the listener; null after unbind.
     */
    private View view7f0a00a7;

    public ForgotPasswordDoneActivity_ViewBinding(ForgotPasswordDoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordDoneActivity_ViewBinding(final ForgotPasswordDoneActivity target,
                                                  View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onloginClick'");
        view7f0a00a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onloginClick();
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordDoneActivity target = this.target;
        // unbind may run only once; a cleared target makes a second call throw instead of touching
        // the button again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f0a00a7.setOnClickListener(null);
        view7f0a00a7 = null;
    }
}
