/*
 * This activity shows no screen of its own. It hands control straight to the system picker and
 * finishes as soon as the picker's result comes back. A "file" URI gives its path directly; any
 * other URI is resolved through the DATA column of a content query.
 */
package com.dorriDor.chat.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lets the user pick an image from the gallery and returns its file path in the "picturePath"
 * extra with RESULT_OK; RESULT_CANCELED when nothing is picked.
 */
public class GalleryUtil extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no picker app installed, the activity reports RESULT_CANCELED and finishes at
            // once.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picturePath = null;
        // A wrong request code, a cancelled pick, missing data or a path that can't be resolved
        // all leave picturePath null. The caller therefore sees only two outcomes.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            picturePath = getPath(data.getData());
        }
        if (picturePath != null) {
            setResult(RESULT_OK, new Intent().putExtra("picturePath", picturePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String getPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read, and null is returned when there are no rows.
            // getColumnIndexOrThrow throws if the provider lacks the column. The finally block
            // closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
