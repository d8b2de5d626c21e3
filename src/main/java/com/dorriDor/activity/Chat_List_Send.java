package com.dorriDor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.ChatAdapter;
import com.dorriDor.model.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The conversation with one user (extras "title_name" and "id" from Adapter_Chat_list). The
 * messages are shown through ChatAdapter: mine on the right, theirs on the left, a date header on
 * the first message of each day. The code names no server path for these messages, so a
 * conversation lives for the app process, keyed by the other user's id.
 */
public class Chat_List_Send extends AppCompatActivity {
    private final String TAG = "Chat_List_Send";
    private static HashMap<String, ArrayList<ChatMessage>> conversations = new HashMap<>();
    private Context context = this;
    private TextView back, title, btn_send;
    private ListView listview_chat;
    private EditText et_message;
    private ChatAdapter chatAdapter;
    private String receiver_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list_send);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        btn_send = findViewById(R.id.btn_send);
        listview_chat = findViewById(R.id.listview_chat);
        et_message = findViewById(R.id.et_message);

        title.setText(getIntent().getStringExtra("title_name"));
        receiver_id = getIntent().getStringExtra("id");
        if (!conversations.containsKey(receiver_id))
            conversations.put(receiver_id, new ArrayList<ChatMessage>());
        chatAdapter = new ChatAdapter(context, conversations.get(receiver_id));
        listview_chat.setAdapter(chatAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = et_message.getText().toString().trim();
                if (message.isEmpty())
                    return;
                ArrayList<ChatMessage> list = conversations.get(receiver_id);
                Date now = new Date();
                String chat_date = new SimpleDateFormat("yyyy-MM-dd").format(now);
                // The date header shows on the first message of a day.
                boolean new_day = list.isEmpty() || !chat_date.equals(list.get(list.size() - 1).getChat_date());
                ChatMessage chatMessage = new ChatMessage(Application_Algn.getSharedPreferences().getString("id", ""),
                        receiver_id, message, "" + now.getTime() / 1000L, chat_date,
                        new SimpleDateFormat("hh:mm a").format(now), new_day ? "true" : "false");
                chatAdapter.add(chatMessage);
                et_message.setText("");
                listview_chat.setSelection(chatAdapter.getCount() - 1);
                Log.d("test--", TAG + "--sent to--" + receiver_id);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
