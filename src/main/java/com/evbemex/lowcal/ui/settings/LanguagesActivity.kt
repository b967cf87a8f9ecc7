/*
 * Lists the languages the server offers in a two-column grid and lets the user switch the app
 * language by tapping one. onCreate applies the stored language and then fetches the list. Tapping
 * a language other than the stored one calls CommonApiCalls.changeLanguageApi. On a 200 reply the
 * new language and a changed flag are saved, and the activity is recreated. Back navigation reads
 * that flag: if it is set, MainActivity is started again and the older screens are closed, so they
 * pick up the new language, and then the flag is cleared.
 */
package com.evbemex.lowcal.ui.settings

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evbemex.lowcal.R
import com.evbemex.lowcal.base.CommonApiCalls
import com.evbemex.lowcal.interfaces.LanguageApiCallback
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.profile.LanguagesModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.settings.adapter.LanguagesAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LanguagesActivity : AppCompatActivity() {

    /**
     * Set in onCreate before the first request; it is shown while the language list loads and
     * hidden on both reply and error.
     */
    var loaderDialog: LoaderDialog? = null
    /**
     * Starts empty and is replaced by fillAdapter once the list arrives.
     */
    var adapter = LanguagesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView so the layout inflates with the stored locale; onResume
        // repeats it when returning from other screens.
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_languages)

        AppUtils.setStatusBarColor(this, R.color.colorAccent)

        // Routed through onBackPressed so the close icon also takes the restart path when the
        // language has changed.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onBackPressed() }

        loaderDialog = LoaderDialog(this)
        getAllLanguages()
    }

    private fun getAllLanguages() {
        if (loaderDialog != null)
            loaderDialog!!.showDialog()
        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // dialog, toast and views can be touched directly inside them.
        ApiFactory.getApiService().getLanguages(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(),
            AppUtils.getDeviceToken()
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<LanguagesModel>>>>() {
                override fun onCompleted() {}
                override fun onError(e: Throwable) {
                    if (loaderDialog != null)
                        loaderDialog!!.hideDialog()
                    Log.e("error", e.message ?: "")
                    Toast.makeText(
                        this@LanguagesActivity,
                        e.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onNext(response: Response<ResponseModel<ArrayList<LanguagesModel>>>?) {
                    if (loaderDialog != null)
                        loaderDialog!!.hideDialog()
                    // Only a 200 reply fills the grid, and a missing body or result gives an empty
                    // list; other codes hide the loader and leave the grid as it is.
                    if (response != null && response.code() == 200) {
                        fillAdapter(response.body()?.result ?: ArrayList())
                    }
                }
            })
    }

    private fun fillAdapter(result: ArrayList<LanguagesModel>) {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        adapter = LanguagesAdapter(result, object: LanguagesAdapter.Callback{
            override fun onItemClick(item: LanguagesModel) {
                // The prefix is lower-cased to match the stored preference, so a prefix of "AR" is
                // compared as "ar".
                updateLanguage(item.prefix.toLowerCase())
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun updateLanguage(prefix: String) {
        // Tapping the language already in use does nothing.
        if (prefix != SharePreferencesUtils.getLanguagePref("language")) {
            // Toggles between English and Arabic; the API takes 2 for Arabic and 1 for English
            CommonApiCalls.changeLanguageApi(object : LanguageApiCallback {
                override fun onSuccessApi(response: Response<ResponseModel<ArrayList<LanguagesModel>>>) {
                    if (response.code() == 200) {
                        SharePreferencesUtils.saveBoolean(
                            "has_language_changed",
                            true
                        )
                        // The saved value is the opposite of the current API language, not the
                        // tapped prefix: with "en" active, 2 is sent to the server and "ar" is
                        // stored.
                        SharePreferencesUtils.saveLanguagePref(
                            "language",
                            if (AppUtils.getApiLanguage() == "en") "ar" else "en"
                        )
                        // recreate reruns onCreate, which reapplies the new language and reloads
                        // the list.
                        recreate()
                    } else
                        try {
                            // Non-200 replies hand the raw error body to AppUtils.errorFromServer;
                            // an IOException while reading it is only printed.
                            AppUtils.errorFromServer(
                                response.errorBody()!!.bytes(),
                                this@LanguagesActivity
                            )
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                }

                override fun onErrorApi(e: Throwable) {
                    Log.e("error", e.message ?: "")
                }
            }, if (AppUtils.getApiLanguage() == "en") 2 else 1)
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.changeLanguage(this, window)
    }

    override fun onBackPressed() {
        customOnBackPress()
    }

    private fun customOnBackPress() {
        if (SharePreferencesUtils.getBoolean("has_language_changed")) {
            this.startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
            // Closes this activity and the ones below it in the task, which were drawn in the old
            // language.
            finishAffinity()
            // The flag is cleared so that later back presses take the normal path.
            SharePreferencesUtils.saveBoolean(
                "has_language_changed",
                false
            )
        } else super.onBackPressed()
    }
}
