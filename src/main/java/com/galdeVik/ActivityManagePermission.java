/*
 * Wraps Android runtime permission requests for activities that extend it. A caller passes one or
 * more permission names and a PermissionCallback, and only the missing ones are requested from the
 * system under a shared request code. The callback is told granted or denied when the result
 * arrives, or at once, with no system prompt, when nothing is missing. The callback and request
 * code live in fields between the request and onRequestPermissionsResult, so a new request
 * replaces any pending one.
 */
package com.galdeVik;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

import unnamed.PermissionCallback;

public class ActivityManagePermission extends Activity {

    private String[] permissions;
    private PermissionCallback callback;
    private int requestCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Devices below API level 23 grant permissions at install time, so this returns true there
     * without checking.
     */
    public boolean hasPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only permissions not yet granted are requested; for example, with CAMERA granted and STORAGE
     * not, only STORAGE goes to the system.
     */
    private void requestMissingPermissions(String[] permissions) {
        ArrayList<String> requestablePermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermission(this, permissions[i])) {
                requestablePermissions.add(permissions[i]);
            }
        }
        if (!requestablePermissions.isEmpty()) {
            ActivityCompat.requestPermissions(ActivityManagePermission.this, requestablePermissions.toArray(new String[requestablePermissions.size()]), requestCode);
        } else {
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantPermissions, int[] grantResults) {
        if (requestCode == this.requestCode) {
            // An empty result array, as when the request is interrupted, counts as denied;
            // otherwise a single non-granted entry, e.g. [GRANTED, DENIED], makes the whole
            // request denied.
            boolean allowed = grantResults.length > 0;
            for (int result : grantResults) {
                if (grantResults.length <= 0 || result != PackageManager.PERMISSION_GRANTED) {
                    allowed = false;
                }
            }

            if (callback != null) {
                if (allowed) {
                    callback.onPermissionGranted();
                } else {
                    callback.onPermissionDenied();
                }

            }
        } else {
            Log.e("ManagePermission", "permissionResult callback was null");
        }
    }

    /**
     * Both request methods set code 200, which onRequestPermissionsResult checks before calling
     * the callback.
     */
    public void requestPermission(String permission, PermissionCallback callback) {
        this.requestCode = 200;
        this.permissions = new String[]{permission};
        this.callback = callback;
        requestMissingPermissions(permissions);
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        this.requestCode = 200;
        this.permissions = permissions;
        this.callback = callback;
        requestMissingPermissions(permissions);
    }
}
