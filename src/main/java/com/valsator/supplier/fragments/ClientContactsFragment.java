/*
 * Shows a company's users as a contact list. When its view is first created it binds its widgets,
 * attaches an adapter over a list it shares with the fragment, and posts a request with the
 * selected domain and stored user values. The response callback refills that shared list and calls
 * notifyDataSetChanged, or empties it on failure, when offline or on an error code, and a
 * failed-authentication reply logs the user out. Each row offers a phone call, a prefilled email
 * and a prefilled new-contact screen for that user.
 */
package com.valsator.supplier.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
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
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.ClientContact;
import com.valsator.supplier.models.ClientContactResult;
import com.valsator.supplier.models.UserInfo;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientContactsFragment extends Fragment {
    @InjectView(R.id.rcyVw_clientContacts)
    RecyclerView rcyVw_clientContacts;
    @InjectView(R.id.txt_noContacts)
    TextView txt_noContacts;
    /**
     * Built once over itemList; both hold the same list object, so the callbacks change the rows
     * by editing itemList and then notifying this adapter.
     */
    ItemArrayAdapter itemArrayAdapter;
    ArrayList<UserInfo> itemList;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * Root view kept across onCreateView calls, so a recreated view hierarchy reuses it and the
     * list is not fetched again.
     */
    private View view;
    /**
     * Latest contacts request, kept so a new fetch can cancel one that is still pending.
     */
    private Call<List<ClientContact>> response;
    private static String TAG = "ContactsFragment";

    public ClientContactsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Setup and the fetch run only the first time; later calls return the cached view with its
        // current rows. Injection must come before the RecyclerView calls below, since they use
        // the injected fields.
        if (view == null) {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_client_contacts, container, false);
            ButterKnife.inject(this, view);
            sharedPrefrence = new ESVSharedPrefrence(getActivity());
            itemList = new ArrayList<UserInfo>();
            itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
            rcyVw_clientContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_clientContacts.setItemAnimator(new DefaultItemAnimator());
            rcyVw_clientContacts.setAdapter(itemArrayAdapter);
            getAllContacts();

        }
        return view;
    }

    /**
     * Fetches company users asynchronously, so the list changes only in the callback, after this
     * method has returned. Any exception thrown while building or sending the request is printed
     * and leaves the list as it was.
     */
    private void getAllContacts() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {

                RestClient apiService = ApiClient.getClient("",getActivity()).create(RestClient.class);

                // A pending earlier call is cancelled so that only this newest request's response
                // fills the list.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // The request body goes into a new map stored in the shared static
                // ESVArrayConstant.mPostArrayList, replacing whatever map another caller left
                // there.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getSelectedDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("user_status", sharedPrefrence.getStringValue(" USER_STATUS", ""));
                response = apiService.getCompanyUsers(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<ClientContact>>() {
                    @Override
                    public void onResponse(Call<List<ClientContact>> call, Response<List<ClientContact>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        // A 500 status leaves the list and both views unchanged.
                        if (response.code() == 500) {

                        } else {
                            // A null body, as Retrofit gives for other unsuccessful statuses,
                            // changes nothing. Only the first element of the returned list is
                            // read, so a non-null body is expected to hold at least one element.
                            if (response.body() != null) {
                                int responseCode = response.body().get(0).getResponseCode();
                                String responseMessage = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + responseCode);
                                Utility.d(TAG, "Response  message " + responseMessage);
                                // Code 1 is success. The list is shown only when the first result
                                // exists and holds a non-empty user list; otherwise the
                                // empty-state text takes its place.
                                if (responseCode == 1) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0
                                            && response.body().get(0).getResult().get(0).getUser_list().size() > 0) {
                                        txt_noContacts.setVisibility(View.GONE);
                                        rcyVw_clientContacts.setVisibility(View.VISIBLE);
                                        itemList.clear();
                                        // Users with status "1" are kept and others are dropped;
                                        // once a user with no status is met, the whole user list
                                        // is appended and the loop ends. Example: statuses
                                        // "1","0","1" keep the first and third users; statuses
                                        // null,"0" keep both.
                                        for (int i = 0; i < response.body().get(0).getResult().get(0).getUser_list().size(); i++) {
                                            String status = response.body().get(0).getResult().get(0).getUser_list().get(i).getStatus();
                                            if (status == null) {
                                                itemList.addAll(response.body().get(0).getResult().get(0).getUser_list());
                                                break;
                                            } else {
                                                if (status != null && status.equalsIgnoreCase("1")) {
                                                    itemList.add(response.body().get(0).getResult().get(0).getUser_list().get(i));
                                                }
                                            }

                                        }

                                        itemArrayAdapter.notifyDataSetChanged();

                                    } else {
                                        txt_noContacts.setVisibility(View.VISIBLE);
                                        rcyVw_clientContacts.setVisibility(View.GONE);
                                    }


                                } else if (responseCode == 0) {
                                    // With code 0, the message "failed authentication" logs out
                                    // through Utility.logOut; any other message only empties the
                                    // list and leaves the visibility of both views as it was.
                                    if (responseMessage.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(getActivity(), sharedPrefrence);
                                    } else {
                                        itemList.clear();
                                        itemArrayAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // Any response code other than 0 or 1 empties the list.
                                    itemList.clear();
                                    itemArrayAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ClientContact>> call, Throwable t) {
                        // A transport failure empties the list without showing the empty-state
                        // text.
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                // With no connection no request is sent; a toast gives the reason and the list is
                // emptied.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the call permission is held. On API 23 and above without it, the
     * permission is requested with code 1 and false is returned, so the tap that led here places
     * no call; below 23 the install-time grant is assumed.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the code isPermissionGranted uses, is handled; it reports the
        // outcome with a toast and places no call itself.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity().getApplicationContext(), "Permission granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Reads rows by position from the list object the fragment fills, and never changes that list
     * itself.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        private ArrayList<UserInfo> itemList;
        private Context mContext;
        private int listItemLayout;

        public ItemArrayAdapter(Context mContext, ArrayList<UserInfo> itemList) {
            this.itemList = itemList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != itemList ? itemList.size() : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_clients_contact, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Final so the click listeners below capture this row's user; they are set again on
            // every bind, so a recycled holder acts on its current user.
            final UserInfo user = itemList.get(position);

            holder.txt_contactName.setText(user.getUser_name());
            // getUser_contact and getUser_image must be non-null, since equalsIgnoreCase is called
            // on them directly; an empty contact shows a fixed placeholder number.
            if (user.getUser_contact().equalsIgnoreCase("")) {
                holder.txt_phoneNumber.setText("Call: (000)-00-000");
            } else {
                holder.txt_phoneNumber.setText("Call: " + user.getUser_contact());
            }
            holder.txt_email.setText("Email: " + user.getUser_email());
            holder.txt_contactQualification.setText(user.getUser_title());

            // Glide loads a non-empty image URL. Otherwise any earlier request is cleared and a
            // recycled holder shows the layout's placeholder again.
            if (!user.getUser_image().equalsIgnoreCase("")) {
                Glide.with(mContext).load(user.getUser_image()).into(holder.img_user);
            } else {
                Glide.clear(holder.img_user);
                holder.img_user.setImageResource(R.drawable.nocompanylogo);
            }

            // Rows alternate by position: even rows, such as 0 and 2, get a white row with grey
            // number and email backgrounds, and odd rows the reverse. Both branches set every
            // colour, so a recycled holder never keeps the shades of its previous row.
            if (position % 2 == 0) {
                holder.lyt_clientContact.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // The background drawable is mutated first, so changing it leaves other views
                // built from the same drawable untouched.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.lyt_number.getBackground().mutate();
                gradientDrawable.setColor(Color.parseColor("#E8E8E8"));
                GradientDrawable gradientDrawable1 = (GradientDrawable) holder.lyt_email.getBackground().mutate();
                gradientDrawable1.setColor(Color.parseColor("#E8E8E8"));
            } else {
                holder.lyt_clientContact.setBackgroundColor(Color.parseColor("#E8E8E8"));
                GradientDrawable gradientDrawable = (GradientDrawable) holder.lyt_number.getBackground().mutate();
                gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
                GradientDrawable gradientDrawable1 = (GradientDrawable) holder.lyt_email.getBackground().mutate();
                gradientDrawable1.setColor(Color.parseColor("#FFFFFF"));
            }

            holder.lyt_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The call is placed at once through ACTION_CALL to the stored contact number;
                    // without the permission the tap only triggers the permission request.
                    if (isPermissionGranted()) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + user.getUser_contact()));
                        startActivity(callIntent);
                    }
                }
            });

            holder.lyt_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a mailto URI with the user's address and a Uri.encode'd subject and
                    // body, so for example the space becomes %20. ACTION_SENDTO reaches only apps
                    // that handle mailto; if none exists, the exception is caught and the tap has
                    // no effect.
                    String uriText =
                            "mailto:" + user.getUser_email() +
                                    "?subject=" + Uri.encode("ESV Subject") +
                                    "&body=" + Uri.encode("ESV Content");
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.setData(Uri.parse(uriText));
                    try {
                        startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
            holder.lyt_saveContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the system insert-contact screen prefilled with the user's name and
                    // phone, under request code 110.
                    Intent contactIntent = new Intent(
                            ContactsContract.Intents.Insert.ACTION);
                    contactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                    contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, user.getUser_name())
                            .putExtra(ContactsContract.Intents.Insert.PHONE, user.getUser_contact());
                    startActivityForResult(contactIntent, 110);
                }
            });
        }

        /**
         * Holds one row's views, looked up once when the row is inflated so that binding does not
         * search for them again. Tapping the row itself only logs its position; the three actions
         * have their own listeners, set in onBindViewHolder.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView txt_contactName, txt_contactQualification, txt_phoneNumber, txt_email;

            ImageView img_user;
            RelativeLayout lyt_saveContact, lyt_email, lyt_number;
            LinearLayout lyt_clientContact;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                txt_contactName = (TextView) itemView.findViewById(R.id.txt_contactName);
                img_user = (ImageView) itemView.findViewById(R.id.img_user);
                txt_contactQualification = (TextView) itemView.findViewById(R.id.txt_contactQualification);
                txt_phoneNumber = (TextView) itemView.findViewById(R.id.txt_phoneNumber);
                txt_email = (TextView) itemView.findViewById(R.id.txt_email);

                lyt_saveContact = (RelativeLayout) itemView.findViewById(R.id.lyt_saveContact);
                lyt_email = (RelativeLayout) itemView.findViewById(R.id.lyt_email);
                lyt_number = (RelativeLayout) itemView.findViewById(R.id.lyt_number);

                lyt_clientContact = (LinearLayout) itemView.findViewById(R.id.lyt_clientContact);

            }


            @Override
            public void onClick(View view) {
                Log.d("onclick", "onClick " + getLayoutPosition());

            }
        }
    }
}
