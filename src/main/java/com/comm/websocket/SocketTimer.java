/*
 * Counts once a second and broadcasts SOCKET_TIME_OUT when the count exceeds TIME_OUT, unless it
 * is stopped first; startTimer resets the count and restarts.
 */
package com.comm.websocket;

import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

public class SocketTimer {
	public final static int TIME_OUT = 10;

	public final static String SOCKET_TIME_OUT = "Socket_Time_Out";



	private Timer timer;

	private TimerTask task;

	private Context context;

	// 计数
	private int count;

	public SocketTimer(Context context) {
		this.context = context;
		this.count = 0;
	}

	public synchronized void startTimer() {
		count = 0;
		// Cancels any earlier timer so that restarts do not stack.
		stopTimer();

		task = new TimerTask() {

			@Override
			public void run() {
				// The first run at 0 s moves the count from 0 to 1, so the count first exceeds 10
				// on the run at about 11 s.
				if(count > TIME_OUT) {
					Intent intent = new Intent();
					intent.setAction(SOCKET_TIME_OUT);
					context.sendBroadcast(intent);
					// After firing, the timer stops itself; the count stays as it is until the
					// next startTimer.
					stopTimer();
				}else {
					count ++;
				}
			}
		};

		timer = new Timer();
		timer.schedule(task, 0, 1000);
	}

	public synchronized void stopTimer() {
		if(null != timer) {
			timer.cancel();
			timer = null;
		}

		if(null != task) {
			task.cancel();
			task = null;
		}
	}

}
