/*
 * Runs the camera preview for QR scanning and acts on decoded results. The camera opens only when
 * the fragment is resumed and its surface exists: onResume opens it directly if hasSurface is set,
 * otherwise surfaceCreated does, and onPause quits the decode handler and closes the driver. A
 * decoded result beeps and vibrates, then a code holding srl= followed by an M opens the discount
 * pay screen with the text between them and closes the scanner. A looping line animation runs over
 * the viewfinder, and the light button goes to the presenter.
 */
package com.prirelix.lemai.ui.home.scanner;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.prirelix.lemai.R;
import com.prirelix.lemai.base.BaseMvpFragment;
import com.prirelix.lemai.ui.payabout.discountpay.DiscountPayActivity;
import com.prirelix.lemai.view.scanner.camera.CameraManager;
import com.prirelix.lemai.view.scanner.decoding.CaptureActivityHandler;
import com.prirelix.lemai.view.scanner.qrcode.QrResultParser;
import com.prirelix.lemai.view.scanner.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 扫描二维码信息
 */
public class ScannerFragment extends BaseMvpFragment<ScannerContract.Presenter>implements
        SurfaceHolder.Callback, ScannerContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.mo_scanner_preview_view)
    SurfaceView mSurfaceView;
    @BindView(R.id.mo_scanner_viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.capture_scan_line)
    ImageView mCaptureScanLine;

    @BindView(R.id.iv_light)
    ImageView mIvLight;

    private SurfaceHolder surfaceHolder;

    private CaptureActivityHandler captureHandler;

    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; decides whether onResume opens the
     * camera now or waits for the callback.
     */
    private boolean hasSurface;
    private boolean playBeep;

    private MediaPlayer mediaPlayer;

    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;

    private boolean vibrateEnabled;

    private TranslateAnimation scanLineAnimation;

    /**
     * Rewinds the player after each beep so the next start plays from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };


    /**
     * 创建一个实例
     */
    public static ScannerFragment newInstance() {
        return  new ScannerFragment();
    }

    @Override
    protected void initView() {

        super.initView();

        initScanner();
        initBackButton();
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_scanner;
    }


    private void initBackButton() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private void initScanner() {
        // CameraManager is initialised here, before onResume and onPause call CameraManager.get().
        CameraManager.init();
        startScanLineAnimation();
    }

    private void startScanLineAnimation() {
        // Moves vertically from the parent's top (0) to its bottom (1.0) with no horizontal shift,
        // over 4.5 s, restarting from the top without end.
        scanLineAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0F,
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0F);
        scanLineAnimation.setDuration(4500L);
        scanLineAnimation.setRepeatCount(-1);
        scanLineAnimation.setRepeatMode(Animation.RESTART);
        mCaptureScanLine.startAnimation(scanLineAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (   surfaceHolder == null) {
            surfaceHolder = mSurfaceView.getHolder();
        }
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Without a surface the fragment registers itself and opens the camera in
            // surfaceCreated.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(3);
        }
        // These null values are what the decode handler receives when it is created.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) activity.getSystemService("audio");
        assert audioService != null;

        // 非普通铃声模式时不播放提示音
        if (audioService.getRingerMode() != 2) {
            playBeep = false;
        }

        // Must follow the playBeep decision, since the player is built only when beeping is on and
        // none exists yet.
        initBeepSound();
        vibrateEnabled = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is quit and dropped so the next open builds a fresh one after the driver
        // reopens.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
            scanLineAnimation = null;
        }

        if (captureHandler != null) {
            // Pending handler messages are removed so none run against the destroyed fragment.
            captureHandler.removeCallbacksAndMessages(null);
        }

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If the driver cannot open, no decode handler is created and getHandler stays null.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception e) {
            return;
        }

        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler((ScannerActivity) activity, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Guards against a repeated creation callback opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void handleDecodeResult(Result result, Bitmap barcode) {
        try {
            playBeepAndVibrate();
            // The parsed text is split on "srl="; e.g. "a?srl=1234M56" gives "a?" and "1234M56",
            // 'M' sits at index 4, so merchant id "1234" opens the pay screen. Without an 'M'
            // nothing happens; any exception, such as nothing after the marker, is caught and
            // printed and the scanner stays open.
            String strInfo = QrResultParser.parse(result.toString());
            if (strInfo.contains("srl=")) {
                String[] srtArray=strInfo.split("srl=");
                int mIndex=srtArray[1].indexOf('M');
                if (mIndex!=-1){
                    //找到交费页面
                    String merchantId=srtArray[1].substring(0, mIndex);
                    DiscountPayActivity.start(activity,merchantId);
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBeepSound() {
        // Built once while beeping is on; the same stream number sets the activity's volume keys
        // and the player's stream, so those keys adjust the beep.
        if (playBeep && mediaPlayer == null) {
            activity.setVolumeControlStream(3);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(3);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.mo_scanner_beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed after setDataSource; on IOException the player is
                // dropped and playBeepAndVibrate skips the sound.
                file.close();
                mediaPlayer.setVolume(0.1F, 0.1F);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // vibrateEnabled is set on every resume, so each decode vibrates for 200 ms.
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
            assert vibrator != null;
            vibrator.vibrate(200L);
        }
    }

    @OnClick(R.id.iv_light)
    public void onViewClicked() {

        // The light's on/off state is kept in the presenter.
        presenter.toggleLight();
    }

}
