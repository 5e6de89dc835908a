/*
 * Shows a fixed contact screen. Its toolbar becomes the action bar, with a back arrow that calls
 * the activity's back handling. The email and phone lines are filled with bold labels. onResume
 * reports the screen name for tracking.
 */
package com.priralio.vestigedeal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priralio.vestigedeal.R;
import com.priralio.vestigedeal.activity.MyApplication;

public class ContactUs extends Fragment{
    Toolbar toolbar;
    TextView main_title, txt_email, txt_phone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= inflater.inflate(R.layout.fragment_contact_us,container,false);
        toolbar = (Toolbar) rootView.findViewById(R.id.tool_bar_contactUs);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        main_title = (TextView) rootView.findViewById(R.id.main_title);
        main_title.setText("Contact Us");
        txt_email = (TextView) rootView.findViewById(R.id.txt_email);
        // Html.fromHtml parses the markup so that only the label appears bold and the value
        // follows as plain text.
        txt_email.setText(Html.fromHtml("<b>Email : </b> support@shop.example"));
        txt_phone =(TextView) rootView. findViewById(R.id.txt_phone);
        txt_phone.setText(Html.fromHtml("<b>Phone : </b> 000-00000000"));
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking runs on every resume, not only when the view is first created.
        MyApplication.getInstance().trackScreenView("Contact Us Page");
    }
}
