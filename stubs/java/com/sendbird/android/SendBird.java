// Stand-in for the SendBird chat SDK (no package is served): users and channels are kept in memory in
// this process; handlers are called on the main looper, as the SDK does. The chat users are those of
// the backend (its replacement's seed file, -Dserver.seed), known by the e-mail that the app connects
// with, and any user that connects.
package com.sendbird.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SendBird {
    static final Map<String, User> users = new LinkedHashMap<>();
    static final List<GroupChannel> channels = new ArrayList<>();
    private static String appId;
    private static User currentUser;

    public interface ConnectHandler { void onConnected(User user, SendBirdException e); }
    public interface DisconnectHandler { void onDisconnected(); }
    public interface UserInfoUpdateHandler { void onUpdated(SendBirdException e); }
    public interface RegisterPushTokenWithStatusHandler { void onRegistered(PushTokenRegistrationStatus status, SendBirdException e); }
    public enum PushTokenRegistrationStatus { SUCCESS, PENDING, ERROR }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The error a call gets without a connected user, else null. */
    static SendBirdException notConnected() {
        return currentUser == null ? new SendBirdException("Connection must be made before this call.") : null;
    }

    public static synchronized boolean init(String applicationId, Context context) {
        appId = applicationId;
        if (users.isEmpty()) {
            try {
                JSONArray seeded = new JSONObject(new String(Files.readAllBytes(Paths.get(
                        System.getProperty("server.seed", "stubs/server/seed.json"))), "UTF-8")).getJSONArray("users");
                for (int i = 0; i < seeded.length(); i++)
                    user(seeded.getJSONObject(i).getString("email")).nickname = seeded.getJSONObject(i).getString("name");
            } catch (Exception e) {
                // no seed file: the users are those that connect
            }
        }
        return true;
    }

    public static String getApplicationId() {
        return appId;
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    static synchronized User user(String userId) {
        User u = users.get(userId);
        if (u == null) users.put(userId, u = new User(userId));
        return u;
    }

    public static synchronized void connect(String userId, final ConnectHandler handler) {
        final SendBirdException e = appId == null || appId.isEmpty() ? new SendBirdException("Invalid application id.")
                : userId == null || userId.trim().isEmpty() ? new SendBirdException("Invalid user id.") : null;
        final User u = e == null ? (currentUser = user(userId)) : null;
        if (handler != null) post(() -> handler.onConnected(u, e));
    }

    public static synchronized void disconnect(final DisconnectHandler handler) {
        currentUser = null;
        if (handler != null) post(handler::onDisconnected);
    }

    /** The in-process service never drops the connection when the app goes to the background. */
    public static void setAutoBackgroundDetection(boolean enabled) {
    }

    /** Without a connection the token waits: PENDING. */
    public static synchronized void registerPushTokenForCurrentUser(String token, final RegisterPushTokenWithStatusHandler handler) {
        final SendBirdException e = token == null || token.isEmpty() ? new SendBirdException("Invalid push token.") : null;
        final PushTokenRegistrationStatus s = e != null ? PushTokenRegistrationStatus.ERROR
                : currentUser == null ? PushTokenRegistrationStatus.PENDING : PushTokenRegistrationStatus.SUCCESS;
        if (handler != null) post(() -> handler.onRegistered(s, e));
    }

    /** A null nickname or profile url leaves that value as it is. */
    public static synchronized void updateCurrentUserInfo(String nickname, String profileUrl, final UserInfoUpdateHandler handler) {
        final SendBirdException e = notConnected();
        if (e == null) {
            if (nickname != null) currentUser.nickname = nickname;
            if (profileUrl != null) currentUser.profileUrl = profileUrl;
        }
        if (handler != null) post(() -> handler.onUpdated(e));
    }

    public static UserListQuery createUserListQuery() {
        return new UserListQuery();
    }
}
