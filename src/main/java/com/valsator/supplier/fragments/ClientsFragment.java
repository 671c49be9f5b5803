/*
 * Lists the companies the server returns for the stored company domain in a RecyclerView, and
 * switches the rows between normal, search and edit looks. onCreateView builds the view, adapter
 * and list once and starts a fetch; onResume fetches again. getClientCompanies refills the one
 * itemList that the inner ItemArrayAdapter reads. The static flags isClientSearch and isEditClient
 * are set by the header icons, and the adapter reads them on every bind to choose each row's
 * colours and icons. A delete goes from a row's delete icon through showDeleteDialog to
 * deleteClient, and both requests write their form fields into the shared static
 * ESVArrayConstant.mPostArrayList.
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
import android.view.View.OnClickListener;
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
import com.valsator.supplier.activities.SearchActivity;
import com.valsator.supplier.activities.ViewClientDetailActivity;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.ClientComoanyResult;
import com.valsator.supplier.models.ClientCompany;
import com.valsator.supplier.models.CompanyInfo;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment to show list of client of user.
 */
public class ClientsFragment extends Fragment implements OnClickListener {

    /**
     * Holds the dialog from the latest showDeleteDialog call so its two button listeners can close
     * it.
     */
    Dialog dialogDelete;
    /**
     * Static, so one value is shared by every instance and outlives a recreated fragment; the
     * adapter reads it on each bind, and true gives rows the blue search look with white text.
     */
    public static Boolean isClientSearch = false;
    /**
     * Flipped by either menu icon; while true, active rows show the delete icon in place of the
     * arrow.
     */
    public static Boolean isEditClient = false;
    /**
     * These twelve fields are assigned by ButterKnife.inject in onCreateView and must not be read
     * before it runs.
     */
    @InjectView(R.id.rcyVw_clients) RecyclerView rcyVw_clients;
    @InjectView(R.id.lyt_searchClient) RelativeLayout lyt_searchClient;
    @InjectView(R.id.img_search_client) ImageView img_search_client;
    @InjectView(R.id.img_cancel_search) ImageView img_cancel_search;
    @InjectView(R.id.lyt_header) RelativeLayout lyt_header;
    @InjectView(R.id.lyt_clients) FrameLayout lyt_clients;
    @InjectView(R.id.txt_pageTitle) TextView txt_pageTitle;
    @InjectView(R.id.lyt_add) LinearLayout lyt_add;
    @InjectView(R.id.ll_addnow) LinearLayout ll_addnow;
    @InjectView(R.id.img_menu) ImageView img_menu;
    @InjectView(R.id.img_menu_verticle) ImageView img_menu_verticle;
    @InjectView(R.id.lyt_menu) LinearLayout lyt_menu;


    /**
     * Created in onCreateView and read by both requests and by the row click handler.
     */
    ESVSharedPrefrence sharedPrefrence;
    /**
     * The same list object is handed to the adapter, so the requests clear and refill it in place
     * and then notify the adapter; assigning a new list here would leave the adapter showing the
     * old one.
     */
    ArrayList<CompanyInfo> itemList;
    private String TAG = "ClientsFragment";
    /**
     * Cached root view; while it is set, onCreateView returns it without rebinding, rebuilding the
     * adapter or fetching.
     */
    private View view;
    /**
     * Last list request, kept so the next getClientCompanies call can cancel it before starting
     * another.
     */
    private Call<List<ClientCompany>> response;

    /**
     * Last delete request, cancelled in the same way when a new delete starts.
     */
    private Call<List<ClientCompany>> deleteResponse;

