/*
 * Creates a new Retrofit instance with a Gson converter on every call. A null or empty url falls
 * back to the base_url string resource.
 */
package com.valsator.supplier.async;

import android.content.Context;
import android.text.TextUtils;

import com.valsator.supplier.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the REST server; an empty url means the base URL setting.
 */
public class ApiClient {

    /**
     * Retrofit's baseUrl rejects a URL whose path does not end in a slash, so both passed URLs and
     * the resource need one.
     */
    public static Retrofit getClient(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.base_url);
        }
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
