/*
 * Runs a products screen whose content depends on the user's role, read from ESVSharedPrefrence,
 * and on the static category. When category is "Product", sellers see their managed list
 * (itemList) above a second product list (itemList2), and buyers see only the second list; any
 * other value shows index cards (itemListCategory) for that category. Each request refills the
 * shared static mPostArrayList, cancels the previous Call held in its own field, then updates the
 * lists and view visibility from a Retrofit callback. The inner adapters read the static
 * isEditProductManage and isProductSearch flags on each bind, so a toggle shows only after
 * notifyDataSetChanged.
 */
package com.valsator.supplier.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.AddProductActivity;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.activities.ViewInquiryDetailActivity;
import com.valsator.supplier.adapters.ProductCategoryFilterAdapter;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.SubmitInquiry;
import com.valsator.supplier.models.SubmitInquiryResult;
import com.valsator.supplier.models.filtercategory.CategoryFilter;
import com.valsator.supplier.models.filtercategory.FilterCategoryResponse;
import com.valsator.supplier.models.filtercategory.ResponseCategoryUpdate;
import com.valsator.supplier.models.resultcategoryfilter.IndexList_;
import com.valsator.supplier.models.resultcategoryfilter.SearchCategory;
import com.valsator.supplier.models.search_category.SearchResponseCategory;
import com.valsator.supplier.utils.SpacesItemDecoration;
import com.valsator.supplier.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.valsator.supplier.constant.ESVArrayConstant.mPostArrayList;

/**
 * Acts as its own click listener, as the category grid's AdapterFilterListener (select, add,
 * delete) and as the search field's TextWatcher, so search typing, category picks and button taps
 * all lead into the same request methods below.
 */
public class ProductsFragment extends Fragment implements View.OnClickListener, ProductCategoryFilterAdapter.AdapterFilterListener, TextWatcher {
    /**
     * Bundle keys used by newInstance to store the two string arguments and by onCreate to read
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so the edit-mode toggle outlives this fragment instance and is shared with any other
     * instance; img_menu and img_menu_verticle flip it, and ItemArrayAdapter and
     * ItemArrayAdapterFilter read it on every bind to choose between arrow and edit/delete icons.
     */
    public static Boolean isEditProductManage = false;
    /**
     * Static current mode. The literal "Product", compared case-insensitively everywhere, selects
     * the product lists; any other value is a category name that is sent to the server as "index"
     * and shown in the toolbar chip and search hint.
     */
    public static String category = "Product";
    /**
     * Static flag that is true while the search bar is open; the three adapters check it on bind
     * to paint every row in one highlight color instead of alternating row colors.
     */
    public static Boolean isProductSearch = false;
    /**
     * The fields below are bound by ButterKnife.inject in onCreateView and stay null until then,
     * so no method that touches them may run before the view is created.
     */
    @InjectView(R.id.img_edit_category)
    ImageView img_edit_category;
    @InjectView(R.id.txt_category_type)
    TextView txt_category_type;
    @InjectView(R.id.card_category_type)
    CardView card_category_type;
    @InjectView(R.id.img_add)
    ImageView img_add;
    @InjectView(R.id.img_delete)
    ImageView img_delete;
    @InjectView(R.id.lyt_edit_category)
    CardView lyt_edit_category;
    @InjectView(R.id.et_edit_category)
    EditText et_edit_category;
    @InjectView(R.id.et_search)
    EditText et_search;
    @InjectView(R.id.lyt_header_edit)
    LinearLayout lyt_header_edit;
    @InjectView(R.id.img_cancel_search)
    ImageView img_cancel_search;
    @InjectView(R.id.lyt_header)
    RelativeLayout lyt_header;
    @InjectView(R.id.img_menu)
    ImageView img_menu;
    @InjectView(R.id.img_menu_more)
    ImageView img_menu_more;
    @InjectView(R.id.img_menu_verticle)
    ImageView img_menu_verticle;
    /**
     * Container for the search bar; onClick shows it in place of lyt_header when search opens and
     * hides it again on cancel.
     */
    @InjectView(R.id.lyt_searchProducts)
    RelativeLayout lyt_searchInquiry;
    @InjectView(R.id.lyt_menu)
    LinearLayout lyt_menu;
    @InjectView(R.id.img_searchProducts)
    ImageView img_searchProducts;
    @InjectView(R.id.img_addProduct)
    ImageView img_addProduct;
    @InjectView(R.id.rcyVw_products)
    RecyclerView rcyVw_products;
    @InjectView(R.id.rcyVw_manageProducts)
    RecyclerView rcyVw_manageProducts;
    @InjectView(R.id.rcyVw_Category)
    RecyclerView rcyVw_Category;
    /**
     * Root area whose background color onClick switches between white and the search highlight
     * color when search opens or closes.
     */
    @InjectView(R.id.lyt_products)
    FrameLayout lyt_inquiry;
    @InjectView(R.id.rel_noProducts)
    RelativeLayout rel_noProducts;
    @InjectView(R.id.lyt_seller)
    LinearLayout lyt_seller;
    @InjectView(R.id.lyt_upgrade)
    LinearLayout lyt_upgrade;
    @InjectView(R.id.lyt_premium_envelope)
    LinearLayout lyt_premium_envelope;
    @InjectView(R.id.txt_upgradeToPremium)
    TextView txt_upgradeToPremium;
    /**
     * Label that both search paths for the "Product" mode make visible before they start the
     * managed-list search.
     */
    @InjectView(R.id.noProductExtra1)
    TextView labelAddProduct;
    @InjectView(R.id.rv_category)
    RecyclerView rv_category;
    @InjectView(R.id.llnMore)
    LinearLayout llnMore;
    @InjectView(R.id.txt_productHeader)
    TextView txt_productHeader;
    @InjectView(R.id.lyt_noProductsToManage)
    LinearLayout lyt_noProductsToManage;
    @InjectView(R.id.txt_not_result)
    TextView txt_not_result;
    /**
     * dialogDelete is shared by the category delete confirmation and the product delete
     * confirmation; the field always holds whichever dialog was built most recently, which the
     * cancel buttons close.
     */
    Dialog dialog;
    Dialog dialogSubmitInquiry;
    Dialog dialogDelete;
    Dialog dialogAdd;
    /**
     * Only sellers get an ItemArrayAdapter (see onCreateView); buyer paths must go through
     * itemArrayAdapterBuyer, which is why several callbacks check isBuyer before touching
     * itemArrayAdapter.
     */
    ItemArrayAdapter itemArrayAdapter;
    ItemArrayAdapterBuyer itemArrayAdapterBuyer;
    /**
     * itemList backs the seller's managed list and itemList2 backs the buyer-style list; callbacks
     * mostly refill them in place with clear and addAll, so the adapters keep seeing the same list
     * objects.
     */
    ArrayList<ProductResult> itemList;
    ArrayList<ProductResult> itemList2;
    ESVSharedPrefrence sharedPrefrence;
    private String mParam1;
    private String mParam2;
    /**
     * Recreated on every show or hide of the category overlay rather than reused.
     */
    private AlphaAnimation alphaShowAnimation, alphaHideAnimation;
    private String TAG = "ProductsFragment";
    private View view;
    /**
     * response is shared by getFirstList, getSearchFirstList and deleteProduct, and response2 by
     * getSecondList and getSearchProductsList, so starting any one of them cancels a pending call
     * of the others in the same field.
     */
    private Call<List<Product>> response, response2, upgradeResponse;
    private Call<List<SubmitInquiry>> submitInquiryResponse;
    Dialog dialogSubmitInq;
    private ItemArrayAdapterFilter itemArrayAdapterFilter;
    /**
     * Holds the index cards of the current category; callbacks replace it with a new list, which
     * ItemArrayAdapterFilter still sees because it reads this field directly on every count and
     * bind.
     */
    ArrayList<IndexList_> itemListCategory;
    private Call<List<FilterCategoryResponse>> responseFilter;
    /**
     * getCategoryList stores its call here and cancels the previous one; searchCategoryProduct
     * also cancels through this field, but keeps its own call in responseSearchCategory.
     */
    private Call<List<SearchCategory>> responseCategory;
    private Call<List<SearchResponseCategory>> responseSearchCategory;

    private Call<List<ResponseCategoryUpdate>> responseUpdateCategory;
    private ProductCategoryFilterAdapter adapterFilterCategory;


