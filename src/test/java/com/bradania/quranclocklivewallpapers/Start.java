/*
 * Runs one wallpaper or the Settings screen by hand and prints what it shows. start copies any
 * preference given as a system property into the default shared preferences, then picks the target
 * from the start property, using LiveWallPaper when that property is unset. For a wallpaper it
 * drives a Picker through three seconds of time and a touch at the surface centre. It then walks
 * the scene: the background sprite, the clock layer's dial, hands and petals, and every particle
 * system the touch attached. Images are named by matching texture pixels against the gfx assets.
 */
package com.bradania.quranclocklivewallpapers;

import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, kept out of the test run: mvn -q test -Dtest=Start -Dstart=NAME [-DprefKey=value ...].
 * NAME is LiveWallPaper, LiveWallPaper3 or Settings; the preferences given are stored first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The six preference keys in the order Settings lists them; both the property scan and the
     * Settings printout use this list.
     */
    private static final List<String> KEYS = List.of("prefBackground", "prefDail", "prefParticle",
            "prefParticleColor", "prefParticleCount", "prefTouchEffect");

    @Test
    public void start() throws Exception {
        for (final String key : KEYS) {
            // Only keys passed as properties are stored, so unset keys keep whatever the
            // preferences already hold.
            if (System.getProperty(key) != null) {
                Picker.choose(key, System.getProperty(key));
            }
        }
        final String name = System.getProperty("start", "LiveWallPaper");
        if (name.equals("Settings")) {
            settings();
        } else {
            // Any other name is taken as a class in this package: Class.forName throws if no such
            // class exists, and asSubclass throws ClassCastException if the class is not a
            // BaseLiveWallpaperService.
            wallpaper(Class.forName(Start.class.getPackage().getName() + "." + name).asSubclass(BaseLiveWallpaperService.class));
        }
    }

    private static void settings() {
        final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        System.out.println("Settings:");
        for (final String key : KEYS) {
            final Preference preference = settings.findPreference(key);
            // A ListPreference prints its visible entry with its stored value in brackets; any
            // other preference is cast to CheckBoxPreference and printed as on or off.
            System.out.println("  " + preference.getTitle() + ": " + (preference instanceof ListPreference
                    ? ((ListPreference) preference).getEntry() + " (" + ((ListPreference) preference).getValue() + ")"
                    : ((CheckBoxPreference) preference).isChecked() ? "on" : "off"));
        }
        // The banners are only checked for presence in the layout, not for an ad request.
        System.out.println("  banners: adView1 " + (settings.findViewById(R.id.adView1) != null ? "found" : "missing")
                + ", adView2 " + (settings.findViewById(R.id.adView2) != null ? "found" : "missing"));
    }

    /**
     * Formats the first three components with two decimals; an array shorter than three throws.
     */
    private static String tint(final float... rgb) {
        return String.format("(%.2f, %.2f, %.2f)", rgb[0], rgb[1], rgb[2]);
    }

    private static void wallpaper(final Class<? extends BaseLiveWallpaperService> type) throws Exception {
        final Picker picker = new Picker(type);
        picker.idle(3);
        // The touch at the surface centre, (540, 720), lands on the camera centre, because the
        // engine scales surface pixels by camera size over surface size.
        final float touchX = Picker.SURFACE_WIDTH / 2f, touchY = Picker.SURFACE_HEIGHT / 2f;
        picker.touch(touchX, touchY);
        System.out.printf("%s on a %dx%d surface, after 3 s and a touch at (%.0f, %.0f):%n", type.getSimpleName(),
                Picker.SURFACE_WIDTH, Picker.SURFACE_HEIGHT, touchX, touchY);
        // A null scene means the wallpaper built nothing from these settings, so none of the reads
        // below would work.
        if (picker.scene() == null) {
            System.out.println("  no scene: it could not be built from these settings");
            return;
        }
        final Sprite background = picker.scene().getBackground().getSprite();
        System.out.printf("  background: %s, %.0fx%.0f%n", Picker.image(background.getTextureRegion().getTexture()),
                background.getWidth(), background.getHeight());
        final Entity clock = picker.clock();
        final Sprite dial = (Sprite) clock.getChildByIndex(0);
        // The dial's centre is printed as its position plus half its size, the same centre
        // WallpaperStartTest checks.
        System.out.printf("  dial: %s, centred on (%.0f, %.0f)%n", Picker.image(dial.getTextureRegion().getTexture()),
                dial.getX() + dial.getWidth() / 2, dial.getY() + dial.getHeight() / 2);
        final String[] hands = {"hour", "minute", "second"};
        for (int i = 0; i < 3; i++) {
            // Rotation keeps growing past 360, so the angle modulo 360 is printed beside it; for
            // example, 370.0 shows as 10.0.
            final float angle = clock.getChildByIndex(1 + i).getRotation();
            System.out.printf("  %s hand: %.1f degrees (shows %.1f)%n", hands[i], angle, angle % 360);
        }
        // Petal tints are collected in a set, so a single entry means one shared colour and
        // several entries mean random tints.
        final Set<String> tints = new HashSet<>();
        for (int i = 5; i < clock.getChildCount(); i++) {
            final Entity petal = clock.getChildByIndex(i);
            tints.add(tint(petal.getRed(), petal.getGreen(), petal.getBlue()));
        }
        // The petal count is the clock's children less the five before the petals, and the petal
        // image is read from the first petal at index 5.
        System.out.printf("  petals: %d of %s, tint %s%n", clock.getChildCount() - 5,
                Picker.image(((Sprite) clock.getChildByIndex(5)).getTextureRegion().getTexture()),
                tints.size() == 1 ? tints.iterator().next() : "random, " + tints.size() + " different");
        int systems = 0;
        for (int i = 0; i < picker.scene().getChildCount(); i++) {
            // Every SpriteParticleSystem among the scene's children is reported as a touch burst,
            // with a tint of none when it carries no ColorParticleInitializer.
            if (picker.scene().getChildByIndex(i) instanceof SpriteParticleSystem) {
                final SpriteParticleSystem burst = (SpriteParticleSystem) picker.scene().getChildByIndex(i);
                final float[] color = Picker.tint(burst);
                System.out.printf("  touch burst: %s from (%.0f, %.0f), tint %s%n",
                        Picker.image(burst.getTextureRegion().getTexture()), burst.getParticleEmitter().getCenterX(),
                        burst.getParticleEmitter().getCenterY(), color == null ? "none" : tint(color));
                systems++;
            }
        }
        System.out.println("  touch bursts attached: " + systems);
    }
}
