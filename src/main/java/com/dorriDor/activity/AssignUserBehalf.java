/*
 * Lists every shared chat user as an unselected entry in a vertical RecyclerView. Each change to
 * the search field narrows the list through the adapter's filter, and the back button closes the
 * screen.
 */
package com.dorriDor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorriDor.R;
import com.dorriDor.adapter.AssignUserBehalfAdapter;
import com.dorriDor.model.Model_Assign_Users;

import java.util.ArrayList;

public class AssignUserBehalf extends AppCompatActivity {

    private TextView back;
    private RecyclerView user_list;
    private EditText inputSearch;
    /**
     * Built once in onCreate from Application_Algn.list_model_chat_list. Each entry carries an id,
     * name and image, and every entry starts unselected.
     */
    public ArrayList<Model_Assign_Users> list_assign_users = new ArrayList<>();
    public ArrayList<Model_Assign_Users> list_assign_users_filter = new ArrayList<>();
    private AssignUserBehalfAdapter assignUserBehalfAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assign_user_behalf);

        if (Application_Algn.list_model_chat_list.size() > 0) {
            for (int i = 0; i < Application_Algn.list_model_chat_list.size(); i++) {
                Model_Assign_Users bean = new Model_Assign_Users();
                bean.setId(Application_Algn.list_model_chat_list.get(i).getId());
                bean.setUser_name(Application_Algn.list_model_chat_list.get(i).getName());
                bean.setImage(Application_Algn.list_model_chat_list.get(i).getImage());
                bean.setSelected(false);
                list_assign_users.add(bean);
            }
        }

        user_list = (RecyclerView) findViewById(R.id.user_list);
        back = (TextView) findViewById(R.id.back);
        inputSearch = (EditText) findViewById(R.id.inputSearch);
        user_list.setHasFixedSize(true);
        user_list.setLayoutManager(new LinearLayoutManager(AssignUserBehalf.this));
        // The adapter receives this list, and filtering happens inside the adapter, not in this
        // activity.
        assignUserBehalfAdapter = new AssignUserBehalfAdapter(AssignUserBehalf.this, list_assign_users);
        user_list.setAdapter(assignUserBehalfAdapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Runs on every text change and passes the field's full current text, not only the
                // changed part.
                assignUserBehalfAdapter.filter(cs.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,  int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
