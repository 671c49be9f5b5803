/*
 * Shows the account screen: settings, employee management, a document manager page in a web view,
 * logout, and an inline info editor that toggles between read and edit states. onCreateView
 * inflates and binds the views once and caches the root. initViews reads the stored role and wires
 * every row to onClick, which dispatches by view id. Shared preferences supply the role, the ids
 * for the document link and the login flag.
 */
package com.valsator.supplier.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.LoginActivity;
import com.valsator.supplier.activities.ManageEmployeeActivity;
import com.valsator.supplier.activities.SettingsActivity;
import com.valsator.supplier.activities.WebviewActivity;
import com.valsator.supplier.constant.ESVSharedPrefrence;

public class AccountFragment extends Fragment implements View.OnClickListener {


    /**
     * ---------------------local variables---------------
     */
    private String TAG = "AccountsFragment";

    @InjectView(R.id.rel_settings)
    LinearLayout rel_settings;

    @InjectView(R.id.rel_manageEmployees)
    LinearLayout rel_manageEmployees;

    @InjectView(R.id.rel_docsManager)
    LinearLayout rel_docsManager;

    @InjectView(R.id.rel_logout)
    LinearLayout rel_logout;

    @InjectView(R.id.img_editInfo)
    ImageView img_editInfo;

    @InjectView(R.id.edtTxt_info)
    EditText edtTxt_info;

    @InjectView(R.id.txt_saveInfo)
    TextView txt_saveInfo;

    /**
     * Holds the last saved editor text; only onClick writes it, and nothing here persists it.
     */
    public String info = "";

    /**
     * True while the editor is shown; set and cleared only in onClick.
     */
    Boolean editInfo = false;

    ESVSharedPrefrence sharedPrefrence;

    /**
     * ----------------------mainView -----------------------------
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cached, so later calls return the same view and injection and listener setup
        // run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_account, container, false);
            ButterKnife.inject(this, view);
            initViews();
        }
        return view;


    }

    /**
     * ---------------init view(s) -----------------
     */
    public void initViews() {

        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        // Both branches set GONE, so the docs row is hidden whatever role is stored, though it
        // still gets a listener below.
        if (sharedPrefrence.isBuyer()) {
            rel_docsManager.setVisibility(View.GONE);
        } else {
            rel_docsManager.setVisibility(View.GONE);
        }
        // All six views route clicks to this fragment's onClick.
        rel_settings.setOnClickListener(this);
        rel_manageEmployees.setOnClickListener(this);
        rel_docsManager.setOnClickListener(this);
        rel_logout.setOnClickListener(this);
        img_editInfo.setOnClickListener(this);
        txt_saveInfo.setOnClickListener(this);
    }

    /**
     * ---------------
     * OnClickListener(s) ---------------
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_settings:
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_manageEmployees:
                Intent intent2 = new Intent(getActivity(), ManageEmployeeActivity.class);
                startActivity(intent2);
                break;
            case R.id.rel_docsManager:
                /**
                 * opens the company document manager in a webview.
                 */
                Intent intent1 = new Intent(getActivity(), WebviewActivity.class);
                // The path joins the stored company id and user payload with commas, plus a fixed
                // suffix; a missing preference becomes an empty string, leaving adjacent commas.
                // The result travels as the "url" extra.
                String link = "https://docs.supplier-portal.example:8080/companydocv1/" + sharedPrefrence.getStringValue("COMPANY_ID", "") + "," + sharedPrefrence.getStringValue("USER_PAYLOAD", "") + ",esv-app";
                intent1.putExtra("url", link);
                startActivity(intent1);
                break;

            case R.id.rel_logout:
                // Clears the logged-in flag before opening login; nothing here finishes the
                // current activity, so it stays on the back stack.
                sharedPrefrence.setIsLoggedIn(false);
                Intent intent3 = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent3);
                break;

            case R.id.img_editInfo:
                // Enters edit mode by swapping the edit icon for the text field and save button.
                editInfo = true;
                img_editInfo.setVisibility(View.GONE);
                edtTxt_info.setVisibility(View.VISIBLE);
                txt_saveInfo.setVisibility(View.VISIBLE);
                break;

            case R.id.txt_saveInfo:
                // Copies the field into info and swaps the views back to read mode.
                info = edtTxt_info.getText().toString();
                edtTxt_info.setVisibility(View.GONE);
                txt_saveInfo.setVisibility(View.GONE);
                img_editInfo.setVisibility(View.VISIBLE);
                editInfo = false;

                break;
            default:
                break;
        }
    }
}
