/*
 * Runs the shared behaviour tests once for LiveWallPaper and once for LiveWallPaper3, each class
 * reaching the constructor from services(). The tests check that the hands follow local time and
 * that petal count, image and tint come from the preferences. They also check that a touch adds a
 * particle burst that stops and is later removed, and that changes made while hidden take effect
 * on showing. After these changes, the update handler and texture counts must be back where they
 * started. rechoose gives the hide, store, show sequence the wallpapers read new preferences on.
 */
package com.bradania.quranclocklivewallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The jobs that both wallpapers do, each run on both. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * The {0} name labels each run with its class, so a failure shows which wallpaper broke.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> services() {
        return Arrays.asList(new Object[] {LiveWallPaper.class}, new Object[] {LiveWallPaper3.class});
    }

    private final Class<? extends BaseLiveWallpaperService> type;

    public WallpaperTest(final Class<? extends BaseLiveWallpaperService> type) {
        this.type = type;
    }

    /**
     * Seconds since local midnight, from 0 to 86399, the scale the second hand's rotation is
     * compared against.
     */
    private static long secondsSinceMidnight() {
        final Calendar c = Calendar.getInstance();
        return c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
    }

    @Test
    public void handsShowLocalTimeAndMoveOnEachSecond() throws Exception {
        final Picker picker = new Picker(type);
        final long before = secondsSinceMidnight();
        // Idling just over a second lets the clock update at least once before the hands are read.
        picker.idle(1.1);
        final long after = secondsSinceMidnight();
        final Entity hour = picker.clock().getChildByIndex(1), minute = picker.clock().getChildByIndex(2),
                second = picker.clock().getChildByIndex(3);
        // The second hand turns 6 degrees per second without wrapping, so rotation divided by 6
        // gives seconds since midnight: at 10:00:30 that is 36030 s, shown as 216180 degrees.
        final float shown = second.getRotation() / 6;
        assertTrue(before + " <= " + shown + " <= " + after, before <= shown && shown <= after);
        // The minute hand turns 0.1 degree per second and the hour hand 1/120; at 36030 s they
        // stand at 3603 and 300.25 degrees.
        assertEquals(shown * 0.1f, minute.getRotation(), 0.01f);
        assertEquals(shown / 120f, hour.getRotation(), 0.01f);

        // The real sleep lets wall-clock time move, which the Calendar readings follow, while idle
        // only advances the looper; after both, the second hand is at least one step of 6 degrees
        // further.
        Thread.sleep(1000);
        picker.idle(1);
        assertTrue(second.getRotation() >= (shown + 1) * 6);
    }

    /** Hides the wallpaper, stores the preferences given as key, value pairs, and shows it again. */
    private static void rechoose(final Picker picker, final String... keysAndValues) {
        picker.wallpaper.onVisibilityChanged(false);
        // Arguments are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Picker.choose(keysAndValues[i], keysAndValues[i + 1]);
        }
        picker.wallpaper.onVisibilityChanged(true);
    }

    private static Sprite petal(final Picker picker, final int i) {
        // Petal i is child 5 + i of the clock layer.
        return (Sprite) picker.clock().getChildByIndex(5 + i);
    }

    private static float[] tint(final Entity entity) {
        return new float[] {entity.getRed(), entity.getGreen(), entity.getBlue()};
    }

    @Test
    public void petalsTakeTheirCountImageAndTintFromThePreferences() throws Exception {
        // Count 2 gives 50 petals, 3 gives 100 and 9 gives 20; colours 1, 2, 3 and 4 give white,
        // red, green and blue, and 5 gives each petal a random tint.
        Picker.choose("prefParticleCount", "2");
        Picker.choose("prefParticle", "3");
        Picker.choose("prefParticleColor", "2");
        final Picker picker = new Picker(type);
        assertEquals(5 + 50, picker.clock().getChildCount());
        for (int i = 0; i < 50; i++) {
            assertArrayEquals(new float[] {1, 0, 0}, tint(petal(picker, i)), 0f);
            // Each petal carries exactly two entity modifiers, named sway and pulse in the
            // message.
            assertEquals("sway and pulse", 2, petal(picker, i).getEntityModifierCount());
        }
        assertEquals("particle3", Picker.image(petal(picker, 49).getTextureRegion().getTexture()));

        // The rebuilt layer replaces the old petals entirely: 100 of them, with the new image and
        // the new tint.
        rechoose(picker, "prefParticleCount", "3", "prefParticle", "2", "prefParticleColor", "3");
        assertEquals(5 + 100, picker.clock().getChildCount());
        assertEquals("particle2", Picker.image(petal(picker, 0).getTextureRegion().getTexture()));
        assertArrayEquals(new float[] {0, 1, 0}, tint(petal(picker, 99)), 0f);

        rechoose(picker, "prefParticleCount", "9", "prefParticleColor", "4");
        assertEquals(5 + 20, picker.clock().getChildCount());
        assertArrayEquals(new float[] {0, 0, 1}, tint(petal(picker, 0)), 0f);

        rechoose(picker, "prefParticleColor", "1");
        assertArrayEquals(new float[] {1, 1, 1}, tint(petal(picker, 0)), 0f);

        rechoose(picker, "prefParticleColor", "5");
        int tints = 0;
        // With random tints, each of the 19 later petals must differ from petal 0, so a single
        // equal pair fails the count.
        for (int i = 1; i < 20; i++) {
            tints += Arrays.equals(tint(petal(picker, 0)), tint(petal(picker, i))) ? 0 : 1;
        }
        assertEquals("each petal its own random tint", 19, tints);
    }

    @Test
    public void aTouchBurstsTintedParticlesForOneSecondUnlessTouchEffectIsOff() throws Exception {
        Picker.choose("prefParticle", "2");
        Picker.choose("prefParticleColor", "4");
        final Picker picker = new Picker(type);
        // These counts are the baseline: the burst adds one scene child, and once it is gone the
        // children, update handlers and textures must be back at these values.
        final int children = picker.scene().getChildCount(), textures = textures(picker),
                handlers = picker.service.getEngine().getUpdateHandlerCount();
        // A quarter of the width and half the height of the 1080 by 1440 surface map to (192, 512)
        // on the 768 by 1024 camera.
        picker.touch(Picker.SURFACE_WIDTH / 4f, Picker.SURFACE_HEIGHT / 2f);

        assertEquals(children + 1, picker.scene().getChildCount());
        final SpriteParticleSystem burst = (SpriteParticleSystem) picker.scene().getChildByIndex(children);
        assertEquals("particle2", Picker.image(burst.getTextureRegion().getTexture()));
        final float half = burst.getTextureRegion().getWidth() / 2;
        // The expected emitter centre is the touch point less half the particle image width on
        // both axes.
        assertEquals(768 / 4f - half, burst.getParticleEmitter().getCenterX(), 0.01f);
        assertEquals(1024 / 2f - half, burst.getParticleEmitter().getCenterY(), 0.01f);
        assertArrayEquals(new float[] {0, 0, 1}, Picker.tint(burst), 0f);
        // Spawning is still on at 0.9 s and off by 1.1 s, which brackets the one-second burst.
        picker.idle(0.9);
        assertTrue(burst.isParticlesSpawnEnabled());
        picker.idle(0.2);
        assertFalse(burst.isParticlesSpawnEnabled());

        // With the touch effect off, a touch adds no second burst; the next 3.6 s let the first
        // burst's particles expire and the burst leave the scene.
        Picker.choose("prefTouchEffect", "false");
        picker.touch(10, 10);
        assertEquals(children + 1, picker.scene().getChildCount());
        picker.idle(3.6);
        assertEquals("the burst goes when its last particles expire", children, picker.scene().getChildCount());
        assertEquals(handlers, picker.service.getEngine().getUpdateHandlerCount());
        assertEquals("a touch loads no image again", textures, textures(picker));
    }

    private static int textures(final Picker picker) {
        return picker.service.getTextureManager().getTexturesLoaded().size();
    }

    @Test
    public void aSettingChangedWhileHiddenShowsWhenVisibleAgain() throws Exception {
        final Picker picker = new Picker(type);
        final Sprite dial = (Sprite) picker.clock().getChildByIndex(0);
        assertEquals("dail1", Picker.image(dial.getTextureRegion().getTexture()));
        // Baselines are taken before two hide-and-show cycles; the second cycle changes nothing
        // and checks that a rebuild adds no update handler and keeps no replaced texture loaded.
        final int textures = textures(picker), handlers = picker.service.getEngine().getUpdateHandlerCount();

        rechoose(picker, "prefDail", "6", "prefBackground", "9");
        rechoose(picker);
        assertEquals("one clock timer", handlers, picker.service.getEngine().getUpdateHandlerCount());
        assertEquals("the images replaced are unloaded", textures, textures(picker));
        // The dial must be a new sprite, not the old one given another texture.
        assertNotEquals(dial, picker.clock().getChildByIndex(0));
        assertEquals("dail6", Picker.image(((Sprite) picker.clock().getChildByIndex(0)).getTextureRegion().getTexture()));
        assertEquals("bg9", Picker.image(picker.scene().getBackground().getSprite().getTextureRegion().getTexture()));
    }
}
