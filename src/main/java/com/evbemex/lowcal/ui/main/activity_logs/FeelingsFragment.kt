/*
 * Loads the user's feelings list from the API, shows it in a RecyclerView and sends the chosen
 * values back. onCreateView starts getAllFeelings, which on an HTTP 200 builds a new adapter
 * through fillAdapter and only then attaches the logTv click handler; that handler sends
 * adapter.getFilledFeelings() through updateFeelings. The adapter's callback enables logTv through
 * controlLog. A successful update posts a sticky ActivityLoggingNotifier on the default EventBus,
 * while failures go to a toast or to AppUtils.errorFromServer.
 */
package com.evbemex.lowcal.ui.main.activity_logs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.activity_logs.FeelingsModel
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.activity_logs.adapters.FeelingsAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.SharePreferencesUtils
import java.io.IOException
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FeelingsFragment : Fragment() {
    /**
     * Starts as an empty adapter and is replaced in fillAdapter; the logTv handler reads whichever
     * instance is current at click time.
     */
    var adapter = FeelingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_feelings, container, false)
        // The request starts before the view is returned, so its callbacks can arrive after the
        // view is destroyed; onNext checks view for that case.
        getAllFeelings()
        return view
    }



    private fun getAllFeelings() {
            if (AppUtils.isNetworkConnected()) {
                val dialog = LoaderDialog(requireActivity())
                // The loader is hidden in both onError and onNext; onCompleted leaves it alone.
                dialog.showDialog()
                ApiFactory.getApiService().getAllFeelings(
                        AppUtils.getApiLanguage(),
                        SharePreferencesUtils.getAccessToken(),
                        AppUtils.getDeviceToken()
                    ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<Response<ResponseModel<ArrayList<FeelingsModel>>>>() {
                        override fun onError(e: Throwable) {
                            dialog.hideDialog()
                            Toast.makeText(activity,e.message,Toast.LENGTH_SHORT).show()
                        }

                        override fun onNext(responseModelResponse: Response<ResponseModel<ArrayList<FeelingsModel>>>?) {

                            dialog.hideDialog()
                            if (responseModelResponse != null && responseModelResponse.code()==200) {
                                val responseModel: ResponseModel<ArrayList<FeelingsModel>>? = responseModelResponse.body()
                                // A 200 with a null body or null result still fills the list, just
                                // with an empty ArrayList.
                                val list = responseModel?.result ?: ArrayList<FeelingsModel>()
                                // Returns after the loader is hidden but before the requireView
                                // calls, which would throw once the fragment view is gone.
                                if (view == null) return
                                fillAdapter(list)
                                // logTv has no click handler until a load succeeds, so tapping it
                                // earlier does nothing.
                                requireView().findViewById<TextView>(R.id.logTv).setOnClickListener {
                                    if (AppUtils.isNetworkConnected()) {
                                        // The progress bar stays visible until one of the
                                        // updateFeelings callbacks hides it.
                                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                                        updateFeelings(adapter.getFilledFeelings())

                                    } else {
                                        AppUtils.showWifiError()
                                    }
                                }
                            } else {
                                try {
                                    // Reading errorBody can throw IOException, which is only
                                    // printed; a null response passes null bytes to
                                    // errorFromServer.
                                    val bytes = responseModelResponse?.errorBody()?.bytes()
                                    AppUtils.errorFromServer(bytes,activity)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        override fun onCompleted() {}
                    })
            } else {
                AppUtils.showWifiError()
            }
        }



    internal fun fillAdapter(result: java.util.ArrayList<FeelingsModel>) {
        requireView().findViewById<BottomFadeEdgeRecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(requireContext())
        adapter=FeelingsAdapter(result,
            {
                // The adapter invokes this callback to make logTv clickable again.
                controlLog(true)
            })
        requireView().findViewById<BottomFadeEdgeRecyclerView>(R.id.recyclerView).adapter=adapter
    }

    internal fun updateFeelings(allValues: ArrayList<Int>) {
        if (AppUtils.isNetworkConnected()) {
            val params: HashMap<String, ArrayList<Int>> = HashMap()
            // The body is a map with the single key "Feelings" holding the list, e.g. values 2 and
            // 5 give {"Feelings"=[2, 5]}.
            params["Feelings"] = allValues
            ApiFactory.getApiService().updateFeelings(
                AppUtils.getApiLanguage(),
                SharePreferencesUtils.getAccessToken(),
                AppUtils.getDeviceToken(),
                params
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<String>>>() {
                    override fun onError(e: Throwable) {
                        // Uses view?. rather than requireView, so a response that arrives after
                        // the view is destroyed is dropped instead of throwing.
                        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                        Toast.makeText(activity,e.message,Toast.LENGTH_SHORT).show()
                    }

                    override fun onCompleted() {

                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<String>>?) {
                        view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
                        if (responseModelResponse != null && responseModelResponse.code()==200) {
                            // A sticky post keeps the event on the bus, so subscribers that
                            // register later still receive it.
                            EventBus.getDefault().postSticky(ActivityLoggingNotifier(true))
                        } else {
                            try {
                                val bytes = responseModelResponse?.errorBody()?.bytes()
                                AppUtils.errorFromServer(bytes,activity)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                })
        } else {
            AppUtils.showWifiError()
        }
    }

    /**
     * true makes logTv clickable at full opacity; false disables it and dims it to 20% opacity.
     */
    fun controlLog(enable : Boolean){
        requireView().findViewById<TextView>(R.id.logTv).isEnabled=enable
        if (enable){
            requireView().findViewById<TextView>(R.id.logTv).alpha=1f
        }else{
            requireView().findViewById<TextView>(R.id.logTv).alpha=.2f
        }
    }
}
