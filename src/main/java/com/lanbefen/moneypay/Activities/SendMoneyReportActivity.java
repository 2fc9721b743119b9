package com.lanbefen.moneypay.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.moneypay.Adapters.SendMoneyAdapter;
import com.lanbefen.moneypay.R;

/**
 * Lists the send-money report. The adapter is given only a context, so whatever rows it shows come
 * from the adapter itself.
 */
public class SendMoneyReportActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    //toolbar
    TextView toolBarTitle;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money_report);

        recyclerView = findViewById(R.id.send_money_recycler);

        /* Toolbar */
        toolBarTitle = (TextView)findViewById(R.id.toolbarTitle);
        toolBarTitle.setText("Send Money Report");

        backBtn = (ImageView)findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        /* Recycler view for Send money report */
        SendMoneyAdapter sendMoneyAdapter = new SendMoneyAdapter(SendMoneyReportActivity.this);
        // The RecyclerView needs a layout manager before it lays out any rows; this one gives a
        // vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(sendMoneyAdapter);

    }
}
