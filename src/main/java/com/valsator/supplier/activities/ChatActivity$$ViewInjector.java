/*
 * Binds ChatActivity's view fields to the views with matching ids, for ButterKnife.inject to call
 * once the layout is set. inject looks up each id in source through the Finder and casts the
 * result to the field's type. reset nulls the same nine fields so the activity stops holding the
 * views.
 */
package com.valsator.supplier.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ChatActivity$$ViewInjector {
  /**
   * findRequiredView throws, quoting the given field description, when an id is absent, and a view
   * of another type fails at the cast, so layout ids and field types must agree.
   */
  public static void inject(ButterKnife.Finder finder, final ChatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.rcyVw_chats, "field 'rcyVw_chats'");
    target.rcyVw_chats = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txtNodataMsg, "field 'txtNodataMsg'");
    target.txtNodataMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.ivSendMsg, "field 'ivSendMsg'");
    target.ivSendMsg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.edtMessage, "field 'edtMessage'");
    target.edtMessage = (EditText) view;
    view = finder.findRequiredView(source, R.id.ivGroup, "field 'ivGroup'");
    target.ivGroup = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivCompanySeller, "field 'ivCompanySeller'");
    target.ivCompanySeller = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ivCompanyBuyer, "field 'ivCompanyBuyer'");
    target.ivCompanyBuyer = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rlBottum, "field 'rlBottum'");
    target.rlBottum = (RelativeLayout) view;
  }

  /**
   * Must clear exactly the fields inject sets; a field added to one method belongs in the other
   * too.
   */
  public static void reset(ChatActivity target) {
    target.toolbar = null;
    target.rcyVw_chats = null;
    target.txtNodataMsg = null;
    target.ivSendMsg = null;
    target.edtMessage = null;
    target.ivGroup = null;
    target.ivCompanySeller = null;
    target.ivCompanyBuyer = null;
    target.rlBottum = null;
  }
}
