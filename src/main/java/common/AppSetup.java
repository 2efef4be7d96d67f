package common;


import com.brivaro.doorbell.nobrand.ui.activity.FeatureConfig;
import com.brivaro.doorbell.ui.activity.base.BaseAppApplication;

import f3.AppContextHolder;
import logging.Logger;

/**
 * App-wide helper setup, run in every process: makes the application reachable through
 * AppContextHolder (the main process has already done so), writes the feature configuration into
 * the app's settings (FeatureConfig) and switches the log output.
 */
public final class AppSetup {

    private AppSetup() {
    }

    public static void init(BaseAppApplication app) {
        if (AppContextHolder.getApplication() == null) {
            AppContextHolder.init(app);
        }
        FeatureConfig.write(app);
    }

    public static void setLogEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }
}
