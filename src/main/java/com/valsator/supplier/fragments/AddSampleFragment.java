/*
 * A form screen that collects a sample ID, a PO number and one image, uploads the image to S3, and
 * then posts the form to the server. Tapping the image area asks for storage and camera permission
 * where the platform needs it, then offers camera or gallery, and onActivityResult turns the
 * result into selectedFile and a preview. Tapping upload validates the form and starts the S3
 * transfer. Only when that transfer reports COMPLETED does uploadData send the fields, with the
 * same object key as image_path. selectedFile is the state shared by these steps, and it is
 * cleared after a successful response.
 */
package com.valsator.supplier.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.InviteEmployee;
import com.valsator.supplier.utils.AwsS3Utils;
import com.valsator.supplier.utils.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class AddSampleFragment extends Fragment implements View.OnClickListener {

    private String TAG = AddSampleFragment.class.getSimpleName();
    @InjectView(R.id.rlImageContainer)
    RelativeLayout rlImageContainer;
    @InjectView(R.id.ivImageContainer)
    ImageView ivImageContainer;
    private AwsS3Utils awsS3Utils;
    TransferUtility transferUtility;
    TransferObserver transferObserver;
    @InjectView(R.id.edtPO)
    EditText edtPO;
    @InjectView(R.id.edtSampleID)
    EditText edtSampleID;
    @InjectView(R.id.rlUpload)
    RelativeLayout rlUpload;
    ESVSharedPrefrence sharedPrefrence;

    /**
     * This is the image from the camera or gallery path. uploadFile builds the S3 key from its
     * name and uploadData repeats that key, so it has to stay set until the transfer finishes.
     */
    File selectedFile;
    /**
     * This holds the latest addSample call, so a new submission cancels one that is still pending
     * before it issues its own.
     */
    private Call<List<InviteEmployee>> response;
    /**
     * requestPermissions and onRequestPermissionsResult both use this request code, so the two
     * sides must agree on the value.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_sample,
                container, false);
        // Injection has to run before the click listeners below are set, because the view fields
        // are null until then.
        ButterKnife.inject(this, view);
        awsS3Utils = new AwsS3Utils();
        // One TransferUtility is created per view and reused by every uploadFile call.
        transferUtility = awsS3Utils.getTransferUtility(getActivity());
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        rlImageContainer.setOnClickListener(this);
        rlUpload.setOnClickListener(this);

        return view;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which is the WRITE_EXTERNAL_STORAGE entry. If it is
        // denied, or the request was cancelled and the array is empty, the picker is not shown.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            selectImage(getActivity());
    }

    private void requestPermission() {
        // From API 23 (M) permissions are requested at runtime and the picker opens later from
        // onRequestPermissionsResult. On older versions permissions are granted at install, so the
        // picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_WRITE_PERMISSION);
        } else {
            selectImage(getActivity());
        }
    }

    private void uploadFile() {
        try {

            // The application context is captured now because the listener can fire after the
            // fragment is detached, when getActivity() returns null.
            final Context appContext = getActivity().getApplicationContext();
            // The key is a fixed prefix plus the local file name. uploadData sends the same string
            // as image_path, so the two must stay identical.
            transferObserver = transferUtility.upload(
                    "esv-uploader",  /* The bucket to upload to */
                    "sample-lab.example/swabImages/" + selectedFile.getName(),/* The key for the uploaded object */
                    selectedFile       /* The file where the data to upload exists */
            );
            transferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Only COMPLETED triggers the server post. Every other state leaves the form
                    // untouched.
                    if (TransferState.COMPLETED == state) {
                        Context ctx = getActivity() != null ? getActivity() : appContext;
                        uploadData(ctx);
                        Toast.makeText(ctx, "Upload done" + selectedFile.getName(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    // Transfer errors are only printed, and the form keeps its values.
                    ex.printStackTrace();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadData(final Context act) {
        try {
            if (Utility.isInternetAvailable(act)) {
                RestClient client = ApiClient.getClient("", act).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // The request map is a shared static field. It is replaced with a fresh map on
                // each call, so no keys from an earlier request carry over.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                // user_payload is read from preferences under USER_PAYLOAD and defaults to an
                // empty string when absent.
                ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                ESVArrayConstant.mPostArrayList.put("sample_id", edtSampleID.getText().toString().trim());
                ESVArrayConstant.mPostArrayList.put("po", edtPO.getText().toString().trim());
                ESVArrayConstant.mPostArrayList.put("image_path", "sample-lab.example/swabImages/" + selectedFile.getName());
                // The call is stored before enqueue so that the next uploadData can cancel it.
                response = client.addSample(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<InviteEmployee>>() {

                    @Override
                    public void onResponse(Call<List<InviteEmployee>> call, retrofit2.Response<List<InviteEmployee>> response) {
                        // A 500 status is ignored. For any other status with a body, only the
                        // first element of the list is read.
                        if (response.code() != 500) {
                            if (response.body() != null) {
                                int responseCode = response.body().get(0).getResponseCode();
                                String msg = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + responseCode);
                                Utility.d(TAG, "Response  message " + msg);
                                // Response code 1 means success and clears the form, preview and chosen file.
                                // Code 0 with the message "failed authentication" logs the user
                                // out. Any other code changes nothing in the UI.
                                if (responseCode == 1) {
                                    edtPO.setText("");
                                    edtSampleID.setText("");
                                    // Resource id 0 clears the drawable before the preview is
                                    // hidden.
                                    ivImageContainer.setImageResource(0);
                                    ivImageContainer.setVisibility(View.GONE);
                                    // With selectedFile null, validateForm rejects another upload
                                    // until a new image is picked.
                                    selectedFile = null;
                                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                                } else if (responseCode == 0 && msg.equalsIgnoreCase("failed authentication")) {
                                    Utility.logOut(act, sharedPrefrence);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<InviteEmployee>> call, Throwable t) {
                        // Network failures are only logged, and the form stays filled.
                        Utility.d(TAG, "Response  in error");
                    }

                });
            } else {
                Toast.makeText(act, act.getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectImage(final Context context) {
        // onClick below compares against these exact labels, so renaming one here needs the same
        // change there.
        final CharSequence options[] = new CharSequence[]{"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Choose your profile picture");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 0 selects the camera branch in onActivityResult, and code 1
                    // below selects the gallery branch.
                    startActivityForResult(takePicture, 0);
                } else if (options[item].equals("Choose from Gallery")) {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, 1);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // A resultCode of 0 is Activity.RESULT_CANCELED, so backing out of the camera or gallery
        // keeps the previous selection and preview.
        if (resultCode != 0) {
            // 0: photo from camera, 1: image picked from gallery
            switch (requestCode) {
                case 0:
                    if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
                        // The camera returns a bitmap in the "data" extra. It is written to a file
                        // so that both branches leave a File for uploadFile.
                        Bitmap selectedImage = (Bitmap) imageReturnedIntent.getExtras().get("data");
                        selectedFile = Utility.saveBitmapToFile(getActivity(),selectedImage);
                        ivImageContainer.setVisibility(View.VISIBLE);
                        ivImageContainer.setImageBitmap(selectedImage);
                    }

                    break;

                case 1:
                    if (resultCode == Activity.RESULT_OK && imageReturnedIntent != null) {
                        Uri selectedImage = imageReturnedIntent.getData();
                        // The DATA column of the media row holds the image's file path.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};

                        if (selectedImage != null) {
                            Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                            if (cursor != null) {
                                // Only the first row of the query result is read.
                                cursor.moveToFirst();

                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                String picturePath = cursor.getString(columnIndex);
                                // When the row has no stored path, nothing changes and the earlier
                                // selection stays.
                                if (picturePath != null) {
                                    ivImageContainer.setVisibility(View.VISIBLE);
                                    selectedFile = new File(picturePath);
                                    ivImageContainer.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                                }
                                cursor.close();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlImageContainer:
                requestPermission();
                break;
            case R.id.rlUpload:
                // The upload starts only when validateForm returns null. Otherwise its message is
                // shown and nothing is sent.
                String errorMsg = validateForm();
                if (errorMsg == null) {
                    uploadFile();
                } else {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks sample ID, then PO, then the image, and returns the message for the first one
     * missing, or null when all are present. For example, an empty PO with a filled sample ID
     * returns "Please enter PO" whatever the image state. The text is checked untrimmed, and
     * uploadData trims it before sending.
     */
    private String validateForm() {
        if (edtSampleID.getText().toString() == null || edtSampleID.getText().toString().isEmpty()) {
            return "Please enter SampleId";
        } else if (edtPO.getText().toString() == null || edtPO.getText().toString().isEmpty()) {
            return "Please enter PO";
        } else if (selectedFile == null) {
            return "Please select file";
        }
        return null;
    }
}
