// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.debug.Debug;

/**
 * A live wallpaper run by the engine: once its surface exists the game is made (engine options,
 * engine, resources, scene, populate); visible, the engine ticks; touches go to the scene.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
    private final TextureManager mTextureManager = new TextureManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private org.andengine.engine.Engine mEngine; // named in full: WallpaperService.Engine hides it here

    public org.andengine.engine.Engine getEngine() { return this.mEngine; }
    public TextureManager getTextureManager() { return this.mTextureManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }

    @Override
    public Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }

    protected synchronized void onResume() {
        this.mEngine.start();
    }

    protected synchronized void onPause() {
        this.mEngine.stop();
    }

    private interface Step {
        void run() throws Exception;
    }

    /** As the engine does, a failing step is logged and goes no further than the game. */
    private static void run(final Step pStep) {
        try {
            pStep.run();
        } catch (final Exception e) {
            Debug.e(e);
        }
    }

    private void onCreateGame() {
        this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
        final OnPopulateSceneCallback populated = () -> { };
        final OnCreateSceneCallback sceneCreated = pScene -> {
            this.mEngine.setScene(pScene);
            run(() -> this.onPopulateScene(pScene, populated));
        };
        run(() -> this.onCreateResources(() -> run(() -> this.onCreateScene(sceneCreated))));
    }

    private class LiveWallpaperEngine extends Engine {
        @Override
        public void onCreate(final SurfaceHolder pSurfaceHolder) {
            super.onCreate(pSurfaceHolder);
            this.setTouchEventsEnabled(true);
        }

        @Override
        public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
            super.onSurfaceCreated(pSurfaceHolder);
            if (BaseLiveWallpaperService.this.mEngine == null) {
                BaseLiveWallpaperService.this.onCreateGame();
            }
        }

        @Override
        public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
            super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
            BaseLiveWallpaperService.this.mEngine.setSurfaceSize(pWidth, pHeight);
        }

        @Override
        public void onVisibilityChanged(final boolean pVisible) {
            if (pVisible) {
                BaseLiveWallpaperService.this.onResume();
            } else {
                BaseLiveWallpaperService.this.onPause();
            }
        }

        @Override
        public void onTouchEvent(final MotionEvent pMotionEvent) {
            BaseLiveWallpaperService.this.mEngine.onTouchEvent(pMotionEvent);
        }
    }
}
