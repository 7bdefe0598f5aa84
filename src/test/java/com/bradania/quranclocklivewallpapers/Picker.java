package com.bradania.quranclocklivewallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the wallpaper picker's part under Robolectric: starts a wallpaper service, gives its engine a
 * surface, shows it, lets time pass and touches it. Needs Robolectric's native graphics mode.
 */
final class Picker {
    static final int SURFACE_WIDTH = 1080, SURFACE_HEIGHT = 1440;

    final BaseLiveWallpaperService service;
    final WallpaperService.Engine wallpaper;

    Picker(final Class<? extends BaseLiveWallpaperService> type) {
        service = Robolectric.buildService(type).create().get();
        wallpaper = service.onCreateEngine();
        wallpaper.onCreate(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceCreated(wallpaper.getSurfaceHolder());
        wallpaper.onSurfaceChanged(wallpaper.getSurfaceHolder(), PixelFormat.RGBA_8888, SURFACE_WIDTH, SURFACE_HEIGHT);
        wallpaper.onVisibilityChanged(true);
    }

    /** Stores a preference as Settings would: prefTouchEffect as a boolean, the others as strings. */
    static void choose(final String key, final String value) {
        if (key.equals("prefTouchEffect")) {
            prefs().putBoolean(key, Boolean.parseBoolean(value)).commit();
        } else {
            prefs().putString(key, value).commit();
        }
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    void idle(final double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** One finger down at a point of the surface, in pixels. */
    void touch(final float x, final float y) {
        final long now = SystemClock.uptimeMillis();
        wallpaper.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    Scene scene() {
        return service.getEngine().getScene();
    }

    /** The layer that holds the dial, the hour, minute and second hands, the cap, then the petals. */
    Entity clock() {
        return scene().getChildByIndex(1);
    }

    /** The name of the gfx/ image that the texture was read from, found by its pixels. */
    static String image(final ITexture texture) throws IOException {
        final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (final String name : assets.list("gfx")) {
            try (InputStream in = assets.open("gfx/" + name)) {
                if (BitmapFactory.decodeStream(in).sameAs(((BitmapTexture) texture).getBitmap())) {
                    return name.replace(".png", "");
                }
            }
        }
        return null;
    }

    /** The tint that a burst gives its particles, or null for their own colours. */
    static float[] tint(final SpriteParticleSystem burst) {
        for (final IParticleInitializer<Sprite> initializer : burst.getParticleInitializers()) {
            if (initializer instanceof ColorParticleInitializer) {
                return ((ColorParticleInitializer<Sprite>) initializer).getValues();
            }
        }
        return null;
    }
}
