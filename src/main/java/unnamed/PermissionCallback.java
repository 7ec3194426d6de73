/*
 * Callback that reports whether a requested permission was granted or denied.
 */
package unnamed;

public interface PermissionCallback {

    void onPermissionGranted();

    void onPermissionDenied();
}
