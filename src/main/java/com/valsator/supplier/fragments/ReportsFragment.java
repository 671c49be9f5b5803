/*
 * Shows a searchable list of reports fetched from a REST endpoint, and starts a download when a
 * report row is tapped. onCreateView binds the views, hands the shared itemList to the adapter,
 * then asks for storage permissions; the first load runs from the permission result on API 23 and
 * up, or directly below that. Each search keystroke calls getReportsList again, which cancels the
 * previous call kept in response before sending a new one. Replies rewrite itemList in place,
 * notify the adapter that reads the same list object, and switch between the list and the
 * empty-state layout.
 */
package com.valsator.supplier.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Report;
import com.valsator.supplier.models.ReportResult;
import com.valsator.supplier.models.ReportsResult;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportsFragment extends Fragment {

  /**
   * Request code that onRequestPermissionsResult matches to tell this fragment's storage request
   * apart from any other.
   */
  private static final int REQUEST_WRITE_PERMISSION = 786;

  @InjectView(R.id.rel_noProducts)
  RelativeLayout rel_noProducts;

  @InjectView(R.id.rcyVw_manageReports)
  RecyclerView rcyVw_manageReports;
  @InjectView(R.id.lyt_searchInquiry)
  RelativeLayout lyt_searchInquiry;
  @InjectView(R.id.edtSearchProduct)
  EditText edtSearchProduct;

  @InjectView(R.id.dropdown)
  ImageView dropdown;

  ESVSharedPrefrence sharedPrefrence;
  /**
   * Last call sent, kept only so the next getReportsList can cancel it before posting a new query.
   */
  private Call<List<Report>> response;
  ItemArrayAdapter itemArrayAdapter;
  /**
   * Same list object the adapter reads; it is cleared and refilled in place, never replaced, so
   * notifyDataSetChanged alone refreshes the rows.
   */
  ArrayList<ReportsResult> itemList;

  @Override

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_reports, container, false);
    // Fills the @InjectView fields through the generated injector; they are null before this line.
    ButterKnife.inject(this, rootView);

    sharedPrefrence = new ESVSharedPrefrence(getActivity());
    itemList = new ArrayList<ReportsResult>();
    itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);

    rcyVw_manageReports.setLayoutManager(new LinearLayoutManager(getActivity()));
    rcyVw_manageReports.setItemAnimator(new DefaultItemAnimator());
    rcyVw_manageReports.setNestedScrollingEnabled(false);
    rcyVw_manageReports.setAdapter(itemArrayAdapter);
    itemArrayAdapter.notifyDataSetChanged();

    // The initial load may run synchronously on older devices, so the list state must exist first.
    requestPermission();

    edtSearchProduct.addTextChangedListener(new TextWatcher() {

      public void afterTextChanged(Editable s) {

      }

      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
        // Fires on every change, so typing five letters sends five queries, each cancelling the
        // one before; clearing the field sends an empty string, not null, so the input key is
        // still posted.
        getReportsList(s.toString());


      }
    });

    return rootView;
  }


  public void initViews() {

    lyt_searchInquiry.setOnClickListener((View.OnClickListener) this);

    dropdown.setOnClickListener((View.OnClickListener) this);

  }


  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Only the first result decides, which is READ_EXTERNAL_STORAGE as listed in the request; if
    // it is denied, or grantResults is empty, nothing is loaded and the list stays empty.
    if ((requestCode == REQUEST_WRITE_PERMISSION) && grantResults.length > 0
        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
      getReportsList(null);
    }
  }

  private void requestPermission() {

    // From API 23 these permissions are granted at run time, so the load waits for the callback;
    // below that the list loads at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
      String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

      requestPermissions(
          new String[]{
              READ_EXTERNAL_STORAGE,
              WRITE_EXTERNAL_STORAGE
          },
          REQUEST_WRITE_PERMISSION);
    } else {
      getReportsList(null);
    }


  }


  /**
   * Posts the company domain, user payload and optional search text to the reports endpoint and
   * applies the reply to itemList in the callback. A null searchtext leaves out the input key,
   * which asks for the unfiltered list.
   */
  private void getReportsList(String searchtext) {

    // Only errors raised while building or sending the call are caught here; the callbacks run
    // later, outside this try.
    try {

      if (Utility.isInternetAvailable(getActivity())) {

        RestClient restClient = ApiClient.getClient("", getActivity()).create(RestClient.class);


        // Retrofit reports a cancelled call to its own onFailure, which clears itemList, so the
        // rows may blank briefly before the new reply arrives.
        if (response != null) {
          response.cancel();
          Utility.d("Fabric", "Previous api cancel");

        }


        // A fresh map on each call keeps an input key from an earlier search out of an unfiltered
        // request, since this static field is shared.
        ESVArrayConstant.mPostArrayList = new HashMap<>();
        ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
        ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
        if (searchtext != null) {
          ESVArrayConstant.mPostArrayList.put("input", searchtext);

        }
        response = restClient.getESVReports(ESVArrayConstant.mPostArrayList);
        response.enqueue(new Callback<List<Report>>() {
          @Override
          public void onResponse(Call<List<Report>> call, Response<List<Report>> response) {

            Utility.d("Fabric", "Response Products " + response);

            // A 500 reply is dropped without touching the list or the views; any other HTTP code
            // goes on to the body checks.
            if (response.code() != 500) {

              if ((response.body()) != null && !response.body().isEmpty()) {

                // Only the first Report in the body is read. An empty body list changes nothing,
                // like a null body.
                int responseCode = response.body().get(0).getResponseCode();

                String responseMessage = response.body().get(0).getMessage().toString();

                Utility.d("Fabric", "Response  code " + responseCode);
                Utility.d("Fabric", "Response  message " + responseMessage);

                // 1 means success; 0 with the authentication message logs the user out; any other
                // code empties the list but leaves the two layouts' visibility as it was.
                if (responseCode == 1) {

                  if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                    itemList.clear();

                    // The first result is cast to ReportResult and its report_list copied in;
                    // three reports there give three rows and hide the empty-state layout.
                    itemList.addAll(((ReportResult) response.body().get(0).getResult().get(0)).getReport_list());

                    itemArrayAdapter.notifyDataSetChanged();
                    if (itemList.size() == 0) {
                      rel_noProducts.setVisibility(View.VISIBLE);
                      rcyVw_manageReports.setVisibility(View.GONE);

                    } else {
                      rel_noProducts.setVisibility(View.GONE);
                      rcyVw_manageReports.setVisibility(View.VISIBLE);

                    }


                  } else {
                    // A success with no result entries shows the empty state without clearing
                    // itemList, so earlier rows stay in the adapter behind the hidden list.
                    rel_noProducts.setVisibility(View.VISIBLE);
                    rcyVw_manageReports.setVisibility(View.GONE);
                  }

                } else if (responseCode == 0 && responseMessage.equalsIgnoreCase("failed authentication")) {
                  Utility.logOut(getActivity(), sharedPrefrence);

                } else {
                  itemList.clear();
                  itemArrayAdapter.notifyDataSetChanged();
                }

              }
            }

          }


          @Override
          public void onFailure(Call<List<Report>> call, Throwable t) {

            Utility.d("Fabric", "Response  in error" + t.getMessage());

            // Network errors and cancellations alike empty the list, without changing which layout
            // is visible.
            itemList.clear();
            itemArrayAdapter.notifyDataSetChanged();
          }
        });


      } else {
        // Offline, no request is sent, the current rows are kept and a short toast is shown.
        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
      }

    } catch (Exception e) {
      e.printStackTrace();
    }


  }


  /**
   * Renders one row per ReportsResult from the list passed in, which here is the fragment's
   * itemList.
   */
  public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

    private ArrayList<ReportsResult> itemList;
    private Context mContext;
    private int listItemLayout;

    public ItemArrayAdapter(Context context, ArrayList<ReportsResult> itemList) {
      this.itemList = itemList;
      this.mContext = context;
    }

    @Override
    public int getItemCount() {
      // A null list counts as zero rows rather than failing.
      return (null != itemList ? itemList.size() : 0);
    }

    @Override
    public ItemArrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reports, parent, false);
      ViewHolder viewHolder = new ViewHolder(view);
      return viewHolder;
    }


    @Override
    public void onBindViewHolder(ItemArrayAdapter.ViewHolder holder, final int listPosition) {

      ReportsResult reportList = itemList.get(listPosition);

      holder.title.setText(reportList.getProduct_type());

      // Html.fromHtml colours only the label; the model value is appended as given, so any markup
      // in it is parsed too.
      holder.txt_item.setText(Html.fromHtml("<font color=#1A2F5A>PO #: </font>" + reportList.getPo()));
      holder.txt_product.setText(Html.fromHtml("<font color=#1A2F5A>Lot : </font>" + reportList.getLot()));
      holder.txt_product_date.setText(Html.fromHtml("<font color=#1A2F5A>Date: </font>" + reportList.getDate()));


      // Rows alternate by position: 0 gets #F8F8F8, 1 gets #FFFFFF, 2 gets #F8F8F8 again.
      if (listPosition % 2 == 1) {
        holder.lytReports.setBackgroundColor(Color.parseColor("#FFFFFF"));

      } else {
        holder.lytReports.setBackgroundColor(Color.parseColor("#F8F8F8"));
      }

      holder.lytReports.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Reads the path at the position captured when the row was bound and hands it, with the
          // adapter's context, to AwsS3Utils.downloadFile.
          AwsS3Utils.downloadFile(mContext, itemList.get(listPosition).getPath());
        }
      });

    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
      public TextView title, txt_item, txt_product, txt_product_date;
      LinearLayout lytReports;

      public ViewHolder(View itemView) {
        super(itemView);
        // Clicks on the row view itself only log its position; the download comes from the
        // listener set on lytReports in onBindViewHolder.
        itemView.setOnClickListener(this);
        title = (TextView) itemView.findViewById(R.id.txt_title);
        lytReports = (LinearLayout) itemView.findViewById(R.id.lytReports);
        txt_item = (TextView) itemView.findViewById(R.id.txt_item);
        txt_product = (TextView) itemView.findViewById(R.id.txt_product);
        txt_product_date = (TextView) itemView.findViewById(R.id.txt_product_date);

      }

      @Override
      public void onClick(View v) {
        Log.d("onclick", "onClick " + getLayoutPosition());
      }
    }
  }


}
