/*
 * Checks what each wallpaper does when its engine starts: which gfx images it loads into the
 * texture manager, which background and dial it shows for the stored preferences, and where it
 * places them. Images are identified through Picker.image, which compares decoded pixels with each
 * asset. LiveWallPaper loads many more images than it shows and falls back to image 11 for
 * out-of-range values. LiveWallPaper3 loads only the chosen images, builds no scene for a
 * background with no image, and recovers once a valid background is chosen.
 */
package com.bradania.quranclocklivewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Set;
import java.util.TreeSet;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** How each wallpaper loads its images and lays out its scene when it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStartTest {
    private static Set<String> loadedImages(final Picker picker) throws Exception {
        // A TreeSet sorts the names and drops duplicates, but it rejects null, so a texture that
        // matches no gfx asset makes this throw NullPointerException.
        final Set<String> loaded = new TreeSet<>();
        for (final ITexture texture : picker.service.getTextureManager().getTexturesLoaded()) {
            loaded.add(Picker.image(texture));
        }
        return loaded;
    }

    private static String background(final Picker picker) throws Exception {
        return Picker.image(picker.scene().getBackground().getSprite().getTextureRegion().getTexture());
    }

    private static String dial(final Picker picker) throws Exception {
        return Picker.image(((Sprite) picker.clock().getChildByIndex(0)).getTextureRegion().getTexture());
    }

    /** The background fills the camera; dial, hands and cap are centred on (382, 310). */
    private static void assertLaidOut(final Picker picker) {
        // Sizes are in camera units, 768 by 1024, whatever the 1080 by 1440 surface Picker gives.
        assertEquals(768f, picker.scene().getBackground().getSprite().getWidth(), 0f);
        assertEquals(1024f, picker.scene().getBackground().getSprite().getHeight(), 0f);
        for (int i = 0; i < 5; i++) {
            final Sprite sprite = (Sprite) picker.clock().getChildByIndex(i);
            // Each centre is position plus half size, so sprites of different sizes must still
            // meet at one point, within 0.01.
            assertEquals(382f, sprite.getX() + sprite.getWidth() / 2, 0.01f);
            assertEquals(310f, sprite.getY() + sprite.getHeight() / 2, 0.01f);
        }
    }

    @Test
    public void liveWallPaperLoadsEveryImageAndShowsTheChosenOnes() throws Exception {
        Picker.choose("prefBackground", "7");
        Picker.choose("prefDail", "4");
        final Picker picker = new Picker(LiveWallPaper.class);
        // 29 textures are loaded although only one background and one dial are on screen, so
        // LiveWallPaper loads images beyond those shown.
        assertEquals(29, loadedImages(picker).size());
        assertEquals("bg7", background(picker));
        assertEquals("dail4", dial(picker));
        assertLaidOut(picker);
    }

    @Test
    public void liveWallPaperTakesImageElevenForAValueOutsideOneToTen() throws Exception {
        // Both 12 and 0 lie outside 1 to 10, and each maps to image 11.
        Picker.choose("prefBackground", "12");
        Picker.choose("prefDail", "0");
        final Picker picker = new Picker(LiveWallPaper.class);
        assertEquals("bg11", background(picker));
        assertEquals("dail11", dial(picker));
    }

    @Test
    public void liveWallPaper3LoadsOnlyTheChosenImages() throws Exception {
        Picker.choose("prefBackground", "5");
        Picker.choose("prefDail", "8");
        Picker.choose("prefParticle", "2");
        final Picker picker = new Picker(LiveWallPaper3.class);
        // Set.of compares without order: the chosen background, dial and particle, plus center,
        // hour, mint and second, seven names in all.
        assertEquals(Set.of("bg5", "center", "dail8", "hour", "mint", "particle2", "second"), loadedImages(picker));
        assertEquals("bg5", background(picker));
        assertEquals("dail8", dial(picker));
        assertLaidOut(picker);
    }

    @Test
    public void liveWallPaper3CatchesABackgroundWithNoImageAndShowsTheNextGoodOne() throws Exception {
        Picker.choose("prefBackground", "12");
        final Picker picker = new Picker(LiveWallPaper3.class);
        // Time passing and a touch with no scene must not throw, and the scene stays null
        // throughout.
        picker.idle(1);
        picker.touch(100, 100);
        assertNull(picker.scene());

        // Hiding, storing a valid value and showing again makes LiveWallPaper3 build its scene
        // anew, now with bg3.
        picker.wallpaper.onVisibilityChanged(false);
        Picker.choose("prefBackground", "3");
        picker.wallpaper.onVisibilityChanged(true);
        assertEquals("bg3", background(picker));
    }
}
