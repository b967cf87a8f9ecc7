/*
 * First onboarding screen, where picking a goal opens the problems screen with that goal as the
 * landing_type extra, and sign-in opens with type 0. A label switches between English and Arabic
 * by saving the other language and recreating the activity.
 */
package com.evbemex.lowcal.ui.registration_on_boarding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

public class UserObjectiveActivity extends AppCompatActivity {

    @BindView(R.id.cvLoseWeight)
    public CardView cvLoseWeight;

    @BindView(R.id.tvLanguage)
    public TextView tvLanguage;

    @BindView(R.id.ic_back_arrow)
    public ImageView ivBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView, so the layout is inflated after the language change.
        AppUtils.changeLanguage(this , getWindow());
        setContentView(R.layout.activity_user_objective);
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(this, R.color.white);

        // The label names the language the user can switch to, so with "en" active it shows
        // Arabic, and otherwise it shows English.
        if(AppUtils.getApiLanguage().equals("en")){
            tvLanguage.setText("العربية");
        }
        else
        {
            tvLanguage.setText("English");
        }

        // ButterKnife.bind has already set a listener on this arrow, and this one replaces it;
        // both end in onBackArrowClick.
        ivBackArrow.setOnClickListener(v -> onBackArrowClick());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.clChangeLanguage)
    public void onChangeLanguageClick() {
        SharePreferencesUtils.saveLanguagePref(
                "language",
                AppUtils.getApiLanguage().equals("en") ? "ar" : "en");
        // Recreating reruns onCreate, which applies the saved language again and resets the label.
        recreate();
    }

    @OnClick(R.id.tvSignIn)
    public void onSignInClick() {
        intentTo(LoginActivity.class, 0);
    }

    @OnClick(R.id.ic_back_arrow)
    public void onBackArrowClick() {
        super.finish();
    }


    @OnClick(R.id.cvLoseWeight)
    public void onLoseWeightClick() {
        intentTo(ProblemsActivity.class, Constants.TYPE_LOSE_WEIGHT);
    }

    @OnClick(R.id.cvGetFitter)
    public void onGetFitterClick() {
        intentTo(ProblemsActivity.class, Constants.TYPE_GET_FITTER);
    }

    @OnClick(R.id.cvGainMuscle)
    public void onGainMusclesClick() {
        intentTo(ProblemsActivity.class, Constants.TYPE_GAIN_MUSCLE);

    }

    private void intentTo(Class<?> activity, int type) {
        // Type 0 marks the sign-in path, which logs no event, while any other type logs the join
        // event.
        if (type != 0) {
            AppUtils.logFirebaseEvents(Constants.JOIN_GROUP);
        }
        Intent intent = new Intent(this, activity);
        intent.putExtra("landing_type", type);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
