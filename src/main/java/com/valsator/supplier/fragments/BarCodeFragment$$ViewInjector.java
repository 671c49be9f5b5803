/*
 * Binds BarCodeFragment's four view fields: inject looks each one up by resource id through the
 * finder, which demands that the view exists, and reset sets them all back to null so the fragment
 * drops its view references.
 */
package com.valsator.supplier.fragments;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsator.supplier.R;

public class BarCodeFragment$$ViewInjector
{
	public BarCodeFragment$$ViewInjector ()
	{
	}

	public static void inject (final ButterKnife.Finder finder, final BarCodeFragment target, Object source)
	{
		target.txtInfo1 = ((TextView) finder.findRequiredView(source, R.id.txt_info1, "field 'txtInfo1'"));
		target.txtInfo2 = ((TextView) finder.findRequiredView(source, R.id.txt_info2, "field 'txtInfo2'"));
		// txtInfo3 is bound to the txt_info id, not a numbered one.
		target.txtInfo3 = ((TextView) finder.findRequiredView(source, R.id.txt_info, "field 'txtInfo3'"));
		target.imgFlash = ((ImageView) finder.findRequiredView(source, R.id.img_flash, "field 'imgFlash'"));
	}

	public static void reset (BarCodeFragment target)
	{
		target.txtInfo1 = null;
		target.txtInfo2 = null;
		target.txtInfo3 = null;
		target.imgFlash = null;
	}
}
