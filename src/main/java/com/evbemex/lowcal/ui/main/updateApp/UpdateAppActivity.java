package com.evbemex.lowcal.ui.main.updateApp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.utils.AppUtils;

/**
 * Shown when the server no longer supports this app version: the server's "title" and
 * "description" extras, and a button that opens the app's store page. The main screen is
 * already finished, so back leaves the app.
 */
public class UpdateAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_update_app);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tvDescription)).setText(getIntent().getStringExtra("description"));
        findViewById(R.id.btnUpdate).setOnClickListener(v -> openStore());
    }

    /**
     * The Play Store app when installed, else the store's web page.
     */
    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
