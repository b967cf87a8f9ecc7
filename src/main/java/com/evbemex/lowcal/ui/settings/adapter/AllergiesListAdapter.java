/*
 * Lists one category's entries as rows, each with a name and a checkbox. Each row's checkbox
 * starts from the entry's selected flag. Toggling it writes the new state back to the entry and
 * reports the entry id to the shared OnClickInteractor, so the interactor receives one call per
 * user toggle.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.settings.interactors.OnClickInteractor;

import java.util.ArrayList;

public class AllergiesListAdapter extends RecyclerView.Adapter<AllergiesListAdapter.ViewHolder> {

    private ArrayList<ProgramsModel> allergiesList;
    private OnClickInteractor clickInteractor;

    /**
     * The constructor is package-private, so only classes in this package, such as
     * AllergieTypeAdapter, create it. The list is held by reference, so selected flags change in
     * the caller's list.
     */
    AllergiesListAdapter(ArrayList<ProgramsModel> allergiesList, OnClickInteractor clickInteractor) {
        this.allergiesList = allergiesList;
        this.clickInteractor = clickInteractor;
    }

    @Override
    public AllergiesListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_daily_meals, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AllergiesListAdapter.ViewHolder holder, int position) {
        ProgramsModel model = allergiesList.get(position);
        holder.name.setText(model.getName());
        // Detach the listener of a recycled holder so it is not fired for the previous item
        holder.cbDailyMeals.setOnCheckedChangeListener(null);
        holder.cbDailyMeals.setChecked(model.isSelected());
        // The model's selected flag is kept in step with the interactor so a rebind shows the
        // current state.
        holder.cbDailyMeals.setOnCheckedChangeListener((compoundButton, b) -> {
            // Example: checking an entry calls setSelected(true) and then setOrRemoveId(true, its
            // id); unchecking it calls setOrRemoveId(false, the same id).
            model.setSelected(b);
            clickInteractor.setOrRemoveId(b, model.getId());
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given at construction.
        return allergiesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        public TextView name;

        @BindView(R.id.cbDailyMeals)
        public AppCompatCheckBox cbDailyMeals;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds tvName and cbDailyMeals through AllergiesListAdapter$ViewHolder_ViewBinding; a
            // row layout missing either id throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
