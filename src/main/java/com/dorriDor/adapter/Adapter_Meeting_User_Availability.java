/*
 * Shows each meeting participant's name and attendance status in a RecyclerView, and lets the
 * signed-in user answer the invitation from their own row. For each row, onBindViewHolder loads
 * the meeting from the local DBHelper. It labels the row Creator, Responsible, or by the
 * participant's availability code, and colors the name that matches the "id" held in shared
 * preferences. A click handler is attached only when that row is the user's own, the meeting's
 * progress status is 1 and check_availability is nonzero. The dialog it opens either accepts
 * (availability "2") or switches to a decline form that sends "3" with a reason. call_API posts
 * the choice to "/meeting/acceptdecline"; on success it stores the returned meeting locally,
 * updates the row's availability in the list and rebinds that row.
 */
package com.dorriDor.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.interfaces.MyServiceListener;
import com.dorriDor.model.Model_TLI_API_Response;
import com.dorriDor.model.Model_TLI_Meeting_Users;
import com.dorriDor.offlineData.DBHelper;
import com.dorriDor.offlineData.model.Model_TLI_Meeting;
import com.dorriDor.service.Service_Call;
import com.dorriDor.utills.AppUtills;

import java.util.List;

import org.json.JSONObject;

public class Adapter_Meeting_User_Availability extends RecyclerView.Adapter<Adapter_Meeting_User_Availability.Holder> {
	private Context context;
	private List<Model_TLI_Meeting_Users> model_meeting_user_dataList;
	/**
	 * Set to the RecyclerView each time a row is created; initiatePopupWindow uses it as the
	 * inflate parent.
	 */
	public ViewGroup parent2;
	/**
	 * Shared by all rows; the dialog buttons set it to "2" or "3" together with decline_reason
	 * before calling call_API.
	 */
	private String availabillity = "";
	private String decline_reason = "";
	private String reoccur = "";
	private DBHelper mydb = null;
	String meetingAvailabilityTag = "Adapter_Meeting_User_Availability";

