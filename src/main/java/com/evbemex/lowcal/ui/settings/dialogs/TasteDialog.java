package com.evbemex.lowcal.ui.settings.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.evbemex.lowcal.R;
import com.evbemex.lowcal.base.ViewPagerAdapter;
import com.evbemex.lowcal.network.models.landing.ProgramsModel;
import com.evbemex.lowcal.notifiers.NotifyEvent;
import com.evbemex.lowcal.ui.settings.fragment.FindTasteFragment;
import com.evbemex.lowcal.ui.settings.fragment.MyTastesFragment;
import com.evbemex.lowcal.ui.settings.interactors.SettingsInteractor;
import com.evbemex.lowcal.ui.settings.interactors.TasteDialogInteractor;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Two tabs, the user's tastes and all tastes, filtered by the search text. The tabs report their
 * lists with the selection flags; save sends the ids of every selected taste to the settings
 * interactor.
 */
public class TasteDialog extends DialogFragment implements TasteDialogInteractor {

    /**
     * Static like the other settings dialogs, so every instance uses the latest newInstance call.
     */
    private static SettingsInteractor settingsInteractor;
    /**
     * Taste id to its latest selection flag, from whichever tab reported it last.
     */
    private final Map<Integer, Boolean> selection = new LinkedHashMap<>();

    public TasteDialog() {
    }

    public static TasteDialog newInstance(SettingsInteractor interactor) {
        settingsInteractor = interactor;
        return new TasteDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_taste, container, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(MyTastesFragment.instantiate(this), getString(R.string.my_tastes));
        adapter.addFragment(FindTasteFragment.instantiate(this), getString(R.string.find_tastes));
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        // The tab lists filter themselves on this event.
        ((EditText) view.findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(new NotifyEvent(s.toString()));
            }
        });
        view.findViewById(R.id.ibRemove).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tvSave).setOnClickListener(v -> {
            ArrayList<Integer> ids = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> entry : selection.entrySet()) {
                if (entry.getValue()) ids.add(entry.getKey());
            }
            settingsInteractor.saveTastes(ids);
            dismiss();
        });
        return view;
    }

    /**
     * The all-tastes tab may report before its list has loaded, with null.
     */
    @Override
    public void setTastes(ArrayList<ProgramsModel> tastes) {
        if (tastes == null) return;
        for (ProgramsModel taste : tastes) {
            selection.put(taste.getId(), taste.isSelected());
        }
    }
}
