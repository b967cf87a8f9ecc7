/*
 * Shows the user's selected tastes from the server in a RecyclerView, filters them by keyword
 * events from EventBus, and passes selection changes to a dialog interactor. onCreateView binds
 * the views and starts the request. A 200 reply stores the list and shows it unfiltered but does
 * not send it to the interactor; the interactor first receives it when a row is toggled. Events
 * are delivered between onResume and onStop. The interactor is static, so the last instantiate
 * call sets it for every instance.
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

public class MyTastesFragment extends Fragment implements TasteInteractor {


    @BindView(R.id.rvTaste)
    public RecyclerView rvTaste;

    private TasteListAdapter tasteListAdapter;
    /**
     * Unlike FindTasteFragment's list, this one belongs to a single instance. Filtered lists hold
     * the same objects, so a toggle made through them updates this list.
     */
    private ArrayList<ProgramsModel> tastes;
    /**
     * The list the adapter currently shows; setOrRemoveId treats its argument as a row position in
     * it.
     */
    private ArrayList<ProgramsModel> shownTastes;
    private static TasteDialogInteractor tasteDialogInteractor;
    /**
     * Cancelled in onDestroyView, so a late reply does not touch rvTaste after the view is gone.
     */
    private Subscription tastesSubscription;


    public static MyTastesFragment instantiate(TasteDialogInteractor tasteInteractor) {
        MyTastesFragment fragment = new MyTastesFragment();
        // Stored statically, not as a fragment argument, so instantiate must run before any row is
        // toggled.
        tasteDialogInteractor = tasteInteractor;
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyEvent notifyEvent) {
        // The event value is the filter keyword; an empty one restores the full list.
        fillList(notifyEvent.mValue);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run again after onPause without an onStop in between. EventBus throws when
        // an already registered subscriber registers again, so this check is required.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Paired with the registration in onResume, which registers again after the next resume.
        EventBus.getDefault().unregister(this);
        super.onStop();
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
    public void onDestroyView() {
        if (tastesSubscription != null) {
            tastesSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void getTastes() {
        // The selected-tastes request runs on the IO scheduler, and its result is handled on the
        // main thread.
        tastesSubscription = ApiFactory.getApiService().getSelectedTastes(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken())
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
                            // The interactor is not told here; it first receives the list in
                            // setOrRemoveId.
                            fillList("");
                        } else {
                            try {
                                // A non-200 reply is passed to AppUtils.errorFromServer as raw
                                // bytes; an IOException from reading the body is only printed.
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
        // Matching uses a case-sensitive contains, so the keyword "Keto" matches a taste named
        // Keto but "keto" does not.
        if (!TextUtils.isEmpty(keyword)) {
            ArrayList<ProgramsModel> programsModelArrayList = new ArrayList<>();

            // Before the list loads, a non-empty keyword leaves the adapter and shownTastes
            // unchanged, which means null on the first event.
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
        // id is used as a position in the shown list. The full list, with updated flags, goes to
        // the interactor.
        shownTastes.get(id).setSelected(isAdd);
        // Since filtered rows share objects with tastes, the flag just set is already in the list
        // that is sent.
        tasteDialogInteractor.setTastes(tastes);
    }
}
