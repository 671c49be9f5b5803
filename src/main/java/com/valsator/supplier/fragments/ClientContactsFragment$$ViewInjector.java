/*
 * Assigns the fragment's contact RecyclerView and empty-state TextView from the source by their
 * IDs, with the finder reporting any missing view; reset nulls both fields so the fragment no
 * longer holds those views.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ClientContactsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ClientContactsFragment target, Object source) {
    target.rcyVw_clientContacts = (RecyclerView) finder.findRequiredView(source, R.id.rcyVw_clientContacts, "field 'rcyVw_clientContacts'");
    target.txt_noContacts = (TextView) finder.findRequiredView(source, R.id.txt_noContacts, "field 'txt_noContacts'");
  }

  public static void reset(com.valsator.supplier.fragments.ClientContactsFragment target) {
    target.rcyVw_clientContacts = null;
    target.txt_noContacts = null;
  }
}
