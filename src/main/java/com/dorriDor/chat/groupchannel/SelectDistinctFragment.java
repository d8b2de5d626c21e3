/*
 * Lets the user enter a group subject and, when the floating button is tapped, creates a SendBird
 * group channel for the IDs in CreateGroupChannelActivity.mSelectedIds. On success it returns the
 * new channel URL to the host activity as its result and finishes that activity. onCreateView
 * casts the host to CreateGroupChannelActivity to set its title and state, so this fragment only
 * works inside that activity. Tapping the image opens the gallery picker.
 * uploadSelectedImageToServer posts encodedString as a form field through the per-view Volley
 * queue and parses the JSON reply into a ServerImageObject.
 */
package com.dorriDor.chat.groupchannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.GsonBuilder;
import com.dorriDor.R;
import com.dorriDor.chat.utils.ServerImageObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDistinctFragment extends Fragment {
    /**
     * Implemented by the host activity; mListener is filled by casting getActivity().
     */
    interface DistinctSelectedListener {
        void onDistinctSelected(boolean isDistinct);
    }

    /**
     * Form field names used in the upload POST body built by getParams.
     */
    public static final String IMAGE_FILENAME = "filename";
    public static final String IMAGE_STRING = "image_string";
    public static final String PATH_TO_SERVER_IMAGE_UPLOAD = "http://uploads.example/api.php";
    /**
     * Static fields are shared by every instance and outlive a single fragment; group_name is
     * overwritten on each button tap.
     */
    private static String group_name = "";
    private static String picturePath = "";
    /**
     * Upload timing state: timeAfterUpload is set only when the server reports success, and is
     * compared with timeBeforeUpload and fileSize.
     */
    private long timeAfterUpload;
    private long timeBeforeUpload;
    private long fileSize;

    /**
     * Request code handed to startActivityForResult, so the picker's result comes back tagged with
     * it.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private DistinctSelectedListener mListener;

    private CheckBox mCheckBox;

    private ImageView imgView;
    private FloatingActionButton fab_create_group;
    private EditText group_sub_heading;
    private TextInputLayout il_et_group_sub_heading;

    private RequestQueue queue;
    private String TAG = "";

    static SelectDistinctFragment newInstance() {
        return new SelectDistinctFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.chat_fragment_select_distinct, container, false);

        ((CreateGroupChannelActivity) getActivity())
                .getSupportActionBar().setTitle(Html.fromHtml(
                        "<font color='#bebebe'>Create </font>"
                        + "<font color='#81c784'>Group</font>"));

        ((CreateGroupChannelActivity) getActivity()).setCurrentState(CreateGroupChannelActivity.STATE_SELECT_DISTINCT);


        // A new request queue is made each time the view is created, and stopped in
        // onDestroyView. It is used only by uploadSelectedImageToServer.
        queue = Volley.newRequestQueue(getActivity());
        // Throws ClassCastException if the host is not CreateGroupChannelActivity.
        mListener = (CreateGroupChannelActivity) getActivity();

        imgView = (ImageView) rootView.findViewById(R.id.imgView);
        fab_create_group = (FloatingActionButton) rootView.findViewById(R.id.fab_create_group);
        group_sub_heading = (EditText) rootView.findViewById(R.id.group_sub_heading);

        group_sub_heading.setHintTextColor(getResources().getColor(R.color.view_gray_color));
        group_sub_heading.setHint("Type group subject heading..");

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{
                    // ACTION_PICK on the external images URI lets the user choose one picture; if
                    // no app can handle it, the exception is only logged so the tap does not crash
                    // the screen.
                    Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, RESULT_LOAD_IMAGE);
                } catch (Exception e) {
                    Log.d("test--",TAG+"--exception in  Intent.ACTION_PICK --2--"+ e);
                }
            }
        });


        fab_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("test--","selectDistinctFragment --fab was click--"+ view);

                // An empty subject shows a Snackbar and creates no channel.
                group_name = group_sub_heading.getText().toString();
                if(group_name!=null && !group_name.equals("")){

                    group_name = group_sub_heading.getText().toString();

                    // isDistinct is false, so SendBird makes a new channel even if one with the
                    // same members already exists; the cover URL is passed empty.
                    createChatGroup(CreateGroupChannelActivity.mSelectedIds, false,
                            "", group_name);

                } else {
                    Snackbar.make(view, "Please fill group name! ", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }


            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the queue's dispatchers, so requests still queued for this view are no longer
        // processed after the view is destroyed.
        queue.stop();
    }

    private void createChatGroup(final List<String> userIds, boolean isDistinct,
                                 final String coverUrl, final String name) {

        Log.d("test--","in createChatGroup--"+ userIds.toString()+"--"+coverUrl+"--"+name);

        // The two trailing empty strings are the channel's data and custom type; the handler runs
        // asynchronously once the server answers.
        GroupChannel.createChannelWithUserIds(userIds, isDistinct, name, coverUrl, "", "", new GroupChannel.GroupChannelCreateHandler() {
            @Override
            public void onResult(GroupChannel groupChannel, SendBirdException e) {

                // On failure the error is only logged and the user stays on this screen.
                if (e != null) {
                    Log.d("test--","error in create group--"+ e);
                    return;
                }

                // getActivity() returns null if the fragment was detached before the callback
                // arrived; the catch keeps that from crashing and only logs it.
                try{
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("EXTRA_NEW_CHANNEL_URL", groupChannel.getUrl());
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();

                }  catch (Exception e1){
                    Log.d("test--", TAG+"--exception in start intent--"+ e1);
                }

            }
        });
    }


    /**
     * State for the upload: encodedString is sent as IMAGE_STRING, and imageObject holds the last
     * parsed reply.
     */
    private Bitmap bitmap;
    private String encodedString;
    private ServerImageObject imageObject;
    private String filename = "";

    /**
     * Queues an asynchronous form POST; either the success listener or the error listener runs
     * later on the main thread.
     */
    public void uploadSelectedImageToServer(){
        Log.d("test--","inter in uploadSelectedImageToServer--");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, PATH_TO_SERVER_IMAGE_UPLOAD, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.d("test--"," SelectDistinctFragment api response --"+ s);

                Gson gson = new GsonBuilder().create();

                // Gson returns null for an empty response body, which the next check reports as a
                // failed upload.
                imageObject=gson.fromJson(s,ServerImageObject.class);

                if(imageObject == null){
                    Log.d("test--","SelectDistinctFragment --Something went wrong and file was not uploaded in the server");
                    Toast.makeText(getActivity(), "Something went wrong and file was not uploaded in the server", Toast.LENGTH_LONG).show();
                    return;
                } else if (imageObject.getSuccess().equals("0")){
                    Log.d("test--","SelectDistinctFragment --Something went wrong and file was not uploaded in the server2");
                    Toast.makeText(getActivity(), "Something went wrong and file was not uploaded in the server", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    timeAfterUpload = System.currentTimeMillis();
                    long timeDiff = timeAfterUpload - timeBeforeUpload;
                    // Seconds per whole kilobyte, e.g. timeDiff 2000 ms and fileSize 4096 bytes
                    // give 2.0 / 4 = 0.50; the integer division rounds fileSize down, so 1500
                    // bytes count as 1 KB.
                    double speed = (((double) timeDiff) /1000.0)/ ((double) (fileSize /1024));
                    String formattedSpeed = String.format("%.2f", speed);
                    Log.d("test--", "Your image was successfully uploaded to the server");
                    Toast.makeText(getActivity(), "Your image was successfully uploaded to the server", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("test--", "error in file uploading --"+ volleyError.toString());
                // Network or HTTP errors are shown raw to the user in a toast.
                Toast.makeText(getActivity(), volleyError.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams to build the form-encoded body; the file name is always
                // sent as "apptemp.jpg", whatever the filename field holds.
                Map<String,String> params = new HashMap<String, String>();
                params.put(IMAGE_STRING, encodedString);
                params.put(IMAGE_FILENAME, "apptemp.jpg");
                return params;
            }
        };


        //Adding request to the queue
        queue.add(stringRequest);
    }


}
