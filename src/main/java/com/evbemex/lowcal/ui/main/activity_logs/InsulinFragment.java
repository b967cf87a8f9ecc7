/*
 * Shows two insulin tabs loaded from the server and broadcasts a save request for the visible tab.
 * onCreateView fetches the insulin types when online. The response builds a pager whose first page
 * is a bolus fragment and second a basal fragment, each given the id of the matching result, with
 * the result names as tab titles. The save button posts a NotifySaveInsulin event on the default
 * EventBus, flagged with whether the first page is showing, and leaves the saving to that event's
 * subscribers.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.base.ViewPagerAdapter;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.notifiers.NotifySaveInsulin;
import com.evbemex.lowcal.ui.views.WrapContentViewPager;
import com.evbemex.lowcal.utils.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsulinFragment extends Fragment {

    @BindView(R.id.viewPager)
    public WrapContentViewPager viewPager;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_insulin, container, false);
        ButterKnife.bind(this, view);
        // Without a network the pager is never set up, so no tabs appear.
        if (AppUtils.isNetworkConnected()) {
            getInsulin();
        } else {
            AppUtils.showWifiError();
        }
        return view;
    }

    @OnClick(R.id.saveTv)
    public void onSaveClick() {
        // Page 0 is the bolus tab, so isFirst is true there and false on the basal tab.
        boolean isFirst = viewPager.getCurrentItem() == 0;
        EventBus.getDefault().post(new NotifySaveInsulin(true, isFirst));
    }

    private void getInsulin() {
        ApiFactory.getApiService().getAllInsulinTypes(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AppUtils.showWifiError();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> response) {
                        // Only a 200 builds the pager; other codes go to the server error handler.
                        if (response.code() == 200) {
                            initViewPager(response.body().getResult());
                        } else
                            try {
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
                });
    }


    /**
     * Expects at least two entries in bolus-then-basal order. result.get(1) throws with fewer, and
     * extra entries are ignored.
     */
    private void initViewPager(ArrayList<ProgramsModel> result) {
        // The child fragment manager ties the tab fragments to this fragment's lifecycle.
        FragmentManager fragmentManager = getChildFragmentManager();
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(fragmentManager);
        viewPagerAdapter.addFragment(BolusInsulinFragment.instantiate(result.get(0).getId()), result.get(0).getName());
        viewPagerAdapter.addFragment(BasalInsulinFragment.instantiate(result.get(1).getId()), result.get(1).getName());
        viewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 with two pages keeps both tab fragments created while either one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.getTabAt(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Builds the tabs from the pager's adapter and keeps tab and page selection in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}
