/*
 * Tick state is held in mCheckedIds by user id, not in the row views. Rows are recycled, so bind
 * restores each box from that set. The check box listener updates the set first and only then
 * reports to the outside listener. Tapping a row toggles its box, so both kinds of tap take the
 * same path.
 */
package com.dorriDor.chat.groupchannel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sendbird.android.User;
import com.dorriDor.R;
import com.dorriDor.chat.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chat users with a check box each. Ticking or unticking a row (or tapping it) reports the user
 * and the new state to the OnItemCheckedChangeListener.
 */
class SelectableUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called once for every flip of a box, whether it came from the box itself or from tapping its
     * row.
     */
    interface OnItemCheckedChangeListener {
        void OnItemChecked(User user, boolean checked);
    }

    private final Context mContext;
    private List<User> mUsers = new ArrayList<>();
    /**
     * Survives row recycling and setUserList, so a user who reappears in a new list is still
     * ticked. Users that share an id share one state.
     */
    private final Set<String> mCheckedIds = new HashSet<>();
    private OnItemCheckedChangeListener mCheckedChangeListener;

    SelectableUserListAdapter(Context context) {
        mContext = context;
    }

    void setItemCheckedChangeListener(OnItemCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so addLast later appends to that same
     * list. Ticked ids are not reset.
     */
    void setUserList(List<User> users) {
        mUsers = users;
        notifyDataSetChanged();
    }

    void addLast(User user) {
        mUsers.add(user);
        // Notifies only the new last position: a list that grows to 5 entries reports an insert at
        // position 4.
        notifyItemInserted(mUsers.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_item_selectable_user, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserHolder) holder).bind(mUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    private class UserHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView profileImage;
        CheckBox checkbox;

        UserHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.text_selectable_user_list_nickname);
            profileImage = (ImageView) itemView.findViewById(R.id.image_selectable_user_list_profile);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkbox_selectable_user_list);
        }

        void bind(final User user) {
            // Falls back to the user id when the nickname is null or empty.
            nameText.setText(user.getNickname() == null || user.getNickname().isEmpty() ? user.getUserId() : user.getNickname());
            if (user.getProfileUrl() != null && !user.getProfileUrl().isEmpty()) {
                ImageUtils.displayRoundImageFromUrl(mContext, user.getProfileUrl(), profileImage);
            } else {
                ImageUtils.displayRoundImageFromDrawable(mContext, profileImage);
            }
            // A recycled holder still carries the listener of the user it showed before. Without
            // removing it, setChecked would fire that listener, changing the old user's entry and
            // reporting the old user.
            checkbox.setOnCheckedChangeListener(null);
            checkbox.setChecked(mCheckedIds.contains(user.getUserId()));
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mCheckedIds.add(user.getUserId());
                    } else {
                        mCheckedIds.remove(user.getUserId());
                    }
                    if (mCheckedChangeListener != null) {
                        mCheckedChangeListener.OnItemChecked(user, isChecked);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggle fires the check box listener, so the set and the outside listener are
                    // updated just as for a direct tick.
                    checkbox.toggle();
                }
            });
        }
    }
}
