/*
 * Binds every widget field of ViewInquiryDetailActivity to its view in the inflated layout and
 * later clears those fields again. ButterKnife.inject(this) in the activity's onCreate reaches
 * inject, which asks the Finder to look up each id in the source and casts the result to the
 * field's declared widget type. reset sets the same fields back to null. Both methods must cover
 * the same fields, so a view added to the activity needs a line in each of them.
 */
package com.valsator.supplier.activities;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

/**
 * Holds no state of its own: both methods are static and touch only the target they are given.
 */
public class ViewInquiryDetailActivity$$ViewInjector
{
	/**
	 * The source is what the Finder searches, here the activity itself. Every lookup is required,
	 * so an id missing from the layout makes ButterKnife throw with the quoted field description
	 * instead of leaving the field null. The activity then stops in onCreate, before initViews
	 * runs.
	 */
	public static void inject(ButterKnife.Finder finder, final ViewInquiryDetailActivity target, Object source)
	{
		// Each cast must match the field's declared type. If the layout gives this id a different
		// widget class, the cast fails with a ClassCastException as the screen opens, not later
		// when the field is used.
		target.rel_assignLot = (RelativeLayout) finder.findRequiredView(source, R.id.rel_assignLot, "field 'rel_assignLot'");
		target.lyt_secondBtns = (LinearLayout) finder.findRequiredView(source, R.id.lyt_secondBtns, "field 'lyt_secondBtns'");
		target.btn_uploadCoas = (Button) finder.findRequiredView(source, R.id.btn_uploadCoas, "field 'btn_uploadCoas'");
		target.btn_uploadSpecs = (Button) finder.findRequiredView(source, R.id.btn_uploadSpecs, "field 'btn_uploadSpecs'");
		target.lnProducts = (LinearLayout) finder.findRequiredView(source, R.id.lnProducts, "field 'lnProducts'");
		target.lnInquiries = (LinearLayout) finder.findRequiredView(source, R.id.lnInquiries, "field 'lnInquiries'");
		target.lnclientnormal = (LinearLayout) finder.findRequiredView(source, R.id.lnclientnormal, "field 'lnclientnormal'");
		target.lnActivity = (LinearLayout) finder.findRequiredView(source, R.id.lnActivity, "field 'lnActivity'");
		target.lnAccount = (LinearLayout) finder.findRequiredView(source, R.id.lnAccount, "field 'lnAccount'");
		target.txt_viewType = (TextView) finder.findRequiredView(source, R.id.txt_viewType, "field 'txt_viewType'");
		target.txt_buyerseller = (TextView) finder.findRequiredView(source, R.id.txt_buyerseller, "field 'txt_buyerseller'");
		target.txt_inquiryNumber = (TextView) finder.findRequiredView(source, R.id.txt_inquiryNumber, "field 'txt_inquiryNumber'");
		target.txt_product = (TextView) finder.findRequiredView(source, R.id.txt_product, "field 'txt_product'");
		target.txt_item = (TextView) finder.findRequiredView(source, R.id.txt_item, "field 'txt_item'");
		target.txt_lot = (TextView) finder.findRequiredView(source, R.id.txt_lot, "field 'txt_lot'");
		target.txt_units = (TextView) finder.findRequiredView(source, R.id.txt_units, "field 'txt_units'");
		target.img_product = (ImageView) finder.findRequiredView(source, R.id.img_product, "field 'img_product'");
		target.img_add = (ImageView) finder.findRequiredView(source, R.id.img_add, "field 'img_add'");
		target.txt_submitted = (TextView) finder.findRequiredView(source, R.id.txt_submitted, "field 'txt_submitted'");
		target.txt_updated = (TextView) finder.findRequiredView(source, R.id.txt_updated, "field 'txt_updated'");
		target.txt_companyName = (TextView) finder.findRequiredView(source, R.id.txt_companyName, "field 'txt_companyName'");
		target.txt_inquiryDescription = (TextView) finder.findRequiredView(source, R.id.txt_inquiryDescription, "field 'txt_inquiryDescription'");
		target.img_inquiry = (ImageView) finder.findRequiredView(source, R.id.img_inquiry, "field 'img_inquiry'");
		target.lyt_seller = (LinearLayout) finder.findRequiredView(source, R.id.lyt_seller, "field 'lyt_seller'");
		// edtMessage is declared and cast as a plain TextView, so the layout only has to supply
		// some TextView subclass under this id.
		target.edtMessage = (TextView) finder.findRequiredView(source, R.id.edtMessage, "field 'edtMessage'");
		target.rlInitiateChat = (RelativeLayout) finder.findRequiredView(source, R.id.rlInitiateChat, "field 'rlInitiateChat'");
		target.rel_viewProduct = (RelativeLayout) finder.findRequiredView(source, R.id.rel_viewProduct, "field 'rel_viewProduct'");
		target.txtInquiryBy = (TextView) finder.findRequiredView(source, R.id.txtInquiryBy, "field 'txtInquiryBy'");
		target.txtInquiryDate = (TextView) finder.findRequiredView(source, R.id.txtInquiryDate, "field 'txtInquiryDate'");
		target.txtComment = (TextView) finder.findRequiredView(source, R.id.txtComment, "field 'txtComment'");
		target.txTime = (TextView) finder.findRequiredView(source, R.id.txTime, "field 'txTime'");
		target.llLastCommentBox = (LinearLayout) finder.findRequiredView(source, R.id.llLastCommentBox, "field 'llLastCommentBox'");
		target.llNoCommentMsg = (LinearLayout) finder.findRequiredView(source, R.id.llNoCommentMsg, "field 'llNoCommentMsg'");
		target.ivStatus = (ImageView) finder.findRequiredView(source, R.id.ivStatus, "field 'ivStatus'");
		target.tvHeader = (TextView) finder.findRequiredView(source, R.id.tvHeader, "field 'tvHeader'");
		target.txt_completed = (TextView) finder.findRequiredView(source, R.id.txt_completed, "field 'txt_completed'");
	}

	/**
	 * Drops every view reference the activity holds. After this, any use of these fields in the
	 * activity throws a NullPointerException until inject runs again.
	 */
	public static void reset(ViewInquiryDetailActivity target)
	{
		// The order follows inject's order field by field, which makes a forgotten field easy to
		// spot when comparing the two lists.
		target.rel_assignLot = null;
		target.lyt_secondBtns = null;
		target.btn_uploadCoas = null;
		target.btn_uploadSpecs = null;
		target.lnProducts = null;
		target.lnInquiries = null;
		target.lnclientnormal = null;
		target.lnActivity = null;
		target.lnAccount = null;
		target.txt_viewType = null;
		target.txt_buyerseller = null;
		target.txt_inquiryNumber = null;
		target.txt_product = null;
		target.txt_item = null;
		target.txt_lot = null;
		target.txt_units = null;
		target.img_product = null;
		target.img_add = null;
		target.txt_submitted = null;
		target.txt_updated = null;
		target.txt_companyName = null;
		target.txt_inquiryDescription = null;
		target.img_inquiry = null;
		target.lyt_seller = null;
		target.edtMessage = null;
		target.rlInitiateChat = null;
		target.rel_viewProduct = null;
		target.txtInquiryBy = null;
		target.txtInquiryDate = null;
		target.txtComment = null;
		target.txTime = null;
		target.llLastCommentBox = null;
		target.llNoCommentMsg = null;
		target.ivStatus = null;
		target.tvHeader = null;
		target.txt_completed = null;
	}
}