    ItemArrayAdapter itemArrayAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (view == null) {

            view = inflater.inflate(R.layout.fragment_clients, container, false);
            ButterKnife.inject(this, view);
            sharedPrefrence = new ESVSharedPrefrence(getActivity());

            // Buyers see the title "Companies" with the add-now block hidden; other users get
            // "COMPANIES" with the block shown.
            if(sharedPrefrence.isBuyer()){
                txt_pageTitle.setText("Companies");
                ll_addnow.setVisibility(View.GONE);
            }else{
                txt_pageTitle.setText("COMPANIES");
                ll_addnow.setVisibility(View.VISIBLE);
            }

            initViews();

            // The list must exist before the adapter is built, since the adapter keeps this
            // reference.
            itemList = new ArrayList<>();
            itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
            rcyVw_clients.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_clients.setItemAnimator(new DefaultItemAnimator());
            rcyVw_clients.setAdapter(itemArrayAdapter);

            lyt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // First fetch; onResume runs right after and fetches again, and that second call
            // cancels this one through the response field.
            getClientCompanies(getActivity());

        }
        return view;

    }

    public void initViews() {
        img_search_client.setOnClickListener(this);
        img_cancel_search.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_menu_verticle.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("----------Resume");
        // Refetches on every resume, including the first one just after onCreateView.
        getClientCompanies(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Search mode hides the header, shows the search bar, turns the background blue and
            // rebinds all rows so they pick up the new isClientSearch value.
            case R.id.img_search_client:
                isClientSearch = true;
                lyt_header.setVisibility(View.GONE);
                lyt_searchClient.setVisibility(View.VISIBLE);
                lyt_clients.setBackgroundColor(Color.parseColor("#5DBFE9"));
                itemArrayAdapter.notifyDataSetChanged();
                break;
            // Reverses the search case: the header returns, the search bar hides, the background
            // turns white and the rows are rebound.
            case R.id.img_cancel_search:
                isClientSearch = false;
                lyt_header.setVisibility(View.VISIBLE);
                lyt_searchClient.setVisibility(View.GONE);
                lyt_clients.setBackgroundColor(Color.parseColor("#FFFFFF"));
                itemArrayAdapter.notifyDataSetChanged();
                break;
            // Each menu icon flips isEditClient, rebinds the rows and swaps itself for the other
            // icon, so the next tap lands in the other case and flips the flag back.
            case R.id.img_menu:

                isEditClient = !isEditClient;
                itemArrayAdapter.notifyDataSetChanged();
                img_menu.setVisibility(View.GONE);
                img_menu_verticle.setVisibility(View.VISIBLE);
                break;

            case R.id.img_menu_verticle:
                isEditClient = !isEditClient;
                itemArrayAdapter.notifyDataSetChanged();
                img_menu.setVisibility(View.VISIBLE);
                img_menu_verticle.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Implementation of API to get all the Client Companies
     **/
    public void getClientCompanies(final Context context) {
        // Without a connection this shows a toast and empties the list; otherwise it starts an
        // asynchronous request. The try covers only this setup, because enqueue returns at once
        // and the callbacks run later, outside it.
        try {
            if (Utility.isInternetAvailable(context)) {
                RestClient client = ApiClient.getClient("", context).create(RestClient.class);
                // Cancelling the pending request keeps a stale reply from overwriting a newer one;
                // Retrofit reports a cancelled call to its onFailure, which empties the list until
                // the new reply arrives.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                // A fresh map for each request keeps keys from an earlier request, such as
                // remove_company_domain from deleteClient, out of this one.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                response = client.getCompanies(ESVArrayConstant.mPostArrayList);

                response.enqueue(new Callback<List<ClientCompany>>() {
                    @Override
                    public void onResponse(Call<List<ClientCompany>> call, Response<List<ClientCompany>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        // Retrofit gives a null body for non-2xx codes, so any HTTP error leaves
                        // the list as it was; the status that decides the outcome is responseCode
                        // in the first element.
                        if (response.code() != 500 && response.body() != null) {
                            int responseCode = response.body().get(0).getResponseCode();
                            String msg = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + msg);

                            // Code 1 is success. The list is shown only when the first result
                            // holds at least one company; otherwise the add prompt replaces it,
                            // and the old items stay in itemList but are hidden.
                            if (responseCode == 1) {
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0 && ((ClientComoanyResult) response.body().get(0).getResult().get(0)).getCompanyList().size()>0) {
                                    lyt_add.setVisibility(View.GONE);
                                    rcyVw_clients.setVisibility(View.VISIBLE);

                                    // Clears and refills in place so the adapter, which shares
                                    // this list, sees the new companies.
                                    itemList.clear();
                                    itemList.addAll(((ClientComoanyResult) response.body().get(0).getResult().get(0)).getCompanyList());
                                    itemArrayAdapter.notifyDataSetChanged();

                                } else {

                                    lyt_add.setVisibility(View.VISIBLE);
                                    rcyVw_clients.setVisibility(View.GONE);
                                }
                            } else if (responseCode == 0) {
                                // The message is compared ignoring case, so "Failed
                                // Authentication" also logs the user out; any other message with
                                // code 0 empties the list.
                                if (msg.equalsIgnoreCase("failed authentication")) {
                                    Utility.logOut(getActivity(), sharedPrefrence);
                                } else {
                                    itemList.clear();
                                    itemArrayAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // Any code other than 0 or 1 empties the list.
                                itemList.clear();
                                itemArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ClientCompany>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        // Network errors and cancelled calls both arrive here and empty the list.
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                Toast.makeText(context, getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *
     * Implementation of API - delete a client company.
     *
     **/
    private void deleteClient(final CompanyInfo pi) {
        // Follows the same steps as getClientCompanies: a connection check, cancelling the
        // previous delete, a fresh form map with the target's domain under remove_company_domain,
        // then an asynchronous call. Without a connection it only shows a toast.
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient client = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (deleteResponse != null) {
                    deleteResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("remove_company_domain", pi.getCompany_domain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                deleteResponse = client.deleteCompany(ESVArrayConstant.mPostArrayList);
                deleteResponse.enqueue(new Callback<List<ClientCompany>>() {
                    @Override
                    public void onResponse(Call<List<ClientCompany>> call, Response<List<ClientCompany>> response) {

                        // Both lists are refreshed on any HTTP reply while attached, whatever its
                        // code, before the body is checked. The cast assumes the host activity is a
                        // SearchActivity; any other host throws here.
                        if (getActivity() == null) {
                            return;
                        }
                        getClientCompanies(getActivity());  // refresh companies list
                        ((SearchActivity)getActivity()).getAllCompanies(); // refresh companies list
                        Utility.d(TAG, "Response Companies " + response);
                        // Unlike the fetch, this also checks that the reply list is not empty
                        // before reading its first element.
                        if (response.code() != 500 && response.body() != null && response.body().size() > 0) {
                            int responseCode = response.body().get(0).getResponseCode();
                            String msg = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + msg);

                            if (responseCode == 1) {
                                // The toast appears only when code 1 comes with a non-empty
                                // result; both lists were already refreshed above either way.
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size()> 0) {

                                    Toast.makeText(getActivity(), "Client deleted.", Toast.LENGTH_SHORT).show();

                                }
                            } else if (responseCode == 0) {
                                if (msg.equalsIgnoreCase("failed authentication")) {
                                    Utility.logOut(getActivity(), sharedPrefrence);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ClientCompany>> call, Throwable t) {
                        // A failed or cancelled delete only logs; neither list is refreshed.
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

    /**
     * Displays the confirmation dialog for deleting a company.
     */
    private void showDeleteDialog(Context mContext, final CompanyInfo pi) {
        // A new dialog is built on every call and stored in dialogDelete, replacing the previous
        // reference.
        dialogDelete = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        // requestFeature has to run before setContentView, or Android throws, so this order must
        // stay.
        dialogDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogDelete.setCanceledOnTouchOutside(true);
        dialogDelete.setContentView(R.layout.dialog_delete_inquiry_confirmation);
        dialogDelete.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDelete.getWindow().setGravity(Gravity.CENTER);

        TextView txt_deleteMsg = (TextView) dialogDelete.findViewById(R.id.txt_deleteMsg);
        TextView txt_prodName = (TextView) dialogDelete.findViewById(R.id.txt_prodName);
        TextView txt_item = (TextView) dialogDelete.findViewById(R.id.txt_item);
        TextView txt_comapanyName = (TextView) dialogDelete.findViewById(R.id.txt_companyName);
        TextView txt_cancel = (TextView) dialogDelete.findViewById(R.id.txt_cancel);
        ImageView img_product = (ImageView) dialogDelete.findViewById(R.id.img_product);
        LinearLayout ll_prod = (LinearLayout) dialogDelete.findViewById(R.id.ll_product);
        // The delete-confirmation layout also has product fields; its product row, item and name
        // fields are hidden so only the message and the company name show.
        ll_prod.setVisibility(View.GONE);
        RelativeLayout rel_delete = (RelativeLayout) dialogDelete.findViewById(R.id.rel_deleteInquiry);

        txt_deleteMsg.setText("DELETE THIS COMPANY?");
        txt_item.setVisibility(View.GONE);
        txt_prodName.setVisibility(View.GONE);

        txt_comapanyName.setText(pi.getCompany_name());

        // OR-ing in the underline flag keeps the text's other paint flags.
        txt_cancel.setPaintFlags(txt_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txt_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogDelete.cancel();
            }
        });

        rel_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The delete starts before the dialog closes; its outcome arrives later through
                // deleteClient's callback.
                deleteClient(pi);
                dialogDelete.cancel();
            }
        });

        dialogDelete.show();

    }

    //-------------------------------------------------------------------------------
    //  CLASS FOR LISTING VIEW
    //-------------------------------------------------------------------------------
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        /**
         * The activity passed in by onCreateView, used for Glide loads and to start the detail
         * activity.
         */
        private Context mContext;
        /**
         * The same object as the fragment's itemList; this class only reads it and never replaces
         * it.
         */
        private ArrayList<CompanyInfo> itemList;
        private int listItemLayout;

        public ItemArrayAdapter(Context context, ArrayList<CompanyInfo> arrItemList) {
            this.itemList = arrItemList;
            this.mContext = context;

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (this.itemList == null) ? 0 : this.itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_clients, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int listPosition) {

            // Every attribute is set again on each bind because rows are recycled and would
            // otherwise keep the state of another company.
            final CompanyInfo pi = itemList.get(listPosition);
            holder.title.setText(pi.getCompany_name());
            holder.sku.setText(pi.getCompany_address());
            holder.sku.setVisibility(View.GONE);

            // The image is loaded only for a non-empty path; otherwise a recycled row shows the
            // layout's placeholder again. A null image, status or name would throw during binding.
            if (!pi.getCompany_image().equalsIgnoreCase("")) {
                Glide.with(mContext).load(pi.getCompany_image()).into(holder.img_company);
            } else {
                Glide.clear(holder.img_company);
                holder.img_company.setImageResource(R.drawable.nocompanylogo);
            }


            // Alternating stripes by position: 0 gets #F8F8F8, 1 gets #FFFFFF, 2 gets #F8F8F8
            // again.
            if (((listPosition) % 2) == 1) {
                holder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));
            }

            // Outside search the stripes stay, the text is dark blue and the arrow shows; in
            // search every row turns #25aae1 with white text and no arrow.
            if (!isClientSearch) {

                if (((listPosition) % 2) == 1) {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));
                }

                holder.img_rightArrow.setVisibility(View.VISIBLE);
                holder.title.setTextColor(Color.parseColor("#243962"));
                holder.sku.setTextColor(Color.parseColor("#243962"));

            } else {
                holder.lyt_product.setBackgroundColor(Color.parseColor("#25aae1"));
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                holder.sku.setTextColor(Color.parseColor("#FFFFFF"));
                holder.img_rightArrow.setVisibility(View.GONE);
            }

            // Status "0" marks an inactive company: text dims to half alpha (128 of 255), delete
            // and arrow are hidden, and click listeners left from an earlier bind of a recycled
            // row are cleared.
            if(pi.getStatus().equalsIgnoreCase("0")) {
                holder.img_delete.setOnClickListener(null);
                holder.lyt_product.setOnClickListener(null);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.img_delete.setVisibility(View.GONE);
                holder.img_rightArrow.setVisibility(View.GONE);
                holder.title.setTextColor(holder.title.getTextColors().withAlpha(128));
                holder.txt_status.setTextColor(holder.title.getTextColors().withAlpha(128));
            }else{
                // Restoring alpha 255 undoes the dimming left by an inactive company bound earlier
                // into this row.
                holder.txt_status.setVisibility(View.GONE);
                holder.title.setTextColor(holder.title.getTextColors().withAlpha(255));
                // This branch sets the final arrow and delete visibility for active rows, so it
                // overrides the arrow setting chosen by the search branch above.
                if (isEditClient) {
                    holder.img_delete.setVisibility(View.VISIBLE);
                    holder.img_rightArrow.setVisibility(View.GONE);
                } else {
                    holder.img_delete.setVisibility(View.GONE);
                    holder.img_rightArrow.setVisibility(View.VISIBLE);
                }

                // Listeners are attached again on each bind so they capture this row's company
                // rather than one bound earlier.
                holder.img_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(mContext, pi);
                    }
                });

                holder.lyt_product.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen domain is stored in preferences before the detail activity
                        // starts; the activity also gets the name and the image path as extras.
                        sharedPrefrence.setSelectedDomain(pi.getCompany_domain());
                        Intent intent = new Intent(mContext, ViewClientDetailActivity.class);
                        intent.putExtra("title", pi.getCompany_name());
                        intent.putExtra("image", pi.getCompany_image());
                        mContext.startActivity(intent);
                    }
                });
            }


        }

        /**
         * Looks up the row's child views once, so binding does not search the view tree each time.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView title, sku, txt_status;
            LinearLayout lyt_product;
            ImageView img_company;
            ImageView img_rightArrow, img_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                // The whole-row listener only logs the position; opening the details is handled by
                // the lyt_product listener set in onBindViewHolder.
                itemView.setOnClickListener(this);
                title = (TextView) itemView.findViewById(R.id.txt_title);
                img_company = (ImageView) itemView.findViewById(R.id.img_company);
                sku = (TextView) itemView.findViewById(R.id.txt_sku);
                lyt_product = (LinearLayout) itemView.findViewById(R.id.lyt_product);
                img_rightArrow = (ImageView) itemView.findViewById(R.id.img_rightArrow);
                img_delete = (ImageView) itemView.findViewById(R.id.img_delete);
                txt_status = (TextView) itemView.findViewById(R.id.txt_status);
            }

            @Override
            public void onClick(View v) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }

}
