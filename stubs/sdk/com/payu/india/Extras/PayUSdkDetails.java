// Stand-in for the PayU India SDK (payu-sdk): build details of the SDK, which here name the
// stand-in.
package com.payu.india.Extras;

/**
 * Describes the stand-in SDK build.
 */
public class PayUSdkDetails {

    public String getSdkBuildNumber() {
        return "0";
    }

    public String getSdkBuildType() {
        return "stand-in";
    }

    public String getSdkFlavor() {
        return "stand-in";
    }

    public String getSdkApplicationId() {
        return "com.payu.india";
    }

    public String getSdkVersionCode() {
        return "0";
    }

    public String getSdkVersionName() {
        return "stand-in";
    }
}
