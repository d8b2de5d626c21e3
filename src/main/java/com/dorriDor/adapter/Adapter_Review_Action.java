/*
 * Fills a ListView with action items, inflating a new row for every position. getView reads the
 * action at that position and asks DBHelper for the assigner's name and image, the action's
 * notification statuses and its assigned users. It combines them into the title, deadline, user
 * names and a status icon. The title color follows the action's status code. Tapping the row's
 * ll_second1 area hands the position to the Interface_Action_Review listener.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorriDor.R;
import com.dorriDor.interfaces.Interface_Action_Review;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_Action_Remark;
import com.dorriDor.offlineData.model.Model_Notification_Status;
import com.dorriDor.offlineData.model.Model_TLI_Action;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_Review_Action extends BaseAdapter {
	private Context context;
	private ArrayList<Model_TLI_Action> list_model_review_actions;
	private Interface_Action_Review listener;
	private DBHelper mydb;
	private List<Model_Action_Remark> user_list;
	String reviewActionTag = "Adapter_Review_Action";
	/**
	 * This field, user_list and model_notification_statuses are overwritten by every getView call
	 * and hold the values of the last row built.
	 */
	public boolean notification_status = true;
	private List<Model_Notification_Status> model_notification_statuses = new ArrayList<>();


	public Adapter_Review_Action(Context context, ArrayList<Model_TLI_Action> list_model_review_actions, Interface_Action_Review listener) {
		this.listener = listener;
		this.context = context;
		this.list_model_review_actions = list_model_review_actions;
		Log.d("test--", reviewActionTag + " init Adapter_Review_Action.java--");
		mydb = new DBHelper(context);
		user_list = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return list_model_review_actions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the action, so callers must index
		// list_model_review_actions themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// The passed-in view is ignored; a fresh row is inflated and its views looked up on every
		// call.
		view = LayoutInflater.from(context).inflate(R.layout.inflate_setup_action_two, parent, false);
		TextView title_name = (TextView) view.findViewById(R.id.tv_action_title);
		TextView date_time = (TextView) view.findViewById(R.id.tv_date_time);
		TextView user_name = (TextView) view.findViewById(R.id.tv_name);
		TextView user_name_detail = (TextView) view.findViewById(R.id.tv_name_detail);
		ImageView notificationImg = (ImageView) view.findViewById(R.id.img_notification);
		CircleImageView iv_user_icon = (CircleImageView) view.findViewById(R.id.ivUserIcon);

		// The Roboto font is loaded from assets again for each row built.
		Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		title_name.setTypeface(myTypeFace);
		date_time.setTypeface(myTypeFace);
		user_name.setTypeface(myTypeFace);
		user_name_detail.setTypeface(myTypeFace);
		// The numeric status is turned into a string for the color choice further down.
		String main_status = "" + list_model_review_actions.get(position).status;

		Log.d("actionstatus", main_status);

		title_name.setText(list_model_review_actions.get(position).action);
		// The deadline is formatted with the default locale, as month abbreviation, day, year,
		// then a 12-hour time, after a leading space.
		date_time.setText(" " + new SimpleDateFormat("MMM dd,yyyy  hh:mm a").format(list_model_review_actions.get(position).deadline));
		user_name.setText(mydb.get_user_name(list_model_review_actions.get(position).action_assigned_by));

		String url_iv_user_icon = mydb.get_user_image((list_model_review_actions.get(position).action_assigned_by));
		// Falls back to dummy_image while loading and on error; DiskCacheStrategy.SOURCE caches
		// the downloaded original.
		Glide.with(context)
				.load(url_iv_user_icon)
				.placeholder(R.drawable.dummy_image)
				.error(R.drawable.dummy_image)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.dontAnimate()
				.into(iv_user_icon);

		model_notification_statuses = mydb.get_action_notification_List(list_model_review_actions.get(position).id);
		// True only when no notification for this action has status 0, or when there are none.
		notification_status = getNotificationStatus(model_notification_statuses);

		user_list = mydb.get_action_user_List(list_model_review_actions.get(position).id);
		String name_detail = getUserName(user_list);
		// Drops the trailing ", " after the last name, e.g. "Ann, Bo, " becomes "Ann, Bo". With no
		// user the line stays empty.
		user_name_detail.setText(name_detail.length() >= 2 ? name_detail.substring(0, name_detail.length() - 2) : name_detail);

		// Status 2 shows the complete icon whatever the notification state; otherwise the icon
		// shows all notified or pending.
		if (list_model_review_actions.get(position).status == 2) {
			notificationImg.setImageResource(R.drawable.status_complete);
		} else if (notification_status) {
			notificationImg.setImageResource(R.drawable.status_check);
		} else {
			notificationImg.setImageResource(R.drawable.notification_status_pending);
		}

		// Status codes 1, 2, 3 and 0 give dark red, green, gold and dark orange; any other code
		// keeps the layout's default color.
		if (main_status.equals("1")) {
			title_name.setTextColor(context.getResources().getColor(R.color.dark_red));
		} else if (main_status.equals("2")) {
			title_name.setTextColor(context.getResources().getColor(R.color.title_green));
		} else if (main_status.equals("3")) {
			title_name.setTextColor(context.getResources().getColor(R.color.gold));
		} else if (main_status.equals("0")) {
			title_name.setTextColor(context.getResources().getColor(R.color.dark_orange));
		}

		// Only the ll_second1 area reacts; the final position is captured so the listener gets the
		// row's index.
		view.findViewById(R.id.ll_second1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.getData(position);
			}
		});
		return view;
	}

	/**
	 * Pads to two digits, e.g. 7 gives "07" and 12 stays "12".
	 */
	private static String utilTime(int value) {

		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);

	}

	/**
	 * Returns false at the first status of 0; an empty list returns true.
	 */
	private boolean getNotificationStatus(List<Model_Notification_Status> status_list) {
		for (int i = 0; i < status_list.size(); i++) {
			if (status_list.get(i).status == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Each name is followed by ", ", so a non-empty result always ends with ", ", which getView
	 * cuts off.
	 */
	private String getUserName(List<Model_Action_Remark> name_list) {
		StringBuilder user_name = new StringBuilder();
		for (int i = 0; i < name_list.size(); i++) {
			user_name.append(name_list.get(i).user_name);
			Log.d("name_detailll", "" + name_list.get(i).user_name);
			user_name.append(", ");
		}
		return user_name.toString();
	}
}
