/*
 * Fetches a list of report entries from a remote service and shows them as rows in a RecyclerView,
 * with a placeholder view when there are none. Each keystroke in the search field sends a new
 * request carrying the typed text, and any request still in flight is cancelled first. The
 * fragment and its adapter hold the same ArrayList, so the network callback refills that list and
 * then notifies the adapter. Tapping a row downloads the file at that row's path through
 * AwsS3Utils.
 */
package com.valsator.supplier.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.DropdownSearch;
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

public class EnvReportsFragment extends Fragment {

    /**
     * The request code sent with the storage permission request; onRequestPermissionsResult takes
     * no action on any result.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * These fields stay null until ButterKnife.inject runs in onCreateView.
     */
    @InjectView(R.id.rel_noProducts)
    RelativeLayout rel_noProducts;
    @InjectView(R.id.rcyVw_manageReports)
    RecyclerView rcyVw_manageReports;
    @InjectView(R.id.lyt_searchInquiry)
    RelativeLayout lyt_searchInquiry;
    @InjectView(R.id.edtEnvReport)
    EditText edtEnvReport;
    @InjectView(R.id.ivFilter)
    ImageView ivFilter;


    ItemArrayAdapter itemArrayAdapter;
    /**
     * This is the same instance the adapter reads, so clear or addAll here must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    ArrayList<ReportsResult> itemList;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * Holds the last enqueued call so that the next search can cancel it.
     */
    private Call<List<Report>> response;

