/*
 * Confirms a submitted enquiry by showing the request_id extra from the launching intent and
 * reporting a screen view on each resume. On back it returns to MainActivity in a fresh task
 * instead of the previous screen.
 */
package com.priralio.vestigedeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priralio.vestigedeal.R;

public class EnquiryThankYouActivity extends AppCompatActivity {
    Toolbar toolbar;
    ImageView  logo;
    TextView title;
    TextView txv_order_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_thank_you);
        toolbar = (Toolbar) findViewById(R.id.tool_bar_enquirythankyou);
        setSupportActionBar(toolbar);
        title = (TextView) findViewById(R.id.main_title);
        title.setText("Enquiry Status");

        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // A missing request_id key shows as empty text because of the default, but the extras
        // bundle itself must be present.
        String REQUEST_ID = bundle.getString("request_id", "");

        txv_order_id = (TextView)findViewById(R.id.txv_order_id);
        txv_order_id.setText(REQUEST_ID);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Enquiry ThankYou Page");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        Intent intent = new Intent( EnquiryThankYouActivity.this,MainActivity.class);
        // super.onBackPressed has already finished this activity. These flags then clear the whole
        // task, so MainActivity becomes its only screen and back cannot return to the enquiry
        // flow.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }
}
