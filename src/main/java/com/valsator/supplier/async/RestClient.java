/*
 * Declares every server call as an HTTP GET that sends all of its inputs as query parameters from
 * one map and parses the reply into a list of model objects. Callers fill a `HashMap`, call the
 * method on a Retrofit-built implementation, then `execute` or `enqueue` the returned `Call`; no
 * request is sent before that, and each `Call` can run only once. Several methods share a path and
 * differ only in the response type they parse, or in what the caller puts in the map. For those,
 * the server decides the operation from the parameters alone. Even calls that expect a single
 * record are typed as lists.
 */
package com.valsator.supplier.async;

import com.valsator.supplier.models.AllCompany;
import com.valsator.supplier.models.ClientCompany;
import com.valsator.supplier.models.ClientContact;
import com.valsator.supplier.models.Employee;
import com.valsator.supplier.models.Facility;
import com.valsator.supplier.models.HealthCategoryModel;
import com.valsator.supplier.models.HealthModel;
import com.valsator.supplier.models.Inquiry;
import com.valsator.supplier.models.InquiryDetails;
import com.valsator.supplier.models.InviteEmployee;
import com.valsator.supplier.models.LoginResponse;
import com.valsator.supplier.models.MyAccount;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.Report;
import com.valsator.supplier.models.ResultInitialArray;
import com.valsator.supplier.models.SafetyElementModel;
import com.valsator.supplier.models.SafetyModel;
import com.valsator.supplier.models.SubmitInquiry;
import com.valsator.supplier.models.SwabListModel;
import com.valsator.supplier.models.TraceModel;
import com.valsator.supplier.models.categorydetail.HealthResponseModel;
import com.valsator.supplier.models.categoryfacilitydetail.FacilityResponseModel;
import com.valsator.supplier.models.categorysafetydetail.SafetyResponseModel;
import com.valsator.supplier.models.filtercategory.FilterCategoryResponse;
import com.valsator.supplier.models.filtercategory.ResponseCategoryUpdate;
import com.valsator.supplier.models.resultcategoryfilter.SearchCategory;
import com.valsator.supplier.models.search_category.SearchResponseCategory;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RestClient {

    /**
     * Each map entry becomes a name=value pair in the URL using the value's string form, so key
     * names must match what the server expects for this path.
     */
    @GET("login")
    Call<List<LoginResponse>> getLoginResult(@QueryMap HashMap<String, Object> datams);

    @GET("activity")
    Call<List<ResultInitialArray>> getActivities(@QueryMap HashMap<String, Object> requestData);

    @GET("traceability")
    Call<List<TraceModel>> getTraceList(@QueryMap HashMap<String, Object> requestData);

    /**
     * `reports` and `envreport` (267) are different paths that both parse into the same `Report`
     * model.
     */
    @GET("reports")
    Call<List<Report>> getESVReports(@QueryMap HashMap<String, Object> requestData);

    @GET("envreport")
    Call<List<Report>> getEnvReports(@QueryMap HashMap<String, Object> requestData);

    @GET("inquirysearch")
    Call<List<Inquiry>> getInquirySearchList(@QueryMap HashMap<String, Object> requestData);

    @GET("inquiryhistory")
    Call<List<Inquiry>> getInquiryHistoryList(@QueryMap HashMap<String, Object> requestData);

    @GET("inquiryshare")
    Call<List<Inquiry>> getInquiryShareList(@QueryMap HashMap<String, Object> requestData);

    @GET("myaccount")
    Call<List<MyAccount>> getMyAccountDetails(@QueryMap HashMap<String, Object> requestData);

    @GET("indexcard")
    Call<List<SearchCategory>> getSearchList(@QueryMap HashMap<String, Object> requestData);

    @GET("indexsearch")
    Call<List<SearchResponseCategory>> getSearchCategroyProduct(@QueryMap HashMap<String, Object> requestData);

    /**
     * Sends the category update as a GET with its data in the query string and parses the reply as
     * `ResponseCategoryUpdate`.
     */
    @GET("addindex")
    Call<List<ResponseCategoryUpdate>> updateFilterCategory(@QueryMap HashMap<String, Object> requestData);

    @GET("index")
    Call<List<FilterCategoryResponse>> getCategoryList(@QueryMap HashMap<String, Object> requestData);

    /**
     * The paths `indexhealth`, `indexfacility` and `indexsafety` each appear twice, here and at
     * 303–309, parsed into different model types. The converter maps the same reply into whichever
     * type the chosen method declares.
     */
    @GET("indexhealth")
    Call<List<HealthModel>> getCatHealthList(@QueryMap HashMap<String, Object> requestData);

    @GET("indexfacility")
    Call<List<Facility>> getCatFacilityList(@QueryMap HashMap<String, Object> requestData);

    @GET("indexsafety")
    Call<List<SafetyModel>> getCatSafetyList(@QueryMap HashMap<String, Object> requestData);

    @GET("indexhealth")
    Call<List<HealthResponseModel>> getCategoryHealthList(@QueryMap HashMap<String, Object> requestData);

    @GET("indexfacility")
    Call<List<FacilityResponseModel>> getCategoryFacilityList(@QueryMap HashMap<String, Object> requestData);

    @GET("indexsafety")
    Call<List<SafetyResponseModel>> getCategorySafetyList(@QueryMap HashMap<String, Object> requestData);

    /**
     * The version check reuses `AllCompany` as its response type, so only the fields that model
     * declares are read from the reply.
     */
    @GET("versionupdate")
    Call<List<AllCompany>> checkVersionUpdate(@QueryMap HashMap<String, Object> requestData);

    /**
     * `getCompanies` and `deleteCompany` (321) build identical requests, same method and same
     * path. Which action happens depends only on the entries the caller puts in the map.
     */
    @GET("company")
    Call<List<ClientCompany>> getCompanies(@QueryMap HashMap<String, Object> requestData);

    @GET("allcompany")
    Call<List<AllCompany>> getAllCompanies(@QueryMap HashMap<String, Object> requestData);

    @GET("company")
    Call<List<ClientCompany>> deleteCompany(@QueryMap HashMap<String, Object> requestData);

    /**
     * `companyuser` backs three methods: listing as `ClientContact` (here), listing as `Employee`
     * (327) and deletion (330). Again, only the map contents select the action.
     */
    @GET("companyuser")
    Call<List<ClientContact>> getCompanyUsers(@QueryMap HashMap<String, Object> requestData);

    @GET("companyuser")
    Call<List<Employee>> getCompanyEmployees(@QueryMap HashMap<String, Object> requestData);

    @GET("companyuser")
    Call<List<Employee>> deleteEmployee(@QueryMap HashMap<String, Object> requestData);

    /**
     * `getProductList` and `deleteProduct` (336) share the `product` path; the map decides between
     * listing and deletion.
     */
    @GET("product")
    Call<List<Product>> getProductList(@QueryMap HashMap<String, Object> requestData);

    @GET("product")
    Call<List<Product>> deleteProduct(@QueryMap HashMap<String, Object> requestData);

    @GET("esvproduct")
    Call<List<Product>> getESVProducts(@QueryMap HashMap<String, Object> requestData);

    @GET("facility")
    Call<List<Facility>> getFacilityList(@QueryMap HashMap<String, Object> requestData);

    @GET("health")
    Call<List<HealthModel>> getHealthList(@QueryMap HashMap<String, Object> requestData);

    @GET("safety")
    Call<List<SafetyModel>> getSafetyList(@QueryMap HashMap<String, Object> requestData);

    @GET("safetycategory")
    Call<List<SafetyElementModel>> getSafetyCategoryList(@QueryMap HashMap<String, Object> requestData);

    @GET("swabs")
    Call<List<SwabListModel>> getSwabs(@QueryMap HashMap<String, Object> requestData);

    @GET("viewswabs")
    Call<List<SwabListModel>> getViewswabs(@QueryMap HashMap<String, Object> requestData);

    @GET("healthcategory")
    Call<List<HealthCategoryModel>> getHealthCategoryList(@QueryMap HashMap<String, Object> requestData);

    /**
     * Both add calls (here and 366) parse their reply as `InviteEmployee`, the same result model
     * used by `inviteCompanyEmployee` (378).
     */
    @GET("addsample")
    Call<List<InviteEmployee>> addSample(@QueryMap HashMap<String, Object> requestData);

    @GET("addproduct")
    Call<List<InviteEmployee>> addproduct(@QueryMap HashMap<String, Object> requestData);

    @GET("productsearch")
    Call<List<Product>> getSearchProducts(@QueryMap HashMap<String, Object> requestData);

    @GET("invitecompany")
    Call<List<AllCompany>> inviteCompany(@QueryMap HashMap<String, Object> requestData);

    /**
     * Status-change calls such as this one, `gopremium` (396) and `inquirystatus` (402) parse
     * their reply as `Product`.
     */
    @GET("companyinvitationstatus")
    Call<List<Product>> updateCompanyStatus(@QueryMap HashMap<String, Object> requestData);

    @GET("invitecompanyemployee")
    Call<List<InviteEmployee>> inviteCompanyEmployee(@QueryMap HashMap<String, Object> requestData);

    @GET("newinquiry")
    Call<List<SubmitInquiry>> submitNewInquiry(@QueryMap HashMap<String, Object> requestData);

    /**
     * The `inquiry` path backs `getInquiryList`, `getInquiryHistory` (399) and `deleteInquiry`
     * (405), all parsed as `Inquiry`. The map alone distinguishes listing, history and deletion.
     */
    @GET("inquiry")
    Call<List<Inquiry>> getInquiryList(@QueryMap HashMap<String, Object> requestData);

    @GET("inquirydetails")
    Call<List<InquiryDetails>> getInquiryDetails(@QueryMap HashMap<String, Object> requestData);

    /**
     * Thread members, inquiry details (387) and new comments (408) all parse into
     * `InquiryDetails`.
     */
    @GET("threadmembers")
    Call<List<InquiryDetails>> getMemberList(@QueryMap HashMap<String, Object> requestData);

    @GET("inquiryproduct")
    Call<List<Product>> getInquiryProduct(@QueryMap HashMap<String, Object> requestData);

    @GET("gopremium")
    Call<List<Product>> upgradeToPremium(@QueryMap HashMap<String, Object> requestData);

    @GET("inquiry")
    Call<List<Inquiry>> getInquiryHistory(@QueryMap HashMap<String, Object> requestData);

    @GET("inquirystatus")
    Call<List<Product>> updateInquiryStatus(@QueryMap HashMap<String, Object> requestData);

    @GET("inquiry")
    Call<List<Inquiry>> deleteInquiry(@QueryMap HashMap<String, Object> requestData);

    @GET("newcomment")
    Call<List<InquiryDetails>> postComment(@QueryMap HashMap<String, Object> requestData);

    @GET("internalinquiry")
    Call<List<SubmitInquiry>> submitNewInternalInquiry(@QueryMap HashMap<String, Object> requestData);

    /**
     * Uses the same `myaccount` path as `getMyAccountDetails` (279); the map carries the new
     * contact number and decides that this is an update.
     */
    @GET("myaccount")
    Call<List<MyAccount>> updateUserContactNumber(@QueryMap HashMap<String, Object> requestDataM);

    /**
     * Parsed as `ResultInitialArray`, the same type as the `activity` list (258).
     */
    @GET("customshft")
    Call<List<ResultInitialArray>> submitCustomSHFT(@QueryMap HashMap<String, Object> requestData);
}