    public ProductsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both parameters in the arguments Bundle, so the framework can restore them when it
     * recreates the fragment with the empty constructor; onCreate reads them back.
     */
    public static ProductsFragment newInstance(String param1, String param2) {
        ProductsFragment fragment = new ProductsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance, leaving mParam1 and mParam2 null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept in a field because the category-name editor listener later passes
        // it to hideKeyboard for its window token.
        view = inflater.inflate(R.layout.fragment_products, container, false);
        // Injection must come before initViews, which registers listeners on the bound fields.
        ButterKnife.inject(this, view);
        // The preference helper must exist before initViews, because initViews ends with
        // getFilterList, which reads the user payload from it.
        sharedPrefrence = new ESVSharedPrefrence(getActivity());
        // initViews only touches injected views and filterList, which is initialized at
        // declaration; itemList, itemList2 and itemListCategory are created after it returns.
        initViews();
        itemList = new ArrayList<ProductResult>();
        itemList2 = new ArrayList<ProductResult>();
        itemListCategory = new ArrayList<>();
        // Buyers never see the managed list or the edit menu; premium buyers get the premium
        // envelope instead of the upgrade banner, e.g. isPremium false shows lyt_upgrade and hides
        // lyt_premium_envelope.
        if (sharedPrefrence.isBuyer()) {
            if (sharedPrefrence.isPremium()) {
                lyt_upgrade.setVisibility(View.GONE);
                lyt_premium_envelope.setVisibility(View.VISIBLE);
            } else {
                lyt_upgrade.setVisibility(View.VISIBLE);
                lyt_premium_envelope.setVisibility(View.GONE);
            }
            rcyVw_manageProducts.setVisibility(View.GONE);
            lyt_menu.setVisibility(View.GONE);
            // The buyer list is backed by itemList2, which getSecondList and getSearchProductsList
            // refill; this is the only list adapter a buyer gets.
            itemArrayAdapterBuyer = new ItemArrayAdapterBuyer(getActivity(), itemList2);
            rcyVw_products.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_products.setItemAnimator(new DefaultItemAnimator());
            // Turning off nested scrolling on the inner lists lets them scroll together with their
            // parent instead of on their own.
            rcyVw_products.setNestedScrollingEnabled(false);
            rcyVw_products.setAdapter(itemArrayAdapterBuyer);
            itemArrayAdapterBuyer.notifyDataSetChanged();


            rcyVw_Category.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_Category.setItemAnimator(new DefaultItemAnimator());
            rcyVw_Category.setNestedScrollingEnabled(false);
            // The adapter receives an empty list, but it counts and binds from the fragment's
            // itemListCategory, so later category responses show without a new adapter.
            itemArrayAdapterFilter = new ItemArrayAdapterFilter(getActivity(), new ArrayList<IndexList_>());
            rcyVw_Category.setAdapter(itemArrayAdapterFilter);
            itemArrayAdapterFilter.notifyDataSetChanged();

        } else {

            // Sellers get all three lists: the second product list, the managed list with edit
            // menu, and the category card list; unlike the buyer branch, rcyVw_products keeps
            // nested scrolling enabled here.
            lyt_upgrade.setVisibility(View.GONE);
            rcyVw_manageProducts.setVisibility(View.VISIBLE);
            lyt_menu.setVisibility(View.VISIBLE);
            itemArrayAdapterBuyer = new ItemArrayAdapterBuyer(getActivity(), itemList2);
            rcyVw_products.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_products.setItemAnimator(new DefaultItemAnimator());
            rcyVw_products.setAdapter(itemArrayAdapterBuyer);
            itemArrayAdapterBuyer.notifyDataSetChanged();


            rcyVw_manageProducts.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_manageProducts.setItemAnimator(new DefaultItemAnimator());
            rcyVw_manageProducts.setNestedScrollingEnabled(false);
            itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
            rcyVw_manageProducts.setAdapter(itemArrayAdapter);
            itemArrayAdapter.notifyDataSetChanged();

            rcyVw_Category.setLayoutManager(new LinearLayoutManager(getActivity()));
            rcyVw_Category.setItemAnimator(new DefaultItemAnimator());
            rcyVw_Category.setNestedScrollingEnabled(false);
            itemArrayAdapterFilter = new ItemArrayAdapterFilter(getActivity(), new ArrayList<IndexList_>());
            rcyVw_Category.setAdapter(itemArrayAdapterFilter);
            itemArrayAdapterFilter.notifyDataSetChanged();
        }
        // Loads whatever the current static category calls for; onResume runs the same load again,
        // and the repeated requests cancel the still-pending ones through the shared Call fields.
        getFilterListByCategory();
        return view;
    }

