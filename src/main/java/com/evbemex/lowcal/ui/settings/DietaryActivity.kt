/*
 * Loads the special dietary options from the server, shows them in a RecyclerView through
 * DietariesAdapter, and on Save sends the adapter's selected id back. Both requests show
 * loaderDialog first and hide it in onNext or onError. Only a 200 reply fills the list or closes
 * the screen.
 */
package com.evbemex.lowcal.ui.settings

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.settings.DietaryModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.settings.adapter.DietariesAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import kotlinx.android.synthetic.main.activity_dietary.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DietaryActivity : AppCompatActivity() {

    /**
     * Created in onCreate before the first request; the calls use ?., so a null dialog would
     * simply not be shown.
     */
    var loaderDialog: LoaderDialog? = null
    /**
     * The initial adapter is replaced in fillAdapter, so a Save tap before the list loads reads
     * the selection from this initial instance.
     */
    var adapter = DietariesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_dietary)

        ivClose.setOnClickListener { finish() }
        loaderDialog = LoaderDialog(this)
        getSpecialDietary()
        // The selected id is read when the button is tapped, from whichever adapter the field
        // holds at that moment.
        btnSave.setOnClickListener { updateSpecialDietary(adapter.getSelectedId()) }
    }

    fun getSpecialDietary() {
        // The loader is shown before the request and hidden when onNext or onError runs.
        loaderDialog?.showDialog()
        ApiFactory.getApiService()
            .getSpecialDietary(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken()
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<Response<ResponseModel<ArrayList<DietaryModel>>>>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@DietaryActivity, e.message, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<DietaryModel>>>?) {
                    loaderDialog?.hideDialog()
                    // A non-200 reply hides the loader without any message and leaves the list
                    // unfilled.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        val responseModel = responseModelResponse.body()
                        // A missing body or a null result becomes an empty list, so the
                        // RecyclerView still gets an adapter.
                        val list = responseModel?.result?:arrayListOf()
                        fillAdapter(list)
                    }
                }
            })
    }

    private fun fillAdapter(result: ArrayList<DietaryModel>) {
        // Each fill installs a fresh layout manager and a new adapter instead of updating the
        // existing one.
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = DietariesAdapter(result)
        recyclerView.adapter = adapter
    }

    private fun updateSpecialDietary(dietaryId:Int) {
        loaderDialog?.showDialog()
        // The request body is a one-entry map keyed "Id"; for example, a selected id of 4 sends Id
        // = 4.
        val map = HashMap<String,Int>()
        map["Id"] = dietaryId
        ApiFactory.getApiService()
            .updateSpecialDietary(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                map
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Subscriber<Response<ResponseModel<String>>>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    // Log.e needs a non-null message, so a null message is logged as an empty
                    // string.
                    Log.e("error", e.message ?: "")
                    Toast.makeText(this@DietaryActivity, e.message, Toast.LENGTH_SHORT)
                        .show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                    loaderDialog?.hideDialog()
                    // Only 200 closes the screen; any other code leaves it open with the loader
                    // hidden.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        finish()
                    }
                }
            })
    }

}
