/*
 * Shows a list of menu entries in a RecyclerView and keeps the view height in a public static
 * field. It builds a fresh adapter after the first layout pass and again whenever the view's
 * height changes. The entries come from two string arrays and Drawer_Activity.image, and are
 * refilled into a static list that the adapter is given. onCreateView also stores the hosting
 * Drawer_Activity, which onResume later uses to set the toolbar title.
 */
package com.dorriDor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Drawer_Activity;
import com.dorriDor.adapter.Adapter_Algn_me;
import com.dorriDor.model.Model_Algn_me;

import java.util.ArrayList;
import java.util.List;

public class Algn_me extends Fragment {
    View rootView;
    String tag = "Algn_me";
    RecyclerView recyclerView;
    public static Adapter_Algn_me adapter_algn_me;
    LinearLayout rootLayout;
    /**
     * pos and height start at -1 so that the first real layout height always differs from the
     * stored value.
     */
    public static int pos = -1, height = -1;
    static Context context;
    public static String[] title;
    /**
     * Static, so the list outlives any single fragment instance; onCreateView appends five new
     * fragments to it each time it runs.
     */
    public static List<Fragment> fragments = new ArrayList<>();

    public static Drawer_Activity drawer_activity;
    /**
     * Shared between set_list_main, which refills it in place, and every adapter built by the
     * layout listeners.
     */
    static ArrayList<Model_Algn_me> mainItems = new ArrayList<Model_Algn_me>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application_Algn.getApp().trackScreenView(getString(R.string.screen_AlignPeople));
        // Loaded here, before any view exists, so the title array is ready for other code that
        // reads the static field.
        title = getResources().getStringArray(R.array.action_menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_algn_me, container, false);
        try {
            context = getActivity();
            rootLayout = (LinearLayout) rootView.findViewById(R.id.ll);
            // The adapter is created only once the view has been laid out, so height holds a
            // measured value rather than 0 or -1.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    height = rootView.getHeight();
                    adapter_algn_me = new Adapter_Algn_me(getActivity(), mainItems);
                    recyclerView.setAdapter(adapter_algn_me);
                    rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
            // Rebuild the adapter whenever the fragment's height changes
            rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int newHeight = v.getHeight();
                    // For example, if height is 1200 and a later layout reports 800, height
                    // becomes 800 and a new adapter replaces the old one. Layouts that keep the
                    // same height do nothing.
                    if (height != newHeight) {
                        height = newHeight;
                        adapter_algn_me = new Adapter_Algn_me(getActivity(), mainItems);
                        recyclerView.setAdapter(adapter_algn_me);
                    }
                }
            });
            // The list is filled before the listeners can fire, because they fire only on a later
            // layout pass, so the first adapter already sees the entries.
            set_list_main();
            setRecyclerView(rootView);
            fragments.add(new Setup_calendar());
            fragments.add(new Meeting_List());
            fragments.add(new ManageGroup());
            fragments.add(new Setup_action());
            fragments.add(new Setup_Reminder());
            // The cast assumes the host activity is a Drawer_Activity; any failure in this block
            // is printed and the partly set-up view is still returned.
            drawer_activity = (Drawer_Activity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void set_list_main() {
        mainItems.clear();
        String[] mainTitles = this.getResources().getStringArray(R.array.heading1);
        String[] sub_title = this.getResources().getStringArray(R.array.sub_heading1);
        // Index i is also used for sub_title and Drawer_Activity.image, so both must be at least
        // as long as heading1.
        for (int i = 0; i < mainTitles.length; i++) {
            Model_Algn_me item = new Model_Algn_me();
            item.setImage(Drawer_Activity.image[i]);
            item.setName_main(mainTitles[i]);
            item.setName_sub(sub_title[i]);
            mainItems.add(item);
        }
    }

    private void setRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview_algn_me);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
    }

    @Override
    public void onResume() {
        super.onResume();
        Application_Algn.activityResumed();
        drawer_activity.txt_title.setText(Html.fromHtml("<font color='#bebebe'>Algn </font><font color='#81c784'>Me</font>"));
        // The adapter is null until the first layout pass, so an onResume that runs before it
        // skips the refresh.
        if (adapter_algn_me != null)
            adapter_algn_me.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        Application_Algn.activityPaused();
    }

    /**
     * Refills the shared list in place and then notifies the current adapter. It needs
     * adapter_algn_me to be non-null, which is true only after the first layout.
     */
    public void notifyAdapter() {
        set_list_main();
        adapter_algn_me.notifyDataSetChanged();
    }
}