    public EnvReportsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_envreports, container, false);
        // Must run before any injected field is touched below, or those fields are still null.
        ButterKnife.inject(this, view);

        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        itemList = new ArrayList<>();

        //Create our Item's Adapter
        itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
        rcyVw_manageReports.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyVw_manageReports.setItemAnimator(new DefaultItemAnimator());
        rcyVw_manageReports.setNestedScrollingEnabled(false);
        rcyVw_manageReports.setAdapter(itemArrayAdapter);
        itemArrayAdapter.notifyDataSetChanged();

        // A null search leaves the "input" key out of the request, so the first load is
        // unfiltered.
        getReportsList(null);

        // Opens DropdownSearch; no result from that activity is read back here.
        ivFilter.setOnClickListener(v -> startActivity(new Intent(getActivity(), DropdownSearch.class)));

        edtEnvReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field sends an empty "input" string, not the null used on first
                // load. Each call cancels the previous request, and Retrofit reports a cancelled
                // call through onFailure, which clears the list until the newer response arrives.
                getReportsList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    public void initViews() {

        lyt_searchInquiry.setOnClickListener((View.OnClickListener) this);
    }


    private void requestPermission() {
        // Runtime permission requests exist only from API 23 on; older versions grant these
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Checks connectivity, cancels any pending call, builds the post map and enqueues the request.
     * The callback then replaces itemList and toggles the placeholder and list visibility. Any
     * exception thrown while building or enqueuing is printed and otherwise ignored.
     */
    private void getReportsList(String search) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {

                String company_domain = "";
                RestClient apiService = ApiClient.getClient(company_domain, getActivity()).create(RestClient.class);

                // Cancelling keeps a slower, older search from overwriting the result of a newer
                // one.
                if (response != null) {
                    response.cancel();
                    Utility.d("Fabric", "Previous api cancel");
                }
                // A fresh map is made each call so that a stale key cannot carry over. For
                // example, after a search for "ab", a later null search would otherwise still send
                // input "ab".
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                if (search != null) {
                    ESVArrayConstant.mPostArrayList.put("input", search);
                }

                response = apiService.getEnvReports(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<Report>>() {

                    @Override
                    public void onResponse(Call<List<Report>> call, Response<List<Report>> responseStr) {
                        Utility.d("Fabric", "Response Products " + responseStr);
                        // On a 500 status nothing is changed, and the list keeps its previous
                        // rows.
                        if (responseStr.code() != 500) {
                            if (responseStr.body() != null && !responseStr.body().isEmpty()) {
                                // Only the first element of the body is read; an empty body list
                                // changes nothing, like a null body.
                                int IResponse = responseStr.body().get(0).getResponseCode();
                                String MsgResponse = responseStr.body().get(0).getMessage().toString();
                                Utility.d("Fabric", "Response  code " + IResponse);
                                Utility.d("Fabric", "Response  message " + MsgResponse);
                                // Code 1 means the entries come from the report_list of the first
                                // result, which is cast to ReportResult and replaces the whole
                                // list.
                                if (IResponse == 1) {
                                    if (responseStr.body().get(0).getResult() != null && responseStr.body().get(0).getResult().size() > 0) {
                                        itemList.clear();
                                        itemList.addAll(((ReportResult) responseStr.body().get(0).getResult().get(0)).getReport_list());
                                        itemArrayAdapter.notifyDataSetChanged();
                                        // Asking after each successful load means the storage
                                        // permissions are usually settled before a row is tapped
                                        // to download.
                                        requestPermission();
                                        if (itemList.size() == 0) {
                                            rel_noProducts.setVisibility(View.VISIBLE);
                                            rcyVw_manageReports.setVisibility(View.GONE);
                                        } else {
                                            rel_noProducts.setVisibility(View.GONE);
                                            rcyVw_manageReports.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        rel_noProducts.setVisibility(View.VISIBLE);
                                        rcyVw_manageReports.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The message match ignores case, so "Failed Authentication"
                                    // with code 0 also logs out. Any other code only empties the
                                    // list and leaves visibility as it was.
                                    if (IResponse == 0 && MsgResponse.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(getActivity(), sharedPrefrence);
                                    } else {
                                        itemList.clear();
                                        itemArrayAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Report>> call, Throwable e) {
                        // Failures, including cancelled calls, empty the list but leave the
                        // placeholder and list visibility unchanged.
                        Utility.d("Fabric", "Response  in error" + e.getMessage());
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                // Without a connection no request is made, and the current rows stay as they are.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        private ArrayList<ReportsResult> itemList;
        private Context mContext;
        private int listItemLayout;

        public ItemArrayAdapter(Context mContext, ArrayList<ReportsResult> itemList) {
            this.itemList = itemList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of failing.
            return (null == itemList ? 0 : itemList.size());
        }

        @Override
        public ItemArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_envreports, parent, false);
            return new ItemArrayAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemArrayAdapter.ViewHolder holder, final int listPosition) {
            ReportsResult ItemArray = itemList.get(listPosition);

            // Each value is inserted into the HTML string as is, so markup characters in a value
            // are parsed as HTML rather than shown.
            holder.txtPO.setText(Html.fromHtml("<font color=#1A2F5A>PO #: </font>" + ItemArray.getPo()));
            holder.txtZone.setText(Html.fromHtml("<font color=#1A2F5A>Zone : </font>" + ItemArray.getZone()));
            holder.txtSection.setText(Html.fromHtml("<font color=#1A2F5A>Section #: </font>" + ItemArray.getSection()));
            holder.txtSwab.setText(Html.fromHtml("<font color=#1A2F5A>Swab Number : </font>" + ItemArray.getSwab_number()));
            holder.txt_product_date.setText(Html.fromHtml("<font color=#1A2F5A>Date: </font>" + ItemArray.getDate()));

            // The shading alternates by position: row 0 is #F8F8F8, row 1 is white, row 2 is
            // #F8F8F8 again.
            if (listPosition % 2 == 1) {
                holder.lytReports.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.lytReports.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }

            holder.lytReports.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listPosition is fixed when the row is bound, but itemList is read when the
                    // row is clicked, so the click uses whatever entry is at that index then.
                    AwsS3Utils.downloadFile(mContext, itemList.get(listPosition).getPath());
                }
            });

        }

        /**
         * Caches the row's child views so binding does not look them up again on each scroll.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView txtPO, txtZone, txtSection, txtSwab, txt_product_date;
            LinearLayout lytReports;

            public ViewHolder(View itemView) {
                super(itemView);
                // This listener on the whole row only logs the position; the download is set on
                // lytReports in onBindViewHolder.
                itemView.setOnClickListener(this);

                txtPO = (TextView) itemView.findViewById(R.id.txtPO);
                txtZone = (TextView) itemView.findViewById(R.id.txtZone);
                txtSection = (TextView) itemView.findViewById(R.id.txtSection);
                txtSwab = (TextView) itemView.findViewById(R.id.txtSwab);
                txt_product_date = (TextView) itemView.findViewById(R.id.txt_product_date);
                lytReports = (LinearLayout) itemView.findViewById(R.id.lytReports);

            }

            @Override
            public void onClick(View view) {

                Log.d("onclick", "onClick " + getLayoutPosition());
            }


        }
    }
}
