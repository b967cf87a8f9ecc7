/*
 * Lists MedicationModel rows in a RecyclerView, followed by one extra row that holds a load-more
 * progress bar. getItemCount reports one row more than the list holds, and getItemViewType makes
 * that trailing row the LOADING type, so every other position equals its index in medicationList.
 * Callers append pages with add or addAll, empty the list with clear, and call hide to show or
 * hide the progress bar. Tapping a medication card passes its position to
 * AdapterItemClickInteractor.openDialog.
 */
package com.evbemex.lowcal.ui.main.activity_logs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.activity_logs.MedicationModel;
import com.evbemex.lowcal.ui.main.interactors.AdapterItemClickInteractor;

import java.util.ArrayList;
import java.util.List;

public class MedicationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM = 0;
    private static final int LOADING = 1;

    private boolean hideLoader = false;
    private ArrayList<MedicationModel> medicationList;
    private Context context;
    private AdapterItemClickInteractor adapterInteractor;

    public MedicationAdapter(Context context, AdapterItemClickInteractor adapterInteractor) {
        this.context = context;
        this.adapterInteractor = adapterInteractor;
        medicationList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case ITEM:
                view = inflater.inflate(R.layout.list_item_medication, parent, false);
                viewHolder = new ViewHolder(view);
                break;
            case LOADING:
                view = inflater.inflate(R.layout.list_item_loading, parent, false);
                viewHolder = new LoadingVH(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The row after the last medication is the load-more row.
        return (position == medicationList.size()) ? LOADING : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The trailing row has no model, so model is null there; only the ITEM branch uses it.
        MedicationModel model = position < medicationList.size() ? medicationList.get(position) : null;

        switch (getItemViewType(position)) {
            case ITEM:
                ViewHolder viewHolder = (ViewHolder) holder;

                viewHolder.tvMedicationName.setText(model.getName());
                viewHolder.tvDosage.setText(model.getDosageForm());

                // position equals the model's index in medicationList because the loading row is
                // always last.
                viewHolder.cvMedication.setOnClickListener(view -> adapterInteractor.openDialog(position));

                break;
            case LOADING:
                final LoadingVH loadingVH = (LoadingVH) holder;

                if (hideLoader) {
                    loadingVH.loadMoreProgress.setVisibility(View.GONE);
                } else {
                    loadingVH.loadMoreProgress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the loading row, so an empty list still shows one row, the progress bar.
        return medicationList.size() + 1;
    }

    public void add(MedicationModel item) {
        medicationList.add(item);
        // The new item takes the index the loading row had, and the loading row moves down by one.
        notifyItemInserted(medicationList.size() - 1);
    }

    public void addAll(List<MedicationModel> med) {
        for (MedicationModel model : med) {
            add(model);
        }
    }

    /**
     * Only stores the flag; the progress bar's visibility changes the next time the loading row is
     * bound.
     */
    public void hide(boolean hide) {
        hideLoader = hide;
    }

    public void clear() {
        medicationList.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvMedication)
        public CardView cvMedication;
        @BindView(R.id.tvMedicationName)
        public TextView tvMedicationName;
        @BindView(R.id.tvDosage)
        public TextView tvDosage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {
        @BindView(R.id.loadMoreProgress)
        public ProgressBar loadMoreProgress;

        public LoadingVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
