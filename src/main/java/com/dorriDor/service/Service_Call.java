/*
 * Runs one backend call off the main thread and delivers its reply on the main thread. The
 * constructor stores the inputs, may show a modal progress dialog, and starts the task at once.
 * doInBackground builds the URL and the request body and does the POST. If the POST throws, it
 * builds a reply that carries the error text instead. onPostExecute closes the dialog and passes
 * the reply, never null, to the listener. Callers only construct the object; they never call
 * execute themselves.
 */
package com.dorriDor.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.utills.AppUtills;

import org.json.JSONObject;

/**
 * One call of the backend: POSTs the request envelope (AppUtills.ParseData2Send) to
 * AppUtills.serviceUrlBase + the API name, and hands the reply to the listener on the main thread.
 * It starts as soon as it is made; with showProgress a progress dialog covers the screen meanwhile.
 */
public class Service_Call extends AsyncTask<Void, Void, Model_TLI_API_Response> {

    private Context thisContext;
    private String api_name;
    private JSONObject data_jsonObject;
    private MyServiceListener myServiceListener;
    private ProgressDialog progressDialog;

    public Service_Call(Context context, String api_name, JSONObject data_jsonObject, boolean showProgress, MyServiceListener myServiceListener) {
        this.thisContext = context;
        this.api_name = api_name;
        this.data_jsonObject = data_jsonObject;
        this.myServiceListener = myServiceListener;
        // The dialog is made only for an Activity that is not finishing, because a ProgressDialog
        // needs a live window. For any other context the call runs with no dialog.
        if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        // Starting here means a second execute on the same object would throw, since an AsyncTask
        // runs only once. The thread pool executor lets several calls run side by side instead of
        // queueing one behind another.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Model_TLI_API_Response doInBackground(Void... voids) {
        // The legacy names come without a leading slash.
        String url = AppUtills.serviceUrlBase + (api_name.startsWith("/") ? "" : "/") + api_name;
        String data = AppUtills.ParseData2Send(data_jsonObject, api_name, "");
        try {
            // Any exception, such as a failed connection or a bad URL, is turned into a reply and
            // not passed on. That reply has response_code 0 and a null response_msg, and its data
            // field holds the exception message.
            return AppUtills.callWebService(thisContext, data, url, "POST");
        } catch (Exception e) {
            Log.d("test--", "Service_Call " + api_name + " : " + e);
            Model_TLI_API_Response model_tli_api_response = new Model_TLI_API_Response();
            model_tli_api_response.data = e.getMessage();
            return model_tli_api_response;
        }
    }

    @Override
    protected void onPostExecute(Model_TLI_API_Response model_tli_api_response) {
        // The dialog is dismissed before the listener runs, so it is gone even if the listener
        // throws.
        hideProgressbar(true);
        // With no listener the reply is simply dropped.
        if (myServiceListener != null) {
            myServiceListener.getServiceData(model_tli_api_response);
        }
    }

    /**
     * Passing false does nothing. dismiss can throw once the window the dialog was attached to is
     * gone, so that case is logged and not thrown.
     */
    public void hideProgressbar(boolean hide) {
        try {
            if (hide && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("test--", "hideProgressbar : " + e);
        }
    }
}
