/*
 * A progress dialog with a fixed "Please Wait..." message that neither the back key nor a touch
 * outside it can dismiss.
 */
package com.priralio.vestigedeal.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class CommonUtils  extends ProgressDialog {

    public CommonUtils(Context context, int theme) {
        super(context, theme);

        setMessage("Please Wait...");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
