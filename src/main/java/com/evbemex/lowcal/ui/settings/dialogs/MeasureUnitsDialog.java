/*
 * Shows a list of measurement units and sends the chosen unit id to a SettingsInteractor. The
 * constructor records the unit already marked selected, builds the layout, sizes the dialog and
 * shows it, so callers need not call show(). The list goes to ProgramsAdapter with this dialog as
 * its ProblemsInteractor. setProblem records a pick by changing measureID and the selected flags,
 * then rebuilds the adapter. Save only goes through when a network connection is present.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.adapter.ProgramsAdapter;
import com.evbemex.lowcal.ui.settings.interactors.ProblemsInteractor;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;
import com.evbemex.lowcal.utils.AppUtils;

import java.util.ArrayList;

public class MeasureUnitsDialog extends Dialog implements ProblemsInteractor {

    private Context _context;
    /**
     * Starts as the unit marked selected, or 0 if none is, until setProblem runs. Save sends
     * whatever value it holds.
     */
    private int measureID;

    @BindView(R.id.rootView)
    ConstraintLayout rootView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    RecyclerView recyclerView;

    private SettingsInteractor settingsInteractor;

    private ArrayList<ProgramsModel> unitsList;


    public MeasureUnitsDialog(Context context, SettingsInteractor settingsInteractor, ArrayList<ProgramsModel> unitsList) {
        super(context);
        _context = context;
        this.unitsList = unitsList;
        this.settingsInteractor = settingsInteractor;
        // If several units are marked selected, the last one wins: ids 1 (selected) and 2
        // (selected) leave measureID at 2.
        for (ProgramsModel unit : unitsList) {
            if (unit.isSelected()) measureID = unit.getId();
        }
        initDialog();
    }

    @OnClick(R.id.tvSave)
    public void onSaveClick() {
        if (AppUtils.isNetworkConnected()) {
            settingsInteractor.saveMeasurementUnits(measureID);
            dismiss();
        } else {
            Toast.makeText(_context, _context.getString(R.string.wifi_you_are_offline), Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick(R.id.ibRemove)
    public void onRemoveClick() {
        dismiss();
    }

    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_measure_units);
        ButterKnife.bind(this);
        // recyclerView has no BindView annotation, so it is looked up by hand after the bind.
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle.setText(R.string.measurements_units);
        setDialogMargin();
        fillList();
    }

    private void fillList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(LowCalApplication.getAppContext()));
        ProgramsAdapter programsAdapter = new ProgramsAdapter(this, unitsList, true);
        recyclerView.setAdapter(programsAdapter);
    }

    private void setDialogMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((SettingsOldActivity) _context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The dialog takes 90% of the screen width; for example, 1080 px gives 972 px.
        int width = (int) (metrics.widthPixels * 0.9f);
        FrameLayout.LayoutParams myParms = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        myParms.width = width;
        myParms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        myParms.gravity = Gravity.TOP;
        show();
        Window window = getWindow();
        rootView.setLayoutParams(myParms);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void setProblem(int id) {
        measureID = id;
        // Only the matching unit ends up selected. An id that matches none clears every flag but
        // is still saved as measureID. The caller's list is changed in place, since the
        // constructor kept its reference.
        for (int i = 0; i < unitsList.size(); i++) {
            if (unitsList.get(i).getId() == id) {
                unitsList.get(i).setSelected(true);
            } else {
                unitsList.get(i).setSelected(false);
            }
        }

        // A new adapter is built so the list redraws with the updated flags.
        fillList();
    }
}
