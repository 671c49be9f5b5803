/*
 * Collects a product's name, lot and optional picture and posts them through
 * RestClient.addproduct. Picking a picture goes through a dialog and onActivityResult, which
 * leaves a local File in selectedFile. Save then either uploads that file with the S3 transfer
 * utility and posts once the transfer completes, or posts straight away with the current image
 * value. In edit mode the intent extras prefill the form and the product id is added to the
 * request. A success code closes the screen.
 */
package com.valsator.supplier.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.InviteEmployee;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a product, or edits one ("isEdit"): name, lot and a picture from the camera or gallery.
 * A new picture is uploaded to S3 first, and the product is saved with the key of that object.
 */
public class AddProductActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "AddProductActivity";
    ImageView imgProduct;
    EditText edtProductName;
    EditText edtLot;
    Button btnSave;
    ESVSharedPrefrence sharedPrefrence;
    boolean isEdit;
    /**
     * Image value sent when no new picture is picked: the initial value for a new product, the
     * "pro_url" extra when editing.
     */
    String proUrl = "";
    String productId = "";
    /**
     * Set only by onActivityResult; when non-null, Save uploads it before posting.
     */
    File selectedFile;
    /**
     * Latest addproduct call, kept so a second Save cancels the first before sending again.
     */
    private Call<List<InviteEmployee>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        // Drives the title, the prefill below and whether product_id goes into the request.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(isEdit ? "EDIT PRODUCT" : "ADD PRODUCT");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPrefrence = new ESVSharedPrefrence(this);
        imgProduct = (ImageView) findViewById(R.id.imgProduct);
        edtProductName = (EditText) findViewById(R.id.edtProductName);
        edtLot = (EditText) findViewById(R.id.edtLot);
        btnSave = (Button) findViewById(R.id.btnSave);
        if (isEdit) {
            // getStringExtra gives null when the extra is absent; onClick replaces a null proUrl
            // before posting.
            proUrl = getIntent().getStringExtra("pro_url");
            productId = getIntent().getStringExtra("productId");
            edtProductName.setText(getIntent().getStringExtra("proName"));
            edtLot.setText(getIntent().getStringExtra("lot"));
            // Glide shows the placeholder until the existing image loads from proUrl.
            Glide.with(this).load(proUrl).placeholder(R.drawable.placeholder).into(imgProduct);
        }
        imgProduct.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgProduct:
                selectImage();
                break;
            case R.id.btnSave:
                // A picked picture has to be uploaded first, and its key then replaces proUrl as
                // the image value.
                if (selectedFile != null) {
                    uploadFile();
                } else {
                    addProduct(proUrl == null ? "" : proUrl);
                }
                break;
        }
    }

    private void selectImage() {
        // The click handler matches these labels by text, so a changed label must be changed there
        // too.
        final CharSequence options[] = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose the product picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    // With no EXTRA_OUTPUT, the camera app returns a small bitmap in the "data"
                    // extra, which onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), ESVApplication.Camera_Request_Code);
                } else if (options[item].equals("Choose from Gallery")) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ESVApplication.Gallery_Request_Code);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent keeps the previous picture and selectedFile.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The request code tells which intent this result answers, since both start from
        // selectImage.
        if (requestCode == ESVApplication.Camera_Request_Code && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            // The bitmap is written to a file because the S3 upload takes a File, not a bitmap.
            selectedFile = Utility.saveBitmapToFile(this, bitmap);
            imgProduct.setImageBitmap(bitmap);
        } else if (requestCode == ESVApplication.Gallery_Request_Code && data.getData() != null) {
            // A failed copy gives null, so Save then takes the no-upload path.
            selectedFile = copyToCache(data.getData());
            imgProduct.setImageURI(data.getData());
        }
    }

    /* The upload needs a File: the picked picture is copied into the cache folder */
    private File copyToCache(Uri uri) {
        // The millisecond stamp gives each pick its own name, so later picks don't overwrite
        // earlier copies, and the name becomes part of the S3 key.
        File file = new File(getCacheDir(), "product_" + System.currentTimeMillis() + ".jpg");
        // Try-with-resources closes both streams on success and failure alike.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream; each pass writes only the bytes actually
            // read.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            Utility.d(TAG, "Copy failed " + e.getMessage());
            // Any exception during open or copy ends here and yields null instead of the file.
            return null;
        }
        return file;
    }

    private void uploadFile() {
        // The object key groups uploads by company domain; for a gallery copy, domain d gives
        // "d/products/product_<stamp>.jpg".
        final String key = sharedPrefrence.getCompanyDomain() + "/products/" + selectedFile.getName();
        new AwsS3Utils().getTransferUtility(this).upload(AwsS3Utils.BUCKET, key, selectedFile).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED posts the product, and other states are ignored; the key, not a
                // URL, becomes the image value.
                if (TransferState.COMPLETED == state) {
                    addProduct(key);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // On an upload error nothing is posted; the user sees a toast and may press Save
                // again.
                ex.printStackTrace();
                Toast.makeText(AddProductActivity.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addProduct(String productImage) {
        try {
            // Offline, nothing is sent and a toast explains why.
            if (Utility.isInternetAvailable(this)) {
                RestClient service = ApiClient.getClient("", this).create(RestClient.class);
                // Cancelling an unfinished earlier call means only the newest request reaches
                // onResponse; Retrofit reports the cancelled one to onFailure, which only logs.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // The request map is a shared static field on ESVArrayConstant, so each call
                // replaces it with a fresh map rather than reusing entries from another screen.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("product_name", edtProductName.getText().toString().trim());
                ESVArrayConstant.mPostArrayList.put("item", edtLot.getText().toString().trim());
                // Either the uploaded S3 key or the unchanged proUrl value.
                ESVArrayConstant.mPostArrayList.put("product_image", productImage);
                if (isEdit) {
                    ESVArrayConstant.mPostArrayList.put("product_id", productId);
                }
                response = service.addproduct(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<InviteEmployee>>() {
                    @Override
                    public void onResponse(Call<List<InviteEmployee>> call, Response<List<InviteEmployee>> responseBase) {
                        Utility.d(TAG, "Response Add product " + responseBase);
                        // Only a non-500 response with a body is read; its first list element
                        // carries the code and message, and other error responses are ignored
                        // silently.
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            // A code of 0 with this message sends the user through Utility.logOut
                            // instead of showing a toast.
                            if (responseCode == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(AddProductActivity.this, sharedPrefrence);
                            } else {
                                Toast.makeText(AddProductActivity.this, message, Toast.LENGTH_SHORT).show();
                                // Code 1 closes the screen; any other code shows the message and
                                // keeps the form for another try.
                                if (responseCode == 1) {
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<InviteEmployee>> call, Throwable t) {
                        // Network errors and cancelled calls only log, so the form stays as it is.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow just closes the screen without saving.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
