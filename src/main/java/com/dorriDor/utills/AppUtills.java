/*
 * Static helpers for an Android app, called without an instance. They cover modal OK dialogs,
 * short click lockouts, focus and keyboard control, a connectivity check, building and sending
 * JSON requests over HttpURLConnection, loading the chat user list into static state on
 * Application_Algn, and dp/sp and time/date conversions. ParseData2Send wraps a payload with
 * device and app identifiers into a JSON string, and callWebService writes a given string as the
 * body of a request to a full URL. Both dialog methods share one static dialog and builder, so the
 * latest call owns them. Most logging is gated by the static showLogs flag.
 */
package com.dorriDor.utills;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_Chat_list;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.Service_Call;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppUtills {

    /**
     * Master switch checked before most Log calls in this class; the request and response logging
     * in ParseData2Send and callWebService depends on it.
     */
    public static boolean showLogs = true;

    public static boolean repeat_showLogs = false;

    /**
     * Read from the "service.url" system property when the class loads, falling back to the
     * built-in default when that property is unset.
     */
    public static String WebURLBase = System.getProperty("service.url", "https://service.example");

    /**
     * Computed once during static initialization, so assigning WebURLBase later does not change
     * this value.
     */
    public static String serviceUrlBase = WebURLBase + "/services/web/api/v1";

    static DBHelper dbHelper;
    public static Handler handler;
    public static TimerTask doAsynchronousTask;

    static AlertDialog.Builder alertDialogBuilder;
    /**
     * Shared by both show methods: each call replaces it, and every OK button dismisses whatever
     * dialog this field holds when clicked, which is the most recently shown one.
     */
    public static AlertDialog alertDialog;
    /**
     * Day/month/year pattern text in SimpleDateFormat syntax, e.g. 5 March 2021 formats as
     * 05/03/2021.
     */
    public static final String DD_MM_YYYY = "dd/MM/yyyy";

    /*
	 * For show alert dialog *
	 */

    public static void showAlertDialogOK(final Context context, final Activity activity, String message, final Class<?> className_activity) {

        // Inflated with a null parent because the view is handed to the dialog builder, which
        // attaches it.
        final View alertLayout = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_ok, null);
        TextView tv_message = (TextView) alertLayout.findViewById(R.id.tv_alert_ok);
        Button btn_ok = (Button) alertLayout.findViewById(R.id.btn_ok_alert);

        btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The OK click starts the target activity, then finishes the calling activity,
				// then closes the dialog. The order keeps the dialog up until navigation has
				// begun.
				Intent intent = new Intent(context, className_activity);
				context.startActivity(intent);
				activity.finish();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
			}
		});

		tv_message.setText(message);

		alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setView(alertLayout);
		// show() both builds and displays the dialog, and the result is stored in the shared
		// static so the click listener above can reach it later.
		alertDialog = alertDialogBuilder.show();

        // Touching outside the dialog does not close it, so the OK button is the intended way
        // forward.
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /*
     * for alert dialog
     *
     */

    public static void showAlertDialogOKSpinner(final Context context, String message) {

        final View alertLayout = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog_ok, null);
        TextView tv_message = (TextView) alertLayout.findViewById(R.id.tv_alert_ok);
        Button btn_ok = (Button) alertLayout.findViewById(R.id.btn_ok_alert);

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only dismisses when a dialog exists and is still showing, so a second click
                // after dismissal does nothing.
                if (alertDialog != null && alertDialogBuilder != null
                        && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        tv_message.setText(message);

        alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(alertLayout);
        alertDialog = alertDialogBuilder.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /*
     * to change font stile *
     */

    public static void change_font_style() {

        // Sets Calligraphy's default font from the app's assets. It only affects views whose
        // context is wrapped by Calligraphy after this call.
        CalligraphyConfig.initDefault("fonts/Roboto-Regular.ttf", R.attr.fontPath);
    }

    /*
     * Set clickable false *
     */

    public static void clickableFalse(final View v) {

        // Blocks repeated taps by making the view unclickable and re-enabling it 300 ms later. A
        // second tap inside that window is ignored.
        v.setClickable(false);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 300);
    }


    /*
     * Request Focus *
     *
     * @param view
     */

    public static void requestFocus(View view, Activity act) {
        // The soft-input mode is changed only when the view actually accepted focus; if
        // requestFocus returns false, the window is left as it was.
        if (view.requestFocus()) {
            act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /*
     * checks is network is available *
     */

    public static boolean isNetworkAvailable(Context context) {
        // Returns true as soon as any network reported by the connectivity service is in CONNECTED
        // state. It returns false when the service or its list is missing, or when every network
        // is in another state.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            return false;
        }
        return false;
    }


    /**
     * Wraps data_jsonObject under "data" and adds app_id, imei_no and version_no (the Android
     * release string). When the respond-on-behalf preferences have "behalf" true, both identifiers
     * come from those preferences. Otherwise they come from the normal preferences, with app_id
     * forced to "0" when the stored login details lack an app_id key. Returns the JSON text, or ""
     * if building it threw before toString ran.
     */
    public static String ParseData2Send(JSONObject data_jsonObject, String api_name, String id_user) {
        JSONObject jsonObject = new JSONObject();
        String json2transfer = "";
        try {
            String releaseVersion = Build.VERSION.RELEASE;
            jsonObject.put("data", data_jsonObject);
            DBHelper dbHelper = new DBHelper(Application_Algn.getApp());
            JSONObject jsonObject_userdata = dbHelper.get_login_details();

            if (Application_Algn.getSharedPreferences_respond_behalf().getBoolean("behalf", false)) {
                jsonObject.put("app_id", Application_Algn.getSharedPreferences_respond_behalf().getString("app_id", ""));
                jsonObject.put("imei_no", Application_Algn.getSharedPreferences_respond_behalf().getString("imei_no", ""));
            } else {

                if (jsonObject_userdata.has("app_id")) {
                    jsonObject.put("app_id", Application_Algn.getSharedPreferences().getString("app_id", ""));
                } else {
                    jsonObject.put("app_id", "0");
                }
                jsonObject.put("imei_no", Application_Algn.getSharedPreferences()
                        .getString("imei_no", ""));
            }
            jsonObject.put("version_no", releaseVersion);

            // Serialized here so the value returned below is complete even if a later logging step
            // throws.
            json2transfer = jsonObject.toString();

            if (AppUtills.showLogs)
                Log.e("Request :", api_name
                        + " : " + json2transfer);

            String encoded = Base64Convert.encodeBytes((json2transfer)
                    .getBytes());
            Log.d("test--", "j" + api_name + " : " + encoded);
            if (AppUtills.showLogs) {
                Log.d("Encode Request : ", api_name + " : " + encoded);
            }
        } catch (Exception e) {
            Log.e("ParseData2Send.Second", "Encode Request : " + api_name + " : " + e);
        }
        Log.d("test--", "request data--" + json2transfer);
        Log.d("input--", "" + json2transfer);
        return json2transfer;
    }


    // Function for call web service
    public static Model_TLI_API_Response callWebService(Context context, String data, String base_urlPlusApiName, String reqType)
            throws IOException {
        Model_TLI_API_Response model_api_response;
        URL url;
        HttpURLConnection urlConnection;
        InputStream inputStream;
        String result = "";
        String responseBody = "";

        Log.d("url", base_urlPlusApiName);
        Log.d("method", reqType);
        Log.d("data", data);
        model_api_response = new Model_TLI_API_Response();
        try {

            url = new URL(base_urlPlusApiName);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Output is enabled so the request body can be written. The caller-supplied reqType is
            // then used as the method, typically POST.
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            urlConnection.setRequestMethod(reqType);

            List<NameValuePair> values = new ArrayList<NameValuePair>();
            values.add(new BasicNameValuePair("req", data));

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                    os, "UTF-8"
            ));
            // The data string is written verbatim as the UTF-8 body, not as a form-encoded
            // parameter.
            writer.write(data);
            writer.flush();
            writer.close();
            os.close();
            urlConnection.connect();

            if (AppUtills.showLogs) {
                Log.e("test--", "request type11111111" + urlConnection.getRequestMethod());
            }

            InputStream errorStream;
            // getResponseCode sends the request if needed and waits for the status line. Its value
            // decides which branch below runs.
            int responseCode = urlConnection.getResponseCode();

            if (AppUtills.showLogs)
                Log.e("test--", "response code " + responseCode);
            if (AppUtills.showLogs)
                Log.e("test--", "Res before deconde : Res before decode  " + result);
            // Code and message are stored for every completed exchange. data is filled only on
            // HTTP 200, so on any other status it is left unset by this method.
            model_api_response.response_code = urlConnection.getResponseCode();
            model_api_response.response_msg = urlConnection.getResponseMessage();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try {
                    inputStream = urlConnection.getInputStream();
                } catch (IOException e) {
                    // Falls back to the error stream if reading the success stream fails even
                    // though the status was 200.
                    inputStream = urlConnection.getErrorStream();
                }
                BufferedReader in = null;
                try {
                    in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        // Lines are joined without separators, e.g. a body of "{\"a\":1}" then "}"
                        // on two lines becomes "{\"a\":1}}". Line breaks are lost, which does not
                        // matter for JSON.
                        responseBody += line;
                    }

                    byte[] outputArray = new byte[0];
                    String outputStr = "";
                    outputStr = new String(outputArray);

                    model_api_response.data = responseBody;
                    if (AppUtills.showLogs)
                        Log.e("test--", "Decode Response1111111111111 : " + responseBody);
                    result = responseBody;
                } finally {
                    if (in != null) {
                        try {
                            // Closing the reader is done in finally so the stream is released even
                            // if reading throws; a failure on close is only printed.
                            in.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else {
                errorStream = urlConnection.getErrorStream();
                if (AppUtills.showLogs)
                    Log.e("test--", "getResponseMessage : getResponseMessage  " + errorStream);

                if (AppUtills.showLogs)
                    Log.e("test--", "getResponseMessage : getResponseMessage  " + urlConnection.getResponseMessage());
                // For non-200 statuses only the HTTP reason phrase is kept, in the local result
                // used for logging; the error body is not read.
                result = urlConnection.getResponseMessage();
            }
            if (AppUtills.showLogs)
                Log.e("Res after decode : ", "Res after decode  " + responseBody);
            if (AppUtills.showLogs)
                Log.e("Decode Response : ", result + "");
        } catch (Exception e) {
            model_api_response.response_code = 0;
            model_api_response.data = e.getMessage();
        }

        if (AppUtills.showLogs)
            Log.e("result is ---> ", "result is ---> " + result);

        return model_api_response;
    }

    // Function for get parameter string
    private static String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (NameValuePair pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }

        return result.toString();
    }

