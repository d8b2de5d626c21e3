/*
 * Shows the members of a group as rows with a name, an avatar and a remove icon, and deletes a
 * member from the shown list when that icon is tapped. Avatars are read from the local DBHelper by
 * the user's numeric id rather than from the model.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.offlineData.DBHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EditGroupAdapter extends RecyclerView.Adapter<EditGroupAdapter.Holder> {

    public Context context;
    /**
     * The caller's list; removals in the click handler change it in place, so the caller sees the
     * shorter list.
     */
    public List<Model_Assign_Users> list_group_user;
    private DBHelper mydb;

    public EditGroupAdapter(Context context, ArrayList<Model_Assign_Users> list_group_user) {
        this.context = context;
        this.list_group_user = list_group_user;
        // One DBHelper per adapter, queried on every bind for the avatar.
        mydb = new DBHelper(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_list_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        final Model_Assign_Users user = list_group_user.get(position);

        holder.countryName.setText(user.getUser_name());
        // The user id must parse as an int, otherwise Integer.parseInt throws during binding; the
        // image string from the database is handed straight to Glide, with the dummy image
        // covering failures.
        String img = mydb.get_user_image(Integer.parseInt(user.getId()));

        Glide.with(context).load(img)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.circleImageView);


        // The handler removes the item at the position captured when this row was bound, then
        // notifyDataSetChanged rebinds every row so the remaining rows get handlers with their new
        // positions.
        holder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Model_Assign_Users model = list_group_user.get(position);
                list_group_user.remove(position);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {

        return list_group_user.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public CircleImageView circleImageView;
        public TextView countryName;
        public ImageView imgCheck;
        public RelativeLayout rel;

        public Holder(View itemView) {
            super(itemView);

            circleImageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
            countryName = (TextView) itemView.findViewById(R.id.countryName);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
        }
    }

}
