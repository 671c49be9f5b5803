/*
 * Shows the company's inquiries in a RecyclerView and lets the user open, complete or delete them
 * through a REST client. The list fetch, the status update and the delete each build their request
 * in the shared static map ESVArrayConstant.mPostArrayList. Each keeps its Retrofit call in a
 * field, so a repeated request first cancels the pending one. Results land in itemList, which the
 * inner adapter holds by reference and redraws after notifyDataSetChanged. The static flag
 * isEditProductManage, toggled from the header menu icons, decides on every bind whether rows show
 * their action area or open the detail screen. The list is reloaded when the view is created, on
 * each resume, through newInstance and after a delete.
 */
package com.valsator.supplier.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.NewInquiryActivity;
import com.valsator.supplier.activities.NewSearchActivity;
import com.valsator.supplier.activities.ViewInquiryDetailActivity;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Inquiry;
import com.valsator.supplier.models.InquiryInfo;
import com.valsator.supplier.models.InquiryResult;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiriesFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so its value is shared by every instance and outlives a single fragment. Here it is
     * only ever set back to false, when the search is cancelled.
     */
    public static Boolean isInquirySearch = false;

    /**
     * Static edit-mode flag read by onBindViewHolder and the row click listeners. Because it is
     * static it survives across fragment instances: a new instance starts in edit mode if the
     * previous one was left in it.
     */
    public static Boolean isEditProductManage = false;

    /**
     * Cached root view. onCreateView inflates and wires it only while this is null, so a recreated
     * view hierarchy reuses the same views, list and adapter and skips the whole setup block.
     */
    private View view;

    private String TAG = "InquiriesFragment";

    /**
     * Holds the most recently built delete confirmation. Each tap on a delete icon replaces it
     * with a new Dialog, and the dialog's buttons cancel whatever this field holds when they are
     * tapped.
     */
    Dialog dialogDelete;

    @InjectView(R.id.lyt_add)
    LinearLayout lyt_add;

    /**
     * Backing list shared with itemArrayAdapter by reference. The fetch callbacks clear and refill
     * this same object and then call notifyDataSetChanged. Assigning a new list here would leave
     * the adapter showing the old one.
     */
    ArrayList<InquiryInfo> itemList;

    /**
     * Pending status update. updateInquiryStatus cancels it before enqueueing the next one and
     * stores the new call here.
     */
    private Call<List<Product>> updateStatusResponse;

    /**
     * Pending delete, replaced and cancelled the same way by deleteInquiry.
     */
    private Call<List<Inquiry>> deleteResponse;

    /**
     * Created in onCreateView. The request methods and the adapter's bind code read it, so none of
     * them may run before the view has been created.
     */
    ESVSharedPrefrence sharedPrefrence;

    @InjectView(R.id.rcyVw_inquiries)
    RecyclerView rcyVw_inquiries;

    ItemArrayAdapter itemArrayAdapter;

    /**
     * Pending list fetch. Inside the fetch callback, a parameter also named response shadows this
     * field, so there response means the Retrofit Response and not this Call.
     */
    private Call<List<Inquiry>> response;

    @InjectView(R.id.lyt_inquiry)
    FrameLayout lyt_inquiry;

    @InjectView(R.id.lyt_searchInquiry)
    RelativeLayout lyt_searchInquiry;

    @InjectView(R.id.lyt_header)
    RelativeLayout lyt_header;

    @InjectView(R.id.img_menu)
    ImageView img_menu;

    @InjectView(R.id.img_menu_verticle)
    ImageView img_menu_verticle;

    @InjectView(R.id.lyt_menu)
    LinearLayout lyt_menu;

    @InjectView(R.id.img_add)
    ImageView img_add;

    /**
     * Does the whole setup only on the first call. Later calls return the cached view, together
     * with its already-filled list and adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /*
            Inflating the xml in view
         */
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            view = inflater.inflate(R.layout.fragment_inquiries, container, false);
            // Has to follow the inflate and precede initViews and the RecyclerView setup, which
            // all use the injected fields.
            ButterKnife.inject(this, view);

            sharedPrefrence = new ESVSharedPrefrence(getActivity());

            initViews();

            itemList = new ArrayList<>();
            // The adapter receives the same itemList object that the fetch callbacks later clear
            // and refill.
            itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);

            rcyVw_inquiries.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_inquiries.setItemAnimator(new DefaultItemAnimator());
            rcyVw_inquiries.setAdapter(itemArrayAdapter);

            lyt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


            if (sharedPrefrence.isBuyer()) {
                lyt_menu.setVisibility(View.VISIBLE);
            } else {
                lyt_menu.setVisibility(View.VISIBLE);

            }

            // First load. On first display onResume runs right after this and starts another
            // fetch, which cancels this one. The cancelled call's onFailure then returns without
            // touching the list.
            getAllInquiries();


        }
        return view;
    }

    /**
     * Only refetches the list. It creates no fragment and returns nothing.
     */
    public void newInstance() {
        getAllInquiries();
    }

    /*
     initializing view
 */
    public void initViews() {


        img_menu.setOnClickListener(this);
        img_menu_verticle.setOnClickListener(this);
        img_add.setOnClickListener(this);
        lyt_searchInquiry.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------Resume");
        // Refetches on every resume, so the list reflects inquiries added or changed in the
        // activities started from this screen once the user comes back.
        getAllInquiries();

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only ids registered with this fragment as listener, in initViews,
        // arrive here.
        switch (v.getId()) {


            // Adding and searching happen in separate activities. onResume reloads the list when
            // the user returns.
            case R.id.img_add:

                startActivity(new Intent(getContext(), NewInquiryActivity.class));
                break;

            case R.id.img_cancel_search:

                isInquirySearch = false;
                lyt_header.setVisibility(View.VISIBLE);
                lyt_searchInquiry.setVisibility(View.GONE);
                lyt_inquiry.setBackgroundColor(Color.parseColor("#FFFFFF"));
                itemArrayAdapter.notifyDataSetChanged();

                break;

            case R.id.img_menu:

                // Both menu icons flip the static flag, and a full rebind lets every row apply it.
                // The icons then swap visibility. Example: tapping img_menu in normal mode turns
                // edit mode on, hides img_menu and shows img_menu_verticle, whose tap turns it off
                // again.
                isEditProductManage = !isEditProductManage;
                itemArrayAdapter.notifyDataSetChanged();
                img_menu.setVisibility(View.GONE);
                img_menu_verticle.setVisibility(View.VISIBLE);

                break;

            case R.id.img_menu_verticle:

                isEditProductManage = !isEditProductManage;
                itemArrayAdapter.notifyDataSetChanged();
                img_menu.setVisibility(View.VISIBLE);
                img_menu_verticle.setVisibility(View.GONE);

                break;


            case R.id.lyt_searchInquiry:

                startActivity(new Intent(getContext(), NewSearchActivity.class));
                break;
        }
    }


    /*
    updating Inquiry Status
     */
    public void updateInquiryStatus(final Context context, final String inquiry_status, final InquiryInfo pi) {

        try {

            if (Utility.isInternetAvailable(context)) {

                RestClient mService = ApiClient.getClient("", context).create(RestClient.class);

                // Only one status update is in flight at a time. A second tap before the first
                // answer cancels the first call, whose onFailure then only logs.
                if (updateStatusResponse != null) {
                    updateStatusResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                // The shared static field gets a new map before it is filled, so keys left by
                // another request do not carry into this one. The key names are the ones sent to
                // the server.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("inquiry_number", pi.getInquiry_number());
                ESVArrayConstant.mPostArrayList.put("inquiry_status", inquiry_status);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                updateStatusResponse = mService.updateInquiryStatus(ESVArrayConstant.mPostArrayList);
                updateStatusResponse.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {


                        Utility.d(TAG, "Response Products " + response);

                        // A 500 answer, a null body or an empty body changes nothing on screen.
                        // Only the first element's response code and message are read.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {

                                int response_code = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + response_code);
                                Utility.d(TAG, "Response  message " + message);

                                // Code 1 marks the row with the sent status and sets its lot to
                                // "Completed", which the row shows as "PO #: Completed". Code 0
                                // with the message "failed authentication" (in any case) logs the
                                // user out. Any other code is only logged.
                                if (response_code == 1) {
                                    pi.setStatus(inquiry_status);
                                    pi.setLot("Completed");
                                    itemArrayAdapter.notifyDataSetChanged();
                                } else if (response_code == 0) {
                                    if (message.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(context, sharedPrefrence);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                // With no network nothing is sent and the row keeps its old status.
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the request end up here. The
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }


    /*
       deleting an inquiry
    */
    private void deleteInquiry(String inquiryNumber) {

        try {

            if (Utility.isInternetAvailable(getActivity())) {

                RestClient mService = ApiClient.getClient("", getActivity()).create(RestClient.class);

                if (deleteResponse != null) {
                    deleteResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiryNumber);
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                deleteResponse = mService.deleteInquiry(ESVArrayConstant.mPostArrayList);
                deleteResponse.enqueue(new Callback<List<Inquiry>>() {
                    @Override
                    public void onResponse(Call<List<Inquiry>> call, Response<List<Inquiry>> response) {

                        // Refetches on every answer that reaches onResponse, before the body is
                        // checked, including a 500. The second refetch under code 1 cancels this
                        // one through the response field.
                        getAllInquiries();

                        Utility.d(TAG, "Response Products " + response);

                        // Same body handling as in updateInquiryStatus. Code 0 with "failed
                        // authentication" logs the user out.
                        if (response.code() != 500) {
                            if (response.body() != null && response.body().size() > 0) {

                                int response_code = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + response_code);
                                Utility.d(TAG, "Response  message " + message);

                                if (response_code == 1) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                        getAllInquiries();
                                    }
                                } else if (response_code == 0) {
                                    if (message.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(getActivity(), sharedPrefrence);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Inquiry>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    getting list of all the inquiries and populating in respective view
     */

    private void getAllInquiries() {

        try {

            if (Utility.isInternetAvailable(getActivity())) {

                RestClient mService = ApiClient.getClient("", getActivity()).create(RestClient.class);

                // A fetch that is still pending is cancelled, so only the newest request fills the
                // list.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                response = mService.getInquiryList(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<Inquiry>>() {

                    @Override
                    public void onResponse(Call<List<Inquiry>> call, Response<List<Inquiry>> response) {
                        // A 500, a null body or an empty body leaves the screen as it was.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {

                                int response_code = response.body().get(0).getResponseCode();
                                String message = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + response_code);
                                Utility.d(TAG, "Response  message " + message);

                                if (response_code == 1) {
                                    // Code 1 needs a non-empty result whose first element, cast to
                                    // InquiryResult, holds a non-empty inquiry list. Example:
                                    // three inquiries there replace itemList with those three rows
                                    // and show the RecyclerView. Zero inquiries hide the
                                    // RecyclerView and show lyt_add, and itemList keeps its
                                    // previous contents.
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0 && !((InquiryResult) response.body().get(0).getResult().get(0)).getInquiries().isEmpty()) {
                                        lyt_add.setVisibility(View.GONE);
                                        rcyVw_inquiries.setVisibility(View.VISIBLE);
                                        itemList.clear();
                                        itemList.addAll(((InquiryResult) response.body().get(0).getResult().get(0)).getInquiries());
                                        itemArrayAdapter.notifyDataSetChanged();

                                    } else {
                                        lyt_add.setVisibility(View.VISIBLE);
                                        rcyVw_inquiries.setVisibility(View.GONE);
                                    }
                                } else if (response_code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                    Utility.logOut(getActivity(), sharedPrefrence);
                                } else {
                                    // Any other code, for example 0 with a different message,
                                    // empties the list and shows the empty-state view.
                                    itemList.clear();
                                    itemArrayAdapter.notifyDataSetChanged();
                                    lyt_add.setVisibility(View.VISIBLE);
                                    rcyVw_inquiries.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Inquiry>> call, Throwable t) {
                        // Retrofit also reports a cancelled call here, possibly after the newer
                        // fetch has filled the list, so a cancelled fetch leaves the list alone.
                        Utility.d(TAG, "Response  in error");
                        if (call.isCanceled()) {
                            return;
                        }
                        // A failure that is not a cancellation, such as a dropped connection,
                        // empties the list and shows lyt_add.
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                        lyt_add.setVisibility(View.VISIBLE);
                        rcyVw_inquiries.setVisibility(View.GONE);
                    }
                });
            } else {
                // Offline, the list is emptied, but the visibility of the RecyclerView and lyt_add
                // stays as it was.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Printed and swallowed. The callbacks above are not covered by this catch.
            e.printStackTrace();
        }
    }

    /*
    setting up the adapter for the view
     */


    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        /**
         * The same object as the fragment's itemList, passed in by the constructor. It shadows the
         * outer field, so changes made through either name are seen by both.
         */
        private ArrayList<InquiryInfo> itemList;
        private Context mContext;
        private int listItemLayout;

        /**
         * Non-static inner class. The bind code reads the fragment's sharedPrefrence,
         * isEditProductManage and dialogDelete, and calls its request methods directly, so it only
         * works inside a fragment that has run onCreateView.
         */
        public ItemArrayAdapter(Context mContext, ArrayList<InquiryInfo> itemList) {
            this.itemList = itemList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return (itemList == null) ? 0 : itemList.size();

        }

        /**
         * One view type for every row. The holder looks up its child views once here, and binding
         * only updates them.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            if (sharedPrefrence.isBuyer())
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inquiries, parent, false);
            else
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_inquiries, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // pi is captured by the click listeners set below. Each bind sets them again, so a
            // recycled holder always acts on its current item.
            final InquiryInfo pi = itemList.get(position);


            holder.txt_header.setText("Created on: " + pi.getSubmitted());
            holder.title.setText(pi.getProduct_name());

            holder.txt_item.setText(pi.getItem());
            holder.txt_lot.setText("PO #: " + pi.getLot());
            // Shows the other party's name. If the stored company domain equals the seller's
            // domain (in any case), the row shows the buyer's company name, otherwise the
            // seller's.
            if (sharedPrefrence.getCompanyDomain().equalsIgnoreCase(pi.getCompany_domain_seller()))
                holder.txt_product.setText(pi.getCompany_name_buyer());
            else
                holder.txt_product.setText(pi.getCompany_name_seller());

            // Glide shows R.drawable.placeholder in img_product until the product image is ready.
            Glide.with(mContext)
                    .load(pi.getProduct_image())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.img_product);


            // Edit mode swaps the thumbnail area for the action area. The pending branch below
            // sets rlImageProduct visible again.
            if (isEditProductManage) {
                holder.lyt_actions.setVisibility(View.VISIBLE);
                holder.rlImageProduct.setVisibility(View.GONE);
            } else {
                holder.lyt_actions.setVisibility(View.GONE);
                holder.rlImageProduct.setVisibility(View.VISIBLE);
            }

            // Statuses "0" and "2" get their own look. Any other value is treated as an open
            // inquiry and uses the direction-based icon in the else branch.
            if (pi.getStatus().equalsIgnoreCase("0") || pi.getStatus().equalsIgnoreCase("2")) {
                // Unclickable again, so a tap on the arrow reaches the row as on a fresh holder.
                holder.rel_viewInquiry.setOnClickListener(null);
                holder.rel_viewInquiry.setClickable(false);

                /*
                Pending status inquiry
                */
                if (pi.getStatus().equalsIgnoreCase("0")) {

                    holder.accept_Status.setText(pi.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.ic_inquiry_pending);

                    // Pending rows show the thumbnail even in edit mode and hide both the delete
                    // and the status icon, so they can be neither deleted nor completed from the
                    // list.
                    holder.rlImageProduct.setVisibility(View.VISIBLE);
                    holder.accept_Status.setVisibility(View.VISIBLE);
                    holder.img_delete.setVisibility(View.GONE);
                    holder.img_status.setVisibility(View.GONE);
                    // withAlpha replaces the alpha instead of scaling it. Binding a pending row
                    // again stays at 128 of 255, about half opacity, and the other branches
                    // restore 255 on a recycled holder.
                    holder.txt_header.setTextColor(holder.txt_header.getTextColors().withAlpha(128));
                    holder.title.setTextColor(holder.title.getTextColors().withAlpha(128));
                    holder.txt_lot.setTextColor(holder.txt_lot.getTextColors().withAlpha(128));
                    holder.txt_product.setTextColor(holder.txt_product.getTextColors().withAlpha(128));
                    holder.txt_item.setTextColor(holder.txt_item.getTextColors().withAlpha(128));
                    holder.txt_item_header.setTextColor(holder.txt_item_header.getTextColors().withAlpha(128));
                    holder.accept_Status.setTextColor(holder.accept_Status.getTextColors().withAlpha(128));
                    holder.img_product.setImageAlpha(128);
                    // Pending rows do not open the detail screen: the listener is removed because
                    // a recycled holder may carry one from an earlier row.
                    holder.lyt_product_buyer.setOnClickListener(null);
                }

                /*
                Completed inquiry
                 */
                else if (pi.getStatus().equalsIgnoreCase("2")) {

                    // Completed rows show the green check and the delete icon in any mode. Unlike
                    // open rows, they open the detail screen even in edit mode.
                    holder.accept_Status.setText(pi.getInquiry_label().toUpperCase());
                    holder.img_status.setVisibility(View.VISIBLE);
                    holder.img_status.setImageResource(R.drawable.icon_complete_green);
                    holder.imgStatusIcon.setImageResource(R.drawable.complete_icon);
                    holder.accept_Status.setVisibility(View.VISIBLE);
                    holder.img_delete.setVisibility(View.VISIBLE);
                    holder.txt_header.setTextColor(holder.txt_header.getTextColors().withAlpha(255));
                    holder.title.setTextColor(holder.title.getTextColors().withAlpha(255));
                    holder.txt_lot.setTextColor(holder.txt_lot.getTextColors().withAlpha(255));
                    holder.txt_product.setTextColor(holder.txt_product.getTextColors().withAlpha(255));
                    holder.txt_item.setTextColor(holder.txt_item.getTextColors().withAlpha(255));
                    holder.txt_item_header.setTextColor(holder.txt_item_header.getTextColors().withAlpha(255));
                    holder.accept_Status.setTextColor(holder.accept_Status.getTextColors().withAlpha(255));
                    holder.img_product.setImageAlpha(255);

                    holder.lyt_product_buyer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ViewInquiryDetailActivity.class);
                            intent.putExtra("InquiryNumber", pi.getInquiry_number());
                            mContext.startActivity(intent);

                        }
                    });
                }

            } else {

                // For open inquiries the icon shows the outgoing version when the stored domain is
                // the buyer's and the incoming one otherwise. A label of exactly "Internal"
                // (case-sensitive, unlike the other checks here) then replaces it.
                if (pi.getCompany_domain_buyer().equalsIgnoreCase(sharedPrefrence.getCompanyDomain())) {
                    holder.accept_Status.setText(pi.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.ic_inquiry_outgoing);
                } else {
                    holder.accept_Status.setText(pi.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.ic_inquiry_incomming);
                }

                if(pi.getInquiry_label().equals("Internal"))
                {
                    holder.accept_Status.setText(pi.getInquiry_label().toUpperCase());
                    holder.imgStatusIcon.setImageResource(R.drawable.internal);
                }

                // Full opacity is restored because this holder may last have shown a dimmed
                // pending row.
                holder.txt_header.setTextColor(holder.txt_header.getTextColors().withAlpha(255));
                holder.txt_lot.setTextColor(holder.txt_lot.getTextColors().withAlpha(255));
                holder.title.setTextColor(holder.title.getTextColors().withAlpha(255));
                holder.txt_product.setTextColor(holder.txt_product.getTextColors().withAlpha(255));
                holder.txt_item.setTextColor(holder.txt_item.getTextColors().withAlpha(255));
                holder.txt_item_header.setTextColor(holder.txt_item_header.getTextColors().withAlpha(255));
                // The blue icon is img_status. Its click, set below, asks the server to set status
                // "2".
                holder.img_status.setVisibility(View.VISIBLE);
                holder.img_status.setImageResource(R.drawable.icon_complete_blue);
                holder.accept_Status.setTextColor(holder.accept_Status.getTextColors().withAlpha(255));
                holder.img_product.setImageAlpha(255);

                // In edit mode the delete icon is shown for open inquiries as well.
                if (isEditProductManage) {
                    holder.img_delete.setVisibility(View.VISIBLE);
                }
                // Both the arrow area and the product block open the detail screen with the
                // inquiry number, but only outside edit mode. In edit mode taps there do nothing.
                holder.rel_viewInquiry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (!isEditProductManage) {
                            Intent intent = new Intent(mContext, ViewInquiryDetailActivity.class);
                            intent.putExtra("InquiryNumber", pi.getInquiry_number());
                            mContext.startActivity(intent);
                        }

                    }
                });


                holder.lyt_product_buyer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditProductManage) {
                            Intent intent = new Intent(mContext, ViewInquiryDetailActivity.class);
                            intent.putExtra("InquiryNumber", pi.getInquiry_number());
                            mContext.startActivity(intent);

                        }
                    }
                });
            }


        /*
        Set into Accept mode
         */

            holder.img_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row already at status "2" ignores the tap. Otherwise "2" is sent, and the
                    // row changes only once the server answers with code 1.
                    if (!pi.getStatus().equalsIgnoreCase("2")) {
                        updateInquiryStatus(mContext, "2", pi);
                    }
                }
            });

            /*
            Delete Confirm Dialog
             */

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new dialog is built on every tap and stored in dialogDelete, through which
                    // its own buttons cancel it.
                    dialogDelete = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                    // Window features must be requested before setContentView, so this call has to
                    // stay ahead of the content being set.
                    dialogDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialogDelete.setCanceledOnTouchOutside(true);
                    dialogDelete.setContentView(R.layout.dialog_delete_inquiry_confirmation);
                    dialogDelete.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    dialogDelete.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    dialogDelete.getWindow().setGravity(Gravity.CENTER);

                    TextView txt_prodName = (TextView) dialogDelete.findViewById(R.id.txt_prodName);
                    TextView txt_item = (TextView) dialogDelete.findViewById(R.id.txt_item);
                    TextView txt_companyName = (TextView) dialogDelete.findViewById(R.id.txt_companyName);
                    TextView txt_cancel = (TextView) dialogDelete.findViewById(R.id.txt_cancel);
                    ImageView img_product = (ImageView) dialogDelete.findViewById(R.id.img_product);
                    RelativeLayout rel_addproduct = (RelativeLayout) dialogDelete.findViewById(R.id.rel_deleteInquiry);

                    // Glide is skipped when the company image string is empty, leaving img_product
                    // as the layout defines it.
                    if (!pi.getCompany_image().equalsIgnoreCase("")) {
                        Glide.with(mContext)
                                .load(pi.getCompany_image())
                                .into(img_product);
                    }

                    // Buyers see the seller's company name and everyone else sees the buyer's.
                    // txt_prodName receives a company name and txt_companyName the product name.
                    if (sharedPrefrence.isBuyer()) {
                        txt_prodName.setText(pi.getCompany_name_seller());
                    } else {
                        txt_prodName.setText(pi.getCompany_name_buyer());
                    }
                    txt_item.setText(pi.getItem());
                    txt_companyName.setText(pi.getProduct_name());
                    // ORs in the underline flag, so the existing paint flags are kept.
                    txt_cancel.setPaintFlags(txt_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogDelete.cancel();
                        }
                    });

                    rel_addproduct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request keeps running after the dialog closes. deleteInquiry
                            // reloads the list when the server answers.
                            deleteInquiry(pi.getInquiry_number());
                            dialogDelete.cancel();


                        }
                    });


                    dialogDelete.show();
                }
            });
        }

        /**
         * Caches the row's child views by id once per holder. The holder also listens for clicks
         * on the whole item but only logs the position. The listeners set in onBindViewHolder on
         * inner views do the actual navigation.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title, txt_item, txt_lot, txt_product, txt_header;
            ImageView img_product, img_delete, imgStatusIcon, img_status;
            public TextView accept_Status;
            LinearLayout lyt_product_buyer, lyt_actions, lyt_product;
            TextView txt_item_header;
            RelativeLayout rel_viewProduct, rel_viewInquiry, rlImageProduct;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                title = (TextView) itemView.findViewById(R.id.txt_title);
                lyt_product_buyer = (LinearLayout) itemView.findViewById(R.id.lyt_product_buyer);
                txt_item = (TextView) itemView.findViewById(R.id.txt_item);
                txt_lot = (TextView) itemView.findViewById(R.id.txt_lot);
                txt_product = (TextView) itemView.findViewById(R.id.txt_product);
                txt_header = (TextView) itemView.findViewById(R.id.txt_header);
                lyt_actions = (LinearLayout) itemView.findViewById(R.id.lyt_actions);
                img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
                lyt_product = (LinearLayout) itemView.findViewById(R.id.lyt_product);
                rel_viewProduct = (RelativeLayout) itemView.findViewById(R.id.rel_viewProduct);
                rel_viewInquiry = (RelativeLayout) itemView.findViewById(R.id.rel_viewInquiry);
                img_product = (ImageView) itemView.findViewById(R.id.img_product);
                accept_Status = (TextView) itemView.findViewById(R.id.accept_Status);
                txt_item_header = (TextView) itemView.findViewById(R.id.txt_item_header);
                imgStatusIcon = (ImageView) itemView.findViewById(R.id.imgStatusIcon);
                img_status = (ImageView) itemView.findViewById(R.id.img_status);
                rlImageProduct = (RelativeLayout) itemView.findViewById(R.id.rlImageProduct);
            }

            @Override
            public void onClick(View v) {
                // getLayoutPosition is the position in the current layout, which can differ from
                // the adapter position while updates are still pending.
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }
}
