/*
 * Receives files shared from other apps, lets the user pick an inquiry and a file category, and
 * uploads each shared file to S3 under a key built from those choices. onCreate reads the intent's
 * streams into multipleFiles, previews the first one if it is an image, and loads the inquiry list
 * from the REST API, reloading it on every keystroke in the search box. onClick swaps between
 * three panels: the main view, the inquiry list and the category list. Picking a row or a category
 * stores product_id, inquiryNumber or category on the shared awsS3Utils object and returns to the
 * main view. Post then copies each Uri into a private file and starts one upload per file.
 */
package com.valsator.supplier.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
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

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Inquiry;
import com.valsator.supplier.models.InquiryInfo;
import com.valsator.supplier.models.InquiryResult;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A single onClick handles every tappable view registered in onCreate, and the switch on the view
 * id picks the action.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.rcyVw_inquiries)
    RecyclerView rcyVw_inquiries;
    @InjectView(R.id.llShareInquiry)
    LinearLayout llShareInquiry;
    @InjectView(R.id.llShareView)
    LinearLayout llShareView;
    @InjectView(R.id.llShareCategory)
    LinearLayout llShareCategory;
    @InjectView(R.id.txtInquiries)
    TextView txtInquiries;
    @InjectView(R.id.txtSlctdInq)
    TextView txtSlctdInq;
    @InjectView(R.id.txtCategory)
    TextView txtCategory;
    @InjectView(R.id.txtSlctdCateg)
    TextView txtSlctdCateg;
    @InjectView(R.id.tvBack)
    TextView tvBack;
    @InjectView(R.id.cancel)
    TextView cancel;
    @InjectView(R.id.tvInquiryBack)
    TextView tvInquiryBack;
    @InjectView(R.id.txtCOAFiles)
    TextView txtCOAFiles;
    @InjectView(R.id.txtSpecsFiles)
    TextView txtSpecsFiles;
    @InjectView(R.id.txtOtherFiles)
    TextView txtOtherFiles;
    @InjectView(R.id.llCateOpt)
    LinearLayout llCateOpt;
    @InjectView(R.id.llInquiryOpt)
    LinearLayout llInquiryOpt;
    @InjectView(R.id.ivSharedImage)
    ImageView ivSharedImage;
    @InjectView(R.id.edtSearch)
    EditText edtSearch;
    @InjectView(R.id.post)
    TextView post;

    ESVSharedPrefrence sharedPrefrence;
    /**
     * The adapter holds this same list object, so clearing or refilling it and then calling
     * notifyDataSetChanged is what updates the rows on screen.
     */
    ArrayList<InquiryInfo> itemList;
    ItemArrayAdapter itemArrayAdapter;
    private String TAG = "ShareActivity";
    TransferUtility transferUtility;
    /**
     * Holds the three selections that form the upload key: category, product_id and inquiryNumber.
     * Post proceeds only once all three are non-null.
     */
    private AwsS3Utils awsS3Utils;
    /**
     * Replaced on each loop pass in postFiles, so it refers to the most recent copy made.
     */
    private File file;
    /**
     * Keeps the last inquiry-list call so that a newer search can cancel it before sending its
     * own.
     */
    private Call<List<Inquiry>> response;
    Intent receivedIntent;
    /**
     * Uris taken from the share intent. For a single share the list holds one entry, which is null
     * when the intent carries no stream.
     */
    private ArrayList<Uri> multipleFiles;
    TransferObserver transferObserver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView. Android rejects window features
        // requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_app);
        // A full-size window with a transparent background and blur makes the screen appear as an
        // overlay above the sharing app.
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must follow setContentView, because injection looks up views in the layout that was just
        // set.
        ButterKnife.inject(this);

        sharedPrefrence = new ESVSharedPrefrence(this);
        awsS3Utils = new AwsS3Utils();
        transferUtility = awsS3Utils.getTransferUtility(this);
        itemList = new ArrayList<>();
        itemArrayAdapter = new ItemArrayAdapter(this, itemList);
        rcyVw_inquiries.setLayoutManager(new LinearLayoutManager(this));
        rcyVw_inquiries.setItemAnimator(new DefaultItemAnimator());
        rcyVw_inquiries.setAdapter(itemArrayAdapter);
        // The first fetch runs with an empty search box, so only company_domain is sent.
        getAllInquiries(this);
        llInquiryOpt.setOnClickListener(this);
        llCateOpt.setOnClickListener(this);
        tvInquiryBack.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvInquiryBack.setOnClickListener(this);
        txtCOAFiles.setOnClickListener(this);
        txtOtherFiles.setOnClickListener(this);
        txtSpecsFiles.setOnClickListener(this);
        cancel.setOnClickListener(this);
        post.setOnClickListener(this);


        receivedIntent = getIntent();
        // Figure out what to do based on the intent type
        if (Intent.ACTION_SEND_MULTIPLE.equals(receivedIntent.getAction())) {
            // Handle intents with list of files
            multipleFiles =
                    receivedIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        } else {
            // Covers ACTION_SEND and any other action by wrapping the single EXTRA_STREAM value in
            // a list, so postFiles always iterates over a list.
            multipleFiles = new ArrayList<>();
            multipleFiles.add((Uri) receivedIntent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // The preview uses only the first Uri, and only when the MIME type starts with "image/".
        // If loading it throws, the error is caught so the share screen still opens.
        if ((receivedIntent.getType() != null && receivedIntent.getType().startsWith("image/"))) {
            if (multipleFiles != null && !multipleFiles.isEmpty()) {
                try {
                    ivSharedImage.setVisibility(View.VISIBLE);
                    ivSharedImage.setImageURI(multipleFiles.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each character typed starts a new request. getAllInquiries cancels the one still
                // in flight.
                getAllInquiries(ShareActivity.this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies a shared Uri's content into a new private file and returns it. Uris that point into
     * this app's own data or provider are refused with an IOException. The file sits in the app's
     * private "SampleImagesDir" directory under a random UUID name with no extension, so repeated
     * shares never overwrite each other. That name also becomes the last segment of the S3 key.
     */
    public File copyContentUriToFile(Context context, Uri contentUri) throws IOException {
        if (isAppPrivateUri(context, contentUri)) {
            throw new IOException("Unsupported uri: " + contentUri);
        }
        InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
        File result = new File(context.getDir("SampleImagesDir", Context.MODE_PRIVATE), UUID.randomUUID().toString());
        result.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(result);
        int read;
        byte[] bytes = new byte[2046];
        // read returns -1 at end of stream. Only the first read bytes are written, because the
        // final chunk usually fills less than the 2046-byte buffer.
        while ((read = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, read);
        }
        outputStream.flush();
        outputStream.close();
        return result;
    }

    /**
     * Decides whether a Uri resolves to this app's own storage. For file Uris both paths are
     * canonicalised first, so "..", or links into the data directory, are judged by where they
     * really lead. A null path counts as private and is refused. For content Uris the authority is
     * resolved, and the Uri counts as private when that provider belongs to this package. Every
     * other scheme returns false.
     */
    private static boolean isAppPrivateUri(Context context, Uri uri) throws IOException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            String path = uri.getPath();
            if (path == null) {
                return true;
            }
            String dataDir = new File(context.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Appending the separator keeps a sibling such as "/data/data/com.appx" from matching
            // a dataDir of "/data/data/com.app". Only the directory itself or something beneath it
            // matches.
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        }
        if ("content".equalsIgnoreCase(uri.getScheme()) && uri.getAuthority() != null) {
            ProviderInfo info = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
            return info != null && context.getPackageName().equals(info.packageName);
        }
        return false;
    }

    @SuppressLint("NewApi")
    private String getPath(Uri uri) throws URISyntaxException {
        // DocumentsContract exists from API 19 (KitKat). The runtime check guards its use, which
        // is why the NewApi lint warning is suppressed.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to deal with different Uris.
        if (needToCheckUri && DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // An id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage root plus "/DCIM/a.jpg". The volume part before the
                // colon is not used.
                final String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // A downloads document id is a numeric row id, appended to the public downloads
                // Uri. Long.valueOf throws on a non-numeric id, and that exception propagates to
                // the caller.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // A media id such as "image:42" selects the Images table and the row _id=42. For
                // any other type the document Uri is kept but the selection is still applied.
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                // The first row's DATA column gives the path. A failed query, a missing column or
                // a null cursor is swallowed, and the method falls through to return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * These three checks match a document Uri's authority against the external storage, downloads
     * and media document providers.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }


    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Fetches the inquiries for the stored company domain and, when the search box has text,
     * filters them by name. The request body lives in the static map
     * ESVArrayConstant.mPostArrayList, which is replaced on every call. Any exception thrown while
     * building the request is caught and printed.
     */
    private void getAllInquiries(final Context context) {
        try {
            if (Utility.isInternetAvailable(context)) {

                RestClient restClient = ApiClient.getClient("", context).create(RestClient.class);
                // Retrofit reports a cancelled call through onFailure, so the older request clears
                // the list before the newer response refills it.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                // inquiry_name is added only when the box is non-empty, and it is sent trimmed. A
                // box holding only spaces passes this check and sends an empty name.
                if (edtSearch.getText().toString() != null && !edtSearch.getText().toString().equalsIgnoreCase("")) {
                    ESVArrayConstant.mPostArrayList.put("inquiry_name", edtSearch.getText().toString().trim());
                }

                response = restClient.getInquiryShareList(ESVArrayConstant.mPostArrayList);

                response.enqueue(new Callback<List<Inquiry>>() {
                    @Override
                    public void onResponse(Call<List<Inquiry>> call, Response<List<Inquiry>> response) {
                        // A 500 status leaves the list and its visibility unchanged. Other
                        // non-success statuses usually carry no body and are likewise ignored.
                        if (response.code() == 500) {
                        } else if (response.body() != null) {
                            // Status and message come from the first element of the returned list.
                            int ResponseCode = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + ResponseCode);
                            Utility.d(TAG, "Response  message " + message);
                            if (ResponseCode == 1) {
                                // Rows are replaced only when the first result, read as an
                                // InquiryResult, holds at least one inquiry.
                                if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0 && !((InquiryResult) response.body().get(0).getResult().get(0)).getInquiries().isEmpty()) {
                                    rcyVw_inquiries.setVisibility(View.VISIBLE);
                                    itemList.clear();
                                    itemList.addAll(((InquiryResult) response.body().get(0).getResult().get(0)).getInquiries());
                                    itemArrayAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty success hides the list but leaves the old items in
                                    // itemList.
                                    rcyVw_inquiries.setVisibility(View.GONE);
                                }
                            } else if (ResponseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(context, sharedPrefrence);
                            } else {
                                itemList.clear();
                                itemArrayAdapter.notifyDataSetChanged();
                                rcyVw_inquiries.setVisibility(View.GONE);

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Inquiry>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error");
                        itemList.clear();
                        itemArrayAdapter.notifyDataSetChanged();
                        rcyVw_inquiries.setVisibility(View.GONE);
                    }
                });
            } else {
                // no internet: notify and clear the list
                Toast.makeText(context, context.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                // Unlike the failure paths, this branch clears the rows without changing the
                // list's visibility.
                itemList.clear();
                itemArrayAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post:
                // Posting requires an inquiry (product_id and inquiryNumber) and a category.
                // Without them only a toast is shown.
                if (awsS3Utils.category != null && awsS3Utils.product_id != null && awsS3Utils.inquiryNumber != null) {
                    postFiles(multipleFiles);
                } else
                    Toast.makeText(ShareActivity.this, "Please select inquiry and category.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.llCateOpt:
                // Exactly one of the three panels is visible at a time. Each panel case sets all
                // three explicitly.
                llShareCategory.setVisibility(View.VISIBLE);
                llShareInquiry.setVisibility(View.GONE);
                llShareView.setVisibility(View.GONE);
                break;
            case R.id.llInquiryOpt:
                llShareCategory.setVisibility(View.GONE);
                llShareInquiry.setVisibility(View.VISIBLE);
                llShareView.setVisibility(View.GONE);
                break;
            case R.id.txtCOAFiles:
                // The category is the label text of the tapped view. Editing that string in the
                // layout changes the S3 folder name.
                awsS3Utils.category = txtCOAFiles.getText().toString();
                txtSlctdCateg.setText(awsS3Utils.category);
                // Simulating a tap on tvBack reuses its case below to return to the main panel.
                tvBack.performClick();
                break;
            case R.id.txtSpecsFiles:
                awsS3Utils.category = txtSpecsFiles.getText().toString();
                txtSlctdCateg.setText(awsS3Utils.category);
                tvBack.performClick();
                break;
            case R.id.txtOtherFiles:
                awsS3Utils.category = txtOtherFiles.getText().toString();
                txtSlctdCateg.setText(awsS3Utils.category);
                tvBack.performClick();
                break;
            // Both back controls fall through to the same case, which shows the main panel again.
            case R.id.tvInquiryBack:
            case R.id.tvBack:
                llShareCategory.setVisibility(View.GONE);
                llShareInquiry.setVisibility(View.GONE);
                llShareView.setVisibility(View.VISIBLE);
                break;
            case R.id.cancel:
                // Closes the share screen without uploading anything.
                finish();
                break;
        }
    }

    /**
     * For each non-null Uri, copies its content to a private file and queues an upload through
     * TransferUtility. The upload key follows the pattern
     * domain/product_id/inquiry-number/category/file. For example, domain "example.com", product
     * 17, inquiry 305 and category "COA Files" give "example.com/17/inquiry-305/COA Files/<uuid>".
     * Uploads run asynchronously, so the loop returns at once, and a failure on one Uri is caught
     * so the rest still go out.
     */
    private void postFiles(final ArrayList<Uri> multipleUris) {
        if (multipleUris != null && !multipleUris.isEmpty()) {
            for (int i = 0; i < multipleUris.size(); i++) {
                try {
                    if (multipleUris.get(i) != null) {
                        file = copyContentUriToFile(ShareActivity.this, multipleUris.get(i));
                        transferObserver = transferUtility.upload(
                                "example-bucket",
                                sharedPrefrence.getCompanyDomain() + "/" + awsS3Utils.product_id + "/inquiry-" + awsS3Utils.inquiryNumber + "/" + awsS3Utils.category + "/" + file.getName(), file);
                        transferObserver.setTransferListener(new TransferListener() {
                            @Override
                            public void onStateChanged(int id, TransferState state) {
                                // Only COMPLETED produces feedback. Progress callbacks are
                                // ignored, and errors are only printed.
                                if (TransferState.COMPLETED == state) {
                                    // Handle a completed upload
                                    Toast.makeText(ShareActivity.this, "Upload done" + file.getName(), Toast.LENGTH_SHORT).show();

                                }
                            }

                            @Override
                            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                            }

                            @Override
                            public void onError(int id, Exception ex) {
                                // Handle errors
                                ex.printStackTrace();
                            }

                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Non-static inner adapter, so row taps can write straight into the activity's awsS3Utils and
     * txtSlctdInq. It shares the activity's itemList by reference.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {
        private int listItemLayout;
        private ArrayList<InquiryInfo> itemList;
        private Context mContext;

        public ItemArrayAdapter(Context context, ArrayList<InquiryInfo> itemList) {
            this.itemList = itemList;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return (null == itemList ? 0 : itemList.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false lets the row use the RecyclerView's
            // layout params; the RecyclerView attaches the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_share_inquiry, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listener below can capture the row's inquiry.
            final InquiryInfo pi = itemList.get(position);
            holder.txtDate.setText("Created on: " + pi.getSubmitted());
            holder.txtStatus.setText(pi.getInquiry_label());
            holder.txtCompanyName.setText(pi.getCompany_name_seller());
            // The placeholder drawable shows until Glide finishes loading the product image.
            Glide.with(mContext)
                    .load(pi.getProduct_image())
                    .placeholder(R.drawable.placeholder)
                    .into(holder.img_product);
            // Tapping the row's lyt_product records the product id and inquiry number for the
            // upload key. It then shows the buyer company name, while the row itself displays the
            // seller name, and returns to the main panel.
            holder.lyt_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    awsS3Utils.product_id = pi.getProduct_id();
                    awsS3Utils.inquiryNumber = pi.getInquiry_number();
                    txtSlctdInq.setText(pi.getCompany_name_buyer());
                    tvBack.performClick();
                }
            });
        }

        /**
         * The item-level click only logs its position. Selection is handled by the lyt_product
         * listener set in onBindViewHolder.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView txtCompanyName;
            public TextView txtStatus;
            public TextView txtDate;
            public ImageView img_product;
            public LinearLayout lyt_product;

            public ViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                txtCompanyName = (TextView) itemView.findViewById(R.id.txtCompanyName);
                txtStatus = (TextView) itemView.findViewById(R.id.txtStatus);
                txtDate = (TextView) itemView.findViewById(R.id.txtDate);
                img_product = (ImageView) itemView.findViewById(R.id.img_product);
                lyt_product = (LinearLayout) itemView.findViewById(R.id.lyt_product);
            }

            @Override
            public void onClick(View view) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }

}
