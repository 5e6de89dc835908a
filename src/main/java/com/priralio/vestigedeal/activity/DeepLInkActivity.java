/*
 * Resolves the Firebase Dynamic Link carried by the launching intent and records any referral code
 * or target screen name in static fields of MyApplication. It then hands off to SplashScreen. The
 * success listener only stores values. The completion listener fires whether the lookup succeeded
 * or failed, so SplashScreen is opened in both cases.
 */
package com.priralio.vestigedeal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.priralio.vestigedeal.R;

public class DeepLInkActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);

        getDynamicLink();
    }

    private void openSplash() {
        Intent mIntent = new Intent(DeepLInkActivity.this, SplashScreen.class);

        mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Together with NEW_TASK, CLEAR_TASK discards the current task, so SplashScreen becomes
        // the root of a fresh task and back cannot return to this screen.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A millisecond timestamp as the action gives each launch intent a different action from
        // intents built at other moments.
        mIntent.setAction(Long.toString(System.currentTimeMillis()));
        startActivity(mIntent);

        this.finish();
    }

    private void getDynamicLink() {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        if (deepLink != null) {
                            // getBooleanQueryParameter is true when the parameter is present with
                            // any value other than "false" or "0", so these flags test presence
                            // rather than read the values.
                            boolean referral = deepLink.getBooleanQueryParameter("referral_code", false);
                            boolean screen = deepLink.getBooleanQueryParameter("screen", false);
                            // The referral code takes precedence: when both parameters are
                            // present, only inviteCode is set and the screen name is ignored.
                            if (referral) {
                                String referralCode = deepLink.getQueryParameter("referral_code");
                                MyApplication.inviteCode = referralCode;
                            }  else if (screen){
                                String screenName = deepLink.getQueryParameter("screen");
                                MyApplication.screenName = screenName;
                            }
                        }
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<PendingDynamicLinkData>() {
                    @Override
                    public void onComplete(Task<PendingDynamicLinkData> task) {
                        openSplash();
                    }
                });

    }
}
