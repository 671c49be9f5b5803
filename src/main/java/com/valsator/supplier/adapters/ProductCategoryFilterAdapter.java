/*
 * Shows a horizontal set of product category filters: a leading "Product" entry, at most 10 of the
 * given categories, then one or two extra cells. The extra cells are an add button and, while in
 * add mode, a text input. Selecting an entry writes its name to the static
 * ProductsFragment.category and tells the listener, and every bound entry whose name matches that
 * static value case-insensitively is highlighted. Delete taps and typed names go to the listener.
 * Whether add mode is on (isAddCategory) decides the item count and which extra cell shows the
 * input.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valsator.supplier.R;
import com.valsator.supplier.fragments.ProductsFragment;
import com.valsator.supplier.models.filtercategory.CategoryFilter;

import java.util.ArrayList;
import java.util.List;

public class ProductCategoryFilterAdapter extends RecyclerView.Adapter<ProductCategoryFilterAdapter.FilterHolder> {

    private List<CategoryFilter> categoryList;
    private AdapterFilterListener adapterFilterListener;
    Context context;
    /**
     * When true, the list gets one extra cell: the input sits at position categoryList.size() and
     * the add button moves to the position after it.
     */
    private boolean isAddCategory;

    public class FilterHolder extends RecyclerView.ViewHolder {
        private LinearLayout lin_category;
        private ImageView iv_add_category;
        private ImageView iv_delete;
        private LinearLayout lin_parent;
        private TextView txt_category_name;
        private LinearLayout lin_edit;
        private EditText et_category;

        public FilterHolder(View view) {
            super(view);
            lin_category = (LinearLayout) view.findViewById(R.id.lin_category);
            iv_add_category = (ImageView) view.findViewById(R.id.iv_add_category);
            iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            lin_parent = (LinearLayout) view.findViewById(R.id.lin_parent);
            txt_category_name = (TextView) view.findViewById(R.id.txt_category_name);
            lin_edit = (LinearLayout) view.findViewById(R.id.lin_edit);
            et_category = (EditText) view.findViewById(R.id.et_category_name);
        }
    }

    public ProductCategoryFilterAdapter(Context context, AdapterFilterListener adapterFilterListener, List<CategoryFilter> categoriesList) {
        this.context = context;
        this.adapterFilterListener = adapterFilterListener;

        // The adapter fills its own list, so the caller's list is not changed.
        categoryList = new ArrayList<>();
        hideInputCategory();
        // The loop reads every entry but copies only indices 0 to 9. From 15 categories, the first
        // 10 are kept.
        for (int i = 0; i < categoriesList.size(); i++) {
            if(i<10){
                categoryList.add(categoriesList.get(i));
            }
        }


        CategoryFilter productCategoryFilter=new CategoryFilter();
        productCategoryFilter.setIndex("Product");
        // When the given list is non-empty, "Product" is inserted at index 0 and pushes the copied
        // categories one place right. An empty list leaves only the add cell.
        if (categoriesList.size() > 0 && !categoriesList.equals(productCategoryFilter)) {

            categoryList.add(0, productCategoryFilter);
        }

    }

    /**
     * This only clears the flag and does not refresh the list, so the caller must notify the
     * adapter for the rows to change.
     */
    public void hideInputCategory() {
        isAddCategory = false;

    }

    @Override
    public FilterHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_categoy_filter, parent, false);
        return new FilterHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {

        // Reset first because holders are recycled, and the branches below then show only what
        // this position needs.
        holder.lin_edit.setVisibility(View.GONE);
        holder.iv_add_category.setVisibility(View.GONE);
        holder.iv_delete.setVisibility(View.VISIBLE);

        // Position 0 is the "Product" entry whenever categories were given, and it cannot be
        // deleted.
        if (position == 0) {
            holder.iv_delete.setVisibility(View.GONE);
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the category name goes to the listener. Removing the entry and refreshing
                // are left to it.
                adapterFilterListener.onCategoryDelte(categoryList.get(position).getIndex());

            }
        });

        holder.iv_add_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The size includes the "Product" entry: with 9 categories the size is 10 and
                // input opens, with 10 categories the size is 11 and the toast shows.
                if(categoryList.size()<=10){
                    isAddCategory = true;
                    notifyDataSetChanged();
                }
                else {
                    Toast.makeText(context,"More than 10 category addition is now allowed!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.lin_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing an entry leaves add mode. The full refresh redraws every entry so the
                // highlight moves to the new selection.
                isAddCategory = false;
                ProductsFragment.category = categoryList.get(position).getIndex();
                adapterFilterListener.onFilterCatSelected(categoryList.get(position).getIndex());
                notifyDataSetChanged();
            }
        });

        holder.et_category.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts the Done or Search IME action, or a hardware Enter key-down event. event
                // is null for IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // The raw text is sent as typed, even if empty. Returning true consumes the
                    // action.
                    adapterFilterListener.addNewCategory(holder.et_category.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Positions at or past the list size are the extra cells. With 4 entries, position 4 is
        // the add button, or the input while in add mode, and position 5 exists only in add mode.
        if (position >= categoryList.size()) {

            if(isAddCategory){

                if(categoryList.size() == position){
                    holder.iv_add_category.setVisibility(View.GONE);
                    holder.lin_parent.setVisibility(View.GONE);
                    holder.lin_edit.setVisibility(View.VISIBLE);
                    // Focus goes to the input so the user can type straight away.
                    holder.et_category.requestFocus();
                }
                else {
                    holder.lin_parent.setVisibility(View.GONE);
                    holder.iv_add_category.setVisibility(View.VISIBLE);
                }

            }
            else {
                holder.lin_parent.setVisibility(View.GONE);
                holder.iv_add_category.setVisibility(View.VISIBLE);
            }



        } else {
            holder.iv_add_category.setVisibility(View.GONE);
            holder.lin_parent.setVisibility(View.VISIBLE);

            holder.txt_category_name.setText(categoryList.get(position).getIndex());

            //Change Background of Category on category selected
            holder.lin_category.setBackground(context.getResources().getDrawable(R.drawable.filter_category_unselected));
            if(categoryList.get(position).getIndex().equalsIgnoreCase(ProductsFragment.category)){
                holder.lin_category.setBackground(context.getResources().getDrawable(R.drawable.select_filter_category));
            }

        }
    }

    @Override
    public int getItemCount() {
        // With 3 categories plus "Product" there are 4 entries, which gives 5 items normally and 6
        // in add mode.
        return isAddCategory ? categoryList.size() + 2 : categoryList.size() + 1;
    }

    /**
     * Rebuilds the list the same way as the constructor and leaves add mode, but does not notify,
     * so the caller must refresh the adapter.
     */
    public void addData(ArrayList<CategoryFilter> categoriesList) {
        categoryList = new ArrayList<>();
        hideInputCategory();
        for (int i = 0; i < categoriesList.size(); i++) {
            if(i<10){
                categoryList.add(categoriesList.get(i));
            }
        }


        CategoryFilter productCategoryFilter=new CategoryFilter();
        productCategoryFilter.setIndex("Product");
        // This checks the copied list, which is non-empty exactly when the given list is, so
        // "Product" is prepended under the same condition as in the constructor.
        if (categoryList.size() > 0 && !categoryList.equals(productCategoryFilter)) {

            categoryList.add(0, productCategoryFilter);
        }
    }

    /**
     * Callbacks that receive a category name for selection, deletion and addition.
     */
    public interface AdapterFilterListener {

        void onFilterCatSelected(String category_name);

        void onCategoryDelte(String category_name);

        void addNewCategory(String category_name);

    }

}
