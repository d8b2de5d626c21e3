/*
 * Binds WBS rows into a RecyclerView. Each row shows its name, a formatted start-to-end date
 * range, the names of its assigned users and its creator's picture. The user names and the picture
 * URL are read from the local DBHelper database each time a row is bound. The date text turns
 * orange once the last second of the end date has passed. Tapping a row opens Setup_wbs, and the
 * edit icon opens Create_Wbs in edit mode only on rows whose user_id matches the id stored in
 * shared preferences.
 */
package com.dorriDor.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Create_Wbs;
import com.dorriDor.activity.Setup_wbs;
import com.dorriDor.model.Model_Assign_Users;
import com.dorriDor.model.Model_Setup_Wbs_First;
import com.dorriDor.model.Model_Wbs_User_List;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.utills.MaterialRippleLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists WBS rows for the current user; the search in filter works on a snapshot of the list taken
 * at construction.
 */
public class Adapter_Setup_Wbs_First extends RecyclerView.Adapter<Adapter_Setup_Wbs_First.Holder> {
    public static ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<Model_Assign_Users>();
    private Context context;
    private ArrayList<Model_Setup_Wbs_First> list_model_setup_wbs_first;
    private ArrayList<Model_Setup_Wbs_First> list_model_setup_wbs_first_copy;
    private DBHelper mydb;
    /**
     * Read once, when the adapter is created, so a later change to the stored "id" is not seen by
     * rows bound afterwards.
     */
    private String user_id = Application_Algn.getSharedPreferences().getString("id", "");
    /**
     * Overwritten on every bind with the users of the row being bound, so it carries no state from
     * one row to the next.
     */
    private List<Model_Wbs_User_List> wbs_user_list = new ArrayList<>();

