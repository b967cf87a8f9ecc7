/*
 * Shows ProgramsModel entries as named checkboxes in the daily-meals row layout. Each toggle is
 * reported to an OnClickInteractor as setOrRemoveId with the checked state and the model's id.
 * Initial states come from each model's selected flag, and the adapter itself never writes that
 * flag.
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

public class ReportsAdapter
        extends RecyclerView.Adapter<ReportsAdapter.ViewHolder> {

    private ArrayList<ProgramsModel> reportsList;
    private OnClickInteractor clickInteractor;

    /**
     * Constructor of Class
     */
    public ReportsAdapter(ArrayList<ProgramsModel> reportsList,
                          OnClickInteractor clickInteractor) {
        this.reportsList = reportsList;
        this.clickInteractor = clickInteractor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as DailyMealsAdapter. This holder binds only the name and the
        // checkbox, so the layout's reminder label keeps its layout-defined state.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_daily_meals, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProgramsModel programsModel = reportsList.get(position);
        holder.name.setText(programsModel.getName());
        // Removing the old listener first keeps setChecked on a recycled holder from reporting the
        // stored state as a user toggle.
        holder.cbDailyMeals.setOnCheckedChangeListener(null);
        holder.cbDailyMeals.setChecked(programsModel.isSelected());
        // Passing the model's id rather than the position ties the report to the entry, not to
        // where its row sits.
        holder.cbDailyMeals.
                setOnCheckedChangeListener((compoundButton, isChecked) ->
                        clickInteractor.setOrRemoveId(isChecked, programsModel.getId()));
    }

    @Override
    public int getItemCount() {
        return reportsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        public TextView name;
        @BindView(R.id.cbDailyMeals)
        public AppCompatCheckBox cbDailyMeals;

        /**
         * Constructor of Class
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
