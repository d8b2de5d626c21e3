/*
 * Shows the users currently chosen for a group, each with a name and a profile image path read
 * from DBHelper and loaded by Glide. A tap on the check icon removes that user. Removal updates
 * two lists together: the user leaves this adapter's list and is written back, unselected, into
 * the static ManageGroup.list_assign_users at that user's index there.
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
import com.dorriDor.fragment.ManageGroup;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.offlineData.DBHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AddEditGroupAdapter extends RecyclerView.Adapter<AddEditGroupAdapter.Holder> {
    public Context context;
    public ArrayList<Model_Assign_Users> list_assign_users;
    private DBHelper mydb;
    private ArrayList<Model_Assign_Users> list_assign_users_position;

    public AddEditGroupAdapter(Context context, ArrayList<Model_Assign_Users> list_assign_users) {

        this.context = context;
        this.list_assign_users = list_assign_users;
        // Creates its own DBHelper from the context instead of receiving one from the caller.
        mydb = new DBHelper(context);

    }

    @Override
    public AddEditGroupAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_group_list_item, parent, false);

        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(AddEditGroupAdapter.Holder holder, final int position) {

        final Model_Assign_Users user = list_assign_users.get(position);
        holder.countryName.setText(user.getUser_name());

        // The user id string must parse as an int; a non-numeric id throws NumberFormatException
        // during binding.
        String image = mydb.get_user_image(Integer.parseInt(user.getId()));

        // The dummy image shows while loading and also when the path fails to load; SOURCE caching
        // keeps the original download on disk.
        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.circleImageView);

        holder.imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Model_Assign_Users model_assign_users = list_assign_users.get(position);
                model_assign_users.setSelected(false);

                // getPosition counts from one, so subtracting one gives the index in the shared
                // list; for example, a match at the third element returns 3, which becomes index
                // 2.
                int selectedPosition = getPosition(model_assign_users.getId()) - 1;
                list_assign_users.remove(position);
                ManageGroup.list_assign_users.set(selectedPosition, model_assign_users);
                // A full refresh makes every row rebind with its new position after the removal
                // shifts later items up.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list_assign_users.size();
    }

    /**
     * Counts elements up to and including the first one whose id equals the given id.
     */
    private int getPosition(String id) {

        int pos = 0;
        list_assign_users_position = ManageGroup.list_assign_users;

        for (Model_Assign_Users model_assign_users : list_assign_users_position) {

            if (model_assign_users.getId().equals(id)) {
                pos = pos + 1;
                break;
            } else {
                pos = pos + 1;
            }
        }
        return pos;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView countryName;
        public ImageView imgCheck;
        public RelativeLayout rel;
        public CircleImageView circleImageView;


        public Holder(View itemView) {
            super(itemView);

            circleImageView = (CircleImageView) itemView.findViewById(R.id.profile_image);
            countryName = (TextView) itemView.findViewById(R.id.countryName);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
        }
    }

}
