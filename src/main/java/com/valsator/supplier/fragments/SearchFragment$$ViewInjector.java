/*
 * Copies each view that SearchFragment uses out of an inflated layout into the fragment's
 * package-visible fields, and clears them again. inject looks up every id through the ButterKnife
 * finder on the given source, casts the result to the field's widget type and assigns it. reset
 * sets the same eighteen fields back to null. SearchFragment.onCreateView calls ButterKnife.inject
 * with itself and its inflated root, which reaches inject here, so the fields can be used only
 * after that call.
 */
package com.valsator.supplier.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class SearchFragment$$ViewInjector {
    /**
     * Each lookup is required: a missing id makes the finder fail with the quoted field
     * description, so a layout that drops one of these ids stops injection at that line. A view of
     * another widget type under the id fails at the cast instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.valsator.supplier.fragments.SearchFragment target, Object source) {
        target.mSearchEdittext = (EditText) finder.findRequiredView(source, R.id.edit_search, "field 'mSearchEdittext'");
        target.newProductLayout = (FrameLayout) finder.findRequiredView(source, R.id.newProductLayout, "field 'newProductLayout'");
        target.mSearchBarEdit = (TextView) finder.findRequiredView(source, R.id.edit_search_stat, "field 'mSearchBarEdit'");
        target.relListContainer = (RelativeLayout) finder.findRequiredView(source, R.id.rel_listContainer, "field 'relListContainer'");
        target.searchlayout = (RelativeLayout) finder.findRequiredView(source, R.id.searchlayout, "field 'searchlayout'");
        target.rv_Search = (RecyclerView) finder.findRequiredView(source, R.id.rv_search, "field 'rv_Search'");
        target.rv_newproducts = (RecyclerView) finder.findRequiredView(source, R.id.rv_newproducts, "field 'rv_newproducts'");
        target.imgCapture = (ImageView) finder.findRequiredView(source, R.id.img_capture, "field 'imgCapture'");
        target.imgInfo = (ImageView) finder.findRequiredView(source, R.id.img_info, "field 'imgInfo'");
        target.imgLogo = (ImageView) finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.progressView = (ProgressBar) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
        target.txtNoProduct = (TextView) finder.findRequiredView(source, R.id.txt_NoProduct, "field 'txtNoProduct'");
        target.searchHeaderText = (TextView) finder.findRequiredView(source, R.id.searchHeaderText, "field 'searchHeaderText'");
        target.img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.img_layout, "field 'img_layout'");
        target.btn_logout = (RelativeLayout) finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout'");
        target.search_bg_img = (ImageView) finder.findRequiredView(source, R.id.search_bg_img, "field 'search_bg_img'");
        target.search_bg_img2 = (ImageView) finder.findRequiredView(source, R.id.search_bg_img2, "field 'search_bg_img2'");
        target.search_bottom_bg = (ImageView) finder.findRequiredView(source, R.id.search_bottom_bg, "field 'search_bottom_bg'");
    }

    /**
     * Nulls every field that inject sets, so the fragment stops holding the old view hierarchy.
     * Any use of these fields after reset throws NullPointerException until inject runs again.
     */
    public static void reset(com.valsator.supplier.fragments.SearchFragment target) {
        target.mSearchEdittext = null;
        target.newProductLayout = null;
        target.mSearchBarEdit = null;
        target.relListContainer = null;
        target.searchlayout = null;
        target.rv_Search = null;
        target.rv_newproducts = null;
        target.imgCapture = null;
        target.imgInfo = null;
        target.imgLogo = null;
        target.progressView = null;
        target.txtNoProduct = null;
        target.searchHeaderText = null;
        target.img_layout = null;
        target.btn_logout = null;
        target.search_bg_img = null;
        target.search_bg_img2 = null;
        target.search_bottom_bg = null;
    }
}
