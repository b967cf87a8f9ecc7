/*
 * Collects name, email, password and a country to create an account, and hands the request to
 * RegisterPresenter through the RegisterView methods. At start it parses the JSON "sign_up_data"
 * extra into a RegisterModel, sets the agreement text for the current language and loads the
 * country list into a spinner; picking a country stores its id as countryCode. Sign up first runs
 * local checks, then shows the progress bar and calls presenter.register, which can read the
 * entered values back through the getters. The language label toggles the saved language and
 * recreates the activity, and onDestroy cancels the country request.
 */
package com.evbemex.lowcal.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.register.RegisterModel;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.privacy.PrivacyActivity;
import com.evbemex.lowcal.ui.terms.TermsActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends MvpActivity<RegisterView, RegisterPresenter> implements RegisterView {

    @BindView(R.id.ic_back_arrow)
    public ImageView icBackArrow;
    @BindView(R.id.registerProgress)
    public ProgressBar progressBar;
    @BindView(R.id.etNameSurname)
    public EditText name;
    @BindView(R.id.email)
    public EditText email;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.cbTerms)
    public TextView terms;
    @BindView(R.id.etLocation)
    public EditText etLocation;
    @BindView(R.id.spLocation)
    public Spinner spLocation;
    @BindView(R.id.btnSignUp)
    public View signUp;
    @BindView(R.id.tvLanguage)
    public TextView tvLanguage;
    @BindView(R.id.rootView)
    public ConstraintLayout rootView;

    /**
     * Filled only after a country request that returns status 200; null until then.
     */
    private ArrayList<ProgramsModel> countryList;
    /**
     * Parsed from the intent extra; stays null when the activity was started without extras.
     */
    private RegisterModel registerModel;
    /**
     * Id of the selected country as text, so id 5 becomes "5"; null until the spinner reports a
     * selection.
     */
    private String countryCode;
    private Subscription countriesSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated.
        AppUtils.changeLanguage(this,getWindow());
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
       AppUtils.setStatusBarColor(this,R.color.white);
        initIntentData();
        initButton();
        name.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // Opens terms or privacy depending on the character offset touched in the text
        terms.setOnTouchListener((v, event) -> {
            TextView widget = (TextView) v;
            Layout layout = widget.getLayout();
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                Log.d("DevTag", String.valueOf(offset));
                if (AppUtils.isArabicLanguage()) {
                    // Arabic uses 35..50 for terms and 53..66 for privacy, and checks privacy
                    // first; an offset outside both ranges, such as 51, does nothing.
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
            return false;
        });

        // Only an exact "en" selects the first label, and every other value shows "English"; this
        // matches the toggle in onChangeLanguageClick.
        if (AppUtils.getApiLanguage().equals("en")) {
            tvLanguage.setText("العربية");
        } else {
            tvLanguage.setText("English");
        }

        icBackArrow.setOnClickListener(v -> onBackPressed());

        // Started last, after the spinner is bound; the result arrives on the main thread and
        // fills the spinner.
        getCountries();
    }

    /**
     * Flips the stored preference: "en" becomes "ar" and any other value becomes "en". recreate
     * then rebuilds the activity, so onCreate applies the language and texts again.
     */
    @OnClick(2131362036)
    public void onChangeLanguageClick() {
        SharePreferencesUtils.saveLanguagePref("language", AppUtils.getApiLanguage().equals("en")
                ? "ar" : "en");
        recreate();
    }

    private void initIntentData() {
        if (getIntent().getExtras() != null) {
            // Extras can exist without this key; the string is then null, Gson returns null for
            // it, and registerModel stays null.
            String registerObject = getIntent().getStringExtra("sign_up_data");
            registerModel = new Gson().fromJson(registerObject, RegisterModel.class);
        }
    }

    public void navigateToPrivacyScreen() {
        startActivity(new Intent(this, PrivacyActivity.class));
    }

    public void navigateToTermsScreen() {
        startActivity(new Intent(this, TermsActivity.class));
    }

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

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @OnClick(R.id.btnSignUp)
    public void onSignUpClick() {
        // The progress bar appears only after every check has passed.
        if (valid()) {
            progressBar(true);
            presenter.register();
        }
    }

    /**
     * Checks stop at the first failure, in this order: connection, email, name, password present,
     * password length. For example, a valid email, a name and "abc123" fail only the length rule,
     * because 6 < 8, and that failure shows a snackbar rather than a field error.
     */
    private boolean valid() {
        if (!AppUtils.isNetworkConnected()) {
            showError(getString(R.string.no_connection));
            return false;
        }
        if (TextUtils.isEmpty(email.getText().toString())
                || !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email.setError(getString(R.string.valid_email));
            return false;
        } else if(TextUtils.isEmpty(name.getText().toString())){
            name.setError(getString(R.string.enter_full_name));
            return false;
        }
            else if (TextUtils.isEmpty(password.getText().toString())) {
            password.setError(getString(R.string.please_enter_password));
            return false;
        } else if (password.getText().toString().length() < 8) {
            showError(getString(R.string.strong_password_required));
            return false;
        }
        return true;
    }

    private void getCountries() {
        // Fetched in the current API language, so the country names match the screen language
        // after each recreate.
        countriesSubscription = ApiFactory.getApiService().getAllCountries(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    // Only a status of 200 in the body fills the spinner; any other status leaves
                    // it empty and shows no message.
                    if (model.getStatus() == 200) {
                        countryList = model.getResult();
                        fillCountries(countryList);
                    }
                }, e -> {
                    // Any stream error is shown to the user as a missing connection.
                    Log.e("error", String.valueOf(e.getMessage()), e);
                    showError(getString(R.string.no_connection));
                });
    }

    private void fillCountries(ArrayList<ProgramsModel> countries) {
        // Labels keep the order of countries, so a spinner position indexes straight back into the
        // same list.
        List<String> lables = new ArrayList<>();
        for (ProgramsModel model : countries) {
            lables.add(model.getName());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(LowCalApplication.getAppContext(), R.layout.layout_spinner_custom_text, lables);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        // attaching data adapter to spinner
        spLocation.setAdapter(dataAdapter);
        spLocation.setOnTouchListener((v, event) -> {
            // Hides the keyboard when the spinner is touched; returning false lets the spinner
            // still open its dropdown.
            AppUtils.hideKeyboard(getActivity());
            return false;
        });
        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                etLocation.setText(countries.get(position).getName());
                countryCode = String.valueOf(countries.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void progressBar(boolean on) {
        if (on) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName() {
        return name.getText().toString();
    }

    @Override
    public String getEmail() {
        return email.getText().toString();
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }

    /**
     * Null when the screen was opened without sign-up data.
     */
    @Override
    public RegisterModel getRegisterData() {
        return registerModel;
    }

    @Override
    public String getCountryCode() {
        // Null until a country has been selected.
        return countryCode;
    }

    @Override
    public void intentToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Starts the main screen and closes this activity along with the activities of the same
        // affinity below it, so pressing back does not return to registration.
        finishAffinity();
    }

    @Override
    public void showError(String error) {
        // Anchored to rootView; the message may wrap to three lines, and the action only dismisses
        // the bar.
        Snackbar snackbar = Snackbar.make(rootView, error, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);
        snackbar.setAction(getString(R.string.ok), v -> snackbar.dismiss());
        snackbar.setActionTextColor(getResources().getColor(R.color.blue_text));
        snackbar.show();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending country request so its callbacks cannot touch the spinner after
        // destruction.
        if (countriesSubscription != null) {
            countriesSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
