/*
 * Lists the user's inquiries that match the search box and opens an inquiry's details when its row
 * is tapped. onCreate first fetches the unfiltered list, then every text change calls
 * searchInquiries with the trimmed text. Each new call cancels the one still pending, so only the
 * latest search refills itemList. The inner InquiryAdapter reads itemList directly, so the list is
 * changed only inside the response callback, and notifyDataSetChanged follows each change. Every
 * request replaces the static ESVArrayConstant.mPostArrayList with a new map before the call is
 * built.
 */
package com.valsator.supplier.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Inquiry;
import com.valsator.supplier.models.InquiryInfo;
import com.valsator.supplier.models.InquiryResult;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the user's inquiries as the text changes; a row opens the inquiry's details.
 */
public class NewSearchActivity extends AppCompatActivity {

    private String TAG = "NewSearchActivity";
    EditText edtSearch;
    RecyclerView rvInquiries;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * Shared by the response callback, which fills it, and InquiryAdapter, which reads it by
     * position; it starts empty, so the screen is blank until the first response arrives.
     */
    private ArrayList<InquiryInfo> itemList = new ArrayList<>();
    private InquiryAdapter inquiryAdapter;
    /**
     * The last enqueued call, kept so the next search can cancel it; it is null only before the
     * first search.
     */
    private Call<List<Inquiry>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("SEARCH INQUIRIES");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);
        edtSearch = (EditText) findViewById(R.id.edtSearch);
        rvInquiries = (RecyclerView) findViewById(R.id.rvInquiries);
        inquiryAdapter = new InquiryAdapter();
        rvInquiries.setLayoutManager(new LinearLayoutManager(this));
        rvInquiries.setAdapter(inquiryAdapter);
        // An empty input leaves out the "input" key, so this first request has no filter.
        searchInquiries("");
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke, so typing "abc" sends three requests; trimming makes
                // "abc " and "abc" send the same text.
                searchInquiries(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void searchInquiries(String input) {
        try {
            if (Utility.isInternetAvailable(this)) {
                RestClient service = ApiClient.getClient("", this).create(RestClient.class);
                // Cancelling keeps a slower, older search from overwriting the list after a newer
                // one; a cancelled call ends in onFailure, which only logs.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map drops any earlier "input" key, so clearing the box after typing "ab"
                // sends a request with no filter.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                if (!input.isEmpty()) {
                    ESVArrayConstant.mPostArrayList.put("input", input);
                }
                response = service.getInquirySearchList(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<Inquiry>>() {
                    @Override
                    public void onResponse(Call<List<Inquiry>> call, Response<List<Inquiry>> responseBase) {
                        Utility.d(TAG, "Response Inquiries " + responseBase);
                        // A 500 status or an empty body is ignored without any message, and the
                        // current rows stay.
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            // On success the list is cleared before it is filled, so a search with
                            // no results empties the screen.
                            if (responseCode == 1) {
                                itemList.clear();
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0) {
                                    // Only the first result entry is read, cast to InquiryResult,
                                    // and its inquiries become the rows.
                                    itemList.addAll(((InquiryResult) responseBase.body().get(0).getResult().get(0)).getInquiries());
                                }
                                inquiryAdapter.notifyDataSetChanged();
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(NewSearchActivity.this, sharedPrefrence);
                            } else {
                                // Any other response code shows the server's message and keeps the
                                // current rows.
                                Toast.makeText(NewSearchActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Inquiry>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                // With no connection no request is sent and the rows from the last search stay on
                // screen.
                Toast.makeText(this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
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
     * Holds no data of its own; its count and rows always come from the activity's itemList.
     */
    class InquiryAdapter extends RecyclerView.Adapter<InquiryAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inquiry_search, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final InquiryInfo inquiry = itemList.get(position);
            holder.txtProductName.setText(inquiry.getProduct_name());
            holder.txtCompanyName.setText(inquiry.getCompany_name());
            // For example, an inquiry number of 42 shows "INQUIRY #42".
            holder.txtInquiryNumber.setText("INQUIRY #" + inquiry.getInquiry_number());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the row's inquiry at bind time, and rebinding a
                    // recycled view replaces it, so a tap always opens the item shown in that row.
                    startActivity(new Intent(NewSearchActivity.this, ViewInquiryDetailActivity.class).putExtra("InquiryNumber", inquiry.getInquiry_number()));
                }
            });
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtProductName;
            TextView txtCompanyName;
            TextView txtInquiryNumber;

            ViewHolder(View itemView) {
                super(itemView);
                txtProductName = (TextView) itemView.findViewById(R.id.txtProductName);
                txtCompanyName = (TextView) itemView.findViewById(R.id.txtCompanyName);
                txtInquiryNumber = (TextView) itemView.findViewById(R.id.txtInquiryNumber);
            }
        }
    }
}
