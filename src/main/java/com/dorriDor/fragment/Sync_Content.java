/*
 * Shows the chosen auto-sync interval label, read from shared preferences under text_selected with
 * "Every 5 Minute" as the default. Tapping the auto-sync row opens Auto_Sync.
 */
package com.dorriDor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Auto_Sync;
import com.dorriDor.offlineData.DBHelper;

public class Sync_Content extends Fragment {

    private DBHelper mydb;

    TextView autoSyncText;

    /**
     * The label shown when no shared preferences are available.
     */
    String syncInterval = "Every 5 Minute";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sync_content, container, false);

        view.findViewById(R.id.ll_auto_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), Auto_Sync.class));
            }
        });

        view.findViewById(R.id.ll_manual_sync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        autoSyncText = view.findViewById(R.id.tv_auto_sync);

        // Reads the saved label only when shared preferences exist. Otherwise the default stays.
        if (Application_Algn.getSharedPreferences() != null) {
            syncInterval = Application_Algn.getSharedPreferences().getString("text_selected", "Every 5 Minute");
        }

        autoSyncText.setText(syncInterval);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the label on each resume, so a choice made in Auto_Sync shows when the user
        // returns.
        autoSyncText.setText(Application_Algn.getSharedPreferences().getString("text_selected", "Every 5 Minute"));
    }
}
