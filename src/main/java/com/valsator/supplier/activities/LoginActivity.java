/*
 * Reads an e-mail and password, posts them through the shared static request map to the login
 * endpoint, and on success writes the session into ESVSharedPrefrence before opening
 * SearchActivity and finishing. The stored values are the user payload, role and company domain,
 * e-mail and user id, the buyer and premium flags, and the user status. The other screens send the
 * payload and domain back with their own requests. Only one login call is tracked, and a new tap
 * cancels the one still running.
 */
package com.valsator.supplier.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.LoginResponse;
import com.valsator.supplier.models.LoginResult;
import com.valsator.supplier.utils.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login screen: checks e-mail and password with the server, keeps the user's session and role,
 * then opens the main screen.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "LoginActivity";
    EditText edtEmail;
    EditText edtPassword;
    Button btnLogin;
    ESVSharedPrefrence sharedPrefrence;
    /**
     * Holds the pending login call, which is cancelled if the button is tapped again before the
     * call returns.
     */
    private Call<List<LoginResponse>> response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sharedPrefrence = new ESVSharedPrefrence(this);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so leading and trailing spaces in the password are removed
        // before it is sent.
        String email = edtEmail.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, getString(R.string.login_empty_fields), Toast.LENGTH_SHORT).show();
        } else {
            login(email, password);
        }
    }

    /**
     * email is final because the callback stores it in preferences. password is only used to build
     * the request.
     */
    private void login(final String email, String password) {
        try {
            if (Utility.isInternetAvailable(this)) {
                RestClient service = ApiClient.getClient("", this).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // Replacing the shared map drops keys another screen left in it, so the login body
                // carries only the e-mail and password.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("email", email);
                ESVArrayConstant.mPostArrayList.put("password", password);
                response = service.getLoginResult(ESVArrayConstant.mPostArrayList);
                response.enqueue(new Callback<List<LoginResponse>>() {
                    @Override
                    public void onResponse(Call<List<LoginResponse>> call, Response<List<LoginResponse>> responseBase) {
                        Utility.d(TAG, "Response Login " + responseBase);
                        // A 500 status or a null body is dropped without telling the user.
                        if (responseBase.code() != 500 && responseBase.body() != null) {
                            int responseCode = responseBase.body().get(0).getResponseCode();
                            String message = responseBase.body().get(0).getMessage();
                            Utility.d(TAG, "Response  code " + responseCode);
                            Utility.d(TAG, "Response  message " + message);
                            // Success needs both code 1 and a non-empty result list. Code 1 with a
                            // null or empty result falls through to the message toast.
                            if (responseCode == 1 && responseBase.body().get(0).getResult() != null
                                    && responseBase.body().get(0).getResult().size() > 0) {
                                LoginResult result = responseBase.body().get(0).getResult().get(0);
                                // Every session value is written before the next activity starts,
                                // so all of them are already in preferences when it opens.
                                sharedPrefrence.setIsLoggedIn(true);
                                sharedPrefrence.putStringValue(ESVSharedPrefrence.USER_PAYLOAD, result.getUser_payload());
                                sharedPrefrence.setUserRoleDetails(result.getUser_role(), result.getCompany_domain());
                                sharedPrefrence.setUserDetails(email, result.getUser_uuid());
                                // The role comparison ignores case, so "Buyer" or "BUYER" sets the
                                // buyer flag. Any other role, or null, clears it.
                                sharedPrefrence.setIsBuyer("buyer".equalsIgnoreCase(result.getUser_role()));
                                // Premium is true only for the exact string "1". Values such as
                                // "0", "true" or null give false.
                                sharedPrefrence.setIsPremium("1".equals(result.getIs_premium()));
                                sharedPrefrence.putStringValue(ESVSharedPrefrence.USER_STATUS, result.getUser_status());
                                startActivity(new Intent(LoginActivity.this, SearchActivity.class));
                                // Finishing removes the login screen, so pressing back from
                                // SearchActivity does not return here.
                                finish();
                            } else {
                                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<LoginResponse>> call, Throwable t) {
                        // Transport failures and cancelled calls land here and are only logged.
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
}
