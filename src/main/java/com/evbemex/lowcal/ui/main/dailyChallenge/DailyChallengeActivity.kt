/*
 * Shows one daily challenge, loaded by the id passed in the launching intent, and lets the user
 * mark it as completed. onCreate sets up the views, creates the loader and then starts the fetch.
 * Both the fetch and the completion update run on the IO scheduler and deliver their results on
 * the main thread. Their subscriptions are kept in one composite that onDestroy unsubscribes. The
 * close button and a successful update both return to MainActivity and clear the task.
 */
package com.evbemex.lowcal.ui.main.dailyChallenge

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.evbemex.lowcal.R
import com.evbemex.lowcal.application.LowCalApplication
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.dailyChallenge.DailyChallengeModel
import com.evbemex.lowcal.network.models.dailyChallenge.UpdateDailyChallengeModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import kotlinx.android.synthetic.main.activity_daily_challenge.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class DailyChallengeActivity : AppCompatActivity() {
    /**
     * Created in onCreate before the first request; the safe calls skip show and hide if it is
     * still null.
     */
    var loaderDialog: LoaderDialog? = null
    /**
     * Holds the subscriptions of both requests so that onDestroy can stop all pending callbacks in
     * one call.
     */
    private val subscription: CompositeSubscription = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_daily_challenge)
        AppUtils.setStatusBarColor(this, R.color.yellow_regular)

        ivClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                navigateToMain()
            }
        })

        // Null when the extra is missing; it is passed unchanged to both the fetch and the update.
        val id = intent.getStringExtra(ID)
        // With no stored user the greeting is formatted with an empty name instead of failing.
        val welcomeName = if (SharePreferencesUtils.getUserData() != null) {
            SharePreferencesUtils.getUserData()!!.fullName
        } else {
            ""
        }
        welcomeNameTv.text = String.format(getString(R.string.welcome_back_name), welcomeName)
        // Must run before getDailyChallenge, which shows this dialog straight away.
        loaderDialog = LoaderDialog(this)
        getDailyChallenge(id)

        btnWorkCompleted.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                loaderDialog?.showDialog()
                // Each tap builds a new model and request, so tapping twice sends the update
                // twice.
                val model = UpdateDailyChallengeModel()
                model.id = id
                model.completed = true

                subscription.add(
                    ApiFactory.getApiService()
                        .updateDailyChallenge(
                            AppUtils.getApiLanguage(),
                            SharePreferencesUtils.getAccessToken(),
                            model
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object :
                            Subscriber<Response<ResponseModel<DailyChallengeModel>>>() {
                            // Left empty because onNext or onError already hides the loader.
                            override fun onCompleted() {

                            }

                            // Transport failures land here and leave the screen open, so the user
                            // can tap again.
                            override fun onError(e: Throwable) {
                                onApiErrorHandler(e)
                            }

                            // A successful response hides the loader and leaves the screen; an
                            // error status is reported and the screen stays.
                            override fun onNext(response: Response<ResponseModel<DailyChallengeModel>>) {
                                loaderDialog?.hideDialog()
                                if (!response.isSuccessful) {
                                    AppUtils.errorFromServer(response.errorBody()?.bytes(), this@DailyChallengeActivity)
                                    return
                                }
                                navigateToMain()
                            }
                        })
                )
            }
        })
    }

    /**
     * startActivity comes first; finishAffinity then closes this activity and those below it in
     * the task, so MainActivity is left alone.
     */
    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finishAffinity()
    }

    private fun getDailyChallenge(id: String?) {
        loaderDialog?.showDialog()
        // This local value shadows the field, so the last line of this method has to name the
        // field through this.
        val subscription = ApiFactory.getApiService()
            .getDailyChallenge(
                AppUtils.getApiLanguage(),
                id
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<Response<ResponseModel<DailyChallengeModel>>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    onApiErrorHandler(e)
                }

                override fun onNext(response: Response<ResponseModel<DailyChallengeModel>>) {
                    loaderDialog?.hideDialog()
                    // Null when the body is missing, for example on an error status; then the
                    // description is cleared, no image loads and the video is hidden.
                    val data = response.body()?.result

                    descriptionTv.text = data?.body

                    // With no image URL, the view keeps whatever its layout gives it.
                    if (!data?.imageUrl.isNullOrEmpty()) {
                        Glide.with(LowCalApplication.getAppContext())
                            .load(data?.imageUrl)
                            .into(ivImage)
                    }

                    if (!data?.videoUrl.isNullOrEmpty()) {
                        videoView.visibility = View.VISIBLE
                        val uri = Uri.parse(data?.videoUrl)
                        videoView.setVideoURI(uri)
                        videoView.start()

                        // Returning true marks the playback error as handled, so the user sees
                        // only the toast and no completion callback follows.
                        videoView.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                                Toast.makeText(
                                    this@DailyChallengeActivity,
                                    getString(R.string.cant_play_video),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return true
                            }
                        })
                    } else {
                        // GONE rather than INVISIBLE, so the empty player takes no space.
                        videoView.visibility = View.GONE
                    }
                }
            })
        this.subscription.add(subscription)
    }

    /**
     * Shared by both requests; the toast text is the exception message, which can be null.
     */
    private fun onApiErrorHandler(e: Throwable) {
        Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        loaderDialog?.hideDialog()
    }

    override fun onDestroy() {
        // Runs before super so that no queued result reaches views that are being torn down.
        subscription.unsubscribe()
        super.onDestroy()
    }

    companion object {
        /**
         * Key for the intent extra; it is read with getStringExtra, so callers must put the id as
         * a String.
         */
        const val ID = "id"
    }
}
