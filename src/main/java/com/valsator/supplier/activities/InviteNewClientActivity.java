/*
 * Shows a form for a company name and domain, checks that both are filled in, and posts them with
 * the signed-in user's own company domain and payload to the invite endpoint. The request body is
 * built in the shared static ESVArrayConstant.mPostArrayList, so each request replaces whatever
 * another screen last put there. Only one invite call is tracked at a time, and a new tap cancels
 * the previous one. The first entry of the server's reply decides the outcome: an authentication
 * failure signs the user out, code 1 closes the screen, and anything else shows the server
 * message.
 */
package com.valsator.supplier.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.AllCompany;
import com.valsator.supplier.utils.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Invites a company that is not on the portal yet, by its name and domain.
 */
public class InviteNewClientActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "InviteNewClientActivity";
    EditText edtCompanyName;
    EditText edtCompanyDomain;
    Button btnInvite;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * Holds the last invite call so that a repeated tap can cancel it before a new one is sent. It
     * is null until the first request.
     */
    private Call<List<AllCompany>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_new_client);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("INVITE COMPANY");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);
        edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
        edtCompanyDomain = (EditText) findViewById(R.id.edtCompanyDomain);
        btnInvite = (Button) findViewById(R.id.btnInvite);
        btnInvite.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order, so with both fields blank only the name prompt appears.
        // Whitespace-only input counts as empty because of trim.
        if (edtCompanyName.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter company name", Toast.LENGTH_SHORT).show();
        } else if (edtCompanyDomain.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter company domain", Toast.LENGTH_SHORT).show();
        } else {
            inviteCompany();
        }
    }

    private void inviteCompany() {
        try {
            if (Utility.isInternetAvailable(this)) {
                RestClient service = ApiClient.getClient("", this).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map is assigned to the shared static field on every call, so keys left
                // by an earlier request on any screen do not carry over.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                // invited_company carries the typed domain, while company_domain is the user's own
                // domain read from preferences.
                ESVArrayConstant.mPostArrayList.put("invited_company", edtCompanyDomain.getText().toString().trim());
                ESVArrayConstant.mPostArrayList.put("company_name", edtCompanyName.getText().toString().trim());
                response = service.inviteCompany(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<AllCompany>>() {
                    @Override
                    public void onResponse(Call<List<AllCompany>> call, Response<List<AllCompany>> responseBase) {
                        Utility.d(TAG, "Response Invite " + responseBase);
                        // A 500 status or a null body ends here, and the user sees no message.
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            // Only the first element of the list is read, and its response code
                            // and message decide the branch below.
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            // Code 0 with the message "failed authentication", in any letter case,
                            // signs the user out instead of showing the message.
                            if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(InviteNewClientActivity.this, sharedPrefrence);
                            } else {
                                Toast.makeText(InviteNewClientActivity.this, message, Toast.LENGTH_SHORT).show();
                                // Only code 1 closes the screen. Other codes keep the form filled
                                // in so the user can edit and retry.
                                if (responseCode == 1) {
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AllCompany>> call, Throwable t) {
                        // Network errors, and calls cancelled by a newer tap, arrive here and are
                        // only logged.
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes this activity and returns to the screen that started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
