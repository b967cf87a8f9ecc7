/*
 * Shows a list of allergy categories, each row holding a title and a nested RecyclerView. Binding
 * a row sets the category name and gives its inner list a fresh AllergiesListAdapter over that
 * category's entries. Every inner adapter reports checkbox changes to the single OnClickInteractor
 * passed in here, so one interactor collects selections from all categories.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.settings.AllergiesModel;
import com.evbemex.lowcal.ui.settings.interactors.OnClickInteractor;

import java.util.ArrayList;

public class AllergieTypeAdapter extends RecyclerView.Adapter<AllergieTypeAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AllergiesModel> allergiesList;
    private OnClickInteractor clickInteractor;
    /**
     * Holds only the inner adapter created by the latest bind; earlier rows keep their own
     * adapters through their RecyclerViews.
     */
    private AllergiesListAdapter adapter;

    public AllergieTypeAdapter(Context context, ArrayList<AllergiesModel> allergiesList, OnClickInteractor clickInteractor) {
        this.context = context;
        this.allergiesList = allergiesList;
        this.clickInteractor = clickInteractor;
    }

    @Override
    public AllergieTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_allergies, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AllergieTypeAdapter.ViewHolder holder, int position) {
        // position ranges from 0 to getItemCount() - 1.
        AllergiesModel allergiesModel = allergiesList.get(position);
        holder.tvAllergiesTitle.setText(allergiesModel.getName());
        // A recycled row gets a new layout manager and a new adapter each time, which replaces the
        // inner list of the category it showed before.
        setAdapter(allergiesModel.getAllergies(), holder.rvAllergies);
    }

    @Override
    public int getItemCount() {
        // allergiesList must be non-null here; an empty list shows no rows.
        return allergiesList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAllergiesTitle)
        public TextView tvAllergiesTitle;

        @BindView(R.id.rvAllergies)
        public RecyclerView rvAllergies;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through AllergieTypeAdapter$ViewHolder_ViewBinding, which
            // throws if the inflated row lacks either id.
            ButterKnife.bind(this, itemView);
        }
    }

    private void setAdapter(ArrayList<ProgramsModel> allergies, RecyclerView rvAllergies) {
        rvAllergies.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllergiesListAdapter(allergies, clickInteractor);
        rvAllergies.setAdapter(adapter);

    }
}
