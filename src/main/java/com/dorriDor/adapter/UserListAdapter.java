/*
 * Shows a list of plain user-name strings, one TextView per row, for the Add_Calendar screen.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Add_Calendar;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.Holder> {

    public Context context;
    /**
     * The caller's list, read directly, so changes to it appear only after the caller notifies the
     * adapter.
     */
    public ArrayList<String> list_assign_users;


    public UserListAdapter(Add_Calendar context, ArrayList<String> list_assign_users) {
        this.context = context;
        this.list_assign_users = list_assign_users;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.activity_user_name_adapter_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int i) {

        final String user_name = list_assign_users.get(i);

        // The string is shown as-is; no formatting or filtering happens here.
        holder.user_name.setText(user_name);
    }

    @Override
    public int getItemCount() {
        return list_assign_users.size();
    }


    class Holder extends RecyclerView.ViewHolder {

        public TextView user_name;


        public Holder(@NonNull View itemView) {
            super(itemView);

            user_name = itemView.findViewById(R.id.user_name);

        }
    }

}
