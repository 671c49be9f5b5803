/*
 * Robolectric tests for the scan screen and the SDK payload rules it depends on. Before each test,
 * device() starts the SDK's camera and audio init providers, fakes one back camera in both camera
 * APIs, grants the camera permission and routes binds of the resolver service to a real instance.
 * openScan() then signs in, builds MainActivity and swaps in BarCodeFragment. The tests inspect
 * the detector view, force a resolver network failure into the SDK error dialog, and check payload
 * path parsing without any UI.
 */
package com.valsator.supplier;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbemex.dis.DMSDetectorView;
import com.talbemex.dis.views.DISReticuleDrawable;
import com.talbemex.dms.helpers.audiohelper.AudioInitProvider;
import com.talbemex.dms.helpers.camerahelper.CameraInitProvider;
import com.talbemex.dms.helpers.camerahelper.CameraSurfaceView;
import com.talbemex.dms.imported.CpmBase;
import com.talbemex.dms.imported.resolver.ResolveUtils;
import com.talbemex.dms.imported.resolver.ResolverService;
import com.talbemex.dms.payload.Payload;
import com.talbemex.dms.readers.BaseReader;
import com.talbemex.dms.resolver.Resolver;
import com.valsator.supplier.activities.MainActivity;
import com.valsator.supplier.fragments.BarCodeFragment;
import com.valsator.supplier.models.ProductResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen and the SDK rules it rests on. */
public class ScanTest extends AppTestBase {

    /** What the device gives the SDK: its manifest providers, a back camera, the camera grant, the resolver service. */
    @Before
    public void setUpDevice() {
        device();
    }

