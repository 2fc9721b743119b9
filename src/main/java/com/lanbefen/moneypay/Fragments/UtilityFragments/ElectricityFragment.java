/*
 * Shows a static screen by inflating the fragment_electricity layout; the fragment holds no state
 * and wires no behaviour.
 */
package com.lanbefen.moneypay.Fragments.UtilityFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class ElectricityFragment extends Fragment {

    public ElectricityFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // container is used only to build the root's layout params; with false the view comes back
        // unattached for the fragment manager to add.
        return inflater.inflate(R.layout.fragment_electricity, container, false);
    }

}
