/*
 * Shows the add-address screen by placing AccountAddAddressFragment in the layout's container,
 * passing it the launching intent's extras plus a profile flag.
 */
package com.priralio.vestigedeal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.fragment.AccountAddAddressFragment;

public class AddAddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity);
        Bundle arguments = getIntent().getExtras();
        AccountAddAddressFragment accountAddAddressFragment = new AccountAddAddressFragment();
        // getExtras() returns null when the intent has no extras, so callers must send at least
        // one extra.
        arguments.putString("is_profile","yes");
        accountAddAddressFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_cart,accountAddAddressFragment ,"addAddress"
                    ).commitAllowingStateLoss();
    }
}