//Keyboard functions

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            // With no focused view there is no window token to target, so the method returns
            // without touching the keyboard.
            if (v == null)
                return;

            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

// text watcher


    public static TextWatcher removeTextWatcher(final EditText editText, final TextInputLayout input_layout) {

        // Clears the EditText error and disables the TextInputLayout error on every text change.
        // The caller must register the returned watcher with addTextChangedListener on the same
        // EditText.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (showLogs)
                    Log.v("onTextChanged", "onTextChanged");

                editText.setError(null);
                input_layout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /*
     * makes the first character capital of the string *
     */

    public static String capsFirstString(String str) {

        if (showLogs)
            Log.e("str", str + "");

        // str must not be null. Non-empty input gets its first character upper-cased using the
        // default locale, e.g. "hello" gives "Hello" and "a" gives "A". Empty input returns "".
        if (!str.equalsIgnoreCase("")) {
            str = str.substring(0, 1).toUpperCase() + str.substring(1, str.length());
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Splits long text into 40000-character chunks by recursion, so Logcat's per-entry limit does
     * not cut it off. For example, 90000 characters log as 40000, 40000 and then 10000. The
     * recursion runs even when showLogs is false.
     */
    public static void longInfo(String str) {
        if (str.length() > 40000) {
            if (showLogs)
                Log.e("Result data ", str.substring(0, 40000));
            longInfo(str.substring(40000));
        } else if (showLogs)
            Log.e("Result data ", str);
    }

    public static void call_all_chat_users_Api(final Context context) {
        // Request payload: the logged-in user's "id" from shared preferences, with "" when absent,
        // plus type "action".
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Application_Algn.getSharedPreferences().getString("id", ""));
            params.put("type", "action");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener below runs with the response of the "all_chat_users" call and rebuilds the
        // shared chat list from it.
        Service_Call service_call = new Service_Call(context, "all_chat_users", params, false, new MyServiceListener() {
            @Override
            public void getServiceData(Model_TLI_API_Response model_tli_api_response) {
                String result_data = model_tli_api_response.data;
                if (AppUtills.showLogs)
                    Log.e("result data  al ", result_data + "");
                if (result_data != null) {

                    JSONObject jsonObject_chat_users = null;
                    try {
                        jsonObject_chat_users = new JSONObject(result_data);
                        // The shared list is replaced only when status is "success"; any other
                        // status leaves the previous list and array untouched.
                        if (jsonObject_chat_users.getString("status").equalsIgnoreCase("success")) {

                            String img_url = jsonObject_chat_users.getString("user_image_url");
                            String name = "", profileImage = "", id = "";

                            JSONArray jsonArray_data = jsonObject_chat_users.getJSONArray("data");

                            // The list is cleared and the name array is sized to the new data
                            // length before filling. If a JSONException stops the loop partway,
                            // they hold only the entries before the bad one.
                            Application_Algn.list_model_chat_list.clear();
                            Application_Algn.chat_users_ar = new String[jsonArray_data.length()];

                            if (jsonArray_data != null && jsonArray_data.length() > 0) {
                                for (int i = 0; i < jsonArray_data.length(); i++) {

                                    id = ((JSONObject) jsonArray_data.get(i)).getString("id");
                                    name = ((JSONObject) jsonArray_data.get(i)).getString("name");
                                    profileImage = ((JSONObject) jsonArray_data.get(i)).getString("image");

                                    // Image paths are relative and get the response's base URL
                                    // prepended, e.g. "u/" plus "a.png" gives "u/a.png".
                                    profileImage = img_url + profileImage;

                                    // Keeps a plain name array index-aligned with
                                    // list_model_chat_list, so position i in both refers to the
                                    // same user.
                                    Application_Algn.chat_users_ar[i] = jsonArray_data.getJSONObject(i).getString("name");

                                    Model_Chat_list model_chat_list = new Model_Chat_list();
                                    model_chat_list.setId(id);
                                    model_chat_list.setImage(profileImage);
                                    model_chat_list.setName(name);

                                    Application_Algn.list_model_chat_list.add(model_chat_list);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        service_call.hideProgressbar(true);
    }


    /*pixel change */

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 as a rounding offset for callers that truncate
        // to int, e.g. 10 dp at density 2.0 returns 20.5, which truncates to 20.
        return dp * scale + 0.5f;
    }

    public static float sp2px(Resources resources, float sp) {
        // Uses scaledDensity, which includes the user's font-size setting, and adds no rounding
        // offset, e.g. 14 sp at 2.0 returns 28.0.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }


    /*
     * To change time according to AmPm format
     */
   public static String changeTimeAmPmFormate(String time) {
        String outputStr = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        try {
            date = inputFormat.parse(time);
            outputStr = outputFormat.format(date);

        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return outputStr;

    }


    /*
    *to get date after add to days
    */

    public static Date getDateAfterAddDay(Date date, int dayAdd) {
        Date output = null;

        try {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Relies on Calendar's lenient mode to carry past the year's end, e.g. 30 December
            // plus 5 days yields 4 January of the next year. A negative dayAdd moves backwards the
            // same way.
            c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) + dayAdd);
            output = c.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns null only if the Calendar steps threw, for example when date is null.
        return output;
    }


    void hideProgressDialog(ProgressDialog progressDialog) {

    }
}
