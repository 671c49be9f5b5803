/*
 * Gathers the checked section boxes and a comment, then posts them through
 * RestClient.submitCustomSHFT. onClick checks that at least one box is ticked and joins their
 * labels. submitCustomSHFT builds the request, cancels any earlier one still running, and closes
 * the screen on a success code.
 */
package com.valsator.supplier.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.ResultInitialArray;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for a custom Safety / Health / Facility / Traceability view: the sections wanted and a comment.
 */
public class FormActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "FormActivity";
    Toolbar toolbar;
    CheckBox cbSafety;
    CheckBox cbHealth;
    CheckBox cbFacility;
    CheckBox cbTraceability;
    EditText edtComment;
    Button btnSubmit;

    ESVSharedPrefrence sharedPrefrence;
    /**
     * Last submit call, kept so a second tap cancels it before sending again.
     */
    private Call<List<ResultInitialArray>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        cbSafety = (CheckBox) findViewById(R.id.cbSafety);
        cbHealth = (CheckBox) findViewById(R.id.cbHealth);
        cbFacility = (CheckBox) findViewById(R.id.cbFacility);
        cbTraceability = (CheckBox) findViewById(R.id.cbTraceability);
        edtComment = (EditText) findViewById(R.id.edtComment);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("CUSTOM VIEW");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);
        // Only the submit button listens, so onClick sees just that view.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            List<String> sections = new ArrayList<>();
            // Boxes are read in this fixed order, so the joined list never follows the order in
            // which they were ticked.
            for (CheckBox cb : new CheckBox[]{cbSafety, cbHealth, cbFacility, cbTraceability}) {
                if (cb.isChecked()) {
                    // The box's visible text is what gets sent, so renaming a label in the layout
                    // changes the request value.
                    sections.add(cb.getText().toString());
                }
            }
            // With nothing checked, no request is made and a toast asks for a choice.
            if (sections.isEmpty()) {
                Toast.makeText(this, "Please choose at least one section", Toast.LENGTH_SHORT).show();
            } else {
                // For example, two ticked boxes labelled Safety and Facility give
                // "Safety,Facility"; the trimmed comment may be empty.
                submitCustomSHFT(this, TextUtils.join(",", sections), edtComment.getText().toString().trim());
            }
        }
    }

    private void submitCustomSHFT(final Context context, String sections, String comment) {
        try {
            // Offline, nothing is sent and the connection toast appears.
            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context).create(RestClient.class);
                // A cancelled call reaches onFailure, which only logs, so only the newest
                // submission can finish the screen.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map in the shared static field on ESVArrayConstant, so entries from
                // another screen's request never leak in.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("sections", sections);
                ESVArrayConstant.mPostArrayList.put("comment", comment);
                response = service.submitCustomSHFT(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<ResultInitialArray>>() {
                    @Override
                    public void onResponse(Call<List<ResultInitialArray>> call, Response<List<ResultInitialArray>> responseBase) {
                        Utility.d(TAG, "Response customshft " + responseBase);
                        // Only non-500 replies with a body are read, through their first element;
                        // other failures pass silently.
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            // Code 0 with this message hands over to Utility.logOut.
                            if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(context, sharedPrefrence);
                                // Returning skips the toast and the finish below.
                                return;
                            }
                            // Every other reply shows the server message; only code 1 also closes
                            // the form, and any other code leaves it open for another try.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            if (responseCode == 1) {
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ResultInitialArray>> call, Throwable t) {
                        // Network errors only log, so the form stays filled for another submit.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow leaves without submitting.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
