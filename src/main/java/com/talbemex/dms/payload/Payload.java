package com.talbemex.dms.payload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talbemex.dms.imported.CpmBase;
import com.talbemex.dms.imported.resolver.ResolveUtils;
import com.talbemex.dms.internal.StringUtils;
import com.talbemex.dms.internal.readers.barcodereader.PayloadBarcode;
import com.talbemex.dms.internal.readers.barcodereader.QRBarResult;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.resolver.ContentItem;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to represent the content of a barcode or watermark
 * <br><br>
 * The payload in its entirety can be obtained using {@link #getPayloadString()}
 * <br><br>
 * Individual field representations of the payload can be obtained using {@link #getRepresentation (com.talbemex.dms.payload.Payload.Representation) getRepresentation}
 */
public class Payload 
{
	/**
	 * All groups of representations, walked by {@link #getAllRepresentations()}.
	 */
    private static final Representation mRepTypes[][] = {
    	BasicRepresentation.values(),
    	Sgtin96Representation.values(),
    	DataBarRepresentation.values(),
    	GS1_AI_Representation.values(),
    	SimpleProductIDRepresentation.values(),
    	GIAAFieldRepresentation.values(),
    };
 
    /**
     * Base url of the production resolver server.
     */
    public static final String FastPath_Production = "https://resolver.example";	// Production Resolver
    /**
     * Base url of the labs resolver server.
     */
    public static final String FastPath_Labs = "https://labs-resolver.example";	// Labs Resolver

    /**
     * GS1 application identifiers. They are compared as exact strings against parsed DataBar
     * parts, so leading zeros are significant.
     */
    private static final String AI_PRICE = "3922";
    private static final String AI_WEIGHT_LB = "3203";
    private static final String AI_WEIGHT_KG = "3103";
    private static final String AI_SELL_BY_DATE = "16";
    private static final String AI_COUNT = "30";
    private static final String AI_GTIN = "01";
	
	/**
	 * Fixed at construction from mCpm.
	 */
	private BaseReader.Symbology mSymbology;
	/**
	 * Package-private so RawPayload can read the parsed fields.
	 */
	CpmBase mCpm;
	/**
	 * Filled lazily by the create methods. Null means not yet parsed or not parseable. mDatabar
	 * can also be filled as a side effect of createExpandedFresh.
	 */
	private SgtinInfo mSgtin;
    private List<DataBarInfo> mDatabar;
    private ExpandedFreshInfo mExpandedFresh;
    private SimpleProductInfo mSimpleInfo;

    
	/**
	 * A field representation of a payload
	 */
	public interface Representation {
		/**
		 * This method gets the name of the representation.
		 * <br><br>
		 * Each enum field of type Payload.Representation is provided with an explicit string 
		 * value, which is similar to the enum field name but always encoded in a consistent manner.
		 * 
		 * @return name  
		 */
		public String getName();
		/**
		 * This method gets the integer constant of the representation.
		 * <br><br>
		 * Each enum field of type Payload.Representation has a corresponding assigned 
		 * integer constant which is always associated with the same enum field value.<br><br>
		 * This value is the preferred method of referencing each field type, since the ordinal
		 * of an enum field depends on its position.
		 * 
		 * @return int  
		 */
		int getId();
	}
	
	/**
	 * Ids, not ordinals, select the case in getRepresentation, so each id here must equal its ID_
	 * constant. Declaration order does not matter.
	 */
	public enum BasicRepresentation implements Representation { 
		Image_Talbemex  ("Image_Talbemex"       ,10),
		Audio_Talbemex  ("Audio_Talbemex"       ,11),
		UPC_A           ("UPC_A"                , 1),
		UPC_E           ("UPC_E"                , 2),
		EAN_13          ("EAN_13"               , 3),
		EAN_8           ("EAN_8"                , 4),
		Code_39         ("Code_39"              , 5),
		Code_128        ("Code_128"             , 6),
		DataBar         ("DataBar"              , 7),
		QRCode          ("QRCode"               , 8),
		GTIN_14         ("GTIN-14"              , 9),
		VariableMeasure ("Variable Measure"     ,15),
		Unstructured_Data("Unstructured Data"   ,13),
		Description     ("Description"           ,12),
		ImageRecognition("ImageRecognition"     , 14),
		GIAI            ("GIAI"                 ,16),
		ITF             ("ITF"                   ,17);
	 
		protected final String mName;
		protected final int mId;

		BasicRepresentation(String name, int id) 
		{
			mName = name;
			mId = id;
		}

		/**
		 * This method gets the name of the representation.
		 * <br><br>
		 * Each enum field of type Payload.Representation is provided with an explicit string 
		 * value, which is similar to the enum field name but always encoded in a consistent manner.
		 */
		@Override
		public String getName() { return mName; }

		@Override
		public int getId() { return mId; }
	}	

    // When you make changes to the ID constants, be sure to also make changes to the strings in getRepresentation()
	private static final int ID_UPC_A               = 1;
	private static final int ID_UPC_E               = 2;
	private static final int ID_EAN_13              = 3;
	private static final int ID_EAN_8               = 4;
	private static final int ID_CODE_39             = 5;
	private static final int ID_CODE_128            = 6;
	private static final int ID_DATABAR             = 7;
	private static final int ID_QRCODE              = 8;
	private static final int ID_GTIN_14             = 9;

	private static final int ID_IMAGE_TALBEMEX      = 10;
	private static final int ID_AUDIO_TALBEMEX      = 11;
    private static final int ID_DESCRIPTION         = 12;
    private static final int ID_UNSTRUCTURED        = 13;
	private static final int ID_IMAGE_RECOGNITION 	= 14;
	private static final int ID_VARIABLE_MEASURE 	= 15;
	private static final int ID_GIAI = 16;
    private static final int ID_ITF = 17;
	
	/**
	 * Each group's ids start at their own multiple of 100, so they never collide with basic ids or
	 * with each other. getRepresentation relies on every id being distinct.
	 */
	private static final int OFFSET_SGTIN96 = 100;
	private static final int ID_SGTIN96_STD_FORMAT		= OFFSET_SGTIN96 + 0;
	private static final int ID_SGTIN96_SERIAL			= OFFSET_SGTIN96 + 1;
	private static final int ID_SGTIN96_COMPANY			= OFFSET_SGTIN96 + 2;
	private static final int ID_SGTIN96_REFERENCE		= OFFSET_SGTIN96 + 3;
	private static final int ID_SGTIN96_INDICATOR		= OFFSET_SGTIN96 + 4;
	private static final int ID_SGTIN96_FILTERVALUE		= OFFSET_SGTIN96 + 5;
	
	private static final int OFFSET_DATABAR             = 200;
	private static final int ID_DATABAR_FORMATTED_LIST  = OFFSET_DATABAR + 0;
	
	private static final int OFFSET_GS1_AI              = 300;
	private static final int ID_GS1_AI_PRICE            = OFFSET_GS1_AI + 0;
	private static final int ID_GS1_AI_WEIGHT_LB        = OFFSET_GS1_AI + 1;
	private static final int ID_GS1_AI_WEIGHT_KG        = OFFSET_GS1_AI + 2;
	private static final int ID_GS1_AI_SELLBYDATE       = OFFSET_GS1_AI + 3;
	private static final int ID_GS1_AI_ITEMCOUNT        = OFFSET_GS1_AI + 4;

	private static final int OFFSET_SPID                = 400;
	private static final int ID_SPID_EXTRA_DATA         = OFFSET_SPID + 0;

	private static final int OFFSET_GIAI        = 500;
	private static final int ID_GIAI_COMPANYPREFIX   = OFFSET_GIAI + 0;
	private static final int ID_GIAI_ASSETID   = OFFSET_GIAI + 1;


	private static final String VMN_PREFIX_UPC_A = "002";
	private static final String VMN_PREFIX_EAN_13 = "02";
	
	/**
	 * Names come out as "SGTIN_96.<field>", e.g. "SGTIN_96.SerialNumber".
	 */
	public enum Sgtin96Representation implements Representation { 
		SGTIN96_Std_Format   ("Std_Format"      ,  ID_SGTIN96_STD_FORMAT),
		SGTIN96_CompanyPrefix("CompanyPrefix"   ,  ID_SGTIN96_COMPANY),
		SGTIN96_SerialNumber ("SerialNumber"    ,  ID_SGTIN96_SERIAL),
		SGTIN96_ItemReference("ItemReference"   ,  ID_SGTIN96_REFERENCE),
		SGTIN96_Indicator    ("IndicatorDigit"  ,  ID_SGTIN96_INDICATOR),
		SGTIN_96_FilterValue ("FilterValue"     ,  ID_SGTIN96_FILTERVALUE);
		
		protected final String mBaseName;
		protected final String mField;
		protected final int mId;

		Sgtin96Representation(String field, int id) 
		{
			mBaseName = "SGTIN_96";
			mField = field;
			mId = id;
		}
		@Override
		public String getName() { return mBaseName + "." + mField; }

		@Override
		public int getId() { return mId; }
	}

	public enum DataBarRepresentation implements Representation {
		DataBar_Formatted_List("FormattedList"  ,  ID_DATABAR_FORMATTED_LIST);

		protected final String mBaseName;
		protected final String mField;
		protected final int mId;
		
		DataBarRepresentation(String field, int id) 
		{
			mBaseName = "DataBar";
			mField = field;
			mId = id;
		}
		@Override
		public String getName() { return mBaseName + "." + mField; }

		@Override
		public int getId() { return mId; }
	}

	public enum GS1_AI_Representation implements Representation {
		GS1_AI_Price        ("Price"        , ID_GS1_AI_PRICE),
		GS1_AI_WeightLb     ("Weight_Lb"    , ID_GS1_AI_WEIGHT_LB),
		GS1_AI_WeightKg     ("Weight_Kg"    , ID_GS1_AI_WEIGHT_KG),
		GS1_AI_SellByDate   ("SellByDate"   , ID_GS1_AI_SELLBYDATE),
		GS1_AI_ItemCount    ("ItemCount"    , ID_GS1_AI_ITEMCOUNT);
		
		protected final String mBaseName;
		protected final String mField;
		protected final int mId;

		GS1_AI_Representation(String field, int id) 
		{
			mBaseName = "GS1_AI";
			mField = field;
			mId = id;
		}
		@Override
		public String getName() { return mBaseName + "." + mField; }

		@Override
		public int getId() { return mId; }
	}

	public enum GIAAFieldRepresentation implements Representation {
		GIAI_CompanyPrefix("Company Prefix"	, ID_GIAI_COMPANYPREFIX),
		GIAI_AssetID("Asset ID"	, ID_GIAI_ASSETID);
		
		protected final String mBaseName;
		protected final String mField;
		protected final int mId;

		GIAAFieldRepresentation(String field, int id)
		{
			mBaseName = "GIAI";
			mField = field;
			mId = id;
		}
		@Override
		public String getName() { return mBaseName + "." + mField; }

		@Override
		public int getId() { return mId; }
	}


	public enum SimpleProductIDRepresentation implements Representation {
		SPID_ExtraData("ExtraData" , ID_SPID_EXTRA_DATA);
		
		protected final String mBaseName;
		protected final String mField;
		protected final int mId;

		SimpleProductIDRepresentation(String field, int id) 
		{
			mBaseName = "SPID";
			mField = field;
			mId = id;
		}
		@Override
		public String getName() { return mBaseName + "." + mField; }

		@Override
		public int getId() { return mId; }
	}

    /**
     * GIAI_COMPANY_LENGTH plus GIAI_ASSET_LENGTH must equal GIAI_LENGTH for the prefix and asset
     * split in getRepresentation to cover the whole value.
     */
    private static final int GIAI_LENGTH = 17;
    private static final int GIAI_COMPANY_LENGTH = 8;
    private static final int GIAI_ASSET_LENGTH = 9;

    /**
	 *  This method returns the underlying payload as a string
	 *  
     * @return CPM Path String
	 *  	
	 */
	@NonNull
	public String getPayloadString()
    {
        return mCpm.getCpmPath();
    }

	/**
	 * This method returns the symbology represented by the Payload
	 */
	public BaseReader.Symbology getSymbology()
	{
		return mSymbology;
	}
	
	/**
	 * This method compares two payloads and returns a boolean value indicating equality
	 * 
	 * @param pay - Payload to compare
	 * @return boolean - Indicates whether the two payloads are equal or not
	 */
	public boolean equals(Payload pay)
	{
		boolean equal = false;
		if (pay != null) {
			// This overloads rather than overrides Object.equals, so a call through an
			// Object-typed reference still compares identity. Two payloads are equal here when
			// their CPM path strings match exactly.
			equal = mCpm.getCpmPath().compareTo(pay.mCpm.getCpmPath()) == 0;
		}
		return equal;
	}
	
	/**
	 * This method returns the string representation of the payload for the
	 * Representation type passed as parameter.
	 * 
	 * @param rep - enumerated type, reference by name
	 * @return String - the decoded string corresponding decoded value If the Payload 
	 * does not exist or is not of the passed Representation type, returns null.
	 */
	@Nullable
	public String getRepresentation(Representation rep)
    {
        String s = null;
		
		// Basic ids run from 1 to 17 and every other group starts at a multiple of 100, so each
		// later switch only matches its own group. A null from a basic case passes through the
		// later switches unmatched. A null rep throws here.
		switch (rep.getId()) {
		// BASIC FIELDS
		case ID_UPC_A:
			String gtin14 = getUPCAorEAN13fromGtin14();
			if (gtin14 != null) {
				// UPC-A is the GTIN-14 with its two leading zeros removed, e.g. "00012345678905"
				// gives "012345678905".
				s = (gtin14.length() == 14 && gtin14.substring(0, 2).equals("00")) ? gtin14.substring(2) : null;
			}
			break;
		case ID_UPC_E:
			if (mCpm.isValidUPCE() && !mCpm.isObscured()) {
				s = StringUtils.padToLength(mCpm.getBarcodeValue(), 8);
			} else {
				// Falls back to the UPC-E held in a simple product payload.
				s = createSimpleProduct() ? mSimpleInfo.getUpcE() : null;
			}
			break;
		case ID_EAN_13:
			gtin14 = getUPCAorEAN13fromGtin14();
			if (gtin14 != null) {
				// Drops only one leading zero, so a payload that yields a UPC-A also yields an
				// EAN-13 starting with 0.
				s = (gtin14.length() == 14 && gtin14.substring(0, 1).equals("0")) ? gtin14.substring(1) : null;
			}
			break;
		case ID_EAN_8:
			if (mCpm.isValidEAN8() && !mCpm.isObscured()) {
				if (mCpm.isWatermarkWithGtin()) {
					// Here the barcode value holds the EAN-8 inside a 14-character GTIN. Dropping
					// six characters keeps the last eight.
					s = mCpm.getBarcodeValue().substring(6);
				} else {
					s = StringUtils.padToLength(mCpm.getBarcodeValue(), 8);
				}
			}
			break;
		case ID_CODE_39:
			if (mCpm.isCode39() && !mCpm.isObscured()) {
				s = mCpm.getBarcodeValue();
			}
			break;
		case ID_CODE_128:
			if (mCpm.isCode128() && !mCpm.isObscured()) {
				s = mCpm.getBarcodeValue();
			}
			break;
		case ID_DATABAR:
			if (mCpm.isDataBar() && !mCpm.isObscured()) {
				s = mCpm.getBarcodeValue();
			} else {
				// When the payload is not a plain DataBar, the DataBar string embedded in an
				// ExpandedFresh payload is used.
				s = createExpandedFresh() ? mExpandedFresh.getDataBar() : null;
			}
			break;
		case ID_QRCODE:
			if (mCpm.isQRCode() && !mCpm.isObscured()) {
				s = mCpm.getValue();
			}
			break;
		case ID_GTIN_14:
			s = getGtin14();  // s will be null if the payload is obscured
			break;
		case ID_GIAI:
			s = getGIAIValue();
			break;

		case ID_IMAGE_TALBEMEX:
			if (mCpm.isImageWatermark() && !mCpm.isObscured()) {
				s = mCpm.getCpmPath();
			}
			break;
		case ID_AUDIO_TALBEMEX:
			if (mCpm.isAudio()) {
				s = mCpm.getCpmPath();
			}
			break;
		case ID_IMAGE_RECOGNITION:
			if (mCpm.isImageRecognition()) {
				s = mCpm.getCpmPath();
			}
			break;
		case ID_UNSTRUCTURED:
			s = null;

			// When both checks hold, the ITF or QR value replaces a Code 39/128 value. That value
			// comes from getValue rather than getBarcodeValue.
			if (mCpm.isCode39() || mCpm.isCode128()) {
				s = mCpm.getBarcodeValue();
			}
			if (mCpm.isCodeITF()) {
				s = mCpm.getValue();
			}
			else if (mCpm.isQRCode()) {
				s = mCpm.getValue();
			}
			break;
		case ID_DESCRIPTION:
			// Never null: the symbology name and ": " are written even when no branch below
			// matches, so Description always appears in getAllRepresentations.
			StringBuilder sb = new StringBuilder(mSymbology.getName());
			sb.append(": ");
			if (mCpm.isAudio() || mCpm.isMobileWatermark() || mCpm.isImageRecognition()) {
				sb.append(mCpm.getCpmPath());
			} else if (mCpm.isGiai()) {
				// Shows the raw version 8, subtype 1 value, not the 17-digit decimal form built by
				// getGIAIValue.
				sb.append(mCpm.getValueForVersionAndSubtype(8, 1));
			}
			else if (mCpm.isProductWatermark()) {
				String tval = mCpm.getBarcodeValue();
				if (tval.isEmpty()) {
					tval = getGtin14();
				}
				sb.append(tval);
			} else if (mCpm.is1DBarCode()) {
				sb.append(mCpm.getBarcodeValue());
			} else if (mCpm.isQRCode()) {
				sb.append(mCpm.getValue());
			}
			s = sb.toString();
			break;
		case ID_VARIABLE_MEASURE:
			s = getVariableMeasure(); // s will be null if the payload is obscured
			break;
		case ID_ITF:
			if (mCpm.isCodeITF()) {
				s = mCpm.getValue();
			}
			break;
        default:
            // Fall through to SGTIN processing below.
            break;
        }
		
		// SGTIN96 fields
		if (s == null) {
			switch (rep.getId()) {
			case ID_SGTIN96_STD_FORMAT:
				if (createSgtin()) {
					s = mSgtin.getSgtin();
				}
				break;
			case ID_SGTIN96_SERIAL:
				if (createSgtin()) {
                    s = mSgtin.getSerialNumber();
                }
                break;
			case ID_SGTIN96_COMPANY:
				if (createSgtin()) {
					s = mSgtin.getCompanyPrefix();
				}
				break;
			case ID_SGTIN96_REFERENCE:
				if (createSgtin()) {
					s = mSgtin.getItemReference();
				}
				break;
			case ID_SGTIN96_INDICATOR:
				if (createSgtin()) {
					s = mSgtin.getIndicatorDigit();
				}
				break;
			case ID_SGTIN96_FILTERVALUE:
				if (createSgtin()) {
					s = mSgtin.getFilterValueAsString();
				}
				break;
            default:
                // Fall through to DataBar processing below.
                break;
			}
		}
		
		// DataBar fields
		if (s == null) {
			switch (rep.getId()) {
			case ID_DATABAR_FORMATTED_LIST:
				if (createExpandedFresh() && mDatabar != null) {
					// ExpandedFresh is tried first, so its embedded DataBar parts are formatted
					// rather than parts parsed from the raw path.
					s = DataBarInfo.getFormatted(mDatabar);
				} else if (createDataBar()) {
					s = DataBarInfo.getFormatted(mDatabar);
				}
				break;
            default:
                // Fall through to GS1_AI processing below.
                break;
			}
		}
		
		// GS1_AI fields
		if (s == null) {
			switch (rep.getId()) {
			case ID_GS1_AI_PRICE:
				// Short-circuiting keeps ExpandedFresh ahead of plain DataBar, so mDatabar comes
				// from the ExpandedFresh content when that parse succeeds.
				if (createExpandedFresh() || createDataBar()) {
                    s = getValueForApplicationIdentifier(AI_PRICE);
                }
                break;
			case ID_GS1_AI_WEIGHT_LB:
				if (createExpandedFresh() || createDataBar()) {
                    s = getValueForApplicationIdentifier(AI_WEIGHT_LB);
                }
                break;
			case ID_GS1_AI_WEIGHT_KG:
				if (createExpandedFresh() || createDataBar()) {
                    s = getValueForApplicationIdentifier(AI_WEIGHT_KG);
                }
                break;
			case ID_GS1_AI_SELLBYDATE:
				if (createExpandedFresh() || createDataBar()) {
                    s = getValueForApplicationIdentifier(AI_SELL_BY_DATE);
                }
                break;
			case ID_GS1_AI_ITEMCOUNT:
				if (createExpandedFresh() || createDataBar()) {
                    s = getValueForApplicationIdentifier(AI_COUNT);
                }
                break;
            default:
                // Fall through to other.
                break;
			}
		}
		
		// SPID and GIAI fields
		if (s == null) {
			switch (rep.getId()) {
			case ID_SPID_EXTRA_DATA:
				if (createSimpleProduct()) {
					s = mSimpleInfo.getExtraData();
				}
				break;
			case ID_GIAI_COMPANYPREFIX:
				s = getGIAIValue();
				// The 17-character GIAI splits into an 8-character company prefix and the
				// remaining 9-character asset id.
				if (s != null)
					s = s.substring(0,GIAI_COMPANY_LENGTH);

				break;
				case ID_GIAI_ASSETID:
				s = getGIAIValue();
				if (s != null)
					s = s.substring(GIAI_COMPANY_LENGTH);
				break;
            default:
                // Other.
                break;
			}
		}
		
		return s;
	}
	
	/**
	 * This method returns a map containing representations and payloads associated with the Payload

	 * @return Map<Representation, String> - containing all the correspondingly decoded values
	 * of the Payload, defining the RepresentationType and decoded values as key value pairs.
	 */
	@NonNull
	public Map<Representation, String> getAllRepresentations()
    {
        // Only non-null values are stored. Each call re-runs every lookup, reusing parsed forms
        // from the lazy caches.
        Map<Representation, String> map = new HashMap<>();

		for (Representation[] reps : mRepTypes) {
			for (Representation rep : reps) {
				String s = getRepresentation(rep);
				if (s != null) {
					map.put(rep, s);
				}
			}
		}

		return map;
	}
	
	/**
	 * This method returns the FastPath string with an included base url for the given server.
	 * <br><br>
	 * <i> For payloads that are not resolvable, the content of a simulated resolve is returned.</i>
	 *
	 * @param baseUrl - The base url of the resolver server to which to prepend the returned fast path.
	 *
	 * @return String - The fastpath string; returned unchanged if it already is an http or https url
	 */
	@NonNull
	public String buildFastPathForServer(@NonNull String baseUrl)
    {
        String ret = getFastPath();
        if (!(ret.startsWith("http:") || ret.startsWith("https:"))) {
            if (baseUrl.endsWith("/")) {
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }
            ret = baseUrl + ret;
        }
        return ret;

    }

	@Nullable
	private String getGtin14() {

		String gtin14 = null;

		// the obscured check is needed because the getBarcodeValue already "fixes up" the payload
		// to a gtin14 - so we have to check on the obscured flag to avoid always hitting the else clause
		// and returning a gtin14.

		if(mCpm.isObscured())
			return null;

		// Sources are tried in this order: SGTIN, ExpandedFresh, DataBar AI 01, simple product,
		// then a plain GTIN-bearing barcode or watermark. The first parser that succeeds wins and
		// stays cached.
		if(createSgtin())
		{
			gtin14 = mSgtin.getGtin14();
		}
		else if(createExpandedFresh()) {
			gtin14 = mExpandedFresh.getGtin14();
		}
		else if(createDataBar()) {
			gtin14 = getValueForApplicationIdentifier(AI_GTIN);
		}
		else if(createSimpleProduct()) {
			gtin14 = mSimpleInfo.getGtin14();
		}
		else if (mCpm.isWatermarkWithGtin() || mCpm.isValidUPCA() || mCpm.isValidEAN13() || mCpm.isImageRecognitionWithGtin())
		{
			gtin14 = mCpm.getBarcodeValue();
			// Shorter codes are padded to 14 characters, e.g. a 12-digit UPC-A.
			gtin14 = StringUtils.padToLength(gtin14, 14);
		}
		else if (mCpm.isCodeITF_GTIN())
		{
			gtin14 = StringUtils.padToLength(mCpm.getBarcodeValue(), 14);
		}

		return gtin14;
	}
	
	@Nullable
    private String getVariableMeasure() {
    	
    	String vmSerialNum = null;

		if(mCpm.isObscured())
			return null;
		else {

			String gtin14 = getGtin14();
			if (gtin14 != null) {
				// A UPC-A in GTIN-14 form starts with "00", so number system 2 shows as "002". An
				// EAN-13 starting with 2 shows as "02". Neither prefix can match the other's
				// value. Both branches drop three characters, e.g. "00212345678905" gives
				// "12345678905".
				if (gtin14.startsWith(VMN_PREFIX_UPC_A)) {
					vmSerialNum = gtin14.substring(3);
				} else if (gtin14.startsWith(VMN_PREFIX_EAN_13)) {
					vmSerialNum = gtin14.substring(3);
				}
			} else {
				// Reached only when there is no GTIN-14, so this stores null. An unmatched prefix
				// also leaves null.
				vmSerialNum = gtin14;
			}
		}
		
		return vmSerialNum;
	}

    private String getUPCAorEAN13fromGtin14()
    {
        String upc = getGtin14();
        // UPC-E payloads also yield a GTIN-14, but are kept out of UPC-A and EAN-13 results.
        if ((upc != null) && mCpm.isEncodedUPCE()) {
            upc = null;
        }
        return upc;
	}

    /**
     * This method returns the value of the first parsed part with the specified Application Identifier (AI).
     * <br><br>
     * The following table shows some standard AI:
     * <table>
     * <tr><td>AI</td><td>Description</td></tr>
     * <tr><td>01</td><td>Global Trade Item Number (GTIN)</td></tr>
     * <tr><td>10</td><td>Batch or Lot Number</td></tr>
     * <tr><td>17</td><td>Expiration Date (YYMMDD)</td></tr>
     * </table>
     * 
     * @param ai - Application Identifier to be searched
     * @return String - the value associated with the given application identifier, or null if not found
     */
    public String getValueForApplicationIdentifier(String ai)
    {
        // Returns only the first part whose AI string is exactly equal, so "01" does not match
        // "1". Returns null when obscured, when neither DataBar form parses, or when the AI is
        // absent.
        String res = null;
        
        if(mCpm.isObscured())
			return null;
		else {
			if ((createExpandedFresh() || createDataBar()) && mDatabar != null) {
				for (DataBarInfo info : mDatabar) {
					if (info.getAI().compareTo(ai) == 0) {
						res = info.getValue();
						break;
					}
				}
			}
		}

        return res;
    }

	private String getFastPath()
    {

		String result;
		if (ResolveUtils.isResolvable(this))
		{
			result = ResolveUtils.buildFastPathBasePath(mCpm.getCpmPath(), mCpm.isObscured());
		}
		else
		{
			// string from the 0th Content item
			result = ((ContentItem) ResolveUtils.simulateResolver(this).getContentData().getContentItems().get(0)).getContent();
		}

		return result;
	}

	
	/**
	 * Parsed lazily. A null result is not remembered, so an unparseable path is parsed again on
	 * every call.
	 */
	private boolean createSgtin() {
		if (mSgtin == null) {
			mSgtin = SgtinInfo.getSgtinInfo(mCpm.getCpmPath());
		}
		return mSgtin != null;
	}
	
	private boolean createExpandedFresh() {
		if (mExpandedFresh == null) {
			// Besides parsing the ExpandedFresh form, this fills mDatabar by wrapping the embedded
			// DataBar string as a DataBar barcode result and parsing that path, so GS1 AI lookups
			// work on it. Callers try this before createDataBar, which skips parsing once mDatabar
			// is set and would otherwise parse the raw CPM path.
			mExpandedFresh = ExpandedFreshInfo.getExpandedFreshInfo(mCpm.getCpmPath());
			if (mExpandedFresh != null) {
				String databar = mExpandedFresh.getDataBar();
				if ((databar != null) && (databar.length() != 0)) {
                    QRBarResult qrr = new QRBarResult(BaseReader.ImageSymbology.Image_1D_DataBar.getBitmaskValue(), databar);
                    PayloadBarcode pb = new PayloadBarcode(qrr);
                    mDatabar = DataBarInfo.getDataBarInfo(pb.getCpmPath());
				}
			}
		}
		return mExpandedFresh != null;
	}
	
	private boolean createDataBar() {
		if (mDatabar == null) {
            mDatabar = DataBarInfo.getDataBarInfo(mCpm.getCpmPath());
		}
        return mDatabar != null;
    }
    
    private boolean createSimpleProduct() {
		if (mSimpleInfo == null) {
            mSimpleInfo = SimpleProductInfo.getSimpleProductInfo(mCpm.getCpmPath());
		}
        return mSimpleInfo != null;
    }
    
    private String getGIAIValue(){
        String ret = null;
        // The hex value is converted to decimal and padded to 17 characters, e.g. "FF" becomes
        // "255" before padding. More than 17 decimal digits gives null. A non-hex string makes
        // BigInteger throw NumberFormatException.
        String hex = mCpm.getValueForVersionAndSubtype(8, 1);
        if (hex != null) {
            String dec = new BigInteger(hex, 16).toString();
            if (dec.length() > GIAI_LENGTH) {
                ret = null;
            } else {
                ret = StringUtils.padToLength(dec, GIAI_LENGTH);
            }
        }
        return ret;
    }

    private BaseReader.Symbology findSymbology()
	{
		BaseReader.Symbology symbology = BaseReader.UndefinedSymbology.Undefined;

		// Obscured wins over every other type. Audio becomes Audio_Talbemex only when the protocol
		// contains "AFRE". Any unmatched case stays Undefined.
		if (mCpm.isObscured()) {
			symbology = BaseReader.ImageSymbology.Image_SmartLabel;
		} else if (mCpm.isImageWatermark()) {
			symbology = BaseReader.ImageSymbology.Image_Talbemex;
		} else if (mCpm.isImageRecognition()) {
			symbology = BaseReader.ImageSymbology.Image_Recognition;
		} else if (mCpm.isQRCode()) {
			symbology = BaseReader.ImageSymbology.Image_QRCode;
		} else if (mCpm.isAudio()) {
			if (mCpm.getProtocol().contains("AFRE")) {
				symbology = BaseReader.AudioSymbology.Audio_Talbemex;
			}
		} else if (mCpm.is1DBarCode()) {
			// The protocol is matched by substring in this order, and the first match wins.
			String protocol = mCpm.getProtocol();
			if (protocol.contains("UPCA")) {
				symbology = BaseReader.ImageSymbology.Image_1D_UPCA;
			} else if (protocol.contains("UPCE")) {
				symbology = BaseReader.ImageSymbology.Image_1D_UPCE;
			} else if (protocol.contains("EAN8")) {
				symbology = BaseReader.ImageSymbology.Image_1D_EAN8;
			} else if (protocol.contains("EAN13")) {
				symbology = BaseReader.ImageSymbology.Image_1D_EAN13;
			} else if (protocol.contains("CODE39")) {
				symbology = BaseReader.ImageSymbology.Image_1D_Code39;
			} else if (protocol.contains("CODE128")) {
				symbology = BaseReader.ImageSymbology.Image_1D_Code128;
			} else if (protocol.contains("DATABAR")) {
				symbology = BaseReader.ImageSymbology.Image_1D_DataBar;
			} else if (protocol.contains("ITF_GTIN_14")) {
				symbology = BaseReader.ImageSymbology.Image_1D_ITF_GTIN_14;
			} else if (protocol.contains("ITF_VARIABLE")) {
				symbology = BaseReader.ImageSymbology.Image_1D_ITF_Variable;
			}
		}

		return symbology;
	}

	public Payload(String payload)
	{
		// mCpm must be set first because findSymbology reads it.
		mCpm = new CpmBase(payload);
		mSymbology = findSymbology();
	}
}
