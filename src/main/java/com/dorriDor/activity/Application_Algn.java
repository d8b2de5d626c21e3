/*
 * Application subclass that keeps app-wide state in statics: the running instance, a DBHelper,
 * three private preference files, the image loader, and the shared chat-user and group lists that
 * screens read and fill. onCreate sets these up in an order that its later steps depend on, and
 * writes device and app info into the main preferences when no app_id is stored. update_token
 * clears the login preferences, flags the token change in the database and rewrites app info. If
 * that leaves an app_id other than "0" and the network is up, it sends the Firebase token to the
 * server and stores it locally on success. The rest are small helpers for service checks,
 * visibility tracking, image options and Analytics hits.
 */
package com.dorriDor.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.dorriDor.AnalyticsTrackers;
import com.dorriDor.R;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_Group_List;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.PingService;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Application_Algn extends Application {


    /**
     * Set in onCreate, or by getApp when missing. Static methods such as update_token use it as
     * their Context.
     */
    public static Application_Algn mInstance;
    private static SharedPreferences sharedPref_respond;
    private static SharedPreferences sharedPreferences_respond_behalf;
    private static SharedPreferences sharedPref_respond_device_id;
    /**
     * Chat users shared across screens. The group-editing and user-picking screens build their
     * selectable lists from it.
     */
    public static ArrayList<Model_Chat_list> list_model_chat_list = new ArrayList<>();
    public static ArrayList<Model_Chat_list> list_model_chat_list_action = new ArrayList<>();
    /**
     * Groups shared across screens. AddEditGroupNew points at this same list and searches it by
     * id.
     */
    public static ArrayList<Model_Group_List> list_model_group_list = new ArrayList<>();
    public static String[] chat_users_ar;
    private static ImageLoader imageLoader;
    String logTag = "Application_Algn";
    public static String start_date = "";
    public static String end_date = "";
    private PingService pingService;
    Intent startIntent;

    public static boolean isnotification = false;

    /**
     * Returns null until onCreate has created the DBHelper.
     */
    public static DBHelper getMydb() {

        return mydb;
    }

    private static DBHelper mydb;

    public Application_Algn() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);
        // Any exception in this block skips its remaining steps and is only printed.
        try {
            // mInstance is set first, because setAppInfo is called through it further down.
            mInstance = this;
            initSharedPreferences();
            // The database must exist before setAppInfo, which reads login details from it.
            // initSharedPreferences above must already have run for the app_id read that follows.
            mydb = new DBHelper(this);

            initImageLoader();

            String str_app_id = getSharedPreferences().getString("app_id", "");
            if (str_app_id == null || str_app_id.equals("")) {
                mInstance.setAppInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the running services reported by ActivityManager with no count limit. It returns true
     * at the first service whose class name equals the given class's name.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }


    /**
     * Writes app_id, app_version and imei_no to the main preferences. app_id comes from the
     * database login details when present, otherwise "0". app_version stores the SDK level as
     * text, for example "28", while versionName is only logged; imei_no holds getUniqueID's
     * result.
     */
    public void setAppInfo() {
        try {
            JSONObject data = Application_Algn.getMydb().get_login_details();

            String app_id = "0";
            String app_version;
            String imei_no = "";


            imei_no = getUniqueID();

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            app_version = pInfo.versionName;
            int sdk = Build.VERSION.SDK_INT;
            Log.d("test--", "setAppInfo --app_version--" + app_version + "--imei_no--" + imei_no);

            if (data.length() > 0 && data.has("app_id"))
                app_id = data.getString("app_id");

            // apply writes to disk asynchronously, but later reads through the same
            // SharedPreferences object see the new values at once.
            getSharedPreferences().edit()
                    .putString("app_id", app_id)
                    .putString("app_version", sdk + "")
                    .putString("imei_no", imei_no).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getDeviceId needs the phone-state permission, and newer Android versions refuse it to apps.
     * Its SecurityException then falls back to ANDROID_ID, like a missing device id.
     */
    public String getUniqueID() {
        String android_id = "";
        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId = null;
        try {
            deviceId = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (deviceId != null) {
            android_id = deviceId;
        } else {
            // No device id available, fall back to ANDROID_ID
            android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return android_id;
    }

    /**
     * Resets the session, then sends the current Firebase token. If the network is down it returns
     * without sending, and shows an alert only when showErrorIfOffline is true.
     */
    public static void update_token(final Boolean showErrorIfOffline) {
        try {

            // The login id, name, logged-in flag and app info are cleared before anything else, so
            // the user is logged out even if a later step fails.
            getSharedPreferences().edit()
                    .putString("id", "")
                    .putString("name", "")
                    .putBoolean("is_loggedIn", false)
                    .putString("app_id", "")
                    .putString("app_version", "")
                    .putString("imei_no", "").apply();

            Application_Algn.getMydb().flag_token_changed();

            // token is final so the callback stores the same value that was sent.
            final String token = FirebaseInstanceId.getInstance().getToken();
            // setAppInfo refills app_id from the database or with "0", and the check below sends
            // only for other values. The empty test covers setAppInfo failing before its write,
            // because the clear above left app_id empty.
            mInstance.setAppInfo();
            if (!Application_Algn.getSharedPreferences().getString("app_id", "").equals("")
                    && !Application_Algn.getSharedPreferences().getString("app_id", "").equals("0")) {

                JSONObject data = new JSONObject();
                try {
                    data.put("firebase_token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!AppUtills.isNetworkAvailable(mInstance)) {
                    if (showErrorIfOffline) {
                        AppUtills.showAlertDialogOKSpinner(mInstance, "Internet not working. Token not saved, try later !");
                    }
                    return;
                } else {
                    Log.d("data", data.toString());

                    new Service_Call(mInstance, "/user/updategoogletoken", data, false, new MyServiceListener() {
                        @Override
                        public void getServiceData(Model_TLI_API_Response result) {
                            String res = result.data;
                            Log.d("test--", "result data 1111" + res);
                            try {

                                // Only a 200 response whose status is "1" saves the token in the
                                // database. Other statuses are only logged, and a non-200 response
                                // shows an alert with the server message.
                                if (result.response_code == 200) {

                                    JSONObject jsonObjectRes = new JSONObject(res);
                                    if (jsonObjectRes.getString("status").equalsIgnoreCase("1")) {
                                        Application_Algn.getMydb().update_token(token);
                                    } else {
                                        Log.d("test--", "Token Update failed");
                                    }
                                } else {
                                    AppUtills.showAlertDialogOKSpinner(mInstance, "Token Update failed-Error : Token not saved, try later ! " + result.response_msg);
                                    Log.d("test--Error :", "Token Update failed-Error : " + result.response_msg);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single static flag shared by all activities, true between activityResumed and
     * activityPaused. Callers must call both methods in pairs for it to stay correct.
     */
    public static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }

    /**
     * Return the ApplicationClass instance.
     *
     * @return the instance
     */
    public static Application_Algn getApp() {
        // With no instance yet, it constructs one and runs onCreate on it directly, outside the
        // system's start-up of the application.
        if (mInstance == null || !(mInstance instanceof Application_Algn)) {
            mInstance = new Application_Algn();
            mInstance.onCreate();

            return mInstance;
        } else {
            return mInstance;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install loads the secondary dex files so that classes outside the main dex can
        // be found.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }

    /**
     * Configures the shared ImageLoader with a disk cache of 100 * 1024 * 1024 = 104,857,600
     * bytes. It uses two loader threads at priority 5 - 2 = 3 and LIFO order, so the newest queued
     * task runs first.
     */
    private void initImageLoader() {
        try {
            ImageLoaderConfiguration config = null;
            imageLoader = ImageLoader.getInstance();
            config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .denyCacheImageMultipleSizesInMemory()
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .diskCacheSize(100 * 1024 * 1024)
                    .threadPoolSize(2)
                    .discCacheFileNameGenerator(new HashCodeFileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs().build();

            imageLoader = ImageLoader.getInstance();

            // Init
            imageLoader.init(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Builds new options on each call: memory and disk caching, and the profile_user drawable
     * while loading and for empty or failed URIs. EXIF rotation is honoured, and RGB_565 decoding
     * uses 2 bytes per pixel instead of 4, so a 100 x 100 image takes 20,000 bytes.
     */
    public static DisplayImageOptions intitOptions() {
        return new DisplayImageOptions.Builder().cacheOnDisc(true).cacheInMemory(true)
                .showImageOnLoading(R.drawable.profile_user)
                .showImageForEmptyUri(R.drawable.profile_user)
                .showImageOnFail(R.drawable.profile_user).cacheOnDisk(true).cacheInMemory(true)
                .resetViewBeforeLoading(true).considerExifParams(true)
                .showStubImage(R.drawable.profile_user)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Opens the main, behalf and device-id preference files.
     */
    private void initSharedPreferences() {
        try {
            sharedPref_respond = getApplicationContext().getSharedPreferences("algn_pref", Application_Algn.MODE_PRIVATE);
            sharedPreferences_respond_behalf = getApplicationContext().getSharedPreferences("algn_pref_behalf", Application_Algn.MODE_PRIVATE);
            sharedPref_respond_device_id = getApplicationContext().getSharedPreferences("algn_pref_device_id", Application_Algn.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three getters return null until initSharedPreferences has run in onCreate.
     */
    public static synchronized SharedPreferences getSharedPreferences() {
        return sharedPref_respond;
    }

    public static synchronized SharedPreferences getSharedPreferences_Device_id() {
        return sharedPref_respond_device_id;
    }

    public static synchronized SharedPreferences getSharedPreferences_respond_behalf() {
        return sharedPreferences_respond_behalf;
    }

    /**
     * Resets only the static start and end dates to empty strings; no preference file is touched.
     */
    public static void initializeSharedPreferences() {

        start_date = "";
        end_date = "";
    }

    /**
     * Returns the APP tracker that onCreate initialised through AnalyticsTrackers.
     */
    public synchronized Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }

    /***
     * Tracking screen view
     *
     * @param screenName screen name to be displayed on GA dashboard
     */
    public void trackScreenView(String screenName) {
        Tracker t = getGoogleAnalyticsTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // dispatchLocalHits sends the queued hits now rather than at the next scheduled dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    /***
     * Tracking exception
     *
     * @param e exception to be tracked
     */
    public void trackException(Exception e) {
        // A null exception is ignored. Any other is sent as non-fatal, described from the current
        // thread's name and the exception.
        if (e != null) {
            Tracker t = getGoogleAnalyticsTracker();

            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(
                            new StandardExceptionParser(this, null)
                                    .getDescription(Thread.currentThread().getName(), e))
                    .setFatal(false)
                    .build()
            );
        }
    }

    /***
     * Tracking event
     *
     * @param category event category
     * @param action   action of the event
     * @param label    label
     */
    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
