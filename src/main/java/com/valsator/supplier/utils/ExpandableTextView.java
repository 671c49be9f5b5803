/*
 * Keeps the full text in mOrigText and the shown state in mCurrState. updateForRecyclerView sets
 * both from outside, for example when an adapter binds a row. A click runs toggle, which flips the
 * state only when the text would take more than three lines at the known width, then re-applies it
 * and tells the listener. apply always sets the text again, so the line limit and the ellipsis
 * take effect together.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that shows a long text shrunk to a few lines; a tap expands it to the whole text and
 * a second tap shrinks it again. The listener hears each change, so a list can keep the state.
 */
public class ExpandableTextView extends TextView {

    /**
     * These are the two values that getExpandState returns and updateForRecyclerView takes, so a
     * list adapter can store one of them for each row.
     */
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 3;

    private CharSequence mOrigText = "";
    private int mCurrState = STATE_SHRINK;
    /**
     * The width handed in by the adapter; 0 makes canShrink fall back to the width the view was
     * laid out with.
     */
    private int mFutureWidth = 0;
    private OnExpandListener mOnExpandListener;

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onShrink(ExpandableTextView view);
    }

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public int getExpandState() {
        return mCurrState;
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /**
     * Shows text in the given state. futureTextViewWidth is the view's width in pixels, 0 while it
     * is not known yet; it tells whether the text is long enough to be shrunk at all.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        // A null text becomes empty, so StaticLayout in canShrink never gets null.
        mOrigText = text == null ? "" : text;
        mFutureWidth = futureTextViewWidth;
        mCurrState = expandState;
        apply();
    }

    private void toggle() {
        if (!canShrink()) {
            return;
        }
        mCurrState = mCurrState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        apply();
        // Listeners are told only after the flip and apply, so getExpandState already returns the
        // new state inside onExpand or onShrink.
        if (mOnExpandListener != null) {
            if (mCurrState == STATE_EXPAND) {
                mOnExpandListener.onExpand(this);
            } else {
                mOnExpandListener.onShrink(this);
            }
        }
    }

    private boolean canShrink() {
        // A row being bound may not be laid out yet, so the adapter's width comes first. For
        // example, a width of 720 with 16 px of padding on each side lays the text out in 688 px.
        int width = mFutureWidth > 0 ? mFutureWidth : getWidth();
        width -= getPaddingLeft() + getPaddingRight();
        // With no usable width the text can't be measured, so a tap is allowed to toggle.
        if (width <= 0) {
            return true;
        }
        StaticLayout layout = new StaticLayout(mOrigText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Only text of four or more lines is worth shrinking; a text of exactly three lines never
        // toggles.
        return layout.getLineCount() > MAX_LINES_ON_SHRINK;
    }

    private void apply() {
        if (mCurrState == STATE_EXPAND) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(MAX_LINES_ON_SHRINK);
            setEllipsize(TextUtils.TruncateAt.END);
        }
        // setText runs after the limits are set, so the new max lines and ellipsis apply to the
        // text now shown.
        setText(mOrigText);
    }
}
