package com.galranor.C3DEngine.coreapi.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.galranor.C3DEngine.Engine;

import java.util.ArrayList;

/**
 * Passes work to the GL thread (run from Renderer.onDrawFrame once due) and to the UI thread.
 */
public class RenderMessager {

	private Engine mEngine;

	// Waiting GL work in posting order; guarded by itself, as any thread may post.
	private final ArrayList<GLMessage> mMessages = new ArrayList<GLMessage>();

	private Handler mUIHandler = new Handler(Looper.getMainLooper());

	private static class GLMessage {
		Runnable runnable;
		// SystemClock.uptimeMillis() from which it may run
		long time;

		GLMessage(Runnable runnable, long time) {
			this.runnable = runnable;
			this.time = time;
		}
	}

	public RenderMessager(Engine engine) {
		mEngine = engine;
	}

	/**
	 * Runs the runnable on the GL thread at the next frame.
	 */
	public void postGLThreadRunnable(Runnable runnable) {
		postGLThreadRunnable(runnable, 0);
	}

	/**
	 * Runs the runnable on the GL thread at the first frame delayMs or more from now.
	 */
	public void postGLThreadRunnable(Runnable runnable, int delayMs) {
		synchronized (mMessages) {
			mMessages.add(new GLMessage(runnable, SystemClock.uptimeMillis() + delayMs));
		}
		mEngine.getRenderer().invalidate();
	}

	/**
	 * Drops every waiting post of this runnable.
	 */
	public void cancelGLRunnable(Runnable runnable) {
		synchronized (mMessages) {
			for (int i = mMessages.size() - 1; i >= 0; i--) {
				if (mMessages.get(i).runnable == runnable) {
					mMessages.remove(i);
				}
			}
		}
	}

	/**
	 * Runs on the main looper.
	 */
	public void postUIThreadRunnable(Runnable runnable) {
		mUIHandler.post(runnable);
	}

	/**
	 * Called on the GL thread every frame: runs the due runnables in posting order, and keeps
	 * frames coming while delayed ones wait.
	 */
	public void onStep() {
		long now = SystemClock.uptimeMillis();
		ArrayList<Runnable> due = new ArrayList<Runnable>();
		boolean waiting;
		synchronized (mMessages) {
			for (int i = 0; i < mMessages.size(); i++) {
				if (mMessages.get(i).time <= now) {
					due.add(mMessages.remove(i).runnable);
					i--;
				}
			}
			waiting = !mMessages.isEmpty();
		}
		// Run outside the lock, after removal, so a runnable may post again.
		for (Runnable runnable : due) {
			runnable.run();
		}
		if (waiting) {
			mEngine.getRenderer().invalidate();
		}
	}
}
