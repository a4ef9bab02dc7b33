package com.telbenex.launcher.theme.base;

import android.app.Application;

import com.cm.depends.CMInfocCommon;
import com.cm.depends.ServiceConfigManager;
import com.cm.kinfoc.base.InfocCommonBase;
import com.telbenex.base.util.AppsFlyerUtil;

/**
 * The theme app's Application: hands itself to ThemeApplicationProxy, registers the infoc
 * common answers and starts attribution.
 */
public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeApplicationProxy.setApplication(this);
        InfocCommonBase.setInstance(new CMInfocCommon());
        // The Android ID is only handed on while the user allows reporting.
        AppsFlyerUtil.init(this, ServiceConfigManager.getInstanse(this).isAllowedReportInfo());
    }
}
