/*
 * Shows a static screen by inflating the fragment_landline layout; no state, arguments or
 * listeners are involved.
 */
package com.lanbefen.moneypay.Fragments.UtilityFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class LandLineFragment extends Fragment {

    public LandLineFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // container only supplies layout params here, and false leaves attaching the returned view
        // to the fragment manager.
        return inflater.inflate(R.layout.fragment_landline, container, false);
    }
}
