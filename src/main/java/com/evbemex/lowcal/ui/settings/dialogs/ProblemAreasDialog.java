/*
 * Lets the user tick one or more body problem areas and sends their ids to a SettingsInteractor.
 * The constructor binds views, starts a request for the area list, picks the male or female
 * picture from the stored user data, then sizes and shows the dialog. When the response arrives on
 * the main thread, setProblems labels the four rows and stores each row's id. checkBoxesInit then
 * ticks the areas already selected and attaches the checkbox listeners. The problems list is the
 * shared state: rows add and remove their ids in it, and save sends it only when it is not empty.
 */
package com.evbemex.lowcal.ui.settings.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.network.ApiFactory;
import com.evbemex.lowcal.network.models.ResponseModel;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.ui.settings.SettingsOldActivity;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;
import com.evbemex.lowcal.utils.AppUtils;
import com.evbemex.lowcal.utils.SharePreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProblemAreasDialog extends Dialog {

    private Context _context;


    @BindView(R.id.rootView)
    public ConstraintLayout rootView;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * Ids of the ticked areas, in the order they were ticked. initDialog creates it before any row
     * can add to it.
     */
    private ArrayList<Integer> problems;

    @BindView(R.id.cbSaggyBreast)
    public CheckBox cbSaggyBreast;

    @BindView(R.id.cbBellyFat)
    public CheckBox cbBellyFat;

    @BindView(R.id.cbFlabbyArms)
    public CheckBox cbFlabbyArms;

    @BindView(R.id.cbThickLegs)
    public CheckBox cbThickLegs;

    @BindView(R.id.tvSaggyBreast)
    public TextView tvSaggyBreast;

    @BindView(R.id.tvFlabbyArms)
    public TextView tvFlabbyArms;

    @BindView(R.id.tvBellyFat)
    public TextView tvBellyFat;

    @BindView(R.id.tvThickLegs)
    public TextView tvThickLegs;

    @BindView(R.id.ivFemale)
    public ImageView ivFemale;

    @BindView(R.id.ivMale)
    public ImageView ivMale;

    private SettingsInteractor settingsInteractor;

    /**
     * Each holds the server id of one row, and stays 0 until setProblems sees that id in the
     * response.
     */
    private int SAGGY_BREAST;
    private int BELLY_FAT;
    private int FLABBY_ARMS;
    private int THICK_LEGS;

    private  ArrayList<ProgramsModel> selectedAreas;


    public ProblemAreasDialog(SettingsInteractor settingsInteractor, Context context, ArrayList<ProgramsModel> selectedAreas, String title) {
        super(context);
        _context = context;
        this.selectedAreas = selectedAreas;
        this.settingsInteractor = settingsInteractor;
        // initDialog ends by showing the dialog, so the new instance is visible once the
        // constructor returns.
        initDialog(title);
    }

    @OnClick(R.id.tvSave)
    public void onSaveClick() {
        if (problems != null) {
            // An empty selection keeps the dialog open and shows the prompt toast instead of
            // saving.
            if (!problems.isEmpty()){
                settingsInteractor.saveProblemAreas(problems);
                dismiss();
            }else {
                showToast();
            }
        } else {
            showToast();
        }
    }

    private void showToast() {
        Toast toast = Toast.makeText(_context, _context.getString(R.string.choose_problem_area), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @OnClick(R.id.ibRemove)
    public void onRemoveClick() {
        dismiss();
    }

    private void initDialog(String title) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_problem_areas_settings);
            ButterKnife.bind(this);
            problems = new ArrayList<>();
            tvTitle.setText(title);
            getProblemAreas();
            setMaleOrFemale();
            setDialogMargin();
    }

    private void setMaleOrFemale() {
        // Gender id 1 shows the male picture; any other id shows the female one.
        if (SharePreferencesUtils.getUserData().getGender().getId() == 1){
            ivMale.setVisibility(View.VISIBLE);
            ivFemale.setVisibility(View.GONE);
        }else {
            ivMale.setVisibility(View.GONE);
            ivFemale.setVisibility(View.VISIBLE);
        }
    }

    private void getProblemAreas() {
        Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>> subscriber = new Subscriber<Response<ResponseModel<ArrayList<ProgramsModel>>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failure is logged, shown as a toast, and the dialog is closed, because
                // checkBoxesInit never runs and the area ids stay unknown.
                Toast.makeText(_context, String.valueOf(e.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
                dismiss();
                Log.e("error", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(Response<ResponseModel<ArrayList<ProgramsModel>>> responseModelResponse) {
                // Only a 200 status counts as success, and body() is used as non-null in that
                // case. Other codes pass the error body's bytes and the activity to
                // AppUtils.errorFromServer. If reading those bytes fails, the error is only
                // printed.
                if (responseModelResponse.code() == 200) {
                    setProblems(responseModelResponse.body().getResult());
                } else {
                    try {
                        AppUtils.errorFromServer(Objects.requireNonNull(responseModelResponse.errorBody()).bytes(), (SettingsOldActivity)_context);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The request runs on the io scheduler and results arrive on the main thread, because the
        // handlers change views and show toasts.
        Observable<Response<ResponseModel<ArrayList<ProgramsModel>>>> observable = ApiFactory.getApiService()
                .getProblemAreas(AppUtils.getApiLanguage())
                .subscribeOn(Schedulers.io());

        observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void setProblems(ArrayList<ProgramsModel> result) {
        for (ProgramsModel model : result) {
            // Ids 1 to 4 are fixed to rows. For example, an entry with id 3 sets tvBellyFat's text
            // to its name and BELLY_FAT to 3. Any other id is logged and ignored. A row whose id
            // is missing from the response keeps its layout text and an id of 0.
            switch (model.getId()) {
                case 1:
                    tvFlabbyArms.setText(model.getName());
                    FLABBY_ARMS = model.getId();
                    break;
                case 2:
                    tvSaggyBreast.setText(model.getName());
                    SAGGY_BREAST = model.getId();
                    break;
                case 3:
                    tvBellyFat.setText(model.getName());
                    BELLY_FAT = model.getId();
                    break;
                case 4:
                    tvThickLegs.setText(model.getName());
                    THICK_LEGS = model.getId();
                    break;
                default:
                    Log.e("error", "out");
                    break;
            }
        }

        // Pre-ticking has to wait for the ids, because it compares against them.
        checkBoxesInit();
    }

    private void checkBoxesInit() {
        // Only entries flagged selected count, and an id that matches none of the four rows is
        // skipped.
        for (ProgramsModel programsModel : selectedAreas){
            if (programsModel.isSelected()){
                if (programsModel.getId() == FLABBY_ARMS){
                    addOrRemove(true, FLABBY_ARMS);
                    isChecked(cbFlabbyArms, tvFlabbyArms);
                } else if (programsModel.getId() == SAGGY_BREAST){
                    addOrRemove(true, SAGGY_BREAST);
                    isChecked(cbSaggyBreast, tvSaggyBreast);
                } else if (programsModel.getId() == BELLY_FAT){
                    addOrRemove(true, BELLY_FAT);
                    isChecked(cbBellyFat, tvBellyFat);
                } else if (programsModel.getId() == THICK_LEGS){
                    addOrRemove(true, THICK_LEGS);
                    isChecked(cbThickLegs, tvThickLegs);
                }
            }
        }

        // Listeners are attached after the pre-ticking above. That way setChecked(true) there adds
        // each id once, through the explicit addOrRemove call, and not a second time through a
        // listener. The listeners are also absent until the response arrives, so toggling a box
        // before then changes nothing in problems.
        cbFlabbyArms.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addOrRemove(isChecked, FLABBY_ARMS);
            if (isChecked) {
                tvFlabbyArms.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the label but keeps its space, so the layout does not shift as
                // boxes are toggled.
                tvFlabbyArms.setVisibility(View.INVISIBLE);
            }
        });

        cbSaggyBreast.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addOrRemove(isChecked, SAGGY_BREAST);
            if (isChecked) {
                tvSaggyBreast.setVisibility(View.VISIBLE);
            } else {
                tvSaggyBreast.setVisibility(View.INVISIBLE);
            }
        });

        cbBellyFat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addOrRemove(isChecked, BELLY_FAT);
            if (isChecked) {
                tvBellyFat.setVisibility(View.VISIBLE);
            } else {
                tvBellyFat.setVisibility(View.INVISIBLE);
            }
        });

        cbThickLegs.setOnCheckedChangeListener((buttonView, isChecked) -> {
            addOrRemove(isChecked, THICK_LEGS);
            if (isChecked) {
                tvThickLegs.setVisibility(View.VISIBLE);
            } else {
                tvThickLegs.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Ticks the box and shows its label directly; during pre-ticking no change listener is set
     * yet, so nothing else fires.
     */
    private void isChecked(CheckBox editText, TextView tvName) {
        editText.setChecked(true);
        tvName.setVisibility(View.VISIBLE);
    }

    /**
     * Adding appends the id. Removing scans for entries equal to it, unboxing each Integer for the
     * comparison; for example, removing 3 from [1, 3] gives [1].
     */
    private void addOrRemove(boolean isAdd, int item) {
        if (isAdd) {
            problems.add(item);
        } else {
            for (int i = 0; i < problems.size(); i++) {
                if (problems.get(i) == item) {
                    problems.remove(i);
                }
            }
        }
    }

    private void setDialogMargin() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((SettingsOldActivity) _context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 90% of the screen, so 1080 px becomes 972 px. Height wraps the content, and the
        // root sits at the top.
        int width = (int) (metrics.widthPixels * 0.9f);
        // rootView's parent must be a FrameLayout for this cast to succeed.
        FrameLayout.LayoutParams myParms = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        myParms.width = width;
        myParms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        myParms.gravity = Gravity.TOP;
        show();
        Window window = getWindow();
        rootView.setLayoutParams(myParms);
        // A transparent window background leaves only the layout's own background visible.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
