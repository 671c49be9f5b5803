/*
 * Shows a list of swab entries for one day, fetched with Retrofit, under a date label that opens a
 * date picker. onCreateView builds an adapter over itemList, writes today's date into the label
 * and requests today's list with getReportsList. Picking a date clears the list. If the picked
 * date equals today it calls getReportsList, otherwise getViewswabsList with the date in the
 * request. Both requests store their call in the shared response field, so a new request cancels
 * the one in flight. Both fill the same itemList the adapter holds and switch between the list and
 * the empty-state layout.
 */
package com.valsator.supplier.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.SwabListModel;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwabListFragment extends Fragment {
    @InjectView(R.id.recyclerViewSwab)
    RecyclerView recyclerViewSwab;
    ESVSharedPrefrence sharedPrefrence;
    @InjectView(R.id.txtDate)
    TextView txtDate;
    @InjectView(R.id.rel_noProducts)
    LinearLayout rel_noProducts;
    /**
     * day, month and year1 are read once, when the fragment object is created, and give the picker
     * its initial date. month is zero-based, as Calendar returns it, so the third month is 2.
     */
    Calendar cldr = Calendar.getInstance();

    int day = cldr.get(Calendar.DAY_OF_MONTH);
    int month = cldr.get(Calendar.MONTH);
    public int year1 = cldr.get(Calendar.YEAR);
    DatePickerDialog datepicker;
    /**
     * The picked date as month/day/year with a one-based month and no zero padding. It is compared
     * with getCurrentDate and sent under "date" by getViewswabsList.
     */
    String selectDate;
    /**
     * The request in flight, shared by both request methods so that starting either one cancels
     * the previous call.
     */
    private Call<List<SwabListModel>> response;
    /**
     * The same list instance the adapter holds. The code only clears and refills it, so
     * notifyDataSetChanged is enough for the adapter to see new data.
     */
    ArrayList<SwabListModel.SwabList> itemList;
    ItemArrayAdapter itemArrayAdapter;

    public SwabListFragment() {
        // Required empty public constructor
    }
 @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_swab_list, container, false);

     ButterKnife.inject(this,view);

        sharedPrefrence = new ESVSharedPrefrence(getActivity());

        // Created before the adapter, which keeps this exact reference, so later clear and addAll
        // calls show up in the list.
        itemList = new ArrayList<>();
        itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
        recyclerViewSwab.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewSwab.setItemAnimator(new DefaultItemAnimator());
        recyclerViewSwab.setNestedScrollingEnabled(false);
        recyclerViewSwab.setAdapter(itemArrayAdapter);

        // Called for its effect of writing today's date into txtDate. The returned string is not
        // used here.
        getCurrentDate();
        // The empty search string is still sent as "input", because getReportsList skips the key
        // only for null.
        getReportsList("");

        return view;
    }


    /**
     * Only the linearSpinner id is handled, and a click from any other view does nothing.
     */
    @OnClick({R.id.linearSpinner})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.linearSpinner:
                calendarDialog();
                break;

        }
    }


    /**
     * Formats today as month/day/year with the zero-based Calendar month raised by one and no
     * padding. Month index 2 and day 5 give "3/5/" followed by the year. It also writes that
     * string into txtDate, so callers that only compare dates overwrite the label.
     */
    String getCurrentDate() {
        Calendar c = Calendar.getInstance();

        int date = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        String dateOfToDay = "";
        dateOfToDay = (month + 1) + "/" + date + "/" + year;
        setTextString(dateOfToDay);

        return (month + 1) + "/" + date + "/" + year;
    }

    /**
     * The text is cleared first and then set, so the label ends up showing only txt.
     */
    void setTextString(String txt) {
        txtDate.setText("");
        txtDate.setText(txt);
    }

    public void calendarDialog() {
        // The listener's year1 parameter shadows the field of the same name, which is why the
        // field is assigned through SwabListFragment.this.
        datepicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year1, int monthOfYear, int dayOfMonth) {
                // Saving the pick into day, month and year1 makes the next dialog open on the last
                // chosen date instead of the creation date.
                day = dayOfMonth;
                month = monthOfYear;
                SwabListFragment.this.year1 = year1;
                String newDay = "";

                // Built in the same unpadded format as getCurrentDate, so the equality check below
                // matches exactly when the picked day is today.
                newDay = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year1;
                selectDate = newDay;
                // The adapter holds this same list, so it is emptied rather than replaced
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
                // getCurrentDate writes today's date into txtDate as a side effect of this
                // comparison, so the picked date has to be written back afterwards.
                if (getCurrentDate().equalsIgnoreCase(selectDate)) {
                    getReportsList("");
                } else {

                    getViewswabsList("");
                }
                // Puts the picked date back in the label after getCurrentDate overwrote it. The
                // second identical call at the end leaves the same text.
                setTextString((monthOfYear + 1) + "/" + dayOfMonth + "/" + year1);
                Log.e("Fabric", "onDateSet: " + selectDate);
                setTextString((monthOfYear + 1) + "/" + dayOfMonth + "/" + year1);

            }

        }, year1, month, day);

        datepicker.show();

    }

    /**
     * Requests the current swab list without a date. It posts the company domain, the stored user
     * payload and the search text, then fills itemList from the first element of the reply.
     * Without a connection it only shows a toast, and any exception while building the request is
     * printed and swallowed.
     */
    private void getReportsList(final String search) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                // A client is created on every call, with an empty first argument passed to
                // ApiClient.getClient.
                RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);
                // Cancelling the earlier call stops a slower reply for another date from
                // overwriting this one's results.
                if (response != null) {
                    response.cancel();
                    Utility.d("Fabric", "Previous api cancel");
                }

                // A fresh map on each call stops keys from the other request, such as "date", from
                // being carried into this one. The map is a static field, so it is shared with
                // every other user of ESVArrayConstant.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                // Both callers pass an empty string, so "input" is sent on each request from this
                // fragment.
                if (search != null) {
                    ESVArrayConstant.mPostArrayList.put("input", search);
                }
                response = apiService.getSwabs(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<SwabListModel>>() {
                    @Override
                    public void onResponse(Call<List<SwabListModel>> call, Response<List<SwabListModel>> response) {
                        Utility.d("Fabric", "Response Products "+response);
                        int response_code = 0;
                        String message = "";
                        // A 500, missing or empty body leaves the list and visibility untouched.
                        // Otherwise the first element is read.
                        if (response.code() != 500 && response.body() != null && !response.body().isEmpty()) {
                            // A response_code of 1 means results are shown. 0 with the message
                            // "failed authentication" logs the user out. Any other code empties
                            // the list but leaves both views' visibility unchanged.
                            response_code = response.body().get(0).getResponse_code();
                            message = response.body().get(0).getMessage().toString();
                            Utility.d("Fabric", "Response  code " + response_code);
                            Utility.d("Fabric", "Response  message " + message);
                            if (response_code == 1) {
                                // Only the first result's swab list is used. A null or empty
                                // result list shows the empty-state layout and hides the list.
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                    itemList.clear();
                                    // As in getViewswabsList, a null swab list is skipped.
                                    if(response.body().get(0).getResult().get(0).getSwab_list()!=null)
                                    itemList.addAll(response.body().get(0).getResult().get(0).getSwab_list());
                                    itemArrayAdapter.notifyDataSetChanged();
                                    // An empty swab list shows the empty-state layout, and a
                                    // non-empty one shows the list, so exactly one of the two is
                                    // visible.
                                    if (itemList.size() == 0) {
                                        rel_noProducts.setVisibility(View.VISIBLE);
                                        recyclerViewSwab.setVisibility(View.GONE);
                                    } else {
                                        rel_noProducts.setVisibility(View.GONE);
                                        recyclerViewSwab.setVisibility(View.VISIBLE);
                                    }

                                }
                                else{
                                    rel_noProducts.setVisibility(View.VISIBLE);
                                    recyclerViewSwab.setVisibility(View.GONE);
                                }
                            } else if (response_code == 0 && message.equalsIgnoreCase("failed authentication")) {

                                // Hands the shared preferences to Utility.logOut, which receives
                                // the current activity as well.
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                itemList.clear();
                                itemArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<SwabListModel>> call, Throwable t) {
                        // Retrofit also reports a cancelled call here, so a request cancelled by a
                        // newer one empties the list too. Here, too, the empty-state layout is not
                        // shown.
                        Utility.d("Fabric", "Response  in error" + t.getMessage());
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // The list and its visibility are left as they were when there is no connection.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow and reply handling as getReportsList, but it calls getViewswabs and also sends
     * selectDate under "date". calendarDialog sets selectDate before calling this method.
     */
    private void getViewswabsList(final String search) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d("Fabric", "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                // Before any pick, selectDate is null. HashMap accepts a null value, so the
                // request is still built.
                ESVArrayConstant.mPostArrayList.put("date", selectDate);
                if (search != null) {
                    ESVArrayConstant.mPostArrayList.put("input", search);
                }
                response = apiService.getViewswabs(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<SwabListModel>>() {
                    @Override
                    public void onResponse(Call<List<SwabListModel>> call, Response<List<SwabListModel>> response) {
                        Utility.d("Fabric", "Response Products "+response);
                        int response_code = 0;
                        String message = "";
                        if (response.code() != 500 && response.body() != null && !response.body().isEmpty()) {
                            response_code = response.body().get(0).getResponse_code();
                            message = response.body().get(0).getMessage().toString();
                            Utility.d("Fabric", "Response  code " + response_code);
                            Utility.d("Fabric", "Response  message " + message);

                            if (response_code == 1) {
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                    itemList.clear();
                                    if(response.body().get(0).getResult().get(0).getSwab_list()!=null)
                                    itemList.addAll(response.body().get(0).getResult().get(0).getSwab_list());
                                    itemArrayAdapter.notifyDataSetChanged();
                                    if (itemList.size() == 0) {
                                        rel_noProducts.setVisibility(View.VISIBLE);
                                        recyclerViewSwab.setVisibility(View.GONE);
                                    } else {
                                        rel_noProducts.setVisibility(View.GONE);
                                        recyclerViewSwab.setVisibility(View.VISIBLE);
                                    }

                                }
                                else{
                                    rel_noProducts.setVisibility(View.VISIBLE);
                                    recyclerViewSwab.setVisibility(View.GONE);
                                }
                            } else if (response_code == 0 && message.equalsIgnoreCase("failed authentication")) {

                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                itemList.clear();
                                itemArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<List<SwabListModel>> call, Throwable t) {
                        Utility.d("Fabric", "Response  in error" + t.getMessage());
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Adapter over the fragment's itemList. It shows each entry's location id, section and zone on
     * alternating row backgrounds.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        private int listItemLayout;
        private ArrayList<SwabListModel.SwabList> itemList;
        int pos = 0;
        private Context mContext;

        public ItemArrayAdapter(Context context, ArrayList<SwabListModel.SwabList> itemList) {
            // The list is kept by reference, not copied, which is what lets the fragment refill it
            // and just call notifyDataSetChanged.
            this.itemList = itemList;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of failing.
            return (itemList == null) ? 0 : itemList.size();
        }

        @Override
        public ItemArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_swab, parent, false);

            return new ItemArrayAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemArrayAdapter.ViewHolder holder, final int position) {

            final SwabListModel.SwabList itemPosition = itemList.get(position);
            holder.title.setText("Id: "+itemPosition.getLocation_id());

            holder.txt_item.setText("Section: "+itemPosition.getSection());
            holder.txt_title_zone.setText("Zone:"+itemPosition.getZone());

            // Odd positions get a white background and even ones a light grey, so the first row is
            // grey. Both branches set a color, so a reused row never keeps the previous color.
            if (position % 2 == 1) {
                holder.lytReports.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.lytReports.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }
        }

        /**
         * Caches the row's views by id once per inflated row, so binding does not look them up
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title,txt_item,txt_title_zone;

            LinearLayout linearSwab, lytReports;
            public ViewHolder(View view) {
                super(view);
                // The whole row is the click target. Clicking it only logs the row's layout
                // position.
                view.setOnClickListener(this);
                title = (TextView) view.findViewById(R.id.txt_title);
                txt_item = (TextView) view.findViewById(R.id.txt_item);
                txt_title_zone = (TextView) view.findViewById(R.id.txt_title_zone);
                linearSwab = (LinearLayout) view.findViewById(R.id.linearSwab);
                lytReports = (LinearLayout) view.findViewById(R.id.lytReports);
            }

            @Override
            public void onClick(View view) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }
}
