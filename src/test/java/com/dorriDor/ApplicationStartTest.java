/*
 * Checks under Robolectric that the application object the runner builds is the one held in
 * Application_Algn.mInstance, and that the static accessors return a writable database, the three
 * preference stores and an analytics tracker.
 */
package com.dorriDor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.dorriDor.activity.Application_Algn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationOpensItsDatabaseAndPreferences() {
        // The runner builds the manifest's application before the test runs, so this cast holds
        // only while the manifest names Application_Algn.
        Application_Algn app = (Application_Algn) RuntimeEnvironment.getApplication();
        assertSame(app, Application_Algn.mInstance);
        assertNotNull(Application_Algn.getMydb().getWritableDatabase());
        assertNotNull(Application_Algn.getSharedPreferences_respond_behalf());
        assertNotNull(Application_Algn.getSharedPreferences_Device_id());
        assertNotNull(Application_Algn.getSharedPreferences());
        assertNotNull(Application_Algn.getApp().getGoogleAnalyticsTracker());
    }
}
