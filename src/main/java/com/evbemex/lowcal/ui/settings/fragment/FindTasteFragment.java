/*
 * Lists all tastes from the server in a RecyclerView, filters them by keywords that arrive over
 * EventBus, and reports selection changes to a dialog interactor. onCreateView binds the views and
 * starts the request. A 200 reply stores the list, hands it to the interactor and shows it
 * unfiltered. Each NotifyEvent rebuilds the adapter from a filtered copy, and a tap on a row flips
 * that row's flag and resends the full list. The full list and the interactor are static, so every
 * instance shares them, and each instantiate call or new load overwrites them.
 */
package com.evbemex.lowcal.ui.settings.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.notifiers.NotifyEvent;
import com.evbemex.lowcal.ui.settings.adapter.TasteListAdapter;
import com.evbemex.lowcal.ui.settings.interactors.TasteDialogInteractor;
import com.evbemex.lowcal.ui.settings.interactors.TasteInteractor;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindTasteFragment extends Fragment implements TasteInteractor {

    /**
     * This is static, so it holds the last full list loaded by any instance. Filtered lists hold
     * the same objects, so flags set through them show up here too.
     */
    private static ArrayList<ProgramsModel> tastes;

    @BindView(R.id.rvTaste)
    public RecyclerView rvTaste;
    private TasteListAdapter tasteListAdapter;
    /**
     * Whatever the adapter shows, either tastes itself or a filtered copy; setOrRemoveId indexes
     * into it by row position.
     */
    private ArrayList<ProgramsModel> shownTastes;
    private static TasteDialogInteractor tasteDialogInteractor;
    /**
     * Kept so onDestroyView can cancel the request; otherwise its callback could touch rvTaste
     * after the view is gone.
     */
    private Subscription tastesSubscription;

    public static FindTasteFragment instantiate(TasteDialogInteractor tasteInteractor) {
        FindTasteFragment fragment = new FindTasteFragment();
        // The interactor is stored statically rather than passed as an argument, so instantiate
        // must run before the list loads or a row is toggled.
        tasteDialogInteractor = tasteInteractor;
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyEvent notifyEvent) {
        // The event's value is the filter keyword; an empty value shows the full list.
        fillList(notifyEvent.mValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taste, container, false);
        ButterKnife.bind(this, view);
        getTastes();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keyword events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (tastesSubscription != null) {
            tastesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void getTastes() {
        // The request runs on the IO scheduler and delivers its result on the main thread, where
        // views can be updated.
        tastesSubscription = ApiFactory.getApiService().getAllTaste(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged, and the list stays empty.
                        Log.e("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> responseModelResponse) {
                        if (responseModelResponse.code() == 200) {
                            // requireNonNull throws NullPointerException if a 200 reply has no
                            // body.
                            tastes = Objects.requireNonNull(responseModelResponse.body()).getResult();
                            tasteDialogInteractor.setTastes(tastes);
                            // An empty keyword means no filtering.
                            fillList("");
                        } else {
                            try {
                                // A non-200 reply passes its raw error body to
                                // AppUtils.errorFromServer. Reading that body can throw
                                // IOException, which is only printed.
                                AppUtils.errorFromServer(responseModelResponse.errorBody().bytes(),
                                        getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private void fillList(String keyword) {
        rvTaste.setLayoutManager(new LinearLayoutManager(LowCalApplication.getAppContext()));
        // contains is case-sensitive. With names Vegan, Vegetarian and Keto, the keyword "Veg"
        // shows Vegan and Vegetarian, while "veg" shows nothing.
        if (!TextUtils.isEmpty(keyword)) {
            ArrayList<ProgramsModel> programsModelArrayList = new ArrayList<>();

            // If the list has not loaded yet, the adapter and shownTastes keep their previous
            // values, which are null before the first load.
            if (tastes != null) {
                for (ProgramsModel programsModel : tastes) {
                    if (programsModel.getName().contains(keyword))
                        programsModelArrayList.add(programsModel);
                }
                tasteListAdapter = new TasteListAdapter(getActivity(), programsModelArrayList, this);
                shownTastes = programsModelArrayList;
            }
        } else {
            tasteListAdapter = new TasteListAdapter(getActivity(), tastes, this);
            shownTastes = tastes;
        }
        rvTaste.setAdapter(tasteListAdapter);
    }

    @Override
    public void setOrRemoveId(boolean isAdd, int id) {
        // id is used as a position in the shown list, not as a server id. The whole list is then
        // sent to the interactor.
        shownTastes.get(id).setSelected(isAdd);
        // Filtered rows are the same objects as those in tastes. So selecting row 1 under "Veg"
        // marks Vegetarian in the full list that is sent.
        tasteDialogInteractor.setTastes(tastes);
    }
}
