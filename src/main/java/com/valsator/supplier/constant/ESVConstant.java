/*
 * Gathers fixed string keys and numeric codes shared across the app, plus a few mutable static
 * fields for device metrics and a view flag. The final strings are compile-time constants, so
 * changing one changes every place that reads or writes data under that key. Data stored or
 * exchanged under the old value will no longer match.
 */
package com.valsator.supplier.constant;

public class ESVConstant {

    public static final String PERPAGE = "per-page";
    public static final String PRODUCTID = "product_id";
    public static final String PAGE = "page";
    public static final String SAFETY_ELEMENT = "SafetyElement";
    public static final String SAFETY_Position = "SafetyPosition";
    public static final String HEALTH_Position = "HealthPosition";
    public static final String CONTENT_ARRRAY = "ContentArray";
    public static final String CONTENT_DETAIL = "ContentDetail";
    public static final String MAPLIST = "maplist";
    public static final String ID = "parameter_id";
    public static final String SAFETYTITLE_NAME = "safety_name";
    public static final String SAFETY_DES = "safety_des";
    public static final String ING_INFO = "info";
    /**
     * Not final: these stay 0 until code elsewhere assigns the screen values, so reading them
     * earlier gives zero.
     */
    public static float DEVICE_HEIGHT;
    public static float DEVICE_WIDTH;
    public static int DEVICE_DENSITY;
    public static final String DMRESOLVER_USERNAME = "YOUR_DMRESOLVER_USERNAME";//per dmResolver credentials
    public static final String DMRESOLVER_PASSWORD = "YOUR_DMRESOLVER_PASSWORD";
    public static final int GETCODE = 8;
    public static final String STAGE_DETAIL = "StageDetail";
    public static final String ING_CONTEXT = "context";
    public static final String MESSAGE = "message";
    public static final String PRODUCT_DETAIL = "ProductDetail";
    public static final String PRODUCTSEARCH = "product_name";
    public static final String CURRENT_POS = "current_pos";
    /**
     * Mutable global flag, false until some caller sets it.
     */
    public static boolean isCustomeViewWithCheck = false;
    public static final String UPDATE_ACTIVITY = "UPDATE_ACTIVITY";
    public static final int CAMERA_PERMISSION = 2;
    public static final String VIDEO_URL = "VideoUrl";



}
