/*
 * Callbacks a host implements to swap in a fragment or handle back navigation.
 */
package com.evbemex.lowcal.interfaces;

import androidx.fragment.app.Fragment;

public interface FloatingActionButtonIteractor {
    void replaceFragment(Fragment fragment);
    void replaceFragment(int viewId, int dataType);
    void onBackClick();
}
