/*
 * Lets the user pick an automatic sync interval from a radio group and keeps the choice in shared
 * preferences. init checks the stored button id again. The done menu item stores the checked id,
 * its label and an interval in milliseconds derived from that label, then finishes. Home finishes
 * without saving anything.
 */
package com.dorriDor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorriDor.R;
import com.dorriDor.utills.AppUtills;

public class Auto_Sync extends AppCompatActivity {

    private Context context = this;
    private Activity activity = this;
    private ActionBar actionBar = null;
    private RadioGroup radio_group;
    /**
     * Holds the id saved on done; -1 is also what getCheckedRadioButtonId returns when nothing is
     * checked.
     */
    private int rg_checked_rb_id=-1;
    private RadioButton rb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sync);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(Html.fromHtml("<font color='#bebebe'>" + "Auto" + "</font>" + "<font color='#81c784'>" + " Sync" + "</font>"));
        }

        findById();
        init();
    }

    private void findById() {
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
    }

    private void init() {
        // The saved choice is checked again; before the first save, "every 5".
        radio_group.check(Application_Algn.getSharedPreferences().getInt("rg_checked_rb_id", R.id.rb_every5));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.auto_sync, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.done_btn:
                // The stored value is a view id from this layout, which init reads back to check
                // the same button again.
                rg_checked_rb_id = radio_group.getCheckedRadioButtonId(); // get the id for the radio button that is selected.
                // Each preference is written with its own apply(), so the three values are saved
                // as separate edits.
                Application_Algn.getSharedPreferences().edit().putInt("rg_checked_rb_id",rg_checked_rb_id).apply();

                rb = (RadioButton) findViewById(rg_checked_rb_id); // get the radio button based on id
                // The label text decides the interval below, so the button texts must match these
                // strings, ignoring case.
                String text_selected=rb.getText()+"";

                Application_Algn.getSharedPreferences().edit().putString("text_selected",text_selected).apply();


                // Intervals are minutes × 60 × 1000: 5 minutes gives 300000, 30 gives 1800000 and
                // one hour gives 3600000. "Never" and any unmatched label both store -1.
                if(text_selected.equalsIgnoreCase("Every 5 Minute"))
                {
                    Application_Algn.getSharedPreferences().edit().putLong("selected_interval_time",300000L).apply();
                }else if(text_selected.equalsIgnoreCase("Every 30 Minute"))
                {
                    Application_Algn.getSharedPreferences().edit().putLong("selected_interval_time",1800000L).apply();
                }else if(text_selected.equalsIgnoreCase("Every 1 Hour"))
                {
                    Application_Algn.getSharedPreferences().edit().putLong("selected_interval_time",3600000L).apply();
                }else if(text_selected.equalsIgnoreCase("Never"))
                {
                    Application_Algn.getSharedPreferences().edit().putLong("selected_interval_time",-1L).apply();
                }
                else{
                    Application_Algn.getSharedPreferences().edit().putLong("selected_interval_time",-1L).apply();
                }

                finish();
                break;

            // Home leaves all stored values as they were.
            case android.R.id.home:
                finish();
                break;


        }

        // Every item, including unknown ones, reports the event as handled.
        return true;
    }

    //over ride to go back

    @Override
    public void onBackPressed() {
        // Keyboard hiding is wrapped, so any failure there is only printed.
        super.onBackPressed();
        try {
            AppUtills.hideKeyboard(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with activityPaused in onPause.
        Application_Algn.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }
}
