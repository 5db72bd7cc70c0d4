/*
 * Runs a portrait QR-scanning screen that checks a scanned device code with the server, either to
 * bind the device or, in forget-password mode, to reset a password. The camera opens in onResume
 * once the preview surface exists, either at once or later from surfaceCreated, and closes in
 * onPause. Opening the camera creates an EsLoginThreadmillHandler, which reports decoded codes
 * back through handleDecode. Codes that carry the expected web prefix are passed to the
 * controller, and its callbacks post outcomes to MyHandler, which shows toasts or a dialog and
 * finishes with RESULT_OK or RESULT_CANCELED. Codes without the prefix restart the preview after
 * one second.
 */
package com.evnera.fitbill.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evnera.fitbill.MyApp;
import com.evnera.fitbill.R;
import com.evnera.fitbill.controller.EsPersonalController;
import com.evnera.fitbill.controller.EsValueCallBack;
import com.evnera.fitbill.rqcode.camera.CameraManager;
import com.evnera.fitbill.rqcode.decoding.EsLoginThreadmillHandler;
import com.evnera.fitbill.rqcode.decoding.InactivityTimer;
import com.evnera.fitbill.rqcode.view.ViewfinderView;
import com.evnera.fitbill.util.EventUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

public class EsLoginTreadmill extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide whether
     * to open the camera at once or wait for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every onResume: it is true only while the ringer mode is normal.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    private ImageButton btn_flashlight;
    public static final String QR_RESULT = "RESULT";
    private boolean isLighOn = false;
    private String strPhone;
    /**
     * Scanned text with the URL prefix removed; this is the device code that validateDevice or
     * forgetPassword receives.
     */
    private String backresult;
    private String characterSet;
    private Vector<BarcodeFormat> decodeFormats;
    /**
     * Decode handler: it is created after the camera opens and is quit and set to null in onPause,
     * so anything that posts to it must first check for null.
     */
    private EsLoginThreadmillHandler handler;
    CameraManager cameraManager;
    /**
     * Built with the no-argument Handler constructor in onCreate, so it runs on the main thread;
     * the controller callbacks post here instead of touching views themselves.
     */
    private MyHandler mhandler;
    private Message message;
    private SurfaceView surfaceView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mhandler = new MyHandler();
        MyThread mThread = new MyThread();
        new Thread(mThread).start();

        message = Message.obtain();

        initView();

        // Keeps the display awake while the user lines up the code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        // Created once per activity instance; handleDecode notifies it on each result, and
        // onDestroy shuts it down.
        inactivityTimer = new InactivityTimer(this);

    }

    @Override
    protected void initBefore() {
        super.initBefore();
        // Android accepts requestWindowFeature only before any content is added, so the title bar
        // is removed in the pre-layout hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_more_login_treadmill;
    }

    class MyThread implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.d("thread.......", "mThread........");
        }
    }

    /**
     * Offers a rescan when the device has too many bindings: "yes" keeps the screen open and
     * restarts decoding, "no" closes it with RESULT_CANCELED.
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(EsLoginTreadmill.this);
        dialog.setTitle("确认");
        dialog.setMessage("验证成功，但此设备注册的人数已超过最高限制3人，是否扫描其他设备？");
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A zero delay restarts the preview at once; if the decode handler is already
                // null, nothing happens and the screen stays idle.
                restartPreviewAfterDelay(0);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_CANCELED);
                finish();

            }
        }).show();

    }

    public void validateSupine() {
        // Outcomes go to MyHandler: success is SUPINEBOARD_VERIFICATION_SUCCESS1 (finish with
        // RESULT_OK), the exact max-binding error text is SUPINEBOARD_VERIFICATION_SUCCESS2 (toast
        // plus dialog), and any other error is SUPINEBOARD_VERIFICATION_FAIL1.
        EsPersonalController.instance().validateDevice(backresult, new EsValueCallBack<Integer>() {

            @Override
            public void onSuccess(Integer object, int flag) {
                mhandler.sendEmptyMessage(EventUtil.SUPINEBOARD_VERIFICATION_SUCCESS1);
            }

            @Override
            public void onError(int errCode, String message) {
                // Exact string match, so any change in the server's wording falls through to the
                // generic SUPINEBOARD_VERIFICATION_FAIL1 path.
                if ("超过最大绑定数!".equals(message)) {
                    mhandler.sendEmptyMessage(EventUtil.SUPINEBOARD_VERIFICATION_SUCCESS2);
                } else {
                    mhandler.sendEmptyMessage(EventUtil.SUPINEBOARD_VERIFICATION_FAIL1);
                }
            }
        });
    }

    public void preUpdatePassword() {
        // Used in forget-password mode. On error, the server's message travels in msg.obj for case
        // SUPINEBOARD_VERIFICATION_FAIL1 to show.
        EsPersonalController.instance().forgetPassword(strPhone, backresult, new EsValueCallBack<Integer>() {
            @Override
            public void onSuccess(Integer object, int flag) {
                mhandler.sendEmptyMessage(EventUtil.SUPINEBOARD_VERIFICATION_SUCCESS1);
            }

            @Override
            public void onError(int errCode, String message) {
                Message msg = Message.obtain(mhandler, EventUtil.SUPINEBOARD_VERIFICATION_FAIL1);
                msg.obj = message;
                msg.sendToTarget();
            }
        });
    }

    public void splitString(String str) {
        String[] s = str.split("//|");
        int t = s.length;

    }

    public void initView() {
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText("二维码");
        surfaceView = (SurfaceView) findViewById(R.id.mlt_surfaceview);
        viewfinderView = (ViewfinderView) findViewById(R.id.mlt_viewfinderview);
        btn_flashlight = (ImageButton) findViewById(R.id.mlt_btn_flashlight);
        btn_flashlight.setOnClickListener(this);
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);
        // strPhone is read only in forget-password mode; in binding mode it stays null and is
        // never sent.
        if (MyApp.isForgetPsw) {
            if (getIntent().getExtras() != null) {
                strPhone = getIntent().getExtras().getString("strPhone");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 初始化 CameraManager
        cameraManager = new CameraManager(getApplication());
        // 设置取景框大小
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Reset before each camera start so that a decode handler created later in this resume
        // receives these values.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes suppress the beep, but the vibration still happens.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    private void layoutFlashLightView() {
        cameraManager.getFramingRect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Decoding is stopped before the camera driver closes, so the decode side is never left
        // using a released camera; nulling the field lets initCamera build a fresh handler on the
        // next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // cameraManager is always assigned in onResume, which runs before every onPause.
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down and the beep player released before the base class
        // tears the activity down.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // On any open failure (camera busy or not allowed) the user is told and the screen closes,
        // as there is nothing to scan.
        try {
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            closeOnCameraError();
            return;
        } catch (RuntimeException e) {
            closeOnCameraError();
            return;
        }
        // After a successful open, the handler is created only if none exists, so a second call
        // reuses the current one.
        if (handler == null) {
            handler = new EsLoginThreadmillHandler(this, decodeFormats, characterSet);
        }
    }

    private void closeOnCameraError() {
        Toast.makeText(getApplicationContext(), "无法打开相机,请检查相机权限", Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null while the activity is paused or after the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Called with each decoded result. For example, text made of the prefix followed by "A1B2"
     * gives backresult "A1B2". indexOf accepts the prefix anywhere in the text, and replace
     * removes every copy of it. In forget-password mode the code is routed to MSG_CHECKPHONE;
     * otherwise it goes to MSG_VALIDATESUPINE.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Each decode counts as user activity for the inactivity timer.
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        if (result.getText().indexOf("http://www.fitness-server.example/ywb.html?x=") != -1) {

            backresult = result.getText().replace("http://www.fitness-server.example/ywb.html?x=", "");
            // The network call is not made from this callback; a message is posted so that
            // MyHandler starts it on the main thread.
            if (MyApp.isForgetPsw) {
                if (backresult != null) {
                    mhandler.sendEmptyMessage(EventUtil.MSG_CHECKPHONE);
                }
            } else {
                if (backresult != null) {
                    mhandler.sendEmptyMessage(EventUtil.MSG_VALIDATESUPINE);
                }
            }
        } else {
            // Text without the prefix is ignored, and scanning resumes after one second through
            // RESTART_PREVIEW to the decode handler.
            message = Message.obtain();
            message.what = 1048579;
            mhandler.sendMessage(message);
            restartPreviewAfterDelay(1000);
        }
    }

    /**
     * Central dispatcher for the scan outcome: request messages start a controller call, and
     * result messages update the UI and usually finish the activity.
     */
    class MyHandler extends android.os.Handler {
        public MyHandler() {

        }

        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("MyHandler", "handleMessage......");
            super.handleMessage(msg);
            // 处理UI
            switch (msg.what) {
                case 1048579:
                    break;
                case EventUtil.MSG_VALIDATESUPINE:
                    validateSupine();
                    break;
                case EventUtil.MSG_CHECKPHONE:
                    preUpdatePassword();
                    break;
                // The only path that returns RESULT_OK to the caller.
                case EventUtil.SUPINEBOARD_VERIFICATION_SUCCESS1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case EventUtil.SUPINEBOARD_VERIFICATION_SUCCESS2:
                    Toast.makeText(getApplicationContext(), "验证成功,但此设备注册已人数已超过最高注册人数限制", Toast.LENGTH_LONG).show();
                    showDialog();
                    break;
                case EventUtil.SUPINEBOARD_VERIFICATION_FAIL1:
                    // msg.obj is read only in forget-password mode, where preUpdatePassword sets
                    // it. The SUPINEBOARD_VERIFICATION_FAIL1 from validateSupine carries no obj and
                    // takes the fixed-text branch.
                    if (MyApp.isForgetPsw) {
                        Toast.makeText(getApplicationContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
                        setResult(RESULT_CANCELED);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "验证失败,请扫描其它设备", Toast.LENGTH_LONG).show();
                        setResult(RESULT_CANCELED);
                        finish();
                    }

                    break;
            }
        }
    }

    /**
     * Posts RESTART_PREVIEW to the decode handler after delayMS milliseconds; while the handler is
     * null, the request is dropped.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(EsLoginThreadmillHandler.RESTART_PREVIEW, delayMS);
        }
    }

    /**
     * 播放声音
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 初始化播放响铃提示音
     */
    private void initBeepSound() {
        // The player is built at most once per instance, and only when beeping is allowed at that
        // resume; an existing player is kept across resumes.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file;
            try {
                // The beep clip comes from the app assets, located by offset and length inside the
                // package file.
                file = getAssets().openFd("qrbeep.ogg");
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at 10% of the stream volume on both channels.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If the asset cannot be loaded, the player is dropped, so playBeepSoundAndVibrate
                // skips the sound.
                mediaPlayer = null;
            }
        }
    }

    /**
     * when scan successfully ,vibrate and play beep sound.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for VIBRATE_DURATION, which is 200 ms.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back finishes with RESULT_CANCELED; the camera and focus keys are consumed by returning
        // true without acting; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_CAMERA || keyCode == KeyEvent.KEYCODE_FOCUS) {
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mlt_btn_flashlight:
                switchFlash();
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    private void switchFlash() {
        // Changes the flash mode on the open camera directly and switches between OFF and TORCH;
        // isLighOn and the button icon follow the mode that was last set.
        Camera.Parameters p = cameraManager.camera.getParameters();
        if (isLighOn) {
            Log.i("info", "torch is turn off!");
            btn_flashlight.setImageResource(R.drawable.flash_light_off);
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            cameraManager.camera.setParameters(p);
            isLighOn = false;
        } else {
            Log.i("info", "torch is turn on!");
            btn_flashlight.setImageResource(R.drawable.flash_light_on);
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            cameraManager.camera.setParameters(p);
            isLighOn = true;
        }
    }
}