    /**
     * Wires every click target to onClick, the search field to this TextWatcher, and keyboard
     * actions on both text fields, then builds the category grid and starts fetching category
     * names.
     */
    public void initViews() {
        lyt_header_edit.setOnClickListener(this);
        img_searchProducts.setOnClickListener(this);
        img_cancel_search.setOnClickListener(this);
        txt_upgradeToPremium.setOnClickListener(this);
        img_addProduct.setOnClickListener(this);
        img_menu.setOnClickListener(this);
        img_menu_verticle.setOnClickListener(this);
        img_add.setOnClickListener(this);
        img_edit_category.setOnClickListener(this);
        img_delete.setOnClickListener(this);
        // The banner starts hidden here; for buyers onCreateView then decides between banner and
        // premium envelope.
        lyt_upgrade.setVisibility(View.GONE);
        lyt_upgrade.setOnClickListener(this);
        card_category_type.setOnClickListener(this);
        llnMore.setOnClickListener(this);
        et_search.addTextChangedListener(this);
        // Fires for the keyboard's search or done action, or for an Enter key-down; when actionId
        // matches, the condition is true before event is read.
        et_edit_category.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // An empty name or the same name in any case, e.g. "shoes" while category is
                    // "Shoes", only closes the editor through setToolbar and sends no request.
                    if (et_edit_category.getText().toString().isEmpty()) {
                        setToolbar();
                    } else if (et_edit_category.getText().toString().equalsIgnoreCase(category)) {
                        setToolbar();
                    } else {
                        // The rename request sends the typed text as the new name and the current
                        // static category as the old one; the toolbar changes only when the server
                        // answers code 1.
                        updateCategory(et_edit_category.getText().toString(), "Edit");
                    }
                    // Any view attached to the window can supply the token, so the fragment root
                    // is used to close the keyboard.
                    hideKeyboard(getContext(), view);
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });
        // Performs the same work as onTextChanged, but only when the text differs from search;
        // since onTextChanged already stores each keystroke, typing "abc" then pressing search
        // compares "abc" with "abc" and does nothing but consume the key.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!search.equalsIgnoreCase(et_search.getText().toString())) {
                        search = et_search.getText().toString();
                        if (et_search.getText() != null) {
                            // In a category, a non-empty query searches its cards and an empty one
                            // reloads the whole category; the product lists are hidden either way.
                            if (!category.equalsIgnoreCase("Product")) {
                                rcyVw_Category.setVisibility(View.VISIBLE);
                                rcyVw_products.setVisibility(View.GONE);
                                rcyVw_manageProducts.setVisibility(View.GONE);
                                if (!et_search.getText().toString().isEmpty()) {
                                    hideKeyboard(getContext(), et_search);
                                    searchCategoryProduct(search);
                                    setToolbar();
                                } else {
                                    hideKeyboard(getContext(), et_search);
                                    getCategoryList(category);
                                }
                            } else {
                                // Unlike onTextChanged, this branch does not check the role, so a
                                // buyer pressing search in "Product" mode also goes through
                                // getSearchFirstList.
                                labelAddProduct.setVisibility(View.VISIBLE);
                                rcyVw_products.setVisibility(View.GONE);
                                rcyVw_manageProducts.setVisibility(View.VISIBLE);
                                getSearchFirstList(search);
                                hideKeyboard(getContext(), et_search);
                            }
                        }
                    }
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });
        // The adapter has to exist before the category response arrives, because getFilterList's
        // callback hands the new names to adapterFilterCategory.addData.
        setUpCategoryAdapter();
        getFilterList();
    }

    /**
     * Only the view's window token is used, so any attached view works; ctx must be non-null to
     * reach the input method service.
     */
    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Two-column grid of category names built over the current filterList; because getFilterList
     * later replaces that field with a new list, newer names reach the adapter only through
     * addData.
     */
    private void setUpCategoryAdapter() {
        adapterFilterCategory = new ProductCategoryFilterAdapter(getActivity(), this, filterList);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        // Each addItemDecoration call adds one more decoration, so calling this method twice on
        // the same RecyclerView would stack the spacing.
        rv_category.addItemDecoration(new SpacesItemDecoration(64));
        rv_category.setLayoutManager(manager);
        rv_category.setAdapter(adapterFilterCategory);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids without a case are ignored.
        switch (v.getId()) {
            // Opening the overlay refetches category names only when none are loaded yet, e.g.
            // when the first fetch ran offline; the notify right after only redraws current
            // contents, and the request's callback refreshes again when data arrives.
            case R.id.card_category_type:
                hideKeyboard(getContext(), card_category_type);
                showCategoryFilter();
                if (filterList.size() == 0) {
                    getFilterList();
                    adapterFilterCategory.notifyDataSetChanged();
                }
                break;
            // Both add buttons open AddProductActivity in create mode with isEdit set to false.
            case R.id.img_add:
                startActivity(new Intent(getActivity(), AddProductActivity.class).putExtra("isEdit", false));
                break;
            case R.id.img_addProduct:
                startActivity(new Intent(getActivity(), AddProductActivity.class).putExtra("isEdit", false));
                break;
            // Closing search clears the flag and rebinds the role's product adapter so rows go
            // back to alternating colors; the header returns and the background returns to white.
            case R.id.img_cancel_search:
                isProductSearch = false;
                lyt_header.setVisibility(View.VISIBLE);
                lyt_searchInquiry.setVisibility(View.GONE);
                lyt_inquiry.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (sharedPrefrence.isBuyer()) {
                    itemArrayAdapterBuyer.notifyDataSetChanged();
                } else {
                    itemArrayAdapter.notifyDataSetChanged();
                }
                break;
            // Tapping the rename header leaves rename mode and restores the normal toolbar without
            // saving.
            case R.id.lyt_header_edit:
                setToolbar();
                break;
            // Enters rename mode with the current name prefilled; setToolbar disables this icon
            // while category is "Product", so only other categories reach this case.
            case R.id.img_edit_category:
                img_edit_category.setBackground(getContext().getResources().getDrawable(R.drawable.shape_edit_category_selected));
                img_edit_category.setColorFilter(ContextCompat.getColor(getContext(), R.color.white),
                        PorterDuff.Mode.MULTIPLY);
                lyt_header.setVisibility(View.INVISIBLE);
                lyt_header_edit.setVisibility(View.VISIBLE);
                et_edit_category.setText(category);
                et_edit_category.requestFocus();
                break;

            // Opening search sets the flag before rebinding, so every visible row repaints in the
            // highlight color at once.
            case R.id.img_searchProducts:
                isProductSearch = true;
                lyt_header.setVisibility(View.GONE);
                lyt_searchInquiry.setVisibility(View.VISIBLE);
                lyt_inquiry.setBackgroundColor(Color.parseColor("#25aae1"));
                if (sharedPrefrence.isBuyer()) {
                    itemArrayAdapterBuyer.notifyDataSetChanged();
                } else {
                    itemArrayAdapter.notifyDataSetChanged();
                }
                break;
            // img_menu and img_menu_verticle swap with each other; each tap flips the static edit
            // flag and rebinds the adapter of the current mode, e.g. false to true shows edit and
            // delete icons on every row.
            case R.id.img_menu:
                // In "Product" mode this reaches itemArrayAdapter, which exists only for sellers;
                // buyers never see lyt_menu, so the tap cannot come from them.
                if (category.equalsIgnoreCase("Product")) {
                    isEditProductManage = !isEditProductManage;
                    itemArrayAdapter.notifyDataSetChanged();
                    img_menu.setVisibility(View.GONE);
                    img_menu_verticle.setVisibility(View.VISIBLE);
                } else {
                    isEditProductManage = !isEditProductManage;
                    itemArrayAdapterFilter.notifyDataSetChanged();
                    img_menu.setVisibility(View.GONE);
                    img_menu_verticle.setVisibility(View.VISIBLE);
                }

                break;
            // The reverse toggle: flips the flag back and restores img_menu, e.g. true to false
            // hides the edit icons again.
            case R.id.img_menu_verticle:
                if (category.equalsIgnoreCase("Product")) {
                    isEditProductManage = !isEditProductManage;
                    itemArrayAdapter.notifyDataSetChanged();
                    img_menu.setVisibility(View.VISIBLE);
                    img_menu_verticle.setVisibility(View.GONE);
                } else {
                    isEditProductManage = !isEditProductManage;
                    itemArrayAdapterFilter.notifyDataSetChanged();
                    img_menu.setVisibility(View.VISIBLE);
                    img_menu_verticle.setVisibility(View.GONE);
                }
                break;
            case R.id.txt_upgradeToPremium:
                upgradeToPremium();
                break;
            case R.id.llnMore:
                hideCategoryFilter();
                break;

        }
    }

    /**
     * Asks the server to upgrade the account; on code 1 it swaps the upgrade banner for the
     * premium envelope and stores the premium flag, so onCreateView shows the envelope on later
     * visits too.
     */
    private void upgradeToPremium() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                // Cancelling a still-pending upgrade call means only the latest tap's reply is
                // handled.
                if (upgradeResponse != null) {
                    upgradeResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // A fresh map per request keeps keys of an earlier request, such as product_id,
                // out of this one; here the company_domain key carries the user's email.
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("company_domain", sharedPrefrence.getUserEmail());
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                upgradeResponse = service.upgradeToPremium(mPostArrayList);
                upgradeResponse.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        // A 500 or an empty body is ignored; otherwise the first element carries
                        // the response code and message, so the body list is expected to have at
                        // least one element.
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);

                            // Code 0 with the message "failed authentication" (any case) logs the
                            // user out; every other code leaves the screen as it is.
                            if (code == 1) {
                                lyt_upgrade.setVisibility(View.GONE);
                                lyt_premium_envelope.setVisibility(View.VISIBLE);
                                sharedPrefrence.setIsPremium(true);
                                if (response.body().get(0).getResult() != null) {
                                    if (response.body().get(0).getResult().size() > 0) {

                                    }
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        // Network failures are only logged; the banner stays visible so the user
                        // can tap again.
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });
            } else {
                // Offline, no request is made and only a short toast is shown.
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback from the category grid. The parameter shadows the static field, so the field is set
     * through the class name, and a reload happens only when the picked name differs from the one
     * in the toolbar chip, compared case-insensitively.
     */
    @Override
    public void onFilterCatSelected(String category) {
        // Clearing the search runs onTextChanged while category still holds the old value, so a
        // non-empty query first triggers one reload of the old mode.
        et_search.setText("");
        ProductsFragment.category = category;
        if (!txt_category_type.getText().toString().equalsIgnoreCase(category)) {
            setToolbar();
            getFilterListByCategory();
        }
        // The overlay closes whether or not the category changed.
        hideCategoryFilter();
    }

    /**
     * Refreshes the toolbar, then shows and loads the lists for the current category; sellers load
     * both product lists, which use separate Call fields and so do not cancel each other, while
     * buyers load only the second list.
     */
    private void getFilterListByCategory() {
        setToolbar();
        if (category.equalsIgnoreCase("Product")) {
            rcyVw_Category.setVisibility(View.GONE);
            rcyVw_products.setVisibility(View.VISIBLE);
            rcyVw_manageProducts.setVisibility(View.VISIBLE);
            if (sharedPrefrence.isBuyer()) {
                getSecondList();
            } else {
                getFirstList();
                getSecondList();
            }
        } else {
            rcyVw_Category.setVisibility(View.VISIBLE);
            rcyVw_products.setVisibility(View.GONE);
            rcyVw_manageProducts.setVisibility(View.GONE);
            getCategoryList(category);
        }
    }


    /**
     * Category names shown in the overlay grid; onClick refetches when it is empty, and
     * getFilterList replaces it on a non-empty reply.
     */
    ArrayList<CategoryFilter> filterList = new ArrayList<>();

    /**
     * Callback from the category grid; a new category is sent with action "Add" under its own
     * name.
     */
    @Override
    public void addNewCategory(String category) {
        updateCategory(category, "Add");
    }

    /**
     * Asks for confirmation before sending a "Delete" for the category; cancelling or touching
     * outside closes the dialog without any request.
     */
    @Override
    public void onCategoryDelte(final String category) {
        dialogDelete = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        dialogDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogDelete.setCanceledOnTouchOutside(true);
        dialogDelete.setContentView(R.layout.dialog_delete_category_confirmation);
        dialogDelete.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogDelete.getWindow().setGravity(Gravity.CENTER);

        TextView txt_prodName = (TextView) dialogDelete.findViewById(R.id.txt_prodName);
        TextView txt_item = (TextView) dialogDelete.findViewById(R.id.txt_item);
        TextView txt_companyName = (TextView) dialogDelete.findViewById(R.id.txt_companyName);
        TextView txt_cancel = (TextView) dialogDelete.findViewById(R.id.txt_cancel);
        TextView txt_deleteMsg = (TextView) dialogDelete.findViewById(R.id.txt_deleteMsg);
        ImageView img_product = (ImageView) dialogDelete.findViewById(R.id.img_product);
        RelativeLayout rel_deleteInquiry = (RelativeLayout) dialogDelete.findViewById(R.id.rel_deleteInquiry);

        // The category name is spliced into the prompt, e.g. "Shoes" gives "DELETE THIS 'Shoes'
        // CATEGORY?".
        final String replaced = "DELETE THIS '#CATEGORY#' CATEGORY?".replace("#CATEGORY#", "" + category);
        txt_deleteMsg.setText(replaced);
        // OR-ing in the underline flag keeps the paint flags the view already had.
        txt_cancel.setPaintFlags(txt_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.cancel();
            }
        });

        rel_deleteInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is queued before the dialog is cancelled, and the grid refreshes
                // only when the server returns code 1.
                updateCategory(category, "Delete");
                dialogDelete.cancel();
            }
        });

        dialogDelete.show();
    }

    /**
     * Sends one category change for action "Edit", "Add" or "Delete", with the action under the
     * key "category". The parameter shadows the static field, so the current category is read as
     * ProductsFragment.category.
     */
    public void updateCategory(String category, String action) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient client = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (responseUpdateCategory != null) {
                    responseUpdateCategory.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("user_payload", sharedPrefrence.getStringValue("USER_PAYLOAD", ""));
                // A rename sends the old and new name, e.g. static category "Shoes" renamed to
                // "Boots" posts index=Shoes and new_index=Boots; Add and Delete only send index
                // with the given name.
                if (action.equalsIgnoreCase("Edit")) {
                    mPostArrayList.put("new_index", category);
                    mPostArrayList.put("category", action);
                    mPostArrayList.put("index", ProductsFragment.category);
                } else {
                    mPostArrayList.put("index", category);
                    mPostArrayList.put("category", action);
                }
                responseUpdateCategory = client.updateFilterCategory(mPostArrayList);
                responseUpdateCategory.enqueue(new Callback<List<ResponseCategoryUpdate>>() {
                    @Override
                    public void onResponse(Call<List<ResponseCategoryUpdate>> call, Response<List<ResponseCategoryUpdate>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        // A reply that comes after the user left the screen has no context to
                        // update the toolbar with.
                        if (getActivity() == null) {
                            return;
                        }
                        // A server error just closes rename mode through setToolbar, keeping the
                        // old name.
                        if (response.code() == 500) {
                            setToolbar();
                        } else if (null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);
                            // On success a rename is committed to the static category before
                            // setToolbar redraws the chip and hint; every successful action then
                            // refetches the category names for the grid. Other codes leave the
                            // screen unchanged.
                            if (code == 1) {
                                if (action.equalsIgnoreCase("Edit")) {
                                    ProductsFragment.category = category;
                                    setToolbar();
                                    hideKeyboard(getContext(), et_edit_category);
                                }
                                getFilterList();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ResponseCategoryUpdate>> call, Throwable t) {
                        // Failures are only logged, so the rename header stays open with the typed
                        // text.
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the overlay visible first and then fades it from half to full opacity over 300 ms.
     */
    public void showCategoryFilter() {
        alphaShowAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaShowAnimation.setInterpolator(new AccelerateInterpolator());
        alphaShowAnimation.setDuration(300);
        llnMore.setVisibility(View.VISIBLE);
        llnMore.startAnimation(alphaShowAnimation);
    }

    /**
     * Sets the overlay to GONE in the same step that starts a 500 ms fade from opaque to
     * transparent.
     */
    public void hideCategoryFilter() {
        alphaHideAnimation = new AlphaAnimation(1.0f, 0f);
        alphaHideAnimation.setInterpolator(new AccelerateInterpolator());
        alphaHideAnimation.setDuration(500);
        llnMore.setVisibility(View.GONE);
        llnMore.startAnimation(alphaHideAnimation);
    }

    /**
     * No-op, present only because TextWatcher requires all three methods.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Last query acted upon; onTextChanged and the search key compare against it
     * case-insensitively, so changing only the case, e.g. "Abc" to "abc", sends no new request.
     * The callbacks also read it to choose between the empty-list view and the no-result text.
     */
    private String search = "";

    /**
     * Runs a request on every text change; because each request cancels its pending predecessor in
     * the same Call field, only the reply to the latest text is applied.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!search.equalsIgnoreCase(s.toString()) ) {
            search = s.toString();
            if (et_search.getText() != null) {
                // In a category, non-empty text searches its cards and the toolbar is reset;
                // clearing the field reloads the whole category and closes the keyboard.
                if (!category.equalsIgnoreCase("Product")) {
                    rcyVw_Category.setVisibility(View.VISIBLE);
                    rcyVw_products.setVisibility(View.GONE);
                    rcyVw_manageProducts.setVisibility(View.GONE);
                    if (!et_search.getText().toString().isEmpty()) {
                        searchCategoryProduct(search);
                        setToolbar();
                    } else {
                        hideKeyboard(getContext(), et_search);
                        getCategoryList(category);
                    }
                } else if (sharedPrefrence.isBuyer()) {
                    rcyVw_products.setVisibility(View.VISIBLE);
                    getSearchProductsList(search);
                } else {
                    labelAddProduct.setVisibility(View.VISIBLE);
                    // While a seller types, the second list is hidden and only the managed list
                    // shows results, e.g. "ab" hides rcyVw_products and "" shows it again.
                    rcyVw_products.setVisibility(search.isEmpty() ? View.VISIBLE : View.GONE);
                    rcyVw_manageProducts.setVisibility(View.VISIBLE);
                    getSearchFirstList(search);
                    // As in a category, the keyboard closes only once the field is cleared.
                    if (search.isEmpty()) {
                        hideKeyboard(getContext(), et_search);
                    }
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void initViewPager() {


    }

    /**
     * Deletes one product of the seller's company and reloads both lists as soon as any reply
     * arrives, before its code is read; it shares response with getFirstList, so a pending list
     * load is cancelled.
     */
    public void deleteProduct(String id) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                // The company domain comes from preferences, while upgradeToPremium puts the
                // user's email under the same key.
                mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                mPostArrayList.put("product_id", id);
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                response = service.deleteProduct(mPostArrayList);
                response.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        // These reloads replace the Call fields, so the second pair below, run on
                        // code 1 with a non-empty result, cancels the first pair's pending
                        // requests and only the last pair completes.
                        getFirstList();
                        getSecondList();
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);

                            if (code == 1) {
                                if (response.body().get(0).getResult() != null) {
                                    if (response.body().get(0).getResult().size() > 0) {
                                        getFirstList();
                                        getSecondList();
                                    }
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates an inquiry from the user's company to the product owner's domain; on success it
     * shows a dialog with the inquiry number, item, company and submit time, whose button opens
     * ViewInquiryDetailActivity.
     */
    public void submitInquiry(final String productId, final String requestedCompanyDomain) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (submitInquiryResponse != null) {
                    submitInquiryResponse.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                mPostArrayList.put("product_id", productId);
                mPostArrayList.put("requested_company_domain", requestedCompanyDomain);
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                submitInquiryResponse = service.submitNewInquiry(mPostArrayList);
                submitInquiryResponse.enqueue(new Callback<List<SubmitInquiry>>() {
                    @Override
                    public void onResponse(Call<List<SubmitInquiry>> call, Response<List<SubmitInquiry>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);

                            if (code == 1) {
                                if (response.body().get(0).getResult() != null) {
                                    if (response.body().get(0).getResult().size() > 0) {
                                        // Only the first result element is shown; the dialog is
                                        // built only when code is 1 and the result list is
                                        // non-empty.
                                        final SubmitInquiryResult submitInquiryResult = response.body().get(0).getResult().get(0);
                                        Log.d("ProductsFragment", "SubmittedInquiry");
                                        dialogSubmitInquiry = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                                        dialogSubmitInquiry.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                                        dialogSubmitInquiry.setCanceledOnTouchOutside(true);
                                        dialogSubmitInquiry.setContentView(R.layout.dialog_submit_new_enquiry);
                                        dialogSubmitInquiry.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                                        dialogSubmitInquiry.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        dialogSubmitInquiry.getWindow().setGravity(Gravity.CENTER);
                                        TextView txt_inquiryNumber = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_inquiryNumber);
                                        TextView txt_productName = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_productName);
                                        TextView txt_item = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_item);
                                        TextView txt_companyName = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_companyName);
                                        TextView txt_inquirySubmitted = (TextView) dialogSubmitInquiry.findViewById(R.id.txt_inquirySubmitted);
                                        ImageView img_product = (ImageView) dialogSubmitInquiry.findViewById(R.id.img_product);


                                        txt_inquiryNumber.setText("INQUIRY " + "" + submitInquiryResult.getInquiry_number());
                                        txt_productName.setText(submitInquiryResult.getProductName());
                                        txt_item.setText("Item#: " + "" + submitInquiryResult.getItem());
                                        txt_companyName.setText(submitInquiryResult.getCompany_name());
                                        // The formatted current time goes only to standard output;
                                        // the dialog shows the server's getSubmitted value.
                                        SimpleDateFormat sdf = new SimpleDateFormat("mm/dd/yyyy HH:mm:ss z");
                                        Date date = new Date(System.currentTimeMillis());
                                        System.out.println(sdf.format(date));
                                        txt_inquirySubmitted.setText("Inquiry Submitted   " + "\n" + submitInquiryResult.getSubmitted());

                                        // With an empty image URL the image view keeps what the
                                        // layout gives it.
                                        if (!submitInquiryResult.getProduct_image().equalsIgnoreCase("")) {
                                            Glide.with(getActivity()).load(submitInquiryResult.getProduct_image()).
                                                    placeholder(R.drawable.placeholder).into(img_product);
                                        }
                                        // Opening the detail screen passes the inquiry number as
                                        // the "InquiryNumber" extra and leaves this dialog open
                                        // underneath.
                                        RelativeLayout manageInquiry = (RelativeLayout) dialogSubmitInquiry.findViewById(R.id.manageInquiry);
                                        manageInquiry.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), ViewInquiryDetailActivity.class);
                                                intent.putExtra("InquiryNumber", submitInquiryResult.getInquiry_number());
                                                getActivity().startActivity(intent);
                                            }
                                        });

                                        dialogSubmitInquiry.show();

                                    }
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<SubmitInquiry>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the seller's products by "input" into itemList; sharing response with getFirstList
     * makes each keystroke cancel a pending full-list load, and the other way round.
     */
    private void getSearchFirstList(final String search) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("input", search);
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                response = service.getSearchProducts(mPostArrayList);
                response.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);

                            if (code == 1) {
                                // A non-null result is expected to have a first element whose
                                // product list decides between showing rows and the empty states.
                                if (response.body().get(0).getResult() != null
                                        && response.body().get(0).getResult().get(0).getProducts().size() > 0) {
                                    lyt_noProductsToManage.setVisibility(View.GONE);
                                    rcyVw_manageProducts.setVisibility(View.VISIBLE);
                                    img_add.setVisibility(View.VISIBLE);
                                    itemList.clear();
                                    txt_not_result.setVisibility(View.GONE);
                                    itemList.addAll(response.body().get(0).getResult().get(0).getProducts());
                                    // Each successful load also stores the company id from the
                                    // first result in preferences, as getFirstList does.
                                    sharedPrefrence.putStringValue("COMPANY_ID",response.body().get(0).getResult().get(0).getCompanyID());
                                    if(!sharedPrefrence.isBuyer())
                                        itemArrayAdapter.notifyDataSetChanged();
                                } else {
                                    // With no matches, an empty query shows the no-products layout
                                    // and a non-empty one the no-result text, e.g. "xyz" without
                                    // hits shows txt_not_result.
                                    if(search.isEmpty()) {
                                        lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                        txt_not_result.setVisibility(View.GONE);
                                    }else{
                                        lyt_noProductsToManage.setVisibility(View.GONE);
                                        txt_not_result.setVisibility(View.VISIBLE);
                                    }
                                    rcyVw_manageProducts.setVisibility(View.GONE);
                                    img_add.setVisibility(View.GONE);
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                // Other codes empty the list and, for sellers, install a fresh
                                // adapter over the same itemList.
                                itemList.clear();
                                if(!sharedPrefrence.isBuyer()) {
                                    itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
                                    rcyVw_manageProducts.setAdapter(itemArrayAdapter);
                                    itemArrayAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every product of the seller's company into itemList; both a null result and an empty
     * product list show the no-products layout and hide the add button.
     */
    private void getFirstList() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                response = service.getProductList(mPostArrayList);
                response.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();

                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);

                            if (code == 1) {
                                if (response.body().get(0).getResult() != null) {
                                    if (response.body().get(0).getResult().get(0).getProducts().size() > 0) {
                                        lyt_noProductsToManage.setVisibility(View.GONE);
                                        rcyVw_manageProducts.setVisibility(View.VISIBLE);
                                        img_add.setVisibility(View.VISIBLE);
                                        itemList.clear();
                                        // Refills in place, so the adapter that holds itemList
                                        // sees the new rows after the notify.
                                        itemList.addAll(response.body().get(0).getResult().get(0).getProducts());
                                        sharedPrefrence.putStringValue("COMPANY_ID",response.body().get(0).getResult().get(0).getCompanyID());
                                        if(!sharedPrefrence.isBuyer())
                                        itemArrayAdapter.notifyDataSetChanged();
                                    } else {
                                        lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                        rcyVw_manageProducts.setVisibility(View.GONE);
                                        img_add.setVisibility(View.GONE);
                                    }
                                } else {
                                    lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                    rcyVw_manageProducts.setVisibility(View.GONE);
                                    img_add.setVisibility(View.GONE);
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                itemList.clear();
                                if(!sharedPrefrence.isBuyer()) {
                                    itemArrayAdapter = new ItemArrayAdapter(getActivity(), itemList);
                                    rcyVw_manageProducts.setAdapter(itemArrayAdapter);
                                    itemArrayAdapter.notifyDataSetChanged();
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the category names for the overlay grid from the indices of the first result; any
     * empty or missing level leaves filterList and the grid as they were.
     */
    private void getFilterList() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (responseFilter != null) {
                    responseFilter.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                responseFilter = service.getCategoryList(mPostArrayList);
                responseFilter.enqueue(new Callback<List<FilterCategoryResponse>>() {
                    @Override
                    public void onResponse(Call<List<FilterCategoryResponse>> call, Response<List<FilterCategoryResponse>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);
                            if (code == 1) {
                                if (response.body().size() > 0) {
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {
                                        if (response.body().get(0).getResult().get(0).getIndices() != null &&
                                                response.body().get(0).getResult().get(0).getIndices().size() > 0) {
                                            // clear empties the list object handed out earlier,
                                            // then a new list replaces the field and reaches the
                                            // grid through addData.
                                            filterList.clear();
                                            filterList = new ArrayList<>();
                                            filterList.addAll(response.body().get(0).getResult().get(0).getIndices());
                                            adapterFilterCategory.addData(filterList);
                                            adapterFilterCategory.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<FilterCategoryResponse>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the index cards of one category by name; the cards sit two levels deep, in the index
     * list of the first entry of the first result's index list.
     */
    private void getCategoryList(final String index) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (responseCategory != null) {
                    responseCategory.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                mPostArrayList.put("index", index);
                responseCategory = service.getSearchList(mPostArrayList);
                responseCategory.enqueue(new Callback<List<SearchCategory>>() {
                    @Override
                    public void onResponse(Call<List<SearchCategory>> call, Response<List<SearchCategory>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);
                            if (code == 1) {
                                if (response.body().get(0).getResult() != null && response.body().size() > 0) {
                                    if (response.body().get(0).getResult().size() > 0){
                                        if(response.body().get(0).getResult().get(0).getIndexList().size() > 0) {
                                            itemListCategory.clear();
                                            // Assigning a new list is enough for the card adapter,
                                            // which reads this field on every count and bind.
                                            itemListCategory = new ArrayList<IndexList_>();
                                            itemListCategory.addAll(response.body().get(0).getResult().get(0).getIndexList().get(0).getIndexList());
                                            // Non-empty cards hide both empty-state views and the
                                            // managed-list controls; an empty list falls back to
                                            // the same empty-or-no-result choice as the branches
                                            // below.
                                            if (itemListCategory.size() > 0) {
                                                txt_not_result.setVisibility(View.GONE);
                                                lyt_noProductsToManage.setVisibility(View.GONE);
                                                itemArrayAdapterFilter.notifyDataSetChanged();
                                                lyt_noProductsToManage.setVisibility(View.GONE);
                                                rcyVw_manageProducts.setVisibility(View.GONE);
                                                img_add.setVisibility(View.GONE);
                                            } else {
                                                if (search.isEmpty()) {
                                                    lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                                    txt_not_result.setVisibility(View.GONE);
                                                } else {
                                                    lyt_noProductsToManage.setVisibility(View.GONE);
                                                    txt_not_result.setVisibility(View.VISIBLE);
                                                }
                                                itemListCategory.clear();
                                                itemListCategory = new ArrayList<IndexList_>();
                                                itemArrayAdapterFilter.notifyDataSetChanged();
                                            }
                                        }else{
                                            itemArrayAdapterFilter.notifyDataSetChanged();
                                            rcyVw_manageProducts.setVisibility(View.GONE);
                                            rcyVw_Category.setVisibility(View.GONE);
                                            img_add.setVisibility(View.GONE);
                                            if(search.isEmpty()) {
                                                lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                                txt_not_result.setVisibility(View.GONE);
                                            }else{
                                                lyt_noProductsToManage.setVisibility(View.GONE);
                                                txt_not_result.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }else{
                                        itemArrayAdapterFilter.notifyDataSetChanged();
                                        rcyVw_manageProducts.setVisibility(View.GONE);
                                        rcyVw_Category.setVisibility(View.GONE);
                                        img_add.setVisibility(View.GONE);
                                        if(search.isEmpty()) {
                                            lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                            txt_not_result.setVisibility(View.GONE);
                                        }else{
                                            lyt_noProductsToManage.setVisibility(View.GONE);
                                            txt_not_result.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    itemArrayAdapterFilter.notifyDataSetChanged();
                                    rcyVw_manageProducts.setVisibility(View.GONE);
                                    rcyVw_Category.setVisibility(View.GONE);
                                    img_add.setVisibility(View.GONE);
                                    if(search.isEmpty()) {
                                        lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                        txt_not_result.setVisibility(View.GONE);
                                    }else{
                                        lyt_noProductsToManage.setVisibility(View.GONE);
                                        txt_not_result.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                itemListCategory.clear();
                                itemArrayAdapterFilter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<SearchCategory>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches inside the current static category by "input"; unlike getCategoryList the cards
     * come straight from the first result's index list, one level less deep.
     */
    private void searchCategoryProduct(final String input) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                // This cancels a pending getCategoryList call, while the new call itself is stored
                // in responseSearchCategory.
                if (responseCategory != null) {
                    responseCategory.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                mPostArrayList.put("index", category);
                mPostArrayList.put("input", input);
                responseSearchCategory = service.getSearchCategroyProduct(mPostArrayList);
                responseSearchCategory.enqueue(new Callback<List<SearchResponseCategory>>() {
                    @Override
                    public void onResponse(Call<List<SearchResponseCategory>> call, Response<List<SearchResponseCategory>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);
                            if (code == 1) {
                                if (response.body().get(0).getResult() != null && response.body().size() > 0) {
                                    if (response.body().get(0).getResult().size() > 0){
                                        // The empty-state choice reads the field search rather
                                        // than input; every caller passes search, so both hold the
                                        // same text.
                                        if(response.body().get(0).getResult().get(0).getIndexList().size() > 0) {
                                            itemListCategory.clear();
                                            itemListCategory = new ArrayList<IndexList_>();
                                            itemListCategory.addAll(response.body().get(0).getResult().get(0).getIndexList());
                                            if (itemListCategory.size() > 0) {
                                                txt_not_result.setVisibility(View.GONE);
                                                lyt_noProductsToManage.setVisibility(View.GONE);
                                                itemArrayAdapterFilter.notifyDataSetChanged();
                                                lyt_noProductsToManage.setVisibility(View.GONE);
                                                rcyVw_manageProducts.setVisibility(View.GONE);
                                                img_add.setVisibility(View.GONE);
                                            } else {
                                                rcyVw_manageProducts.setVisibility(View.GONE);
                                                rcyVw_Category.setVisibility(View.GONE);
                                                img_add.setVisibility(View.GONE);
                                                if (search.isEmpty()) {
                                                    lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                                    txt_not_result.setVisibility(View.GONE);
                                                } else {
                                                    lyt_noProductsToManage.setVisibility(View.GONE);
                                                    txt_not_result.setVisibility(View.VISIBLE);
                                                }
                                                itemListCategory.clear();
                                                itemListCategory = new ArrayList<IndexList_>();
                                                itemArrayAdapterFilter.notifyDataSetChanged();
                                            }
                                        }else{
                                            rcyVw_manageProducts.setVisibility(View.GONE);
                                            rcyVw_Category.setVisibility(View.GONE);
                                            img_add.setVisibility(View.GONE);
                                            if(search.isEmpty()) {
                                                lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                                txt_not_result.setVisibility(View.GONE);
                                            }else{
                                                lyt_noProductsToManage.setVisibility(View.GONE);
                                                txt_not_result.setVisibility(View.VISIBLE);
                                            }
                                            itemListCategory.clear();
                                            itemListCategory = new ArrayList<IndexList_>();
                                            itemArrayAdapterFilter.notifyDataSetChanged();
                                        }
                                    }else{
                                        rcyVw_manageProducts.setVisibility(View.GONE);
                                        rcyVw_Category.setVisibility(View.GONE);
                                        img_add.setVisibility(View.GONE);
                                        if(search.isEmpty()) {
                                            lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                            txt_not_result.setVisibility(View.GONE);
                                        }else{
                                            lyt_noProductsToManage.setVisibility(View.GONE);
                                            txt_not_result.setVisibility(View.VISIBLE);
                                        }
                                        itemListCategory.clear();
                                        itemListCategory = new ArrayList<IndexList_>();
                                        itemArrayAdapterFilter.notifyDataSetChanged();
                                    }
                                } else {
                                    rcyVw_manageProducts.setVisibility(View.GONE);
                                    rcyVw_Category.setVisibility(View.GONE);
                                    img_add.setVisibility(View.GONE);
                                    if(search.isEmpty()) {
                                        lyt_noProductsToManage.setVisibility(View.VISIBLE);
                                        txt_not_result.setVisibility(View.GONE);
                                    }else{
                                        lyt_noProductsToManage.setVisibility(View.GONE);
                                        txt_not_result.setVisibility(View.VISIBLE);
                                    }
                                    itemListCategory.clear();
                                    itemListCategory = new ArrayList<IndexList_>();
                                    itemArrayAdapterFilter.notifyDataSetChanged();
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                // Other codes empty the cards in place and redraw the list.
                                itemListCategory.clear();
                                itemArrayAdapterFilter.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<SearchResponseCategory>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());

                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches products by "input" into itemList2 for the buyer-style list; sharing response2 with
     * getSecondList makes a new search cancel a pending full load.
     */
    private void getSearchProductsList(final String search) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (response2 != null) {
                    response2.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("input", search);
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                response2 = service.getSearchProducts(mPostArrayList);
                response2.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);
                            if (code == 1) {
                                if (response.body().get(0).getResult() != null) {
                                    if (response.body().get(0).getResult().size() > 0) {
                                        itemList2.clear();
                                        itemList2.addAll(response.body().get(0).getResult().get(0).getProducts());
                                        itemArrayAdapterBuyer.notifyDataSetChanged();

                                        // An empty reply shows rel_noProducts and a non-empty one
                                        // hides it again.
                                        if(itemList2.size()==0)
                                        {
                                            rel_noProducts.setVisibility(View.VISIBLE);
                                        }
                                        else
                                        {
                                            rel_noProducts.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                itemList2.clear();
                                itemArrayAdapterBuyer.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        // On network failure the list is emptied, so stale results do not stay on
                        // screen.
                        itemList2.clear();
                        itemArrayAdapterBuyer.notifyDataSetChanged();
                    }
                });
            } else {
                Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the full buyer-style product list into itemList2 for the company domain in
     * preferences.
     */
    private void getSecondList() {
        try {
            if (Utility.isInternetAvailable(getActivity())) {
                RestClient service = ApiClient.getClient("", getActivity()).create(RestClient.class);
                if (response2 != null) {
                    response2.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                mPostArrayList = new HashMap<>();
                mPostArrayList.put("company_domain", sharedPrefrence.getCompanyDomain());
                String userPayload = sharedPrefrence.getStringValue("USER_PAYLOAD", "");
                mPostArrayList.put("user_payload", userPayload);
                response2 = service.getESVProducts(mPostArrayList);
                response2.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        Utility.d(TAG, "Response Products " + response);
                        if (response.code() != 500 && null != response.body()) {
                            int code = response.body().get(0).getResponseCode();
                            String message = response.body().get(0).getMessage().toString();
                            Utility.d(TAG, "Response  code " + code);
                            Utility.d(TAG, "Response  message " + message);
                            if (code == 1) {
                                if (response.body().get(0).getResult() != null) {
                                    if (response.body().get(0).getResult().size() > 0) {
                                        itemList2.clear();
                                        itemList2.addAll(response.body().get(0).getResult().get(0).getProducts());
                                        itemArrayAdapterBuyer.notifyDataSetChanged();

                                        // An empty list shows rel_noProducts; this method never
                                        // hides it again, only getSearchProductsList does.
                                        if(itemList2.size()==0)
                                        {
                                            rel_noProducts.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else if (code == 0 && message.equalsIgnoreCase("failed authentication")) {
                                Utility.logOut(getActivity(), sharedPrefrence);
                            } else {
                                itemList2.clear();
                                itemArrayAdapterBuyer.notifyDataSetChanged();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error" + t.getMessage());
                        // A failed load empties the list, leaving an empty view.
                        itemList2.clear();
                        itemArrayAdapterBuyer.notifyDataSetChanged();
                    }
                });
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message),Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current mode whenever the fragment resumes, e.g. after returning from
     * AddProductActivity, so added or edited products appear.
     */
    @Override
    public void onResume() {
        super.onResume();
        setToolbar();
        getFilterListByCategory();
    }

    /**
     * Leaves rename mode and redraws the toolbar from the static category, e.g. "Shoes" gives the
     * chip text "Shoes" and the hint "Search Shoes". It needs an attached context for getContext.
     */
    private void setToolbar() {
        card_category_type.setVisibility(View.VISIBLE);
        txt_category_type.setText("" + category);
        et_search.setHint("Search " + category);
        // The default look is applied first; the "Product" branch then overrides it with the
        // disabled style and turns clicks off, so that mode cannot be renamed.
        img_edit_category.setBackground(getContext().getResources().getDrawable(R.drawable.shape_edit_category_default));
        img_edit_category.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorsky),
                PorterDuff.Mode.MULTIPLY);
        img_edit_category.setEnabled(true);
        img_edit_category.setClickable(true);
        lyt_header.setVisibility(View.VISIBLE);
        lyt_header_edit.setVisibility(View.GONE);
        if (category.equalsIgnoreCase("Product")) {
            img_edit_category.setVisibility(View.VISIBLE);
            img_edit_category.setBackground(getContext().getResources().getDrawable(R.drawable.shape_edit_category_disabled));
            img_edit_category.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark),
                    PorterDuff.Mode.MULTIPLY);
            img_edit_category.setEnabled(false);
            img_edit_category.setClickable(false);
        } else {
            img_edit_category.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pager adapter over two parallel lists: addFragment appends a fragment and its title at the
     * same index, so position n returns the nth fragment and the nth title, e.g. after two adds
     * getCount is 2.
     */
    public class TabAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        TabAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions at or beyond getCount throw IndexOutOfBoundsException from the list.
            return mFragmentList.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Binds the seller's managed products; in edit mode rows offer an edit button opening
     * AddProductActivity and a delete circle that confirms and calls deleteProduct, otherwise a
     * row tap hands the product to MainActivity.
     */
    public class ItemArrayAdapter extends RecyclerView.Adapter<ItemArrayAdapter.ViewHolder> {

        /**
         * Shadows the fragment's itemList; onCreateView and the callbacks pass the fragment's list
         * in, so both names refer to the same object.
         */
        private ArrayList<ProductResult> itemList;
        private Context mContext;
        private int listItemLayout;

        public ItemArrayAdapter(Context context, ArrayList<ProductResult> itemList) {
            this.itemList = itemList;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (null != itemList ? itemList.size() : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_products_manage, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ProductResult productResult = itemList.get(position);
            holder.title.setText(productResult.getProductName());
            holder.sku.setText("Item #: " + productResult.getItem());
            Glide.with(mContext).load(productResult.getProduct_image()).placeholder(R.drawable.placeholder).into(holder.img_product);
            // A non-null disabled value dims the title and item text to 0.3 alpha; the title color
            // set for other rows is overwritten by the isProductSearch block below, which sets it
            // on every path.
            if(productResult.getDisabled()!=null){
                holder.title.setAlpha((float) 0.3);
                holder.sku.setAlpha((float) 0.3);
           }
           else {
                holder.title.setTextColor(Color.argb(1, 255, 0, 0));
            }
            // Edit mode swaps the arrow for the edit icon; the delete circle is hidden when the
            // product's selected value is non-null.
            if (isEditProductManage) {
                holder.rel_priPublic.setVisibility(View.GONE);
                holder.img_arrow.setVisibility(View.GONE);
                holder.img_edit.setVisibility(View.VISIBLE);
                if(productResult.getSelected()!=null) {
                        holder.img_circle.setVisibility(View.GONE);
                }else{
                    holder.img_circle.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rel_priPublic.setVisibility(View.GONE);
                holder.img_arrow.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.GONE);
                holder.img_circle.setVisibility(View.GONE);
            }

            // The confirmation shows the product's image, name, item and company; only the delete
            // button sends the request, then the dialog closes.
            holder.img_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogDelete = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                    dialogDelete.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialogDelete.setCanceledOnTouchOutside(true);
                    dialogDelete.setContentView(R.layout.dialog_delete_inquiry_confirmation);
                    dialogDelete.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogDelete.getWindow().setGravity(Gravity.CENTER);

                    TextView txt_prodName = (TextView) dialogDelete.findViewById(R.id.txt_prodName);
                    TextView txt_item = (TextView) dialogDelete.findViewById(R.id.txt_item);
                    TextView txt_companyName = (TextView) dialogDelete.findViewById(R.id.txt_companyName);
                    TextView txt_cancel = (TextView) dialogDelete.findViewById(R.id.txt_cancel);
                    TextView txt_deleteMsg = (TextView) dialogDelete.findViewById(R.id.txt_deleteMsg);
                    ImageView img_product = (ImageView) dialogDelete.findViewById(R.id.img_product);
                    RelativeLayout rel_deleteInquiry = (RelativeLayout) dialogDelete.findViewById(R.id.rel_deleteInquiry);


                    // An empty image URL leaves the dialog's image view as the layout defines it.
                    if (!productResult.getProduct_image().equalsIgnoreCase("")) {
                        Glide.with(mContext).load(productResult.getProduct_image()).
                                placeholder(R.drawable.placeholder).into(img_product);
                    }
                    txt_deleteMsg.setText("DELETE THIS PRODUCT?");
                    txt_prodName.setText(productResult.getProductName());
                    txt_item.setText("Item #: " + "" + productResult.getItem());
                    txt_companyName.setText(productResult.getCompany_name());
                    txt_cancel.setPaintFlags(txt_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogDelete.cancel();
                        }
                    });

                    rel_deleteInquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteProduct(productResult.getProductId());
                            dialogDelete.cancel();
                        }
                    });

                    dialogDelete.show();

                }
            });

            if (!isProductSearch) {
                // Rows alternate background by position parity, e.g. positions 0 and 2 get
                // "#F8F8F8" and 1 and 3 white; in search mode every row gets the highlight color
                // with white text.
                if (position % 2 == 1) {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));

                }
                holder.title.setTextColor(Color.parseColor("#243962"));
                holder.sku.setTextColor(Color.parseColor("#243962"));

            } else {
                holder.lyt_product.setBackgroundColor(Color.parseColor("#25aae1"));
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                holder.sku.setTextColor(Color.parseColor("#FFFFFF"));

            }
            holder.lyt_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product is passed to MainActivity.newInstance before the activity is
                    // started, so it is set before MainActivity opens.
                    MainActivity.newInstance(productResult);
                    startActivity(new Intent(getActivity(),MainActivity.class));
                }
            });


            // Opens AddProductActivity in edit mode with the product's image, id, name and item
            // passed as extras.
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), AddProductActivity.class).putExtra("pro_url", productResult.getProduct_image()).
                            putExtra("isEdit", true).putExtra("productId", productResult.getProductId()).putExtra("proName", productResult.getProductName()).
                            putExtra("lot", productResult.getItem()));
                }
            });
        }

        /**
         * Looks up each row view once at creation; a tap on the row root only logs its position,
         * while real actions are set on lyt_product and the icons during bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView title, sku;
            LinearLayout lyt_product;
            ImageView img_product, img_circle, img_edit, img_arrow, img_circle_selected;
            RelativeLayout rel_priPublic;

            public ViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                title = (TextView) view.findViewById(R.id.txt_title);
                sku = (TextView) view.findViewById(R.id.txt_sku);
                lyt_product = (LinearLayout) view.findViewById(R.id.lyt_product);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                img_circle = (ImageView) view.findViewById(R.id.img_circle);
                img_edit = (ImageView) view.findViewById(R.id.img_edit);
                img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                rel_priPublic = (RelativeLayout) view.findViewById(R.id.rel_priPublic);
                img_circle_selected = (ImageView) view.findViewById(R.id.img_circle_selected);

            }

            @Override
            public void onClick(View view) {
                Log.d("onclick", "onClick " + getLayoutPosition());
            }
        }
    }

    /**
     * Binds the current category's index cards with the managed-product row layout; a row tap
     * turns the card into a ProductResult for MainActivity.
     */
    public class ItemArrayAdapterFilter extends RecyclerView.Adapter<ItemArrayAdapterFilter.ViewHolder> {

        private ArrayList<IndexList_> itemList;
        private Context mContext;
        private int listItemLayout;

        public ItemArrayAdapterFilter(Context context, ArrayList<IndexList_> itemList) {
            this.itemList = itemList;
            this.mContext = context;
        }

        // Items come from the fragment's itemListCategory, which is replaced on every response.
        @Override
        public int getItemCount() {
            // A null itemListCategory counts as zero rows.
            return (null != itemListCategory ? itemListCategory.size() : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_products_manage, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Reads the fragment's itemListCategory, not the list given to the constructor, so
            // position must be within the current field's size.
            final IndexList_ productResult = itemListCategory.get(position);
            holder.title.setText(productResult.getCardName());
            holder.sku.setText("Item #: " + productResult.getIndexCardId());
            Glide.with(mContext).load(productResult.getCardImage()).placeholder(R.drawable.placeholder).into(holder.img_product);
            // This title color is overwritten by the isProductSearch block below on every path.
            holder.title.setTextColor(Color.argb(1, 255, 0, 0));

            // Unlike ItemArrayAdapter, edit mode shows the delete circle on every card without
            // checking a selected value.
            if (isEditProductManage) {
                holder.rel_priPublic.setVisibility(View.GONE);
                holder.img_arrow.setVisibility(View.GONE);
                holder.img_circle.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.VISIBLE);
            } else {
                holder.rel_priPublic.setVisibility(View.GONE);
                holder.img_arrow.setVisibility(View.VISIBLE);
                holder.img_edit.setVisibility(View.GONE);
                holder.img_circle.setVisibility(View.GONE);
            }


            if (!isProductSearch) {
                if (position % 2 == 1) {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));

                }
                holder.title.setTextColor(Color.parseColor("#243962"));
                holder.sku.setTextColor(Color.parseColor("#243962"));

            } else {
                holder.lyt_product.setBackgroundColor(Color.parseColor("#25aae1"));
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                holder.sku.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.lyt_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The card name becomes the product name, the card id fills both product id
                    // and inquiry number, and the card image becomes the product image.
                    ProductResult result = new ProductResult();
                    result.setProductName(productResult.getCardName());
                    result.setProductId(productResult.getIndexCardId());
                    result.setProduct_image(productResult.getCardImage());
                    result.setInquiry_number(productResult.getIndexCardId());
                    MainActivity.newInstance(result);
                    startActivity(new Intent(getActivity(),MainActivity.class));
                }
            });
        }

        /**
         * Same view lookup as the managed-product holder, since both adapters inflate the same row
         * layout; a root tap only logs the position.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView title, sku;
            LinearLayout lyt_product;
            ImageView img_product, img_circle, img_edit, img_arrow, img_circle_selected;
            RelativeLayout rel_priPublic;

            public ViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                title = (TextView) view.findViewById(R.id.txt_title);
                sku = (TextView) view.findViewById(R.id.txt_sku);
                lyt_product = (LinearLayout) view.findViewById(R.id.lyt_product);
                img_product = (ImageView) view.findViewById(R.id.img_product);
                img_circle = (ImageView) view.findViewById(R.id.img_circle);
                img_edit = (ImageView) view.findViewById(R.id.img_edit);
                img_arrow = (ImageView) view.findViewById(R.id.img_arrow);
                rel_priPublic = (RelativeLayout) view.findViewById(R.id.rel_priPublic);
                img_circle_selected = (ImageView) view.findViewById(R.id.img_circle_selected);

            }

            @Override
            public void onClick(View view) {
                Log.d("onclick", "onClick " + getLayoutPosition());


            }
        }
    }

    /**
     * Binds the buyer-style product list from itemList2 for both roles; each row's inquiry button
     * opens a confirmation dialog that calls submitInquiry for that product.
     */
    public class ItemArrayAdapterBuyer extends RecyclerView.Adapter<ItemArrayAdapterBuyer.ViewHolder> {

        private ArrayList<ProductResult> itemList;
        Context mContext;
        private int listItemLayout;

        public ItemArrayAdapterBuyer(Context context, ArrayList<ProductResult> itemList) {
            this.itemList = itemList;
            this.mContext = context;
        }

        @Override
        public int getItemCount() {
            return (null != itemList ? itemList.size() : 0);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_products_buyer, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ProductResult productResult = itemList.get(position);
            holder.title.setText(productResult.getProductName());
            // Only the "Item #: " label is colored through the HTML font tag; the item value after
            // it keeps the view's text color.
            holder.txt_item.setText(Html.fromHtml("<font color=#1A2F5A>Item #: </font>" + productResult.getItem()));
            holder.txt_product.setText(productResult.getCompany_name());
            Glide.with(mContext).load(productResult.getProduct_image()).placeholder(R.drawable.placeholder).into(holder.img_product);
            // Same parity rule as the other adapters, here coloring title, item and company text
            // together.
            if (!isProductSearch) {
                if (position % 2 == 1) {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.lyt_product.setBackgroundColor(Color.parseColor("#F8F8F8"));

                }
                holder.title.setTextColor(Color.parseColor("#243962"));
                holder.txt_item.setTextColor(Color.parseColor("#243962"));
                holder.txt_product.setTextColor(Color.parseColor("#243962"));


            } else {
                holder.lyt_product.setBackgroundColor(Color.parseColor("#25aae1"));
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
                holder.txt_item.setTextColor(Color.parseColor("#FFFFFF"));
                holder.txt_product.setTextColor(Color.parseColor("#FFFFFF"));

            }
            holder.lyt_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Builds the inquiry confirmation dialog for this row, with the company name in
            // txt_prodName, the product name in txt_companyName and an upper-cased prompt, e.g.
            // company "abc" gives "CREATE INQUIRY WITH ABC?".
            holder.rel_viewInquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogSubmitInq = new Dialog(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                    dialogSubmitInq.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialogSubmitInq.setCanceledOnTouchOutside(true);
                    dialogSubmitInq.setContentView(R.layout.dialog_success_inquiry_confirmation);
                    dialogSubmitInq.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    dialogSubmitInq.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialogSubmitInq.getWindow().setGravity(Gravity.CENTER);

                    TextView txtInquiryCompName = (TextView) dialogSubmitInq.findViewById(R.id.txtInquiryCompName);
                    TextView txt_prodName = (TextView) dialogSubmitInq.findViewById(R.id.txt_prodName);
                    TextView txt_item = (TextView) dialogSubmitInq.findViewById(R.id.txt_item);
                    TextView txt_companyName = (TextView) dialogSubmitInq.findViewById(R.id.txt_companyName);
                    TextView txt_cancel = (TextView) dialogSubmitInq.findViewById(R.id.txt_cancel);
                    ImageView img_product = (ImageView) dialogSubmitInq.findViewById(R.id.img_product);
                    RelativeLayout rel_submitInquiry = (RelativeLayout) dialogSubmitInq.findViewById(R.id.rel_submitInquiry);

                    if (!productResult.getProduct_image().equalsIgnoreCase("")) {
                        Glide.with(mContext).load(productResult.getProduct_image()).
                                placeholder(R.drawable.placeholder).into(img_product);
                    }
                    txt_prodName.setText(productResult.getCompany_name());
                    txt_item.setText("Item #: " + productResult.getItem());
                    txt_companyName.setText(productResult.getProductName());
                    txtInquiryCompName.setText("CREATE INQUIRY WITH " + productResult.getCompany_name().toUpperCase() + "?");
                    txt_cancel.setPaintFlags(txt_cancel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogSubmitInq.cancel();
                        }
                    });

                    rel_submitInquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming sends the product id with the product's company domain as
                            // the requested domain, then closes the dialog before the reply
                            // arrives.
                            submitInquiry(productResult.getProductId(), productResult.getCompany_domain());
                            dialogSubmitInq.cancel();
                        }
                    });

                    dialogSubmitInq.show();
                }
            });

            // Sellers cannot send an inquiry for their own products.
            if (!sharedPrefrence.isBuyer()) {
                // The domains are compared case-insensitively, and visibility is set on every
                // bind, so recycled rows do not keep a previous row's button state.
                if (productResult.getCompany_domain().equalsIgnoreCase(sharedPrefrence.getCompanyDomain())) {
                    holder.rel_viewInquiry.setVisibility(View.GONE);
                } else {
                    holder.rel_viewInquiry.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rel_viewInquiry.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Caches the row views once; a tap on the row root only logs its position, while the
         * inquiry action lives on rel_viewInquiry.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView title, txt_item, txt_product;
            LinearLayout lyt_product;
            ImageView img_product;
            RelativeLayout rel_viewInquiry, rel_viewProduct;

            public ViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);

                rel_viewInquiry = (RelativeLayout) view.findViewById(R.id.rel_viewInquiry);
                rel_viewProduct = (RelativeLayout) view.findViewById(R.id.rel_viewProduct);
                title = (TextView) view.findViewById(R.id.txt_title);
                txt_item = (TextView) view.findViewById(R.id.txt_item);
                txt_product = (TextView) view.findViewById(R.id.txt_product);
                lyt_product = (LinearLayout) view.findViewById(R.id.lyt_product);
                img_product = (ImageView) view.findViewById(R.id.img_product);
            }

            @Override
            public void onClick(View view) {
                Log.d("onclick", "onClick " + getLayoutPosition());


            }
        }
    }

}
