/*
 * Shows ProgramsModel entries as tastes with an image, name, calorie count and checkbox, and keeps
 * each model's selected flag in step with its checkbox. User toggles also go to a TasteInteractor
 * as setOrRemoveId with the checked state and the row's position. setList swaps in another list,
 * such as a filtered one, and rebinds every row.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.settings.interactors.TasteInteractor;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class TasteListAdapter
        extends RecyclerView.Adapter<TasteListAdapter.ViewHolder> {

    /**
     * Replaced by setList and must not be null, because getItemCount calls size on it.
     */
    private ArrayList<ProgramsModel> tasteList;
    private Context context;
    private TasteInteractor clickInteractor;

    /**
     * Constructor of Class
     */
    public TasteListAdapter(Context context,
                            ArrayList<ProgramsModel> tasteList,
                            TasteInteractor clickInteractor) {
        this.tasteList = tasteList;
        this.context = context;
        this.clickInteractor = clickInteractor;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_taste, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProgramsModel tasteModel = tasteList.get(position);
        holder.name.setText(tasteModel.getName());
        holder.name.setText(tasteModel.getName());
        // The calorie count is passed as text into the c_calories format string; for example, 250
        // becomes the argument "250".
        holder.calories.setText(String.format(context.getString(R.string.c_calories),
                String.valueOf(tasteModel.getCalories())));

        AppUtils.setImageFromURL(tasteModel.getImage(),
                holder.ivTasteImage, false);

        // Installed before setChecked so that, on a recycled holder, the state change does not run
        // the previous row's listener with that row's position. This listener only writes the
        // state back to the entry at this position in the current list.
        holder.chTaste.setOnCheckedChangeListener((button, isChecked) ->
                tasteList.get(position).setSelected(isChecked));

        holder.chTaste.setChecked(tasteModel.isSelected());
        // Attached after setChecked, so binding the stored state does not reach the interactor.
        // User taps send the bound position, not an id, and also update the model's flag.
        holder.chTaste.setOnCheckedChangeListener((button, isChecked) -> {
            tasteModel.setSelected(isChecked);
            clickInteractor.setOrRemoveId(isChecked, position);
        });
    }

    @Override
    public int getItemCount() {
        return tasteList.size();
    }

    /**
     * Set list
     * @param filter ArrayList<ProgramsModel>
     */
    public void setList(ArrayList<ProgramsModel> filter) {
        this.tasteList = filter;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivTasteImage)
        public ImageView ivTasteImage;
        @BindView(R.id.tvTasteName)
        public TextView name;
        @BindView(R.id.tvCalories)
        public TextView calories;
        @BindView(R.id.chTaste)
        public AppCompatCheckBox chTaste;

        /**
         * Constructor of Class
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
