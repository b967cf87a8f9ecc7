/*
 * Changes the account password: Save runs the local checks in passwordValid, and only when they
 * pass sends the current and new passwords to changePasswordSettings. An HTTP 200 reply stores the
 * returned token as the access token and closes the screen, other codes go to
 * AppUtils.errorFromServer, and a failed call shows the error message in a toast.
 */
package com.evbemex.lowcal.ui.settings

import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.TokenModel
import com.evbemex.lowcal.network.models.profile.UpdatePasswordModel
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import kotlinx.android.synthetic.main.activity_change_password.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChangePasswordActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_change_password)

        ivClose.setOnClickListener { finish() }
        btnSave.setOnClickListener {
            // Validation gates the request, so no call is made while offline or with invalid
            // input.
            if (passwordValid())
                changePasswordAPI()
        }
    }

    private fun changePasswordAPI() {
        // The retyped password is only compared locally and is never sent.
        val model = UpdatePasswordModel(currentPasswordEt.text.toString(), newPasswordEt.text.toString())
        // The request runs on the IO scheduler and callbacks arrive on the main thread, so Toast
        // and finish run on the UI thread.
        ApiFactory.getApiService()
            .changePasswordSettings(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                model
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<Response<ResponseModel<TokenModel>>>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    Toast.makeText(this@ChangePasswordActivity, e.message, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onNext(tokenModelResponse: Response<ResponseModel<TokenModel>>?) {
                    // Only exactly 200 counts as success; any other code, such as 201, goes to the
                    // error branch.
                    if (tokenModelResponse != null && tokenModelResponse.code() == 200) {
                        val tokenModelResponseModel = tokenModelResponse!!.body()
                        val result = tokenModelResponseModel!!.result
                        // The token from the result replaces the stored access token before the
                        // screen closes.
                        SharePreferencesUtils.saveAccessToken(result?.token)
                        finish()
                    } else {
                        try {
                            // If reading the error body throws IOException, the trace is only
                            // printed and the user sees no message.
                            AppUtils.errorFromServer(
                                tokenModelResponse?.errorBody()!!.bytes(),
                                this@ChangePasswordActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                }
            })
    }

    private fun passwordValid(): Boolean {
        // Checks stop at the first failure and show one toast, in this order: offline, any empty
        // field, new password shorter than 6, mismatch. Example: new "abc" with retype "abcd"
        // fails on length first, so the strong_password_required message appears, not the mismatch
        // message.
        if (!AppUtils.isNetworkConnected()) {
            Toast.makeText(this, getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show()
            return false
        }
        //------------------check empty password-----------------------
        else if (TextUtils.isEmpty(newPasswordEt.text.toString()) || TextUtils.isEmpty(retypePasswordEt.text.toString()) || TextUtils.isEmpty(
                currentPasswordEt.text.toString()
            )
        ) {
            // Empty fields reuse the mismatched_passwords text.
            Toast.makeText(
                this, getString(R.string.mismatched_passwords), Toast.LENGTH_LONG
            ).show()
            return false
        } //---------------check if password length is correct-------------------
        else if (newPasswordEt.text.toString().length < 6) {
            Toast.makeText(
                this,
                getString(R.string.strong_password_required),
                Toast.LENGTH_LONG
            ).show()
            return false
        }//-----------------check if both password is match-------------------------------
        else if (newPasswordEt.text.toString() != retypePasswordEt.text.toString()) {
            Toast.makeText(
                this,
                getString(R.string.mismatched_passwords),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else
            return true
    }


}