	public Adapter_Meeting_User_Availability(Context context, List<Model_TLI_Meeting_Users> model_meeting_user_dataList) {
		this.context = context;
		this.model_meeting_user_dataList = model_meeting_user_dataList;
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
		// layout params.
		View view = LayoutInflater.from(context).inflate(R.layout.inflate_meeting_availability_users, parent, false);
		parent2 = parent;
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder, final int position) {
		// mydb is one field shared by every row. call_API reassigns it, and the response callback
		// writes through whichever helper mydb holds when the response arrives.
		mydb = new DBHelper(context);
		// The meeting's created_by, responsible_user_id, meeting_progress_staus and
		// check_availability drive the label and the click rule below.
		final Model_TLI_Meeting meeting = mydb.get_meeting_details(model_meeting_user_dataList.get(position).meeting_id);
		// Needs the "id" preference to hold an integer string; it is the signed-in user's id,
		// compared with each row's user_id.
		final int userId = Integer.parseInt(Application_Algn.getSharedPreferences().getString("id", ""));
		int compare_id = model_meeting_user_dataList.get(position).user_id;
		Log.d("test--", meetingAvailabilityTag + "--" + userId + "---" + compare_id + "--" + model_meeting_user_dataList.get(position).user_name);
		// The creator test runs first, so a participant who is both creator and responsible is
		// shown as "Creator" with the row disabled.
		if(compare_id==meeting.created_by) {
			holder.availabilityView.setText("Creator");
			holder.availabilityView.setTextColor(context.getResources().getColor(R.color.black_color));
			holder.relativeLayout.setEnabled(false);
		}else if(compare_id==meeting.responsible_user_id) {
			holder.availabilityView.setText("Responsible");
			holder.availabilityView.setTextColor(Color.rgb(255, 165, 0));
			holder.relativeLayout.setEnabled(true);
		}else{
			// Codes 0 to 3 map to Compulsory, Response Awaited, Accepted and Declined; any other
			// value sets no text or color in this branch.
			if (model_meeting_user_dataList.get(position).availability == 0) {
				holder.availabilityView.setTextColor(Color.rgb(255, 165, 0));
				holder.availabilityView.setText("Compulsory");
			}
			if (model_meeting_user_dataList.get(position).availability == 1) {
				holder.availabilityView.setTextColor(Color.rgb(255, 165, 0));
				holder.availabilityView.setText("Response Awaited");
			}
			if (model_meeting_user_dataList.get(position).availability == 2) {
				holder.availabilityView.setTextColor(context.getResources().getColor(R.color.dashboard_green_color));
				holder.availabilityView.setText("Accepted");
			}
			if (model_meeting_user_dataList.get(position).availability == 3) {
				holder.availabilityView.setTextColor(Color.RED);
				holder.availabilityView.setText("Declined");
			}
			holder.relativeLayout.setEnabled(true);
		}
		// The name is set the same way in both branches; only the color differs, dark green
		// marking the signed-in user's own row.
		if (userId == compare_id) {
			holder.userNameView.setText(model_meeting_user_dataList.get(position).user_name);
			holder.userNameView.setTextColor(context.getResources().getColor(R.color.dark_green_new));
		} else {
			Log.d("test--", meetingAvailabilityTag + "--else no match--" + userId + "---" + compare_id + "--" + model_meeting_user_dataList.get(position).user_name);
			holder.userNameView.setText(model_meeting_user_dataList.get(position).user_name);
			holder.userNameView.setTextColor(context.getResources().getColor(R.color.black_color));
		}

		// All three conditions must hold for the row to react to clicks; any other row takes the
		// else branch and is disabled.
		if ((userId == compare_id) && (meeting.meeting_progress_staus == 1) && (meeting.check_availability != 0)) {
			holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A row already at 2 (Accepted) ignores clicks, while a declined row can
					// reopen the dialog and accept.
					if (model_meeting_user_dataList.get(position).availability != 2) {
						showAlertDialog();
					}
				}

				private void showAlertDialog() {
					// The dialog is built from custom_alertdialog_reminder; its save button
					// accepts and its cancel button leads to the decline form.
					final Dialog alertDialog = new Dialog(context, R.style.ThemeDialogCustom_Reminder);
					alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
					alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					alertDialog.setContentView(R.layout.custom_alertdialog_reminder);

					final TextView tv_title = (TextView) alertDialog.findViewById(R.id.tv_Title_CustomTileBar);
					tv_title.setText("Please take an action.");
					tv_title.setTextColor(context.getResources().getColor(R.color.title_green));
					TextView mainTextView = (TextView) alertDialog.findViewById(R.id.tv_main);
					mainTextView.setVisibility(View.VISIBLE);

					View save = alertDialog.findViewById(R.id.btn_save_alert);
					save.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Accepting always sends an empty reason.
							availabillity = "2";
							decline_reason = "";
							// Offline, only a Snackbar is shown and the dialog stays open so the
							// user can retry.
							if (AppUtills.isNetworkAvailable(context)) {
								call_API(availabillity, decline_reason, alertDialog);
							} else {
								Snackbar.make(v, context.getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
							}
						}
					});


