/*
 * Shows one safety element as a capitalised title, a description that collapses to three lines
 * with a clickable "...Read More"/"Read Less" link, and a list of the element's categories. The
 * element is picked by position from the shared ESVArrayConstant.mSafetyResult list. onCreateView
 * builds the view once and then runs initClasses, initViews and callApi in that order. callApi
 * either uses the categories the element already holds, when its parameter ID is "1", or posts to
 * the safety category endpoint. A successful reply overwrites the element in the shared list,
 * refreshes the parent SafetyFragment's title and rebuilds the category adapter.
 */
package com.valsator.supplier.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.adapters.SafetyCategoryAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Category;
import com.valsator.supplier.models.SafetyElement;
import com.valsator.supplier.models.SafetyElementModel;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the fragment can be passed to SafetyCategoryAdapter as its
 * click listener.
 */
public class SafeyElementFragment extends Fragment implements View.OnClickListener {

    private View view;
    private String TAG = SafeyElementFragment.class.getSimpleName();
    private FirebaseAnalytics mFirebaseAnalytics;


    private ESVSharedPrefrence sharedPrefrence;

    private OnChangeFragment mChangeFragmentListener;

    // Category of current Fragment
    private SafetyElement safetyElement;
    /**
     * This is the working list that the adapter is built from. It is cleared and refilled by
     * callApi or by the network reply before initAdapter runs. It is created in initClasses, so
     * callApi must come after initClasses.
     */
    private List<Category> categoryList;
    private SafetyCategoryAdapter mSafetyCategoryAdapter;


    private LinearLayoutManager mLayoutManager;
    private ESVApplication mApplication;

    @InjectView(R.id.txt_safetytittle)
    TextView txtSafetyTittle;
    @InjectView(R.id.txt_safetyBrandname)
    TextView txtSafetyDetail;


