/*
 * Shows a static screen by inflating the fragment_water layout, keeping no fields and setting no
 * listeners.
 */
package com.lanbefen.moneypay.Fragments.UtilityFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class WaterFragment extends Fragment {

    /**
     * Fragments are re-created by the framework through this constructor, so it must stay public
     * and take no arguments.
     */
    public WaterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_water, container, false);
    }
}
