/*
 * Decides whether privacy-sensitive reporting is allowed by asking a remote controller and caching
 * its verdict, contacting the server only when four hours have passed or the cache is malformed. A
 * caller passes a callback to getInfocRepPrivateDataAval, which queues it as a type-2 ConsumerItem
 * on an AsyncConsumerTask. The consumer hands each type-2 item to onInfocReport. That method reads
 * the stored "time-flag" string, queries the server if needed and the network is up, saves the new
 * time and flag, and answers the callback.
 */
package com.cm.depends;

import android.content.Context;
import android.text.TextUtils;

import com.cm.kinfoc.KInfocCommon;
import com.cm.kinfoc.base.AsyncConsumerTask;
import com.cm.kinfoc.base.InfocCommonBase;
import com.cm.kinfoc.base.InfocServerControllerBase;
import com.telbenex.launcher.cmbase.utils.AppEnvUtils;
import com.telbenex.launcher.theme.base.ThemeApplicationProxy;

public class CMInfocServerController extends InfocServerControllerBase{

	/**
	 * Created on the first getInstance call; because the constructor is public, other instances
	 * can also exist.
	 */
	private static CMInfocServerController mInstance = null;

	private final String PHPPATH = "http://infoc.example/api/controller.php";
	/**
	 * The exact response body that leads to a false verdict; equals is used, so any extra
	 * characters, even a newline, count as a different answer.
	 */
	private final String REPPRIVATEDATAOPENFLAG 		= "dpr_con";
	//后台隐私数据准入控制最短间隔时间
	private static final long PRIVATEDATA_CHECK_INTERVAL = 4 * 3600 * 1000;


	public static CMInfocServerController getInstance(){
		if(mInstance == null){
			mInstance = new CMInfocServerController();
		}
		return mInstance;
	}

	public CMInfocServerController(){

		mAsyncConsumer = (new AsyncConsumerTask.Builder<ConsumerItem>())
		.mWaitTime(17000)
		.mCallback(new AsyncConsumerTask.ConsumerCallback<ConsumerItem>() {

			@Override
			public void consumeProduct(ConsumerItem product) {
				// Items with a null callback, or with any type other than 2, are dropped without a
				// reply.
				if (null != product) {
					if (null != product.mCb) {
						switch (product.mCItemType) {
						case 2:
							onInfocReport(product.mCb);
							break;
						default:
							break;
						}
					}
				}
			}
		}).build();
	}

	@Override
	public void getInfocRepPrivateDataAval(IResultCallback cb) {
		// A null callback queues nothing, so there is no one to answer.
		if (cb != null) {
			ConsumerItem item = new ConsumerItem(2, cb);
			this.mAsyncConsumer.addProduct(item);
		}
	}

	private void onInfocReport(IResultCallback cb){
		if (cb == null){
			return ;
		}
		Context context = ThemeApplicationProxy.getApplication();
		// 上次判定日期
		String data = ServiceConfigManager.getInstanse(context).getInfocRepPrivateDataAval();
		// The stored format is "<millis>-<flag>"; for example "5000-1" splits into "5000" and "1".
		// A string with no hyphen, such as "", gives fewer than two parts and is marked as an
		// error.
		String[] dataSplite = data.split("-");

		boolean isDataError = false;
		if (dataSplite.length < 2) {// 历史数据格式错误
			isDataError = true;
		}

		long lastCheckedTime = 0;
		try {
			lastCheckedTime = Long.parseLong(dataSplite[0], 10);
		} catch (NumberFormatException e) {// 历史数据格式错误
			isDataError = true;
		}
		long currentTime = System.currentTimeMillis();
		// Example: last check at 5000 and now at 14,405,001 gives a difference of 14,400,001,
		// which is past the interval, so the server is queried. A parse failure leaves
		// lastCheckedTime at 0, which also makes the difference large.
		if (((currentTime - lastCheckedTime) > PRIVATEDATA_CHECK_INTERVAL || isDataError)
				&& NetworkUtil.IsNetworkAvailable(context)) {
			// 间隔大于预设值(且网络无异常),进行后台请求
			String url = buildUrl(CONTROLLERTYPE.REP_PRIVATE_DATA);
			byte[] bufferRes = null;
			try {
				bufferRes = AdwareHttpConnector
						.GetHttpResult(url);
			} catch (Exception e) {
				e.printStackTrace();
			}

			boolean isSuccess = false;
			String result = null;
			if (bufferRes != null && bufferRes.length > 0) {
				isSuccess = true;
				result = new String(bufferRes);
			}

			// A failed or empty response stores flag "1" and answers true; only the exact flag
			// string stores "0" and answers false. When isSuccess is false the check stops early,
			// so equals is never called on a null result.
			if (!isSuccess || !result.equals(REPPRIVATEDATAOPENFLAG)) {
				// 结果异常
				ServiceConfigManager.getInstanse(context)
				.setInfocRepPrivateDataAval(currentTime, "1");

				cb.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, true, null);
			} else {
				ServiceConfigManager.getInstanse(context)
				.setInfocRepPrivateDataAval(currentTime, "0");
				cb.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, false, null);

			}

		} else {
			// 时间间隔小于预设值(或网络状态不好),仍保持现在的状态
			if (isDataError) {

				// A malformed cache is rewritten as "<now>-1". Calls within the next four hours
				// then read a valid entry and get true.
				ServiceConfigManager.getInstanse(context)
				.setInfocRepPrivateDataAval(currentTime, "1");
				cb.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, true, null);
			} else {

				// The cached flag is compared to "1" ignoring case; any other value gives false.
				boolean canReport = dataSplite[1]
						.equalsIgnoreCase("1");
				cb.onResult(CONTROLLERTYPE.REP_PRIVATE_DATA, canReport, null);

			}
		}
	}


	private String buildUrl(CONTROLLERTYPE type) {
		String url = "";

		url += PHPPATH;

		if (TextUtils.isEmpty(url)) {
			url = null;
		} else {
			switch (type) {

			case REP_PRIVATE_DATA: {
				String language = KInfocCommon.getLanguage();
				String channelIdString = InfocCommonBase.getInstance().getChannelIdString();
				String versionCode = AppEnvUtils.getVersionCode();
				String mcc = KInfocCommon.getMCC(ThemeApplicationProxy.getApplication());
				// Language, channel, version code and MCC are added as query parameters; any other
				// controller type gets the bare path.
				url = url + "?" + "language=" + language
						+ "&channel=" + channelIdString// 渠道号
						+ "&version=" + versionCode
						+ "&mcc=" + mcc;
			}
				break;

			default:
				break;
			}
		}

		return url;
	}
}
