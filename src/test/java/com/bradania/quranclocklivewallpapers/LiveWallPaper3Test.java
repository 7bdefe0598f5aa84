package com.bradania.quranclocklivewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallPaper3Test {
    private static Set<String> loadedImages(final Picker picker) throws Exception {
        final Set<String> loaded = new TreeSet<>();
        for (final ITexture texture : picker.service.getTextureManager().getTexturesLoaded()) {
            loaded.add(Picker.image(texture));
        }
        return loaded;
    }

    @Test
    public void startsLoadingOnlyTheChosenImages() throws Exception {
        Picker.choose("prefBackground", "5");
        Picker.choose("prefDail", "8");
        Picker.choose("prefParticle", "2");
        final Picker picker = new Picker(LiveWallPaper3.class);

        assertEquals(new TreeSet<>(Arrays.asList("bg5", "center", "dail8", "hour", "mint", "particle2", "second")),
                loadedImages(picker));
        assertEquals("bg5", Picker.image(picker.scene().getBackground().getSprite().getTextureRegion().getTexture()));
        assertEquals(768f, picker.scene().getBackground().getSprite().getWidth(), 0f);
        for (int i = 0; i < 5; i++) {
            final Sprite sprite = (Sprite) picker.clock().getChildByIndex(i);
            assertEquals(382f, sprite.getX() + sprite.getWidth() / 2, 0.01f);
            assertEquals(310f, sprite.getY() + sprite.getHeight() / 2, 0.01f);
        }
    }

    @Test
    public void aBackgroundWithNoImageIsCaughtAndTheNextGoodOneShows() throws Exception {
        Picker.choose("prefBackground", "12");
        final Picker picker = new Picker(LiveWallPaper3.class);
        picker.idle(1);
        picker.touch(100, 100);
        assertNull(picker.scene());

        picker.wallpaper.onVisibilityChanged(false);
        Picker.choose("prefBackground", "3");
        picker.wallpaper.onVisibilityChanged(true);
        assertEquals("bg3", Picker.image(picker.scene().getBackground().getSprite().getTextureRegion().getTexture()));
    }
}
