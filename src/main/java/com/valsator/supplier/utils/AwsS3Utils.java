/*
 * Reaches an S3 store through a client that uses anonymous credentials, the endpoint from a string
 * resource and path-style addressing. The static helpers build a fresh client on every call.
 * downloadFile hands it to a TransferUtility that saves an object into the app's external
 * downloads folder and reports the outcome with a Toast. generatePresignedURl signs a link that
 * expires in an hour and opens it with an ACTION_VIEW intent. The three public instance fields
 * only hold the category, product and inquiry a caller sets, and no method here reads them.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.valsator.supplier.R;

import java.io.File;
import java.util.Date;

/**
 * The S3 store of documents, reports and pictures: the endpoint is the setting R.string.s3_endpoint.
 * Holds what ShareActivity picks for an upload (category, product and inquiry).
 */
public class AwsS3Utils {

    /**
     * Every transfer and signed link here targets this one bucket.
     */
    public static final String BUCKET = "example-bucket";
    /**
     * 60 * 60 * 1000 = 3,600,000 milliseconds, which is one hour. The L keeps the arithmetic in
     * long.
     */
    private static final long URL_LIFETIME = 60 * 60 * 1000L;

    public String category;
    public String product_id;
    public String inquiryNumber;

    /**
     * Builds a new client on each call, so a change to the endpoint resource is picked up on the
     * next call.
     */
    private static AmazonS3Client getS3Client(Context context) {
        AmazonS3Client s3 = new AmazonS3Client(new AnonymousAWSCredentials());
        s3.setEndpoint(context.getString(R.string.s3_endpoint));
        // Path-style access puts the bucket in the URL path instead of the host name, which suits
        // a custom endpoint.
        s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        return s3;
    }

    public TransferUtility getTransferUtility(Context context) {
        // Passing the application context keeps the transfer utility from holding on to an
        // Activity.
        return TransferUtility.builder().context(context.getApplicationContext()).s3Client(getS3Client(context)).build();
    }

    /* Saves a stored report into the app's downloads folder */
    public static void downloadFile(final Context context, String path) {
        // The local name is the key's last path segment. For example, "reports/lab/a.pdf" saves as
        // "a.pdf", so two keys ending in the same segment map to the same file.
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Uri.parse(path).getLastPathSegment());
        // getTransferUtility is an instance method, so a throwaway AwsS3Utils is created only to
        // reach it from this static method.
        new AwsS3Utils().getTransferUtility(context).download(BUCKET, path, file).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Only COMPLETED gives feedback. Other states such as IN_PROGRESS or PAUSED pass
                // silently.
                if (state == TransferState.COMPLETED) {
                    Toast.makeText(context, "Downloaded " + file.getName(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                // Any transfer error shows this one message, and the exception is not shown to the
                // user.
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* Opens a stored document through a link that is valid for an hour */
    public static void generatePresignedURl(String s3Key, Context context) {
        // The expiry is now plus URL_LIFETIME. A link made at 10:00 stops working at 11:00.
        String url = getS3Client(context).generatePresignedUrl(BUCKET, s3Key, new Date(System.currentTimeMillis() + URL_LIFETIME)).toString();
        // The signed URL goes to whichever app handles ACTION_VIEW for it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
