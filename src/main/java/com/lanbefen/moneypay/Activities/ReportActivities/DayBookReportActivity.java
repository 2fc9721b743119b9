/*
 * Shows the day book report screen by inflating its layout; the activity binds no views, listeners
 * or requests of its own.
 */
package com.lanbefen.moneypay.Activities.ReportActivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbefen.moneypay.R;

public class DayBookReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_book_report);
    }
}
