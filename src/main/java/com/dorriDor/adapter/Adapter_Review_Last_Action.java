/*
 * Fills a ListView with last-review actions, each row showing the action name, the assigned user
 * and a reformatted deadline. getView colors the title dark red when is_completed is "0" and green
 * otherwise. It then splits the deadline on spaces and shows the yyyy-MM-dd date as dd/MM/yyyy.
 * When the time is a single token, it is converted to a 12-hour clock with AM/PM. The listener
 * given to the constructor is not kept, so rows do not react to taps here.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.Interface_Action_Last_Review;
import com.dorriDor.model.Model_Review_Action;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Adapter_Review_Last_Action extends BaseAdapter {
	private Context context;
	private ArrayList<Model_Review_Action> list_model_review_last_action;

	public Adapter_Review_Last_Action(Context context, ArrayList<Model_Review_Action> list_model_review_last_action, Interface_Action_Last_Review listener) {
		this.context = context;
		this.list_model_review_last_action = list_model_review_last_action;
	}

	@Override
	public int getCount() {
		return list_model_review_last_action.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Model_Review_Action at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call; the passed-in view is not reused.
		view = LayoutInflater.from(context).inflate(R.layout.inflate_review_last_action, parent, false);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_action_title);
		TextView date_time = (TextView) view.findViewById(R.id.tv_date_time);
		TextView user_name = (TextView) view.findViewById(R.id.tv_name);
		// The completion flag is a string, compared without regard to case.
		if (list_model_review_last_action.get(position).getIs_completed().equalsIgnoreCase("0")) {
			tv_title.setTextColor(context.getResources().getColor(R.color.dark_red));
		} else {
			tv_title.setTextColor(context.getResources().getColor(R.color.title_green));
		}
		tv_title.setText(list_model_review_last_action.get(position).getAction_point_name());
		String[] delims = list_model_review_last_action.get(position).getDeadline().split(" ");
		String date = "";
		String time = "";
		// split always gives at least one token, so this always runs; if parsing fails the date
		// part stays empty.
		if (delims.length > 0) {
			String date_str = delims[0];
			DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			// The output format uses the default locale, unlike the English-locale parser.
			DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
			Date input_date = null;
			try {
				input_date = originalFormat.parse(date_str);
				date = targetFormat.format(input_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// With more than two tokens, time becomes the raw tokens after the date joined with
		// spaces, trailing space included, and is not reformatted.
		if (delims.length > 2) {
			StringBuilder time_builder = new StringBuilder();
			for (int i = 1; i < delims.length; i++) {
				time_builder.append(delims[i]);
				time_builder.append(" ");
			}
			time = time_builder.toString();
		} else if (delims.length > 1) {
			String time_str = delims[1];
			String split_time_str[] = time_str.split(":");
			int hour = 0;
			int minute = 0;
			String am_pm = "";
			if (split_time_str.length > 0) {
				hour = Integer.parseInt(split_time_str[0]);
			}
			if (split_time_str.length > 1) {
				minute = Integer.parseInt(split_time_str[1]);
			}
			// convert 24-hour time to 12-hour time with AM/PM
			if (hour > 12) {
				hour = hour - 12;
				am_pm = "PM";
			} else if (hour == 0) {
				hour = hour + 12;
				am_pm = "AM";
			}
			else if(hour==12){
				am_pm = "PM";
			}else {
				am_pm = "AM";
			}
			time = utilTime(hour) + ":" + utilTime(minute) + " " + am_pm;
		}

		// Date and time are joined by a space, so an empty date leaves a leading space.
		date_time.setText(date + " " + time);
		user_name.setText(list_model_review_last_action.get(position).getUser_assigned_name());
		return view;
	}

	/**
	 * Pads hour or minute to two digits, e.g. 5 gives "05".
	 */
	private static String utilTime(int value) {
		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);
	}

}
