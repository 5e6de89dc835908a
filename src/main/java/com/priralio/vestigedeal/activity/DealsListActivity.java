/*
 * Shows the deals-list layout; all content and behaviour come from that layout.
 */
package com.priralio.vestigedeal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.priralio.vestigedeal.R;

public class DealsListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deals_list);
    }
}
