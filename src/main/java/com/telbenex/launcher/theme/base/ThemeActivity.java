package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.os.Bundle;

import com.galranor.C3DEngine.Engine;
import com.galranor.C3DEngine.core.CanvasInfo;

/**
 * Launcher Activity: shows the engine's GL view and passes its lifecycle on to the engine.
 */
public class ThemeActivity extends Activity {

    private Engine mEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = new Engine(this);
        // After the Engine, whose constructor resets CanvasInfo.
        CanvasInfo.initScreenRawSize(this);
        setContentView(mEngine.getGLConentView());
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.onResume();
    }

    @Override
    protected void onDestroy() {
        mEngine.destroy();
        super.onDestroy();
    }
}
