/*
 * Posts an empty message to a Handler at a fixed rate from a background Timer thread. start
 * replaces any running task, and stop cancels and drops the Timer, so the next start builds a new
 * one, because a cancelled Timer cannot schedule again.
 */
package com.obretra.android.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class PeriodicTimer {

	private Timer timer;
	private TickTask task;
	private Handler handler;

	public PeriodicTimer(Handler handler) {
		this.handler = handler;
		timer = new Timer();
	}

	public void start(long periodSecond) {

		if (task != null) {
			task.cancel();
			task = null;
		}

		task = new TickTask(handler);

		if (timer == null) {
			timer = new Timer();
		}

		// The first tick fires at once; Timer.schedule reads the period as milliseconds and
		// rejects zero or negative values.
		this.timer.schedule(task, 0, periodSecond);
	}

	public void stop() {

		if (this.timer != null) {
			this.timer.cancel();
			this.timer.purge();
			this.timer = null;
		}
		if (this.task != null) {
			task.cancel();
			this.task = null;
		}
	}

	class TickTask extends TimerTask {
		private Handler handler;

		public TickTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			// Runs on the Timer thread, while the message itself is handled on the handler's
			// thread.
			handler.obtainMessage().sendToTarget();
		}
	}
}
