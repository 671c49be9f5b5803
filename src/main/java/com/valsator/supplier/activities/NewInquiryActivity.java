/*
 * Shows a searchable product list and lets the user raise an inquiry about a chosen product.
 * onCreate binds the views, wires the adapter to itemList and calls getFirstList once with no
 * filter. Each later edit of the search box calls getFirstList again with the current text, and
 * the previous product call is cancelled first. Tapping a row highlights it and shows its arrow;
 * the arrow opens a confirmation dialog whose submit action calls submitInternalInquiry when the
 * product's company domain matches the user's, and submitInquiry otherwise. Every request body is
 * built in the shared static ESVArrayConstant.mPostArrayList, which each request method replaces
 * with a fresh map. A reply with code 0 and the message "failed authentication" logs the user out.
 */
package com.valsator.supplier.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.SearchResult;
import com.valsator.supplier.models.SubmitInquiry;
import com.valsator.supplier.models.SubmitInquiryResult;
import com.valsator.supplier.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for img_add and ivSearch; onClick at the end of the class tells
 * them apart by view id.
 */
public class
NewInquiryActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.rcyVw_products)
    RecyclerView rcyVw_products;
    @InjectView(R.id.edtSearch)
    EditText edtSearch;
    @InjectView(R.id.img_add)
    TextView img_add;
    @InjectView(R.id.ivSearch)
    ImageView ivSearch;
    /**
     * The backing list, shared by reference with itemArrayAdapter. getFirstList clears and refills
     * it in place, so the adapter must be notified after each change.
     */
    ArrayList<ProductResult> itemList;
    @InjectView(R.id.tvNoDataMsg)
    TextView tvNoDataMsg;
    @InjectView(R.id.rlBottum)
    LinearLayout rlBottum;

    String productId = "";
    /**
     * dialogSubmitInq holds the confirmation dialog opened from a row's arrow, and
     * dialogSubmitInquiry holds the result dialog shown after submitInquiry succeeds. Each is
     * replaced by a new Dialog every time it opens.
     */
    Dialog dialogSubmitInq,dialogSubmitInquiry;
    String inquiry_number = "";

    ESVSharedPrefrence sharedPrefrence;
    private String TAG = "NewInquiryActivity";
    private ItemArrayAdapter itemArrayAdapter;
    /**
     * Keeps the last product-list call so that a newer search or onDestroy can cancel it.
     */
    private Call<List<Product>> response;
    /**
     * submitInquiry and submitInternalInquiry share this field, so starting either one cancels any
     * pending call of the other.
     */
    private Call<List<SubmitInquiry>> submitInquiryResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_inquiry);
        // Injection must run before setSupportActionBar and the adapter setup below, because both
        // read the injected fields.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("NEW INQUIRY");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);

        itemList = new ArrayList<>();
        itemArrayAdapter = new ItemArrayAdapter(this, itemList);
        rcyVw_products.setLayoutManager(new LinearLayoutManager(this));
        rcyVw_products.setItemAnimator(new DefaultItemAnimator());
        rcyVw_products.setAdapter(itemArrayAdapter);
        // Buyers do not see the bottom bar.
        if (sharedPrefrence.isBuyer()) {
            rlBottum.setVisibility(View.GONE);
        }

        // The initial load passes a null search, so no product_name key is sent and the server is
        // asked for the unfiltered list.
        getFirstList(NewInquiryActivity.this, null);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters just inserted, not the length of the text.
                // Typing shows the clear icon, while any deletion (count 0) shows the search icon
                // even if some text remains.
                if (count > 0) {
                    ivSearch.setImageResource(R.drawable.searcg_bar_icon_cross___copy);
                } else {
                    ivSearch.setImageResource(R.drawable.new_searchbar_icon___copy);
                }
                // Each keystroke sends a request with the whole current text. After the box is
                // cleared this is "", not null, so product_name is still sent, with an empty
                // value.
                getFirstList(NewInquiryActivity.this, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_add.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

    }

    /**
     * Fetches products for the user's company that match search, or all products when search is
     * null, and refreshes the list in Retrofit's enqueue callback, which runs on the main thread.
     * When offline, only a toast is shown. Exceptions thrown while building the request are
     * printed and swallowed; errors inside the callback fall outside this try block.
     */
    private void getFirstList(final Context context, final String search) {

        try {

            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context)
                        .create(RestClient.class);

                // Cancelling the pending call before sending a new one stops an earlier search
                // from filling the list after the latest one.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                // A fresh map on every call means no key, such as product_name from an earlier
                // search, carries over into this request.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                // product_name is left out only for a null search; an empty string is still sent.
                if (search != null)
                    ESVArrayConstant.mPostArrayList.put("product_name", search);
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

                response = service.getProductList(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> responseBase) {

                        Utility.d(TAG, "Response Products " + responseBase);
                        // Only a 500 status is filtered out here; any other non-success code with
                        // a parsed, non-empty body still goes on and reads the first element.
                        if (responseBase.code() != 500 && responseBase.body() != null && !responseBase.body().isEmpty()) {

                            // An empty body is skipped above, so the first element is present here.
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            // Only the first element of the body is read; its code and message
                            // steer the branches below.
                            final String message = responseBase.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 1) {
                                // Rows are shown only when the first result, cast to SearchResult,
                                // has at least one product. Otherwise the list is hidden and the
                                // no-data message shown, while itemList keeps its old rows behind
                                // the hidden list.
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0 && ((SearchResult) responseBase.body().get(0).getResult().get(0)).getProducts().size() > 0) {

                                    rcyVw_products.setVisibility(View.VISIBLE);
                                    tvNoDataMsg.setVisibility(View.GONE);

                                    // The list is cleared and refilled in place because the
                                    // adapter holds this same list object; replacing the reference
                                    // would leave the adapter showing the old list.
                                    itemList.clear();
                                    itemList.addAll(((SearchResult) responseBase.body().get(0).getResult().get(0)).getProducts());
                                    itemArrayAdapter.notifyDataSetChanged();
                                } else {

                                    rcyVw_products.setVisibility(View.GONE);
                                    tvNoDataMsg.setVisibility(View.VISIBLE);

                                }
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {

                                // The message is compared ignoring case. A code 0 with any other
                                // message drops to the else branch, which empties the list.
                                Utility.logOut(context, sharedPrefrence);

                            } else {
                                // The list is cleared and the adapter notified so no stale rows
                                // stay on screen.
                                itemList.clear();
                                itemArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        // Failures, including a call cancelled by a newer search, are only logged;
                        // the list keeps whatever it already showed.
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });

            } else {
                // No request is made when offline; the user gets a short toast instead.
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Up arrow just finishes this activity and returns to whatever started it.
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancels a still-pending product request before the activity is torn down.
        if (response != null) {
            response.cancel();
        }
        super.onDestroy();
    }


    /**
     * Sends an inquiry about productId to the company at requestedCompanyDomain. On success it
     * shows a dialog with the returned inquiry details, and tapping that dialog's manage area
     * opens ViewInquiryDetailActivity for the new inquiry number. The context passed in comes from
     * the adapter, which was built with this activity.
     */
    public void submitInquiry(final Context context, String productId, String requestedCompanyDomain) {

        try {

            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context)
                        .create(RestClient.class);

                // Cancelling here also drops a pending internal inquiry, since both submit methods
                // share this field.
                if (submitInquiryResponse != null) {
                    submitInquiryResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                ESVArrayConstant.mPostArrayList = new HashMap<>();

                // Unlike the product search, the body carries both the user's own company domain
                // and the target company's domain.
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("product_id", productId);
                ESVArrayConstant.mPostArrayList.put("requested_company_domain", requestedCompanyDomain);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));


                submitInquiryResponse = service.submitNewInquiry(ESVArrayConstant.mPostArrayList);
                submitInquiryResponse.enqueue(new Callback<List<SubmitInquiry>>() {
                    @Override
                    public void onResponse(Call<List<SubmitInquiry>> call, Response<List<SubmitInquiry>> responseBase) {

                        Utility.d(TAG, "Response Products " + responseBase);
                        // Uses the same checks as getFirstList: a status of 500, or a null or
                        // empty body, is ignored without any feedback to the user.
                        if (responseBase.code() != 500 && responseBase.body() != null && !responseBase.body().isEmpty()) {

                            int responseCode = responseBase.body().get(0).getResponseCode();
                            final String message = responseBase.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 1) {
                                // A success code with an empty result list does nothing; no dialog
                                // and no message appear.
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0) {

                                    // Only the first result element is used, read as a
                                    // SubmitInquiryResult.
                                    final SubmitInquiryResult submitInquiryResult = (SubmitInquiryResult) responseBase.body().get(0).getResult().get(0);

                                    Log.d("ProductsFragment", "SubmittedInquiry");

                                    dialogSubmitInquiry = new Dialog(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
                                    // Window features must be requested before setContentView, as
                                    // Android requires; the title bar is removed so the custom
                                    // layout fills the dialog.
                                    dialogSubmitInquiry.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                    dialogSubmitInquiry.setCanceledOnTouchOutside(true);
                                    dialogSubmitInquiry.setContentView(R.layout.dialog_submit_new_enquiry);
                                    dialogSubmitInquiry.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                                    dialogSubmitInquiry.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    dialogSubmitInquiry.getWindow().setGravity(Gravity.CENTER);

                                    TextView txtInquiryNumber = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_inquiryNumber);
                                    TextView txtProductName = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_productName);
                                    TextView txtItem = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_item);
                                    TextView txtCompanyName = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_companyName);
                                    TextView txtInquirySubmitted = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_inquirySubmitted);
                                    ImageView imgProduct = (ImageView) dialogSubmitInquiry.findViewById(R.id.img_product);

                                    // The dialog text is filled from the server's result, not from
                                    // the row that was tapped.
                                    txtInquiryNumber.setText("INQUIRY #" + submitInquiryResult.getInquiry_number());
                                    txtProductName.setText(submitInquiryResult.getProductName());
                                    txtItem.setText("Item#: " + submitInquiryResult.getItem());
                                    txtCompanyName.setText(submitInquiryResult.getCompany_name());
                                    SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy HH:mm:ss z");
                                    Date date = new java.util.Date(System.currentTimeMillis());
                                    System.out.println(sdf.format(date));

                                    // The submission time shown is the server-provided value,
                                    // placed on a second line.
                                    txtInquirySubmitted.setText("Inquiry Submitted " + "\n" + submitInquiryResult.getSubmitted());

                                    // The image is loaded only for a non-empty URL; otherwise the
                                    // layout's own image stays.
                                    if (!submitInquiryResult.getProduct_image().equalsIgnoreCase("")) {

                                        Glide.with(context).load(submitInquiryResult.getProduct_image())
                                                .placeholder(R.drawable.placeholder)
                                                .into(imgProduct);
                                    }

                                    RelativeLayout rel_submitInquiry = (RelativeLayout) dialogSubmitInquiry.findViewById(R.id.manageInquiry);
                                    // The result is captured as final, so this listener opens
                                    // details for this submission even if another dialog replaces
                                    // dialogSubmitInquiry later.
                                    rel_submitInquiry.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context, ViewInquiryDetailActivity.class);
                                            intent.putExtra("InquiryNumber", submitInquiryResult.getInquiry_number());
                                            context.startActivity(intent);

                                        }
                                    });
                                    // The reply can arrive after the user has left the screen;
                                    // showing a dialog on a finishing or destroyed activity would
                                    // fail, so it is skipped in that case.
                                    if (!isFinishing() && !isDestroyed()) {
                                        dialogSubmitInquiry.show();
                                    }

                                }
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {

                                Utility.logOut(context, sharedPrefrence);

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<SubmitInquiry>> call, Throwable t) {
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

    /**
     * Follows the same request flow as submitInquiry but calls the internal-inquiry endpoint. On
     * success it opens ViewInquiryDetailActivity straight away with the new inquiry number instead
     * of showing a result dialog.
     */
    public void submitInternalInquiry(final Context context, String productId, String requestedCompanyDomain) {

        try {

            if (Utility.isInternetAvailable(context)) {

                RestClient service = ApiClient.getClient("", context)
                        .create(RestClient.class);

                // Shares the call field with submitInquiry, so a newer submit of either kind
                // cancels this one.
                if (submitInquiryResponse != null) {
                    submitInquiryResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }

                ESVArrayConstant.mPostArrayList = new HashMap<>();

                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("product_id", productId);
                ESVArrayConstant.mPostArrayList.put("requested_company_domain", requestedCompanyDomain);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));


                submitInquiryResponse = service.submitNewInternalInquiry(ESVArrayConstant.mPostArrayList);
                submitInquiryResponse.enqueue(new Callback<List<SubmitInquiry>>() {
                    @Override
                    public void onResponse(Call<List<SubmitInquiry>> call, Response<List<SubmitInquiry>> responseBase) {

                        Utility.d(TAG, "Response Products " + responseBase);
                        if (responseBase.code() != 500 && responseBase.body() != null && !responseBase.body().isEmpty()) {

                            int responseCode = responseBase.body().get(0).getResponseCode();
                            final String message = responseBase.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 1) {
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0) {

                                    final SubmitInquiryResult submitInquiryResult = (SubmitInquiryResult) responseBase.body().get(0).getResult().get(0);

                                    // Starting the detail screen from the callback context, which
                                    // is this activity, needs no new-task flag.
                                    Intent intent = new Intent(context, ViewInquiryDetailActivity.class);
                                    intent.putExtra("InquiryNumber", submitInquiryResult.getInquiry_number());
                                    context.startActivity(intent);

                                }
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {

                                Utility.logOut(context, sharedPrefrence);

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<SubmitInquiry>> call, Throwable t) {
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

    /**
     * Renders the rows of itemList and tracks one selected row through row_index. It holds the
     * activity's list by reference, so it sees every change the activity makes once notified.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {
        /**
         * -1 means no row is selected; otherwise this is the position of the last tapped row.
         */
        private int row_index = -1;
        private List<ProductResult> itemList;
        private int listItemLayout;
        private Context mContext;

        public ItemArrayAdapter(Context context, List<ProductResult> itemList) {
            this.itemList = itemList;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the RecyclerView shows no rows.
            return itemList == null ? 0 : itemList.size();
        }

        @Override
        public int getItemViewType(int position) {

            // All rows share one layout, so every position returns the same view type.
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The parent is passed so the row gets its layout params, but attachToRoot is false
            // because the RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_inquiry, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int listPosition) {

            // Reads from the adapter's reference to the activity's list, so positions match the
            // latest refill only after notifyDataSetChanged.
            final ProductResult itemModel = itemList.get(listPosition);

            holder.txt_title.setText(itemModel.getProductName());
            holder.txt_sku.setText("Item #: " + itemModel.getItem());
            Glide.with(mContext).load(itemModel.getProduct_image())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.img_product);

            // Selecting a row highlights it and reveals its arrow
            holder.lyt_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listPosition was captured when the row was bound. A full
                    // notifyDataSetChanged rebinds every visible row, so the previously selected
                    // row loses its highlight.
                    row_index = listPosition;
                    notifyDataSetChanged();
                }
            });

            // The selected row gets a bordered background and a visible arrow. Other rows
            // alternate colours, for example position 0 gets #F8F8F8 and position 1 gets white,
            // and hide the arrow. Both branches set the background and the arrow, so a recycled
            // view never keeps an old selection.
            if (row_index == listPosition) {
                holder.lyt_product.setBackgroundResource(R.drawable.rounded_corners_stroke_primary);
                holder.ivArrow.setVisibility(View.VISIBLE);

            } else {
                if (listPosition % 2 == 1) {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));
                }
                // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not
                // shift when selection changes.
                holder.ivArrow.setVisibility(View.INVISIBLE);
            }

            // Only the selected row shows its arrow, and a view that is not visible gets no
            // touches, so this opens the confirmation for the selected product.
            holder.ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A new dialog is built on every tap from this row's itemModel, so its fields
                    // always match the product tapped.
                    dialogSubmitInq = new Dialog(NewInquiryActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                    dialogSubmitInq.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialogSubmitInq.setCanceledOnTouchOutside(true);
                    dialogSubmitInq.setContentView(R.layout.dialog_success_inquiry_confirmation);
                    dialogSubmitInq.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    dialogSubmitInq.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogSubmitInq.getWindow().setGravity(Gravity.CENTER);
                    TextView txtInquiryCompName = (TextView) dialogSubmitInq.findViewById(R.id.txtInquiryCompName);
                    TextView txtProdName = (TextView) dialogSubmitInq.findViewById(R.id.txt_prodName);
                    TextView txtItem = (TextView) dialogSubmitInq.findViewById(R.id.txt_item);
                    TextView txtCompName = (TextView) dialogSubmitInq.findViewById(R.id.txt_companyName);
                    TextView txtCancel = (TextView) dialogSubmitInq.findViewById(R.id.txt_cancel);
                    ImageView img_prod = (ImageView) dialogSubmitInq.findViewById(R.id.img_product);
                    RelativeLayout rel_subInq = (RelativeLayout) dialogSubmitInq.findViewById(R.id.rel_submitInquiry);

                    if (!itemModel.getProduct_image().equalsIgnoreCase("")) {
                        Glide.with(mContext).load(itemModel.getProduct_image())
                                .placeholder(R.drawable.placeholder)
                                .into(img_prod);
                    }

                    txtProdName.setText(itemModel.getCompany_name());
                    txtItem.setText("Item #: " + itemModel.getItem());
                    txtCompName.setText(itemModel.getProductName());
                    txtInquiryCompName.setText("CREATE INQUIRY WITH?");
                    // The underline flag is ORed into the existing flags so that other paint flags
                    // stay set.
                    txtCancel.setPaintFlags(txtCancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    txtCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancel only closes the confirmation dialog; no request is sent.
                            dialogSubmitInq.cancel();
                        }
                    });

                    rel_subInq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Products of the user's own company get an internal inquiry
                            if (itemModel.getCompany_domain().equalsIgnoreCase(sharedPrefrence.getCompanyDomain())) {
                                // The product's own company domain is passed as the requested
                                // domain in both branches.
                                submitInternalInquiry(mContext, itemModel.getProductId(), itemModel.getCompany_domain());
                            } else {
                                submitInquiry(mContext, itemModel.getProductId(), itemModel.getCompany_domain());
                            }
                            // The confirmation dialog closes at once; the request's result arrives
                            // later through the submit callbacks.
                            dialogSubmitInq.cancel();
                        }
                    });
                    dialogSubmitInq.show();
                }
            });
        }

        /**
         * Looks up a row's views once per inflated row, so binding does not search the layout
         * again. Its own click handler on the whole row only logs the position.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView txt_title;
            public TextView txt_sku;
            public ImageView ivArrow;
            public TextView txt_status;
            public ImageView img_product;
            public LinearLayout lyt_product;

            public ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                // This row-level listener is set once per holder, while onBindViewHolder sets a
                // separate listener on lyt_product each time it binds.
                itemLayoutView.setOnClickListener(this);

                txt_title = (TextView) itemLayoutView.findViewById(R.id.txt_title);
                txt_sku = (TextView) itemLayoutView.findViewById(R.id.txt_sku);
                ivArrow = (ImageView) itemLayoutView.findViewById(R.id.ivArrow);
                txt_status = (TextView) itemLayoutView.findViewById(R.id.txt_status);
                img_product = (ImageView) itemLayoutView.findViewById(R.id.img_product);
                lyt_product = (LinearLayout) itemLayoutView.findViewById(R.id.lyt_product);

            }

            @Override
            public void onClick(View v) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by id among the two views registered in onCreate; any other id does nothing.
        switch (v.getId()) {
            case R.id.img_add:
                // The add screen is opened in add mode, with isEdit set to false.
                startActivity(new Intent(NewInquiryActivity.this, AddProductActivity.class).putExtra("isEdit", false));
                break;
            case R.id.ivSearch:
                // Clearing a non-empty box fires onTextChanged, which switches back to the search
                // icon and reloads the list with an empty product_name; an already empty box is
                // left as it is, so no extra request is sent.
                if (!edtSearch.getText().toString().isEmpty()) {
                    edtSearch.setText("");
                }
                break;
        }
    }
}
