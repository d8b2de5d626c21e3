package com.dorriDor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Drawer_Activity;
import com.dorriDor.fragment.Algn_me;

/**
 * Navigation drawer list. Position 0 is the greeting header, and position n maps to entry n-1 of
 * the heading, subheading and icon arrays.
 */
public class drawer_item_adapter extends RecyclerView.Adapter<drawer_item_adapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_ITEM = 1;
    // String Array to show item name
    private String mNavHeading[];
    private String mNavSub_Heading[];
    // Int Array to show item icons
    int icons[];
    Drawer_Activity activity;
    private Context context;
    private String name;

    /**
     * The three arrays are indexed together, so the subheading and icon arrays need at least as
     * many entries as the heading array. The context must be a Drawer_Activity, or the cast throws
     * ClassCastException.
     */
    public drawer_item_adapter(Context mContext, String headings[], String subHeadings[], int[] mIcons, String name) {
        context = mContext;
        mNavHeading = headings;
        mNavSub_Heading = subHeadings;
        this.name = name;
        icons = mIcons;
        activity=(Drawer_Activity)context;
    }

    /**
     * Called when a ViewHolder is created. Inflates the drawer_item_adapter layout if the viewType
     * is TYPE_ITEM or the nav_header layout if the viewType is TYPE_HEADER,
     * and passes it to the view holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_ITEM) {
            //Inflating Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item_adapter, parent, false); //Inflating the layout
            ViewHolder vhItem = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
            return vhItem;

        } else if (viewType == TYPE_HEADER) {
            //Inflating Layout
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header, parent, false);
            ViewHolder vhHeader = new ViewHolder(v, viewType); //Creating ViewHolder and passing the object of type view
            return vhHeader;

        }


        // getItemViewType returns only the two handled types, so this line is not reached.
        return null;

    }

    // Now we have to bind the data to our View which is done in the onBindViewHolder Method
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (holder.viewType == TYPE_ITEM) {
            // position - 1 skips the header, e.g. adapter position 3 reads array entry 2.
            holder.heading.setText(mNavHeading[position - 1]);
            holder.subHeading.setText(mNavSub_Heading[position - 1]);
            holder.icon.setImageResource(icons[position - 1]);
            // Drawer_Activity.pos holds the selected adapter position, counting the header. That
            // row's heading is shown green and all others grey.
            if (Drawer_Activity.pos == position)
                holder.heading.setTextColor(context.getResources().getColor(R.color.dashboard_green_color));
            else
                holder.heading.setTextColor(context.getResources().getColor(R.color.dashboard_gray_color));
            // The last entry hides its subheading. The check uses the subheading array's length,
            // e.g. with 6 subheadings the row at position 6.
            if (position - 1 == mNavSub_Heading.length - 1)
                holder.subHeading.setVisibility(View.GONE);
            else
                holder.subHeading.setVisibility(View.VISIBLE);

           // The selection goes into static fields before the drawer closes. Algn_me.pos gets the
           // array index (position - 1), while Drawer_Activity.pos and displaySelectedView get the
           // adapter position.
           holder.linearLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Drawer_Activity.pos = position;
                   Algn_me.pos=position-1;
                   activity.drawerLayout.closeDrawer(activity.mRelativeDrawer);
                   activity.displaySelectedView(position);
               }
           });
        } else {
            // The header reads the name from shared preferences on every bind. With no stored name
            // it shows "Hello, ".
            holder.headerName.setText("Hello, " + Application_Algn.getSharedPreferences().getString("name", ""));
        }
    }

    // This method returns the number of Items we have added
    // that is mNavHeading.length returns the number of items in the array
    // Also headers are also treated as items so we add 1
    @Override
    public int getItemCount() {
        // One extra row for the header at position 0.
        return mNavHeading.length + 1; // the number of items in the list will be +1 the titles including the header view.
    }

    // Witht the following method we check what type of view is being passed
    // if the passed view is TYPE_HEADER return TYPE_HEADER else return TYPE_ITEM
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

// ViewHolder are used to to store the inflated views in order to recycle them
    public static class ViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        TextView heading;
        TextView subHeading;
        ImageView icon;
        TextView headerName;

        LinearLayout linearLayout;

        /**
         * The type is stored on the holder so onBindViewHolder can branch on it. Header holders
         * leave the item views null, and item holders leave headerName null.
         */
        public ViewHolder(View itemView, int ViewType) {                 // Creating ViewHolder Constructor with View and viewType As a parameter
            super(itemView);
            if (ViewType == TYPE_ITEM) {
                heading = (TextView) itemView.findViewById(R.id.txt_heading);
                subHeading = (TextView) itemView.findViewById(R.id.txt_subheading);
                icon = (ImageView) itemView.findViewById(R.id.img);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.layout_linear);
                viewType = TYPE_ITEM;

            } else {

                headerName = (TextView) itemView.findViewById(R.id.txt_header_name);
                viewType = TYPE_HEADER;                           // Setting the viewType of the object to TYPE_HEADER
            }
        }

    }
}
