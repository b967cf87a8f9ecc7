/*
 * Offers two ways to sign up and shows an agreement line that leads to the terms and privacy
 * screens. The JSON string received under the "sign_up_data" extra is passed on unchanged to
 * RegisterActivity or RegisterWithFacebookActivity, depending on which button is tapped. The
 * agreement text is set in Arabic or English, and a touch listener maps the touched character
 * offset in that text to the terms or privacy screen.
 */
package com.evbemex.lowcal.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.ui.privacy.PrivacyActivity;
import com.evbemex.lowcal.ui.terms.TermsActivity;
import com.evbemex.lowcal.utils.AppUtils;

public class QuestionsCompletedActivity extends AppCompatActivity {

    /**
     * These fields are package-private, so the binding class in the same package can assign them
     * directly.
     */
    @BindView(R.id.btnFacebook)
    View btnFacebook;
    @BindView(R.id.ic_back_arrow)
    ImageView ivBackArrow;
    @BindView(R.id.btnSignUp)
    View btnSignUp;
    @BindView(R.id.cbTerms)
    public TextView terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_completed);
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(this,R.color.white);
        ivBackArrow.setOnClickListener(v->onBackPressed());
        // Read once here; if the extra is missing this is null, and null is forwarded to either
        // sign-up screen.
        String signUpData=getIntent().getStringExtra("sign_up_data");
        btnSignUp.setOnClickListener(v->{
            Intent intent=new Intent(this, RegisterActivity.class);
            intent.putExtra("sign_up_data",signUpData);
            startActivity(intent);
        });
        btnFacebook.setOnClickListener(v->{
            Intent intent=new Intent(this, RegisterWithFacebookActivity.class);
            intent.putExtra("sign_up_data",signUpData);
            startActivity(intent);
        });

        // The text is set before the touch listener is added, and the offset ranges below depend
        // on this exact wording.
        initButton();
        // Opens terms or privacy depending on the character offset touched in the text
        terms.setOnTouchListener((v, event) -> {
            TextView widget = (TextView) v;
            Layout layout = widget.getLayout();
            // The touch point becomes a character offset: getLineForVertical picks the line under
            // y, and getOffsetForHorizontal picks the nearest character on that line.
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Before the first layout pass the layout is null, and the touch is then ignored.
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                Log.d("DevTag", String.valueOf(offset));
                // The ranges differ by language because the two texts differ; in English, offset
                // 40 opens terms, 60 opens privacy, and 53 falls between the ranges and does
                // nothing.
                if (AppUtils.isArabicLanguage()) {
                    if (offset >= 53 && offset <= 66) {
                        navigateToPrivacyScreen();
                    } else if (offset >= 35 && offset <= 50) {
                        navigateToTermsScreen();
                    }
                } else {
                    if (offset >= 36 && offset <= 51) {
                        navigateToTermsScreen();
                    } else if (offset >= 57 && offset <= 70) {
                        navigateToPrivacyScreen();
                    }
                }
            }
            // Returning false leaves the event to the TextView's own handling.
            return false;
        });
    }


    public void navigateToPrivacyScreen() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    public void navigateToTermsScreen() {
        startActivity(new Intent(this, TermsActivity.class));
    }

    /**
     * The anchors only style the text and carry empty href values; the screens open through the
     * offset checks in onCreate.
     */
    private void initButton() {
        if (AppUtils.isArabicLanguage()) {
            terms.setText(Html.fromHtml("بمجرد التسجيل في لوكال، أنا أوافق على<br /> \n"
                    + "<a href=\"\" style=\"color:00FF00\">شروط الخدمة</a> و <a href=\"\" style=\"color:FF0000\">سياسة الخصوصية</a>"));
        } else {
            terms.setText(Html.fromHtml("By signing up, I agree to Lowcal's<br>"
                    + "<a href=\"\" style=\"color:FF0000\">Terms of Service</a> and "
                    + "<a href=\"\" style=\"color:FF0000\">Privacy Policy</a>"));
        }
    }
}
