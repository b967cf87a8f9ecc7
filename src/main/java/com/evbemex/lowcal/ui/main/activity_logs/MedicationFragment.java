/*
 * Shows a searchable list of medications that is fetched from the API one page at a time, and
 * opens a detail dialog for a tapped row. onCreateView binds the views, creates the adapter and
 * requests page 1 with an empty search. After that, editing the search box restarts at page 1, and
 * scrolling near the end asks the pagination listener for the next page. The listener and the
 * response handler in getMedication share index, isLoading and isLastPage. Each page that arrives
 * is appended to both fullList and the adapter, which are cleared together, and openDialog looks
 * up the tapped position in fullList.
 */
package com.evbemex.lowcal.ui.main.activity_logs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.MedicationModel;
import com.evbemex.lowcal.network.models.activity_logs.PagingModel;
import com.evbemex.lowcal.ui.main.MainActivity;
import com.evbemex.lowcal.ui.main.activity_logs.adapters.MedicationAdapter;
import com.evbemex.lowcal.ui.main.dialogs.MedicationDialog;
import com.evbemex.lowcal.ui.main.interactors.AdapterItemClickInteractor;
import com.evbemex.lowcal.ui.main.interactors.PaginationScrollListener;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MedicationFragment extends Fragment implements AdapterItemClickInteractor {

    @BindView(R.id.rvMedication)
    public RecyclerView rvMedication;

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    /**
     * Page number of the latest request. It starts at 1, loadMoreItems raises it, and it is moved
     * back by one whenever that page cannot be loaded.
     */
    private int index = 1;

    private MedicationAdapter medicationAdapter;

    /**
     * Every item loaded so far for the current search. Its size is compared with the server's
     * total to detect the last page.
     */
    private ArrayList<MedicationModel> fullList;

    /**
     * Current search text. It is trimmed only when sent, so the stored value keeps any surrounding
     * spaces.
     */
    private String searchString = "";

    private boolean isLoading = false;

    /**
     * Set once fullList holds every record the server reports, which stops further page requests.
     * A new search clears it.
     */
    private boolean isLastPage = false;

    /**
     * Holds the page requests still running, so that a new search or destroying the view can drop
     * them before they reply.
     */
    private final CompositeSubscription medicationSubscriptions = new CompositeSubscription();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_medication, container, false);
        ButterKnife.bind(this, view);

        // Shown for the first page and hidden by whichever callback answers.
        progressBar.setVisibility(View.VISIBLE);
        fullList = new ArrayList<>();
        LinearLayoutManager verticalLayoutManagaer = new LinearLayoutManager(getContext());
        setUpAdapter(verticalLayoutManagaer);

        getMedication(index, searchString);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change, emptying the box included, starts over: both lists are cleared and
                // paging goes back to page 1.
                medicationAdapter.clear();
                searchString = s.toString();
                fullList.clear();
                index = 1;
                isLastPage = false;
                // An older request still running would otherwise append items from the previous
                // search to the freshly emptied lists. isLoading is reset because the dropped
                // request will never clear it.
                medicationSubscriptions.clear();
                isLoading = false;
                getMedication(index, searchString);
            }
        });

        rvMedication.addOnScrollListener(new PaginationScrollListener(verticalLayoutManagaer) {

            @Override
            protected void loadMoreItems() {
                // This flag is set before the page number changes so the scroll listener does not
                // ask for another page while this one is loading. The response clears it, and a
                // page that fails moves the number back.
                isLoading = true;
                index++;
                getMedication(index, searchString);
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


        return view;

    }

    private void setUpAdapter(LinearLayoutManager linearLayoutManager) {
        rvMedication.setLayoutManager(linearLayoutManager);
        medicationAdapter = new MedicationAdapter(getContext(), this);
        rvMedication.setAdapter(medicationAdapter);
    }

    /**
     * The parameters shadow the fields, so the callbacks write the field through
     * MedicationFragment.this.index. Each failure path sets the field to the requested page minus
     * one. Example: a scroll moves index from 2 to 3, page 3 fails, and the field returns to 2, so
     * the next scroll asks for page 3 again.
     */
    private void getMedication(int index, String searchString) {
        if (AppUtils.isNetworkConnected()) {

            // Runs the call on the io scheduler and delivers results on the main thread, because
            // the callbacks touch views. The page size comes from Constants.PAGE_SIZE.
            medicationSubscriptions.add(ApiFactory
                    .getApiService()
                    .getAllMedications(AppUtils.getApiLanguage(), Constants.PAGE_SIZE, index, searchString.trim())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<ResponseModel<PagingModel<MedicationModel>>>>() {


                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            progressBar.setVisibility(View.GONE);
                            isLoading = false;
                            MedicationFragment.this.index = index - 1;
                            try {
                                // Any exception raised while showing the message is ignored, so it
                                // does not escape the error callback.
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                            } catch (Exception w) {

                            }
                        }

                        @Override
                        public void onNext(Response<ResponseModel<PagingModel<MedicationModel>>> medicationModelResponse) {
                            progressBar.setVisibility(View.GONE);
                            if (medicationModelResponse.code() == 200) {
                                isLoading = false;
                                fullList.addAll(medicationModelResponse.body().getResult().getList());
                                medicationAdapter.addAll(medicationModelResponse.body().getResult().getList());
                                // The last page is detected by exact equality with the reported
                                // total. Example: with 45 records and pages of 20, the third page
                                // brings fullList to 45, which sets isLastPage and calls the
                                // adapter's hide with true.
                                if (medicationModelResponse.body().getResult().getTotalRecords() == fullList.size()) {
                                    isLastPage = true;
                                    medicationAdapter.hide(true);
                                }
                            } else {
                                isLoading = false;
                                // A non-200 reply rolls the page number back like a failure. The
                                // raw error body then goes to AppUtils.errorFromServer.
                                MedicationFragment.this.index = index - 1;

                                try {
                                    AppUtils.errorFromServer(medicationModelResponse.errorBody().bytes(), getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }));

        } else {
            // Offline: the request is never sent, so the page is rolled back and isLoading is
            // cleared here so that a later scroll can retry.
            isLoading = false;
            this.index = index - 1;
            AppUtils.showWifiError();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the running requests keeps their callbacks away from views the fragment no
        // longer has. isLoading is reset because the cancelled request cannot reset it.
        medicationSubscriptions.clear();
        isLoading = false;
    }

    @Override
    public void openDialog(int position) {
        // The position indexes fullList, so it must match the adapter row. The hosting activity is
        // cast to MainActivity, so it must be one.
        MedicationDialog medicationDialog = new MedicationDialog(requireContext(), fullList.get(position), (MainActivity) getActivity());
        medicationDialog.show();
    }
}
