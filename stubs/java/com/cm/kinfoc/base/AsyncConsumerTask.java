// Small replacement for the infoc library's AsyncConsumerTask (the library is not available).

package com.cm.kinfoc.base;

import java.util.LinkedList;

/**
 * One worker thread hands the added products to the callback in order. The worker ends after
 * mWaitTime ms without a product; the next product starts a new one.
 */
public class AsyncConsumerTask<T> {

	/**
	 * Consumes the products, on the worker thread.
	 */
	public interface ConsumerCallback<T> {
		void consumeProduct(T product);
	}

	public static class Builder<T> {
		private long mWaitTime;
		private ConsumerCallback<T> mCallback;

		public Builder<T> mWaitTime(long waitTime) {
			mWaitTime = waitTime;
			return this;
		}

		public Builder<T> mCallback(ConsumerCallback<T> callback) {
			mCallback = callback;
			return this;
		}

		public AsyncConsumerTask<T> build() {
			return new AsyncConsumerTask<T>(mWaitTime, mCallback);
		}
	}

	private final long mWaitTime;
	private final ConsumerCallback<T> mCallback;
	private final LinkedList<T> mProducts = new LinkedList<T>();
	// the running worker, null when there is none
	private Thread mWorker = null;

	private AsyncConsumerTask(long waitTime, ConsumerCallback<T> callback) {
		mWaitTime = waitTime;
		mCallback = callback;
	}

	public void addProduct(T product) {
		synchronized (mProducts) {
			mProducts.addLast(product);
			if (mWorker == null) {
				mWorker = new Thread(new Runnable() {
					@Override
					public void run() {
						consumeAll();
					}
				}, "AsyncConsumerTask");
				mWorker.start();
			} else {
				mProducts.notify();
			}
		}
	}

	private void consumeAll() {
		try {
			while (true) {
				T product;
				synchronized (mProducts) {
					if (mProducts.isEmpty()) {
						// addProduct wakes this wait up
						try {
							mProducts.wait(mWaitTime);
						} catch (InterruptedException e) {
							// ends as when nothing came
						}
						if (mProducts.isEmpty()) {
							// ends under the lock, so a product added now starts a new worker
							mWorker = null;
							return;
						}
					}
					product = mProducts.removeFirst();
				}
				mCallback.consumeProduct(product);
			}
		} finally {
			// a worker ended by an exception makes room for a new one too
			synchronized (mProducts) {
				if (mWorker == Thread.currentThread()) {
					mWorker = null;
				}
			}
		}
	}
}
