/*
 * Wraps ContextCompat and ActivityCompat for four permissions, each with a check method that
 * answers at once and a request method that shows the system prompt. A request returns before the
 * user answers, and the outcome arrives later in the activity's onRequestPermissionsResult with
 * the matching request code. A caller therefore checks first, requests only when needed, and
 * continues its work from that callback.
 */
package glorious.dpvideo.status.apputility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests the runtime permissions. The results come back to the activity's
 * onRequestPermissionsResult with these request codes.
 */
public class MarshMallowPermission {

    /**
     * These codes must stay distinct from each other, so that onRequestPermissionsResult can tell
     * which request it is answering.
     */
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 2;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 7;
    public static final int INTERNET_REQUEST_CODE = 11;
    public static final int ACCESS_NETWORK_STATE_REQUEST_CODE = 12;

    /**
     * Both the checks and the requests go through this activity, so the results return to it.
     */
    private final Activity activity;

    public interface MarshPermissionable {
        void onPermissionResult(boolean isAllow, boolean isAskAgain, int permissionCode, String intent);
    }

    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForInternet() {
        return isGranted(Manifest.permission.INTERNET);
    }

    public void requestPermissionForInternet() {
        request(Manifest.permission.INTERNET, INTERNET_REQUEST_CODE);
    }

    public boolean checkPermissionforAccessNetWorkState() {
        return isGranted(Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public void requestPermissionForAccessNetWorkState() {
        request(Manifest.permission.ACCESS_NETWORK_STATE, ACCESS_NETWORK_STATE_REQUEST_CODE);
    }

    public boolean checkPermissionForReadExternalStorage() {
        return isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void requestPermissionForReadExternalStorage() {
        request(Manifest.permission.READ_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    public boolean checkPermissionForWriteExternalStorage() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestPermissionForWriteExternalStorage() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    private boolean isGranted(String permission) {
        // Any answer other than PERMISSION_GRANTED counts as not granted.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void request(String permission, int requestCode) {
        // Each call asks for exactly one permission, so asking for two permissions takes two
        // prompts with separate codes.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
