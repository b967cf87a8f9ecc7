/*
 * Runs the second step of a sign-up that uses a Facebook account: it reads a RegisterModel passed
 * in the intent as JSON, asks for the user's name and country, and on sign-up triggers the
 * Facebook login button. A successful Facebook login hands the access token to the presenter,
 * which builds its request through getFacebookData. That request combines the intent's model, the
 * chosen country id and the typed name. The screen also loads the country list into a spinner,
 * opens the terms or privacy screen from taps on the agreement text, and switches the app language
 * by recreating itself.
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

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.register.RegisterModel;
import com.evbemex.lowcal.network.models.register.RegisterWithFacebookModel;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.privacy.PrivacyActivity;
import com.evbemex.lowcal.ui.terms.TermsActivity;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterWithFacebookActivity extends MvpActivity<RegisterWithFacebookView, RegisterWithFacebookPresenter>
        implements RegisterWithFacebookView {

    /**
     * Holds the list last loaded from the server; fillCountries receives the same list, so spinner
     * positions match its indexes.
     */
    private ArrayList<ProgramsModel> countryList;
    /**
     * Filled from the intent's sign_up_data JSON in initIntentData and read by getFacebookData to
     * build the Facebook sign-up request.
     */
    private RegisterModel registerModel;
    @BindView(R.id.rootView)
    public ConstraintLayout rootView;
    @BindView(R.id.registerProgress)
    public ProgressBar progressBar;
    @BindView(R.id.cbTerms)
    public TextView terms;
    @BindView(R.id.etNameSurname)
    public EditText name;
    @BindView(R.id.login_button)
    public LoginButton login_button;
    @BindView(R.id.tvLanguage)
    public TextView tvLanguage;
    @BindView(R.id.spLocation)
    public Spinner spLocation;
    @BindView(R.id.etLocation)
    public EditText etLocation;
    @BindView(R.id.ic_back_arrow)
    public ImageView icBackArrow;
    /**
     * Holds the id of the country picked in the spinner, as a string; it is null until a selection
     * is made and is sent in the Facebook sign-up request.
     */
    private String countryCode;
    /**
     * Kept so onDestroy can cancel the country request and stop its callbacks from reaching the
     * views of a destroyed activity.
     */
    private Subscription countriesSubscription;


    /**
     * Created in setupFacebook during onCreate and fed by onActivityResult, which routes the login
     * result to the callback registered on login_button.
     */
    CallbackManager mCallbackManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the layout is set, so whatever it changes is in place when the views are
        // inflated.
        AppUtils.changeLanguage(this, getWindow());
        setContentView(R.layout.activity_register_with_facebook);
        // Fills the @BindView fields; every later step in onCreate uses them, so this must come
        // right after setContentView.
        ButterKnife.bind(this);
        AppUtils.setStatusBarColor(RegisterWithFacebookActivity.this, R.color.white);
        initIntentData();
        initButton();
        setupFacebook();
        name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        // The touch point is turned into a character offset in the laid-out text, and fixed offset
        // ranges decide which link was hit. With English text, an offset of 40 lies in 36 to 51
        // and opens terms, 60 lies in 57 to 70 and opens privacy, and 53 opens nothing.
        terms.setOnTouchListener((v, event) -> {
            TextView widget = (TextView) v;
            Layout layout = widget.getLayout();
            int x = (int) event.getX();
            int y = (int) event.getY();


            // getLayout returns null before the text has been laid out, and in that case the touch
            // is ignored.
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int offset = layout.getOffsetForHorizontal(line, x);
                Log.d("TermsLink", String.valueOf(offset));

                // Character ranges of the terms and privacy links in the text of each language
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

            // Returning false lets the TextView go on handling the touch as usual.
            return false;
        });
        // The label names the language a tap would switch to: Arabic while the API language is en,
        // and English otherwise.
        if (AppUtils.getApiLanguage().equals("en")) {
            tvLanguage.setText("العربية");

        } else {
            tvLanguage.setText("English");

        }
        icBackArrow.setOnClickListener(view -> onBackPressed());
        getCountries();
    }

    @OnClick(R.id.clChangeLanguage)
    public void onChangeLanguageClick() {
        // Saves the opposite of the current API language, with en becoming ar and anything else
        // becoming en; recreate then rebuilds the activity so onCreate applies the new language.
        SharePreferencesUtils.saveLanguagePref("language", AppUtils.getApiLanguage().equals("en") ? "ar" : "en");
        recreate();

    }

    private void initIntentData() {
        // Without extras, registerModel stays null.
        if (getIntent().getExtras() != null) {
            registerModel = new Gson().fromJson(getIntent().getStringExtra("sign_up_data"), RegisterModel.class);
        }
    }

    public void navigateToPrivacyScreen() {

        startActivity(new Intent(this, PrivacyActivity.class));
    }

    public void navigateToTermsScreen() {
        startActivity(new Intent(this, TermsActivity.class));
    }


    /**
     * The link targets are empty, and taps are resolved by the offset ranges in the touch listener
     * instead, so those ranges must be updated whenever this text changes.
     */
    private void initButton() {
        if (AppUtils.isArabicLanguage()) {
            terms.setText(Html.fromHtml("بمجرد التسجيل في لوكال، أنا أوافق على<br /> \n" +
                    "<a href=\"\" style=\"color:00FF00\">شروط الخدمة</a> و <a href=\"\" style=\"color:FF0000\">سياسة الخصوصية</a>"));

        } else {
            terms.setText(Html.fromHtml("By signing up, I agree to Lowcal's<br>" +
                    "<a href=\"\" style=\"color:FF0000\">Terms of Service</a> and <a href=\"\" style=\"color:FF0000\">Privacy Policy</a>"));
        }
    }

    @OnClick(R.id.signUp)
    public void onSignUpClick() {
        // Only a non-empty name is required, so the country may still be unset; a valid form
        // starts the Facebook login by clicking the login button.
        if (valid())
            login_button.performClick();
    }

    private boolean valid() {
        // A name made only of spaces is not empty, so it passes.
        if (TextUtils.isEmpty(name.getText().toString())) {
            name.setError(getString(R.string.enter_full_name));
            return false;
        } else {
            return true;
        }
    }

    private void getCountries() {
        countriesSubscription = ApiFactory.getApiService().getAllCountries(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(programsModelResponseModel -> {
                    // A reply with any other status leaves the spinner empty and shows no message.
                    if (programsModelResponseModel.getStatus() == 200) {
                        countryList = programsModelResponseModel.getResult();
                        fillCountries(countryList);
                    }
                }, throwable -> {
                    Log.e("error", "getAllCountries failed", throwable);
                    showError(throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
                });
    }

    private void fillCountries(ArrayList<ProgramsModel> result) {
        ArrayList<String> countryNames = new ArrayList<>();
        for (ProgramsModel x : result) {
            countryNames.add(x.getName());
        }
        // The application context is used, so the adapter does not keep a reference to this
        // activity.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                LowCalApplication.getAppContext()
                , R.layout.layout_spinner_custom_text, countryNames);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.layout_spinner_dropdown_item);
        spLocation.setAdapter(spinnerArrayAdapter);

        // Hides the keyboard when the spinner is touched; returning false keeps the normal
        // dropdown behaviour.
        spLocation.setOnTouchListener((v, event) -> {
            AppUtils.hideKeyboard(this);
            return false;
        });


        spLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Names were added in the order of result, so position indexes it directly; for
                // example, position 2 copies result.get(2)'s name into etLocation and its id into
                // countryCode.
                etLocation.setText(result.get(position).getName());
                countryCode = String.valueOf(result.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are passed on to the Facebook callback manager.
        if (resultCode == RESULT_OK)
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void setupFacebook() {
        // Any earlier Facebook session is logged out, so each sign-up goes through a fresh login.
        LoginManager.getInstance().logOut();

        mCallbackManager = CallbackManager.Factory.create();
        // Email and public profile are the only read permissions requested.
        login_button.setReadPermissions(Arrays.asList(
                "email", "public_profile"));
        login_button.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only the access token string is passed on; the presenter asks getFacebookData
                // for the rest of the request.
                presenter.fbAPIRegister(loginResult.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                Log.d("canceled", "true");
            }

            @Override
            public void onError(FacebookException e) {
                // A failed login is reported to the user, who can start it again.
                showError(e.getMessage() != null ? e.getMessage() : e.toString());
            }
        });

    }

    @Override
    public void intentToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finishAffinity closes this activity and those below it in the task, so Back from the
        // main screen does not return to sign-up.
        finishAffinity();
    }

    @Override
    public void showError(String message) {
        // The snackbar is anchored on rootView; its text may span up to three lines, and the OK
        // action only dismisses it.
        Snackbar snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);
        snackbar.setAction(getString(R.string.ok), view -> snackbar.dismiss());
        snackbar.setActionTextColor(getResources().getColor(R.color.blue_text));
        snackbar.show();
    }

    @Override
    public void progressBar(boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Checked for null before unsubscribing; cancelling drops any country reply that is still
        // pending.
        if (countriesSubscription != null) {
            countriesSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public RegisterWithFacebookPresenter createPresenter() {
        return new RegisterWithFacebookPresenter();
    }

    @Override
    public RegisterWithFacebookModel getFacebookData(String token) {
        return new RegisterWithFacebookModel(token, registerModel.getProgramId(), registerModel.getStartingHeight(),
                registerModel.getStartingWeight(), registerModel.getProblemAreas(),
                registerModel.getDiabetes(), AppUtils.getDeviceData(), registerModel.getGender(),
                registerModel.getBirthdate(), countryCode, name.getText().toString());
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
