/*
 * Shows a static screen by inflating the fragment_upi layout, with no fields, listeners or
 * arguments of its own.
 */
package com.lanbefen.moneypay.Fragments.MoneyTransferFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class UpiFragment extends Fragment {


    /**
     * This no-argument constructor is what the framework calls when it re-creates the fragment
     * after a configuration change, so it must stay public and empty.
     */
    public UpiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_upi, container, false);
    }
}
