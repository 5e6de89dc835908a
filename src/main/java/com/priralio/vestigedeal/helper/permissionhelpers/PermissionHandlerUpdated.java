package com.priralio.vestigedeal.helper.permissionhelpers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The type Permission handler updated.
 */
public class PermissionHandlerUpdated {

    private PermissionsResultListener resultListener ;
    private int requestPermissionCode ;

    private static class PermissionHandlerHolder{
        private static final PermissionHandlerUpdated  INSTANCE = new PermissionHandlerUpdated() ;
    }
    /**
     * Get instance permission handler updated.
     *
     * @return the permission handler updated
     */
    public static PermissionHandlerUpdated getInstance(){
        return PermissionHandlerHolder.INSTANCE ;
    }

    /**
     * Is permission granted boolean.
     *
     * @param activity   the activity
     * @param permission the permission
     * @return the boolean
     */
    public boolean isPermissionGranted(Activity activity , String permission){
        return ContextCompat.checkSelfPermission(activity,permission)== PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request permission.
     *
     * @param activity    the activity
     * @param permission  the permission
     * @param requestCode the request code
     * @param listener    the listener
     */
    public void requestPermission(Activity activity , String permission , int requestCode , PermissionsResultListener listener){
        this.requestPermissionCode = requestCode ;
        this.resultListener = listener ;

        if(!ActivityCompat.shouldShowRequestPermissionRationale(activity,permission)){
            ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);
        }else listener.shouldShowPermissionRequestReason(requestCode);
    }

    /**
     * Request permission after show reason.
     *
     * @param activity    the activity
     * @param permission  the permission
     * @param requestCode the request code
     * @param listener    the listener
     */
    public void requestPermissionAfterShowReason(Activity activity , String permission , int requestCode , PermissionsResultListener listener){
        ActivityCompat.requestPermissions(activity,new String[]{permission},requestCode);

    }

    /**
     * On request permissions result.
     *
     * @param requestCode  the request code
     * @param permissions  the permissions
     * @param grantResults the grant results
     */
    public void onRequestPermissionsResult(int requestCode , String[]permissions , int[]grantResults){

        if(requestCode==requestPermissionCode && resultListener!=null){
            PermissionsResultListener listener = resultListener ;
            resultListener = null ;
            if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                listener.onPermissionResult(requestCode,true);
            }else listener.onPermissionResult(requestCode,false);

        }
    }


    /**
     * Take user to app details setting.
     *
     * @param activity the activity
     */
    public static void takeUserToAppDetailsSetting(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }
}
