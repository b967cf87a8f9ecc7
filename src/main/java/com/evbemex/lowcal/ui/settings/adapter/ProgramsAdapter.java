/*
 * Shows ProgramsModel rows as switches labelled with the program name and reports switching to a
 * ProblemsInteractor through setProblem. Turning a switch on sends that program's id; turning one
 * off sends 0. The adapter changes neither other switches nor the models' selected flags, so the
 * caller decides what the list shows next.
 */
package com.evbemex.lowcal.ui.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.settings.interactors.ProblemsInteractor;

import java.util.ArrayList;

public class ProgramsAdapter
        extends RecyclerView.Adapter<ProgramsAdapter.ViewHolder> {

    private ArrayList<ProgramsModel> programsList;
    private ProblemsInteractor interactor;
    private boolean isProgram;

    /**
     * Constructor of class
     *
     * @param interactor receives the id of the switched-on program, or 0
     * @param programs   programs to show
     * @param isProgram  stored flag
     */
    public ProgramsAdapter(ProblemsInteractor interactor,
                           ArrayList<ProgramsModel> programs,
                           boolean isProgram) {
        this.programsList = programs;
        this.interactor = interactor;
        this.isProgram = isProgram;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_programs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProgramsModel programs = programsList.get(position);
        holder.scPrograms.setText(programs.getName());
        // Clearing the listener before setChecked keeps binding a recycled holder from calling
        // setProblem for the stored state.
        holder.scPrograms.setOnCheckedChangeListener(null);
        holder.scPrograms.setChecked(programs.isSelected());
        // For example, switching on a program with id 7 calls setProblem(7), and switching it off
        // again calls setProblem(0).
        holder.scPrograms.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                interactor.setProblem(programs.getId());
            } else {
                interactor.setProblem(0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return programsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.scPrograms)
        public SwitchCompat scPrograms;

        /**
         * Constructor of Class
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
