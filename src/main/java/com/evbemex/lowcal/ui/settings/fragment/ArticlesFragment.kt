/*
 * Shows a list of articles fetched from the server when the view is created. onViewCreated wires
 * the close button, creates the loader and calls getArticles. getArticles checks connectivity,
 * shows the loader and subscribes to the request. On a 200 response, the list goes to fillAdapter,
 * which builds a new adapter whose read-more callback opens a single-article screen. Any other
 * response has its error body passed to AppUtils.errorFromServer. The subscription field is shared
 * with onDestroyView, which cancels a request still in flight.
 */
package com.evbemex.lowcal.ui.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.evbemex.lowcal.R
import com.evbemex.lowcal.network.ApiFactory
import com.evbemex.lowcal.network.models.ResponseModel
import com.evbemex.lowcal.network.models.activity_logs.PagingModel
import com.evbemex.lowcal.network.models.settings.ArticleModel
import com.evbemex.lowcal.ui.dialogs.LoaderDialog
import com.evbemex.lowcal.ui.main.MainActivity
import com.evbemex.lowcal.ui.main.activity_logs.BottomFadeEdgeRecyclerView
import com.evbemex.lowcal.ui.settings.adapter.ArticlesAdapter
import com.evbemex.lowcal.utils.AppUtils
import com.evbemex.lowcal.utils.Constants
import com.evbemex.lowcal.utils.SharePreferencesUtils

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ArticlesFragment: Fragment() {

    var loaderDialog: LoaderDialog? = null
    /**
     * Page number sent to the server; it is fixed at 1, so only the first Constants.PAGE_SIZE
     * articles are requested.
     */
    private val index = 1
    /**
     * Starts as an empty adapter and is replaced by fillAdapter once results arrive.
     */
    var adapter = ArticlesAdapter()
    /**
     * Kept so onDestroyView can tell whether the request is still running and cancel it.
     */
    private var subscription: Subscription? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_articles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.closeIv).apply {
            setOnClickListener {
                // Returns to the previous fragment; nothing happens once detached, because
                // fragmentManager is then null.
                fragmentManager?.popBackStackImmediate()
            }
        }
        // Must be created before getArticles, which shows it through a null-safe call; reversing
        // the order would show no loader.
        loaderDialog = LoaderDialog(requireActivity())
        getArticles(index)
    }

    override fun onDestroyView() {
        // A request still running would otherwise leave its loader shown.
        if (subscription?.isUnsubscribed == false) loaderDialog?.hideDialog()
        subscription?.unsubscribe()
        subscription = null
        super.onDestroyView()
    }

    private fun getArticles(index: Int) {
        // Without a connection no request is made and the loader is never shown.
        if (AppUtils.isNetworkConnected()) {
            loaderDialog?.showDialog()
            // The request runs on the IO scheduler and callbacks run on the main thread, so they
            // may touch the loader and views.
            subscription = ApiFactory.getApiService()
                .getAllArticles(AppUtils.getApiLanguage(),
                    Constants.PAGE_SIZE, index, SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Response<ResponseModel<PagingModel<ArticleModel>>?>>(){
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        loaderDialog?.hideDialog()
                        // The toast is skipped when the fragment is no longer attached to an
                        // activity.
                        activity?.let {
                            Toast.makeText(it, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onNext(responseModelResponse: Response<ResponseModel<PagingModel<ArticleModel>>?>?) {
                        loaderDialog?.hideDialog()

                        // Only status 200 counts as success; a null response or any other code,
                        // including other 2xx codes, goes to the error branch.
                        if(responseModelResponse?.code() == 200) {
                            // A missing body, result or list becomes an empty list, so the adapter
                            // is still built and simply shows nothing.
                            val list =
                                responseModelResponse.body()?.result?.list ?: ArrayList<ArticleModel>()
                            fillAdapter(list)

                        } else {
                            try {
                                val responseErrorBody: ResponseBody? = responseModelResponse?.errorBody()
                                // Reading the error bytes can throw IOException, which is caught
                                // and only printed.
                                AppUtils.errorFromServer(responseErrorBody!!.bytes(), activity)
                            }catch (e: IOException) {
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
     * Each call creates a fresh layout manager and adapter, replacing whatever the list showed
     * before.
     */
    private fun fillAdapter(result: ArrayList<ArticleModel>) {
        requireView().findViewById<BottomFadeEdgeRecyclerView>(R.id.articlesRv).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this@ArticlesFragment.adapter = ArticlesAdapter(result, object : ArticlesAdapter.Callback {
                // Opens the single-article screen for that id; the cast requires the host activity
                // to be MainActivity.
                override fun onReadMoreClick(id: Int) {
                   (activity as MainActivity).replaceFrag(SingleArticleFragment.instantiate(id, false))
                }

            })
            requireView().findViewById<BottomFadeEdgeRecyclerView>(R.id.articlesRv).adapter = this@ArticlesFragment.adapter
        }
    }

}
