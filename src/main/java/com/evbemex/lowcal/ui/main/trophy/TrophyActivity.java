package com.evbemex.lowcal.ui.main.trophy;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.utils.AppUtils;

/**
 * Congratulates the user on reaching the day's goal; shown at most once a day from the
 * dashboard, or from a push notification. Any button closes it.
 */
public class TrophyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_trophy);
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
        findViewById(R.id.btnOk).setOnClickListener(v -> finish());
    }
}
