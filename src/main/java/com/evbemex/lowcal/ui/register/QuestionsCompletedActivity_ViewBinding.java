/*
 * Looks up the four views that QuestionsCompletedActivity uses, assigns them to its fields, and
 * clears them again on unbind. No click handlers are attached here, because the activity sets its
 * own listeners after binding. unbind may be called once; a second call throws.
 */
package com.evbemex.lowcal.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbemex.lowcal.R;

public class QuestionsCompletedActivity_ViewBinding implements Unbinder {
    private QuestionsCompletedActivity target;

    public QuestionsCompletedActivity_ViewBinding(QuestionsCompletedActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent from the given root; only ivBackArrow and terms are
     * also checked against a type.
     */
    public QuestionsCompletedActivity_ViewBinding(QuestionsCompletedActivity target,View view) {
        this.target=target;
        target.ivBackArrow = Utils.findRequiredViewAsType(view, R.id.ic_back_arrow,"field 'ivBackArrow'", ImageView.class);
        target.btnSignUp = Utils.findRequiredView(view, R.id.btnSignUp, "field 'btnSignUp'");
        target.btnFacebook = Utils.findRequiredView(view, R.id.btnFacebook, "field 'btnFacebook'");
        target.terms = Utils.findRequiredViewAsType(view, R.id.cbTerms, "field 'terms'", TextView.class);
    }

    @Override
    public void unbind() {
        QuestionsCompletedActivity target=this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivBackArrow = null;
        target.btnSignUp = null;
        target.btnFacebook = null;
        target.terms = null;
    }
}
