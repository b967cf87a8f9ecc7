package com.evbemex.lowcal.ui.main.wifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evbemex.lowcal.R;

/**
 * Full-screen "you are offline" notice; a tap anywhere goes to the listener.
 */
public class WifiErrorFragment extends Fragment {

    /**
     * Static like the other screens' interactors, so a fragment the system re-creates keeps it.
     */
    private static WifiInteractionListener listener;

    public WifiErrorFragment() {
    }

    public WifiErrorFragment(WifiInteractionListener listener) {
        WifiErrorFragment.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_error, container, false);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAnyWhereClicked();
            }
        });
        return view;
    }
}
