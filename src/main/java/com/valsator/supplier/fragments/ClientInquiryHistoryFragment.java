/*
 * Shows a company's inquiry history as a scrolling list. onCreateView inflates and binds the
 * layout only once, builds the adapter, then starts one asynchronous request for the history. The
 * fragment and its adapter share a single ArrayList: the request callbacks clear or refill it and
 * then call notifyDataSetChanged, while the adapter reads from it. When a row is bound, its look
 * and its click targets depend on the inquiry's status. Where tapping is allowed, it opens
 * ViewInquiryDetailActivity for that inquiry number.
 */
package com.valsator.supplier.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.ViewInquiryDetailActivity;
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

public class ClientInquiryHistoryFragment extends Fragment {

    /**
     * Set by the injector's inject and cleared by its reset, so it is null before inject runs and
     * after reset.
     */
    @InjectView(R.id.rcyVw_inquiries)
    RecyclerView rcyVw_inquiries;
    @InjectView(R.id.txt_noContacts)
    TextView txt_noContacts;
    /**
     * Caches the inflated layout so that later onCreateView calls return it without inflating,
     * binding or fetching again.
     */
    private View view;
    private String TAG = "ClientInquiriesFragment";
    /**
     * The adapter holds this same instance, so any change to it must be followed by a notify call
     * on itemArrayAdapter.
     */
    ArrayList<InquiryInfo> itemList;
    ItemArrayAdapter itemArrayAdapter;
    /**
     * Holds the most recently enqueued request so that a new fetch can cancel it before replacing
     * it.
     */
    private Call<List<Inquiry>> response;
    /**
     * Created in initViews, and also read by the adapter while binding rows to tell the user's
     * company apart from the other party.
     */
    ESVSharedPrefrence sharedPrefrence;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_client_inquiry_history, container, false);
            ButterKnife.inject(this, view);
            initViews();
            // Order matters here: inject must fill rcyVw_inquiries before initViews uses it, and
            // initViews must create itemList, the adapter and sharedPrefrence before any callback
            // from getAllInquiries touches them.
            getAllInquiries();
        }

        return view;

    }

    public void initViews() {
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        itemList = new ArrayList<>();
        // The adapter gets a reference to itemList rather than a copy, which is how later clear
        // and addAll calls reach the screen.
        itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
        rcyVw_inquiries.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyVw_inquiries.setItemAnimator(new DefaultItemAnimator());
        rcyVw_inquiries.setAdapter(itemArrayAdapter);
    }

    /**
     * Posts the company domain, the selected history domain and the stored user payload, then
     * updates the list from the reply. Without a connection it shows a toast and empties the list,
     * and sends nothing.
     */
    private void getAllInquiries() {
        try {

            if (Utility.isInternetAvailable(getActivity())) {
                RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);
                // Cancels a call that is still pending so that only the newest request goes on to
                // update the list.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // The request map is a static field shared through ESVArrayConstant; it is
                // replaced by a new map on every fetch, so keys from an earlier request are not
                // carried over.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("view_history_domain", sharedPrefrence.getSelectedDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                response = apiService.getInquiryHistoryList(ESVArrayConstant.mPostArrayList);
                // enqueue returns at once, and Retrofit on Android delivers the callbacks on the
                // main thread, which lets them touch the views directly.
                response.enqueue(new Callback<List<Inquiry>>() {

                    @Override
                    public void onResponse(Call<List<Inquiry>> call, Response<List<Inquiry>> response) {
                        Utility.d(TAG, "Response  responseresponse " + response);
                        // A 500 status or a null body leaves the list and both views exactly as
                        // they were.
                        if (response.code() != 500) {
                            if (response.body() != null) {
                                // Only the first element of the body is read; it carries the
                                // response code, the message and the result list.
                                int responseCode = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + responseCode);
                                Utility.d(TAG, "Response  message " + message);
                                // With code 1 and at least one inquiry in the first InquiryResult,
                                // the list is shown and its rows are replaced. For example, a
                                // result holding 3 inquiries yields 3 rows. With code 1 and no
                                // inquiries, nothing changes.
                                if (responseCode == 1) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0 &&
                                            ((InquiryResult) response.body().get(0).getResult().get(0)).getInquiries().size() > 0) {
                                        txt_noContacts.setVisibility(View.GONE);
                                        rcyVw_inquiries.setVisibility(View.VISIBLE);
                                        itemList.clear();
                                        itemList.addAll(((InquiryResult) response.body().get(0).getResult().get(0)).getInquiries());
                                        itemArrayAdapter.notifyDataSetChanged();
                                    }
                                } else if ((responseCode == 0) && (message.equalsIgnoreCase("failed authentication"))) {
                                    //logout..
                                    Utility.logOut(getActivity(), sharedPrefrence);
                                } else {
                                    // Any other code shows the empty message, hides the list and
                                    // drops every row.
                                    txt_noContacts.setVisibility(View.VISIBLE);
                                    rcyVw_inquiries.setVisibility(View.GONE);
                                    itemList.clear();
                                    itemArrayAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Inquiry>> call, Throwable t) {
                        // Network or conversion failures empty the list but leave the visibility
                        // of both views unchanged.
                        Utility.d(TAG, "Response  in error");
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders each InquiryInfo as a history row. As an inner class it reads the fragment's
     * sharedPrefrence, which must already exist when rows are bound.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        private Context mContext;
        private int listItemLayout;
        private ArrayList<InquiryInfo> itemList;

        public ItemArrayAdapter(Context mContext, ArrayList<InquiryInfo> itemList) {
            this.itemList = itemList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (itemList == null) ? 0 : itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_inquiry_history, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final InquiryInfo info = itemList.get(position);
            holder.txt_header.setText("Created on: " + info.getSubmitted());
            holder.title.setText(info.getProduct_name());
            holder.txt_item.setText(info.getItem());
            holder.txt_lot.setText("PO #: " + info.getLot());
            // Shows the other party: if the user's company is the seller, the buyer's name is
            // shown, otherwise the seller's. For example, with the user's domain equal to the
            // seller domain, txt_product shows the buyer company.
            if (sharedPrefrence.getCompanyDomain().equalsIgnoreCase(info.getCompany_domain_seller())) {
                holder.txt_product.setText(info.getCompany_name_buyer());
            } else {
                holder.txt_product.setText(info.getCompany_name_seller());
            }
            // Glide shows the placeholder drawable until the product image has loaded into
            // img_product.
            Glide.with(mContext)
                    .load(info.getProduct_image())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.img_product);
            // Status "0" is drawn as pending and "2" as complete; every other status is active.
            // Each branch sets the alpha of every text and of the image because holders are
            // reused, so a row bound after a dimmed one would otherwise stay dimmed.
            if (info.getStatus().equalsIgnoreCase("0") || info.getStatus().equalsIgnoreCase("2")) {
                if (info.getStatus().equalsIgnoreCase("0")) {
                    // Pending rows are drawn at alpha 128 of 255, about half opacity, and do not
                    // respond to taps.
                    holder.accept_Status.setText(info.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.ic_inquiry_pending);
                    holder.rlImageProduct.setVisibility(View.VISIBLE);
                    holder.accept_Status.setVisibility(View.VISIBLE);
                    holder.txt_header.setTextColor(holder.txt_header.getTextColors().withAlpha(128));
                    holder.title.setTextColor(holder.title.getTextColors().withAlpha(128));
                    holder.txt_lot.setTextColor(holder.txt_lot.getTextColors().withAlpha(128));
                    holder.txt_product.setTextColor(holder.txt_product.getTextColors().withAlpha(128));
                    holder.txt_item.setTextColor(holder.txt_item.getTextColors().withAlpha(128));
                    holder.txt_item_header.setTextColor(holder.txt_item_header.getTextColors().withAlpha(128));
                    holder.accept_Status.setTextColor(holder.accept_Status.getTextColors().withAlpha(128));
                    holder.img_product.setImageAlpha(128);
                    // The click listeners are cleared so a recycled holder does not keep opening
                    // details for a row that is dimmed.
                    holder.lyt_product_buyer.setOnClickListener(null);
                    holder.rel_viewInquiry.setOnClickListener(null);
                } else if (info.getStatus().equalsIgnoreCase("2")) {
                    holder.accept_Status.setText(info.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.complete_icon);
                    holder.accept_Status.setVisibility(View.VISIBLE);
                    holder.txt_header.setTextColor(holder.txt_header.getTextColors().withAlpha(255));
                    holder.title.setTextColor(holder.title.getTextColors().withAlpha(255));
                    holder.txt_lot.setTextColor(holder.txt_lot.getTextColors().withAlpha(255));
                    holder.txt_product.setTextColor(holder.txt_product.getTextColors().withAlpha(255));
                    holder.txt_item.setTextColor(holder.txt_item.getTextColors().withAlpha(255));
                    holder.txt_item_header.setTextColor(holder.txt_item_header.getTextColors().withAlpha(255));
                    holder.accept_Status.setTextColor(holder.accept_Status.getTextColors().withAlpha(255));
                    holder.img_product.setImageAlpha(255);
                    // For a complete inquiry only lyt_product_buyer opens the details, and
                    // rel_viewInquiry has its listener cleared and passes its taps to it.
                    holder.rel_viewInquiry.setOnClickListener(null);
                    holder.rel_viewInquiry.setClickable(false);
                    holder.lyt_product_buyer.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ViewInquiryDetailActivity.class);
                            // The detail screen receives the inquiry number under the key
                            // "InquiryNumber".
                            intent.putExtra("InquiryNumber", info.getInquiry_number());
                            mContext.startActivity(intent);
                        }
                    });
                }
            } else {
                // For active rows, the icon shows direction: the outgoing icon when the buyer
                // domain is the user's company, the incoming icon otherwise.
                if (info.getCompany_domain_buyer().equalsIgnoreCase(sharedPrefrence.getCompanyDomain())) {
                    holder.accept_Status.setText(info.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.ic_inquiry_outgoing);
                } else {
                    holder.accept_Status.setText(info.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.ic_inquiry_incomming);
                }
                // A label of exactly "Internal", compared with case, replaces the direction icon
                // with the internal one. For example, an outgoing inquiry labelled "Internal"
                // shows the internal icon.
                if (info.getInquiry_label().equals("Internal")) {
                    holder.accept_Status.setText(info.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.internal);
                }
                // Restores full opacity in case this holder last showed a dimmed pending row.
                holder.txt_header.setTextColor(holder.txt_header.getTextColors().withAlpha(255));
                holder.txt_lot.setTextColor(holder.txt_lot.getTextColors().withAlpha(255));
                holder.title.setTextColor(holder.title.getTextColors().withAlpha(255));
                holder.txt_product.setTextColor(holder.txt_product.getTextColors().withAlpha(255));
                holder.txt_item.setTextColor(holder.txt_item.getTextColors().withAlpha(255));
                holder.txt_item_header.setTextColor(holder.txt_item_header.getTextColors().withAlpha(255));
                holder.accept_Status.setTextColor(holder.accept_Status.getTextColors().withAlpha(255));
                holder.img_product.setImageAlpha(255);
                // Setting a listener also makes rel_viewInquiry clickable again after the complete
                // branch turned that off, so both areas open the details for an active row.
                holder.rel_viewInquiry.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ViewInquiryDetailActivity.class);
                        intent.putExtra("InquiryNumber", info.getInquiry_number());
                        mContext.startActivity(intent);
                    }
                });
                holder.lyt_product_buyer.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ViewInquiryDetailActivity.class);
                        intent.putExtra("InquiryNumber", info.getInquiry_number());
                        mContext.startActivity(intent);
                    }
                });

            }
        }

        /**
         * Looks up the row's child views once per inflated layout and keeps them for every later
         * bind of this holder.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            RelativeLayout rel_viewInquiry, rel_viewProduct, rlImageProduct;
            public TextView title, txt_header, txt_lot, txt_product, accept_Status, txt_item, txt_item_header;
            ImageView img_product, imgStatusIcon;
            LinearLayout lyt_product_buyer;

            public ViewHolder(View itemView) {
                super(itemView);
                // The whole row uses this holder as its click listener, which only logs;
                // navigation comes from the listeners set in onBindViewHolder.
                itemView.setOnClickListener(this);
                title = (TextView) itemView.findViewById(R.id.txt_title);
                lyt_product_buyer = (LinearLayout) itemView.findViewById(R.id.lyt_product_buyer);
                txt_item = (TextView) itemView.findViewById(R.id.txt_item);
                txt_lot = (TextView) itemView.findViewById(R.id.txt_lot);
                txt_product = (TextView) itemView.findViewById(R.id.txt_product);
                txt_header = (TextView) itemView.findViewById(R.id.txt_header);
                rel_viewProduct = (RelativeLayout) itemView.findViewById(R.id.rel_viewProduct);
                rel_viewInquiry = (RelativeLayout) itemView.findViewById(R.id.rel_viewInquiry);
                img_product = (ImageView) itemView.findViewById(R.id.img_product);
                accept_Status = (TextView) itemView.findViewById(R.id.accept_Status);
                txt_item_header = (TextView) itemView.findViewById(R.id.txt_item_header);
                imgStatusIcon = (ImageView) itemView.findViewById(R.id.imgStatusIcon);
                rlImageProduct = (RelativeLayout) itemView.findViewById(R.id.rlImageProduct);
            }

            @Override
            public void onClick(View view) {
                // Logs the row's layout position and does nothing else.
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }
}
