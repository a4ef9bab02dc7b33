// Small replacement for the infoc library's InfocServerControllerBase (the library is not
// available).

package com.cm.kinfoc.base;

/**
 * The questions the infoc library asks the controller server, queued to one worker.
 */
public abstract class InfocServerControllerBase {

	public enum CONTROLLERTYPE {
		REP_PRIVATE_DATA
	}

	/**
	 * Gets the controller's answer to a question.
	 */
	public interface IResultCallback {
		void onResult(CONTROLLERTYPE type, boolean result, Object data);
	}

	/**
	 * One queued question: its type and who gets the answer.
	 */
	public static class ConsumerItem {
		public int mCItemType;
		public IResultCallback mCb;

		public ConsumerItem(int type, IResultCallback cb) {
			mCItemType = type;
			mCb = cb;
		}
	}

	protected AsyncConsumerTask<ConsumerItem> mAsyncConsumer;

	/**
	 * Answers through cb whether private data may be reported.
	 */
	public abstract void getInfocRepPrivateDataAval(IResultCallback cb);
}