    @InjectView(R.id.rvCategory)
    RecyclerView mRecyclerView;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.noproduct)
    RelativeLayout noproduct;
    @InjectView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    /**
     * Stays -1 until initClasses reads it from the arguments. It is used both to read the element
     * from the shared list and to write the refreshed element back.
     */
    private int safetyPosition = -1;
    /**
     * Made in the constructor and used only to delay the description line-count check by 200 ms.
     */
    private Handler handler;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or the cast throws a ClassCastException.
        mChangeFragmentListener = (OnChangeFragment) ((MainActivity) context);
    }

    public SafeyElementFragment() {
        // A no-argument Handler binds to the looper of the thread that constructs the fragment.
        handler= new Handler();
    }


    /**
     * The position is stored under "SafetyPosition", the same key initClasses reads. It must be a
     * valid index into ESVArrayConstant.mSafetyResult.getSafetyElement().
     */
    public static SafeyElementFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("SafetyPosition", position);
        Utility.d("SafeyElementFragment", "newInstance "+position);

        SafeyElementFragment myFragment = new SafeyElementFragment();
        myFragment.setArguments(bundle);
        return myFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utility.d(TAG, "onCreate SafetyElement");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs on every onCreateView call, even when the cached view is returned.
        sharedPrefrence = new ESVSharedPrefrence(getActivity());

        // The view is cached in a field. When onCreateView is called again, the same view is
        // returned without another injection or request. Injection has to come before initViews
        // and callApi, because both touch the bound widgets.
        if (view == null) {

            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.safety_element_fragment, container, false);
            Utility.d(TAG, "Create of SafetyElement");

            // Inject Butter Knife
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
            callApi();
        }

        return view;
    }


    // Init Classes
    private void initClasses() {
        Utility.d(TAG, "Init Classes ");
        // Initialize Safety Element
        safetyElement = new SafetyElement();
        // get application instance
        mApplication = ESVApplication.getApplicationInstance(getActivity());

        Bundle savedInstanceState = new Bundle();
        savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            safetyPosition = savedInstanceState.getInt("SafetyPosition");
            // The shared list is only indexed when it is non-empty. get(safetyPosition) has no try
            // here, so a position outside the list throws out of onCreateView.
            if (ESVArrayConstant.mSafetyResult.getSafetyElement() != null && !ESVArrayConstant.mSafetyResult.getSafetyElement().isEmpty()) {

                safetyElement = ESVArrayConstant.mSafetyResult.getSafetyElement().get(safetyPosition);
            }
        }
        Utility.d(TAG, "Init Classes " + safetyPosition);

        // Initialize category List
        categoryList = new ArrayList<>();
    }

    // Init Views
    private void initViews() {

        Utility.d(TAG, "initViews");

        // The progress bar starts hidden and is only ever hidden again in this class.
        ViewCompat.setNestedScrollingEnabled(nestedScroll, true);
        hideProgressDialog();
    }


    private void setData() {

        try {
            Utility.d(TAG, "setData");

            // A blank or whitespace-only title hides the view. For example, "fire safety" becomes
            // "F" + "ire safety" and is shown as "About Fire safety".
            if (safetyElement.getTitle() != null && safetyElement.getTitle().trim().length() > 0) {
                txtSafetyTittle.setVisibility(View.VISIBLE);
                String capsSafetyiTtle = String.valueOf(safetyElement.getTitle().charAt(0)).toUpperCase() + safetyElement.getTitle().substring(1, safetyElement.getTitle().length());
                txtSafetyTittle.setText("About " + capsSafetyiTtle);
            } else {
                txtSafetyTittle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // show product list on the basis of category
    private void initAdapter() {


        try {
            // The shared ESVArrayConstant.categoryList is reset to an empty list on every adapter
            // build.
            ESVArrayConstant.categoryList = new ArrayList<Category>();
            System.out.println("element fragment---" + categoryList.toString());
            List<Category> mCategoryChildList = new ArrayList<>();
            List<Category> categoryChildList = new ArrayList<>();

            // Type "10" entries are collected for the adapter's child list and type "22" entries
            // into categoryChildList. A category with a null type throws here, and the catch below
            // then skips building the adapter.
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).getType().equalsIgnoreCase("10") ) {
                    mCategoryChildList.add(categoryList.get(i));
                }
                if (categoryList.get(i).getType().equalsIgnoreCase("22")) {

                    categoryChildList.add(categoryList.get(i));
                }
            }
            // An empty list shows the noproduct view, but the adapter is still built with no rows.
            if (!categoryList.isEmpty()) {
                noproduct.setVisibility(View.GONE);
            } else {
                noproduct.setVisibility(View.VISIBLE);
            }
            // Each call creates a new adapter and layout manager, replacing any earlier ones.
            mSafetyCategoryAdapter = new SafetyCategoryAdapter(getActivity(), categoryList, mCategoryChildList, this);

            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Turns off the RecyclerView's own nested scrolling, so the surrounding
            // NestedScrollView scrolls the content.
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(mSafetyCategoryAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public void onClick(View view) {

        view.getId();
    }



    /**
     * The try keeps a call made before injection, when progressView is still null, from throwing.
     */
    private void showProgressDialog() {
        try {
            progressView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgressDialog() {
        try {
            progressView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Call Safety Element api
    private void getSafetyElementResult() {
        Utility.d(TAG, "--------------------call api safety element frag---------------------------");

        try {

            // A new Retrofit service is created for every request.
            final RestClient mRestClient = ApiClient.getClient("", getActivity()).create(RestClient.class);


            // The request body goes into a shared static map that is replaced on every call.
            // user_payload falls back to an empty string when the preference is missing.
            ESVArrayConstant.mPostArrayList = new HashMap<>();
            ESVArrayConstant.mPostArrayList.put("parameter_id", safetyElement.getParameterId());
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));

            Utility.d(TAG, "Safety Id " + safetyElement.getParameterId());
            // Call web services

            Call<List<SafetyElementModel>> call2 = mRestClient.getSafetyCategoryList(ESVArrayConstant.mPostArrayList);
            // enqueue sends the request in the background, and Retrofit on Android delivers both
            // callbacks on the main thread.
            call2.enqueue(new Callback<List<SafetyElementModel>>() {


                @Override
                public void onResponse(Call<List<SafetyElementModel>> call, Response<List<SafetyElementModel>> response) {

                    // The progress bar is hidden first, whatever the reply holds.
                    hideProgressDialog();


                    Utility.d(TAG, "Response  code b4 " + response.body());
                    if (response.body() != null && !response.body().isEmpty()) {

                        Utility.d(TAG, "Response  code " + response.body());

                        // Only the first element of the body is read. An empty list changes
                        // nothing, like a null body.
                        int code = response.body().get(0).getResponseCode();
                        String message = response.body().get(0).getMessage().toString();

                        Utility.d(TAG, "Response  code " + code);
                        Utility.d(TAG, "Response  message " + message);



                        Log.w("Response-Safety1-", new Gson().toJson(response.body().get(0)));
                        // handle response log out if the payload of logged in user expires
                        if (code == 1) {

                            // validate response
                            if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                Log.w("Response-Safety-", new Gson().toJson(response.body().get(0)));
                                // Intialize safety Model
                                safetyElement = response.body().get(0).getResult().get(0);

                                // Set Data on Array
                                ESVArrayConstant.mSafetyResult.getSafetyElement().set(safetyPosition, safetyElement);

                                // Set Collapsible Safety Element title
                                if (getParentFragment() instanceof SafetyFragment) {
                                    ((SafetyFragment) getParentFragment()).settextSafetyElement();
                                }
                                // setViewMoreData reads the element's first category directly, so
                                // it does not depend on categoryList being refilled first.
                                setData();
                                setViewMoreData();
                                // Clear the category list
                                categoryList.clear();
                                // Add the categories of the safety element
                                if (safetyElement.getCategory() != null) {
                                    // Adding at index size() appends, and since the list was just
                                    // cleared it ends up equal to the element's categories.
                                    categoryList.addAll(categoryList.size(), safetyElement.getCategory());
                                }


                                // Both branches rebuild the adapter from scratch.
                                if (mSafetyCategoryAdapter != null) {
                                    initAdapter();
                                } else {

                                    initAdapter();
                                }


                            }
                        // Else if response code 0 & message is failed authentication then user must be logged out
                        } else if (code == 0) {
                            // if Message is  failed authentication -Logout the user
                            if (message.equalsIgnoreCase("failed authentication")) {
                                // Ends the session using the activity and the stored preferences.
                                Utility.logOut(getActivity(), sharedPrefrence);
                            }
                        }
                    }
                }

                // A failed request only logs the error and hides the progress bar. The element and
                // the list stay as they were.
                @Override
                public void onFailure(Call<List<SafetyElementModel>> call, Throwable t) { // Log error here since request failed
                    // The message is passed through String.valueOf so a null message is logged as "null".
                    Log.e("SafetyE Response error", String.valueOf(t.getMessage()));

                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Collapses or expands tv and appends expandText as a link. The full text is saved in the
     * view's tag the first time, and both links restore it from there. The work waits for the next
     * layout pass, because the line positions are only known after layout.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        try {
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            ViewTreeObserver vto = (tv.getViewTreeObserver());
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = tv.getViewTreeObserver();
                    // The listener removes itself so it runs once per call. A later call registers
                    // a new one.
                    tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (tv.getLayout() != null) {
                        String text;
                        int lineEndIndex;
                        // With maxLine 0, the text is cut to the first line, shortened by the link
                        // length minus one, and the link is appended.
                        if (maxLine == 0) {
                            lineEndIndex = tv.getLayout().getLineEnd(0);
                            text = tv.getText().subSequence(0, (lineEndIndex - expandText.length() + 1)) + " " + expandText;
                            tv.setText(text);
                            // LinkMovementMethod is what routes touches to the ClickableSpan. The
                            // text is then reparsed with Html.fromHtml before the span is added.
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {

                            // The line end comes from txtSafetyDetail's layout, and every shown
                            // caller passes that view as tv.
                            lineEndIndex = txtSafetyDetail.getLayout().getLineEnd(maxLine - 1);
                            Utility.d(TAG, "Length" + tv.getText().length() + " LineIndex " + lineEndIndex + " Expand Text " + expandText.length());
                            int subLength = lineEndIndex - expandText.length() + 1;
                            // When the link is longer than the text up to that line, the whole
                            // text is kept before the link.
                            if (subLength < 0) {
                                subLength = tv.getText().length();
                            }


                            text = tv.getText().subSequence(0, subLength) + " " + expandText;
                            tv.setText(text);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        } else {
                            lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                            text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                            tv.setText(text);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        }
                    }
                }
            });
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Spans the first occurrence of spanableText in the plain text. If it is absent, the text is
     * returned with no link.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // "Read More" calls come with viewMore true, so the link restores the full
                    // text and reruns with maxLine -1 and "Read Less". Otherwise the link
                    // collapses back to three lines, and the analytics event is logged on that
                    // branch.
                    if (viewMore) {
                        // Setting the view's own layout params requests a new layout, which fires
                        // the newly added layout listener.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "Read Less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, "...Read More", true);
                        // Firebase analytics
                        Bundle readCatProductBundle = new Bundle();
                        readCatProductBundle.putString("readMore", safetyElement.getTitle());
                        mFirebaseAnalytics.logEvent("SafetyReadMore", readCatProductBundle);
                    }

                }


                @Override
                public void updateDrawState(TextPaint ds) {
                    // The link takes the paint's link colour and no underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }


    /**
     * A parameter ID of "1" needs no request, because the element already carries its categories.
     * Otherwise a request is sent only when a connection is available, and a toast is shown
     * instead when it is not. Any exception, such as a null ID or null categories, is caught and
     * printed.
     */
    public void callApi() {

        try {

            if (safetyElement.getParameterId().equalsIgnoreCase("1")) {
                // Hide Progress show adapter
                hideProgressDialog();
                // Clear the category list
                categoryList.clear();
                // Add the categories of the safety element
                categoryList.addAll(categoryList.size(), safetyElement.getCategory());
                setData();
                // Only the first build also fills the description. Later calls just rebuild the
                // list.
                if (mSafetyCategoryAdapter == null) {
                    Utility.d(TAG,"callApi when adapter of category null");
                    initAdapter();
                    setViewMoreData();
                } else {
                    initAdapter();
                }

            } else if (Utility.isInternetAvailable(getActivity())) {
                getSafetyElementResult();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the view is shown depends on the title, but its text is the first category's
     * description. If there are no categories, get(0) throws, and the view stays visible without
     * the new text.
     */
    private void setViewMoreData() {

        try {
            if (safetyElement.getTitle() != null && safetyElement.getTitle().trim().length() > 0) {
                txtSafetyDetail.setVisibility(View.VISIBLE);
                txtSafetyDetail.setText(safetyElement.getCategory().get(0).getDescription());
                Utility.d(TAG, "setData makeTextViewResizable " + txtSafetyDetail.getLineCount());
                Utility.d(TAG, "setData makeTextViewResizable");
                // make text view resizable
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (txtSafetyDetail.getLineCount() > 3) {
                            makeTextViewResizable(txtSafetyDetail, 3, "...Read More", true);
                        }
                        txtSafetyDetail.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else {
                txtSafetyDetail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