    public static void device() {
        // Each SDK init provider is created under its authority so its setup runs before any
        // screen that uses the camera or audio helpers.
        Robolectric.setupContentProvider(CameraInitProvider.class, "com.valsator.supplier.camerainitprovider");
        Robolectric.setupContentProvider(AudioInitProvider.class, "com.valsator.supplier.audioinitprovider");
        Context app = RuntimeEnvironment.getApplication();
        // The camera2 description of a back lens whose sensor is rotated 90 degrees, registered as
        // camera "0".
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = Shadow.extract(characteristics);
        sc.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        sc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        ShadowCameraManager cameras = Shadow.extract(app.getSystemService(CameraManager.class));
        cameras.addCamera("0", characteristics);
        // The same back camera is described again for the legacy Camera API at index 0, so either
        // API sees a matching device.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // Granting the permission up front keeps the fragment from stopping at a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // setupService creates and starts a real ResolverService. Every bindService to its
        // component then receives that service's binder, so the detector's binding connects inside
        // the test.
        ResolverService service = Robolectric.setupService(ResolverService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, ResolverService.class), service.onBind(null));
    }

    /** The scan screen as the app adds it to MainActivity. */
    private static MainActivity openScan() {
        ProductResult product = new ProductResult();
        product.setProductId("1");
        product.setProductName("Organic Apples");
        MainActivity.newInstance(product);
        // setup() drives the activity through create, start and resume, using the intent that
        // signIn builds for the seller.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(SELLER, SELLER_PASSWORD)).setup().get();
        main.onReplaceFragment(BarCodeFragment.newInstance(), "SearchFragment");
        // Idling the main looper runs the posted fragment transaction, so the fragment view exists
        // when the caller looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * A depth-first, pre-order search that checks the root itself first. It returns the first
     * match and returns null when no view in the tree is of the type.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void scanScreenStartsTheWatermarkDetectorOnTheCamera() {
        MainActivity main = openScan();
        Fragment scan = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(scan instanceof BarCodeFragment);
        DMSDetectorView detector = scan.getView().findViewById(R.id.scanRegion);
        // The mask is built from the Talbemex image symbology alone, so the detector must be
        // reading only that kind of code.
        assertEquals(BaseReader.buildSymbologyMask(BaseReader.ImageSymbology.Image_Talbemex), detector.getActiveSymbologies());
        assertNotNull(find(detector, CameraSurfaceView.class));
        DISReticuleDrawable reticule = find(detector, DISReticuleDrawable.class);
        // The first call sets the offset. Repeating the same value must leave the reticle's Y
        // position unchanged.
        reticule.setCenterOffset(10);
        float y = reticule.getY();
        reticule.setCenterOffset(10);
        assertEquals("the same offset leaves the reticle in place", y, reticule.getY(), 0f);
        // No dialog means the SDK raised no error while it started.
        assertNull("no SDK error", ShadowDialog.getLatestDialog());
        // A non-empty connection list shows that the detector bound the resolver service routed in
        // device().
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        assertEquals(main.getString(R.string.tag_focus_on), ((TextView) scan.getView().findViewById(R.id.txt_info)).getText().toString());
    }

    @Test
    public void aWatermarkThatTheResolverCannotReachEndsInTheSdkErrorDialog() throws Exception {
        MainActivity main = openScan();
        DMSDetectorView detector = main.findViewById(R.id.scanRegion);
        // the SDK's own setting points its resolver at a port of this machine where nothing listens
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket at the end of the try block
        // leaves nothing listening there, so a connection to it is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        detector.setResolverURL("http://127.0.0.1:" + closedPort);
        // mResolver is private, so reflection reaches it. A payload can then be resolved directly,
        // without feeding camera frames.
        Field field = DMSDetectorView.class.getDeclaredField("mResolver");
        field.setAccessible(true);
        ((Resolver) field.get(detector)).resolve(new Payload("IMG.KE.v7.00036000291452"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The dialog text starts with the SDK's error code for the failed request.
        assertTrue(((TextView) error.findViewById(android.R.id.message)).getText().toString().startsWith("Code: Network_Error"));
    }

    @Test
    public void payloadPathsNameTheirKindAndCheckTheGtin() {
        // A dotted path reads kind, type, version with an optional "-subtype", then value. Here
        // "v7-2" yields version "v7" and subtype 2.
        CpmBase watermark = new CpmBase("IMG.KE.v7-2.00036000291452");
        assertTrue(watermark.isImageWatermark() && watermark.isProductWatermark() && watermark.isWatermarkWithGtin());
        assertEquals("v7", watermark.getVersion());
        assertEquals(2, watermark.getSubType());
        assertEquals("00036000291452", watermark.getBarcodeValue());
        // For UPC-A 036000291452, the odd positions sum to 14, times 3 gives 42. Adding the even
        // positions' 16 gives 58, so the check digit is 2. Ending the GTIN in 3 fails that check.
        assertFalse(new CpmBase("IMG.KE.v7.00036000291453").isWatermarkWithGtin());

        assertTrue(new CpmBase("BAR.UPCA.v1.036000291452").isValidUPCA());
        assertFalse(new CpmBase("BAR.UPCA.v1.036000291453").isValidUPCA());
        // For EAN-13 4006381333931, the weighted sum of the first twelve digits with weights 1,3
        // is 89, so the check digit is 1.
        assertTrue(new CpmBase("BAR.EAN13.v1.4006381333931").isValidEAN13());
        // The "OBS_" prefix on the kind marks the payload as obscured.
        assertTrue(new CpmBase("OBS_IMG.KE.v7.00036000291452").isObscured());
        // A string with no dotted segments yields an empty grid rather than failing.
        assertEquals("", new CpmBase("no path").getGrid());

        // The symbology follows the kind segment: "IMG" gives the Talbemex image symbology and
        // "QR" gives QR code.
        assertEquals(BaseReader.ImageSymbology.Image_Talbemex, new Payload("IMG.KE.v7.00036000291452").getSymbology());
        assertEquals(BaseReader.ImageSymbology.Image_QRCode, new Payload("QR.QR.v1.hello").getSymbology());
        assertEquals("036000291452", new Payload("BAR.UPCA.v1.036000291452").getRepresentation(Payload.BasicRepresentation.UPC_A));
        // The image watermark can go to the resolver, but a QR payload cannot.
        assertTrue(ResolveUtils.isResolvable(new Payload("IMG.KE.v7.00036000291452")));
        assertFalse(ResolveUtils.isResolvable(new Payload("QR.QR.v1.hello")));
    }
}
