/*
 * Fetches the user's program list from the API, shows it as a selectable list, and sends the
 * chosen program id back when Save is tapped. onCreate shows the loader and calls getUserPrograms.
 * Its result goes to fillAdapter, which swaps in a new adapter. btnSave reads the selected id from
 * whichever adapter is current and passes it to updateProgramType, which closes the screen on HTTP
 * 200. Both requests run on the IO scheduler and deliver on the main thread. They share one loader
 * dialog, shown before each request and hidden in onNext or onError.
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
import com.evbemex.lowcal.network.models.landing.ProgramsModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.settings.adapter.ProgramsProfileAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import kotlinx.android.synthetic.main.activity_program_types.*
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProgramTypesActivity : AppCompatActivity() {

    /**
     * Shared by both requests: shown when each starts and hidden in that request's onNext or
     * onError, while onCompleted leaves it alone.
     */
    var loaderDialog: LoaderDialog? = null

    /**
     * Starts as an empty adapter so a Save tap before the list loads still has an adapter to read;
     * fillAdapter later replaces it with one built from the server list.
     */
    var adapter: ProgramsProfileAdapter = ProgramsProfileAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.changeLanguage(this, window)
        setContentView(R.layout.activity_program_types)

        ivClose.setOnClickListener {
            finish()
        }

        loaderDialog = LoaderDialog(this)
        getUserPrograms()

        btnSave.setOnClickListener {
            // The selection is read at tap time, from whichever adapter the field holds at that
            // moment.
            updateProgramType(adapter.getSelectedId())
        }
    }

    fun getUserPrograms() {
        loaderDialog?.showDialog()

        // Work runs on the IO scheduler and results come back on the main thread, where the
        // dialog, toast and list can be changed.
        ApiFactory.getApiService().getUserProgram(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken()
        )
            .subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    Toast.makeText(this@ProgramTypesActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<ProgramsModel>>>?) {
                    loaderDialog?.hideDialog()
                    // A null response or a non-200 code hides the loader and leaves the list
                    // unchanged, with no message shown.
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        // A missing body or result becomes an empty list, so the screen shows no
                        // rows.
                        val result = responseModelResponse.body()?.result ?: arrayListOf()
                        fillAdapter(result)
                    }
                }
            })

    }

    private fun fillAdapter(result: ArrayList<ProgramsModel>) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // A new adapter is built rather than the old one updated, so the field must be reassigned
        // for btnSave to read the loaded selection.
        adapter = ProgramsProfileAdapter(
            result
        )
        recyclerView.adapter = adapter
    }

    private fun updateProgramType(programId: Int){
        loaderDialog?.showDialog()

        // The request body is a single-entry map, for example id 3 is sent as {"Id": 3}.
        val map = HashMap<String, Int>()
        map["Id"] = programId
        ApiFactory.getApiService().updateProgram(
            AppUtils.getApiLanguage(),
            SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), map
        )
            .subscribeOn(
                Schedulers.io()
            ).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    loaderDialog?.hideDialog()
                    e.message?.let { Log.e("error", it) }
                    Toast.makeText(this@ProgramTypesActivity, e.message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                    loaderDialog?.hideDialog()
                    if (responseModelResponse != null && responseModelResponse.code() == 200) {
                        // Only a 200 closes the screen; any other code leaves it open so Save can
                        // be tapped again.
                        finish()
                    }
                }
            })

    }
}
