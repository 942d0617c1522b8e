package com.prirelix.lemai.mall;

import static lemai.backend.AppStart.idle;
import static lemai.backend.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirelix.lemai.R;
import com.prirelix.lemai.ui.home.scanner.ScannerActivity;
import com.prirelix.lemai.ui.payabout.discountpay.DiscountPayActivity;
import com.prirelix.lemai.view.scanner.camera.CameraManager;

import lemai.backend.AppStart;
import lemai.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scanner: its own decode path reads camera frames, here Robolectric's camera shadow's, that hold a QR code. */
@RunWith(RobolectricTestRunner.class)
public class ScannerJobTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppStart.startBackendForApp();
        // The phone is on vibrate, so the scanner vibrates without its beep.
        android.media.AudioManager audio = (android.media.AudioManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setRingerMode(android.media.AudioManager.RINGER_MODE_VIBRATE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The scanner as the mall tab's scan icon opens it, with its preview surface made. */
    private static Activity scanner() {
        Activity scanner = MallSteps.open(ScannerActivity.class, new Intent());
        SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.mo_scanner_preview_view)).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scanner.findViewById(R.id.mo_scanner_preview_view)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
        return scanner;
    }

    private static Camera camera() throws Exception {
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /**
     * A landscape preview frame (NV21, as the camera gives it) whose upright picture holds the text's
     * QR code in the viewfinder square; no code for a null text.
     */
    private static byte[] frame(String text) throws Exception {
        Camera.Size size = camera().getParameters().getPreviewSize();
        int width = size.width, height = size.height; // landscape; upright it is height x width
        android.util.DisplayMetrics metrics = org.robolectric.RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Rect square = CameraManager.get().getFramingRect();
        int left = square.left * height / metrics.widthPixels, top = square.top * width / metrics.heightPixels;
        int side = Math.min(square.width() * height / metrics.widthPixels, square.height() * width / metrics.heightPixels);
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // the upright picture's pixel (height - 1 - y, x)
                int ux = height - 1 - y - left, uy = x - top;
                boolean black = code != null && ux >= 0 && uy >= 0 && ux < side && uy < side && code.get(ux, uy);
                data[x + y * width] = (byte) (black ? 0 : 255);
            }
        }
        return data;
    }

    @Test
    public void aShopCodeOpensItsBillPayAndOtherFramesAndCodesAreIgnored() throws Exception {
        Activity scanner = scanner();
        shadowOf(camera()).invokePreviewCallback(frame(null)); // nothing in sight: the next frame is asked for
        idleUntil(() -> false, 300);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        shadowOf(camera()).invokePreviewCallback(frame("http://pay.example/?srl=3001M"));
        idleUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null, 5000);
        Intent pay = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DiscountPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("3001", pay.getStringExtra("id"));
        assertTrue(scanner.isFinishing());

        Activity other = scanner();
        shadowOf(camera()).invokePreviewCallback(frame("http://pay.example/?srl=3001"));
        idleUntil(() -> false, 1000);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
        // The scanner reads on: the next code, a shop's, opens its bill pay.
        shadowOf(camera()).invokePreviewCallback(frame("http://pay.example/?srl=3001M"));
        idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null, 5000);
        assertEquals("3001", shadowOf(other).getNextStartedActivity().getStringExtra("id"));
        assertTrue(other.isFinishing());
    }
}
