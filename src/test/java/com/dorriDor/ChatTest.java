/*
 * Drives the chat screens under Robolectric with native graphics, against TestServer and the
 * SendBird client. Each test starts the server and signs in through AppStart, then builds the
 * channel list from an intent. Robolectric records started activities instead of launching them,
 * so tap builds each screen a click starts from the shadow's next started intent. settle advances
 * the main looper by 100 ms so posted work runs. back pauses and resumes the list so it lists its
 * channels again, then collects the topics from the view tree. The profile test hands each
 * activity result back by hand along the gallery and crop chain.
 */
package com.dorriDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.graphics.drawable.RoundedBitmapDrawable;

import com.dorriDor.activity.Application_Algn;
import com.dorriDor.adapter.Adapter_Chat_list;
import com.dorriDor.chat.groupchannel.CreateGroupChannelActivity;
import com.dorriDor.chat.groupchannel.GroupChannelActivity;
import com.dorriDor.chat.groupchannel.UserProfileActivity;
import com.dorriDor.chat.utils.GalleryUtil;
import com.dorriDor.model.Model_Chat_list;
import com.google.firebase.messaging.RemoteMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The chat: the channel list, creating a chat or a group, the chat profile and the message screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    /**
     * The application Robolectric built, used as the context for SendBird init, the messaging
     * service and the intents below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Every test starts signed in as the same seeded user. Subjects below append
        // System.nanoTime so that a name matches only a channel made in that test.
        AppStart.signIn(AppStart.launch(), "anna@example.com", "anna123");
    }

    private static void settle() {
        // Runs the main-looper tasks due within the next 100 ms, so work posted by clicks and
        // handlers has run before the next assertion reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The chat list, as the app starts it; it connects when the chat service's handlers have run. */
    private static ActivityController<GroupChannelActivity> chatList(Intent intent) {
        // setup runs create, start, postCreate, resume and visible. settle then lets the handlers
        // run before the caller reads the list.
        ActivityController<GroupChannelActivity> list = Robolectric.buildActivity(GroupChannelActivity.class, intent).setup();
        settle();
        return list;
    }

    /** Back on the list: it lists the channels again. */
    private static List<String> back(ActivityController<GroupChannelActivity> list) {
        // Pausing and resuming sends the list through its resume path again. The topics are then
        // gathered depth-first, in view-tree order.
        list.pause().resume();
        settle();
        return texts(list.get().getWindow().getDecorView(), R.id.text_group_channel_list_topic, new ArrayList<>());
    }

    private static List<String> texts(View view, int id, List<String> found) {
        // Any view carrying the id is cast to TextView, so a view of another type with that id
        // would throw ClassCastException.
        if (view.getId() == id) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), id, found);
        return found;
    }

    private static View row(View view, String text) {
        // Searches depth-first for the first TextView whose whole text equals the given text and
        // returns that view's parent. It returns null when none matches, and callers that click
        // the result then throw a NullPointerException.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Opens the screen that a tap on the list's button starts. */
    private static ActivityController<? extends Activity> tap(ActivityController<GroupChannelActivity> list, int button, Class<? extends Activity> screen) {
        // The click only records the intent in the list's shadow. Building that intent's activity
        // and running setup makes it live. If nothing was started, the intent is null.
        list.get().findViewById(button).performClick();
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, shadowOf(list.get()).getNextStartedActivity()).setup();
        settle();
        return opened;
    }

    private static void tick(Activity create, String nickname) {
        // Clicks the row holding the nickname. On the single-chat screen one click creates the
        // channel and finishes the screen; on the group screen it only ticks the user, as the
        // tests below show.
        row(create.getWindow().getDecorView(), nickname).performClick();
        settle();
    }

    @Test
    public void chatPushOpensTheSignedInUsersChannelList() throws Exception {
        String subject = "Launch chat " + System.nanoTime();
        // The client first connects as a second seeded user and creates two channels: one with the
        // signed-in user and one without them. The push below names only the first channel's
        // subject.
        SendBird.init("dorri-demo-chat", app); // Ben, on his own device, starts a chat with Anna and another with Cara
        SendBird.connect("ben@example.com", null);
        GroupChannel.createChannelWithUserIds(Collections.singletonList("anna@example.com"), false, subject, null, null, null, null);
        GroupChannel.createChannelWithUserIds(Collections.singletonList("cara@example.com"), false, "Not Anna's " + subject, null, null, null, null);
        Map<String, String> push = new HashMap<>();
        // The push carries a JSON channel with a url and name plus the sender's id. The message
        // text is a sender name and the text, split by a colon.
        push.put("sendbird", "{\"channel\":{\"channel_url\":\"u\",\"name\":\"" + subject + "\"},\"sender\":{\"id\":\"ben@example.com\"}}");
        push.put("message", "Ben Baker:hello");
        // Hands the push to the messaging service, which posts notification 0. The intent a tap
        // would send is read back from that notification's content intent.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tapped = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntent();

        // Opening the list from that intent must connect the client as the signed-in user,
        // replacing the user connected above, and must remove the notification.
        ActivityController<GroupChannelActivity> list = chatList(tapped);

        assertEquals("anna@example.com", SendBird.getCurrentUser().getUserId());
        assertEquals("Anna Admin", SendBird.getCurrentUser().getNickname());
        assertNull(shadowOf(notifications).getNotification(0));
        // The list must show only channels the signed-in user belongs to, so the other user's
        // second channel stays out.
        List<String> titles = back(list);
        assertTrue(titles.contains(subject));
        assertFalse(titles.contains("Not Anna's " + subject));
    }

    /** The centre of the row's picture, once it is a bitmap (the default picture is one too). */
    private static int picture(ActivityController<GroupChannelActivity> list, String name) {
        // Finds the row's name text and steps up two parents to reach the whole row and its cover
        // image. It returns 0 while the drawable is not a RoundedBitmapDrawable; otherwise the
        // centre pixel stands for the picture's colour.
        Drawable shown = ((ImageView) ((View) row(list.get().getWindow().getDecorView(), name).getParent())
                .findViewById(R.id.image_group_channel_list_cover)).getDrawable();
        if (!(shown instanceof RoundedBitmapDrawable)) return 0;
        Bitmap bitmap = ((RoundedBitmapDrawable) shown).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void oneUserPickedMakesADistinctChatShownOnceWithTheirNameAndPicture() throws Exception {
        ActivityController<GroupChannelActivity> list = chatList(new Intent(app, GroupChannelActivity.class));
        // Picks the same user twice and a different user third. The first two urls must match,
        // because a one-user chat is reused, not made again.
        String[] urls = new String[3];
        String[] picked = {"Ben Baker", "Ben Baker", "Cara Cole"};
        for (int i = 0; i < 3; i++) {
            Activity create = tap(list, R.id.button_group_channel_list_new_chat, CreateGroupChannelActivity.class).get();
            tick(create, picked[i]);
            // In the single-chat flow, the one tick creates the channel and finishes the screen
            // with the channel url as its result.
            assertTrue(create.isFinishing());
            urls[i] = shadowOf(create).getResultIntent().getStringExtra("EXTRA_NEW_CHANNEL_URL");
        }
        assertEquals(urls[0], urls[1]);
        // Although the first user was picked twice, each name appears exactly once on the list.
        assertEquals(1, Collections.frequency(back(list), "Ben Baker"));
        assertEquals(1, Collections.frequency(back(list), "Cara Cole"));
        int ben = Color.rgb(0xF5, 0x7C, 0x00), cara = Color.rgb(0x7B, 0x1F, 0xA2); // stubs/server/upload/users/2/ben.png, 3/cara.png
        // The pictures load asynchronously, so this polls until both centre colours match. The two
        // asserts after it then name which picture differs.
        TestServer.waitUntil(() -> picture(list, "Ben Baker") == ben && picture(list, "Cara Cole") == cara); // they load from the server
        assertEquals(ben, picture(list, "Ben Baker"));
        assertEquals(cara, picture(list, "Cara Cole"));
    }

    @Test
    public void groupGetsItsSubjectAndAnEmptySubjectIsRefused() throws Exception {
        ActivityController<GroupChannelActivity> list = chatList(new Intent(app, GroupChannelActivity.class));
        Activity create = tap(list, R.id.button_group_channel_list_new_group, CreateGroupChannelActivity.class).get();
        tick(create, "Ben Baker");
        tick(create, "Cara Cole");
        // Unlike the single-chat flow, ticking users on the group screen keeps it open and shows
        // the next button.
        assertFalse(create.isFinishing());
        View next = create.findViewById(R.id.button_create_group_channel_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Next moves to the subject step within the same activity, where the create button lives.
        next.performClick();
        settle();

        // With the subject empty, create must keep the screen open and show a snackbar. The text
        // is compared exactly, trailing space included.
        create.findViewById(R.id.fab_create_group).performClick();
        settle();
        assertFalse(create.isFinishing());
        assertTrue(texts(create.getWindow().getDecorView(), R.id.snackbar_text, new ArrayList<>()).contains("Please fill group name! "));

        String subject = "Subject " + System.nanoTime();
        ((EditText) create.findViewById(R.id.group_sub_heading)).setText(subject);
        create.findViewById(R.id.fab_create_group).performClick();
        settle();
        // A filled subject finishes the screen, and the new group is listed under that subject.
        assertTrue(create.isFinishing());
        assertTrue(back(list).contains(subject));
    }

    @Test
    public void photoPickedFromTheGalleryBecomesTheChatProfile() throws Exception {
        ActivityController<GroupChannelActivity> list = chatList(new Intent(app, GroupChannelActivity.class));
        // The profile screen opens showing the signed-in user's nickname.
        Activity profile = tap(list, R.id.button_group_channel_list_profile, UserProfileActivity.class).get();
        assertEquals("Anna Admin", ((TextView) profile.findViewById(R.id.tv_profile_name)).getText().toString());

        // The image button starts GalleryUtil for a result, and GalleryUtil starts its own picker.
        // That picker is answered with a file uri and GalleryUtil's result is passed back to the
        // profile screen. The profile screen then asks to crop that uri, and the crop answer
        // carries a 280 by 280 bitmap in the "data" extra.
        profile.findViewById(R.id.iv_select_image).performClick();
        ShadowActivity.IntentForResult toGallery = shadowOf(profile).getNextStartedActivityForResult();
        Activity gallery = Robolectric.buildActivity(GalleryUtil.class, toGallery.intent).setup().get();
        // The file is never written here. Its path is what the profile url must equal at the end.
        File photo = new File(app.getFilesDir(), "me.png");
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        shadowOf(profile).receiveResult(toGallery.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(photo), crop.getData());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(280, 280, Bitmap.Config.ARGB_8888)));
        settle();

        // The profile url becomes the local file's path, and the nickname is left as it was.
        assertEquals(photo.getPath(), SendBird.getCurrentUser().getProfileUrl());
        assertEquals("Anna Admin", SendBird.getCurrentUser().getNickname());
    }

    @Test
    public void messageSentOnTheMessageScreenShowsAsMine() throws Exception {
        // Loads the users into the static list, then keeps only the user with id "2" in a one-item
        // list for the adapter.
        Application_Algn.getMydb().select_user_details();
        Activity people = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Model_Chat_list> ben = new ArrayList<>();
        for (Model_Chat_list person : Application_Algn.list_model_chat_list) if ("2".equals(person.getId())) ben.add(person);
        // Builds that row with a bare activity as context and clicks its lay view, which starts
        // the message screen. AppStart.open turns the recorded intent into a live activity.
        new Adapter_Chat_list(people, ben).getView(0, null, new ListView(people)).findViewById(R.id.lay).performClick();
        Activity chat = AppStart.open(shadowOf(people).getNextStartedActivity());
        assertEquals("Ben Baker", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        String text = "See you at " + System.nanoTime();
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        // No settle runs between the send and the read, so the new message must be in the adapter
        // as soon as the click returns.
        chat.findViewById(R.id.btn_send).performClick();

        ListView messages = chat.findViewById(R.id.listview_chat);
        // Builds the adapter's last row directly. Its text must begin with what was typed, and
        // right gravity on its content marks the message as the user's own.
        View last = messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
        assertTrue(((TextView) last.findViewById(R.id.txtMessage)).getText().toString().startsWith(text));
        assertEquals(Gravity.RIGHT,
                ((LinearLayout.LayoutParams) last.findViewById(R.id.contentWithBackground).getLayoutParams()).gravity);
    }
}
