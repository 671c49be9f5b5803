/*
 * Holds app-wide mutable state as public static fields: result models, card id lists, keyed maps
 * and counters that any class can read or replace directly. Everything is created when the class
 * loads, so the collections start empty rather than null. The data lasts only as long as the
 * process, and nothing here saves it to storage.
 */
package com.valsator.supplier.constant;

import android.util.Range;

import com.valsator.supplier.models.Category;
import com.valsator.supplier.models.FacilityResult;
import com.valsator.supplier.models.HealthResult;
import com.valsator.supplier.models.SafetyResult;
import com.valsator.supplier.models.TraceResult;
import com.valsator.supplier.models.categorysafetydetail.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ESVArrayConstant {
    public static HashMap<String, Object> mPostArrayList = new HashMap<>();
    public static List<Category> categoryList = new ArrayList<>();

    public static SafetyResult mSafetyResult = new SafetyResult();
    public static SafetyResult mSafetyResultVerticle = new SafetyResult();
    public static HealthResult mHealthResult = new HealthResult();
    public static FacilityResult mFacilityResult = new FacilityResult();
    public static ArrayList<TraceResult> mTraceResultArrayList = new ArrayList<>();

    public static ArrayList<Integer> cardIdForS = new ArrayList<>();
    public static ArrayList<Integer> cardIdForSC = new ArrayList<>();
    public static ArrayList<Integer> cardIdForH = new ArrayList<>();
    public static ArrayList<Integer> cardIdForHC = new ArrayList<>();
    public static HashMap<String,String> cardIdForF = new HashMap<>();
    /**
     * Uses the raw android.util.Range type, so element types are not checked at compile time.
     */
    public static HashMap<String, Range> rangeForF = new HashMap<>();
    public static Result mCategorySafetyResult = new Result();
    /**
     * Fully qualified because several model packages each define a class named Result.
     */
    public static com.valsator.supplier.models.categorydetail.Result mHealthCategoryResult = new com.valsator.supplier.models.categorydetail.Result();
    public static com.valsator.supplier.models.categoryfacilitydetail.Result mFacilityCategoryResult = new com.valsator.supplier.models.categoryfacilitydetail.Result();
    /**
     * These ints start at zero until some caller assigns them.
     */
    public static int cardSLastIndex, cardHLastIndex, k;
}
