/*
 * Lets the signed-in user see their nickname from preferences and pick, crop and show a new round
 * profile image, then prepares that image for upload. Tapping the select icon opens GalleryUtil
 * (request 200), whose returned "picturePath" is passed to a system crop screen (request 400). The
 * cropped bitmap is displayed, sent to SendBird with the nickname and path, compressed to PNG and
 * Base64-encoded. uploadSelectedImageToServer posts that string through Volley, so it reads
 * encodedString, fileSize and timeBeforeUpload, which only the crop result sets.
 */
package com.dorriDor.chat.groupchannel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.shadow.com.google.gson.Gson;
import com.sendbird.android.shadow.com.google.gson.GsonBuilder;
import com.dorriDor.R;
import com.dorriDor.chat.utils.GalleryUtil;
import com.dorriDor.chat.utils.ImageUtils;
import com.dorriDor.chat.utils.PreferenceUtils;
import com.dorriDor.chat.utils.ServerImageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserProfileActivity extends AppCompatActivity {

    /**
     * Endpoint for the upload POST, which carries the image_string and filename form fields.
     */
    public static final String PATH_TO_SERVER_IMAGE_UPLOAD = "http://uploads.example/api.php";
    private Context context;
    /**
     * Static and loaded from preferences in init, then read by updateUserProfileImage.
     */
    public static String NICKNAME;
    public static String PROFILE_URL;
    /**
     * Static and overwritten by each gallery result before the crop step starts.
     */
    public static String picturePath = "";

    private RequestQueue queue;
    private ImageView iv_profile_image, iv_select_image, iv_profile_name;
    private TextView tv_profile_name;

    private Bitmap bitmap;
    private String filename = "";
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * The two request codes let onActivityResult tell the gallery result from the crop result.
     */
    private final int GALLERY_ACTIVITY_CODE = 200;
    private final int RESULT_CROP = 400;

    /**
     * Set by the crop result and read when the upload request is built and answered.
     */
    private String encodedString;
    private long fileSize;
    private long timeBeforeUpload;
    private long timeAfterUpload;
    private ServerImageObject imageObject;
    public static final String IMAGE_STRING = "image_string";
    public static final String IMAGE_FILENAME = "filename";

    /**
     * Class Lifecycle
     **/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_user_profile);

        Toolbar toolbar = findViewById(R.id.toolbar_group_channel);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            Log.d("test--", "menu icon --");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Used by init to read the stored nickname.
        context = getBaseContext();
        init();
        addListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Log.d("test--", "click userProfileActivity--");
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void init() {
        iv_profile_image = findViewById(R.id.iv_profile_image);
        iv_select_image = findViewById(R.id.iv_select_image);

        iv_profile_name = findViewById(R.id.iv_profile_name);

        tv_profile_name = findViewById(R.id.tv_profile_name);
        // Disabled so the nickname is only shown and cannot be edited here.
        tv_profile_name.setEnabled(false);
        NICKNAME = PreferenceUtils.getNickname(context);
        tv_profile_name.setText(NICKNAME);
        tv_profile_name.setTextColor(Color.BLACK);
    }

    /**
     * OnClick Listener
     **/

    private void addListener() {

        iv_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserProfileActivity.this.getApplicationContext(), GalleryUtil.class);
                startActivityForResult(i, GALLERY_ACTIVITY_CODE);
            }
        });

    }

    public void uploadSelectedImageToServer(){
        Log.d("test--", "inter in uploadSelectedImageToServer--");

        // The form body comes from getParams below, and both listeners run on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,PATH_TO_SERVER_IMAGE_UPLOAD,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If the request was successful, parse the JSON response to obtain the status
                        // of the uploaded image.

                        Log.d("test--", " SelectDistinctFragment api response --"+response);

                        Gson gson = new GsonBuilder().create();
                        // Gson returns null for an empty response body, which is caught just
                        // below.
                        imageObject = gson.fromJson(response, ServerImageObject.class);
                        if(imageObject == null){
                            Log.d("test--", "SelectDistinctFragment --"+"Something went wrong and file was not uploaded in the server");
                            Toast.makeText(getBaseContext(), "Something went wrong and file was not uploaded in the server", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // A success value of "0" means the server rejected the file, and any other
                        // value is taken as success.
                        if(imageObject.getSuccess().equals("0")) {
                            Log.d("test--", "SelectDistinctFragment --"+"Something went wrong and file was not uploaded in the server2");
                            Toast.makeText(getBaseContext(), "Something went wrong and file was not uploaded in the server", Toast.LENGTH_LONG).show();
                            return;
                        }

                        timeAfterUpload = System.currentTimeMillis();
                        // This gives seconds per KiB: 2000 ms for a 10240-byte file is 2.0 / 10,
                        // printed as "0.20". fileSize is divided by 1024 as a whole number first.
                        String uploadSpeed = String.format("%.2f", ((double) (timeAfterUpload - timeBeforeUpload)) / 1000.0 / ((double) (fileSize / 1024)));

                        Log.d("test--", "Your image was successfully uploaded to the server");
                        Toast.makeText(getBaseContext(), "Your image was successfully uploaded to the server", Toast.LENGTH_LONG).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast shows Volley's own error text.
                Log.d("test--", "error in file uploading --" + error.toString());
                Toast.makeText(getBaseContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String> params = new HashMap<String, String>();
                //Adding parameters to request
                params.put(IMAGE_STRING, encodedString);
                // The server always receives the same fixed filename, whatever image was picked.
                params.put(IMAGE_FILENAME, "apptemp.jpg");

                //returning parameter
                return params;
            }
        };

        // The queue is created lazily on first upload
        if (queue == null) {
            // Created on the first upload and reused for later ones.
            queue = Volley.newRequestQueue(this);
        }
        queue.add(stringRequest);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // The gallery screen returns a file path in "picturePath", which goes straight into the
        // crop step.
        if (requestCode == GALLERY_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
                // GalleryUtil must put the chosen file's path in the "picturePath" extra.
                picturePath = data.getStringExtra("picturePath");
                performCrop(picturePath);
            }

        // Because the crop intent asks for return-data, the cropped bitmap comes back in the
        // "data" extra.
        if (requestCode == RESULT_CROP && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            Bitmap croppedBitmap = extras.getParcelable("data");

            ImageUtils.displayRoundImageFromBitmap(getApplicationContext(), croppedBitmap, iv_profile_image);
            // Sends the current nickname and the local gallery path to SendBird.
            updateUserProfileImage();

            // Convert to byte array
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality value of 50.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Size in bytes of the PNG, used for the speed figure.
            fileSize = byteArray.length;

            // Encode Image to String
            encodedString = Base64.encodeToString(byteArray, Base64.DEFAULT);
            // Record Start Time
            timeBeforeUpload = System.currentTimeMillis();
        }
    }


    private void performCrop(String picPath) {
        try {
            // This crop action is not present on every device, so a missing handler is caught
            // below.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File f = new File(picPath);
            Uri contentUri = Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");
            cropIntent.putExtra("crop", "true");
            // The 1:1 aspect ratio and the 280 by 280 output give a square bitmap small enough to
            // return in the result extras.
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);
            cropIntent.putExtra("return-data", true);

            startActivityForResult(cropIntent, RESULT_CROP);
        }
        catch(ActivityNotFoundException anfe){
            String errorMessage = "your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    private void updateUserProfileImage() {

        // The handler does nothing on either outcome, so the screen shows the new image whether or
        // not SendBird accepted the change.
        SendBird.updateCurrentUserInfo(NICKNAME, picturePath, new SendBird.UserInfoUpdateHandler() {
            @Override
            public void onUpdated(SendBirdException e) {
                if (e != null) {
                    // Error!
                    return;
                }
            }
        });
    }

}
