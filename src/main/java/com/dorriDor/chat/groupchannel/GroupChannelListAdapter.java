/*
 * Backs the RecyclerView of group chats. It keeps an ordered list of SendBird GroupChannel objects
 * and binds each one to a row showing the title, member count, cover image, unread count, last
 * message and typing state. Taps and long presses are forwarded to listeners set by the owner. The
 * list can be replaced wholesale, appended to, or updated so that a changed channel moves to the
 * top. load and save mirror the list to a per-user file in the app cache, one Base64 line per
 * channel, next to an MD5 hash file that lets save skip unchanged content. load also publishes the
 * loaded list as GroupChannelActivity.mNotificationChannelList.
 */
package com.dorriDor.chat.groupchannel;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.UserMessage;
import com.dorriDor.R;
import com.dorriDor.chat.utils.DateUtils;
import com.dorriDor.chat.utils.FileUtils;
import com.dorriDor.chat.utils.ImageUtils;
import com.dorriDor.chat.utils.TextUtils;
import com.dorriDor.chat.utils.TypingIndicator;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.utills.AppUtills;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class GroupChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty; setChannelList swaps in the caller's list object itself, and later add and
     * update calls change that list.
     */
    private List<GroupChannel> mChannelList;
    private Context mContext;
    private static DBHelper dbHelper;

    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    interface OnItemClickListener {
        void onItemClick(GroupChannel channel);
    }

    interface OnItemLongClickListener {
        void onItemLongClick(GroupChannel channel);
    }

    GroupChannelListAdapter(Context context) {
        mChannelList = new ArrayList<>();
        mContext = context;
        dbHelper = new DBHelper(mContext);
    }

    public void load() {
        try {
            // Files live in a folder named after the SendBird app id inside the cache directory;
            // mkdirs does nothing if it already exists.
            File cacheDirectory = new File(mContext.getCacheDir(), SendBird.getApplicationId());
            cacheDirectory.mkdirs();

            // The file name is the MD5 of the user id plus "channel_list", so each signed-in user
            // has a separate cache; if there is no current user, the exception is caught and
            // logged below.
            String serializedAsString = FileUtils.loadFromFile(new File(cacheDirectory, TextUtils.generateMD5(SendBird.getCurrentUser().getUserId() + "channel_list") + ".data"));
            String[] serializedChannelList = serializedAsString.split("\n");
            Log.d("test--","load data--GroupChannelListAdapter--content--"+serializedAsString);
            // The list is cleared only after the file was read, so a read that throws leaves the
            // current list as it was.
            mChannelList.clear();
            for (int i = 0; i < serializedChannelList.length; i++) {
                Log.d("test--","load data--GroupChannelListAdapter--size--"+serializedChannelList.length);
                // Each line is one channel as written by save, decoded with NO_WRAP to match the
                // encoding.
                mChannelList.add((GroupChannel) BaseChannel.buildFromSerializedData(Base64.decode(serializedChannelList[i], Base64.NO_WRAP)));
            }
            // Publishes the same list object, not a copy, so later changes here show through the
            // static field until setChannelList gives the adapter a different list.
            GroupChannelActivity.mNotificationChannelList = mChannelList;
            Log.d("test--","load data--ManualNotificationService--size--"+GroupChannelActivity.mNotificationChannelList.size());
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.d("test--","exception in load data--GroupChannelListAdapter---"+e);
        }
    }

    public void save() {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // A null or empty list writes nothing, so the cache keeps its previous content.
            if(mChannelList!=null && mChannelList.size()>0) {
                // At most the first 100 channels are kept, each prefixed with a newline.
                for (int i = 0; i < Math.min(mChannelList.size(), 100); i++) {
                    GroupChannel channel = mChannelList.get(i);
                    stringBuilder.append("\n").append(Base64.encodeToString(channel.serialize(), Base64.NO_WRAP));
                }
                // Drops the leading newline. Example: channels A and B give "\nA\nB", stored as
                // "A\nB", which load splits back into two lines.
                stringBuilder.delete(0, 1);

                String serializedAsString = stringBuilder.toString();
                // Hash of the whole content, compared with the stored hash so unchanged data is
                // not rewritten.
                String md5 = TextUtils.generateMD5(serializedAsString);

                File cacheDirectory = new File(mContext.getCacheDir(), SendBird.getApplicationId());
                cacheDirectory.mkdirs();

                File md5Hash = new File(cacheDirectory, TextUtils.generateMD5(SendBird.getCurrentUser().getUserId() + "channel_list") + ".hash");
                File serializedFile = new File(cacheDirectory, TextUtils.generateMD5(SendBird.getCurrentUser().getUserId() + "channel_list") + ".data");

                try {
                    // A hash file that can't be read counts as a mismatch, and the data is
                    // written.
                    if (md5.equals(FileUtils.loadFromFile(md5Hash))) {
                        return;
                    }
                } catch (IOException e) {
                    // Just continue
                }

                // The data is written before the hash, so a failure between the two leaves an old
                // hash that won't match, and the next save writes again.
                FileUtils.saveToFile(serializedFile, serializedAsString);
                FileUtils.saveToFile(md5Hash, md5);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_item_group_channel, parent, false);
        return new ChannelHolder(view);
    }

    /**
     * Every holder is a ChannelHolder, the only type onCreateViewHolder builds, so the cast holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChannelHolder) holder).bind(mContext, mChannelList.get(position), mItemClickListener, mItemLongClickListener);
    }

    @Override
    public int getItemCount() {
        return mChannelList.size();
    }

    void setChannelList(List<GroupChannel> channelList) {
        mChannelList = channelList;
        notifyDataSetChanged();
    }

    /**
     * Appends at the bottom with no check for a channel already present.
     */
    void addChannel(GroupChannel channel) {
        mChannelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * Channels that are not group channels are ignored.
     */
    void updateChannel(BaseChannel channel) {
        if (!(channel instanceof GroupChannel)) {
            return;
        }

        GroupChannel newChannel = (GroupChannel) channel;

        // If there is a same channel, remove from the list and insert it onto the top.
        for (int i = 0; i < mChannelList.size(); i++) {
            // Channels are matched by URL. Example: with [X, Y, Z], an update for Z removes the
            // old Z and puts the new object first, giving [Z', X, Y]; an unknown channel W gives
            // [W, X, Y, Z].
            if (mChannelList.get(i).getUrl().equals(newChannel.getUrl())) {
                mChannelList.remove(mChannelList.get(i));
                mChannelList.add(0, newChannel);

                notifyDataSetChanged();
                Log.v(GroupChannelListAdapter.class.getSimpleName(), "Channel replaced.");
                return;
            }
        }

        mChannelList.add(0, newChannel);
        notifyDataSetChanged();
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    /**
     * Looks up the row's views once per inflated row; bind then refills them each time the row is
     * reused.
     */
    private static class ChannelHolder extends RecyclerView.ViewHolder {
        TextView topicView;
        TextView messageView;
        TextView unreadCountView;
        TextView dateView;
        TextView memberCountView;
        ImageView coverImageView;
        LinearLayout typingIndicatorContainer;

        ChannelHolder(View itemView) {
            super(itemView);
            topicView = (TextView) itemView.findViewById(R.id.text_group_channel_list_topic);
            messageView = (TextView) itemView.findViewById(R.id.text_group_channel_list_message);
            unreadCountView = (TextView) itemView.findViewById(R.id.text_group_channel_list_unread_count);
            dateView = (TextView) itemView.findViewById(R.id.text_group_channel_list_date);
            memberCountView = (TextView) itemView.findViewById(R.id.text_group_channel_list_member_count);
            coverImageView = (ImageView) itemView.findViewById(R.id.image_group_channel_list_cover);
            typingIndicatorContainer = (LinearLayout) itemView.findViewById(R.id.container_group_channel_list_typing_indicator);
        }

        void bind(Context context, final GroupChannel channel, @Nullable final OnItemClickListener itemClickListener, @Nullable final OnItemLongClickListener itemLongClickListener) {
            topicView.setText(TextUtils.getGroupChannelTitle(channel));
            memberCountView.setText(String.valueOf(channel.getMemberCount()));
            // Two entries are read from the result; the image is loaded from the web only when
            // both are non-null and non-blank, otherwise a drawable is shown.
            String profile_image_detail[] = ImageUtils.getUserProfileImageDetail(context, channel);
            Log.d("test--","GroupChannelListAdapter--"+profile_image_detail[0]+"--"+profile_image_detail[1]);
            if (profile_image_detail[0] != null && profile_image_detail[1] != null && !profile_image_detail[0].trim().isEmpty() && !profile_image_detail[1].trim().isEmpty()) {
                // Example: entries "a" and "b" give WebURLBase + "/upload/users/a/b".
                ImageUtils.displayRoundImageFromUrl(context, AppUtills.WebURLBase + "/upload/users/" + profile_image_detail[0] + "/" + profile_image_detail[1], coverImageView);
            } else {
                ImageUtils.displayRoundImageFromDrawable(context, coverImageView);
            }

            // Checks unread message count.
            if (channel.getUnreadMessageCount() == 0) {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                unreadCountView.setVisibility(View.INVISIBLE);
            } else {
                unreadCountView.setVisibility(View.VISIBLE);
                unreadCountView.setText(String.valueOf(channel.getUnreadMessageCount()));
            }

            // Displays last message.
            BaseMessage lastMessage = channel.getLastMessage();
            // With no last message, the date and message views are emptied, so a reused row keeps
            // nothing of the channel it showed before.
            if (lastMessage != null) {
                dateView.setText(DateUtils.formatDateTime(lastMessage.getCreatedAt()));

                if (lastMessage instanceof UserMessage) {
                    messageView.setText(((UserMessage) lastMessage).getMessage());
                } else if (lastMessage instanceof AdminMessage) {
                    messageView.setText(((AdminMessage) lastMessage).getMessage());
                } else {
                    // Any last message that is neither a user nor an admin message is cast to
                    // FileMessage, and its sender's nickname fills the format string.
                    String strFormat = context.getString(R.string.group_channel_list_file_message_text);
                    String strSender = ((FileMessage) lastMessage).getSender().getNickname();
                    String text = String.format(strFormat, strSender);
                    messageView.setText(text);
                }

            } else {
                dateView.setText("");
                messageView.setText("");
            }

            // A new TypingIndicator is built from the three dots with the value 600 and animated
            // on every bind, even when the container is then hidden.
            ArrayList<ImageView> typingIndicatorImages = new ArrayList();
            typingIndicatorImages.add((ImageView) typingIndicatorContainer.findViewById(R.id.typing_indicator_dot_1));
            typingIndicatorImages.add((ImageView) typingIndicatorContainer.findViewById(R.id.typing_indicator_dot_2));
            typingIndicatorImages.add((ImageView) typingIndicatorContainer.findViewById(R.id.typing_indicator_dot_3));

            TypingIndicator typingIndicatorGroupChannelList = new TypingIndicator(typingIndicatorImages, 600);
            typingIndicatorGroupChannelList.animate();

            if (channel.isTyping()) {
                typingIndicatorContainer.setVisibility(View.VISIBLE);
                // While someone is typing, this text replaces the last-message text set above.
                messageView.setText("Someone is typing");
            } else {
                typingIndicatorContainer.setVisibility(View.GONE);
            }

            // Sets click listener.
            if (itemClickListener != null) {
                // Listeners are attached only when non-null; each click passes the channel given
                // to this bind call.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d("test--","GroupChannelListAdapter--itemView click--"+String.valueOf(channel));
                        itemClickListener.onItemClick(channel);
                    }
                });
            }

            // Sets long click listener.
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        Log.d("test--","GroupChannelListAdapter--itemView OnLongClickListener--");
                        itemLongClickListener.onItemLongClick(channel);
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });
            }
        }
    }
}
