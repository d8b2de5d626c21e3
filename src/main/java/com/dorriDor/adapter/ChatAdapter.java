/*
 * Fills a ListView with chat messages from one list, placing each bubble left or right by
 * comparing the stored user id with the message's sender and receiver. getView reuses a row's
 * ViewHolder through the view tag, then setAlignment styles the bubble and text, and a date header
 * is shown or filled from the message's temp_date. The header date comes from a
 * seconds-since-epoch value when the network is available, and from a yyyy-MM-dd string when it is
 * not.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.model.ChatMessage;
import com.dorriDor.utills.AppUtills;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChatAdapter extends BaseAdapter {
    /**
     * Kept as the caller's list; both add methods append to it in place.
     */
    private final List<ChatMessage> chatMessages;
    private Context context;

    public ChatAdapter(Context context, List<ChatMessage> chatMessages) {
        this.context = context;
        this.chatMessages = chatMessages;
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public ChatMessage getItem(int i) {
        return chatMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids follow list order rather than message identity.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row to recycle: inflate a new one and store its holder as the tag;
        // otherwise the tag holds the holder built earlier.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.inflate_chat_list_send, null);
            holder = createViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ChatMessage chatMessage = getItem(i);
        setAlignment(chatMessage, holder, chatMessage.getSender_id(), chatMessage.getReceiver_id());

        // Only the exact string "true" makes the header visible; any other value or null hides it.
        if (chatMessage.getTemp_date() != null && chatMessage.getTemp_date().equals("true")) {
            holder.infoText.setVisibility(View.VISIBLE);

        } else {
            holder.infoText.setVisibility(View.GONE);
        }
        /*show send date*/
        if (chatMessage.getTemp_date() != null) {

            String formattedDate = "";
        /*Check case for online */
            if (AppUtills.isNetworkAvailable(context)) {
                // Online path treats createdDate as whole seconds since the epoch and multiplies
                // by 1000 for Date's milliseconds, e.g. "86400" gives 86400000 ms, one day after
                // the epoch; a non-numeric value throws NumberFormatException out of getView.
                long createdSeconds = Long.parseLong(chatMessage.getCreatedDate());
                Date date = new Date(createdSeconds * 1000L);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                formattedDate = sdf.format(date);

            }
            /*Check case for offline */
            else {
                // Offline path reparses chat_date from yyyy-MM-dd into dd/MM/yyyy; a string that
                // fails to parse is only logged, leaving formattedDate empty, so the header shows
                // blank.
                String chatDate = chatMessage.getChat_date();
                String inputPattern = "yyyy-MM-dd";
                String outputPattern = "dd/MM/yyyy";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

                try {
                    /*Formated the created date by this way */
                    Date mDate = inputFormat.parse(chatDate);
                    formattedDate = outputFormat.format(mDate);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            /*set formated date*/
            holder.infoText.setText(formattedDate);
        }

        return view;
    }

    /**
     * Appends one message and notifies, so the list redraws at once.
     */
    public void add(ChatMessage message) {
        chatMessages.add(message);
        notifyDataSetChanged();
    }

    /**
     * Appends a batch without calling notifyDataSetChanged, so the list shows the new messages
     * only when something notifies the adapter.
     */
    public void add(List<ChatMessage> messages) {
        chatMessages.addAll(messages);
    }

    /**
     * Styles one bubble on each bind; because rows are recycled, every branch sets background,
     * gravity and parent alignment rules in full, clearing the opposite rule so a row reused from
     * the other side does not keep both.
     */
    private void setAlignment(ChatMessage message, ViewHolder viewHolder, String sender_id, String receiver_id) {
        String user_id = "";

        try {
            // Reads the current user's id saved under "id"; any exception leaves it empty, which
            // takes the logging-only branch.
            user_id = Application_Algn.getSharedPreferences().getString("id", "");

        } catch (Exception e) {

            e.printStackTrace();
        }

        // With no stored id, or an id matching neither sender nor receiver, nothing is restyled,
        // so the row keeps whatever look its previous message gave it.
        if (user_id.equalsIgnoreCase("")) {
            if (AppUtills.showLogs)
                Log.e("sender_id null", "sender_id null");
        } else if (user_id.equalsIgnoreCase(receiver_id)) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.chat_grey);
            // Padding is set after the background, since setting a background resource can change
            // the view's padding.
            viewHolder.backgroundLayout.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) viewHolder.backgroundLayout
                    .getLayoutParams();
            backgroundParams.gravity = Gravity.LEFT;
            viewHolder.backgroundLayout.setLayoutParams(backgroundParams);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.contentLayout
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            viewHolder.contentLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) viewHolder.messageText
                    .getLayoutParams();
            messageParams.gravity = Gravity.LEFT;
            viewHolder.messageText.setLayoutParams(messageParams);
            viewHolder.messageText.setTextColor(Color.BLACK);
            // The message is HTML-escaped before being wrapped in the font tag, and String.valueOf
            // turns a null message into the text "null"; a non-empty chat time is added as a small
            // second line.
            if (message.getChat_time().equals("")) {
                viewHolder.messageText.setText(Html
                        .fromHtml("<font color='#000000' >"
                                + TextUtils.htmlEncode(String.valueOf(message.getMessage()))
                                + " </font>"));
            } else {
                viewHolder.messageText.setText(Html
                        .fromHtml("<font color='#000000' >"
                                + TextUtils.htmlEncode(String.valueOf(message.getMessage()))
                                + " </font><br><small><font color='#000000' >"
                                + message.getChat_time() + "</font></small>"));
            }

        } else if (user_id.equalsIgnoreCase(sender_id)) {
            // Sent messages use the other bubble drawable, right gravity and white text, the
            // mirror of the received case.
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.chat_and);
            viewHolder.backgroundLayout.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) viewHolder.backgroundLayout
                    .getLayoutParams();
            backgroundParams.gravity = Gravity.RIGHT;
            viewHolder.backgroundLayout.setLayoutParams(backgroundParams);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.contentLayout
                    .getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewHolder.contentLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) viewHolder.messageText
                    .getLayoutParams();
            messageParams.gravity = Gravity.RIGHT;
            viewHolder.messageText.setLayoutParams(messageParams);
            viewHolder.messageText.setTextColor(Color.WHITE);

            if (message.getChat_time().equals("")) {
                viewHolder.messageText.setText(Html
                        .fromHtml("<font color='#ffffff' >"
                                + TextUtils.htmlEncode(String.valueOf(message.getMessage()))
                                + " </font>"));
            } else {

                viewHolder.messageText.setText(Html
                        .fromHtml("<font color='#ffffff' >"
                                + TextUtils.htmlEncode(String.valueOf(message.getMessage()))
                                + " </font><br><small><font color='#ffffff' >"
                                + message.getChat_time() + "</font></small>"));
            }

        } else {
            Log.e("something went wrong in change layout", "something went wrong in change layout");
        }
    }

    /**
     * Looks up the four views once per inflated row so later binds skip findViewById.
     */
    private ViewHolder createViewHolder(View v) {
        ViewHolder holder = new ViewHolder();
        holder.messageText = (TextView) v.findViewById(R.id.txtMessage);
        holder.contentLayout = (LinearLayout) v.findViewById(R.id.content);
        holder.backgroundLayout = (LinearLayout) v.findViewById(R.id.contentWithBackground);

        holder.infoText = (TextView) v.findViewById(R.id.txtInfo);

        return holder;
    }

    private static class ViewHolder {
        TextView messageText;
        LinearLayout contentLayout;
        LinearLayout backgroundLayout;
        TextView infoText;

    }

}
