package com.priralio.vestigedeal.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.priralio.vestigedeal.model.CartInfoCollection;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: keyboard, GPS and Play services checks, the search
 * toolbar's reveal animation and a few small tests.
 */
public class AppUtils {

    /**
     * Reveals or hides the search toolbar with a circle centred on the posFromRight-th action
     * icon from the right, allowing for the overflow icon.
     */
    public static void circleReveal(Context context, final View view, int posFromRight, boolean containsOverflow, final boolean isShow) {
        int iconWidth = (int) (48 * context.getResources().getDisplayMetrics().density);
        int width = view.getWidth();
        if (posFromRight > 0) {
            width -= (posFromRight * iconWidth) - (iconWidth / 2);
        }
        if (containsOverflow) {
            width -= iconWidth / 2;
        }
        int cy = view.getHeight() / 2;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !view.isAttachedToWindow()) {
            view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        Animator anim = isShow
                ? ViewAnimationUtils.createCircularReveal(view, width, cy, 0, width)
                : ViewAnimationUtils.createCircularReveal(view, width, cy, width, 0);
        anim.setDuration(220);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        }
        anim.start();
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the GPS location provider is enabled.
     */
    public static boolean isGPSOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether the device has a GPS location provider.
     */
    public static boolean hasGPSDevice(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.getAllProviders() != null
                && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Whether Google Play services can be used.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * Sends the user to the store page of Google Play services, which location needs.
     */
    public static void askUserToUpdate(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Whether a service of this class name is running in this app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether any of the cart lists holds an item.
     */
    public static boolean isCartHavingItems() {
        return !CartInfoCollection.getCartInfoDetailsList().isEmpty()
                || !CartInfoCollection.getCartInfoDetailsListWhiteGoods().isEmpty()
                || !CartInfoCollection.getCartItemDynamic().isEmpty();
    }

    /**
     * Whether the text is a well-formed e-mail address.
     */
    public static boolean isValidEmailIs(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * An API time ("yyyy-MM-dd HH:mm:ss", or only its date) as the order lists show it, for
     * example "05 Mar 2019"; text that is not such a time comes back as it is.
     */
    public static String parseDate(String createdAt) {
        if (createdAt == null || createdAt.length() < 10) {
            return createdAt;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(createdAt.substring(0, 10));
            return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return createdAt;
        }
    }

    /**
     * A store time "HH:mm" as shown to the user, "hh:mm AM"; text that is not such a time is
     * shown as it is.
     */
    public static String getFormatttedTime(String time) {
        try {
            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(new SimpleDateFormat("HH:mm", Locale.ENGLISH).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
