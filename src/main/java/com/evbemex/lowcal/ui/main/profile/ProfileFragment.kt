/*
 * Shows the signed-in user's profile screen. On every resume it sets the accent status bar and
 * requests the user's data on an IO thread. On the main thread it then fills in the name, email,
 * points, weights, a gained/lost label, an animated progress bar, a coloured badge and a picture.
 * onPause cancels the pending request and hides the loader, so the subscriber stops getting
 * results once the fragment pauses, and onDestroyView sets the status bar back to white. Clicks on
 * the header and layouts route through MainActivity or start SettingsActivity.
 */
package com.evbemex.lowcal.ui.main.profile

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.profile.UserDataModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.main.dashboard.DashboardFragment
import com.evbemex.lowcal.ui.settings.SettingsActivity
import com.evbemex.lowcal.ui.settings.fragment.ArticlesFragment
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException
import java.util.Locale

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProfileFragment : Fragment() {

    /**
     * Stays null until onViewCreated builds it. Every use goes through a safe call, so any call
     * made before then does nothing.
     */
    var loaderDialog: LoaderDialog? = null

    /**
     * Holds the request now in flight so onPause can cancel it. Each onResume replaces it with a
     * new one.
     */
    private var profileSubscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the accent colour that onResume set, once this screen's view is torn down.
        AppUtils.setStatusBarColor(requireActivity(), R.color.white)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.setStatusBarColor(requireActivity(), R.color.colorAccent)
        // Fetches again on every resume, for example after coming back from SettingsActivity or a
        // logging screen, so the shown values follow the latest server data.
        getProfileApi()
    }

    override fun onPause() {
        // Without this, a late onNext would call requireView() after the view may be gone, and
        // requireView() throws in that case.
        profileSubscription?.unsubscribe()
        profileSubscription = null
        loaderDialog?.hideDialog()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            (requireActivity() as MainActivity).replaceFragWithoutBackStack(
                DashboardFragment.instantiate(
                    false
                )
            )
        }
        requireView().findViewById<FrameLayout>(R.id.btnSettings).setOnClickListener {
            startActivity(Intent(requireActivity(), SettingsActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.logBodyAnalysisLayout).setOnClickListener {
            (requireActivity() as MainActivity).replaceFragment(6, R.color.pink_b9)
        }
        requireView().findViewById<LinearLayout>(R.id.logBodyMeasuresLayout).setOnClickListener {
            (requireActivity() as MainActivity).replaceFragment(10, R.color.pink_bc)
        }

        requireView().findViewById<ImageView>(R.id.articlesIv).setOnClickListener {
            (requireActivity() as MainActivity).replaceFrag(ArticlesFragment())
        }

        // Built here, after the view exists and before the first onResume, so the first
        // getProfileApi call already has a loader to show.
        loaderDialog = LoaderDialog(requireActivity())
    }

    private fun getProfileApi() {
        loaderDialog?.showDialog()
        // Sends the API language, the stored access token and the device token. The network work
        // runs on the IO scheduler, and results come back on the main thread because the callbacks
        // write to views.
        profileSubscription = ApiFactory.getApiService()
            .getUserData(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<UserDataModel>>>() {
                override fun onCompleted() {
                }

                // On failure the loader is hidden and the error is logged, and every view keeps
                // whatever it showed before.
                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    e.printStackTrace()
                }

                override fun onNext(response: Response<ResponseModel<UserDataModel>>?) {
                    loaderDialog?.hideDialog()
                    // Only HTTP 200 counts as success. Any other status is sent to the error
                    // branch below.
                    if (response != null && response.code() == 200) {
                        val responseModel = response.body()
                        val userModel = responseModel?.result
                        // Becomes an empty string when the server sends no image, which later
                        // selects a gender placeholder.
                        val picture: String = userModel?.userImage ?: ""
                        requireView().findViewById<TextView>(R.id.nameTv).text =
                            userModel?.fullName
                        requireView().findViewById<TextView>(R.id.emailTv).text =
                            userModel?.email
                        requireView().findViewById<TextView>(R.id.pointsTv).text =
                            userModel?.points.toString()
                        // Rounds to one decimal with Locale.CANADA, which uses a dot separator, so
                        // 72.46 becomes "72.5" before it is put into the weight_kg template. The
                        // starting and goal weights below are passed to the template without
                        // rounding.
                        requireView().findViewById<TextView>(R.id.currentWeightTv).text =
                            java.lang.String.format(
                                getString(R.string.weight_kg),
                                java.lang.String.format(
                                    Locale.CANADA,
                                    "%.1f",
                                    userModel?.currentWeight
                                )
                            )
                        requireView().findViewById<TextView>(R.id.startingWeightTv).text =
                            java.lang.String.format(
                                getString(R.string.weight_kg),
                                userModel?.startingWeight
                            )
                        requireView().findViewById<TextView>(R.id.goalWeightTv).text =
                            java.lang.String.format(
                                getString(R.string.weight_kg),
                                userModel?.targetWeight
                            )
                        // Signed weight change from the server. The !! throws if the model or its
                        // progress value is null.
                        var diff = userModel?.progress!!

                        // Shows the size of the change with two decimals, so -3.456 becomes
                        // "3.46". The direction is shown by weightResultTv instead.
                        requireView().findViewById<TextView>(R.id.gainedWeightTv).text =
                            java.lang.String.format(
                                getString(R.string.weight_kg),
                                java.lang.String.format(
                                    Locale.CANADA,
                                    "%.2f",
                                    if (diff >= 0) diff else -diff
                                )
                            )

                        // Only a strictly positive change reads as gained. A change of exactly
                        // zero shows "lost".
                        requireView().findViewById<TextView>(R.id.weightResultTv).text =
                            if (diff > 0) getString(R.string.gained) else getString(R.string.lost)

                        // update progress bar
                        requireView().findViewById<ProgressBar>(R.id.weightProgressBar).setMax(100)
                        // Share of the planned change reached so far, as a percentage. With a
                        // start of 90, current 84 and target 80, this gives (6 / 10) * 100 = 60.
                        // toInt() drops any fraction.
                        val totalProg = ((userModel!!.startingWeight - userModel.currentWeight)/(userModel.startingWeight - userModel.targetWeight))*100
                        val animation: ObjectAnimator = ObjectAnimator.ofInt(
                            requireView().findViewById<ProgressBar>(R.id.weightProgressBar),
                            "progress",
                            0,
                            totalProg.toInt()
                        )
                        // Fills the bar from 0 up to that percentage at a steady rate over two
                        // seconds.
                        animation.duration = 2000
                        animation.interpolator = LinearInterpolator()
                        animation.start()

                        // Only the exact string "red" picks the red badge. Any other value gives
                        // the green one.
                        val weightBackground =
                            if (userModel.progressColor == "red") R.drawable.bgd_red_ec7064_rounded_small else R.drawable.bgd_green_42dca8_rounded
                        requireView().findViewById<LinearLayout>(R.id.gainedWeightLayout)
                            .setBackgroundResource(
                                weightBackground
                            )

                        // A non-empty URL is loaded as a round image. Otherwise a gender id of 1
                        // selects the male placeholder, and any other id or a missing gender
                        // selects the female one.
                        if (picture.isNotEmpty()) {
                            AppUtils.setImageFromURLCircular(
                                picture,
                                requireView().findViewById(R.id.profileIv)
                            )
                        } else {
                            if (userModel.gender?.id == 1) {
                                AppUtils.setImage(
                                    R.mipmap.male_placeholder,
                                    requireView().findViewById(R.id.profileIv)
                                )
                            } else {
                                AppUtils.setImage(
                                    R.mipmap.female_placeholder,
                                    requireView().findViewById(R.id.profileIv)
                                )
                            }
                        }

                    } else {
                        // For a status other than 200, the raw error body bytes go to
                        // errorFromServer along with the activity. An IOException from reading
                        // those bytes is only logged.
                        try {
                            AppUtils.errorFromServer(
                                response?.errorBody()!!.bytes(),
                                requireActivity()
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

            })
    }

}
