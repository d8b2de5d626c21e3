package com.dorriDor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its host does: the manifest's launcher, the permission prompt answered
 * "Allow", then each screen that the app opens, in turn.
 */
public final class AppStart {

    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        launcher.setClassName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        Activity screen = open(launcher);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        return follow(screen);
    }

    /** Types the user's name and password on the login screen, taps "Login", and follows the screens opened. */
    public static Activity signIn(Activity login, String user, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_email)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return follow(login);
    }

    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens each of the app's screens that the current one starts, until one starts no other. */
    public static Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) { // the system's screens, such as the permission prompt, are not the app's
                screen = open(next);
            }
        }
        return screen;
    }

    /** Writes what the screen shows to a PNG under target/. */
    public static File picture(Activity screen, String name) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The dashboard's "refresh": the app fetches the server's data again and rebuilds its tabs. */
    public static void refresh(Activity dashboard) {
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        Object tabs = pager.getAdapter();
        shadowOf(dashboard).clickMenuItem(R.id.refresh);
        TestServer.waitUntil(() -> pager.getAdapter() != tabs);
    }

    /** Today moved by offset days, in the given pattern. */
    static String day(int offset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }
}
