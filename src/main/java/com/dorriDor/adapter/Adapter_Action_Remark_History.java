/*
 * Shows the remark history of an action as a RecyclerView. Each row carries the user's name,
 * creation time and remark text, plus a photo. The photo URI is not in the remark itself: on each
 * bind it is looked up in the local database by the remark's user_id, and Glide then loads it. The
 * rows use a font loaded from the app's assets when each holder is built.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class Adapter_Action_Remark_History extends RecyclerView.Adapter<Adapter_Action_Remark_History.Holder> {

    /**
     * wbs_name and reoccur are not read by any code in this adapter.
     */
    public static String wbs_name = "";
    private String reoccur = "";
    private Context context;
    private List<Model_Action_Remark> list_model_action_remark;
    /**
     * Used on each bind to turn a remark's user_id into an image URI.
     */
    private DBHelper mydb;

    public Adapter_Action_Remark_History(Context context, List<Model_Action_Remark> remark_list) {
        this.context = context;
        this.list_model_action_remark = remark_list;
        mydb = new DBHelper(context);
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_action_remark_history, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.userName.setText(list_model_action_remark.get(position).user_name);
        holder.createDate.setText(list_model_action_remark.get(position).create_on);
        holder.remarks.setText(list_model_action_remark.get(position).user_remark);
        Log.d("remarks", list_model_action_remark.get(position).user_remark);
        // One database query is made per bound row. The result is passed straight to Glide, and
        // when it gives no image, Glide shows the dummy error image.
        String uri_image = mydb.get_user_image(list_model_action_remark.get(position).user_id);
        Log.d("MADE", uri_image + "   1111");
        // The dummy drawable covers both the loading period and a failed load. SOURCE caching
        // stores the original download.
        Glide.with(context)
                .load(uri_image)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.userImage);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (list_model_action_remark != null) {
            Log.d("size", "" + list_model_action_remark.size());
            return list_model_action_remark.size();
        } else {
            return 0;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView userName, createDate, remarks;
        CircleImageView userImage;

        Holder(View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.tv_user_name);
            createDate = itemView.findViewById(R.id.tv_date_time);
            remarks = itemView.findViewById(R.id.tv_remarks);
            userImage = itemView.findViewById(R.id.user_image);

            // The typeface is built once per holder, and recycled holders keep it. The asset path
            // must be present in the app.
            Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            userName.setTypeface(type);
            createDate.setTypeface(type);
            remarks.setTypeface(type);
        }
    }
}
