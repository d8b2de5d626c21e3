/*
 * Shows a splash screen that checks storage and phone-state permissions on every resume, asks for
 * them when missing, and then routes to the login screen or the main drawer screen. onResume calls
 * updatedVersion, which either calls makeRequest (answered in onRequestPermissionsResult) or
 * registers the GetDeviceToken receiver and calls startNextActivity. The choice of target rests on
 * the static is_started flag and the "is_loggedIn" preference from Application_Algn.
 * forceUpdateApp compares a server version with the local one and, when they differ, shows a
 * dialog that cannot be cancelled and links to the market listing. onStop dismisses the shared
 * dialog and unregisters the receiver.
 */
package com.dorriDor.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.crittercism.app.Crittercism;
import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import org.json.JSONObject;

public class Splash_Activity extends AppCompatActivity{
    private Context thisContext = this;
    private Activity thisActivity = this;
    /**
     * Request code that onRequestPermissionsResult matches against; any other code is ignored
     * there.
     */
    public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;
    private Model_TLI_API_Response model_TLI_api_response;
    /**
     * Created lazily in updatedVersion, reused on later resumes, and unregistered in onStop.
     */
    private GetDeviceToken getDeviceToken;
    /**
     * Static, so its value is shared by every instance; when true, startNextActivity opens
     * DrawerNewActivity whatever the login flag says.
     */
    public static boolean is_started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void makeRequest() {
        // The order of this array fixes the indexes that onRequestPermissionsResult reads: 0 is
        // storage and 1 is phone state.
        ActivityCompat.requestPermissions(this, new String[]
                {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE
                }, PERMISSIONS_MULTIPLE_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // An empty result array means the request was interrupted; the activity then
                // neither navigates nor finishes.
                if (grantResults.length > 0) {
                    boolean writeExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readPhoneState = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Only the first two results decide; denying either one closes the splash
                    // screen, and the CALL_PHONE result is not consulted.
                    if (writeExternalFile && readPhoneState) {
                        // perform action when allow permission success
                        startNextActivity(thisContext);
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatedVersion();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // AppUtills.alertDialog is a static dialog shared with other screens; it is dismissed
            // here so it is not left showing on a stopped activity.
            if (AppUtills.alertDialog != null) {
                if (AppUtills.alertDialog.isShowing()) {
                    AppUtills.alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pairs with the registerReceiver call in updatedVersion, which runs on every resume.
        if (getDeviceToken != null) {
            unregisterReceiver(getDeviceToken);
        }
    }


    private void init() {
        // -- Crittercism
        try {
            Crittercism.initialize(thisContext, "YOUR_CRITTERCISM_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a 2000 ms delay on the main thread, navigates only if a non-empty device token is
        // already stored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("test--", "..Handler..");
                if (Application_Algn.getSharedPreferences_Device_id() != null
                        && !Application_Algn.getSharedPreferences_Device_id().getString("device_token", "").equals("")) {
                    startNextActivity(thisContext);
                }
            }
        }, 2000);
    }

    /**
     * Static so GetDeviceToken can call it; the context is cast to Activity, so callers must pass
     * an Activity. Example: is_started false and is_loggedIn false leads to Login_Activity;
     * is_loggedIn true leads to DrawerNewActivity.
     */
    static void startNextActivity(Context thisContext) {
        Log.d("test--", "--startActivity-spls-if--" + is_started + "---" + Application_Algn.getSharedPreferences().getBoolean("is_loggedIn", false));
        Intent mainIntent = null;
        if (!is_started) {
            if (!Application_Algn.getSharedPreferences().getBoolean("is_loggedIn", false)) {
                Log.d("test--", "1");
                mainIntent = new Intent(thisContext, Login_Activity.class);
            } else {
                Log.d("test--", "3");
                mainIntent = new Intent(thisContext, DrawerNewActivity.class);
            }
            // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return to
            // the splash screen.
            thisContext.startActivity(mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            ((Activity) thisContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            ((Activity) thisContext).finish();
            // Returns early so the flag-free startActivity below does not run a second time.
            return;

        } else {
            Log.d("test--", "--startActivity-spls-_else--" + is_started);
            Log.d("test--", "else-333");
            // Unlike the branch above, this intent carries no flags and leaves the back stack
            // intact.
            mainIntent = new Intent(thisContext, DrawerNewActivity.class);
        }
        thisContext.startActivity(mainIntent);
        ((Activity) thisContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        ((Activity) thisContext).finish();
    }

    // -- Auto Screen Close Key Board
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // Runs after super.onBackPressed; a failure to hide the keyboard is only logged.
            AppUtills.hideKeyboard(thisActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with Application_Algn.activityResumed, which updatedVersion calls on every resume.
        Application_Algn.activityPaused();
    }

    // --ForceUpdateCheck
    public void forceUpdateApp(final String Version, final int versionId) {
        JSONObject object = new JSONObject();
        try {
            // The version id is sent as a string, not as a number.
            object.put("version_id", versionId + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Service_Call sends the object to the "/user/appversion" endpoint and passes the parsed
        // response to the listener below.
        new Service_Call(Splash_Activity.this, "/user/appversion", object, true,
                new MyServiceListener() {
                    @Override
                    public void getServiceData(Model_TLI_API_Response model) {
                        String deviceId = model.data;
                        model_TLI_api_response = model;
                        try {
                            // A response code other than 200 is dropped without any message.
                            if (model_TLI_api_response.response_code == 200) {
                                JSONObject tipsCountJson = new JSONObject(model.data);
                                String msgver = tipsCountJson.getString("version");
                                // For example, a server "version" of "12" with versionId 12 reruns
                                // updatedVersion, while "13" shows the update dialog; a
                                // non-numeric value throws, and the exception text is shown in an
                                // alert.
                                int msgverInt = Integer.parseInt(msgver);
                                if (msgverInt == versionId) {
                                    updatedVersion();
                                } else {
                                    showForceUpdateDialog(Version);
                                }
                            }
                        } catch (Exception e) {
                            AppUtills.showAlertDialogOKSpinner(thisContext, "Exception :" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    public void showForceUpdateDialog(String version) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.dialog_animation));
        alertDialog.setTitle(thisContext.getString(R.string.youAreNotUpdatedTitle));
        alertDialog.setMessage(thisContext.getString(R.string.youAreNotUpdatedMessage) + " " + version + thisContext.getString(R.string.youAreNotUpdatedMessage1));
        // Not cancellable, so the Update button is the only way to close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The market scheme opens the store listing for this app's own package name.
                thisContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + thisContext.getPackageName())));
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    public void updatedVersion() {
        Application_Algn.activityResumed();
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // Only storage and phone state are checked here; if either is missing, all three
        // permissions are requested again.
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            Log.i("test--", "LOGIN-Permission-resumePermission to record denied");
            makeRequest();
        } else if (result2 != PackageManager.PERMISSION_GRANTED) {
            Log.d("test--", "LOGIN-Permission2-resume Permission to record denied");
            makeRequest();
        } else {
            Log.d("test--","inter login activity--");
                // An existing receiver is reused, and a new one is created only on the first pass.
                if(getDeviceToken != null){
                    Log.d("test--","receiver_device_token1--");
                    registerReceiver(getDeviceToken,new IntentFilter("receiver_device_token"));
                }else{
                    Log.d("test--","receiver_device_token2--");
                    getDeviceToken = new GetDeviceToken();
                    registerReceiver(getDeviceToken,new IntentFilter("receiver_device_token"));}
            // Navigation is tried straight away once permissions are granted, without waiting for
            // a device token.
            startNextActivity(thisContext);
        }
    }

    // -- receiver_device_token
    public static class GetDeviceToken extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent1) {
            // A missing "device_token" key defaults to "", which counts as having no token, so
            // nothing happens until a non-empty token is stored.
            if (Application_Algn.getSharedPreferences_Device_id() != null
                    && !Application_Algn.getSharedPreferences_Device_id().getString("device_token", "").equals("")) {
                startNextActivity(context);
            }
        }
    }
}
