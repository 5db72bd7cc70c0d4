/*
 * Handler that forwards each delivered message to a Callback it holds only weakly, so the handler
 * does not keep that callback reachable.
 */
package com.evnera.fitbill;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class EsHandler extends Handler {
	
	private EsHandler(){
		
	}
	
	
	private WeakReference<Callback> reference;

	public EsHandler(Callback callback) {
		reference = new WeakReference<Callback>(callback);
	}

	public EsHandler(Looper looper, Callback callback) {
		super(looper);
		reference = new WeakReference<Callback>(callback);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Callback callback = reference.get();
		// A collected or null callback, like the one MyApp passes, makes every message a no-op.
		if (callback != null) {
			callback.handleMessage(msg);
		}
	}

}
