/*
 * Binds ProductsFragment's thirty-three views from an inflated hierarchy and clears them again.
 * inject walks the ids in a fixed sequence, asking the Finder for each required view and casting
 * it to its field's declared type: RecyclerViews, CardViews, layouts, images, text and edit
 * fields. No listeners are attached here. reset nulls the same thirty-three fields, so after it
 * the fragment must not touch any of them until inject runs again.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class ProductsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.ProductsFragment target, Object source) {
    View view;
    // Every lookup throws when its id is missing and every cast throws on a different widget type,
    // so the first mismatch stops binding and the later fields stay unset.
    view = finder.findRequiredView(source, R.id.rel_noProducts, "field 'rel_noProducts'");
    target.rel_noProducts = (RelativeLayout) view;
    // Four RecyclerViews are bound in all: rcyVw_products, rcyVw_Category, rcyVw_manageProducts
    // and rv_category, each from its own id.
    view = finder.findRequiredView(source, R.id.rcyVw_products, "field 'rcyVw_products'");
    target.rcyVw_products = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rcyVw_Category, "field 'rcyVw_Category'");
    target.rcyVw_Category = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.txt_not_result, "field 'txt_not_result'");
    target.txt_not_result = (TextView) view;
    view = finder.findRequiredView(source, R.id.rcyVw_manageProducts, "field 'rcyVw_manageProducts'");
    target.rcyVw_manageProducts = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.img_searchProducts, "field 'img_searchProducts'");
    target.img_searchProducts = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_cancel_search, "field 'img_cancel_search'");
    target.img_cancel_search = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_menu_more, "field 'img_menu_more'");
    target.img_menu_more = (ImageView) view;
    // card_category_type and lyt_edit_category are both CardViews, so their layout nodes must be
    // CardView or a subclass.
    view = finder.findRequiredView(source, R.id.card_category_type, "field 'card_category_type'");
    target.card_category_type = (CardView) view;
    view = finder.findRequiredView(source, R.id.llnMore, "field 'llnMore'");
    target.llnMore = (LinearLayout) view;
    // Here the id and field names differ: noProductExtra1 fills labelAddProduct, and the failure
    // text names the field, not the id.
    view = finder.findRequiredView(source, R.id.noProductExtra1, "field 'labelAddProduct'");
    target.labelAddProduct = (TextView) view;
    view = finder.findRequiredView(source, R.id.rv_category, "field 'rv_category'");
    target.rv_category = (RecyclerView) view;
    // et_search and et_edit_category are the two EditText fields; each must be an EditText or a
    // subclass in the layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = (EditText) view;
    view = finder.findRequiredView(source, R.id.txt_category_type, "field 'txt_category_type'");
    target.txt_category_type = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_edit_category, "field 'img_edit_category'");
    target.img_edit_category = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lyt_edit_category, "field 'lyt_edit_category'");
    target.lyt_edit_category = (CardView) view;
    view = finder.findRequiredView(source, R.id.et_edit_category, "field 'et_edit_category'");
    target.et_edit_category = (EditText) view;
    // Another name mismatch: the lyt_products id fills lyt_inquiry, which must be a FrameLayout.
    view = finder.findRequiredView(source, R.id.lyt_products, "field 'lyt_inquiry'");
    target.lyt_inquiry = (FrameLayout) view;
    // The lyt_searchProducts id fills lyt_searchInquiry, which must be a RelativeLayout.
    view = finder.findRequiredView(source, R.id.lyt_searchProducts, "field 'lyt_searchInquiry'");
    target.lyt_searchInquiry = (RelativeLayout) view;
    // lyt_header is a RelativeLayout while lyt_header_edit is a LinearLayout, so the two header
    // ids need different widget types.
    view = finder.findRequiredView(source, R.id.lyt_header, "field 'lyt_header'");
    target.lyt_header = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_header_edit, "field 'lyt_header_edit'");
    target.lyt_header_edit = (LinearLayout) view;
    // The next four ids, img_menu through img_delete, all bind ImageViews; a layout that swaps one
    // of them for another view type fails here.
    view = finder.findRequiredView(source, R.id.img_menu, "field 'img_menu'");
    target.img_menu = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_menu_verticle, "field 'img_menu_verticle'");
    target.img_menu_verticle = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
    target.img_add = (ImageView) view;
    view = finder.findRequiredView(source, R.id.img_delete, "field 'img_delete'");
    target.img_delete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.txt_productHeader, "field 'txt_productHeader'");
    target.txt_productHeader = (TextView) view;
    // From here the bindings are mostly LinearLayouts, apart from txt_upgradeToPremium as a
    // TextView and img_addProduct as an ImageView.
    view = finder.findRequiredView(source, R.id.lyt_upgrade, "field 'lyt_upgrade'");
    target.lyt_upgrade = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_noProductsToManage, "field 'lyt_noProductsToManage'");
    target.lyt_noProductsToManage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.txt_upgradeToPremium, "field 'txt_upgradeToPremium'");
    target.txt_upgradeToPremium = (TextView) view;
    view = finder.findRequiredView(source, R.id.img_addProduct, "field 'img_addProduct'");
    target.img_addProduct = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lyt_seller, "field 'lyt_seller'");
    target.lyt_seller = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_menu, "field 'lyt_menu'");
    target.lyt_menu = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lyt_premium_envelope, "field 'lyt_premium_envelope'");
    target.lyt_premium_envelope = (LinearLayout) view;
  }

  /**
   * Mirrors inject field for field in the same order. A field added to inject needs a matching
   * line here, or reset leaves that view referenced.
   */
  public static void reset(com.valsator.supplier.fragments.ProductsFragment target) {
    target.rel_noProducts = null;
    target.rcyVw_products = null;
    target.rcyVw_Category = null;
    target.txt_not_result = null;
    target.rcyVw_manageProducts = null;
    target.img_searchProducts = null;
    target.img_cancel_search = null;
    target.img_menu_more = null;
    target.card_category_type = null;
    target.llnMore = null;
    target.labelAddProduct = null;
    target.rv_category = null;
    target.et_search = null;
    target.txt_category_type = null;
    target.img_edit_category = null;
    target.lyt_edit_category = null;
    target.et_edit_category = null;
    target.lyt_inquiry = null;
    target.lyt_searchInquiry = null;
    target.lyt_header = null;
    target.lyt_header_edit = null;
    target.img_menu = null;
    target.img_menu_verticle = null;
    target.img_add = null;
    target.img_delete = null;
    target.txt_productHeader = null;
    target.lyt_upgrade = null;
    target.lyt_noProductsToManage = null;
    target.txt_upgradeToPremium = null;
    target.img_addProduct = null;
    target.lyt_seller = null;
    target.lyt_menu = null;
    target.lyt_premium_envelope = null;
  }
}
