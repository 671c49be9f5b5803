/*
 * Holds the title and detail TextViews of a text-only content row. They are looked up once from
 * the item layout when the holder is created, so each bind can set text through the getters
 * without searching the view tree again.
 */
package com.valsator.supplier.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsator.supplier.R;

public class ViewHolder_Content_Type_Two extends RecyclerView.ViewHolder {

    private TextView content_title,content_detail;

    public ViewHolder_Content_Type_Two(View itemView) {
        super(itemView);
        content_title=(TextView)itemView.findViewById(R.id.content_title);
        content_detail=(TextView)itemView.findViewById(R.id.content_detail);
    }

    public TextView getContent_title() {
        return content_title;
    }

    public void setContent_title(TextView content_title) {
        this.content_title = content_title;
    }

    public TextView getContent_detail() {
        return content_detail;
    }

    public void setContent_detail(TextView content_detail) {
        this.content_detail = content_detail;
    }
}