    public Adapter_Setup_Wbs_First(Context context, ArrayList<Model_Setup_Wbs_First> list_model_setup_wbs_first) {
        this.context = context;
        this.list_model_setup_wbs_first = list_model_setup_wbs_first;
        // filter clears the caller's list and refills it from this snapshot. Items added to the
        // caller's list after construction are lost on the next filter.
        list_model_setup_wbs_first_copy = new ArrayList<Model_Setup_Wbs_First>();
        list_model_setup_wbs_first_copy.addAll(list_model_setup_wbs_first);
        list_assign_users = new ArrayList<Model_Assign_Users>();
        mydb = new DBHelper(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.inflate_setup_wbs_create, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        holder.tv_main.setText(list_model_setup_wbs_first.get(position).getWbs_name());
        String firstDate = list_model_setup_wbs_first.get(position).getStart_date();
        String secondDate = list_model_setup_wbs_first.get(position).getEnd_date();

        SimpleDateFormat stored_format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // This format uses the device's default locale, so month names follow the device language,
        // while stored dates are parsed with English rules.
        SimpleDateFormat display_format = new SimpleDateFormat("MMM dd, yyyy");
        Date date_start = null;
        Date date_end = null;
        try {
            date_start = stored_format.parse(firstDate);
            date_end = stored_format.parse(secondDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date currentDate = Calendar.getInstance().getTime();
        // A row counts as overdue from the final second of its end day. The end date is extended
        // with 23:59:59 and compared with now, so a row ending today stays black until that second
        // and turns orange from then on. If parsing fails no color is set, and the recycled holder
        // keeps whatever color it showed last.
        try {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date compareDate = mFormat.parse(list_model_setup_wbs_first.get(position).getEnd_date().toString() + " 23:59:59");
            if (currentDate.compareTo(compareDate) >= 0)
                holder.tv_sd_ed.setTextColor(Color.rgb(255, 165, 0));
            else
                holder.tv_sd_ed.setTextColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_sd_ed.setText(" " + display_format.format(date_start) + " To " + display_format.format(date_end));
        // The WBS id is parsed as an int for the database query, so ids must be numeric strings or
        // parseInt throws.
        wbs_user_list = mydb.get_Wbs_user_List(Integer.parseInt(list_model_setup_wbs_first.get(position).getId()));
        if (wbs_user_list.size() > 0) {
            String user_name = getUserName(wbs_user_list);
            // getUserName ends every name with ", ", so cutting the last two characters drops only
            // the final separator: users A and B give "A, B, " and then "A, B". The size check
            // ensures there is at least one separator to cut.
            holder.tv_name_detail.setText(user_name.substring(0, user_name.length() - 2));
        } else {
            holder.tv_name_detail.setText("");
        }

        // Only the row's owner gets the active edit icon and click. The ids are compared as
        // strings, ignoring case.
        if (user_id.equalsIgnoreCase(list_model_setup_wbs_first.get(position).getUser_id())) {

            holder.image_setup_calendar.setImageResource(R.drawable.edit_active);

            holder.image_setup_calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // SINGLE_TOP reuses an editor already at the top of the stack instead of
                    // stacking a second one. The id and dates are passed as the stored strings.
                    context.startActivity(new Intent(context, Create_Wbs.class)
                            .putExtra("is_edit", true)
                            .putExtra("id", list_model_setup_wbs_first.get(position).getId())
                            .putExtra("category_name", list_model_setup_wbs_first.get(position).getWbs_name())
                            .putExtra("start_date", list_model_setup_wbs_first.get(position).getStart_date())
                            .putExtra("end_date", list_model_setup_wbs_first.get(position).getEnd_date())
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        } else {
            holder.image_setup_calendar.setImageResource(R.drawable.edit_inactive);
            // Holders are recycled, so the listener must be cleared here. Otherwise a holder last
            // bound to an owned row would keep its edit click on a non-owner row.
            holder.image_setup_calendar.setOnClickListener(null);
        }

        // The creator's picture URL is looked up by the row's numeric user_id. Glide shows
        // dummy_image while loading and when the load fails.
        String url_user_pic = mydb.get_user_image(Integer.parseInt(list_model_setup_wbs_first.get(position).getUser_id()));
        Glide.with(context)
                .load(url_user_pic)
                .placeholder(R.drawable.dummy_image)
                .error(R.drawable.dummy_image)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate()
                .into(holder.userIcon);


        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the WBS id and owner id are sent as ints, while the edit intent above sends
                // the id as a string, so the two screens read different extra types.
                context.startActivity(new Intent(context, Setup_wbs.class).putExtra("wbs_id", Integer.parseInt(list_model_setup_wbs_first.get(position).getId()))
                        .putExtra("wbs_name", list_model_setup_wbs_first.get(position).wbs_name).putExtra("owner_id", Integer.parseInt(list_model_setup_wbs_first.get(position).getUser_id())));
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        if (list_model_setup_wbs_first != null)
            return list_model_setup_wbs_first.size();
        else return 0;
    }

    /**
     * Matching is a case-insensitive substring test on wbs_name: the query "des" keeps "Design"
     * and "Codes". An empty query restores the full snapshot. The bound list is cleared and
     * refilled in place, so it is the caller's list that changes.
     */
    public void filter(String s) {
        String charText = s.toLowerCase();
        list_model_setup_wbs_first.clear();

        if (charText.length() == 0) {
            list_model_setup_wbs_first.addAll(list_model_setup_wbs_first_copy);
        } else {
            for (Model_Setup_Wbs_First wbs : list_model_setup_wbs_first_copy) {
                if (wbs.getWbs_name().toLowerCase().contains(charText)) {
                    list_model_setup_wbs_first.add(wbs);
                }
            }
        }
        notifyDataSetChanged();
    }

    // Joins the names of the given users, each followed by ", "
    private String getUserName(List<Model_Wbs_User_List> wbs_user_list) {
        StringBuilder user_names = new StringBuilder();
        for (int i = 0; i < wbs_user_list.size(); i++) {
            // Each assigned user costs one database lookup, so binding time grows with the number
            // of users on the row.
            user_names.append(mydb.get_user_name(wbs_user_list.get(i).user_id));
            user_names.append(", ");
        }
        return user_names.toString();
    }

    /**
     * Caches the row's views once per inflated layout, so binding only refills them.
     */
    class Holder extends RecyclerView.ViewHolder {
        public TextView tv_main, tv_sd_ed,tv_name_detail;
        public ImageView image_setup_calendar;
        public MaterialRippleLayout ripple;
        CircleImageView userIcon;

        private Holder(View itemView) {
            super(itemView);
            // The font is loaded from assets each time a holder is created, not once per adapter.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
            ripple = itemView.findViewById(R.id.ripple);
            tv_main = (TextView) itemView.findViewById(R.id.tv_main);
            tv_sd_ed = (TextView) itemView.findViewById(R.id.tv_sd_ed);
            tv_name_detail = (TextView) itemView.findViewById(R.id.tv_name_detail);
            tv_main.setTypeface(font);
            tv_name_detail.setTypeface(font);
            tv_sd_ed.setTypeface(font);
            image_setup_calendar = (ImageView) itemView.findViewById(R.id.image_setup_calendar);
            userIcon = (CircleImageView) itemView.findViewById(R.id.ivUserIcon);
        }
    }
}
