/*
 * Shows a searchable list of sports loaded from the server and sends an activity update whenever
 * the list's adapter hands one back. onCreateView binds the views, starts the single sports
 * request only when the network is up, and attaches the search watcher. The reply replaces
 * sportsList and fills the RecyclerView. Each keystroke filters sportsList by a case-insensitive
 * substring of the name and rebuilds the adapter through fillAdapter. Update requests are tracked
 * in updateSubscriptions and, on HTTP 200, post a sticky ActivityLoggingNotifier on the default
 * EventBus; onDestroyView cancels all requests still held.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.SportsModel;
import com.evbemex.lowcal.network.models.activity_logs.UpdateActivityModel;
import com.evbemex.lowcal.notifiers.ActivityLoggingNotifier;
import com.evbemex.lowcal.ui.dialogs.LoaderDialog;
import com.evbemex.lowcal.ui.main.activity_logs.adapters.ActivityAdapter;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ActivityFragment extends Fragment {

    @BindView(R.id.rv_activity)
    public RecyclerView rvActivity;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    /**
     * Shown for the sports request and hidden on its reply, on its error, or in onDestroyView.
     */
    LoaderDialog loaderDialog;
    /**
     * Stays null when there was no network at creation, so onDestroyView then skips both the
     * loader and the unsubscribe.
     */
    private Subscription sportsSubscription;
    /**
     * clear() unsubscribes every request held here but, unlike unsubscribe(), leaves the composite
     * able to accept new ones.
     */
    private final CompositeSubscription updateSubscriptions = new CompositeSubscription();

    /**
     * Starts empty so a search typed before the reply arrives filters an empty list; the server
     * reply replaces it wholesale.
     */
    private ArrayList<SportsModel> sportsList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity, container, false);

        ButterKnife.bind(this, view);


        loaderDialog = new LoaderDialog(getActivity());
        sportsList = new ArrayList<>();

        // The list is requested once per created view; without network it stays empty until the
        // view is created again.
        if (AppUtils.isNetworkConnected()) {
            getAllSports();
        } else {
            AppUtils.showWifiError();
        }

        initSearch();

        return view;
    }

    @Override
    public void onDestroyView() {
        // A reply after this would reach a detached fragment, so the sports list and every update
        // still running are released here, and the loader of a list still loading is closed.
        if (sportsSubscription != null) {
            loaderDialog.hideDialog();
            sportsSubscription.unsubscribe();
        }
        updateSubscriptions.clear();
        super.onDestroyView();
    }

    private void initSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<SportsModel> filterList = new ArrayList<>();

                // Empty text shows the whole list; otherwise both sides are lowercased, so typing
                // "RUN" keeps a sport named "Running".
                if (!TextUtils.isEmpty(s.toString())) {

                    for (SportsModel model : sportsList) {
                        if (model.getName().toLowerCase().contains(s.toString().toLowerCase()))
                            filterList.add(model);
                    }
                } else {
                    filterList = sportsList;
                }

                fillAdapter(filterList);
            }
        });
    }

    private void getAllSports() {
        loaderDialog.showDialog();

        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // callbacks can touch the views and the loader.
        sportsSubscription = ApiFactory
                .getApiService()
                .getAllSports(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<SportsModel>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures such as a dropped connection show the exception message and
                        // close the loader.
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        loaderDialog.hideDialog();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<SportsModel>>> responseModelResponse) {
                        // The loader closes before the status check so it closes for success and
                        // server errors alike.
                        loaderDialog.hideDialog();
                        // Only status 200 counts as success; any other status hands the raw error
                        // body to AppUtils.errorFromServer.
                        if (responseModelResponse.code() == 200) {
                            // Later searches filter this server list instead of the initial empty
                            // one.
                            sportsList = responseModelResponse.body().getResult();
                            fillAdapter(sportsList);
                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                // If the error body cannot be read, the user is shown nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void fillAdapter(ArrayList<SportsModel> result) {
        // Called on load and on every keystroke, so the layout manager and adapter are rebuilt
        // each time rather than updated.
        rvActivity.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter's callback forwards each UpdateActivityModel it produces to
        // saveDataToServer.
        ActivityAdapter adapter = new ActivityAdapter(result, activityModel -> saveDataToServer(activityModel));

        rvActivity.setAdapter(adapter);
    }

    private void saveDataToServer(UpdateActivityModel activityModel) {
        // Any reply hides the bar, so with several requests in flight the first reply hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Added to the composite so onDestroyView can cancel it along with the others.
        updateSubscriptions.add(ApiFactory
                .getApiService()
                .updateActivity(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken(), activityModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(requireActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<String>> responseModelResponse) {
                        progressBar.setVisibility(View.GONE);
                        if (responseModelResponse.code() == 200) {
                            // Posted sticky, so EventBus keeps the last notifier and also delivers
                            // it to subscribers that register later.
                            EventBus.getDefault().postSticky(new ActivityLoggingNotifier(true));
                        } else {
                            try {
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(), requireActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }
}
