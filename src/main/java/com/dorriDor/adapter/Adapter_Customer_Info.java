/*
 * A RecyclerView adapter for customer info rows that only inflates rows and counts items; all
 * binding is handed to the Interface_Customer_Info callback.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.interfaces.Interface_Customer_Info;
import com.dorriDor.model.Model_Customer_Info;

import java.util.ArrayList;

public class Adapter_Customer_Info extends RecyclerView.Adapter<Adapter_Customer_Info.Holder> {
    private Context context;
    private ArrayList<Model_Customer_Info> list_model_customer_info;
    private Interface_Customer_Info interface_customer_info;

    public Adapter_Customer_Info(Context context, ArrayList<Model_Customer_Info> list_model_customer_info, Interface_Customer_Info interface_customer_info) {
        this.context = context;
        this.list_model_customer_info = list_model_customer_info;
        this.interface_customer_info = interface_customer_info;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.inflate_customer_info, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // The callback gets the adapter position and the row's root view, so it must fetch its own
        // data for that index and find the views itself; the Holder's fields are not passed to it.
        interface_customer_info.getData(position, holder.itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        if (list_model_customer_info != null) {
            return list_model_customer_info.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up the four views of inflate_customer_info once for each created row.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView userImage;
        TextView firstText, secondText, thirdText;

        private Holder(View view) {
            super(view);
            userImage = (ImageView) view.findViewById(R.id.iv_user);
            firstText = (TextView) view.findViewById(R.id.tv_first);
            secondText = (TextView) view.findViewById(R.id.tv_second);
            thirdText = (TextView) view.findViewById(R.id.tv_third);
        }
    }
}
