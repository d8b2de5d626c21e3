package com.dorriDor.utills;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dorriDor.R;
import com.dorriDor.offlineData.ApplicationPreference;

/**
 * One-time guide. Shows the message; once the user closes it (OK, back or a tap outside), the
 * first-time flag of that guide is set, so the screen that asked for it stops showing it and lets
 * its button act. The key names the button the guide belongs to; as one key serves several
 * guides, the message tells them apart.
 */
public class CustomUserGuide extends DialogFragment {

    private static final String ARG_KEY = "key";
    private static final String ARG_MESSAGE = "message";

    public static CustomUserGuide newInstance(String key, String message) {
        CustomUserGuide guide = new CustomUserGuide();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        args.putString(ARG_MESSAGE, message);
        guide.setArguments(args);
        return guide;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        markSeen();
                    }
                })
                .create();
    }

    /**
     * Back or a tap outside closes the guide as well, and counts as seen.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        markSeen();
    }

    private void markSeen() {
        Context context = getContext();
        if (context != null) {
            markSeen(context, getArguments().getString(ARG_KEY), getArguments().getString(ARG_MESSAGE));
        }
    }

    private static void markSeen(Context context, String key, String message) {
        ApplicationPreference sp = new ApplicationPreference(context);
        if ("fabPlus".equals(key)) {
            if (context.getString(R.string.add_action).equals(message)) {
                sp.setFirstTimeAddAction(true);
            } else if (context.getString(R.string.add_planning).equals(message)) {
                sp.setFirstTimeAddPlanning(true);
            }
        } else if ("fabAP".equals(key)) {
            sp.setFirstTimeAddPlanningMeeting(true);
        } else if ("fabP".equals(key)) {
            if (context.getString(R.string.adhoc_act).equals(message)) {
                sp.setFirstTimeAdhocAction(true);
            } else if (context.getString(R.string.meeting_act).equals(message)) {
                sp.setFirstTimeMeetingAction(true);
            }
        } else if ("fabPlus6".equals(key)) {
            sp.setFirstTimeAddAlgnPeople(true);
        } else if ("fabPlus7".equals(key)) {
            if (context.getString(R.string.Algn_people).equals(message)) {
                sp.setFirstTimeAlgnPeople(true);
            } else if (context.getString(R.string.algn_group).equals(message)) {
                sp.setFirstTimeAlgnGroup(true);
            }
        }
    }
}
