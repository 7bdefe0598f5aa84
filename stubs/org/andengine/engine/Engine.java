// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * Holds the scene shown and the update handlers; while started it ticks on the main looper about
 * 60 times a second, running its update handlers and then the scene's.
 */
public class Engine {
    private static final long TICK_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = this::tick;
    private Scene mScene;
    private int mSurfaceWidth, mSurfaceHeight;
    private boolean mRunning;
    private long mLastTickMillis;

    public Engine(final EngineOptions pEngineOptions) {
        this.mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() { return this.mEngineOptions.getCamera(); }

    public Scene getScene() { return this.mScene; }
    public void setScene(final Scene pScene) { this.mScene = pScene; }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.remove(pUpdateHandler); }
    public int getUpdateHandlerCount() { return this.mUpdateHandlers.size(); }

    public void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastTickMillis = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mTick);
    }

    private void tick() {
        final long now = SystemClock.uptimeMillis();
        this.onUpdate((now - this.mLastTickMillis) / 1000f);
        this.mLastTickMillis = now;
        if (this.mRunning) {
            this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
        }
    }

    public void onUpdate(final float pSecondsElapsed) {
        for (int i = this.mUpdateHandlers.size() - 1; i >= 0; i--) { // last first, so a handler may unregister itself
            this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        if (this.mScene != null) {
            this.mScene.onUpdate(pSecondsElapsed);
        }
    }

    public void setSurfaceSize(final int pSurfaceWidth, final int pSurfaceHeight) {
        this.mSurfaceWidth = pSurfaceWidth;
        this.mSurfaceHeight = pSurfaceHeight;
    }

    /** The camera is stretched over the whole surface, so a surface point scales into camera units. */
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (this.mScene == null || this.mSurfaceWidth == 0 || this.mSurfaceHeight == 0) {
            return false;
        }
        final Camera camera = this.getCamera();
        final float x = camera.getXMin() + pMotionEvent.getX() * camera.getWidth() / this.mSurfaceWidth;
        final float y = camera.getYMin() + pMotionEvent.getY() * camera.getHeight() / this.mSurfaceHeight;
        return this.mScene.onSceneTouchEvent(new TouchEvent(x, y));
    }
}
