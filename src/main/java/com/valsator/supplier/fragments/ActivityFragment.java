/*
 * Shows a list of activity messages fetched from the server and lets the user accept or decline
 * inquiry and company invitations from it. onCreateView creates itemList and the adapter before
 * the first getAllActivities call, which needs both. getAllActivities posts the stored company
 * domain and user payload, then copies the first result's message list into itemList, which the
 * fragment and its adapter share, and switches between the list and the empty layout. Accept and
 * decline actions call updateInquiryStatus or updateCompanyStatus, and each HTTP response from
 * those reloads the list. All three requests build their body in the static
 * ESVArrayConstant.mPostArrayList, and each kind keeps its pending call in a field so a newer
 * request cancels the older one.
 */
package com.valsator.supplier.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.VerticalProductDetailActivity;
import com.valsator.supplier.activities.ViewInquiryDetailActivity;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.MessageInfo;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.ResultInitialArray;
import com.valsator.supplier.models.ResultSecondArray;
import com.valsator.supplier.utils.TimeAgo;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityFragment extends Fragment implements View.OnClickListener {
    private String TAG = "ProductsFragment";
    /**
     * Bound by the injector in onCreateView; made visible only when a non-empty message list
     * arrives.
     */
    @InjectView(R.id.rcyVw_activities)
    RecyclerView rcyVw_activities;
    /**
     * Empty-state layout, shown in place of the list whenever there is nothing to display.
     */
    @InjectView(R.id.lyt_add)
    LinearLayout lyt_add;
    /**
     * Refresh icon: updateActivity shows it, and tapping it hides it again and reloads.
     */
    @InjectView(R.id.imgRefresh)
    ImageView imgRefresh;
    /**
     * Inflated once and kept, so later onCreateView calls return the same view without rebinding
     * or refetching.
     */
    private View view;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * The same list object the adapter holds; it is cleared and refilled in place and assigned
     * only once, so notifyDataSetChanged is enough to refresh the rows.
     */
    ArrayList<MessageInfo> itemList;
    ItemArrayAdapter itemArrayAdapter;
    /**
     * Pending status call; both update methods share it, so starting either cancels any status
     * call of either kind still in flight.
     */
    private Call<List<Product>> updateStatusResponse;
    /**
     * The accept dialog currently built; replaced on each accept tap and read by its option
     * handlers to close it.
     */
    Dialog dialogCustomeSHFT;
    /**
     * Pending activities list call, replaced and cancelled by each getAllActivities call.
     */
    private Call<List<ResultInitialArray>> response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_activity, container, false);
            ButterKnife.inject(this, view);
            sharedPrefrence = new ESVSharedPrefrence(getActivity());
            itemList = new ArrayList<>();
            itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
            rcyVw_activities.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_activities.setItemAnimator(new DefaultItemAnimator());
            rcyVw_activities.setAdapter(itemArrayAdapter);
            imgRefresh.setOnClickListener(this);
            // When the fragment first starts, onResume fetches again right after this, and that
            // second call cancels this one through the shared response field.
            getAllActivities();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        System.out.println("----------Resume");
        // Reloads on each resume, including when the user comes back from the screens this list
        // starts.
        getAllActivities();
    }

    @Override
    public void onDestroy() {
        // Cancels any list or status request still in flight before the fragment is destroyed.
        if (response != null) {
            response.cancel();
        }
        if (updateStatusResponse != null) {
            updateStatusResponse.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the refresh icon is registered with this listener; it stays hidden until
        // updateActivity shows it again.
        if (v.getId() == R.id.imgRefresh) {
            imgRefresh.setVisibility(View.GONE);
            getAllActivities();
        }

    }

    /**
     * Adapter over the shared itemList; as an inner class it reaches the fragment's dialog field,
     * startActivity and the two status update methods.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        private ArrayList<MessageInfo> itemList;

        private int listItemLayout;
        private Context mContext;

        /**
         * Keeps the caller's list itself, not a copy, which is why the fragment's in-place edits
         * show up here.
         */
        public ItemArrayAdapter(Context context, ArrayList<MessageInfo> arrayList) {
            this.mContext = context;
            this.itemList = arrayList;

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != itemList ? itemList.size() : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_activities, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int positions) {
            // Holders are recycled, so visibility, background and click listeners are set on every
            // bind for the current message.
            final MessageInfo messageInfo = itemList.get(positions);

            viewHolder.txt_message.setText(messageInfo.getMessage());

            // Types 1 and 2 are actionable: type 1 routes accept and decline to
            // updateInquiryStatus and type 2 to updateCompanyStatus. They show the action row with
            // an empty time; other types hide it and show how long ago they were submitted.
            if (messageInfo.getMessage_type() == 1 || messageInfo.getMessage_type() == 2) {
                viewHolder.lyt_actions.setVisibility(View.VISIBLE);
                viewHolder.txt_time.setText("");
            } else {
                if(messageInfo.getSubmitted()!=null)
                    viewHolder.txt_time.setText(TimeAgo.getTimeAgo(messageInfo.getSubmitted()));
                viewHolder.lyt_actions.setVisibility(View.GONE);
            }

            // The URL is logged through String.valueOf, so a missing company image URL logs "null".
            Log.e("Imageurl", String.valueOf(messageInfo.getCompany_image()));

            // Glide loads the company logo into the row and shows the nocompanylogo drawable when
            // loading fails.
            Glide.with(mContext).load(messageInfo.getCompany_image())
                    .error(R.drawable.nocompanylogo)
                    .into(viewHolder.img_company);

            // Text between '<' and '>' is shown bold, with the brackets replaced by spaces
            if (messageInfo.getMessage().contains("<") && messageInfo.getMessage().contains(">")) {
                // The loop searches the unchanged mymsg while editing sb; each replace swaps one
                // character for one, so positions in both stay aligned.
                String mymsg = messageInfo.getMessage();
                SpannableStringBuilder sb = new SpannableStringBuilder(messageInfo.getMessage());
                int starti = mymsg.indexOf("<");
                // Example: for "Invite from <Acme> sent", '<' is at 12 and '>' at 17, so bold
                // covers 12 to 17, both brackets become spaces, and the next search from 13 finds
                // no '<', ending the loop.
                while (starti >= 0) {
                    starti += 1; // we use it twice, so just increment one instead of recalculating
                    int finish = mymsg.indexOf(">", starti);
                    // A '<' with no later '>' gets no bold, and the search moves on to the next
                    // '<'.
                    if (finish >= 0) {
                        sb.setSpan(new StyleSpan(Typeface.BOLD), starti - 1, finish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sb.replace(starti - 1, starti, " ");
                        sb.replace(finish, finish + 1, " ");
                    }
                    starti = mymsg.indexOf("<", starti);
                }
                viewHolder.txt_message.setText(sb);
            } else if (messageInfo.getMessage().contains(".com")) {
                // Reached only when the message lacks either '<' or '>'; a message containing both
                // .com and .edu takes this .com branch.
                SpannableString ss = new SpannableString(messageInfo.getMessage());
                // Bold runs from just after the first "to" through the end of the first "com" that
                // follows it. If "to" is missing, indexOf gives -1 and the start becomes 1.
                int comStart = messageInfo.getMessage().indexOf("to") + 2;
                // Example: "Request sent to acme.com" gives comStart 15 and comEnd 24, bolding "
                // acme.com". If no "com" follows the start, comEnd is 2.
                int comEnd = messageInfo.getMessage().indexOf("com", comStart) + 3;
                // Math.max keeps the end at or after the start, since setSpan rejects an end
                // before the start; in that case the span is empty.
                ss.setSpan(new StyleSpan(Typeface.BOLD), comStart,
                        Math.max(comStart, comEnd), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.txt_message.setText(ss);
            } else if (messageInfo.getMessage().contains(".edu")) {
                SpannableString ss = new SpannableString(messageInfo.getMessage());
                // Same rule as the .com case, bolding from after the first "to" through the first
                // "edu" that follows.
                int eduStart = messageInfo.getMessage().indexOf("to") + 2;
                int eduEnd = messageInfo.getMessage().indexOf("edu", eduStart) + 3;
                ss.setSpan(new StyleSpan(Typeface.BOLD), eduStart,
                        Math.max(eduStart, eduEnd), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.txt_message.setText(ss);
            } else {
                viewHolder.txt_message.setText(messageInfo.getMessage());
            }

            // Rows alternate background by position: even rows, including the first, get #F8F8F8
            // and odd rows white.
            if (positions % 2 == 1) {
                viewHolder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }

            // Accept sends no status directly; it opens the choice dialog for this message.
            viewHolder.lyt_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogCustomLayout(messageInfo);
                }
            });

            viewHolder.lyt_decline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decline sends status "0"; messages of any other type do nothing here.
                    if (messageInfo.getMessage_type() == 1) {
                        updateInquiryStatus("0", messageInfo.getInquiry_number());
                    } else if (messageInfo.getMessage_type() == 2) {
                        updateCompanyStatus("0", messageInfo.getInvited_company());
                    }
                }
            });

            viewHolder.lyt_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tab_name picks the destination: "inquirydetails" opens the inquiry screen
                    // with tab_key as its number, "product" hands a ProductResult to MainActivity
                    // and starts it, and any other value does nothing.
                    if (messageInfo.getTab_name().equalsIgnoreCase("inquirydetails")) {
                        Intent inquiryDetail = new Intent(mContext, ViewInquiryDetailActivity.class);
                        inquiryDetail.putExtra("InquiryNumber", messageInfo.getTab_key());
                        mContext.startActivity(inquiryDetail);

                    } else if (messageInfo.getTab_name().equalsIgnoreCase("product")) {
                        // Here tab_key fills inquiry_number, whereas the dialog's custom option
                        // uses getInquiry_number.
                        ProductResult productResult = new ProductResult();
                        productResult.setProductId(messageInfo.getProduct_id());
                        productResult.setProductName(messageInfo.getProduct_name());
                        productResult.setInquiry_number(messageInfo.getTab_key());
                        productResult.setCompany_domain(messageInfo.getInvited_company());

                        // The product goes through MainActivity's static newInstance, not an
                        // intent extra, and this call comes before the activity is started.
                        MainActivity.newInstance(productResult);
                        startActivity(new Intent(mContext, MainActivity.class));
                    }


                }
            });

        }

        /**
         * Builds a new dialog on each accept tap and stores it in dialogCustomeSHFT, which both
         * option handlers read to cancel it.
         */
        private void showDialogCustomLayout(final MessageInfo messageInfo) {

            dialogCustomeSHFT = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
            // The framework requires requestFeature before content is set, so the title is removed
            // before setContentView.
            dialogCustomeSHFT.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogCustomeSHFT.setCanceledOnTouchOutside(true);
            dialogCustomeSHFT.setContentView(R.layout.dialog_customshft);
            dialogCustomeSHFT.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            // A fully transparent background, so only the layout's own drawing shows around the
            // centered content.
            dialogCustomeSHFT.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialogCustomeSHFT.getWindow().setGravity(Gravity.CENTER);

            RelativeLayout layoutShowAll = (RelativeLayout) dialogCustomeSHFT.findViewById(R.id.all);
            RelativeLayout layoutShowCustom = (RelativeLayout) dialogCustomeSHFT.findViewById(R.id.custom);

            // The "all" option closes the dialog and sends status "1" through the same update
            // methods that decline calls with "0".
            layoutShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogCustomeSHFT.cancel();
                    if (messageInfo.getMessage_type() == 1) {
                        updateInquiryStatus("1", messageInfo.getInquiry_number());
                    } else if (messageInfo.getMessage_type() == 2) {
                        updateCompanyStatus("1", messageInfo.getInvited_company());
                    }
                }
            });

            // The "custom" option sends no status; it opens VerticalProductDetailActivity with the
            // product, inquiry number and invited company, tagged intentFrom "activity".
            layoutShowCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogCustomeSHFT.cancel();

                    ProductResult productResult = new ProductResult();
                    productResult.setProductId(messageInfo.getProduct_id());
                    productResult.setProductName(messageInfo.getProduct_name());
                    productResult.setInquiry_number(messageInfo.getInquiry_number());
                    productResult.setCompany_domain(messageInfo.getInvited_company());
                    startActivity(new Intent(getContext(), VerticalProductDetailActivity.class).putExtra("productResult", productResult).putExtra("intentFrom", "activity"));
                }
            });

            dialogCustomeSHFT.show();
        }

        /**
         * Looks up the row's views once per holder so binds only set values.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txt_message;
            public TextView txt_time;

            LinearLayout lyt_product;
            ImageView img_company;
            LinearLayout lyt_actions;
            RelativeLayout lyt_accept;
            RelativeLayout lyt_decline;

            public ViewHolder(View itemView) {
                super(itemView);

                // Whole-row clicks on the holder only log the position.
                itemView.setOnClickListener(this);
                txt_message = (TextView) itemView.findViewById(R.id.txt_message);
                txt_time = (TextView) itemView.findViewById(R.id.txt_time);
                lyt_product = (LinearLayout) itemView.findViewById(R.id.lyt_product);
                img_company = (ImageView) itemView.findViewById(R.id.img_company);
                lyt_actions = (LinearLayout) itemView.findViewById(R.id.lyt_actions);
                lyt_accept = (RelativeLayout) itemView.findViewById(R.id.lyt_accept);
                lyt_decline = (RelativeLayout) itemView.findViewById(R.id.lyt_decline);

            }

            @Override
            public void onClick(View v) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }

        }
    }

    /**
     * Sends the user's choice for one inquiry: "1" from the dialog's all option, "0" from decline.
     * Without a connection it only shows the no-connection toast.
     */
    public void updateInquiryStatus(final String inquiry_status, String inquiry_number) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService =
                        ApiClient.getClient("", getActivity()).create(RestClient.class);
                // Cancels a still-pending status call of either kind, so the latest accept or
                // decline is the one whose response is handled.
                if (updateStatusResponse != null) {
                    updateStatusResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map is assigned to the shared static field on each call instead of
                // clearing the old one, so a map handed to an earlier call is not edited here.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiry_number);
                ESVArrayConstant.mPostArrayList.put("inquiry_status", inquiry_status);
                // The stored USER_PAYLOAD string, or empty when none is stored, goes with all
                // three requests.
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));


                updateStatusResponse = apiService.updateInquiryStatus(ESVArrayConstant.mPostArrayList);

                updateStatusResponse.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        // The list reloads on each HTTP response, including a 500 or an error
                        // body, before the body is checked.
                        getAllActivities();
                        Utility.d(TAG, "Response Products " + response);

                        // Apart from the reload, a 500 or an empty or missing body is ignored;
                        // element 0 of the body carries the response code and message.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                int response_code = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + response_code);
                                Utility.d(TAG, "Response  message " + message);

                                if (response_code == 1) {
                                    if (response.body().get(0).getResult() != null) {
                                        response.body().get(0).getResult().size();
                                    }
                                } else {
                                    // Code 0 with the message "failed authentication", in any
                                    // letter case, logs the user out through Utility.logOut.
                                    if (response_code == 0 && message.equalsIgnoreCase("failed authentication"))
                                        Utility.logOut(getActivity(), sharedPrefrence);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        // A transport failure only logs; the list is not reloaded.
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Exceptions while building or enqueuing the call are printed and dropped; the
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as updateInquiryStatus, but keyed by the invited company's domain, sending
     * invitation_status and posting through updateCompanyStatus.
     */
    public void updateCompanyStatus(final String company_status, String companyDomain) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService =
                        ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (updateStatusResponse != null) {
                    updateStatusResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("invited_company", companyDomain);
                ESVArrayConstant.mPostArrayList.put("invitation_status", company_status);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));


                updateStatusResponse = apiService.updateCompanyStatus(ESVArrayConstant.mPostArrayList);

                updateStatusResponse.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        getAllActivities();
                        Utility.d(TAG, "Response Products " + response);

                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                int response_code = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + response_code);
                                Utility.d(TAG, "Response  message " + message);

                                if (response_code == 1) {
                                    if (response.body().get(0).getResult() != null) {
                                        response.body().get(0).getResult().size();
                                    }
                                } else {
                                    if (response_code == 0 && message.equalsIgnoreCase("failed authentication"))
                                        Utility.logOut(getActivity(), sharedPrefrence);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only makes the refresh icon visible; the reload waits until the user taps it.
     */
    public void updateActivity() {
        imgRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the activity messages for the stored company domain and shows them, or the empty
     * layout.
     */
    private void getAllActivities() {

        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService =
                        ApiClient.getClient("", getActivity()).create(RestClient.class);
                // Cancelling here means overlapping calls, such as those from onCreateView and
                // onResume on first show, leave only the newest to update the list.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                response = apiService.getActivities(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<ResultInitialArray>>() {
                    @Override
                    public void onResponse(Call<List<ResultInitialArray>> call, Response<List<ResultInitialArray>> response) {
                        Utility.d(TAG, "Response Products " + response);

                        // A 500 or an empty or missing body leaves the current list and visibility
                        // unchanged.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                int response_code = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + response_code);
                                Utility.d(TAG, "Response  message " + message);

                                if (response_code == 1) {
                                    // The rows come from message_list of the first result element,
                                    // cast to ResultSecondArray; an empty result or empty message
                                    // list shows the empty layout but keeps the old items in
                                    // itemList.
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0
                                            && !((ResultSecondArray) response.body().get(0).getResult().get(0)).getMessage_list().isEmpty()) {
                                        lyt_add.setVisibility(View.GONE);
                                        rcyVw_activities.setVisibility(View.VISIBLE);
                                        // The next line casts the host to SearchActivity without a
                                        // check to hide its badge, so the fragment must be in a
                                        // SearchActivity when data arrives.
                                        itemList.clear();
                                        ((SearchActivity) getActivity()).updateActivitBadgeCnt(View.GONE);
                                        itemList.addAll(((ResultSecondArray) response.body().get(0).getResult().get(0)).getMessage_list());
                                        itemArrayAdapter.notifyDataSetChanged();
                                    } else {
                                        lyt_add.setVisibility(View.VISIBLE);
                                        rcyVw_activities.setVisibility(View.GONE);
                                    }
                                } else if (response_code == 0 && message.equalsIgnoreCase("failed authentication"))
                                    Utility.logOut(getActivity(), sharedPrefrence);

                                else {
                                    // Any other response code clears the list and shows the empty
                                    // layout.
                                    itemList.clear();
                                    itemArrayAdapter.notifyDataSetChanged();
                                    lyt_add.setVisibility(View.VISIBLE);
                                    rcyVw_activities.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ResultInitialArray>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                        lyt_add.setVisibility(View.VISIBLE);
                        rcyVw_activities.setVisibility(View.GONE);
                    }
                });
            } else {
                // With no connection the items are cleared, but the visibility of the list and
                // empty layout stays as it was.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
