/*
 * Lists the members of one inquiry's thread, with each member's name, company, e-mail and picture.
 * The inquiry comes from the InquiryDetailsResponse passed in the "inquiryDetailData" intent
 * extra. Its inquiry number is sent to the member-list request. The comments_list of the first
 * result fills itemList, which MemberAdapter reads by position. Without the extra no request is
 * made and the list stays empty.
 */
package com.valsator.supplier.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.CommentModel;
import com.valsator.supplier.models.InquiryDetails;
import com.valsator.supplier.models.InquiryDetailsResponse;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the members of an inquiry's thread (one CommentModel per member).
 */
public class ThreadMemberActivity extends AppCompatActivity {

    private String TAG = "ThreadMemberActivity";
    RecyclerView rvMembers;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * One CommentModel per row; it is filled only by the success callback.
     */
    private ArrayList<CommentModel> itemList = new ArrayList<>();
    private MemberAdapter memberAdapter;
    /**
     * The pending member request; it is kept so a repeated getMembers call would cancel the
     * earlier one.
     */
    private Call<List<InquiryDetails>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_member);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("MEMBERS");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);
        rvMembers = (RecyclerView) findViewById(R.id.rvMembers);
        memberAdapter = new MemberAdapter();
        rvMembers.setLayoutManager(new LinearLayoutManager(this));
        rvMembers.setAdapter(memberAdapter);
        InquiryDetailsResponse inquiryDetailData = (InquiryDetailsResponse) getIntent().getSerializableExtra("inquiryDetailData");
        // A missing extra skips the request, so the screen shows an empty list with no message.
        if (inquiryDetailData != null) {
            getMembers(inquiryDetailData.getInquiry_number());
        }
    }

    private void getMembers(String inquiryNumber) {
        try {
            if (Utility.isInternetAvailable(this)) {
                RestClient service = ApiClient.getClient("", this).create(RestClient.class);
                // getMembers is called only from onCreate here, so this branch runs only if it is
                // invoked again on the same instance.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                // The only key that differs from the other requests; it selects which inquiry's
                // thread is listed.
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiryNumber);
                response = service.getMemberList(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<InquiryDetails>>() {
                    @Override
                    public void onResponse(Call<List<InquiryDetails>> call, Response<List<InquiryDetails>> responseBase) {
                        Utility.d(TAG, "Response Members " + responseBase);
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (responseCode == 1) {
                                // The list is cleared only when a result exists, so an empty
                                // result keeps whatever rows were already shown.
                                if (responseBase.body().get(0).getResult() != null && responseBase.body().get(0).getResult().size() > 0) {
                                    itemList.clear();
                                    // Each entry of the first result's comments list is treated as
                                    // one member row.
                                    itemList.addAll(responseBase.body().get(0).getResult().get(0).getComments_list());
                                    memberAdapter.notifyDataSetChanged();
                                }
                            } else if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(ThreadMemberActivity.this, sharedPrefrence);
                            } else {
                                // Any other response code shows the server's message instead of a
                                // list.
                                Toast.makeText(ThreadMemberActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<InquiryDetails>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                // With no connection only a toast is shown, and the list stays empty.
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

    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thread_member, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CommentModel member = itemList.get(position);
            // The member's name is read from the added-by field of the comment model.
            holder.txtName.setText(member.getAdded_by());
            holder.txtCompany.setText(member.getUser_company_name());
            holder.txtEmail.setText(member.getUser_email());
            // The placeholder drawable is shown while the picture loads into a view that may be
            // recycled.
            Glide.with(ThreadMemberActivity.this).load(member.getUser_image())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.imgMember);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;
            TextView txtCompany;
            TextView txtEmail;
            ImageView imgMember;

            ViewHolder(View itemView) {
                super(itemView);
                txtName = (TextView) itemView.findViewById(R.id.txtName);
                txtCompany = (TextView) itemView.findViewById(R.id.txtCompany);
                txtEmail = (TextView) itemView.findViewById(R.id.txtEmail);
                imgMember = (ImageView) itemView.findViewById(R.id.imgMember);
            }
        }
    }
}
