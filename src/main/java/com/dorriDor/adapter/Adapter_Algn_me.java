/*
 * Builds the dashboard tiles of the Algn_me screen, each with an icon, a main label and a sub
 * label. Every tile is a quarter of the screen's stored height tall. The tile whose position
 * equals Algn_me.pos gets a green main label; the others are gray. Clicking a tile writes the
 * selection into static fields on Algn_me and Drawer_Activity, then asks the drawer activity to
 * show the fragment and title stored at the same index.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Application_Algn;
import com.dorriDor.activity.Drawer_Activity;
import com.dorriDor.fragment.Algn_me;
import com.dorriDor.model.Model_Algn_me;

import java.util.ArrayList;

public class Adapter_Algn_me extends RecyclerView.Adapter<Adapter_Algn_me.Holder> {

    private Context context;
    private ArrayList<Model_Algn_me> listmodel_algn_me;

    public Adapter_Algn_me(Context context, ArrayList<Model_Algn_me> listmodel_algn_me) {
        this.context = context;
        this.listmodel_algn_me = listmodel_algn_me;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inflate_algn_me, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The height comes from a static value on Algn_me, so it must be set before the first tile
        // is created. For example, a height of 800 gives tiles of 200 pixels each.
        params.height = Algn_me.height / 4;
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {

        holder.icon.setImageResource(listmodel_algn_me.get(position).getImage());
        holder.nameMain.setText(listmodel_algn_me.get(position).getName_main());
        holder.nameSub.setText(listmodel_algn_me.get(position).getName_sub());
        // Only the main label changes color. The color is read from Algn_me.pos each time a tile
        // is bound.
        if (position == Algn_me.pos) {
            holder.nameMain.setTextColor(context.getResources().getColor(R.color.dashboard_green_color));
        } else {
            holder.nameMain.setTextColor(context.getResources().getColor(R.color.dashboard_gray_color));
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shared preferences are set up before any navigation state is changed.
                Application_Algn.initializeSharedPreferences();
                // Tile 4 swaps the drawer's entry at index 3 to the reminder icon.
                if (position == 4) {
                    Drawer_Activity.image[3] = R.drawable.reminder_icon;
                }
                Algn_me.pos = position;
                // The drawer keeps its selection offset by one from the dashboard, for example
                // tile 0 becomes drawer position 1.
                Drawer_Activity.pos = position + 1;
                // Algn_me.fragments and Algn_me.title must have an entry at every tile position,
                // or this throws for tiles that lack one.
                Algn_me.drawer_activity.addFragment(Algn_me.fragments.get(position), Algn_me.title[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (listmodel_algn_me != null) {
            return listmodel_algn_me.size();
        } else {
            return 0;
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameMain, nameSub;
        /**
         * Only container receives click handling. The card is looked up but not used by any method
         * here.
         */
        RelativeLayout container;
        CardView card;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_algn_me);
            nameMain = itemView.findViewById(R.id.tv_main);
            nameSub = itemView.findViewById(R.id.tv_sub);
            container = itemView.findViewById(R.id.relative);
            card = itemView.findViewById(R.id.cardview_);
        }
    }

}
