/*
 * Only inflates the plans layout; it binds no views and loads no data.
 */
package com.lanbefen.moneypay.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.R;

public class ViewPlansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_plans);

    }
}