					// The first press of this button does not close the dialog; it turns the same
					// dialog into a decline form and rebinds both buttons.
					View cancel = alertDialog.findViewById(R.id.btn_cancel_alert);
					cancel.setOnClickListener(new View.OnClickListener() {
						private Button submit;
						private Button cancel;
						private TextView et_reason;
						private TextInputLayout il;
						private TextView tv_titl;
						private TextView tvmain;

						@Override
						public void onClick(View v) {
							et_reason = (TextView) alertDialog.findViewById(R.id.tv_reason_hint);
							et_reason.setVisibility(View.VISIBLE);
							tv_titl = (TextView) alertDialog.findViewById(R.id.tv_Title_CustomTileBar);
							tv_titl.setText("Reason for decline?");
							tvmain = (TextView) alertDialog.findViewById(R.id.tv_main);
							tvmain.setVisibility(View.GONE);
							il = (TextInputLayout) alertDialog.findViewById(R.id.il_et_reason);
							il.setVisibility(View.VISIBLE);
							il.requestFocus();
							submit = (Button) alertDialog.findViewById(R.id.btn_save_alert);
							cancel = (Button) alertDialog.findViewById(R.id.btn_cancel_alert);
							submit.setText("SUBMIT");
							cancel.setText("CANCEL");
							// Replaces the accept listener on the same button, so from here on it
							// sends a decline.
							submit.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The reason typed in the shown input is sent; an empty
									// input sends "Not Available".
									decline_reason = et_reason.getText().toString().trim().isEmpty() ? "Not Available" : et_reason.getText().toString().trim();
									availabillity = "3";
									if (AppUtills.isNetworkAvailable(context)) {
										call_API(availabillity, decline_reason, alertDialog);
									} else {
										Snackbar.make(v, context.getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
									}

								}
							});
							// In the decline form, cancel only closes the dialog and sends
							// nothing.
							cancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (alertDialog != null && alertDialog.isShowing()) {
										alertDialog.dismiss();
									}
								}
							});
							alertDialog.show();
						}
					});
					alertDialog.show();
				}

				// The parameters shadow the fields of the same name; the response callback reads
				// the availabillity parameter, which is never reassigned.
				private void call_API(String availabillity, String decline_reason, final Dialog alertDialog) {
					JSONObject json = new JSONObject();
					mydb = new DBHelper(context);
					try {
						// The body names the clicked row's meeting and meeting_user ids; a failure
						// while filling it is only logged and the request is still sent.
						json.put("meeting_id", model_meeting_user_dataList.get(position).meeting_id);
						json.put("meeting_user_id", model_meeting_user_dataList.get(position).meeting_user_id);
						json.put("availability", availabillity);
						json.put("decline_reason", decline_reason);
						Log.d("json", json.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					new Service_Call(context, "/meeting/acceptdecline", json, true, new MyServiceListener() {
						@Override
						public void getServiceData(Model_TLI_API_Response model_tli_api_response) {
							// Success needs both response_code 200 and a "status" of "1" in the
							// returned data; any other outcome shows a message and leaves the
							// dialog open.
							if (model_tli_api_response.response_code == 200) {
								try {
									JSONObject jsonObject = new JSONObject(model_tli_api_response.data);
									if (jsonObject.getString("status").equalsIgnoreCase("1")) {
										JSONObject meeting_detail = jsonObject.getJSONObject("meeting_detail");
										// Saving the returned meeting_detail lets later binds read
										// the updated meeting from get_meeting_details.
										mydb.insertData_meeting(meeting_detail);
										// For example, "3" becomes 3, so the rebind started by
										// notifyItemChanged shows "Declined" for this row only.
										model_meeting_user_dataList.get(position).availability = Integer.parseInt(availabillity);
										notifyItemChanged(position);
										AppUtills.showAlertDialogOKSpinner(context, "Updated Successfully");
										// The success popup closes itself after 600 ms if it is
										// showing.
										if (AppUtills.alertDialog != null && AppUtills.alertDialog.isShowing()) {
											Handler handler = new Handler();
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													AppUtills.alertDialog.dismiss();
												}
											}, 600);
										} else {
											Log.d("test--", "else  alertDialog--");
										}
										// The action dialog is closed only on this success path.
										alertDialog.dismiss();
									} else {
										AppUtills.showAlertDialogOKSpinner(context, jsonObject.getString("message"));
										Log.d("test--", "Error " + jsonObject.getString("message"));
									}
								} catch (Exception e) {
									Log.d("test--", "Exception");
									AppUtills.showAlertDialogOKSpinner(context, "Not valid data from server.");
									e.printStackTrace();
								}
							} else {
								AppUtills.showAlertDialogOKSpinner(context, model_tli_api_response.response_msg);
								Log.d("test--", "Exception " + model_tli_api_response.response_msg);
							}
						}
					});
				}
			});
		} else {
			Log.d("test--", meetingAvailabilityTag + "--else match--" + userId + "---" + compare_id + "--" + model_meeting_user_dataList.get(position).user_name);
			holder.relativeLayout.setEnabled(false);
			Log.d("test--", "--not login user--");
		}
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty, giving zero rows.
		if (model_meeting_user_dataList != null) {
			return model_meeting_user_dataList.size();
		} else {
			return 0;
		}
	}

	/**
	 * Inflates the update-availability layout into a focusable PopupWindow centred over v; any
	 * exception is only logged.
	 */
	private void initiatePopupWindow(View v) {
		try {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			//Inflate the view from a predefined XML layout
			View layout = inflater.inflate(R.layout.activity_update_meeting_user_availability, parent2, false);
			DisplayMetrics mDisplayMetrics = new DisplayMetrics();
			int screenHeight = mDisplayMetrics.heightPixels;
			int screenWidth = mDisplayMetrics.widthPixels;
			PopupWindow pw = new PopupWindow(layout, screenWidth / 2, screenHeight / 2, true);
			pw.showAtLocation(v, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the three row views once per inflated row so that binds reuse them.
	 */
	class Holder extends RecyclerView.ViewHolder {

		TextView userNameView;
		TextView availabilityView;
		RelativeLayout relativeLayout;

		Holder(View itemView) {
			super(itemView);
			userNameView = (TextView) itemView.findViewById(R.id.tv_user_name);
			availabilityView = (TextView) itemView.findViewById(R.id.tv_availability_status);
			relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_lay);
		}
	}
}
