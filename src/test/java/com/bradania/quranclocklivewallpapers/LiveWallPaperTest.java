package com.bradania.quranclocklivewallpapers;

import static org.junit.Assert.assertEquals;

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
public class LiveWallPaperTest {
    @Test
    public void startsWithEveryImageLoadedAndTheChosenOnesShownRoundTheClockCentre() throws Exception {
        Picker.choose("prefBackground", "7");
        Picker.choose("prefDail", "4");
        final Picker picker = new Picker(LiveWallPaper.class);

        final Set<String> loaded = new TreeSet<>();
        for (final ITexture texture : picker.service.getTextureManager().getTexturesLoaded()) {
            loaded.add(Picker.image(texture));
        }
        assertEquals(29, loaded.size());
        final Sprite background = picker.scene().getBackground().getSprite();
        assertEquals("bg7", Picker.image(background.getTextureRegion().getTexture()));
        assertEquals(768f, background.getWidth(), 0f);
        assertEquals(1024f, background.getHeight(), 0f);
        assertEquals("dail4", Picker.image(((Sprite) picker.clock().getChildByIndex(0)).getTextureRegion().getTexture()));
        for (int i = 0; i < 5; i++) {
            final Sprite sprite = (Sprite) picker.clock().getChildByIndex(i);
            assertEquals(382f, sprite.getX() + sprite.getWidth() / 2, 0.01f);
            assertEquals(310f, sprite.getY() + sprite.getHeight() / 2, 0.01f);
        }
    }

    @Test
    public void aValueOutsideOneToTenPicksBackgroundAndDialEleven() throws Exception {
        Picker.choose("prefBackground", "12");
        Picker.choose("prefDail", "0");
        final Picker picker = new Picker(LiveWallPaper.class);
        assertEquals("bg11", Picker.image(picker.scene().getBackground().getSprite().getTextureRegion().getTexture()));
        assertEquals("dail11", Picker.image(((Sprite) picker.clock().getChildByIndex(0)).getTextureRegion().getTexture()));
    }
}
