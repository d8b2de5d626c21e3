/*
 * Lists a customer's orders or complaints by name and opens a detail screen for the tapped one.
 * Which screen opens, and the client name and meeting type it receives, come from static fields of
 * Customer_Info_Order_Complaint. These are read at tap time, so they must be set before a row is
 * tapped.
 */
package com.dorriDor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.activity.Customer_Info_Order_Complaint;
import com.dorriDor.activity.Place_order_no;
import com.dorriDor.activity.Place_order_yes;
import com.dorriDor.interfaces.Interface_Customer_Info_Order_Complaint;
import com.dorriDor.model.Model_Customer_Info_Order_Complaint;

import java.util.ArrayList;

public class Adapter_Customer_Info_Order_Complaint extends BaseAdapter {

    private Context context;
    private ArrayList<Model_Customer_Info_Order_Complaint> list_customer_info_order_complaint;

    public Adapter_Customer_Info_Order_Complaint(Context context, ArrayList<Model_Customer_Info_Order_Complaint> list_customer_info_order_complaint, Interface_Customer_Info_Order_Complaint interface_customer_info_order_complaint) {
        this.context = context;
        this.list_customer_info_order_complaint = list_customer_info_order_complaint;
    }

    @Override
    public int getCount() {
        if (list_customer_info_order_complaint != null) {
            return list_customer_info_order_complaint.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A fresh row is inflated for every position and convertView is not reused.
        view = layoutInflater.inflate(R.layout.inflate_customer_info_order_complaint, parent, false);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        RelativeLayout lay = (RelativeLayout) view.findViewById(R.id.lay);
        tv_name.setText(list_customer_info_order_complaint.get(position).getOrder_name());
        lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = null;

                // A case-insensitive match on "order" opens Place_order_yes; any other value opens
                // Place_order_no.
                if (Customer_Info_Order_Complaint.order_complaints.equalsIgnoreCase("order")) {
                    intent = new Intent(context, Place_order_yes.class);
                } else {
                    intent = new Intent(context, Place_order_no.class);
                }
                // The Parcelable model is put in a Bundle under "list", and that Bundle travels as
                // the "bundle" extra, so the receiver must unwrap both levels.
                Bundle bundle = new Bundle();
                bundle.putParcelable("list", list_customer_info_order_complaint.get(position));
                intent.putExtra("bundle",bundle);
                // Rows opened from this list always pass false here.
                intent.putExtra("is_btn_visible",false);
                intent.putExtra("client_name", Customer_Info_Order_Complaint.Client_Name);
                intent.putExtra("meeting_type", Customer_Info_Order_Complaint.meeting_type);

                context.startActivity(intent);
            }
        });
        return view;
    }
}
