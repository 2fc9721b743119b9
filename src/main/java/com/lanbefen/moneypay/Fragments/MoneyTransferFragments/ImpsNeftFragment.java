/*
 * Shows a static screen by inflating the fragment_inps_neft layout; no fields, listeners or
 * arguments are read.
 */
package com.lanbefen.moneypay.Fragments.MoneyTransferFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class ImpsNeftFragment extends Fragment {


    public ImpsNeftFragment() {
        // Required empty public constructor
    }

    /**
     * The fragment manager adds the returned view to container itself, so the inflate call passes
     * false for attachToRoot; passing true would attach it a second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_inps_neft, container, false);
    }
}
