package com.lanbefen.moneypay.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.lanbefen.moneypay.Fragments.DthRechargeFragment;
import com.lanbefen.moneypay.Fragments.PostPaidRechargeFragment;
import com.lanbefen.moneypay.Fragments.PrepaidRechargeFragment;
import com.lanbefen.moneypay.R;

/**
 * Hosts the prepaid, postpaid and DTH recharge fragments, switched by tabs in one frame, like
 * UtilityActivity. The int extra "type" (0 prepaid, 1 postpaid, 2 DTH) picks the first tab.
 */
public class RechargeActivity extends AppCompatActivity {
    TabLayout tabLayout;
    Fragment fragment;
    TextView toolBarTitle;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        tabLayout = findViewById(R.id.rechargeTabLayout);
        toolBarTitle = findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Recharge");
        backBtn = findViewById(R.id.back_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        int type = getIntent().getIntExtra("type", 0);

        // Tab positions are the same numbers as the "type" extra.
        tabLayout.addTab(tabLayout.newTab().setText("Prepaid"), type == 0);
        tabLayout.addTab(tabLayout.newTab().setText("Postpaid"), type == 1);
        tabLayout.addTab(tabLayout.newTab().setText("DTH"), type == 2);

        // The listener is attached after the tabs, so the first fragment is shown here.
        showFragment(type);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A fresh fragment each time, so input in a previous tab is not kept.
     */
    void showFragment(int position) {
        switch (position) {
            case 1:
                fragment = new PostPaidRechargeFragment();
                break;
            case 2:
                fragment = new DthRechargeFragment();
                break;
            default:
                fragment = new PrepaidRechargeFragment();
                break;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rechargeFrameLayout, fragment);
        transaction.commit();
    }
}
