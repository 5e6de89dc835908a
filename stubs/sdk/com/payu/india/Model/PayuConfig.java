// Stand-in for the PayU India SDK (payu-sdk): the SDK configuration, handed to PayUBaseActivity
// in the intent extra "payuConfig".
package com.payu.india.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The environment the payment would run in.
 */
public class PayuConfig implements Parcelable {

    private int environment;

    public PayuConfig() {
    }

    private PayuConfig(Parcel in) {
        environment = in.readInt();
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(environment);
    }

    public static final Creator<PayuConfig> CREATOR = new Creator<PayuConfig>() {
        @Override
        public PayuConfig createFromParcel(Parcel in) {
            return new PayuConfig(in);
        }

        @Override
        public PayuConfig[] newArray(int size) {
            return new PayuConfig[size];
        }
    };
}
