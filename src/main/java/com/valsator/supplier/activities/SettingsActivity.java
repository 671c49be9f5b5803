/*
 * Shows the user's account and saves a changed contact number. Both actions go through
 * getMyAccount: a null contact sends the read request, and a non-null contact sends the update
 * request. Both requests return MyAccount lists and fill the same fields. onCreate loads the
 * account once, and the Save button sends the trimmed text of the contact field. Only one request
 * is pending at a time, because each call cancels the previous one.
 */
package com.valsator.supplier.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.MyAccount;
import com.valsator.supplier.models.UserInfo;
import com.valsator.supplier.utils.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's own account: name, e-mail and company, with the contact number that can be changed.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "SettingsActivity";
    Toolbar toolbar;
    TextView txtName;
    TextView txtEmail;
    TextView txtCompany;
    EditText edtContact;
    Button btnSave;

    ESVSharedPrefrence sharedPrefrence;
    /**
     * Shared by the load and the save, so pressing Save while the first load is still pending
     * cancels that load.
     */
    private Call<List<MyAccount>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtName = (TextView) findViewById(R.id.txtName);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtCompany = (TextView) findViewById(R.id.txtCompany);
        edtContact = (EditText) findViewById(R.id.edtContact);
        btnSave = (Button) findViewById(R.id.btnSave);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SETTINGS");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);

        // The company is taken from the stored domain, not from the server response.
        txtCompany.setText(sharedPrefrence.getCompanyDomain());
        btnSave.setOnClickListener(this);
        // Null selects the read request, and no toast follows a successful read.
        getMyAccount(this, null);
    }

    /**
     * Reads the account; with a contact number it is the update call, whose message is shown.
     */
    private void getMyAccount(final Context context, final String contact) {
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
                // Any non-null value, even an empty string from a cleared field, is sent as an
                // update.
                if (contact != null) {
                    ESVArrayConstant.mPostArrayList.put("user_contact", contact);
                    response = service.updateUserContactNumber(ESVArrayConstant.mPostArrayList);
                } else {
                    response = service.getMyAccountDetails(ESVArrayConstant.mPostArrayList);
                }
                response.enqueue(new Callback<List<MyAccount>>() {
                    @Override
                    public void onResponse(Call<List<MyAccount>> call, Response<List<MyAccount>> responseBase) {
                        Utility.d(TAG, "Response MyAccount " + responseBase);
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 1) {
                                List<UserInfo> result = responseBase.body().get(0).getResult();
                                // Fields are refilled from the first UserInfo after either
                                // request, so after a save the contact field shows the number the
                                // server returned.
                                if (result != null && result.size() > 0) {
                                    txtName.setText(result.get(0).getUser_name());
                                    txtEmail.setText(result.get(0).getUser_email());
                                    edtContact.setText(result.get(0).getUser_contact());
                                }
                                // The success message is shown only for a save; a plain load stays
                                // silent.
                                if (contact != null) {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(context, sharedPrefrence);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<MyAccount>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        // A save that was cancelled by a newer save or load shows no error; other
                        // save failures do, and load failures are only logged.
                        if (contact != null && !call.isCanceled()) {
                            Toast.makeText(context, "Contact number could not be saved", Toast.LENGTH_SHORT).show();
                        }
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
        if (v.getId() == R.id.btnSave) {
            // Trimmed, so " 555 " is sent as "555".
            getMyAccount(this, edtContact.getText().toString().trim());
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
}
