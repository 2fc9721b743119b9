/*
 * Supplies one commission page per tab to a view pager. The tab count is fixed in the constructor,
 * and each page receives its index and service id as string arguments.
 */
package com.lanbefen.moneypay.Adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanbefen.moneypay.Fragments.CommissionFragment;

import java.util.List;

public class CommissionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getCount returns this value, so serviceIdList must hold at least this many entries, because
     * getItem reads the list by position.
     */
    int mNumOfTabs;
    Context activity;
    List<String> serviceIdList;
    public CommissionPagerAdapter(@NonNull FragmentManager fm, int NumOfTabs, Context activity, List<String> serviceIdList) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.activity = activity;
        this.serviceIdList = serviceIdList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Example: position 2 gives "position" = "2" and "service_id" = the third entry in the
        // list.
        Bundle bundle = new Bundle();
        bundle.putString("position", String.valueOf(position));
        bundle.putString("service_id", serviceIdList.get(position));

        CommissionFragment commissionFragment = new CommissionFragment(activity);
        commissionFragment.setArguments(bundle);
        return commissionFragment;

    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
