package com.lanranex.mwphotof.permissionhelper;

/**
 * Answer to ActivityManagePermission.askCompactPermissions: exactly one of these is called for each
 * request.
 */
public interface PermissionResult {

    /**
     * Every permission asked for is held.
     */
    void permissionGranted();

    /**
     * At least one was refused, and the system may still ask for it again.
     */
    void permissionDenied();

    /**
     * At least one was refused and the system will not ask again ("don't ask again"), so it can
     * only be granted from the app's settings page.
     */
    void permissionForeverDenied();
}
