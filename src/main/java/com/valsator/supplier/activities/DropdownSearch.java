/*
 * Sends the field's text to RestClient.getEnvReports on every edit and turns the first result's
 * report list into dropdown labels of zone, section and date. The reports and labels lists stay
 * index-aligned, so a picked label can be mapped back to its report, whose path goes to
 * AwsS3Utils.downloadFile. Each new search cancels the one still running, so an older reply never
 * overwrites a newer one.
 */
package com.valsator.supplier.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Report;
import com.valsator.supplier.models.ReportResult;
import com.valsator.supplier.models.ReportsResult;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the environmental reports as the user types; picking a suggestion downloads its file.
 */
public class DropdownSearch extends AppCompatActivity {

    private String TAG = "DropdownSearch";
    Toolbar toolbar;
    AutoCompleteTextView actvSearch;

    ESVSharedPrefrence sharedPrefrence;
    /**
     * Reports from the latest successful search, in the same order as labels.
     */
    private List<ReportsResult> reports = new ArrayList<>();
    /**
     * Display strings built from reports; label i always describes reports.get(i).
     */
    private List<String> labels = new ArrayList<>();
    /**
     * The running search call, cancelled when the next keystroke starts another.
     */
    private Call<List<Report>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropdown_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        actvSearch = (AutoCompleteTextView) findViewById(R.id.actvSearch);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("SEARCH REPORTS");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);

        actvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picking a suggestion writes its label into the field: that is no new search.
                if (!actvSearch.isPerformingCompletion()) {
                    // Each typed character sends one request, deletions included, down to an empty
                    // field.
                    getReports(DropdownSearch.this, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        actvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is mapped back by its label text; if two reports share a label,
                // indexOf picks the first.
                int index = labels.indexOf(parent.getItemAtPosition(position));
                // A label that is no longer in the list, for example after a newer search cleared
                // it, gives -1 and downloads nothing.
                if (index >= 0) {
                    AwsS3Utils.downloadFile(DropdownSearch.this, reports.get(index).getPath());
                }
            }
        });
    }

    private void getReports(final Context context, String input) {
        try {
            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context).create(RestClient.class);
                // Cancelled calls go to onFailure and only log, so only the latest search can
                // refill the lists.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map in the shared static field on ESVArrayConstant, so keys from another
                // screen never ride along.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("input", input);
                response = service.getEnvReports(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<Report>>() {
                    @Override
                    public void onResponse(Call<List<Report>> call, Response<List<Report>> responseBase) {
                        Utility.d(TAG, "Response Reports " + responseBase);
                        // Non-500 replies with a body are read through their first element;
                        // anything else leaves the current suggestions.
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 1) {
                                // Both lists are cleared before refilling, so the index alignment
                                // holds.
                                reports.clear();
                                labels.clear();
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0) {
                                    // Only the first result entry is read, cast to ReportResult to
                                    // reach its report list.
                                    ReportResult result = (ReportResult) responseBase.body().get(0).getResult().get(0);
                                    if (result.getReport_list() != null) {
                                        reports.addAll(result.getReport_list());
                                    }
                                }
                                // For example, zone North and section B give "North / B / "
                                // followed by the report's date.
                                for (ReportsResult report : reports) {
                                    labels.add(report.getZone() + " / " + report.getSection() + " / " + report.getDate());
                                }
                                // A fresh, unfiltered adapter: the server has already matched the input.
                                actvSearch.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(labels)));
                                // The adapter got a copy of labels, so clearing labels on the next
                                // search can't change the list it shows. The dropdown opens only
                                // when there is something to show and the field still has focus.
                                if (!labels.isEmpty() && actvSearch.hasFocus()) {
                                    actvSearch.showDropDown();
                                }
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                // Code 0 with this message goes to Utility.logOut instead of
                                // touching the suggestions.
                                Utility.logOut(context, sharedPrefrence);
                            } else {
                                // Like the other searches: no match empties the suggestions.
                                reports.clear();
                                labels.clear();
                                actvSearch.dismissDropDown();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Report>> call, Throwable t) {
                        // Failures and cancellations only log; the previous suggestions stay.
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });

            } else {
                // Offline, each keystroke shows this toast and sends nothing.
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the search screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
