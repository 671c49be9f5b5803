/*
 * Shows and extends the comment thread of one inquiry, received as the serializable extra
 * inquiryDetailData. onCreate loads the thread's comments into itemList, which the inner
 * ItemArrayAdapter reads directly, and shows either the list or a no-data message. Sending posts
 * the text to the server and appends a local copy at once. While the screen is started, a local
 * UPDATE_ACTIVITY broadcast reloads the inquiry and replaces the list with the server's comments.
 * Both requests build their parameters in the static map ESVArrayConstant.mPostArrayList,
 * replacing it each time.
 */
package com.valsator.supplier.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valsator.supplier.models.CommentModel;
import com.valsator.supplier.models.InquiryDetails;
import com.valsator.supplier.models.InquiryDetailsResponse;
import com.valsator.supplier.utils.TimeAgo;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ChatActivity";
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.rcyVw_chats)
    RecyclerView rcyVw_chats;
    @InjectView(R.id.txtNodataMsg)
    TextView txtNodataMsg;
    @InjectView(R.id.ivSendMsg)
    ImageView ivSendMsg;
    @InjectView(R.id.edtMessage)
    EditText edtMessage;
    @InjectView(R.id.ivGroup)
    ImageView ivGroup;
    @InjectView(R.id.ivCompanyBuyer)
    ImageView ivCompanyBuyer;
    @InjectView(R.id.ivCompanySeller)
    ImageView ivCompanySeller;
    @InjectView(R.id.rlBottum)
    RelativeLayout rlBottum;


    ESVSharedPrefrence sharedPrefrence;
    /**
     * Shared by reference with itemArrayAdapter, so every change here must be followed by a notify
     * call on the adapter.
     */
    private ArrayList<CommentModel> itemList;
    private CommentModel commentModel;
    ItemArrayAdapter itemArrayAdapter;
    /**
     * Kept so a newer refresh can cancel the one still in flight.
     */
    private Call<List<InquiryDetails>> inquiryDetailResponse;
    private Call<List<InquiryDetails>> postResponse;
    private InquiryDetailsResponse inquiryDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Must run after setContentView so the ids resolve, and before toolbar is used on the next
        // line, where it would otherwise still be null.
        ButterKnife.inject(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);
        // Null when the extra is missing; most reads below check for null first.
        inquiryDetailData = (InquiryDetailsResponse) getIntent().getSerializableExtra("inquiryDetailData");

        itemList = new ArrayList<>();
        itemArrayAdapter = new ItemArrayAdapter(this, itemList);
        rcyVw_chats.setLayoutManager(new LinearLayoutManager(this));
        rcyVw_chats.setItemAnimator(new DefaultItemAnimator());
        rcyVw_chats.setAdapter(itemArrayAdapter);
        rcyVw_chats.smoothScrollToPosition(itemList.size());

        if (inquiryDetailData != null) {
            Glide.with(this)
                    .load(inquiryDetailData.getBuyer_company_image())
                    .placeholder(R.drawable.noprofilepic)
                    .centerCrop()
                    .into(ivCompanyBuyer);
            Glide.with(this)
                    .load(inquiryDetailData.getSeller_company_image())
                    .placeholder(R.drawable.noprofilepic)
                    .centerCrop()
                    .into(ivCompanySeller);
        }

        // Either the list or the no-data text is visible, never both.
        if (inquiryDetailData != null && inquiryDetailData.getComments_list().size() > 0) {
            txtNodataMsg.setVisibility(View.GONE);
            rcyVw_chats.setVisibility(View.VISIBLE);
            itemList.addAll(inquiryDetailData.getComments_list());
            itemArrayAdapter.notifyDataSetChanged();
        } else {
            txtNodataMsg.setVisibility(View.VISIBLE);
            rcyVw_chats.setVisibility(View.GONE);
        }


        edtMessage.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon is the only effect; the send click does not check this length.
                if (s.length() > 0) {
                    ivSendMsg.setImageResource(R.drawable.ic_send);
                } else {
                    ivSendMsg.setImageResource(R.drawable.ic_send_gray);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A completed inquiry becomes read-only: input and send are disabled and the icon is drawn
        // at 128 of 255 alpha, about half.
        if (inquiryDetailData != null && inquiryDetailData.getInquiry_label().equalsIgnoreCase("completed")) {
            edtMessage.setEnabled(false);
            ivSendMsg.setEnabled(false);
            txtNodataMsg.setVisibility(View.GONE);
            ivSendMsg.setImageAlpha(128);
        }
        ivSendMsg.setOnClickListener(this);
        ivGroup.setOnClickListener(this);


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so refreshes only arrive while the screen
        // is visible; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("UPDATE_ACTIVITY"));
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception from the refresh is printed and swallowed so a bad update cannot crash
            // the receiver.
            try {
                if (inquiryDetailData != null)
                    getInquiryDetails(inquiryDetailData.getInquiry_number());

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSendMsg:
                postComments();
                break;
            case R.id.ivGroup:
                // Forwards the same inquiry object, possibly null, to the member list.
                startActivity(new Intent(this, ThreadMemberActivity.class).putExtra("inquiryDetailData", inquiryDetailData));
                break;
        }
    }

    /**
     * Reloads the inquiry from the server and replaces the comment list. Without connectivity it
     * only shows a toast. Any call still pending from an earlier refresh is cancelled first so an
     * older reply cannot overwrite a newer one.
     */
    private void getInquiryDetails(final String inquiryNumber) {
        try {
            if (Utility.isInternetAvailable(this)) {

                RestClient apiService = ApiClient.getClient("", this).create(RestClient.class);
                if (inquiryDetailResponse != null) {
                    inquiryDetailResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map each time, so keys from postComments do not carry into this request.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiryNumber);
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                inquiryDetailResponse = apiService.getInquiryDetails(ESVArrayConstant.mPostArrayList);

                // Retrofit delivers the callback on the main thread on Android, so the list and
                // adapter can be touched directly.
                inquiryDetailResponse.enqueue(new Callback<List<InquiryDetails>>() {
                    @Override
                    public void onResponse(Call<List<InquiryDetails>> call, Response<List<InquiryDetails>> response) {

                        // Replies with status 500 are ignored; for the rest the first body element
                        // carries responseCode and message.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                int responseCode = response.body().get(0).getResponseCode();
                                String responseMessage = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + responseCode);
                                Utility.d(TAG, "Response  message " + responseMessage);
                                // Code 1 means success with data in getResult(); code 0 with the
                                // message "failed authentication", in any letter case, logs the
                                // user out; other codes are only logged.
                                if (responseCode == 1) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                        inquiryDetailData = (InquiryDetailsResponse) response.body().get(0).getResult().get(0);
                                        // The list is replaced only when the server returns
                                        // comments; an empty comment list leaves what is shown,
                                        // including locally appended messages.
                                        if (inquiryDetailData != null && inquiryDetailData.getComments_list().size() > 0) {

                                            // Clear before addAll so local copies from appendMsg
                                            // give way to the server's versions instead of being
                                            // duplicated.
                                            itemList.clear();
                                            itemList.addAll(inquiryDetailData.getComments_list());
                                            itemArrayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else if (responseCode == 0 && responseMessage.equalsIgnoreCase("failed authentication")) {
                                    Utility.logOut(ChatActivity.this, sharedPrefrence);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<List<InquiryDetails>> call, Throwable t) {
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
     * Posts the typed comment and shows it at once without waiting for the reply. The comment text
     * goes into the map before appendMsg runs, because appendMsg empties the input field; swapping
     * those steps would send an empty comment.
     */
    private void postComments() {
        try {
            if (Utility.isInternetAvailable(this)) {

                RestClient apiService = ApiClient.getClient("", this).create(RestClient.class);
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("comment", edtMessage.getText().toString().trim());
                ESVArrayConstant.mPostArrayList.put("inquiry_number", inquiryDetailData.getInquiry_number());
                postResponse = apiService.postComment(ESVArrayConstant.mPostArrayList);

                // The response handler does nothing, so the local copy stays as is until the next
                // refresh brings the server's version.
                appendMsg();
                postResponse.enqueue(new Callback<List<InquiryDetails>>() {
                    @Override
                    public void onResponse(Call<List<InquiryDetails>> call, Response<List<InquiryDetails>> response) {
                    }

                    @Override
                    public void onFailure(Call<List<InquiryDetails>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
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
     * Builds a local comment carrying the user's email, so getItemViewType files it as the user's
     * own message, and stamps it with the current time in the yyyy-MM-dd'T'HH:mm:ss pattern that
     * binding later passes to TimeAgo.getTimeAgo.
     */
    private void appendMsg() {
        commentModel = new CommentModel();
        commentModel.setComment(edtMessage.getText().toString().trim());
        commentModel.setUser_email(sharedPrefrence.getUserEmail());
        commentModel.setAdded_on(TimeAgo.getDateStr(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss"));
        itemList.add(commentModel);
        // Scrolls to the new last index: three earlier comments plus the new one give size 4, so
        // position 3.
        rcyVw_chats.smoothScrollToPosition(itemList.size() - 1);
        itemArrayAdapter.notifyDataSetChanged();
        // Clearing the field fires the text watcher, which turns the send icon gray again.
        edtMessage.setText("");
        // Needed when this is the first comment and the no-data text was showing.
        txtNodataMsg.setVisibility(View.GONE);
        rcyVw_chats.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses a row layout per comment by author: the user's own comments use item_chat_you,
     * everyone else's use item_chat_other, which adds a name line.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int listItemLayout;
        private List<CommentModel> itemList;
        private Context mContext;

        public ItemArrayAdapter(Context mContext, List<CommentModel> itemList) {
            this.itemList = itemList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list.
            return (null != itemList ? itemList.size() : 0);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder holder;
            if (viewType == 1) {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_you, parent, false);

                holder = new YouViewHolder(view);
            } else {

                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_chat_other, parent, false);
                holder = new OtherViewHolder(view);
            }
            return holder;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int poss) {

            int p = poss;
            final CommentModel itemModel = itemList.get(p);
            // Branching on the holder's view type matches the class chosen in onCreateViewHolder,
            // so the casts hold.
            if (holder.getItemViewType() == 1) {

                final YouViewHolder youViewHolder = (YouViewHolder) holder;
                youViewHolder.txtComment.setText(itemModel.getComment());
                youViewHolder.txtTime.setText(TimeAgo.getTimeAgo(itemModel.getAdded_on()));
                Glide.with(mContext)
                        .load(itemModel.getUser_image())
                        .placeholder(R.drawable.noprofilepic)
                        .centerCrop()
                        .into(youViewHolder.ivProfilePic);
            } else {
                final OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
                otherViewHolder.txtUserName.setText(itemModel.getAdded_by());
                otherViewHolder.txtComment.setText(itemModel.getComment());
                otherViewHolder.txtTime.setText(TimeAgo.getTimeAgo(itemModel.getAdded_on()));
                Glide.with(mContext)
                        .load(itemModel.getUser_image())
                        .placeholder(R.drawable.noprofilepic)
                        .centerCrop()
                        .into(otherViewHolder.ivProfilePic);
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Emails are compared ignoring letter case, so an address differing only in capitals
            // still counts as the user's own.
            if (itemList.get(position).getUser_email().equalsIgnoreCase(sharedPrefrence.getUserEmail())) {
                // 1 marks messages written by the logged-in user
                return 1;

            } else {
                return 0;
            }
        }


        /**
         * Holds the views of another author's row; a row click only logs its position.
         */
        class OtherViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtComment;
            public TextView txtTime;
            ImageView ivProfilePic;
            public TextView txtUserName;


            public OtherViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtComment = (TextView) itemView.findViewById(R.id.txtComment);
                ivProfilePic = (ImageView) itemView.findViewById(R.id.ivProfilePic);
                txtUserName = (TextView) itemView.findViewById(R.id.txtUserName);


            }

            @Override
            public void onClick(View v) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }

        /**
         * Same as OtherViewHolder minus the name line, since the own-message layout shows no
         * author.
         */
        class YouViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtComment;
            public TextView txtTime;
            ImageView ivProfilePic;


            public YouViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                txtTime = (TextView) itemView.findViewById(R.id.txtTime);
                txtComment = (TextView) itemView.findViewById(R.id.txtComment);
                ivProfilePic = (ImageView) itemView.findViewById(R.id.ivProfilePic);


            }

            @Override
            public void onClick(View v) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }


    }
}
