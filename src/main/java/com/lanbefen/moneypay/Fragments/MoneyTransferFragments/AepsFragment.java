/*
 * Shows a static screen by inflating a single layout; the fragment keeps no fields, reads no
 * arguments and sets no listeners.
 */
package com.lanbefen.moneypay.Fragments.MoneyTransferFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbefen.moneypay.R;

public class AepsFragment extends Fragment {

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and take no parameters.
     */
    public AepsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_aeps, container, false);
    }
}
