package com.dorriDor;

import static org.junit.Assert.fail;

import android.content.Context;

import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.server.BackendServer;
import com.dorriDor.service.Service_Call;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the backend replacement once, on the port that service.url names (the app's base-URL
 * setting, given by the build), and waits for the app's replies on the paused main looper.
 */
public final class TestServer {

    private static boolean started;

    public static synchronized void start() {
        if (started) {
            return;
        }
        String url = System.getProperty("service.url");
        try {
            BackendServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        } catch (IllegalStateException e) {
            if (!(e.getCause() instanceof BindException)) {
                throw e;
            }
            // an earlier Robolectric sandbox of this run already started it
        }
        started = true;
    }

    /** One request through the app's own Service_Call (identity from the signed-in user), waited for. */
    public static Model_TLI_API_Response call(Context context, String api, JSONObject data) {
        Model_TLI_API_Response[] reply = new Model_TLI_API_Response[1];
        new Service_Call(context, api, data, false, response -> reply[0] = response);
        waitUntil(() -> reply[0] != null);
        return reply[0];
    }

    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 1500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("no reply in time");
    }
}
