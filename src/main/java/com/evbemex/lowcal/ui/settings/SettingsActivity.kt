/*
 * Shows settings as four expandable cards of links to other settings screens, plus the app version
 * and a logout action. Each card click first checks its detail layout's visibility, rotates the
 * card's arrow with expand or collapse, and only then flips the visibility. Logout goes through a
 * confirmation dialog. Its positive button fires a server logout, clears local login state while
 * keeping a few preferences, and restarts from the landing screen.
 */
package com.evbemex.lowcal.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.facebook.login.LoginManager
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.TokenModel
import com.evbemex.lowcal.ui.landing_page.LandingActivity
import com.evbemex.lowcal.ui.privacy.PrivacyActivity
import com.evbemex.lowcal.ui.terms.TermsActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import kotlinx.android.synthetic.main.activity_settings.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SettingsActivity : AppCompatActivity() {

    /**
     * Arrow angles in degrees: expand turns the arrow from 0 to -180 and collapse turns it back, a
     * half turn each way.
     */
    private val ROTATED_POSITION = -180f
    private var INITIAL_POSITION = 0.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_settings)

        ivClose.setOnClickListener {
            finish()
        }

        // Inserts the app version into the placeholder of the version format string.
        tvAppVersion.text = String.format(getString(R.string.version), AppUtils.getAppVersion())

        profileCv.setOnClickListener {
            // Visibility is read before it is flipped below, so GONE means the card is opening and
            // its arrow turns to the expanded angle.
            if (profileSectionsLayout.visibility == View.GONE) {
                expand(profileArrowIv)
            } else {
                collapse(profileArrowIv)
            }
            profileSectionsLayout.visibility =
                if (profileSectionsLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        // Same order as the profile card: animate from the current state, then toggle the
        // visibility.
        foodPreferenceCv.setOnClickListener {
            if (foodPreferenceDetailsLayout.visibility == View.GONE) {
                expand(foodArrowIv)
            } else {
                collapse(foodArrowIv)
            }
            foodPreferenceDetailsLayout.visibility =
                if (foodPreferenceDetailsLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        generalSettingsCv.setOnClickListener {
            if (generalSettingsDetailsLayout.visibility == View.GONE) {
                expand(generalArrowIv)
            } else {
                collapse(generalArrowIv)
            }
            generalSettingsDetailsLayout.visibility =
                if (generalSettingsDetailsLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        lowcalAppCv.setOnClickListener {
            if (lowcalAppDetailsLayout.visibility == View.GONE) {
                expand(lowAppArrowIv)
            } else {
                collapse(lowAppArrowIv)
            }
            lowcalAppDetailsLayout.visibility =
                if (lowcalAppDetailsLayout.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        logoutCv.setOnClickListener {
            openLogoutDialog()
        }

        // Each row below starts its screen on top of this one, so settings stays in the back
        // stack.
        termsTv.setOnClickListener {
            startActivity(Intent(this, TermsActivity::class.java))
        }

        privacyTv.setOnClickListener {
            startActivity(Intent(this, PrivacyActivity::class.java))
        }

        contactInformationTv.setOnClickListener {
            startActivity(Intent(this, UpdateAddressActivity::class.java))
        }

        passwordTv.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }

        waterTrackerTv.setOnClickListener {
            startActivity(Intent(this, WaterTrackerActivity::class.java))
        }

        stepsTrackerTv.setOnClickListener {
            startActivity(Intent(this, StepsTrackerActivity::class.java))
        }

        dietaryTv.setOnClickListener {
            startActivity(Intent(this, DietaryActivity::class.java))
        }

        programTypeTv.setOnClickListener {
            startActivity(Intent(this, ProgramTypesActivity::class.java))
        }

        personalInformationTv.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }

        automaticTrackerTv.setOnClickListener {
            startActivity(Intent(this, AutoTrackingActivity::class.java))
        }

        languageTv.setOnClickListener {
            startActivity(Intent(this, LanguagesActivity::class.java))
        }

        mealRemindersTv.setOnClickListener {
            startActivity(Intent(this, MealRemindersActivity::class.java))
        }
    }

    private fun openLogoutDialog() {
        // One listener serves both buttons and branches on which button was pressed.
        val listener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The token model is filled before preferences are deleted further down, since
                    // the access token is read from them.
                    val tokenModel = TokenModel()
                    tokenModel.token = SharePreferencesUtils.getAccessToken()
                    tokenModel.deviceToken = AppUtils.getDeviceToken()
                    // The server logout runs in the background with empty callbacks, so its result
                    // and errors are ignored and local sign-out continues without waiting for it.
                    ApiFactory.getApiService().logout(
                        AppUtils.getApiLanguage(),
                        tokenModel
                    ).subscribeOn(Schedulers.io())
                        .observeOn(
                            AndroidSchedulers.mainThread()
                        ).subscribe(object : Subscriber<Response<ResponseModel<TokenModel>>>() {
                            override fun onCompleted() {

                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onNext(responseModelResponse: Response<ResponseModel<TokenModel>>?) {

                            }
                        })

                    // Keep the push token and notification setting across the preferences reset
                    val deviceToken = SharePreferencesUtils.getString("device_push_token")
                    val notificationEnabled =
                        SharePreferencesUtils.getBoolean("notification_enabled")
                    // Also ends the Facebook SDK login session.
                    LoginManager.getInstance().logOut()
                    // After this call, only the values written back from the local copies read
                    // above are restored.
                    SharePreferencesUtils.deleteSharedPreferences()
                    SharePreferencesUtils.saveString("device_push_token", deviceToken)
                    // The trophy timestamp is stored as 0 instead of being left absent after the
                    // reset.
                    SharePreferencesUtils.saveLastTimeTrophyShown(0)
                    SharePreferencesUtils.saveBoolean("notification_enabled", notificationEnabled)
                    val newIntent = Intent(this, LandingActivity::class.java)
                    // NO_HISTORY keeps the landing screen out of the back stack once the user
                    // leaves it.
                    newIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                    startActivity(newIntent)
                    dialog.dismiss()
                    // Finishes this activity and those below it with the same affinity, so Back
                    // cannot return to signed-in screens.
                    finishAffinity()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                }
            }
        }
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.sure_to_logout))
            .setPositiveButton(getString(R.string.yes), listener)
            .setNegativeButton(getString(R.string.no), listener)
            .show()
    }

    /**
     * A pivot at 0.5 of the view's own width and height rotates the arrow about its center.
     */
    fun expand(view: View) {
        val rotateAnimation = RotateAnimation(
            INITIAL_POSITION,
            ROTATED_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 200
        // fillAfter keeps the final angle after the 200 ms animation; without it the arrow would
        // snap back to its drawn orientation.
        rotateAnimation.fillAfter = true
        view.startAnimation(rotateAnimation)
    }

    fun collapse(view: View) {
        // The reverse of expand: it starts at -180 and returns to 0, with the same pivot, duration
        // and fillAfter.
        val rotateAnimation = RotateAnimation(
            ROTATED_POSITION,
            INITIAL_POSITION, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        view.startAnimation(rotateAnimation)
    }
}
