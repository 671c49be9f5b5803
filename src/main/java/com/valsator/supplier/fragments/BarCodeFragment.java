/*
 * Hosts a camera-based watermark scanner: onCreateView binds the views, loads the hint animations
 * and initializes the detector view once camera permission is held. When the detector identifies
 * media, the last eight characters of the payload id are sent with the stored company domain and
 * user payload to the product-list API. A successful reply stores the company id and asks the host
 * to show a tab container for the first product. Meanwhile a looping sequence of hint texts runs
 * on the round counter: each animation's end picks the next round, and animationWorkDelay posts
 * the matching setInfoText call. The detector is started and stopped with resume and pause and
 * released on destroy and detach, and the flash icon toggles its torch.
 */
package com.valsator.supplier.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talbemex.dis.DISStatus;
import com.talbemex.dis.DMSDetectorView;
import com.talbemex.dis.interfaces.DISErrorListener;
import com.talbemex.dis.interfaces.DISListener;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.ReaderOptions;
import com.valsator.supplier.R;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.application.ESVApplication;
import com.valsator.supplier.async.ApiClient;
import com.valsator.supplier.async.RestClient;
import com.valsator.supplier.callbacks.OnChangeFragment;
import com.valsator.supplier.constant.ESVArrayConstant;
import com.valsator.supplier.constant.ESVSharedPrefrence;
import com.valsator.supplier.models.ESVItemData;
import com.valsator.supplier.models.Product;
import com.valsator.supplier.models.ProductResult;
import com.valsator.supplier.models.SearchResult;
import com.valsator.supplier.utils.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description :  fragment which manages the barcode scanning
 */

public class BarCodeFragment extends Fragment implements View.OnClickListener, Animation.AnimationListener {

    /**
     * Used both as the log tag and as the second argument when the tab container is requested.
     */
    private String TAG = "BarCodeFragment";


    public static BarCodeFragment newInstance() {
        BarCodeFragment fragment = new BarCodeFragment();
        return fragment;
    }

    /**
     * Set in onAttach from the host activity; launchContent uses it to bring up the product tabs.
     */
    private OnChangeFragment mChangeFragmentListener;

    /**
     * Products from the latest successful reply; every failure path clears it, and its first entry
     * is the one that gets opened.
     */
    private ArrayList<ProductResult> mProductModelArrayList;

    private ESVApplication mApplication;

    /**
     * Request code sent with the camera permission request; the result goes to the activity, since
     * the activity is what requestPermissions is given.
     */
    private static final int ZBAR_CAMERA_PERMISSION = 2;
    /**
     * The most recent product request, kept so that a newer detection can cancel it before sending
     * its own.
     */
    private Call<List<Product>> response;
    private ZXingScannerView mScannerView;


    @InjectView(R.id.img_flash)
    ImageView imgFlash;
    @InjectView(R.id.txt_info)
    TextView txtInfo3;
    @InjectView(R.id.txt_info1)
    TextView txtInfo1;

    @InjectView(R.id.txt_info2)
    TextView txtInfo2;


    /**
     * Torch state as last requested; setFlashOnOff flips it before calling the detector and flips
     * it back if that call throws.
     */
    private boolean torchon = false;
    /**
     * round is the current stage (1 to 7) of the hint-text loop; roundReverse chooses what follows
     * the flash hints: 0 leads to the hold-device text in round 5, -1 back to the focus text in
     * round 1.
     */
    private int round = 1, roundReverse = -1;
    /**
     * Runs the delayed hint steps; onDetach removes everything still queued on it.
     */
    private Handler handler = new Handler();
    private int PAGENUM = 1;


