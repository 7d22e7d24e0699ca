/*
 * Base activity that routes runtime permission requests and reports the outcome back to the
 * calling screen. A subclass calls permissionForInternet or permissionForReadAndWrite and passes
 * itself as a MarshMallowPermission.MarshPermissionable. The base remembers that listener and asks
 * MarshMallowPermission to check or request permissions. When the system answers,
 * onRequestPermissionsResult sorts the result into granted, denied, or denied with
 * never-ask-again. permissionCallback then forwards it to the listener, or for the network codes
 * shows a dialog that leads to the app's settings page. The class also offers a blocking progress
 * dialog and turns off the opening transition.
 */
package glorious.dpvideo.status;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import glorious.dpvideo.status.apputility.Connectivity;
import glorious.dpvideo.status.apputility.MarshMallowPermission;

public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    protected Toolbar toolbar;
    /**
     * Listener set by the permission entry points. One of them must run before any result arrives,
     * because permissionCallback calls this listener without a null check.
     */
    private MarshMallowPermission.MarshPermissionable marshPermissionable;
    private ProgressDialog progressDialog;
    /**
     * Opaque string passed back unchanged to the listener. Only permissionForReadAndWrite sets it,
     * and it stays set for later requests of any kind.
     */
    private String intent;
    protected static final String PREF_GCM = "GCM_Pref";
    protected static final String IS_GCM_SENT = "is_gcm_sent";

    /**
     * Relaxes StrictMode for the thread that constructs the activity, so disk and network calls
     * made there are not flagged; this applies only above API 18.
     */
    public BaseActivity() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // Passing zero for both resources turns off the opening animation for every subclass.
        overridePendingTransition(0, 0);

    }

    public void startProgressDialog() {
        Log.e(TAG, "startProgressDialog: ");
        // The dialog cannot be cancelled by Back or by touching outside, so it stays until
        // stopProgressDialog is called. Each call creates a new dialog, and only the latest one is
        // kept for dismissal.
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("");
        progressDialog.setMessage("Please wait....");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        Log.e(TAG, "stopProgressDialog: ");
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        Log.e(TAG, "setContentView: ");
    }

    /* Permission  */
    public void permissionForInternet(AppCompatActivity context) {
        Log.e(TAG, "permissionForInternet: ");
        // Throws ClassCastException unless the activity passed in implements MarshPermissionable.
        this.marshPermissionable = (MarshMallowPermission.MarshPermissionable) context;
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        // Internet is checked before network state, and each call requests at most one permission.
        if (!marshMallowPermission.checkPermissionForInternet()) {
            marshMallowPermission.requestPermissionForInternet();

        } else if (!marshMallowPermission.checkPermissionforAccessNetWorkState()) {
            marshMallowPermission.requestPermissionForAccessNetWorkState();
        } else {
            if (marshMallowPermission.checkPermissionforAccessNetWorkState()) {
                // Both permissions are already granted, so success is reported at once with no
                // intent string.
                permissionCallback(true, false, MarshMallowPermission.INTERNET_REQUEST_CODE, null);
            } else {
                marshMallowPermission.requestPermissionForAccessNetWorkState();
            }
        }
    }
    public void permissionForReadAndWrite(AppCompatActivity context, String intent) {
        Log.e(TAG, "permissionForReadAndWrite: ");
        this.intent = intent;
        this.marshPermissionable = (MarshMallowPermission.MarshPermissionable) context;
        MarshMallowPermission marshMallowPermission = new MarshMallowPermission(this);
        // Read is requested first. Once read is granted, the write check decides between immediate
        // success and a write request.
        if (!marshMallowPermission.checkPermissionForReadExternalStorage()) {
            marshMallowPermission.requestPermissionForReadExternalStorage();
        } else if (marshMallowPermission.checkPermissionForWriteExternalStorage()) {
            permissionCallback(true, false, MarshMallowPermission.WRITE_EXTERNAL_STORAGE_REQUEST_CODE, intent);
        } else {
            marshMallowPermission.requestPermissionForWriteExternalStorage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e(TAG, "onRequestPermissionsResult() called with: requestCode = [" + requestCode + "], permissions = [" + permissions + "], grantResults = [" + grantResults + "]");
        switch (requestCode) {
            case MarshMallowPermission.READ_EXTERNAL_STORAGE_REQUEST_CODE:
            case MarshMallowPermission.WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // An empty grantResults array, as after an interrupted request, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback(true, false, requestCode, intent);
                } else {
                    Log.e(TAG, "onRequestPermissionsResult: Denied");
                    // When a rationale can still be shown, the user denied without choosing
                    // never-ask-again, so the listener gets a plain denial.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        permissionCallback(false, false, requestCode, intent);
                    } else {
                        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            permissionCallback(false, false, requestCode, intent);
                        } else {
                            // No rationale and still not granted is treated as never-ask-again and
                            // reported with isAskAgain true.
                            permissionCallback(false, true, requestCode, intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;
            // Request code 8 only separates granted from denied and never reports never-ask-again.
            case 8:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback(true, false, requestCode, intent);
                } else {
                    permissionCallback(false, false, requestCode, intent);
                }
                break;
            case MarshMallowPermission.INTERNET_REQUEST_CODE:
            case MarshMallowPermission.ACCESS_NETWORK_STATE_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e(TAG, "onRequestPermissionsResult: Access");
                    permissionCallback(true, false, requestCode, intent);
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        permissionCallback(false, false, requestCode, intent);
                    } else {
                        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                            permissionCallback(false, false, requestCode, intent);
                        } else {
                            permissionCallback(false, true, requestCode, intent);
                            Log.e(TAG, "onRequestPermissionsResult: Never ask again");
                        }
                    }
                }
                break;
        }
    }

    private void permissionCallback(boolean isAllow, boolean isAskAgain, int permissionCode, String intent) {
        Log.e(TAG, "permissionCallback: ");
        switch (permissionCode) {
            case MarshMallowPermission.INTERNET_REQUEST_CODE:
            case MarshMallowPermission.ACCESS_NETWORK_STATE_REQUEST_CODE:
                // The network codes also need a live connection. Granted but offline goes to the
                // else branch and, since isAskAgain is false, is still forwarded with isAllow
                // true.
                if (isAllow && Connectivity.isConnected(this)) {
                    marshPermissionable.onPermissionResult(isAllow, isAskAgain, permissionCode, intent);
                } else {
                    if (isAskAgain) {
                        stopProgressDialog();
                        // Fills the settings message format with "internet" for each of its
                        // placeholders.
                        showSettingDialog(String.format(getString(R.string.msg_dialog_settings_internet),
                                "internet", "internet", "internet"));
                    } else {
                        marshPermissionable.onPermissionResult(isAllow, isAskAgain, permissionCode, intent);
                    }
                }
                break;
            default:
                marshPermissionable.onPermissionResult(isAllow, isAskAgain, permissionCode, intent);
        }

    }
    public void showSettingDialog(String message) {
        Log.e(TAG, "showSettingDialog: ");
        // Not cancelable, so the user must choose Yes to open settings or No to dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.YourDialogStyle);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new OpenSettingsClickListener());
        builder.setNegativeButton("No", new DismissClickListener());
        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons exist only after show(), which is why their colours are set afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF3C556B"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF3C556B"));
    }


    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
        }
    }

    class OpenSettingsClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Builds a package URI for this app, which tells the app-details settings screen which
            // app to show.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);

            startActivity(intent);
        }
    }


}
