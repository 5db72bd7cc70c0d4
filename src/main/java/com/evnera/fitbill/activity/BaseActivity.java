/*
 * Base activity that runs a fixed setup sequence in onCreate for its subclasses: it registers with
 * ExitUtil, calls initBefore, sets the layout from getLayoutId, creates the optional handler and
 * broadcast receiver, then calls findViews, initValues and processIntent. Subclasses opt in by
 * overriding needHandler, needBroadcastReceiver and filterActions, and they get incoming messages
 * and broadcasts through handleMessage and onReceive. The receiver is registered in onCreate and
 * onResume and unregistered in onPause, with receiverRegistered keeping the two from overlapping.
 * The back key and unhandled touches first dismiss a focused EditText and its soft keyboard.
 */
package com.evnera.fitbill.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.evnera.fitbill.EsHandler;
import com.evnera.fitbill.util.ExitUtil;
import com.evnera.fitbill.util.SysLog;

public class BaseActivity
        extends Activity
        implements Handler.Callback {
    /**
     * Log tag used by checkEdit.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    protected Handler handler = null;

    protected BroadcastReceiver broadcastReceiver = null;
    private IntentFilter intentFilter = null;
    /**
     * Lets onResume skip a second registration right after onCreate has already registered the
     * receiver, and is reset in onPause so the next onResume registers again.
     */
    private boolean receiverRegistered = false;
    /**
     * Values returned by needBroadcastReceiver to choose between no receiver,
     * LocalBroadcastManager or the ordinary context registration.
     */
    protected final static int USE_NONE_BROADCAST = 0;
    protected final static int USE_LOCAL_BROADCAST = 1;
    protected final static int USE_NORMAL_BROADCAST = 2;

    /**
     * Overwritten in onCreate, createBroadcastReceiver, onResume and onActivityResult, so it
     * refers to the most recent instance of this hierarchy that passed through one of them; it is
     * null until the first onCreate.
     */
    protected static Activity context = null;

    public static Activity getContext() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);

        // Unregistered again in onDestroy through notifyDestroyed.
        ExitUtil.getInstance().addActivity(this);

        initBefore();
        setContentView(getLayoutId());

        // The handler and receiver are built before findViews and initValues so subclasses can use
        // them there.
        createHandler();
        createBroadcastReceiver();

        findViews();
        initValues();

        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, 0);
        }

        processIntent();
    }


    protected void initBefore() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitUtil.getInstance().notifyDestroyed(this);
    }

    private void createHandler() {
        // The handler stays null unless a subclass returns true from needHandler.
        if (needHandler()) {
            handler = new EsHandler(this);
        }
    }

    private void createBroadcastReceiver() {
        int broadcastType = needBroadcastReceiver();

        if (USE_NONE_BROADCAST == broadcastType) {
            return;
        }

        // Every broadcast is forwarded to the overridable onReceive, so subclasses never see the
        // receiver itself.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                BaseActivity.this.onReceive(intent);
            }

        };

        intentFilter = new IntentFilter();
        String actions[] = this.filterActions();
        if (null != actions) {
            for (String action : actions) {
                // Null and empty actions are skipped; with no actions at all the filter matches
                // nothing.
                if (null != action && action.length() != 0) {
                    intentFilter.addAction(action);
                }
            }
        }

        context = this;
        regBroadcastReceiver(broadcastType);
    }

    /**
     * Any type other than USE_LOCAL_BROADCAST registers with the normal context. The same type
     * must be passed to unregister, or the matching manager is not found. A receiver already
     * registered (from onCreate, at the first onResume) is not registered again.
     */
    private void regBroadcastReceiver(int broadcastType) {
        if (null != broadcastReceiver && !receiverRegistered) {
            if (USE_LOCAL_BROADCAST == broadcastType) {
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            } else {
                registerReceiver(broadcastReceiver, intentFilter);
            }
            receiverRegistered = true;
        }
    }

    /**
     * Called from onPause with the type from needBroadcastReceiver, which must match the type used
     * to register.
     */
    private void unregBroadcastReceiver(int broadcastType) {
        if (null != broadcastReceiver) {
            if (USE_LOCAL_BROADCAST == broadcastType) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            } else {
                unregisterReceiver(broadcastReceiver);
            }
            receiverRegistered = false;
        }
    }

    protected boolean needHandler() {
        return false;
    }

    /**
     * Called again in onResume and onPause, so a subclass should return the same type each time.
     */
    protected int needBroadcastReceiver() {
        return BaseActivity.USE_NONE_BROADCAST;
    }

    protected String[] filterActions() {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotating to landscape is immediately reversed by requesting portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only dismisses a focused EditText; only when nothing is in focus does
        // onBack run.
        if (!this.clearEditTextFocus()) {
            this.onBack();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // Touches that no view consumed clear the EditText focus and hide the keyboard.
        if (!result) {
            clearEditTextFocus();
        }

        return result;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        context = this;
        regBroadcastReceiver(needBroadcastReceiver());
    }

    @Override
    protected void onPause() {
        super.onPause();

        unregBroadcastReceiver(needBroadcastReceiver());
    }

    protected boolean processIntent() {
        return false;
    }

    /**
     * Subclasses return false to keep the activity open on back.
     */
    protected boolean onBackImpl() {
        return true;
    }

    protected final void onBack() {
        if (this.onBackImpl()) {
            // Back always finishes with RESULT_CANCELED and no data.
            this.setResult(RESULT_CANCELED, null);
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.clearEditTextFocus();
        context = this;
    }

    protected void findViews() {
    }

    protected void initValues() {
    }

    /**
     * Returns the first child of the content frame, which is the layout set by setContentView.
     */
    public static View getRootView(Activity act) {
        return ((ViewGroup) act.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    /**
     * Returns true only when an EditText held focus, and in that case the keyboard is hidden and
     * the focus is cleared.
     */
    public boolean clearEditTextFocus() {
        boolean result = false;
        View rootView = getRootView(this);
        View focus = rootView.findFocus();
        if (focus instanceof EditText) {
            EditText et = (EditText) focus;
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);

            // When the field has a selection, a back key-down is sent to the activity before the
            // keyboard is hidden.
            if (et.hasSelection()) {
                KeyEvent evt = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                this.dispatchKeyEvent(evt);
            }

            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            focus.clearFocus();
            result = true;
        }
        return result;
    }

    private ScrollView mScrollView;

    /**
     * Returns true only for a non-null field with non-empty text; otherwise it shows the toast
     * resource errToastId and logs errLog.
     */
    protected boolean checkEdit(EditText edit, int errToastId, String errLog) {
        boolean ret = false;
        if (null == edit || null == edit.getText() || null == edit.getText().toString()
                || 0 == edit.getText().toString().length()) {
            Toast.makeText(this, errToastId, Toast.LENGTH_SHORT).show();
            SysLog.d(TAG, errLog);
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    protected void onReceive(Intent msg) {
    }

}
