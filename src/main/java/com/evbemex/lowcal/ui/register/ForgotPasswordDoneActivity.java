/*
 * Shows the closing screen of a password reset, with a back arrow and a login button. The login
 * button starts LoginActivity, then finishAffinity closes this activity and the activities of the
 * same affinity directly below it, so pressing back from login does not lead back into the reset
 * screens.
 */
package com.evbemex.lowcal.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.login.LoginActivity;
import com.evbemex.lowcal.utils.AppUtils;

public class ForgotPasswordDoneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_done);
        // Binding attaches the login click handler; the back arrow is set by hand on the next
        // line.
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(this,R.color.white);
        findViewById(R.id.ic_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btnLogin)
    public void onloginClick(){
        startActivity(new Intent(this, LoginActivity.class));
        finishAffinity();
    }
}
