/*
 * Shows a paged, searchable list of foods from the server and lets the user pick foods into meals
 * kept in the shared LoggedFoodInstance. onCreateView binds the views, wires the adapter and
 * scroll listener, and loads page 1 for the current searchString. Typing in the search box clears
 * the list after a one-second pause and reloads from page 1, and scrolling loads later pages. Each
 * response is appended to fullList and the adapter, foods already among the shared meals are
 * marked as added, and paging stops once fullList reaches the server's total. The scan button
 * starts a barcode scan when no scans are logged, and the scanned code is then looked up by GTIN.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;
import com.evbemex.lowcal.network.models.activity_logs.FoodSearchModel;
import com.evbemex.lowcal.network.models.activity_logs.PagingModel;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.activity_logs.adapters.FoodListAdapter;
import com.evbemex.lowcal.ui.main.interactors.PaginationScrollListener;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodFragment extends Fragment {

    @BindView(R.id.rvFood)
    public RecyclerView rvFood;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.tvCounter)
    public TextView tvCounter;
    @BindView(R.id.caloriesCounterTv)
    public TextView caloriesCounterTv;
    @BindView(R.id.scanCounterTv)
    public TextView scanCounterTv;
    @BindView(R.id.countLayout)
    public LinearLayout countLayout;

    /**
     * Holds the debounce task from the latest edit. Each keystroke cancels it, so only the task
     * scheduled after the final edit runs.
     */
    Timer timer;
    /**
     * One shared object whose lists outlive this fragment's view, so the counters and added marks
     * carry across navigation and recreation.
     */
    LoggedFoodInstance loggedFoodInstance = LoggedFoodInstance.getLoggedFoodInstance();

    /**
     * One-based page number for getAllFoods. A new view or query resets it to 1, and each
     * scroll-triggered load adds 1.
     */
    private int index = 1;
    /**
     * Holds the query sent to getAllFoods and survives view recreation. setSearchString can set it
     * before the view is created, and onCreateView then puts it back in the box.
     */
    private String searchString = "";
    /**
     * isLoading blocks further scroll loads while a page is in flight. isLastPage is set once
     * fullList holds totalRecords items.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * fullList holds every food loaded for the current query, in page order, and backs the
     * last-page test and the selection sync. mealsList is refreshed from the shared instance only
     * on a count click.
     */
    private ArrayList<FoodModel> mealsList, fullList;
    private FoodListAdapter foodListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_food, container, false);
        ButterKnife.bind(this, view);
        progressBar.setVisibility(View.VISIBLE);
        // Fresh lists for each view, so a recreated view starts empty while the shared meals stay
        // in loggedFoodInstance.
        mealsList = new ArrayList<>();
        fullList = new ArrayList<>();
        // A view made again, on coming back from the meals list, starts over from the first page.
        index = 1;
        isLastPage = false;
        LinearLayoutManager linearMan = new LinearLayoutManager(getContext());
        setUpAdapter(linearMan);
        getAllFoods(index, searchString);
        if (!(searchString ==null) && !searchString.isEmpty()) {
            etSearch.setText(searchString);
            etSearch.requestFocus();
        }
        initScrollRecyclerView(linearMan);
        // The shared lists may already hold items from earlier visits, so the counters can start
        // above zero.
        updateCounter(loggedFoodInstance.getMealsList().size());
        updateScanCounter();
        updateCaloriesCounter();
        // Registered after the saved query is put back into the box, so restoring the text does
        // not trigger a second, debounced reload.
        initSearch();
        return view;
    }

    /**
     * With nothing selected the meals button is disabled and dimmed to alpha 0.2; otherwise it is
     * enabled at full alpha. E.g. 0 gives a disabled button showing "0", and 3 gives an enabled
     * one showing "3".
     */
    private void updateCounter(int counter) {
        if (counter > 0) {
            countLayout.setEnabled(true);
            countLayout.setAlpha(1);
        }
        else {
            countLayout.setEnabled(false);
            countLayout.setAlpha(.2f);
        }
        tvCounter.setText(String.valueOf(counter));
    }

    private void updateScanCounter() {
        scanCounterTv.setText(String.valueOf(loggedFoodInstance.getScanList().size()));
    }

    private void updateCaloriesCounter() {
        // Shows how many calorie entries are logged, not the sum of their calories.
        caloriesCounterTv.setText(String.valueOf(loggedFoodInstance.getCaloriesList().size()));
    }

    @OnClick(R.id.countLayout)
    public void onCountClick() {
        // Reads the shared meals list, which also holds meals chosen under another query or on a
        // page not loaded now. Navigation happens only when at least one food is added.
        mealsList = loggedFoodInstance.getMealsList();
        if (mealsList.size() > 0) {
            ((MainActivity) Objects.requireNonNull(requireActivity())).replaceFrag(new LoggedMealsFragment());
        }
    }

    @OnClick(R.id.caloriesCv)
    public void onCaloriesClick() {
        ((MainActivity) Objects.requireNonNull(requireActivity())).replaceFrag(new FoodCaloriesFragment());
    }

    @OnClick(R.id.scannercv)
    public void onScannerClick() {
        // With scans already logged, the scan screen opens with no new result. Otherwise the ZXing
        // scanner starts with ScannerActivity as the capture screen, and its result comes back
        // through onActivityResult.
        if (!loggedFoodInstance.getScanList().isEmpty()) {
            ((MainActivity) Objects.requireNonNull(requireActivity())).replaceFrag(ScanFoodFragment.Companion.newInstance(null));
        }
        else {
            IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
            integrator.setCaptureActivity(ScannerActivity.class);
            integrator.initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful scan is looked up; any other result code goes straight to super.
        if(resultCode== Activity.RESULT_OK){
            IntentResult intentResult=IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // The scanned text is used as the GTIN for the server lookup.
            searchByGtin(intentResult.getContents());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initSearch() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: search one second after the last keystroke
                timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so the reload is posted to
                        // the UI thread. It is skipped if the fragment is no longer attached.
                        if (getActivity() != null)
                            getActivity().runOnUiThread(() -> {
                                // Any change, clearing the box included, starts over from page 1
                                // with an empty list and paging re-enabled.
                                foodListAdapter.clear();
                                // s is read when the task runs, so it holds the box's text as it
                                // stands one second after the last edit.
                                searchString = s.toString();
                                fullList.clear();
                                index = 1;
                                isLastPage = false;
                                getAllFoods(index, searchString);
                            });
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initScrollRecyclerView(LinearLayoutManager linearLayoutManager) {
        // The listener asks for the next page only while isLoading and isLastPage are both false.
        // isLoading stays true until the response clears it, so only one page request is in
        // flight at a time. A page that fails moves the number back.
        rvFood.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request so the listener cannot fire a second load for the same
                // scroll.
                isLoading = true;
                index += 1;
                getAllFoods(index, searchString);
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Only takes effect on the next onCreateView or search; it does not reload by itself.
     */
    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    private void setUpAdapter(LinearLayoutManager linearLayoutManager) {
        this.rvFood.setLayoutManager(linearLayoutManager);
        // Runs when the adapter's selection changes. It mirrors the selection into the shared
        // meals list, where meals of foods not listed now stay, and refreshes the counter.
        foodListAdapter = new FoodListAdapter(getContext(), () -> {
            HashSet<Integer> listed = new HashSet<>();
            for (FoodModel food : fullList) listed.add(food.getId());
            ArrayList<FoodModel> meals = new ArrayList<>();
            // E.g. shared meals {A, B}, fullList {B, C} and adapter-added {C}: A is kept because
            // it is not listed, B is dropped because the adapter decides it, and C is appended.
            // The result is {A, C} with a counter of 2.
            for (FoodModel meal : loggedFoodInstance.getMealsList()) if (!listed.contains(meal.getId())) meals.add(meal);
            meals.addAll(foodListAdapter.getAddedFoods());
            loggedFoodInstance.setMealsList(meals);
            updateCounter(meals.size());
        });
        rvFood.setAdapter(foodListAdapter);
    }

    /**
     * Loads one page. A network error, a non-200 response or no connection each clear isLoading
     * and set the page number back one, so the next scroll retries the same page. The parameters
     * shadow the fields of the same names.
     */
    private void getAllFoods(int index, String searchString) {
        if (AppUtils.isNetworkConnected()) {
            // The query is trimmed before sending, and the page size comes from
            // Constants.PAGE_SIZE.
            ApiFactory.getApiService().getAllFoods(AppUtils.getApiLanguage(), Constants.PAGE_SIZE, index, searchString.trim()
                    , SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<PagingModel<FoodModel>>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            isLoading = false;
                            // FoodFragment.this.index is the field, while the bare index is the
                            // page that failed. E.g. a failed page 3 sets the field to 2.
                            FoodFragment.this.index = index - 1;
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNext(Response<ResponseModel<PagingModel<FoodModel>>> pagingModelResponse) {
                            // The spinner is hidden for any response, successful or not.
                            progressBar.setVisibility(View.GONE);
                            if (pagingModelResponse.code() == 200) {
                                isLoading = false;
                                // The new page goes into fullList before the marking loop, so the
                                // loop covers it. The loop rescans every loaded item on each page.
                                fullList.addAll(pagingModelResponse.body().getResult().getList());
                                // Mark foods that are already logged as added
                                for (FoodModel model1 : loggedFoodInstance.getMealsList()) {
                                    for (FoodModel model2 : fullList) {
                                        // Matches by id with equals and copies the mark only for
                                        // meals still flagged as added.
                                        if (model1.getId().equals(model2.getId()) && model1.isAdded()) {
                                            model2.setAdded(true);
                                        }
                                    }
                                }
                                foodListAdapter.addAll(pagingModelResponse.body().getResult().getList());
                                // Paging stops when the loaded count equals the server's total.
                                // E.g. a total of 45 loaded as 20, 20 and 5 stops after the third
                                // page, and the adapter is then told hide(true).
                                if (pagingModelResponse.body().getResult().getTotalRecords() == fullList.size()) {
                                    isLastPage = true;
                                    foodListAdapter.hide(true);
                                }
                            } else {
                                isLoading = false;
                                FoodFragment.this.index = index - 1;
                                try {
                                    // Reading the error body can throw IOException, which is only
                                    // logged.
                                    AppUtils.errorFromServer(pagingModelResponse.errorBody().bytes(), getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            isLoading = false;
            this.index = index - 1;
            AppUtils.showWifiError();
        }
    }

    /**
     * Looks up a scanned code. A result with a GTIN opens the scan screen with that result, and
     * one without a GTIN opens the calories screen through onCaloriesClick.
     */
    private void searchByGtin(String gtin) {
        if (AppUtils.isNetworkConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            ApiFactory.getApiService().searchByGtin(AppUtils.getApiLanguage(), gtin
                    , SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<FoodSearchModel>>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onNext(Response<ResponseModel<FoodSearchModel>> searchModelResponse) {
                            progressBar.setVisibility(View.GONE);
                            if (searchModelResponse.code() == 200) {
                                if (searchModelResponse.body().getResult().getGtin() != null)
                                    ((MainActivity) Objects.requireNonNull(requireActivity())).replaceFrag(ScanFoodFragment.Companion.newInstance(searchModelResponse.body().getResult()));
                                else {
                                    onCaloriesClick();
                                }
                            } else
                                try {
                                    AppUtils.errorFromServer(searchModelResponse.errorBody().bytes(), getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    });
        } else {
            AppUtils.showWifiError();
        }
    }

    private boolean isInList(FoodModel foodModel) {
        for (FoodModel model : mealsList) {
            if (model.getId() == foodModel.getId())
                return true;
        }
        return false;
    }
}
