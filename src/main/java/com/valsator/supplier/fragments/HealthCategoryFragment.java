/*
 * Shows one health category as a title header and a vertical list of its sub categories. The
 * category is picked by its index in the shared ESVArrayConstant.mHealthResult list. onCreateView
 * inflates the layout only once, then runs initClasses, initViews, callApi, setViewMoreData and
 * setData in that order, so the category is resolved before any view or request reads it. callApi
 * uses the sub categories already carried by a category with parameter id "1". For any other id it
 * posts the parameter id and stored user payload to the server, writes the result back into the
 * shared list at the same index and rebuilds the adapter. makeTextViewResizable and
 * addClickablePartTextViewResizable truncate text and append a clickable Read More or Read Less
 * link.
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
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.adapters.HealthSubCategoryAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.HealthCategory;
import com.valsator.supplier.models.HealthCategoryModel;
import com.valsator.supplier.models.HealthElementResult;
import com.valsator.supplier.models.Healthsubcategory;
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
 * The view fields below are package-visible because HealthCategoryFragment$$ViewInjector assigns
 * them directly.
 */
public class HealthCategoryFragment extends Fragment implements View.OnClickListener {
    @InjectView(R.id.txt_healthtittle)
    TextView txtHealthTittle;
    @InjectView(R.id.txt_healthBrandname)
    TextView txtHealthDetail;
    @InjectView(R.id.rvCategory)
    RecyclerView rvRecyclerView;
    @InjectView(R.id.progress_view)
    ProgressBar progressView;
    @InjectView(R.id.noproduct)
    RelativeLayout noproduct;
    @InjectView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    /**
     * Starts as an empty HealthCategory and is replaced by the shared entry at healthPosition only
     * when the shared list is non-empty.
     */
    private HealthCategory mHealthCategory;
    private LinearLayoutManager mLayoutManager;
    /**
     * Cached root view: onCreateView returns it as is when it is already set, so inflation,
     * initialisation and the request run only once per fragment instance.
     */
    private View view;
    private OnChangeFragment mChangeFragmentListener;
    private ESVApplication mApplication;
    private String TAG = "HealthCategoryFragment";
    private HealthSubCategoryAdapter mHealthSubCategoryAdapter;
    /**
     * Index into ESVArrayConstant.mHealthResult.getHealthCategory(), read from the HealthPosition
     * argument; the response handler writes the fetched category back at this index.
     */
    private int healthPosition;
    private ESVSharedPrefrence sharedPrefrence;
    /**
     * Cleared and refilled in place, never replaced, so every adapter that initAdapter creates is
     * handed this same list instance.
     */
    private List<Healthsubcategory> healthsubcategories;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created with the thread that constructs the fragment; setViewMoreData posts its delayed
     * visibility update through it.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts require the host activity to be MainActivity; attaching to any other activity
        // throws ClassCastException.
        mChangeFragmentListener = (OnChangeFragment) ((MainActivity) context);
    }

    /**
     * The index goes into the arguments Bundle, not a field, so it survives the framework
     * recreating the fragment; initClasses reads it back.
     */
    public static HealthCategoryFragment newInstance(int index) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("HealthPosition", index);
        Utility.d("HealthCategoryFragment", "newInstance " + index);
        HealthCategoryFragment mHealthCategoryFragment = new HealthCategoryFragment();
        mHealthCategoryFragment.setArguments(mBundle);
        return mHealthCategoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets soft-keyboard resizing on the host activity's window, so it affects the whole
        // activity, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Utility.d(TAG, "onCreate HealthCategoryFragment");
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new preferences wrapper is created on every call, even when the cached view is
        // returned.
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        if (view == null) {
            view = inflater.inflate(R.layout.health_category_fragment, container, false);
            Utility.d(TAG, "Create of Health");
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
            // setData and setViewMoreData run right after callApi and again inside its success
            // paths. The header is filled from the current category now and refreshed once sub
            // categories arrive.
            callApi();
            setViewMoreData();
            setData();
        }
        return view;
    }

    private void initClasses() {
        Utility.d(TAG, "Init Classes ");
        mHealthCategory = new HealthCategory();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = new Bundle();
        // getArguments replaces the empty Bundle just created. If it is null, healthPosition stays
        // 0 and the empty category is kept.
        bundle = getArguments();
        if (bundle != null) {
            healthPosition = bundle.getInt("HealthPosition");
            // Precondition: healthPosition must be below the list size, since get throws otherwise
            // and this method has no catch.
            if (ESVArrayConstant.mHealthResult.getHealthCategory() != null && !ESVArrayConstant.mHealthResult.getHealthCategory().isEmpty()) {
                mHealthCategory = (HealthCategory) ESVArrayConstant.mHealthResult.getHealthCategory().get(healthPosition);
            }
        }
        Utility.d(TAG, "Init Classes " + healthPosition);
        healthsubcategories = new ArrayList<>();
    }

    private void initViews() {
        Utility.d(TAG, "initViews");
        ViewCompat.setNestedScrollingEnabled(nestedScroll, true);
    }

    /**
     * Any exception, including a NullPointerException when the parameter id is null, is caught and
     * only printed, leaving the progress bar and list as they were.
     */
    public void callApi() {
        try {
            // Parameter id "1" marks a category whose sub categories are already stored on it, so
            // the list is built locally without a request.
            if (mHealthCategory.getParameter_id().equalsIgnoreCase("1")) {
                // This category already carries its sub categories, so no request is needed
                Utility.d(TAG, "callApi when adapter of mHealthCategory.getHealthsubcategories !=null ");
                hideProgressDialog();
                // Copies only while the list is empty, so repeated calls do not append duplicates.
                // If getHealthsubcategories() returns null, addAll throws and the outer catch
                // skips the remaining steps.
                if (healthsubcategories.size() == 0) {
                    healthsubcategories.addAll(healthsubcategories.size(), mHealthCategory.getHealthsubcategories());
                }
                setData();
                setViewMoreData();
                // Both branches end in initAdapter, which always builds a new adapter over the
                // same list; setposition is called first only when an adapter already exists.
                if (mHealthSubCategoryAdapter == null) {
                    Utility.d(TAG, "callApi when adapter of health category null");
                    initAdapter();
                } else {
                    mHealthSubCategoryAdapter.setposition();
                    initAdapter();
                }
            } else {
                if (Utility.isInternetAvailable(getActivity())) {
                    getHealthCategory();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHealthCategory() {
        try {
            RestClient restClient = ApiClient.getClient("", getActivity()).create(RestClient.class);
            // Get the Post Data
            ESVArrayConstant.mPostArrayList = new HashMap<>();
            ESVArrayConstant.mPostArrayList.put("parameter_id", mHealthCategory.getParameter_id());
            ESVArrayConstant.mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
            Utility.d(TAG, "Health Id category" + mHealthCategory.getParameter_id());
            Call<List<HealthCategoryModel>> getMyDubaiFavouriteCall = restClient.getHealthCategoryList(ESVArrayConstant.mPostArrayList);
            // Progress is shown before enqueue and hidden first thing in both onResponse and
            // onFailure, so it is hidden whichever callback runs.
            showProgressDialog();
            getMyDubaiFavouriteCall.enqueue(new Callback<List<HealthCategoryModel>>() {
                @Override
                public void onResponse(Call<List<HealthCategoryModel>> call, Response<List<HealthCategoryModel>> response) {
                    hideProgressDialog();
                    // Only the first element of the response list is read. A null or empty body
                    // changes nothing on screen except hiding progress.
                    if (response.body() != null && !response.body().isEmpty()) {
                        int responseStatus = response.body().get(0).getResponseCode();
                        String message = response.body().get(0).getMessage().toString();
                        Utility.d(TAG, "Response  code " + responseStatus);
                        Utility.d(TAG, "Response  message " + message);
                        // Status 1 means success. Status 0 with the message "failed
                        // authentication" (compared ignoring case) logs the user out, and any
                        // other status is ignored.
                        if (responseStatus == 1) {
                            if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                Utility.d(TAG, "Response  message Health" + new Gson().toJson(response.body()));
                                if ((response.body().get(0).getResult()) != null && response.body().get(0).getResult().size() > 0) {
                                    Utility.d(TAG, "health category param Id " + mHealthCategory.getParameter_id());
                                    // The fetched sub categories are stored on the category and
                                    // written back into the shared list at healthPosition, so
                                    // other readers of ESVArrayConstant.mHealthResult see them
                                    // too.
                                    mHealthCategory.setHealthsubcategories(((HealthElementResult) response.body().get(0).getResult().get(0)).getCategory());
                                    ESVArrayConstant.mHealthResult.getHealthCategory().set(healthPosition, mHealthCategory);
                                    setData();
                                    setViewMoreData();
                                    // Clearing before addAll keeps repeated responses from
                                    // duplicating entries; the adapter built next reads this
                                    // refreshed list.
                                    healthsubcategories.clear();
                                    Log.d("-------H size1--------", "" + healthsubcategories.size());
                                    healthsubcategories.addAll(((HealthElementResult) response.body().get(0).getResult().get(0)).getCategory());
                                    if (mHealthSubCategoryAdapter != null) {
                                        initAdapter();
                                    } else {
                                        initAdapter();
                                    }
                                    Log.d("-------H size2--------", "" + healthsubcategories.size());
                                } else {
                                    response.body().get(0).getResult().get(0);
                                }
                            }
                        } else {
                            if (responseStatus == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<HealthCategoryModel>> call, Throwable t) {
                    // A failed call only hides progress: no message is shown and the list keeps
                    // its previous contents.
                    hideProgressDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after ButterKnife.inject because it uses noproduct and rvRecyclerView. The
     * empty-state layout is visible exactly when the list has no items.
     */
    private void initAdapter() {
        try {
            if (!healthsubcategories.isEmpty()) {
                noproduct.setVisibility(View.GONE);
            } else {
                noproduct.setVisibility(View.VISIBLE);
            }
            mHealthSubCategoryAdapter = new HealthSubCategoryAdapter(getActivity(), healthsubcategories, HealthCategoryFragment.this);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvRecyclerView.setLayoutManager(mLayoutManager);
            // Nested scrolling is turned off on the list so the enclosing NestedScrollView does
            // the scrolling.
            rvRecyclerView.setNestedScrollingEnabled(false);
            rvRecyclerView.setAdapter(mHealthSubCategoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * If progressView is null, the NullPointerException is caught and printed, so callers never
     * see it.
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

    private void setData() {
        try {
            Utility.d(TAG, "setData" + mHealthCategory.getTitle());
            // Hides the title when it is null or only whitespace; otherwise it shows "About " plus
            // the title with its first character uppercased, so "diet" becomes "About Diet".
            if (mHealthCategory.getTitle() == null || mHealthCategory.getTitle().trim().length() <= 0) {
                txtHealthTittle.setVisibility(View.GONE);
            } else {
                txtHealthTittle.setVisibility(View.VISIBLE);
                // substring(1, length) keeps the rest unchanged, so "vitamin C" gives "Vitamin C";
                // a one-character title gives just that character uppercased.
                String name = String.valueOf(mHealthCategory.getTitle().charAt(0)).toUpperCase() + mHealthCategory.getTitle().substring(1, mHealthCategory.getTitle().length());
                txtHealthTittle.setText("About " + name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewMoreData() {
        try {
            // Uses the same null-or-blank rule as setData, but shows the plain title in the detail
            // view.
            if (mHealthCategory.getTitle() == null || mHealthCategory.getTitle().trim().length() <= 0) {
                txtHealthDetail.setVisibility(View.GONE);
            } else {
                Utility.d(TAG, "mHealthCategory.getShortDesc()" + mHealthCategory.getTitle());
                txtHealthDetail.setVisibility(View.VISIBLE);
                txtHealthDetail.setText(mHealthCategory.getTitle());
                Utility.d(TAG, "setData makeTextViewResizable " + txtHealthDetail.getLineCount());
                Utility.d(TAG, "setData makeTextViewResizable");
                // 200 ms later the runnable reads txtHealthDetail's line count and sets the view
                // visible again on the handler's thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtHealthDetail.getLineCount();
                        txtHealthDetail.setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.d(TAG, "Exception of healthCategory ");
        }
    }

    /**
     * Truncates tv to maxLine lines and appends expandText as a link; maxLine -1 keeps the full
     * text and appends the collapse link. The first call saves the full text in the view's tag and
     * later calls never overwrite it, so expanding always restores that original text. The work
     * waits for the next global layout because line positions exist only after tv has been laid
     * out, and the listener removes itself so it runs once.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        try {
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            ViewTreeObserver vto = tv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {

                    tv.getViewTreeObserver();
                    tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (tv.getLayout() == null) {
                        return;
                    }
                    int lineEndIndex;
                    String text;
                    // maxLine 0 keeps only the first line, cut short by expandText.length() - 1
                    // characters to make room for the link text.
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        // LinkMovementMethod is required for the ClickableSpan to receive taps.
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        // The text is parsed with Html.fromHtml before the span is added, so
                        // markup-like characters in it are interpreted as HTML.
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);

                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        // Example: with maxLine 3 and the third line ending at index 120, "...Read
                        // More" (12 characters) moves the cut to 109, keeping characters 0 to 108
                        // before the link. A negative cut falls back to the whole text.
                        lineEndIndex = txtHealthDetail.getLayout().getLineEnd(maxLine - 1);
                        Utility.d(TAG, "Length" + tv.getText().length() + " LineIndex " + lineEndIndex + " Expand Text " + expandText.length());
                        lineEndIndex = lineEndIndex - expandText.length() + 1;
                        if (lineEndIndex < 0) {
                            lineEndIndex = tv.getText().length();
                        }
                        text = tv.getText().subSequence(0, lineEndIndex)
                                + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                        expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    } else {
                        // Text that fits within maxLine, including the expanded case with maxLine
                        // -1, is kept in full with expandText appended after a space. Here the
                        // line end index, not maxLine, is passed on.
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex)
                                + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                                        expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    }
                }
            });
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the first occurrence of spanableText a clickable span drawn in link colour without
     * underline. If the text does not contain it, the builder is returned with no span added.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // viewMore true expands: it restores the tagged full text and runs truncation
                    // again with -1 and "Read Less". Otherwise it collapses back to 3 lines with
                    // "...Read More" and logs a HealthReadMore analytics event carrying the title.
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        // getTag() holds the full text saved by the first makeTextViewResizable
                        // call on this view.
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "Read Less", false);

                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, "...Read More", true);
                        // analytics send
                        Bundle bundle = new Bundle();
                        bundle.putString("readMore", mHealthCategory.getTitle());
                        mFirebaseAnalytics.logEvent("HealthReadMore", bundle);

                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }
}
