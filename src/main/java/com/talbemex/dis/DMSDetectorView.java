package com.talbemex.dis;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbemex.dis.interfaces.DISBaseListener;
import com.talbemex.dis.interfaces.DISErrorListener;
import com.talbemex.dis.interfaces.DISExtendedListener;
import com.talbemex.dis.interfaces.DISListener;
import com.talbemex.dis.interfaces.DISNotify;
import com.talbemex.dis.interfaces.DISReticleOffset;
import com.talbemex.dis.utils.DISErrorHandler;
import com.talbemex.dis.utils.KBWatcher;
import com.talbemex.dis.views.DISReticuleDrawable;
import com.talbemex.dis.views.DISSpinnerView;
import com.talbemex.dis.views.ListeningIcon;
import com.talbemex.dis.views.RegionView;
import com.talbemex.dms.R;
import com.talbemex.dms.helpers.audiohelper.AudioHelper;
import com.talbemex.dms.helpers.audiohelper.VisualizationView;
import com.talbemex.dms.helpers.camerahelper.CameraHelper;
import com.talbemex.dms.helpers.camerahelper.CameraHelperAdaptive;
import com.talbemex.dms.helpers.camerahelper.CameraNotify;
import com.talbemex.dms.helpers.camerahelper.CameraSurfaceView;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.readers.Manager;
import com.talbemex.dms.readers.ReadResult;
import com.talbemex.dms.readers.ReaderException;
import com.talbemex.dms.readers.ReaderOptions;
import com.talbemex.dms.readers.audio.AudioCaptureReader;
import com.talbemex.dms.readers.image.CaptureFormat;
import com.talbemex.dms.readers.image.VideoCaptureReader;
import com.talbemex.dms.resolver.ContentItem;
import com.talbemex.dms.resolver.ResolvedContent;
import com.talbemex.dms.resolver.Resolver;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A <code>FrameLayout</code> wrapper that identifies Talbemex Barcodes and other symbologies. This
 * view is created from an inflated xml file. Attributes are read from the xml file,
 * or by subsequent calls to <code>DMSDetectorView</code> APIs.
 * <p>
 * This example shows the required items that must be added for attributes and permissions.
 * <pre>{@code
 *     attribute in the AndroidManifest.xml file:
 *      <meta-data android:name="com.talbemex.dms.appkey" android:value="0" />
 *     permissions in the AndroidManifest.xml file:
 *          <uses-feature android:name="android.hardware.camera" />
 *          <uses-permission android:name="android.permission.CAMERA" />
 *          <uses-permission android:name="android.permission.INTERNET" />
 *          <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
 *          <uses-permission android:name=" android.permission.RECORD_AUDIO" />
 *     main layout xml:
 *          <com.talbemex.dis.DMSDetectorView
 *          xmlns:dis="http://schemas.android.com/apk/res-auto"
 *          android:id="@+id/detector_view"
 *          android:layout_width="match_parent"
 *          android:layout_height="match_parent"
 *          dis:enableTapToFocus="true"
 *          dis:showHelpPrompts="true"
 *          dis:visualizerType="microphone" />
 *      main activity Java:
 *          public class DetectActivity extends Activity {
 *          private DMSDetectorView mDetector = null;
 *          protected void onCreate(Bundle savedInstanceState) {
 *              super.onCreate(savedInstanceState);
 *              setContentView(R.layout.activity_detect);
 *              mDetector = (DMSDetectorView) findViewById(R.id.detector_view);
 *              mDetector.initialize(null, null, this, null, DMSDetectorView.All_Symbologies, null);
 *          }
 *          protected void OnResume() {
 *              super.onResume();
 *              mDetector.start();
 *          }
 *          protected void OnPause() {
 *              mDetector.stop();
 *              super.onPause()
 *          }
 *          protected void OnDestroy() {
 *              mDetector.uninitialize();
 *              super.onDestroy();
 *          }
 *     }</pre>
 */

@SuppressWarnings("WeakerAccess, unused")
public class DMSDetectorView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Symbology value that enables detection of all symbologies.
	 */
	public static final int All_Symbologies = 18419697;

	/**
	 * Symbology value that enables detection of all local symbologies.
	 */
	public static final int All_Local_Symbologies = 18419697;

	/**
	 * Symbology value that enables detection of all image symbologies.
	 */
	public static final int All_Image_Symbologies = 1642481;

	/**
	 * Symbology value that enables detection of all local image symbologies.
	 */
	public static final int All_Local_Image_Symbologies = 1642481;

	/**
	 * Symbology value that enables detection of all audio symbologies.
	 */
	public static final int All_Audio_Symbologies = 16777216;

	// Visualizer locations below this value are at the top of the view
	private static final int Position_Top = 2;

	private static final String TAG = "DMSDetectorView";
	
	private static final long PROMPT_FADE = 250L;
	private static final long PROMPT_DELAY = 6000L;
    /**
     * Applies only to image payloads; repeated audio payloads are suppressed until a different one
     * arrives.
     */
    private static final long PAYLOAD_TIMEOUT = 3000L;

	private static final int HANDLE_UPDATE_UI = 1;
	private static final int HANDLE_CYCLE_FADEIN = 101;
	private static final int HANDLE_CYCLE_FADEOUT = 102;

	private static final int Position_Offset_Below_Help = 4;
	/**
	 * Indexed by VisualizerType ordinal. Entry 0 belongs to None and is never inflated, because
	 * inflation requires a type other than None.
	 */
	private static final int[] VisualizerLayout = {0, R.layout.visualizer_mic, R.layout.visualizer_waveform};
	@SuppressLint("RtlHardcoded")
	private static final int[][] VisualizerLocation = {
			{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT},
			{RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT},
			{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT},
			{RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT},
			{RelativeLayout.ALIGN_PARENT_LEFT},
			{RelativeLayout.ALIGN_PARENT_RIGHT}
	};

	private static final int Min_Reticle_Offset = -25;
	private static final int Max_Reticle_Offset = 25;
	
	private UIHandler mHandler = new UIHandler(this);
	private static final List<Integer> mPromptsFlash = Arrays.asList(R.string.prompt_distance, R.string.prompt_light, R.string.prompt_focus);
	
	private CameraHelper mCameraHelper = null;
	private AudioHelper mAudioHelper = null;
	private AudioCaptureReader mAudioReader = null;
	private VideoCaptureReader mVideoReader = null;
	private Resolver mResolver = null;

	private CameraSurfaceView mSurfaceView = null;
	private Context mContext = null;
	private String mResolverUsername, mResolverPassword;

	private FrameLayout mFrameLayout = null;
	private DISBaseListener mAppListener = null;
	private DISNotify mAppNotify = null;
	
    private DISSpinnerView mSpinner = null;
    private boolean mSpinnerVisible = false;
    private View mCrosshairView = null;
    private boolean mCrosshairVisible = true;

	private ListeningIcon mMicrophone = null;
	private int mAimingViewOffset = 0;

	// Region of Interest
	private boolean mShowDetectRegion = false;
	private RegionView mRegionView = null;
	
	// Camera Features
	private boolean mAllowTapFocus = true;
	
	// Prompts
	private TextView mCameraText = null;
	private boolean mShowCameraPrompts = false;

	// Type of symbology selected for detection
	private boolean mImageOnly = false;
	private boolean mDetectionEnabled = true;

	// The type of audio visualizer selected.
	private enum VisualizerType {None, Microphone, Waveform}
	private VisualizerType mVisualizerType = VisualizerType.None;

	// Remember the last symbol read from each sensor to ignore repeats
	private PayloadEntry mLastImagePayload;
	private PayloadEntry mLastAudioPayload;
	
	private boolean mResolverUseLabs = false;
	private boolean mSdkInitialized = false;

	private List<Integer> mTextPrompts = mPromptsFlash;
	/**
	 * Index into mTextPrompts; it can briefly equal the list size, and the next use wraps it.
	 */
	private int mCurrentPrompt = 0;

	private KBWatcher mWatcher;

	private static class UIHandler extends Handler {

		/**
		 * A weak reference lets the view be collected while delayed prompt messages of up to 6 s
		 * are still queued. Messages that arrive after that are dropped.
		 */
		private final WeakReference<DMSDetectorView> mState;

		UIHandler(DMSDetectorView state) {
			// The handler is bound to the main looper, so view changes run on the UI thread even
			// when messages come from reader or resolver callbacks. Those callbacks post
			// HANDLE_UPDATE_UI rather than touching the views directly.
			super(Looper.getMainLooper());
			mState = new WeakReference<>(state);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				DMSDetectorView view = mState.get();
				if (view != null) {
					switch (msg.what) {
                        case HANDLE_UPDATE_UI:
                            // The aiming view is hidden whenever the spinner shows, even if
                            // mCrosshairVisible is true.
                            boolean crosshairVisible = (view.mCrosshairVisible && !view.mSpinnerVisible);
                            if (view.mCrosshairView != null) {
                                view.mCrosshairView.setVisibility(crosshairVisible ? View.VISIBLE : View.INVISIBLE);
                            }
                            if (view.mSpinner != null) {
                                view.mSpinner.setVisibility(view.mSpinnerVisible ? View.VISIBLE : View.INVISIBLE);
                            }
                            break;

						case HANDLE_CYCLE_FADEIN:	// Advance the current prompt and fade it in.
							view.mCurrentPrompt++;
							// Advancing past the last prompt wraps to the first.
							if (view.mCurrentPrompt >= view.mTextPrompts.size()) {
								view.mCurrentPrompt = 0;
							}
							if (view.mCameraText != null) {
								view.mCameraText.setText(view.mTextPrompts.get(view.mCurrentPrompt));
								ObjectAnimator promptFadeIn = ObjectAnimator.ofFloat(view.mCameraText, "alpha", 0f, 1f);
								AnimatorSet promptSetIn = new AnimatorSet();
								promptSetIn.play(promptFadeIn);
								promptSetIn.addListener(new Animator.AnimatorListener() {
									@Override
									public void onAnimationEnd(Animator animator) {
										// The prompt holds for PROMPT_DELAY before fading out, and
										// the fade-out's end starts the next fade-in at once. Each
										// prompt takes about 250 + 6000 + 250 = 6500 ms.
										Message msg = obtainMessage(HANDLE_CYCLE_FADEOUT);
										sendMessageDelayed(msg, PROMPT_DELAY);
									}

									@Override
									public void onAnimationCancel(Animator animator) {
									}

									@Override
									public void onAnimationRepeat(Animator animator) {
									}

									@Override
									public void onAnimationStart(Animator animator) {
									}
								});
								promptSetIn.setDuration(PROMPT_FADE);
								promptSetIn.setInterpolator(new LinearInterpolator());
								promptSetIn.start();
							}
							break;

						case HANDLE_CYCLE_FADEOUT:    // Fade the prompt out, then fade in the next one.
							ObjectAnimator promptFadeOut = ObjectAnimator.ofFloat(view.mCameraText, "alpha", 1f, 0f);
							AnimatorSet promptSetOut = new AnimatorSet();
							promptSetOut.play(promptFadeOut);
							promptSetOut.addListener(new Animator.AnimatorListener() {
								@Override
								public void onAnimationEnd(Animator animator) {
									obtainMessage(HANDLE_CYCLE_FADEIN).sendToTarget();
								}

								@Override
								public void onAnimationCancel(Animator animator) {
								}

								@Override
								public void onAnimationRepeat(Animator animator) {
								}

								@Override
								public void onAnimationStart(Animator animator) {
								}
							});
							promptSetOut.setDuration(PROMPT_FADE);
							promptSetOut.setInterpolator(new LinearInterpolator());
							promptSetOut.start();
							break;

						default:
							super.dispatchMessage(msg);
					}
				}
			}
		}
	}
	
	@RequiresPermission(Manifest.permission.CAMERA)
	public DMSDetectorView(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		DISErrorHandler.create(mContext);
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DMSDetectorView, 0, 0);
		int visualizerLocation;
		boolean visualizerBelowHelp = false;
		int aimingViewLayoutId;
		try {
			mImageOnly = a.getBoolean(R.styleable.DMSDetectorView_imageOnly, false);
			visualizerLocation = a.getInteger(R.styleable.DMSDetectorView_visualizerLocation, 0);
			visualizerBelowHelp = a.getBoolean(R.styleable.DMSDetectorView_visualizerBelowHelp, false);
			mShowCameraPrompts = a.getBoolean(R.styleable.DMSDetectorView_showHelpPrompts, false);
			mResolverUseLabs = a.getBoolean(R.styleable.DMSDetectorView_useLabsResolver, false);
			mAllowTapFocus = a.getBoolean(R.styleable.DMSDetectorView_enableTapToFocus, true);
			mShowDetectRegion = a.getBoolean(R.styleable.DMSDetectorView_showDetectRegion, false);
			aimingViewLayoutId = a.getResourceId(R.styleable.DMSDetectorView_aimingView, 0);
			mAimingViewOffset = a.getInteger(R.styleable.DMSDetectorView_centerOffsetVertical, 0);
			// Placing the visualizer below the help text only applies when prompts are shown.
			if (visualizerBelowHelp && !mShowCameraPrompts)
				visualizerBelowHelp = false;
			// Top positions 0 and 1 shift by 4 to 4 and 5, which keep only the horizontal rule, so
			// the BELOW rule added later decides the vertical position. Example: 1 (top-right)
			// becomes 5 (right).
			if (visualizerLocation < Position_Top && visualizerBelowHelp)
				visualizerLocation += Position_Offset_Below_Help;
			// The vertical offset is clamped to the range -25..25. Example: 40 becomes 25.
			if (mAimingViewOffset > Max_Reticle_Offset)
				mAimingViewOffset = Max_Reticle_Offset;
			else if (mAimingViewOffset < Min_Reticle_Offset)
				mAimingViewOffset = Min_Reticle_Offset;
			// The values 1 and 2 match the VisualizerType ordinals, which index VisualizerLayout.
			switch (a.getInteger(R.styleable.DMSDetectorView_visualizerType, 0)) {
				case 1:
					mVisualizerType = VisualizerType.Microphone;
					break;
				case 2:
					mVisualizerType = VisualizerType.Waveform;
					break;
				default:
					mVisualizerType = VisualizerType.None;
					break;
			}
		} finally {
			a.recycle();
		}
		this.setOrientation(VERTICAL);
			// Setup CameraHelper
			try {
				// Camera setup is skipped in the layout editor preview.
				if (!isInEditMode()) {
					try {
						mCameraHelper = new CameraHelperAdaptive() {
							@Override
							public void onPreviewFrame(byte[] frame, int width, int height) {
								// Frames are dropped until initialize creates a video reader, and
								// whenever detection is disabled.
								try {
									if (mVideoReader != null && mDetectionEnabled) {
										mVideoReader.processImageFrame(frame, width, height);
									}
								} catch (ReaderException e) {
									e.printStackTrace();
								}
							}

							@Override
							public Camera.Parameters onConfigureCamera(int cameraId, Camera.Parameters parameters) {
								return Manager.getInstance().getRecommendedCameraParameters(cameraId, parameters);
							}

							@Override
							public String onConfigureCamera2(int cameraID, String curFormat) {
                                return Manager.getInstance().getRecommendedCamera2Parameters(cameraID, curFormat);
							}

							@Override
							public Point onConfigureResolution(int cameraID) {
								return Manager.getInstance().getRecommendedResolution(cameraID);
							}

							@Override
							public void onError(CameraHelper.CameraError error) {
								DISErrorHandler.get().raiseError(DISError.Unexpected_Camera_Error, R.string.error_dis_title_camera_exception_configuration, R.string.error_dis_text_camera_configuration_exception);
							}
						};
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}

				// Presentation Layer
				LayoutInflater inflater = LayoutInflater.from(context);
				boolean visualizeTop = VisualizerLocation[visualizerLocation][0] == RelativeLayout.ALIGN_PARENT_TOP;

				// Create a root frame to allow overlays to be added over the camera.
				mFrameLayout = new FrameLayout(context, attrs);
				// With a height of 0 and weight 0.4 inside this vertical LinearLayout, the frame's
				// height comes from its weight.
				LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f);
				mFrameLayout.setLayoutParams(flp);

				// Add the Camera surface to the view
				mSurfaceView = new CameraSurfaceView(context, attrs);
				if (mSurfaceView != null) {
					LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					mSurfaceView.setLayoutParams(lp);
					mSurfaceView.setKeepScreenOn(true);
				}

				// Add the target reticle
				if (aimingViewLayoutId == 0) {
					mCrosshairView = new DISReticuleDrawable(context, attrs);
				} else {
					// attachToRoot is false so the view gets FrameLayout params from the parent
					// without being added yet; it is added explicitly below.
					mCrosshairView = inflater.inflate(aimingViewLayoutId, mFrameLayout, false);
				}
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				mCrosshairView.setLayoutParams(lp);
				mCrosshairView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				// The offset is applied only when the aiming view implements DISReticleOffset and
				// the offset is nonzero.
				if (mAimingViewOffset != 0 && mCrosshairView instanceof DISReticleOffset) {
					((DISReticleOffset) mCrosshairView).setCenterOffset(mAimingViewOffset);
				}

				// FrameLayout draws children in the order they are added, so the camera surface
				// goes first and the reticle, region and overlays draw above it.
				mFrameLayout.addView(mSurfaceView);
				mFrameLayout.addView(mCrosshairView);

				// Add ROI
				if (mShowDetectRegion) {
					mRegionView = new RegionView(context, attrs);
					mRegionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					mFrameLayout.addView(mRegionView);
				}

				// Prep an overlay layout container
				RelativeLayout relativeLayout = null;
				if (mVisualizerType != VisualizerType.None || mShowCameraPrompts) {
					relativeLayout = new RelativeLayout(context, attrs);
					relativeLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}

				// Add the visualizer, if specified, at the configured location
				View visualizerView = null;
				if (mVisualizerType != VisualizerType.None && relativeLayout != null) {
					// Passing relativeLayout as root attaches the inflated layout and returns
					// relativeLayout, so the lookup below searches the whole overlay.
					visualizerView = inflater.inflate(VisualizerLayout[mVisualizerType.ordinal()], relativeLayout);
					// Set the visualizer position
					View visualizer = visualizerView.findViewById(R.id.visualizer);
					RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) visualizer.getLayoutParams();
					for (int rule : VisualizerLocation[visualizerLocation]) {
						vlp.addRule(rule);
					}
					// if a Prompt is added, we can move it below help to clear room at top
					if (visualizerBelowHelp)
						vlp.addRule(RelativeLayout.BELOW, R.id.help_textview);
					visualizer.setLayoutParams(vlp);

					// Microphone support
					if (mVisualizerType == VisualizerType.Microphone) {
						mMicrophone = new ListeningIcon(context, visualizerView, attrs, R.id.visualizer);
					}
				}

				// Add the text prompt view
				if (mShowCameraPrompts) {
					View promptsView = inflater.inflate(R.layout.help_prompts, relativeLayout);
					mCameraText = (TextView) promptsView.findViewById(R.id.help_textview);
					RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) mCameraText.getLayoutParams();
					clp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					if (visualizerView != null && visualizeTop && !visualizerBelowHelp) {
						clp.addRule(RelativeLayout.BELOW, R.id.visualizer);
					} else {
						clp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
					}
					mCameraText.setLayoutParams(clp);
				}

				if (relativeLayout != null)
					mFrameLayout.addView(relativeLayout);

				addView(mFrameLayout);
				mFrameLayout.setOnTouchListener(this);
				if (!isInEditMode()) {
					mWatcher = new KBWatcher(context, mSurfaceView);
				}

				ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
				mDrawable.getPaint().setColor(0xFF000000);
				mDrawable.getPaint().setStyle(Paint.Style.STROKE);
				mDrawable.getPaint().setStrokeWidth(1);
				this.setBackgroundDrawable(mDrawable);

				mCameraHelper.setCameraListener(new CameraNotify() {

					@Override
					public void onCameraAvailable() {
						if (mAppNotify != null) {
							mAppNotify.onCameraAvailable();
						}
					}
				});

				// sync up state flags
				mSpinnerVisible = false;
				mCrosshairVisible = true;

			} catch (Exception e) {
				Log.e(TAG, "DISDropInView constructor", e);
			}
	}

	public void setImageOnly(boolean enable) {
		mImageOnly = enable;
	}

    /**
     *  Initialize detection to begin and enable Resolver usage.
     *  Initialization can occur once per view, and is required to enable detection and resolution.
     *  @param username             This is your username for the Talbemex resolver service. It is
     *  required to enable resolution of detected assets.
     *
     * @param password             This is your password for the Talbemex resolver service.
     * @param listener             This will be notified of detections and of completed resolves.
     * It must be a DISListener or a DISExtendedListener.
     * @param errorListener        This will be notified when asynchronous errors
     * occur within the DIS SDK.
     * @param symbologies     This controls what symbologies are detected. Use a combination of the All_* values.
     * @param readerOptions        Optional configuration directives for the reader SDK.
     * @return Returns true if DISDropInView initialization succeeded, otherwise false.
     */
    @RequiresPermission(allOf = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_WIFI_STATE})		
    public boolean initialize(@Nullable String username,@Nullable String password, @NonNull DISBaseListener listener,
			@Nullable DISErrorListener errorListener, int symbologies, @Nullable ReaderOptions readerOptions) {

		// Only one initialize is allowed until uninitialize clears the flag. The error is raised
		// only if the error handler is ready; the call returns false either way.
		if(mSdkInitialized){
			DISErrorHandler errorHandler = DISErrorHandler.get();
			if(errorHandler.isInitialized()) {
				errorHandler.raiseError(DISError.Already_Initialized, R.string.error_dis_title_already_initialized, R.string.error_dis_text_already_initialized);
			}
			return false;
		}

		// The error listener is installed before any of the errors below can be raised.
		DISErrorHandler.get().setErrorListener(errorListener);
		mResolverUsername = username;
		mResolverPassword = password;

		if(!CameraHelper.deviceHasCamera() && CameraHelper.haveCameraPermission()){
			DISErrorHandler.get().raiseError(DISError.NoCamera, R.string.error_dis_title_no_camera, R.string.error_dis_text_no_camera);
		}

		// A rejected listener returns false with mSdkInitialized still false, so initialize can be
		// called again.
		if (listener instanceof DISListener || listener instanceof DISExtendedListener) {
			mAppListener = listener;
		} else {
			Log.e(TAG, "The Listener parameter must be either a DISListener or a DISExtendedListener");
			return false;
		}

		// Both masks are cut from the caller's symbologies. Image-only mode drops all audio
		// symbologies.
		int imageSymbologies = All_Local_Image_Symbologies & symbologies;
		int audioSymbologies = All_Audio_Symbologies & symbologies;
		if (mImageOnly) audioSymbologies = 0;

		// ready the Image Readers
		if (imageSymbologies != 0) {
			try {
				mVideoReader = new VideoCaptureReader(imageSymbologies, readerOptions, CaptureFormat.YUV420) {
					@Override
					public void onRead(List<ReadResult> results) {
						handleImageResult(results);
					}
					@Override
					public void onError(ReaderError error) {
						handleReaderError(error, true);
					}
				};
			} catch (ReaderException ex) {
				DISErrorHandler.get().raiseError(DISError.Reader_Error, R.string.error_dis_title_reader, ex.getMessage());
			}
		}

		// ready the Audio Readers
		if (audioSymbologies != 0) {
			// Without audio permission no helper or audio reader is created, and audio detection
			// stays off with no error.
			if(AudioHelper.haveAudioPermission()) {
				mAudioHelper = new AudioHelper() {
					@Override
					public void onAudioBuffer(ByteBuffer frame) {
						try {
							if (mAudioReader != null && mDetectionEnabled) {
								mAudioReader.processAudioSamples(frame);
							}
						} catch (ReaderException e) {
							e.printStackTrace();
						}
					}
				};
			}
			if(mAudioHelper != null) {
				if (mVisualizerType == VisualizerType.Waveform) {
					VisualizationView visualizer = (VisualizationView) findViewById(R.id.visualizer);
					if (visualizer != null) {
						mAudioHelper.setVisualizer(visualizer);
					}
				}
				try {
					// The audio reader is built from the helper's sample rate and channel count,
					// so it must be created after the helper.
					mAudioReader = new AudioCaptureReader(audioSymbologies, readerOptions, mAudioHelper.getSampleRate(), mAudioHelper.getNumChannels()) {
						@Override
						public void onRead(List<ReadResult> results) {
							handleAudioResult(results);
						}

						@Override
						public void onError(ReaderError error) {
							handleReaderError(error, false);
						}
					};
				} catch (ReaderException ex) {
					DISErrorHandler.get().raiseError(DISError.Reader_Error, R.string.error_dis_title_reader, ex.getMessage());
				}
			}
		}

		// The resolver is created even with null credentials; any failure is reported through its
		// onError.
		initializeResolver();
		mSdkInitialized = true;
		return true;
	}

	/**
	 *  Assigns the visualization control that shows audio activity.
	 *  @param visualizer The VisualizationView that receives audio data
	 */
    public void setVisualizerListener(VisualizationView visualizer) {
			if(mAudioHelper != null) mAudioHelper.setVisualizer(visualizer);
	}

	/**
     * Specifies the interface that receives DISDropinView notifications.
     * Assigning the AppNotify interface enables processing of the onCameraAvailable method.
     *        If not assigned, no callbacks will occur.
     */
	public void setNotifyListener(DISNotify appNotify) {
		mAppNotify = appNotify;
	}

	/**
	 * Enables detection to begin.
	 * Begin listening for Talbemex Marcs. When a detection occurs, a DMS
	 * asset is passed to the assigned listener.
	 * Audio and camera features are only started when their permissions are granted.
	 *
	 * @return Always returns true.
	 * @see DISListener
	 */
	public boolean start() {
		// Audio capture and the microphone animation start only when permission is held and
		// initialize created an audio helper.
		if(AudioHelper.haveAudioPermission()) {
			if(mAudioHelper != null) {
				mAudioHelper.start();
				if (mMicrophone != null)
					mMicrophone.startAnimation();
			}
		}

		if (CameraHelper.haveCameraPermission()) {
			if (mShowCameraPrompts) {
				if (mCameraText != null) {
					// Set the first text prompt
					mCameraText.setAlpha(1.0f);
					// After setHelpPromptText the index equals the list size, so it has to be
					// wrapped here before use as an index.
					if (mCurrentPrompt >= mTextPrompts.size()) {
						mCurrentPrompt = 0;
					}
					mCameraText.setText(mTextPrompts.get(mCurrentPrompt));
				}

				// Start the prompt timer
				mHandler.removeMessages(HANDLE_CYCLE_FADEOUT);
				mHandler.removeMessages(HANDLE_CYCLE_FADEIN);
				Message msg = mHandler.obtainMessage(HANDLE_CYCLE_FADEOUT);
				mHandler.sendMessageDelayed(msg, PROMPT_DELAY);
			}
			// The resolver starts only when camera permission is held.
			if (mResolver != null) {
				mResolver.start();
			}
		}
		// Without camera permission the aiming view is hidden and the prompt text is removed from
		// the layout.
		if (mCrosshairView != null) {
			mCrosshairView.setVisibility(CameraHelper.haveCameraPermission()?View.VISIBLE:View.INVISIBLE);
		}
		if (mCameraText != null) {
			mCameraText.setVisibility(CameraHelper.haveCameraPermission()?View.VISIBLE:View.GONE);
		}
		return true;
	}

	/**
	 * Stops processing of audio, the resolver and the help prompts.
	 * Normally this is called when the host view is paused or destroyed.
	 */	 
	public void stop() {
		if(mAudioHelper != null){
			mAudioHelper.stop();
		}

		if (mResolver != null) {
			mResolver.stop();
		}

		stopPromptTimer();

		// Stopping resets the spinner and shows the aiming view again, so a resolve cut short by
		// stop leaves no spinner behind.
		if (mSpinner != null) {
			mSpinner.stop();
			mSpinnerVisible = false;
			mCrosshairVisible = true;
			updateCrosshairAndSpinner();
		}
	}

	private void pauseDetection(){
		if(mDetectionEnabled){
			mDetectionEnabled = false;
		}
	}
	
	private void resumeDetection(){
		if(!mDetectionEnabled){
			mDetectionEnabled = true;
		}
	}

	/**
	 * Pauses or resumes symbology detection.
	 */
	public void setDetectionEnabled(boolean enable){
		if(enable){
			resumeDetection();
		} else {
			pauseDetection();
		}
	}

	/**
	 * Returns current state of symbology detection.
	 * @return {@code true} if enabled, {@code false} otherwise
	 */
	public boolean getDetectionEnabled(){
		return mDetectionEnabled;
	}

	public int getActiveSymbologies(){
		int symbologies = 0;
		if(mVideoReader != null){
			symbologies |= mVideoReader.getActiveSymbologies();
		}
		if(mAudioReader != null){
			symbologies |= mAudioReader.getActiveSymbologies();
		}
		return symbologies;
	}

	/**
	 * Releases the readers, the audio helper and the listeners.
	 * Normally, uninitialize should be called if the main activity will be dismissed.
	 */
	public void uninitialize() {
        if(mWatcher != null){
			mWatcher.stop();
		}
        // The resolver is stopped but kept. A later initialize replaces it through
        // initializeResolver, which carries over whether it was started.
        if(mResolver != null){
            mResolver.stop();
        }

		if (mVideoReader != null) {
			mVideoReader.release();
			mVideoReader = null;
		}
		if (mAudioHelper != null) {
			mAudioHelper.release();
			mAudioHelper = null;
		}
		if (mAudioReader != null) {
			mAudioReader.release();
			mAudioReader = null;
		}
		mAppListener = null;

		DISErrorHandler.get().setErrorListener(null);
		// Clearing the flag lets initialize be called again on this view.
		mSdkInitialized = false;
	}

    /**
     * Sets a spinner overlay View that is displayed until the payload resolution is complete.
     *
     * @param spinner   The view to be displayed as an detection spinner.
     * @param lp        Optional LayoutParams for the SpinnerView. When Null, a default will be created.
     */
	public void setSpinner(DISSpinnerView spinner, FrameLayout.LayoutParams lp) {
		mSpinner = spinner;
		if(lp == null){
			lp = new FrameLayout.LayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			lp.gravity = Gravity.CENTER;
		}
		// The spinner gets the same vertical offset as the aiming view so the two line up.
		if (mAimingViewOffset != 0) {
			mSpinner.setCenterOffset(mAimingViewOffset);
		}

		// The spinner is added last and brought to front so it draws above the camera and
		// overlays. It starts hidden.
		mFrameLayout.addView(mSpinner, lp);
		mSpinner.bringToFront();
		mSpinnerVisible = false;
		mSpinner.stop();
	}

	/**
	 * Replace the default Aiming Reticle. The previous aiming view is removed
	 * and the new view is added, centered by default.
	 * @param aimingView   The custom View to be displayed as the aiming view.
	 * @param lp           Optional LayoutParams for the AimingView. When Null, a default will be created.
	 */
	public void setAimingView(View aimingView, FrameLayout.LayoutParams lp) {
		// Passing null removes the current aiming view and leaves none.
		if(mCrosshairView != null) {
			mFrameLayout.removeView(mCrosshairView);					// remove the previous View
			mCrosshairView = null;
		}
		if(aimingView != null) {
			mCrosshairView = aimingView;
			if (lp == null) {
				lp = new FrameLayout.LayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				lp.gravity = Gravity.CENTER;
			}
			mFrameLayout.addView(mCrosshairView, lp);
			mCrosshairView.bringToFront();
			mCrosshairVisible = true;
			mCrosshairView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Sets visibility of the aiming view, if any.
	 * @param enabled  Enables or disables the aiming view
	 */
    public void showAimingView(boolean enabled) {	
		mCrosshairVisible = enabled;
        updateCrosshairAndSpinner();
    }
	
	/**
	 * 
	 * Set the matrix coordinates of the region of interest at run time.
	 * @param roi Is a rectangle that defines the region of interest as a percentage of the preview window size.
	 * 
	 * @throws ReaderException thrown if called before init()
	 * 
	 * @return true if successful, otherwise false.
	 */
    public boolean setImageDetectionRegion(@NonNull RectF roi) throws ReaderException {
		if(!mSdkInitialized){
			throw new ReaderException(R.string.error_dms_reader_not_initialized);
		}
		// With no video reader the call counts as successful, and the region view still takes the
		// new region.
		boolean succeeded = (mVideoReader == null || mVideoReader.setImageDetectionRegion(roi) == BaseReader.ReaderError.None);
		if(mRegionView != null && succeeded) {
			mRegionView.setRegion(roi);
		}
		return succeeded;
	}
	
	/**
	 * Enables or disables the visibility of the region of interest.
	 *
	 * @param enabled Enables or disables the ROI control.
	 */
	public void showDetectRegion(Context context, boolean enabled) {
		
		mShowDetectRegion = enabled;		
		// If no region view, and user enables it, add it.
		if(mRegionView == null && mShowDetectRegion){
			mRegionView = new RegionView(context);
			mRegionView.setLayoutParams(new FrameLayout.LayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)));
			mFrameLayout.addView(mRegionView);
			mRegionView.bringToFront();
		}
		if (mRegionView != null) {
			mRegionView.setVisibility(mShowDetectRegion?View.VISIBLE:View.INVISIBLE);
		}
	}

	/**
	 * Enables or disables tap to focus support on the device.
	 * @param enabled The mode to set the camera.
	 */

	public void setTapFocusState(boolean enabled) {
		mAllowTapFocus = enabled;
	}

	/**
	 * Change one or more of the text guidance prompts when allowed.
	 * Calling with no parameters results in App Default Prompts.
	 *
	 * @param prompts List of ints matching R.String resources, used for help prompts
	 */
	public void setHelpPromptText(int... prompts) {
		// Stop any current prompt looop
		stopPromptTimer();

		// Assign the new prompts, using the defaults when appropriate.
		List<Integer> entries = new ArrayList<>();
		for (int entry : prompts) {
			entries.add(entry);
		}
		// Calling with no arguments falls back to the default prompt list.
		mTextPrompts = entries.isEmpty() ? mPromptsFlash : entries;
		// Setting the index to the list size makes the next fade-in wrap to the first prompt.
		// Example with three prompts: 3 becomes 4, which is at least 3, so the index resets to 0.
		mCurrentPrompt = mTextPrompts.size(); // the fade-in wraps this around to the first prompt
		if (mShowCameraPrompts) {
			// Start the prompt loop with a new list, or defaults
			mHandler.obtainMessage(HANDLE_CYCLE_FADEOUT).sendToTarget();
		}
	}

	/**
	 * Interrogates the device to see if it has a camera flash
	 *
	 * @return {@code true} if device has a camera flash, {@code false} otherwise
	 */
	public boolean isTorchAvailable() {
		return mCameraHelper.isTorchSupported();
	}

	/**
	 * Turns camera torch on or off.
	 *
	 * @param mode {@code true} turns the torch on, {@code false} turns it off.
	 */
	public void setTorch(boolean mode) {
		try {
			mCameraHelper.setTorch(mode);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Specify if the resolver should use the labs server instead of the production server.
	 * @param useLabs {@code true} enables a connection to the labs server, {@code false} specifies the production server.
	 */
 	public void setUseLabsResolver(boolean useLabs){
		mResolverUseLabs = useLabs;
		// Before initialize there is no resolver; the new setting is used when initialize creates
		// it.
		if(mResolver != null){
			initializeResolver();
		}
	}
	/**
	 * Change the Resolver URL.
	 * @param serviceURL The endpoint for private local resolvers.
	 */
	public void setResolverURL(String serviceURL){
		// Before initialize the URL is only stored and used when the resolver is first created.
		this.mResolverURL = serviceURL;
		if(mResolver != null) initializeResolver();
	}

	private String mResolverURL;

	/**
	 * Instructs SDK to drop all cached data from the readers including 
	 * nullifying last known symbology detection. Used to enable repeated media detection.
	 */
	public void clearReadCache(){

		if(mVideoReader != null) mVideoReader.clearCache();
		if(mAudioReader != null) mAudioReader.clearCache();

		// Remove cached entries
		mLastImagePayload = null;
		mLastAudioPayload = null;
	}

    /**
     *  @return The DISDropInView SDK version.
     */
	public String getSdkVersion() {
		return "2.7";
	}

    /**
     * Returns current camera rotation
     *
     * @return Returns the current rotation value as defined in the Camera API, or 0 without a camera helper.
     */
    public int getCameraRotation() {
        // Returns 0 when there is no camera helper, as in the layout editor preview.
        if (mCameraHelper != null)
            return mCameraHelper.getCameraRotation();
        else
            return 0;
    }

	private void stopPromptTimer() {
		mHandler.removeMessages(HANDLE_CYCLE_FADEOUT);
		mHandler.removeMessages(HANDLE_CYCLE_FADEIN);
	}
	private void updateCrosshairAndSpinner() {
		mHandler.obtainMessage(HANDLE_UPDATE_UI).sendToTarget();
	}

	private void resolvePayload(ReadResult readResult) {	// A wrapper around calling the Resolver
		boolean isAudio = readResult.getDecodedPayload().getSymbology() == BaseReader.AudioSymbology.Audio_Talbemex;
		Payload payload = readResult.getDecodedPayload();

		// Make sure we have a Resolver to call
		if(mResolver == null) {
			Log.d("Spin", "SPIN: listener isn't active, ignoring resolve request");
			return;
		}

		// Ignore duplicate requests
		PayloadEntry lastPayload = (isAudio ? mLastAudioPayload : mLastImagePayload);
		// With no earlier entry, as after construction or clearReadCache, the first read is always
		// new.
		boolean isNew = (lastPayload == null || lastPayload.isNewPayload(payload));
		if(isNew) {
			// The entry, and so its timestamp, is replaced only when a payload is resolved.
			// Repeated reads inside the window do not extend it; the window counts from the last
			// resolve.
			if (isAudio) mLastAudioPayload = new PayloadEntry(payload);
			else mLastImagePayload = new PayloadEntry(payload);
			// The spinner is shown before resolving and hidden again in both onPayloadResolved and
			// onError.
			if (mSpinner != null) {
				mSpinnerVisible = true;
				updateCrosshairAndSpinner();
				mSpinner.start();
			}
			mResolver.resolve(payload);
		}
	}

	public static void showError(String Title, String Message) {

		showMsg(Title, Message, true, false);
	}

	public static void showWarning(String Title, String Message) {

		showMsg(Title, Message, true, false);
	}

    public static void showMsg(final String Title, final String Message, boolean useMessageBox, boolean playsAlertSound) {
		DISErrorHandler.get().showMsg(Title, Message);
    }

	private void initializeResolver(){
		boolean isResolverStarted = false;
		// The old resolver's started state is kept so a configuration change does not stop an
		// active resolver.
		if(mResolver != null){
			isResolverStarted = mResolver.isResolverStarted();
			mResolver.stop();
			mResolver = null;
		}
			mResolver = new Resolver(mResolverUsername, mResolverPassword, mResolverUseLabs, mResolverURL) {
				@Override
				public void onPayloadResolved(ResolvedContent result) {
					if (mSpinner != null) {
						mSpinner.stop();
						mSpinnerVisible = false;
						updateCrosshairAndSpinner();
					}
					if (mAppListener != null) {
						if (mAppListener instanceof DISListener) {
                            Payload payload = new Payload(result.getPayload().getPayloadString());

                            DISListener.MediaType assetType = null;
							// Any symbology other than image, audio or QR code is reported as
							// BARCODE.
							if (result.getPayload().getSymbology() == BaseReader.ImageSymbology.Image_Talbemex)
								assetType = DISListener.MediaType.IMAGE;
							else if (result.getPayload().getSymbology() == BaseReader.AudioSymbology.Audio_Talbemex)
								assetType = DISListener.MediaType.AUDIO;
							else if (result.getPayload().getSymbology() == BaseReader.ImageSymbology.Image_QRCode)
								assetType = DISListener.MediaType.QR_CODE;
							else
								assetType = DISListener.MediaType.BARCODE;

                            // Only the first content item is passed to a DISListener;
                            // DISExtendedListener receives the full result.
                            ContentItem item = result.getContentItems().get(0);

							((DISListener) mAppListener).OnMediaIdentified(assetType, payload.getPayloadString(), item.getTitle(), item.getSubTitle(), item.getContent());
						} else if (mAppListener instanceof DISExtendedListener) {
							((DISExtendedListener) mAppListener).onResolved(result);
						}
					}
				}

				@Override
				public void onError(Payload payload, ResolveError error) {
					if (mSpinner != null) {
						mSpinner.stop();
						mSpinnerVisible = false;
						updateCrosshairAndSpinner();
					}

					DISError disError = translateResolverErrorToDISError(error);
					DISErrorHandler.get().raiseError(disError, R.string.error_dis_title_resolve, Manager.getDescriptionForErrorCode(error));

				}
			};

			if (isResolverStarted) {
				mResolver.start();
			}
	}

	private DISError translateResolverErrorToDISError(Resolver.ResolveError resolverError) {

		DISError error;
		switch (resolverError){
			case Error_Default_Credentials:
				 error = DISError.Default_Credentials;
				 break;

			case Error_Invalid_Credentials:
				error = DISError.Invalid_Credentials;
				break;

			case Error_Service_Not_Available:
				error = DISError.Resolver_Service_Not_Available;
				break;

			// Resolver errors not listed above are reported as Network_Error.
			default:
				error = DISError.Network_Error;
		}

		return error;
	}

	private void handleImageResult(List<ReadResult> results) {
		// Results are ignored while detection is paused or after uninitialize clears the listener.
		// For each result, the listener's return value decides whether it is resolved.
		if (mDetectionEnabled && mAppListener != null) {
			for (ReadResult result : results) {
				boolean shouldResolve = false;
				if(mAppListener instanceof DISListener) {
					shouldResolve = ((DISListener)mAppListener).OnTalbemexDetected(result.getDecodedPayload());
				} else if(mAppListener instanceof DISExtendedListener){
					shouldResolve = ((DISExtendedListener)mAppListener).onImageDetection(result);
				}

				if (shouldResolve) {
					resolvePayload(result);
				}
			}
		}
	}

	private void handleAudioResult(List<ReadResult> results) {
		if (mDetectionEnabled && mAppListener != null) {
			for (ReadResult result : results) {
				boolean shouldResolve = false;
				if(mAppListener instanceof DISListener) {
					shouldResolve = ((DISListener)mAppListener).OnTalbemexDetected(result.getDecodedPayload());
				} else if(mAppListener instanceof DISExtendedListener){
					shouldResolve = ((DISExtendedListener)mAppListener).onAudioDetection(result);
				}
				if (shouldResolve) {
					resolvePayload(result);
				}
			}
		}
	}

	private void handleReaderError(BaseReader.ReaderError error, boolean isVideo) {
		// Reader errors are ignored
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Focus is triggered only on ACTION_DOWN over the camera frame, and only while
		// tap-to-focus is allowed.
		if(mAllowTapFocus && view != null && view == mFrameLayout && event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				mCameraHelper.triggerCenterFocus();
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		if (view != null)
			view.performClick();
		// Returning false leaves the touch unconsumed, so the event keeps being dispatched.
		return false;
	}

	/**
	 * Records the last resolved payload from one sensor and when it was recorded, for duplicate
	 * filtering.
	 */
	private class PayloadEntry {
		Payload mPayload;
		long mTimestamp;

		PayloadEntry(Payload payload) {
			mPayload = payload;
			mTimestamp = System.currentTimeMillis();
		}

		@SuppressWarnings("BooleanMethodIsAlwaysInverted")
		boolean isNewPayload(Payload payload) {
			// Check if the same Payload came from the same reader within the expiration window
			boolean isNew;
			// Payload strings are compared without regard to case, so two strings differing only
			// in letter case count as the same payload.
			boolean isMatch = mPayload.getPayloadString().compareToIgnoreCase(payload.getPayloadString()) == 0;
			boolean isAudio = mPayload.getSymbology() == BaseReader.AudioSymbology.Audio_Talbemex;
			if (isAudio) {
				isNew = !isMatch;
			} else {
				// An image payload that matches counts as new again once PAYLOAD_TIMEOUT has
				// passed since this entry was made. Example: a read at t=0 is resolved, the same
				// string at t=2500 ms is ignored, and at t=3000 ms it resolves again. Audio
				// matches never expire; only a different string is new.
				isNew = !isMatch || System.currentTimeMillis() - mTimestamp >= PAYLOAD_TIMEOUT;
			}
			return isNew;
		}
	}

	public enum DISError{
		NoCamera,
		Unexpected_Camera_Error,
		Default_Credentials,
		Invalid_Credentials,
		Resolver_Service_Not_Available,
		Network_Error,
		Reader_Error,
		Capture_Error,
		Already_Initialized
		}
}
