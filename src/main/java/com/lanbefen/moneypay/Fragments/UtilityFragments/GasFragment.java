/*
 * Shows a static screen by inflating the fragment_gas layout, holding no state and setting no
 * listeners.
 */
package com.lanbefen.moneypay.Fragments.UtilityFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class GasFragment extends Fragment {

    /**
     * The framework re-creates fragments through this constructor, so it must remain public and
     * take no arguments.
     */
    public GasFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas, container, false);
    }
}
