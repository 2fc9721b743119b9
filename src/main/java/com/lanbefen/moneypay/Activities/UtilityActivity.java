/*
 * Shows a tabbed screen of four utility categories (electricity, gas, water and landline) and
 * swaps the matching fragment into one frame when a tab is chosen. onCreate builds the tabs,
 * places the electricity fragment directly, and only then attaches the tab listener.
 */
package com.lanbefen.moneypay.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lanbefen.moneypay.Fragments.UtilityFragments.ElectricityFragment;
import com.lanbefen.moneypay.Fragments.UtilityFragments.GasFragment;
import com.lanbefen.moneypay.Fragments.UtilityFragments.LandLineFragment;
import com.lanbefen.moneypay.Fragments.UtilityFragments.WaterFragment;
import com.lanbefen.moneypay.R;

public class UtilityActivity extends AppCompatActivity {
    TabLayout tabLayout;
    Fragment fragment;
    FrameLayout frameLayout;
    TextView toolBarTitle;
    ImageView backBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility);

        tabLayout=findViewById(R.id.utilityTabLayout);
        frameLayout=findViewById(R.id.utilityFrameLayout);
        toolBarTitle=findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Utilities");
        backBtn=findViewById(R.id.back_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Tabs are added in this order, and onTabSelected maps positions 0 to 3 to fragments in
        // the same order, so reordering the tabs here means changing the switch as well.
        TabLayout.Tab elecTab=tabLayout.newTab();
        elecTab.setText("Electricity");
        elecTab.setIcon(R.drawable.idea);
        tabLayout.addTab(elecTab);

        TabLayout.Tab gasTab=tabLayout.newTab();
        gasTab.setText("Gas");
        gasTab.setIcon(R.drawable.acount_icon);
        tabLayout.addTab(gasTab);

        TabLayout.Tab waterTab=tabLayout.newTab();
        waterTab.setText("Water");
        waterTab.setIcon(R.drawable.acount_icon);
        tabLayout.addTab(waterTab);

        TabLayout.Tab landlineTab=tabLayout.newTab();
        landlineTab.setText("Landline");
        landlineTab.setIcon(R.drawable.acount_icon);
        tabLayout.addTab(landlineTab);

        // The first added tab becomes selected as it is added, before the listener exists, so the
        // starting fragment has to be placed here by hand.
        fragment = new ElectricityFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.utilityFrameLayout, fragment).commit();

        // Every selection builds a fresh fragment and replaces whatever the frame holds, so input
        // on a tab is not kept when switching away and back. Reselecting the current tab does
        // nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    case 0:
                        fragment = new ElectricityFragment();
                        break;
                    case 1:
                        fragment = new GasFragment();
                        break;
                    case 2:
                        fragment = new WaterFragment();
                        break;
                    case 3:
                        fragment = new LandLineFragment();
                        break;
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.utilityFrameLayout, fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
