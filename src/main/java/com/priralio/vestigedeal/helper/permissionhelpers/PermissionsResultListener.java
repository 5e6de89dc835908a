package com.priralio.vestigedeal.helper.permissionhelpers;

/**
 * The interface Permissions result listener.
 */
public interface PermissionsResultListener {

    /**
     * On permission result.
     *
     * @param requestNumber the request number
     * @param isGranted     the is granted
     */
    void onPermissionResult(int requestNumber , boolean isGranted);

    /**
     * On permission deny.
     *
     * @param requestNumber the request number
     */
    void onPermissionDeny(int requestNumber);

    /**
     * Should show permission request reason.
     *
     * @param requestCode the request code
     */
    void shouldShowPermissionRequestReason(int requestCode) ;
}
