/*
 * Lists the employees of the signed-in user's company in a RecyclerView, lets each row's delete
 * icon remove that employee, and invites a new employee by e-mail. Listing and removal share
 * getEmployees and one tracked call. A successful removal triggers a fresh listing, and so does a
 * successful invite. Every request goes through the shared static ESVArrayConstant.mPostArrayList
 * and carries the company domain and user payload from preferences. Any reply with code 0 and
 * "failed authentication" signs the user out.
 */
package com.valsator.supplier.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Employee;
import com.valsator.supplier.models.InviteEmployee;
import com.valsator.supplier.models.UserInfo;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The employees of the user's company: list, remove, and invite one by e-mail.
 */
public class ManageEmployeeActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "ManageEmployeeActivity";
    Toolbar toolbar;
    RecyclerView rvEmployees;
    TextView txtNoData;
    EditText edtEmployeeEmail;
    Button btnInvite;

    ESVSharedPrefrence sharedPrefrence;
    /**
     * Backing list for the adapter. It is cleared and refilled in place so that the adapter keeps
     * the same reference.
     */
    private ArrayList<UserInfo> itemList;
    private ItemArrayAdapter itemArrayAdapter;
    /**
     * Shared by listing and removal. Starting either one cancels whichever of the two is still
     * running, so a delete tap can cancel a pending listing and a listing can cancel a pending
     * delete.
     */
    private Call<List<Employee>> response;
    /**
     * Invite calls are tracked separately, so starting an invite never cancels a listing or a
     * removal.
     */
    private Call<List<InviteEmployee>> inviteResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_employee);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rvEmployees = (RecyclerView) findViewById(R.id.rvEmployees);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        edtEmployeeEmail = (EditText) findViewById(R.id.edtEmployeeEmail);
        btnInvite = (Button) findViewById(R.id.btnInvite);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("MANAGE EMPLOYEES");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set before the getEmployees call below, which reads the domain and payload from
        // it.
        sharedPrefrence = new ESVSharedPrefrence(this);

        itemList = new ArrayList<>();
        itemArrayAdapter = new ItemArrayAdapter();
        rvEmployees.setLayoutManager(new LinearLayoutManager(this));
        rvEmployees.setAdapter(itemArrayAdapter);
        btnInvite.setOnClickListener(this);
        // The initial load. Passing null means list only, without removing anyone.
        getEmployees(this, null);
    }

    /**
     * Lists the employees; with an e-mail it first removes that employee, then lists again.
     */
    private void getEmployees(final Context context, final String removeUser) {
        try {
            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                // A non-null removeUser switches the request to deleteEmployee and adds the e-mail
                // as remove_user. Both endpoints reply with the same Employee list type.
                if (removeUser != null) {
                    ESVArrayConstant.mPostArrayList.put("remove_user", removeUser);
                    response = service.deleteEmployee(ESVArrayConstant.mPostArrayList);
                } else {
                    response = service.getCompanyEmployees(ESVArrayConstant.mPostArrayList);
                }
                response.enqueue(new Callback<List<Employee>>() {
                    @Override
                    public void onResponse(Call<List<Employee>> call, Response<List<Employee>> responseBase) {
                        Utility.d(TAG, "Response Employees " + responseBase);
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            // A successful removal does not use the data in this reply. It starts
                            // a new listing call, and the rows update only when that call answers.
                            if (responseCode == 1 && removeUser != null) {
                                getEmployees(context, null);
                            } else if (responseCode == 1) {
                                // The list is cleared before refilling, so a missing or empty
                                // user_list shows the no-data text instead of the old rows.
                                itemList.clear();
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0
                                        && responseBase.body().get(0).getResult().get(0).getUser_list() != null) {
                                    // Only the first result's user_list is shown, and any further
                                    // result entries are ignored.
                                    itemList.addAll(responseBase.body().get(0).getResult().get(0).getUser_list());
                                }
                                itemArrayAdapter.notifyDataSetChanged();
                                // Only the empty-state text changes visibility, and the
                                // RecyclerView itself stays visible with zero rows.
                                txtNoData.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(context, sharedPrefrence);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Employee>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the typed e-mail as employee_email. On success it clears the field and reloads the
     * list.
     */
    private void inviteEmployee(final Context context, String email) {
        try {
            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context).create(RestClient.class);
                if (inviteResponse != null) {
                    inviteResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("employee_email", email);
                inviteResponse = service.inviteCompanyEmployee(ESVArrayConstant.mPostArrayList);
                inviteResponse.enqueue(new Callback<List<InviteEmployee>>() {
                    @Override
                    public void onResponse(Call<List<InviteEmployee>> call, Response<List<InviteEmployee>> responseBase) {
                        Utility.d(TAG, "Response Invite " + responseBase);
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(context, sharedPrefrence);
                                // Returning here skips the toast, so the user gets no message when
                                // signed out.
                                return;
                            }
                            // The server message is shown for every other code, including success.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            if (responseCode == 1) {
                                // The field is cleared only on success, so a rejected e-mail stays
                                // in place for the user to correct.
                                edtEmployeeEmail.setText("");
                                // The reload goes through getEmployees, so it also cancels any
                                // listing or removal still pending.
                                getEmployees(context, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<InviteEmployee>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // btnInvite is the only view given this listener in onCreate.
        if (v.getId() == R.id.btnInvite) {
            String email = edtEmployeeEmail.getText().toString().trim();
            // Only an empty value is refused here, and no format check is made before the e-mail
            // is sent.
            if (email.isEmpty()) {
                Toast.makeText(this, "Please enter e-mail", Toast.LENGTH_SHORT).show();
            } else {
                inviteEmployee(this, email);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One row an employee: name, e-mail, contact number and a delete icon.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_employee, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // itemModel is captured when the row is bound, so a recycled row that is bound again
            // gets a new listener for its new employee.
            final UserInfo itemModel = itemList.get(position);
            holder.txtName.setText(itemModel.getUser_name());
            holder.txtEmail.setText(itemModel.getUser_email());
            holder.txtContact.setText(itemModel.getUser_contact());
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A delete tap sends the row's e-mail straight away, without a confirmation
                    // step, and the row stays until the follow-up listing returns.
                    getEmployees(ManageEmployeeActivity.this, itemModel.getUser_email());
                }
            });
        }

        /**
         * Looks up the row's views once per inflated row, so binding only sets text and the click
         * listener.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            TextView txtEmail;
            TextView txtContact;
            ImageView ivDelete;

            ViewHolder(View itemView) {
                super(itemView);
                txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtEmail = (TextView) itemView.findViewById(R.id.txtEmail);
                txtContact = (TextView) itemView.findViewById(R.id.txtContact);
                ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            }
        }
    }
}
