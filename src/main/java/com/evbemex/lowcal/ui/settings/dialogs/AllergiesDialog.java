/*
 * Shows a dialog of allergy groups, tracks which allergy ids the user has ticked, and passes that
 * id list to a SettingsInteractor when Save is tapped. The constructor runs initDialog, which
 * inflates the layout, binds views, sizes and shows the window, and then seeds selectedAllergies
 * from items already marked selected before it attaches the adapter. The adapter reports toggles
 * through setOrRemoveId, the one OnClickInteractor method here with a body. selectedAllergies is
 * therefore the state shared between the list and the save path.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.application.LowCalApplication;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.network.models.settings.AllergiesModel;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.adapter.AllergieTypeAdapter;
import com.evbemex.lowcal.ui.settings.interactors.OnClickInteractor;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;

import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public class AllergiesDialog extends Dialog implements OnClickInteractor {

    @BindView(R.id.rootView) public ConstraintLayout rootView;
    @BindView(R.id.tvTitle) public TextView tvTitle;
    @BindView(R.id.rvAllergiesType) public RecyclerView rvAllergiesType;

    private SettingsInteractor settingsInteractor;
    private Context context;
    /**
     * Holds the ids of ticked allergies. It is created in initDialog before setCheckedID or the
     * adapter can touch it, and it is handed over as is on Save.
     */
    private ArrayList<Integer> selectedAllergies;
    /**
     * The getAllergies lists of these groups supply both the initial ticks and the adapter's rows.
     */
    private ArrayList<AllergiesModel> allergiesList;


    public AllergiesDialog(Context context, SettingsInteractor settingsInteractor, ArrayList<AllergiesModel> allergiesList){
        super(context);
        this.context = context;
        this.settingsInteractor = settingsInteractor;
        this.allergiesList = allergiesList;
        initDialog();
    }

    @OnClick(R.id.ibRemove) public void onCancelClick(){
        dismiss();
    }

    /**
     * Passes selectedAllergies itself to the interactor and closes; Cancel closes without this
     * call, so its toggles are dropped.
     */
    @OnClick(R.id.tvSave) public void onSaveClick(){
        settingsInteractor.saveAllergies(selectedAllergies);
        dismiss();
    }

    private void initDialog(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_allergies);

        // Binding must come after setContentView because tvTitle, rootView and rvAllergiesType are
        // read right below.
        ButterKnife.bind(this);

        // Created before initRecyclerViews runs, because setCheckedID adds to it.
        selectedAllergies = new ArrayList<>();
        tvTitle.setText(R.string.food_allergies);
        setDialogMargin();

        initRecyclerViews();
    }

    private void initRecyclerViews(){
        // Seeding runs before the adapter is set. For example, two selected items with ids 3 and 7
        // make the list [3, 7] before any tap.
        setCheckedID();

        rvAllergiesType.setLayoutManager(new LinearLayoutManager(LowCalApplication.getAppContext()));
        AllergieTypeAdapter adapter = new AllergieTypeAdapter(context, allergiesList, this);
        rvAllergiesType.setAdapter(adapter);
    }

    // Collects the ids of allergies that are already selected
    private void setCheckedID(){
        for (AllergiesModel allergiesModel : allergiesList) {
            for (ProgramsModel programsModel : allergiesModel.getAllergies()) {
                if (programsModel.isSelected())
                    setOrRemoveId(true, programsModel.getId());
            }

        }
    }

    // Sizes the dialog to 90% of the screen width, aligned to the top
    private void setDialogMargin() {
        // context must be a SettingsOldActivity, or the cast on the next line throws
        // ClassCastException.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((SettingsOldActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // For example, a screen 1080 pixels wide gives a width of 972.
        int width = (int) (displaymetrics.widthPixels * 0.9f);
        // This cast assumes rootView's parent gives it FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;

        // show is called here, during construction, so the dialog is already visible when the
        // constructor returns.
        show();
        Window window = getWindow();
        rootView.setLayoutParams(params);

        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Left empty, because this dialog reacts only to setOrRemoveId.
     */
    @Override
    public void onClick(String cookingTime, String eatingTime, int position) {

    }

    @Override
    public void setDailyMeals(boolean isCheck, int id) {

    }

    @Override
    public void setOrRemoveId(boolean isCheck, int id) {
        // A tick appends the id even if it is already present. An untick scans for entries equal
        // to id; == unboxes the Integer, so values are compared, and remove(i) uses the index
        // overload.
        if (isCheck)
            selectedAllergies.add(id);
        else
            for (int i = 0; i < selectedAllergies.size(); i++) {
               if (selectedAllergies.get(i) == id)
                   selectedAllergies.remove(i);
            }
    }
}