    /**
     * Each animation has this fragment as listener, and onAnimationStart and onAnimationEnd tell
     * them apart by identity, so each must stay a separate instance.
     */
    private Animation animTranslate_Left,
            animTranslate_Right, animFadein, animFadeOut, animTranslatecenter_left,
            animTranslatecenter_right, anim_Blink;
    ESVSharedPrefrence prefManager;
    private DMSDetectorView mDrop;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other context makes this cast throw
        // ClassCastException.
        mChangeFragmentListener = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.barcode_fragment, container, false);
        mDrop = (DMSDetectorView) view.findViewById(R.id.scanRegion);
        prefManager = new ESVSharedPrefrence(getActivity());

        // Binding must come before initViews, which dereferences the injected views.
        ButterKnife.inject(this, view);
        initClasses();
        initViews();


        // Before API 23 the camera permission is granted at install time, so the detector is
        // initialized directly; from API 23 on it is initialized here only if already granted, and
        // a missing grant is requested instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.CAMERA"}, ZBAR_CAMERA_PERMISSION);

            } else {
                cameraWork();
            }
        } else {
            cameraWork();
        }

        return view;
    }

    /**
     * Loads every hint animation and registers this fragment as its listener, which is what drives
     * the round state machine; also creates the product list.
     */
    private void initClasses() {

        mApplication = ESVApplication.getApplicationInstance(getActivity());
        mProductModelArrayList = new ArrayList<>();


        //region Animation Configuration
        animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
        animFadein.setAnimationListener(this);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fadeout);
        animFadeOut.setAnimationListener(this);
        animTranslate_Left = AnimationUtils.loadAnimation(getActivity(), R.anim.translateleft_center);
        animTranslate_Left.setAnimationListener(this);
        animTranslate_Right = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right_center);
        animTranslate_Right.setAnimationListener(this);
        animTranslatecenter_left = AnimationUtils.loadAnimation(getActivity(), R.anim.transalate_center_left);
        animTranslatecenter_left.setAnimationListener(this);
        animTranslatecenter_right = AnimationUtils.loadAnimation(getActivity(), R.anim.transalate_center_right);
        animTranslatecenter_right.setAnimationListener(this);
        anim_Blink = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim);
        anim_Blink.setAnimationListener(this);
        //endregion
    }


    /**
     * Starts the hint loop: with round still 1, setInfoText fades in the focus text, and the end
     * of that animation advances the loop.
     */
    private void initViews() {
        imgFlash.setOnClickListener(this);
        txtInfo1.setVisibility(View.INVISIBLE);
        txtInfo2.setVisibility(View.INVISIBLE);
        txtInfo3.setVisibility(View.VISIBLE);
        setInfoText(getActivity().getResources().getString(R.string.tag_focus_on));

    }

    //region Code for setting the animation of scanner view
    private void setInfoText(String message) {
        // Shows the hint for the current round: 1 and 5 fade message in on txtInfo3, 2 and 6 fade
        // it out, 3 slides the two flash texts in from the sides, 4 moves them from center to
        // corners, and 7 waits five seconds and then sets round 4. message is read only in rounds
        // 1, 2, 5 and 6, so callers pass null otherwise.
        if (round == 1) {
            txtInfo1.setVisibility(View.INVISIBLE);
            txtInfo2.setVisibility(View.INVISIBLE);
            txtInfo3.setVisibility(View.VISIBLE);
            txtInfo3.setText(message);
            txtInfo3.setAnimation(animFadein);
            animFadein.start();
        } else if (round == 3) {
            txtInfo3.setVisibility(View.INVISIBLE);
            txtInfo1.setVisibility(View.VISIBLE);
            txtInfo1.setText(getActivity().getString(R.string.tag_flash1));
            txtInfo1.setAnimation(animTranslate_Left);
            animTranslate_Left.start();
            txtInfo2.setText(getActivity().getString(R.string.tag_flash2));
            txtInfo2.setAnimation(animTranslate_Right);
            animTranslate_Right.start();
        } else if (round == 2) {
            txtInfo1.setVisibility(View.INVISIBLE);
            txtInfo2.setVisibility(View.INVISIBLE);
            txtInfo3.setVisibility(View.VISIBLE);
            txtInfo3.setText(message);
            txtInfo3.setAnimation(animFadeOut);
            animFadeOut.start();
        } else if (round == 4) {
            Utility.d(TAG, "Animation from center to corner " + round);
            txtInfo1.setText(getActivity().getResources().getString(R.string.tag_flash1));
            txtInfo2.setText(getActivity().getResources().getString(R.string.tag_flash2));
            txtInfo1.setAnimation(animTranslatecenter_left);
            animTranslatecenter_left.start();
            txtInfo2.setAnimation(animTranslatecenter_right);
            animTranslatecenter_right.start();
        } else if (round == 5) {
            txtInfo1.setVisibility(View.INVISIBLE);
            txtInfo2.setVisibility(View.INVISIBLE);
            txtInfo3.setVisibility(View.VISIBLE);
            txtInfo3.setText(message);
            txtInfo3.setAnimation(animFadein);
            animFadein.start();
        } else if (round == 6) {
            txtInfo1.setVisibility(View.INVISIBLE);
            txtInfo2.setVisibility(View.INVISIBLE);
            txtInfo3.setVisibility(View.VISIBLE);
            txtInfo3.setText(message);
            txtInfo3.setAnimation(animFadeOut);
            animFadeOut.start();
        } else if (round == 7) {
            txtInfo3.setVisibility(View.INVISIBLE);
            txtInfo1.setText(getActivity().getResources().getString(R.string.tag_flash1));
            txtInfo2.setText(getActivity().getResources().getString(R.string.tag_flash2));
            // Round 7 is the pause that keeps the flash texts on screen for 5000 ms before the
            // corner animation; it sets round itself because no animation end follows it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    round = 4;
                    animationWorkDelay();
                }
            }, 5000);
        }
    }


    DISListener mListener = new DISListener() {
        /**
         * Media identified listener. */
        @Override
        public void OnMediaIdentified ( DISListener.MediaType mediaType, final String mPayloadId, String mTitle, String mSubtitle, String mPayOff){
            // Copies the detector's result fields into an item; only the payload id is used
            // further.
            ESVItemData data = new ESVItemData();
            Log.i(TAG, "OnMediaIdentified" + mediaType.toString());
            data.mPayloadId = mPayloadId;
            data.mTitle = mTitle;
            data.mSubtitle = mSubtitle;
            data.mPayOff = mPayOff;
            Log.i(TAG, "Data Found to be" + data.mPayloadId);
            // keep only the last 8 characters of the payload id
            String s = data.mPayloadId;

            // Example: a 12-character payload id gives substring(4), its last 8 characters, which
            // become the search key passed to launchContent.
            String val = s.substring(s.length() - 8);
            Log.i(TAG, "+++============================================================");
            Log.i(TAG, "------>  val =" + val);
            Log.i(TAG, "+++============================================================");
            launchContent(val);
        }

        /**
         * Detection of watermark listener. */
        @Override
        public boolean OnTalbemexDetected (Payload payload){
            // Every payload is accepted by returning true; the symbology check only decides
            // whether to log.
            if (payload.getSymbology() == BaseReader.ImageSymbology.Image_Talbemex) {
                Log.i(TAG, "Detected Talbemex");
            }
            return true;
        }

        @Override
        public void onWarning ( int warningCode){
            Log.w(TAG, "DISListener Warning" + DISStatus.getStatusDescription(warningCode).toString());
            // The warning code is turned into its text by DISStatus and shown through the detector
            // view's static helper.
            DMSDetectorView.showWarning("DISListener Warning", DISStatus.getStatusDescription(warningCode));
        }

        @Override
        public void onError ( int errorCode){
        }

    };

    DISErrorListener mErrorListener = new DISErrorListener() {
        @Override
        public void onError(DMSDetectorView.DISError disError, String s) {
            // Any detector error is shown with its enum name and the message from the library.
            DMSDetectorView.showError("Error", "Code: " + disError.toString()
                    + "\nDescription: " + s);

        }
    };


    public void cameraWork() {
        Log.i(TAG, ("cameraWork() Called"));
        Log.i(TAG, "SDK Version = " + mDrop.getSdkVersion());
        // Configure Watermark symbology
        try {
            // The reader options turn on ExtendedReadRange, and the mask limits detection to the
            // watermark symbology alone.
            ReaderOptions readerOptions = new ReaderOptions();
            readerOptions.setValue("ExtendedReadRange", "1");
            int enabledSymbology = BaseReader.buildSymbologyMask(BaseReader.ImageSymbology.Image_Talbemex);
            String projectName = "YOUR_PROJECT_NAME";
            String licenseKey = "YOUR_LICENSE_KEY";
            // Registers mListener and mErrorListener, so detections arrive in OnMediaIdentified; a
            // SecurityException here is only printed, and tap-to-focus is still enabled below.
            mDrop.initialize(projectName, licenseKey, mListener, mErrorListener, enabledSymbology, readerOptions);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        mDrop.setTapFocusState(true);
    }

    private void launchContent(String s) {
        try {
            if (Utility.isInternetAvailable(getActivity())) {

                RestClient apiService = ApiClient.getClient("", getActivity()).create(RestClient.class);

                // Only one product request is in flight: a new detection cancels the previous call
                // before replacing it.
                if (response != null) {
                    response.cancel();
                    Utility.d(TAG, "Previous api cancel");
                }
                // The post parameters live in a shared static map, which is replaced by a new one
                // on each call.
                ESVArrayConstant.mPostArrayList = new HashMap<>();
                ESVArrayConstant.mPostArrayList.put("company_domain", prefManager.getCompanyDomain());
                ESVArrayConstant.mPostArrayList.put("user_payload", prefManager.getStringValue("USER_PAYLOAD", ""));


                response = apiService.getProductList(ESVArrayConstant.mPostArrayList);

                response.enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {

                        // Only HTTP 500 is filtered out here. A null or empty body changes
                        // nothing.
                        if (response.code() != 500) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                // The first element of the body carries the status: code 1 is
                                // success, code 0 with the message "failed authentication" (in any
                                // case) logs the user out, and any other code clears the product
                                // list.
                                int responseCode = response.body().get(0).getResponseCode();
                                String responseMessage = response.body().get(0).getMessage().toString();
                                Utility.d(TAG, "Response  code " + responseCode);
                                Utility.d(TAG, "Response  message " + responseMessage);
                                if (responseCode == 1) {
                                    // On success only the first result is read, and it is cast to
                                    // SearchResult to get the products and the company id.
                                    if (response.body().get(0).getResult() != null && response.body().get(0).getResult().size() > 0) {

                                        mProductModelArrayList.clear();
                                        mProductModelArrayList.addAll(((SearchResult) response.body().get(0).getResult().get(0)).getProducts());

                                        // The company id is saved under COMPANY_ID even if the
                                        // product list turns out empty.
                                        prefManager.putStringValue("COMPANY_ID", ((SearchResult) response.body().get(0).getResult().get(0)).getCompanyID());

                                        if (!mProductModelArrayList.isEmpty()) {
                                            ProductResult imageNameResult = mProductModelArrayList.get(0);

                                            // Only the first product is opened; nothing happens
                                            // when the list is empty.
                                            mChangeFragmentListener.onReplaceFragment(TabContainerFragment.newInstance(imageNameResult), TAG);
                                        }


                                    }
                                } else {
                                    if ((responseCode == 0) && responseMessage.equalsIgnoreCase("failed authentication")) {
                                        Utility.logOut(getActivity(), prefManager);
                                    } else {
                                        mProductModelArrayList.clear();
                                    }
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable t) {
                        Utility.d(TAG, "Response  in error");
                        mProductModelArrayList.clear();

                    }
                });
            } else {
                // Without a connection no request is made; the user gets a toast and the list is
                // emptied.
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.alert_internet_connection_message), Toast.LENGTH_SHORT).show();
                mProductModelArrayList.clear();
            }
        } catch (Exception e) {
            // Exceptions raised while preparing or sending the request are printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detector runs only while the fragment is resumed; onPause stops it.
        mDrop.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        mDrop.stop();
    }

    /**
     * Method to set the flash on off
     */
    private void setFlashOnOff() {
        try {
            // Example: with torchon false the icon becomes flash_off, torchon becomes true and
            // setTorch(true) is called.
            Utility.debug(1, TAG, "torchbutton " + torchon);

            if (torchon == false) {
                Utility.debug(1, TAG, "torchbutton false --- " + torchon);
                imgFlash.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flash_off));
                torchon = true;
            } else {
                Utility.debug(1, TAG, "torchbutton true --- " + torchon);
                imgFlash.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flash));
                torchon = false;
            }

            mDrop.setTorch(torchon);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Your Device does not support torch ", Toast.LENGTH_SHORT).show();
            imgFlash.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.flash_off));
            // The catch flips torchon again, so when setTorch throws, the flag returns to its
            // value before this click while the icon stays flash_off.
            if (torchon == false) {

                torchon = true;
            } else {
                torchon = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the flash image has this fragment as its click listener.
        switch (v.getId()) {
            case R.id.img_flash:
                setFlashOnOff();
                break;
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {
        Utility.d(TAG, "Animation from onAnimationStart" + round);
        // Slide-in animations make their text visible as they start, and fade-in hides the two
        // flash texts so that only txtInfo3 shows.
        if (animation == animTranslate_Left) {
            txtInfo1.setVisibility(View.VISIBLE);
        } else if (animation == animTranslate_Right) {
            txtInfo2.setVisibility(View.VISIBLE);
        } else if (animation == animFadeOut) {

        } else if (animation == animTranslatecenter_left) {
            Utility.d(TAG, "Animation from animTranslatecenter_left start " + round);
        } else if (animation == animFadein) {
            Utility.d(TAG, "Animation from animFadein start " + round);
            txtInfo1.setVisibility(View.INVISIBLE);
            txtInfo2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each finished animation picks the next round, and then animationWorkDelay shows it after
        // 500 ms. Only the left animation of each pair advances the loop; the right ones land in
        // the final branch and just log.
        if (animation == animFadein) {
            Utility.d(TAG, "Animation from animFadein End " + round);
            if (round == 1) {
                // Fade-in ending moves 1 to 2 and 5 to 6, so the same text then fades out.
                round = 2;
            } else if (round == 5) {
                round = 6;
            }
            animationWorkDelay();
        } else if (animation == animFadeOut) {
            Utility.d(TAG, "Animation from animFadeOut End " + round);
            txtInfo3.setVisibility(View.INVISIBLE);
            // Fade-out ending always goes to round 3, but first records which text faded: after
            // the focus text (round 2) roundReverse becomes 0, and after the hold-device text
            // (round 6) it becomes -1.
            if (round == 2) {
                roundReverse = 0;
            } else if (round == 6) {
                roundReverse = -1;
            }
            round = 3;

            animationWorkDelay();
        } else if (animation == animTranslate_Left) {
            Utility.d(TAG, "Animation from animTranslate_Left End " + round);
            // The slide-in ending goes to round 7, the five-second hold.
            round = 7;
            animationWorkDelay();
        } else if (animation == anim_Blink) {
            // Ending the blink animation jumps to the corner animation of round 4.
            round = 4;
            animationWorkDelay();
        } else if (animation == animTranslatecenter_left) {
            Utility.d(TAG, "Animation from animTranslatecenter_left End " + round);
            Utility.d(TAG, "Animation from roundReverse End " + roundReverse);
            // After the corner animation, roundReverse 0 leads to the hold-device hint (round 5),
            // and -1 leads back to the focus hint (round 1) and resets roundReverse to 0. Traced
            // from the start: 1, 2, 3, 7, 4, 5, 6, 3, 7, 4, 1 and so on.
            if (roundReverse == 0) {
                round = 5;
            }
            else if (roundReverse == -1) {
                round = 1;
                roundReverse = 0;
            }
            animationWorkDelay();
        } else {
            Utility.d(TAG, "Animation Else " + round);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Utility.d(TAG, "Animation repeat " + round);
    }

    /**
     * Posts the setInfoText call for the current round after 500 ms; round is read when the
     * runnable runs, not when it is posted. Rounds 1 and 2 show the focus text, 5 and 6 the
     * hold-device text, and 3, 4 and 7 pass null.
     */
    private void animationWorkDelay() {
        handler.postDelayed(new Runnable() {
            public void run() {
                Utility.d(TAG, "Animation from Handler " + round);
                if (round == 1) {
                    setInfoText(getActivity().getResources().getString(R.string.tag_focus_on));
                } else if (round == 2) {
                    setInfoText(getActivity().getResources().getString(R.string.tag_focus_on));
                } else if (round == 3) {
                    setInfoText(null);
                } else if (round == 4) {
                    setInfoText(null);
                } else if (round == 5) {
                    setInfoText(getActivity().getResources().getString(R.string.tag_hold_device));
                } else if (round == 6) {
                    setInfoText(getActivity().getResources().getString(R.string.tag_hold_device));
                } else if (round == 7) {
                    setInfoText(null);
                }
            }
        }, 500);

    }

    //endregion
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The detector is released here and again in onDetach.
        mDrop.uninitialize();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mDrop.uninitialize();
        // Dropping the queued runnables stops the hint loop and the five-second round 7 timer
        // after detach.
        handler.removeCallbacksAndMessages(null);
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection; if the field is missing or inaccessible, the failure is rethrown
            // unchecked as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
