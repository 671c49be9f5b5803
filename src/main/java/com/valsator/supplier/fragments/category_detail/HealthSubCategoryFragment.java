/*
 * Shows one health category chosen by index. newInstance stores the index, and initClasses uses it
 * to pick an entry out of the shared result lists in ESVArrayConstant. setData and setViewMoreData
 * then write that entry's title into a capitalized heading and a detail line. The inflated view is
 * kept in a field, so setup and callApi run once per fragment instance. callApi refreshes the text
 * only when the category's fk id is "1", and otherwise warns when the device is offline.
 * makeTextViewResizable and addClickablePartTextViewResizable work as a pair: they cut a TextView
 * to a number of lines and add a tappable "...Read More" or "Read Less" link, keeping the full
 * text in the view's tag.
 */
package com.valsator.supplier.fragments.category_detail;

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
import com.valsator.supplier.activities.MainActivityOtherCategory;
import com.valsator.supplier.adapters.HealthSubCategoryAdapter;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.categorydetail.Category;
import com.valsator.supplier.models.categorydetail.HealthCategory;
import com.valsator.supplier.utils.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class HealthSubCategoryFragment extends Fragment implements View.OnClickListener {

    /**
     * Logs the HealthReadMore event from the tappable link.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private View view;
    private List<Category> healthsubcategories;
    private HealthSubCategoryAdapter mHealthSubCategoryAdapter;
    private HealthCategory mHealthCategory;
    private ESVSharedPrefrence sharedPrefrence;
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

    private ESVApplication mApplication;
    private OnChangeFragment mChangeFragmentListener;
    private LinearLayoutManager mLayoutManager;

    private String TAG = "HealthCategoryFragment";
    /**
     * Built with the fragment, so it posts to the looper of the thread that constructed it.
     */
    private Handler handler = new Handler();
    /**
     * Index into the shared health category list, read from the arguments.
     */
    private int healthPosition;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivityOtherCategory; any other activity makes this cast throw
        // ClassCastException.
        mChangeFragmentListener = (MainActivityOtherCategory) context;
    }

    /**
     * Stores the index under "HealthPosition", the key initClasses reads.
     */
    public static HealthSubCategoryFragment newInstance(int healthCategoryPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("HealthPosition", healthCategoryPosition);
        Utility.d("HealthCategoryFragment", "newInstance " + healthCategoryPosition);
        HealthSubCategoryFragment healthSubCategoryFragment = new HealthSubCategoryFragment();
        healthSubCategoryFragment.setArguments(bundle);

        return healthSubCategoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host window resize when the soft keyboard opens; this applies to the whole
        // activity, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Utility.d(TAG, "onCreate HealthCategoryFragment");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        // The view is inflated and filled only the first time. A later onCreateView, such as one
        // on return from the back stack, gets the same view with its state, and none of the setup
        // below repeats.
        if (view == null) {
            view = inflater.inflate(R.layout.health_category_fragment, container, false);
            Utility.d(TAG, "Create of Health");
            ButterKnife.inject(this, view);
            initClasses();
            initViews();
            // callApi itself calls setData and setViewMoreData when the fk id is "1", so with that
            // id both run twice; each only sets text and visibility.
            callApi();
            setViewMoreData();
            setData();
        }
        return view;
    }

    private void initClasses() {
        Utility.d(TAG, "Init Classes ");
        // A blank HealthCategory is the fallback, so later calls have an object to read when there
        // are no arguments or the shared list is empty.
        mHealthCategory = new HealthCategory();
        mApplication = ESVApplication.getApplicationInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle = getArguments();
        if (bundle != null) {
            healthPosition = bundle.getInt("HealthPosition");
            // The entry at healthPosition is taken only when the shared list has entries;
            // healthPosition must be a valid index into the list that is read.
            if (ESVArrayConstant.mHealthResult.getHealthCategory() != null && !ESVArrayConstant.mHealthResult.getHealthCategory().isEmpty())
                mHealthCategory = ESVArrayConstant.mHealthCategoryResult.getHealthCategory().get(healthPosition);
        }
        Utility.d(TAG, "Init Classes " + healthPosition);
        healthsubcategories = new ArrayList<>();
    }
    private void initViews() {
        Utility.d(TAG, "initViews");

        // Lets the scroll view take part in nested scrolling with its parent.
        ViewCompat.setNestedScrollingEnabled(nestedScroll, true); //Mention only if you are using NestedScrollView in Parent

    }


    public void callApi() {
        try {
            // A null fk id throws here and lands in the catch below, so neither the text refresh
            // nor the toast happens.
            if (mHealthCategory.getHealthFkId().equalsIgnoreCase("1")) {
                Utility.d(TAG, "callApi when adapter of " +
                        "mHealthCategory.getHealthsubcategories !=null ");
                hideProgressDialog();
                healthsubcategories.size();
                setData();
                setViewMoreData();
                if (mHealthSubCategoryAdapter == null) {
                    Utility.d(TAG, "callApi when adapter of health category null");

                } else {
                    // Reached only when an adapter already exists; the call is static, made on the
                    // adapter class rather than on an instance.
                    HealthSubCategoryAdapter.setposition();
                }




            } else if (!Utility.isInternetAvailable(getActivity())) {
                // For any other fk id, only an offline device gets this toast; when online,
                // nothing happens.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            // Example: the title "vitamins" passes the trimmed-length check and becomes "About
            // Vitamins", while a null or all-space title hides the heading.
            if (mHealthCategory.getTitle() != null  && mHealthCategory.getTitle().toString().trim().length() > 0 ) {
                txtHealthTittle.setVisibility(View.VISIBLE);
                // The first character is upper-cased and joined to the rest; substring(1, length)
                // is empty for a one-letter title, so "a" gives "About A".
                String healthCatName = String.valueOf(mHealthCategory.getTitle().toString().charAt(0)).toUpperCase() + mHealthCategory.getTitle().toString().
                        substring(1, mHealthCategory.getTitle().toString().length());
                txtHealthTittle.setText("About " + healthCatName);
            } else  {
                txtHealthTittle.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViewMoreData() {

        try {
            // Unlike setData, this check does not trim, so a title of only spaces still shows the
            // detail line.
            if (mHealthCategory.getTitle() != null  && mHealthCategory.getTitle().toString().length() > 0) {
                Utility.d(TAG, "mHealthCategory.getShortDesc()" + mHealthCategory.getTitle());
                txtHealthDetail.setVisibility(View.VISIBLE);
                txtHealthDetail.setText("" + mHealthCategory.getTitle());
                Utility.d(TAG, "setData makeTextViewResizable " + txtHealthDetail.getLineCount());
                Utility.d(TAG, "setData makeTextViewResizable");
                // After 200 ms the handler makes the detail line visible again, once a layout pass
                // has had time to run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        txtHealthDetail.getLineCount();
                        txtHealthDetail.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else  {
                txtHealthDetail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utility.d(TAG, "Exception of healthCategory ");
        }

    }

    /**
     * Does its work at the next layout pass, when line positions are known. maxLine selects the
     * mode: 0 keeps the first line, and a positive value keeps that many lines when the text has
     * at least that many. Anything else, such as the -1 used to expand, keeps all the text. Each
     * mode appends expandText and makes it clickable.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText,
                                       final boolean viewMore) {
        try {

            // The untruncated text is saved in the tag only on the first call, so later calls that
            // see cut text still restore the original when tapped.
            if (tv.getTag() == null) {
                tv.setTag(tv.getText());
            }
            ViewTreeObserver vto = tv.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    tv.getViewTreeObserver();

                    // The listener removes itself on its first run, so the cut happens once; the
                    // setText calls below cause new layouts that would otherwise call it again.
                    tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // removing layout listener to avoid multiple calls
                    if (tv.getLayout() != null) {
                        if (maxLine == 0) {
                            int lineEndIndex = tv.getLayout().getLineEnd(0);
                            // Keeps the first line minus room for expandText; for example, a line
                            // end of 40 with "...Read More" (12 characters) keeps 29 characters,
                            // then a space and the link text.
                            String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                            tv.setText(text);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            // The text goes through Html.fromHtml, so any markup in it is rendered
                            // and its tags are dropped before the link span is added.
                            tv.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {

                            int lineEndIndex = txtHealthDetail.getLayout().getLineEnd(maxLine - 1);
                            Utility.d(TAG, "Length" + tv.getText().length() + " LineIndex " + lineEndIndex + " Expand Text "
                            + expandText.length());
                            lineEndIndex = lineEndIndex - expandText.length() + 1;
                            if(lineEndIndex < 0) {
                                lineEndIndex = tv.getText().length();
                            }
                            String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                            tv.setText(text);
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        } else {
                            // When the text has fewer lines than maxLine, or maxLine is negative,
                            // everything up to the last line's end is kept and expandText
                            // appended; lineEndIndex is passed on as maxLine, which
                            // addClickablePartTextViewResizable does not read.
                            int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                            String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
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
            // Catches only exceptions raised while the listener is registered; code inside
            // onGlobalLayout runs later, outside this try.
            e.printStackTrace();
        }

    }

    /**
     * Returns strSpanned as a builder with a ClickableSpan over the first occurrence of
     * spanableText; if the text lacks it, the builder comes back without a span. maxLine is not
     * read.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // viewMore true means the text is collapsed, so a tap restores the full text
                    // from the tag and rebuilds it with -1 and "Read Less", showing all of it with
                    // a collapse link.
                    if (viewMore) {
                        // Re-applying the same layout params requests a new layout, which the
                        // newly added global layout listener needs in order to fire.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "Read Less", false);


                    } else {
                        // Otherwise the text is expanded, so a tap restores the full text, cuts it
                        // back to 3 lines with "...Read More" and logs a HealthReadMore event
                        // carrying the category title.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 3, "...Read More", true);
                        Bundle bundle = new Bundle();
                        bundle.putString("readMore", "" + mHealthCategory.getTitle());
                        mFirebaseAnalytics.logEvent("HealthReadMore", bundle);
                    }

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link in the paint's link color without the default underline.
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    /**
     * Empty; in this code no view registers this fragment as its click listener.
     */
    @Override
    public void onClick(View v) {

    }
}
