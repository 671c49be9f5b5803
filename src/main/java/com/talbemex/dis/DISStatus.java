/*
 * Defines integer status and error codes for the SDK, grouped by hundreds: 200s for SDK state,
 * 300s for the audio source, 400s for the image source, 500s for start, attach and detach
 * failures, 600s for resolve failures and 700 for an internal error. getStatusDescription turns a
 * code into display text.
 */
package com.talbemex.dis;

/**
 * Status/Error Codes from various DIS SDK classes
 * @deprecated
 */
@Deprecated
public class DISStatus {
	public static final int kStatusNone					= 0;
	//DISSystemStatus
	//system status
	public static final int DISSystemStatus				= 1;
	public  static  final int DISStatusClosed 				= 200;
	public  static  final int DISStatusOpen  				= 201;
	public  static  final int DISStatusMissingLibrary		= 202;
	public  static  final int DISStatusInvalidConfiguration	= 203;
    //DISImageStatusCodes
/**
   Image Source Closed
*/
	public  static  final int DISImageStatusClosed	= 401;
	/**
	 * Open comes before closed here and for audio (400/401, 300/301), the reverse of the SDK pair
	 * 200/201, so the odd code is not always the open state.
	 */
	public  static  final int DISImageStatusOpen		= 400;
	public static  final int DISFailedToStartImageSource	= 500;
	public static  final int DISFailedToStartAudioSource	= 501;
	public static  final int DISFailedToAttachImageSource	= 502;
	public static  final int DISFailedToAttachAudioSource	= 503;
	public static  final int DISFailedToDetachImageSource	= 504;
	public static  final int DISFailedToDetachAudioSource	= 505;
	
	public static	final int DISResolveFailure	= 600;
	public static	final int DISResolveUnknownID= 601;
	
	//DISAudioStatusCodes
	public static final int	DISAudioStatusClosed			= 301;
	public static final int	DISAudioStatusOpen			= 300;
	public static final int DISInternal_Error = 700;

	/**
	 * Each case label must be a distinct constant, so adding a code that reuses an existing value
	 * fails to compile. Codes without a case, including 0, 1 and 700, fall to the default.
	 */
	public static String getStatusDescription(int status)
	{
		switch(status)
		{
		case DISStatusClosed:
			return "DIS SDK Closed";
		case DISStatusOpen:
			return "DIS SDK Open";
		case DISStatusMissingLibrary:
			return "Missing Native Library";
		case DISStatusInvalidConfiguration:
			return "Invalid Configuration file";
		case DISAudioStatusOpen:
			return "DISAudio Source Open";
		case DISAudioStatusClosed:
			return "DISAudio Source Closed";
		case DISImageStatusOpen:
			return "DIS SDK Image Source Open";
		case DISImageStatusClosed:
			return "DIS SDK Image Source Closed";
		case DISFailedToStartImageSource:
			return "DIS SDK Failed to Start Image Source";
		case DISFailedToStartAudioSource:
			return "DIS SDK Failed to Start Audio Source";
		case DISFailedToAttachImageSource:
			return "DIS SDK Failed to Attach Image Source";
		case DISFailedToAttachAudioSource :
			return "DIS SDK Faild to Attach Audio Source";
		case DISFailedToDetachImageSource:
			return "DIS SDK Failed to Detach Image Source";
		case DISFailedToDetachAudioSource :
			return "DIS SDK Failed to Detach Audio Source";
		case DISResolveFailure:
			return "Unable to resolve.  Check connectivity or credentials";
		case DISResolveUnknownID:
			return "Payload is inactive or not registered";
		default:
			// For example, 999 yields "Unknown Status/Error Code: 999", so the result is never
			// null.
			return "Unknown Status/Error Code: "	+ String.valueOf(status);
		}
	}

}
