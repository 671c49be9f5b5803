/*
 * Binds a list of ProductResult entries into search_row rows of a RecyclerView. Each row shows the
 * product name with the first case-insensitive match of the current search term drawn bold in sky
 * blue. The search term and the brand-line title live in fields that setSearchTerm and
 * setItemCodeTitle replace, so rows only pick up new values when they are rebound. Every row's
 * clickable layout carries its position as a tag and shares one click listener, which reads that
 * tag to know which item was tapped.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.fragments.SearchFragment;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<ProductResult> mItemList;
    private View.OnClickListener mOnClickListener;
    private String TAG = "SearchAdapter";
    /**
     * An empty or null term means no highlighting is applied.
     */
    private String searchterm = "";
    /**
     * Shown on the brand line of every row; the same value for all rows.
     */
    private String itemTitle = "";

    public SearchAdapter(Context mContext, ArrayList<ProductResult> menuList, String term, View.OnClickListener listener, String product) {
        mItemList = menuList;
        this.mContext = mContext;
        mOnClickListener = listener;
        this.itemTitle =product;

    }

    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_row, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setSearchTerm(String term1)
    {
        searchterm =term1;
    }
    public void setItemCodeTitle(String product)
    {
        itemTitle =product;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        holder.progress_img.setVisibility(View.VISIBLE);
        // The tag is reset on every bind because holders are recycled across positions, so the
        // shared listener always reads the row's current index.
        holder.ln_row.setTag(position);
        holder.ln_row.setOnClickListener(mOnClickListener);
        final ProductResult item = mItemList.get(position);

        // A null product name becomes empty text, so the matching below never works on null.
        String productname ="";
        if(item.getProductName()!=null)
        {
            productname=item.getProductName();
        }


        holder.txtBrandName.setText("");
        getBold(productname);
        // Clearing any Glide request on this recycled ImageView before setting the placeholder
        // stops an earlier row's image load from landing in this row.
        Glide.clear(holder.productImage);
        holder.productImage.setImageResource(R.drawable.placeholder_smal);
        holder.progress_img.setVisibility(View.INVISIBLE);

        if (searchterm != null && !searchterm.isEmpty()) {
            // Both sides are lowercased with Locale.US so matching ignores case the same way on
            // every device locale; for "Steel Pipe" and term "pipe", startPos is 6 and endPos 10,
            // covering "Pipe".
            int startPos = productname.toLowerCase(Locale.US).indexOf(searchterm.toLowerCase(Locale.US));
            int endPos = startPos + searchterm.length();

            if (startPos != -1) {
                Spannable spanText = new SpannableString(productname);
                // A single empty state set matches every view state, so the sky blue applies
                // whether or not the row is pressed or focused.
                ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{mContext.getResources().getColor(R.color.colorskyblue)});
                // A null family and size -1 keep the TextView's own typeface family and text size;
                // only the bold style and the color change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either
                // edge.
                spanText.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtProductName.setText(spanText);
            } else {
                holder.txtProductName.setText(productname);
            }


        } else {
            holder.txtProductName.setText(productname);
        }




        if (searchterm != null && !searchterm.isEmpty()) {
            // indexOf on the empty string returns -1 for any non-empty term, so the else branch
            // runs and the brand line shows itemTitle as it is.
            int startPos = "".toLowerCase(Locale.US).indexOf(searchterm.toLowerCase(Locale.US));
            int endPos = startPos + searchterm.length();

            if (startPos != -1) {
                Spannable spanText = new SpannableString("");
                ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{mContext.getResources().getColor(R.color.colorskyblue)});
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                spanText.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.txtBrandName.setText(itemTitle+spanText);
            } else {
                holder.txtBrandName.setText("" +itemTitle); // If Search Term is not contained in String simply set text to Actual String
            }


        } else {
            holder.txtBrandName.setText("" +itemTitle); // If searchTerm is empty simply set text to Actual String
        }




    }

    @Override
    public int getItemCount() {
        // Counts the list reference given to the constructor, so changes the caller makes to that
        // list show up after a notify call.
        return mItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtBrandName, txtProductName;
        public ImageView productImage;
        public LinearLayout ln_row;
        private ProgressBar progress_img ;


        public MyViewHolder(View view) {
            super(view);
            txtProductName = (TextView) view.findViewById(R.id.txtProductName);
            txtBrandName = (TextView) view.findViewById(R.id.txtBrandName);
            productImage = (ImageView) view.findViewById(R.id.img_product);
            ln_row = (LinearLayout) view.findViewById(R.id.ln_row);
            progress_img = (ProgressBar) view.findViewById(R.id.progress_img);



        }
    }

    /**
     * Copies s with the first case-sensitive occurrence of the static SearchFragment.searchText
     * set bold; it reads that shared field, not searchterm. For s "Steel Pipe" and searchText
     * "Pipe", the bold span covers 6 to 10.
     */
    private SpannableStringBuilder getBold(String s)

    {


        SpannableStringBuilder str = new SpannableStringBuilder(s);
        if(s.contains(SearchFragment.searchText))
        {
            Utility.d("Adapter", "Search Text " + SearchFragment.searchText);



            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), s.indexOf(SearchFragment.searchText), s.indexOf(SearchFragment.searchText) + SearchFragment.searchText.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        }
        return str;

    }
}
