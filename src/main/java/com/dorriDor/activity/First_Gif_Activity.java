/*
 * Shows a bundled HTML page in a WebView, then immediately sends the user on to another screen and
 * closes itself. The next screen is chosen from the saved "id" and "app_id" shared-preference
 * values and from an optional "notification_type" intent extra. If both ids are set, it opens the
 * drawer screen, with a tab picked by the notification type, or the setup screen. Otherwise it
 * opens the login screen. Before finishing, it starts PingService if that service is not already
 * running, all within the single onCreate call.
 */
package com.dorriDor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorriDor.R;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.service.PingService;

public class First_Gif_Activity extends AppCompatActivity
{
    private WebView webView;
    private Context context=this;
    private DBHelper mydb;
    private Intent intent;

    private PingService pingService;
    private Intent mServiceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_gif_);

        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl("file:///android_asset/home.html");

        //database
        mydb=new DBHelper(context);

        Log.d("test-- First_GIF ","create");

        String user_id=Application_Algn.getSharedPreferences().getString("id","");
        String app_id=Application_Algn.getSharedPreferences().getString("app_id","");
        String app_version=Application_Algn.getSharedPreferences().getString("app_version","");
        String imei_no=Application_Algn.getSharedPreferences().getString("imei_no","");

        Log.d("test--","else "+"user_id--"+user_id+"app_id--"+app_id+"--app_version--"+app_version+"--imei_no--"+imei_no);

        // Both ids must be non-empty. getString returns the "" default when a key is absent, so a
        // missing key sends the user to Login_Activity.
        if(app_id!=null && !app_id.equals("") && user_id!=null && !user_id.equals(""))
        {
            if(getIntent() != null && getIntent().getStringExtra("notification_type") != null)
            {
                Log.d("deeplink",getIntent().getStringExtra("notification_type"));
                // Type "2" opens Setup_Wbs_First, "3" opens the drawer with tabpos 0 and "4" with
                // tabpos 2, compared case-insensitively. Any other value opens the drawer with no
                // tabpos extra, the same as having no extra at all.
                if(getIntent().getStringExtra("notification_type").equalsIgnoreCase("2"))
                {
                    intent = new Intent(context, Setup_Wbs_First.class);
                }
                else if(getIntent().getStringExtra("notification_type").equalsIgnoreCase("3"))
                {
                    intent = new Intent(context, DrawerNewActivity.class);
                    intent.putExtra("tabpos", 0);

                }else if(getIntent().getStringExtra("notification_type").equalsIgnoreCase("4"))
                {
                    intent = new Intent(context, DrawerNewActivity.class);
                    intent.putExtra("tabpos", 2);
                }else
                {
                    intent = new Intent(context, DrawerNewActivity.class);

                }
            }
            else
            {
                intent = new Intent(context, DrawerNewActivity.class);
            }

        }
        else
        {
            intent = new Intent(context, Login_Activity.class);
        }
        // These flags clear the existing task so the chosen screen becomes its root; together with
        // finish() below, this screen never stays on the back stack.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);



        pingService = new PingService(this);
        // The PingService instance built here is used only to supply its class, both for the start
        // intent and for the running check.
        mServiceIntent = new Intent(this, pingService.getClass());

        // Checking first means onStartCommand is not delivered again to a service that is already
        // running.
        if (!Application_Algn.mInstance.isMyServiceRunning(pingService.getClass())) {
            startService(mServiceIntent);
        }

       // finish() runs at the end of onCreate, after the next activity and the service have both
       // been started.
       finish();
    }


}
