/*
 * Loads the user's grocery list from the API each time the screen resumes and shows it as one text
 * row per food. The request runs on the io scheduler, and its result reaches the main thread,
 * where it toggles the progress bar and empty text and sets a new adapter. onPause clears the
 * CompositeSubscription, so a result still pending when the user leaves never touches the views.
 * Offline, a network error is shown and no request is made. Server errors are passed to
 * AppUtils.errorFromServer.
 */
package com.evbemex.lowcal.ui.main.meal_planner;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.activity_logs.FoodModel;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The grocery list of the user's meal plan, one line per food with its measure. Export opens the
 * export screen; close goes back.
 */
public class GroceryFragment extends Fragment {

    /**
     * Set in onCreateView and used by the request callbacks, which run only between onResume and
     * onPause.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView tvEmpty;
    /**
     * Holds the running request. clear() unsubscribes it but leaves the composite usable for the
     * next resume.
     */
    private final CompositeSubscription subscription = new CompositeSubscription();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_grocery, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        progressBar = v.findViewById(R.id.progressBar);
        tvEmpty = v.findViewById(R.id.tvEmpty);
        // Close hands the back press to the host activity.
        v.findViewById(R.id.closeIv).setOnClickListener(view -> requireActivity().onBackPressed());
        v.findViewById(R.id.tvExport).setOnClickListener(view -> startActivity(new Intent(getContext(), ExportGroceryActivity.class)));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again after returning from the export
        // screen.
        getGrocery();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending request so its callbacks cannot update views after the fragment is
        // paused.
        subscription.clear();
    }

    private void getGrocery() {
        // When offline, the progress bar is never shown and the current list and empty text stay
        // as they are.
        if (!AppUtils.isNetworkConnected()) {
            AppUtils.showWifiError();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The network call runs on the io scheduler, and the results are delivered on the main
        // thread, where the views are changed.
        subscription.add(ApiFactory.getApiService()
                .getGrocery(AppUtils.getApiLanguage(), SharePreferencesUtils.getAccessToken(), AppUtils.getDeviceToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<ResponseModel<ArrayList<FoodModel>>>>() {
                    // Left empty because onNext and onError already handle every outcome.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport or parsing error, the progress bar is hidden and the
                        // empty text is shown, while the list keeps whatever it showed before.
                        progressBar.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Response<ResponseModel<ArrayList<FoodModel>>> response) {
                        progressBar.setVisibility(View.GONE);
                        // Only 200 counts as success. Any other code, such as 401, sends the error
                        // body bytes to AppUtils.errorFromServer and leaves the empty text as it
                        // was.
                        if (response.code() == 200) {
                            ArrayList<FoodModel> foods = response.body().getResult();
                            // A null or empty result shows the empty text. A null list is also
                            // replaced with an empty one, so the adapter never holds null.
                            tvEmpty.setVisibility(foods == null || foods.isEmpty() ? View.VISIBLE : View.GONE);
                            // Each successful load sets a new layout manager and adapter instead
                            // of updating the old ones.
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            recyclerView.setAdapter(new GroceryAdapter(foods == null ? new ArrayList<>() : foods));
                        } else {
                            try {
                                // Reading the error body can fail with IOException, which is only
                                // logged.
                                AppUtils.errorFromServer(response.errorBody().bytes(), getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * Rows reuse the ingredient line: "- name measure".
     */
    private static class GroceryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The list passed in by getGrocery, which is never null because null is replaced first.
         */
        private final ArrayList<FoodModel> foods;

        GroceryAdapter(ArrayList<FoodModel> foods) {
            this.foods = foods;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // text view is found again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_ingredients, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FoodModel food = foods.get(position);
            // The measure is added only when present. For example, "Rice" with "200 g" gives "Rice
            // 200 g", and with a null measure just "Rice". The result is then placed into the
            // dash_ingredients string.
            String line = food.getMeasure() == null ? food.getName() : food.getName() + " " + food.getMeasure();
            ((TextView) holder.itemView.findViewById(R.id.tvIngredients))
                    .setText(holder.itemView.getContext().getString(R.string.dash_ingredients, line));
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, so it changes only when a new adapter is
            // set.
            return foods.size();
        }
    }
}
