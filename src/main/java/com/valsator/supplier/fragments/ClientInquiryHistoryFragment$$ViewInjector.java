/*
 * Binds the fragment's list view and its empty-message text from a source view by resource id, and
 * reset sets both fields back to null so the fragment stops holding them.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ClientInquiryHistoryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ClientInquiryHistoryFragment target, Object source) {
    // findRequiredView fails when source has no view with this id, and the quoted text names the
    // field in that failure.
    target.rcyVw_inquiries = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_inquiries, "field 'rcyVw_inquiries'");
    target.txt_noContacts = (TextView) finder.findRequiredView(source, R.id.txt_noContacts, "field 'txt_noContacts'");
  }

  public static void reset(com.valsator.supplier.fragments.ClientInquiryHistoryFragment target) {
    target.rcyVw_inquiries = null;
    target.txt_noContacts = null;
  }
}
