/*
 * Shows one inquiry's details, fetched from the server by the inquiry number passed in the
 * launching intent, and lets the user act on it. Each onResume re-runs the details request, which
 * fills the views and caches the result in inquiryDetail and in the product and domain fields.
 * onClick later reads those cached values to build web view URLs, the product screen's data and
 * the chat intent. Lot and status updates are separate requests, and a successful status change
 * triggers a fresh details fetch. Every request puts its form fields in the shared static map
 * ESVArrayConstant.mPostArrayList, which is replaced with a new map each time.
 */
package com.valsator.supplier.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.valsator.supplier.models.InquiryDetails;
import com.valsator.supplier.models.InquiryDetailsResponse;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.utils.TimeAgo;
import com.valsator.supplier.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles every clickable view in one onClick, using the view id to pick the action.
 */
public class ViewInquiryDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag passed to Utility.d for every request and response message.
     */
    private static String TAG = "ViewInquiryDetails";

    @InjectView(R.id.rel_assignLot)
    RelativeLayout rel_assignLot;
    @InjectView(R.id.lyt_secondBtns)
    LinearLayout lyt_secondBtns;
    @InjectView(R.id.btn_uploadCoas)
    Button btn_uploadCoas;
    @InjectView(R.id.btn_uploadSpecs)
    Button btn_uploadSpecs;
    @InjectView(R.id.lnProducts)
    LinearLayout lnProducts;
    @InjectView(R.id.lnInquiries)
    LinearLayout lnInquiries;
    @InjectView(R.id.lnclientnormal)
    LinearLayout lnclientnormal;
    @InjectView(R.id.lnActivity)
    LinearLayout lnActivity;
    @InjectView(R.id.lnAccount)
    LinearLayout lnAccount;

    @InjectView(R.id.txt_viewType)
    TextView txt_viewType;
    @InjectView(R.id.txt_buyerseller)
    TextView txt_buyerseller;
    @InjectView(R.id.txt_inquiryNumber)
    TextView txt_inquiryNumber;
    @InjectView(R.id.txt_product)
    TextView txt_product;
    @InjectView(R.id.txt_item)
    TextView txt_item;
    @InjectView(R.id.txt_lot)
    TextView txt_lot;
    @InjectView(R.id.txt_units)
    TextView txt_units;
    @InjectView(R.id.img_product)
    ImageView img_product;
    @InjectView(R.id.img_add)
    ImageView img_add;
    @InjectView(R.id.txt_submitted)
    TextView txt_submitted;
    @InjectView(R.id.txt_updated)
    TextView txt_updated;
    @InjectView(R.id.txt_companyName)
    TextView txt_companyName;
    @InjectView(R.id.txt_inquiryDescription)
    TextView txt_inquiryDescription;
    @InjectView(R.id.img_inquiry)
    ImageView img_inquiry;
    @InjectView(R.id.lyt_seller)
    LinearLayout lyt_seller;
    @InjectView(R.id.edtMessage)
    TextView edtMessage;
    @InjectView(R.id.rlInitiateChat)
    RelativeLayout rlInitiateChat;
    @InjectView(R.id.rel_viewProduct)
    RelativeLayout rel_viewProduct;
    @InjectView(R.id.txtInquiryBy)
    TextView txtInquiryBy;
    @InjectView(R.id.txtInquiryDate)
    TextView txtInquiryDate;
    @InjectView(R.id.txtComment)
    TextView txtComment;
    @InjectView(R.id.txTime)
    TextView txTime;
    @InjectView(R.id.llLastCommentBox)
    LinearLayout llLastCommentBox;
    @InjectView(R.id.llNoCommentMsg)
    LinearLayout llNoCommentMsg;
    @InjectView(R.id.ivStatus)
    ImageView ivStatus;
    @InjectView(R.id.tvHeader)
    TextView tvHeader;
    @InjectView(R.id.txt_completed)
    TextView txt_completed;
    /**
     * These stay empty strings until a details response arrives. Upload links or the product
     * screen opened before then send empty values.
     */
    String productId = "";
    String productName = "";
    String sellecrCompanyDomain = "";
    String inquiryID = "";
    /**
     * Created in initViews, so it is set before any click handler or request reads it.
     */
    ESVSharedPrefrence sharedPrefrence;
    /**
     * Holds the assign-lot dialog most recently opened. The lot-update callbacks cancel it through
     * this field, not through a local variable.
     */
    Dialog dialog;
    String inquiry_number = "";
    /**
     * Shared by getInquiryDetails and updateLotNumber. Starting either request cancels whichever
     * of the two is still pending.
     */
    private Call<List<InquiryDetails>> response;
    /**
     * Kept apart from the details call, so a status update and the details refresh it triggers do
     * not cancel each other.
     */
    private Call<List<Product>> updateStatusResponse;

    /**
     * Null until the first successful details response. The status icon checks for null, and the
     * chat intent passes it as an extra, so its type must be Serializable or Parcelable for
     * putExtra to accept it.
     */
    InquiryDetailsResponse inquiryDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_inquiry_detail);
        // Injection must run before initViews, because initViews reads the injected views.
        ButterKnife.inject(this);
        initViews();
        // Read after initViews, but onResume always follows onCreate, so the number is set before
        // the first fetch.
        inquiry_number = getIntent().getStringExtra("InquiryNumber");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows current data after returning from the web view, chat or
        // search screens. An empty number skips the request.
        if (!inquiry_number.equalsIgnoreCase("")) {
            getInquiryDetails(inquiry_number);
        }
    }

    /**
     * Sets the role labels from the stored preference and wires this activity as the click
     * listener. Both branches hide lyt_seller, and only buyers also lose img_add.
     */
    public void initViews() {
        sharedPrefrence = new ESVSharedPrefrence(this);
        if (sharedPrefrence.isBuyer()) {
            lyt_seller.setVisibility(View.GONE);
            img_add.setVisibility(View.GONE);
            txt_viewType.setText("View Seller");
            txt_buyerseller.setText("SELLER");
        } else {
            lyt_seller.setVisibility(View.GONE);
            txt_viewType.setText("View Buyer");
            txt_buyerseller.setText("BUYER");
        }
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // requireNonNull throws if the toolbar was not installed as the action bar, so
        // setSupportActionBar must come first.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rel_viewProduct.setOnClickListener(this);
        rel_assignLot.setOnClickListener(this);
        btn_uploadSpecs.setOnClickListener(this);
        btn_uploadCoas.setOnClickListener(this);
        lnProducts.setOnClickListener(this);
        lnInquiries.setOnClickListener(this);
        lnclientnormal.setOnClickListener(this);
        lnActivity.setOnClickListener(this);
        lnAccount.setOnClickListener(this);
        rlInitiateChat.setOnClickListener(this);
        img_add.setOnClickListener(this);
        ivStatus.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_uploadCoas: {
                Intent i = new Intent(ViewInquiryDetailActivity.this, WebviewActivity.class);
                // The URL is a base path followed by comma-joined values: the stored company id,
                // the user payload, productId, the inquiry number and a fixed app tag. Before
                // details load, productId is an empty string, giving two adjacent commas.
                i.putExtra("url", "https://docs.supplier-portal.example:8080/coav1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + "," + productId + "," + inquiry_number + ",esv-app");
                startActivity(i);
                break;
            }
            case R.id.btn_uploadSpecs: {
                Intent i = new Intent(ViewInquiryDetailActivity.this, WebviewActivity.class);
                i.putExtra("url", "https://docs.supplier-portal.example:8080/specv1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + "," + productId + "," + inquiry_number + ",esv-app");
                startActivity(i);
                break;
            }
            case R.id.img_add: {
                Intent i = new Intent(ViewInquiryDetailActivity.this, WebviewActivity.class);
                // Opens the same COA page as btn_uploadCoas, built the same way.
                i.putExtra("url", "https://docs.supplier-portal.example:8080/coav1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + "," + productId + "," + inquiry_number + ",esv-app");
                startActivity(i);
                break;
            }
            case R.id.ivStatus:
                // Runs only after details have loaded and while the label is not "completed"
                // (compared ignoring case). The status value "2" is sent unchanged.
                if (inquiryDetail != null && !inquiryDetail.getInquiry_label().equalsIgnoreCase("completed")) {
                    updateInquiryStatus(this, "2", inquiry_number);
                }
                break;
            case R.id.lnAccount: {
                // Each bottom link stores its tab index as a string in preferences and also passes
                // it as an int "tab" extra. Products is 0, Inquiries 1, clientnormal 2, Activity 3
                // and Account 4.
                sharedPrefrence.setSelectedTabNameInSearch("4");
                final Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("tab", 4);
                startActivity(i);
                break;
            }
            case R.id.lnActivity: {
                sharedPrefrence.setSelectedTabNameInSearch("3");
                final Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("tab", 3);
                startActivity(i);
                break;
            }
            case R.id.lnInquiries: {
                sharedPrefrence.setSelectedTabNameInSearch("1");
                final Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("tab", 1);
                startActivity(i);
                break;
            }
            case R.id.lnProducts: {
                sharedPrefrence.setSelectedTabNameInSearch("0");
                final Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("tab", 0);
                startActivity(i);
                break;
            }
            case R.id.lnclientnormal: {
                sharedPrefrence.setSelectedTabNameInSearch("2");
                final Intent i = new Intent(this, SearchActivity.class);
                i.putExtra("tab", 2);
                startActivity(i);
                break;
            }
            case R.id.rel_assignLot:
                // A new dialog is built on every tap and replaces the field, so later callbacks
                // act on the newest dialog.
                dialog = new Dialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                // requestFeature must be called before setContentView, or Android throws because
                // content has already been added.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(R.layout.dialog_assign_lot);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setGravity(Gravity.CENTER);
                // Declared final so the update listener below can read the typed lot.
                final EditText edtTxt_lot = dialog.findViewById(R.id.edtTxt_lot);
                TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView txt_update = dialog.findViewById(R.id.txt_update);
                txt_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a non-empty lot is sent. The text is not trimmed, so a value of
                        // spaces passes this check.
                        if (edtTxt_lot.getText().toString().length() > 0) {
                            updateLotNumber(edtTxt_lot.getText().toString());
                        } else {
                            Toast.makeText(ViewInquiryDetailActivity.this, "Lot number cannot be empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.show();
                // Forces the soft keyboard open so the user can type the lot at once.
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                break;
            case R.id.rel_viewProduct:
                // Packs the product name, inquiry number and seller domain into a ProductResult,
                // which is handed over through the static MainActivity.newInstance. The intent
                // itself carries no extras.
                final ProductResult data = new ProductResult();
                data.setProductName(productName);
                data.setInquiry_number(inquiry_number);
                data.setCompany_domain(sellecrCompanyDomain);
                MainActivity.newInstance(data);
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.rlInitiateChat:
                // Passes the whole cached inquiry to the chat screen. The extra is null if details
                // have not loaded yet.
                startActivity(new Intent(ViewInquiryDetailActivity.this, ChatActivity.class).putExtra("inquiryDetailData", inquiryDetail));
                break;
        }
    }

    /**
     * Posts the inquiry number, the company domain and the user payload, then fills the screen
     * from the first result of the first response element.
     */
    private void getInquiryDetails(String InquiryNumber) {
        try {
            if (Utility.isInternetAvailable(this)) {
                final RestClient client = ApiClient.getClient("", this).create(RestClient.class);
                // Cancelling the pending call stops an older response from arriving after a newer
                // one and overwriting it.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A new map replaces the shared static one, so no fields from a previous request
                // remain.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("inquiry_number", InquiryNumber);
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                response = client.getInquiryDetails(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<InquiryDetails>>() {
                    @Override
                    public void onResponse(Call<List<InquiryDetails>> call, Response<List<InquiryDetails>> response) {
                        // A 500 status is dropped silently. Other failed statuses usually leave
                        // the body null and return at the next check.
                        if (response.code() == 500) {
                            return;
                        }
                        if (response.body() == null || response.body().isEmpty()) {
                            return;
                        }
                        // Only the first list element's code and message are read. Any further
                        // elements are ignored.
                        int responsecode = response.body().get(0).getResponseCode();
                        String responsemessage = response.body().get(0).getMessage().toString();
                        Utility.d(TAG, "Response  code " + responsecode);
                        Utility.d(TAG, "Response  message " + responsemessage);
                        // Code 1 means success. Code 0 with the message "failed authentication"
                        // (any case) logs the user out. Any other combination changes nothing on
                        // screen.
                        if (responsecode == 1) {
                            if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                inquiryDetail = response.body().get(0).getResult().get(0);
                                // The assign-lot and upload buttons are shown when the role is
                                // "seller" or the label is "internal", and hidden otherwise.
                                if (inquiryDetail.getRole().equalsIgnoreCase("seller") || inquiryDetail.getInquiry_label().equalsIgnoreCase("internal")) {
                                    rel_assignLot.setVisibility(View.VISIBLE);
                                    lyt_secondBtns.setVisibility(View.VISIBLE);
                                } else {
                                    rel_assignLot.setVisibility(View.GONE);
                                    lyt_secondBtns.setVisibility(View.GONE);
                                }
                                // img_add is only ever hidden here and is never made visible
                                // again, so once an outgoing inquiry hides it, it stays hidden for
                                // the life of the activity.
                                if (inquiryDetail.getInquiry_label() != null && inquiryDetail.getInquiry_label().toLowerCase().contains("outgoing")) {
                                    img_add.setVisibility(View.GONE);
                                }
                                // A completed inquiry switches icons, backgrounds and text colours
                                // to green. The else branch only resets the status icon and hides
                                // txt_completed, so it does not undo the other green styling.
                                if (inquiryDetail.getInquiry_label() != null && inquiryDetail.getInquiry_label().equalsIgnoreCase("completed")) {
                                    ivStatus.setImageResource(R.drawable.icon_complete_green);
                                    txt_completed.setVisibility(View.VISIBLE);
                                    txt_completed.setText("Completed: " + inquiryDetail.getCompleted());
                                    img_add.setImageResource(R.drawable.folder_icon_green);
                                    txtInquiryBy.setTextColor(Color.parseColor("#6EE3A5"));
                                    txt_updated.setTextColor(Color.parseColor("#6EE3A5"));
                                    txt_completed.setTextColor(Color.parseColor("#6EE3A5"));
                                    rel_assignLot.setBackgroundResource(R.drawable.rounded_button_green);
                                    rel_viewProduct.setBackgroundResource(R.drawable.rounded_button_green);
                                    edtMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_send_green, 0);
                                } else {
                                    ivStatus.setImageResource(R.drawable.complete_icon_white);
                                    txt_completed.setVisibility(View.GONE);
                                }

                                if (inquiryDetail.getComments_list() != null && !inquiryDetail.getComments_list().isEmpty()) {
                                    llNoCommentMsg.setVisibility(View.GONE);
                                    llLastCommentBox.setVisibility(View.VISIBLE);
                                    // Shows the newest comment, taken as the last list element.
                                    // With three comments, pos is 2.
                                    int pos = inquiryDetail.getComments_list().size() - 1;
                                    // The author shows as "You" when the comment's email matches
                                    // the stored user email, ignoring case. Otherwise the
                                    // comment's added_by name is used.
                                    String author = inquiryDetail.getComments_list().get(pos).getUser_email().equalsIgnoreCase(sharedPrefrence.getUserEmail()) ? "You" : inquiryDetail.getComments_list().get(pos).getAdded_by();
                                    // Html.fromHtml turns the font and bold tags into spans, so
                                    // the author name is rendered bold and coloured ahead of the
                                    // comment text.
                                    txtComment.setText(Html.fromHtml("<font color='#243962'><b>" + author + "</b></font> : " + inquiryDetail.getComments_list().get(pos).getComment()), TextView.BufferType.SPANNABLE);
                                    txTime.setText(TimeAgo.getTimeAgo(inquiryDetail.getComments_list().get(pos).getAdded_on()));
                                } else {
                                    llNoCommentMsg.setVisibility(View.VISIBLE);
                                    llLastCommentBox.setVisibility(View.GONE);
                                }
                                // These cached values feed the upload URLs and the product screen
                                // in onClick.
                                productId = inquiryDetail.getProduct_id();
                                productName = inquiryDetail.getProduct_name();
                                sellecrCompanyDomain = inquiryDetail.getSeller_company_domain();
                                inquiryID = inquiryDetail.getInquiry_number();
                                // The view named for the inquiry number actually shows the buyer
                                // company name from the response.
                                txt_inquiryNumber.setText(inquiryDetail.getBuyer_company_name());
                                txtInquiryBy.setText(inquiryDetail.getInquirer_description());
                                txtInquiryDate.setText(inquiryDetail.getSubmitted());
                                txt_product.setText(inquiryDetail.getProduct_name());
                                txt_item.setText("Item #: " + inquiryDetail.getItem());
                                txt_units.setText("Units: " + inquiryDetail.getUnit());
                                txt_submitted.setText("Submitted: " + inquiryDetail.getSubmitted());
                                txt_updated.setText("Updated: " + inquiryDetail.getLast_updated());
                                txt_inquiryDescription.setText(inquiryDetail.getInquirer_description());
                                txt_companyName.setText(inquiryDetail.getCompany_name());
                                // Uses the same "PO #: " prefix that updateLotNumber writes after
                                // a successful lot change.
                                txt_lot.setText("PO #: " + inquiryDetail.getLot());
                                // The header is the label's first space-separated word in upper
                                // case, so "outgoing inquiry" becomes "OUTGOING".
                                tvHeader.setText(inquiryDetail.getInquiry_label().split(" ")[0].toUpperCase());
                                // Glide loads both images with the application context and shows
                                // the placeholder drawables until each load finishes.
                                Glide.with(getApplicationContext()).load(inquiryDetail.getProduct_image()).placeholder(R.drawable.placeholder).into(img_product);
                                Glide.with(getApplicationContext()).load(inquiryDetail.getInquirer_image()).placeholder(R.drawable.noprofilepic).into(img_inquiry);
                            }
                        } else if (responsecode == 0 && responsemessage.equalsIgnoreCase("failed authentication")) {
                            Utility.logOut(ViewInquiryDetailActivity.this, sharedPrefrence);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<InquiryDetails>> call, Throwable t) {
                        // A network failure is only logged, and the screen keeps whatever it
                        // showed before.
                        Utility.d(TAG, "Response  in error");
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same details endpoint with an extra "lot" field. Because it shares the response
     * field with getInquiryDetails, each of the two requests cancels the other's pending call.
     */
    private void updateLotNumber(String lotnumber) {
        try {
            if (Utility.isInternetAvailable(this)) {
                final RestClient client = ApiClient.getClient("", this).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiry_number);
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("lot", lotnumber);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                response = client.getInquiryDetails(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<InquiryDetails>>() {
                    @Override
                    public void onResponse(Call<List<InquiryDetails>> call, Response<List<InquiryDetails>> response) {
                        if (response.code() == 500) {
                            return;
                        }
                        if (response.body() == null || response.body().isEmpty()) {
                            return;
                        }
                        int responsecode = response.body().get(0).getResponseCode();
                        String responsemessage = response.body().get(0).getMessage().toString();
                        Utility.d(TAG, "Response  code " + responsecode);
                        Utility.d(TAG, "Response  message " + responsemessage);
                        if (responsecode == 1) {
                            if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                // On success the returned result replaces the cached inquiry, the
                                // dialog closes, and the lot label is set from the value the user
                                // typed, not from the response.
                                inquiryDetail = response.body().get(0).getResult().get(0);
                                dialog.cancel();
                                txt_lot.setText("PO #: " + lotnumber);
                            }
                        } else if (responsecode == 0 && responsemessage.equalsIgnoreCase("failed authentication")) {
                            // An authentication failure logs the user out without closing the
                            // dialog.
                            Utility.logOut(ViewInquiryDetailActivity.this, sharedPrefrence);
                        } else {
                            // Any other response code closes the dialog without changing the lot
                            // label.
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<InquiryDetails>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error");
                        // A network failure also closes the dialog, leaving the old lot shown.
                        dialog.cancel();
                    }
                });
            } else {
                Toast.makeText(this, getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the company domain, inquiry number, status and user payload. A success response is not
     * applied directly: it triggers getInquiryDetails so the screen shows the server's updated
     * state.
     */
    public void updateInquiryStatus(final Context context, String status, String inquiry_number) {
        try {
            if (Utility.isInternetAvailable(context)) {
                final RestClient client = ApiClient.getClient("", context).create(RestClient.class);
                // Only a pending status call is cancelled here, so a details fetch already in
                // flight keeps running.
                if (updateStatusResponse != null) {
                    updateStatusResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiry_number);
                ESVArrayConstant.mPostArrayList.put("inquiry_status", status);
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                updateStatusResponse = client.updateInquiryStatus(ESVArrayConstant.mPostArrayList);
                updateStatusResponse.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() == 500) {
                            return;
                        }
                        // A null body and an empty list each end the callback without any change.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().isEmpty()) {
                            return;
                        }
                        int responsecode = response.body().get(0).getResponseCode();
                        String responsemessage = response.body().get(0).getMessage().toString();
                        Utility.d(TAG, "Response  code " + responsecode);
                        Utility.d(TAG, "Response  message " + responsemessage);
                        if (responsecode == 1) {
                            // Uses the method parameter, which shadows the field of the same name.
                            // The value is the number passed by the click handler.
                            getInquiryDetails(inquiry_number);
                        } else if (responsecode == 0 && responsemessage.equalsIgnoreCase("failed authentication")) {
                            // Logs out through the context passed in, which the click handler sets
                            // to this activity.
                            Utility.logOut(context, sharedPrefrence);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        // The failure message is appended to the log line, and the user sees
                        // nothing.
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
        // Only the home item is handled here, by finishing this activity. Every other item goes to
        // the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
