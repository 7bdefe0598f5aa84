/*
 * Checks the Settings activity under Robolectric. The first test finds the wallpaper services the
 * manifest declares and checks that each names Settings as its settings activity. It then reads
 * the preference keys in screen order, checks that both banners asked for an ad, and checks that a
 * list choice reaches the default shared preferences. The second test zeroes the shared counter
 * Preview.show_ads and follows the interstitial field through three background changes. It relies
 * on InterstitialAd.show counting a showing only while the ad is loaded.
 */
package com.bradania.quranclocklivewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void opensFromThePickerWithSixPreferencesAndTwoBannersAndStoresChoices() throws Exception {
        final PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_META_DATA keeps each service's meta-data in the ResolveInfo, which WallpaperInfo
        // needs in order to read the wallpaper description that names its settings activity.
        final List<ResolveInfo> wallpapers = packages.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Exactly two wallpaper services must be declared; an extra or a missing one fails here.
        assertEquals(2, wallpapers.size());
        for (final ResolveInfo wallpaper : wallpapers) {
            assertEquals(Settings.class.getName(),
                    new WallpaperInfo(RuntimeEnvironment.getApplication(), wallpaper).getSettingsActivity());
        }

        // setup() runs create, start, post-create, resume and visible, so the preference screen
        // and the layout's banners exist before they are read.
        final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        final List<String> keys = new ArrayList<>();
        // Keys are collected by index, so the assertion checks their order on the screen as well
        // as which keys are present.
        for (int i = 0; i < settings.getPreferenceScreen().getPreferenceCount(); i++) {
            keys.add(settings.getPreferenceScreen().getPreference(i).getKey());
        }
        assertEquals(List.of("prefBackground", "prefDail", "prefParticle", "prefParticleColor",
                "prefParticleCount", "prefTouchEffect"), keys);
        // isLoading turns true once loadAd was called, so these two checks show Settings asked
        // each banner for an ad; no answer is awaited.
        assertTrue(((AdView) settings.findViewById(R.id.adView1)).isLoading());
        assertTrue(((AdView) settings.findViewById(R.id.adView2)).isLoading());

        ((ListPreference) settings.findPreference("prefDail")).setValue("4");
        // The fallback "1" comes back only if nothing was written, so reading "4" proves setValue
        // persisted the choice.
        assertEquals("4", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("prefDail", "1"));
    }

    @Test
    public void eachChangeInTurnShowsTheLoadedInterstitialOrRequestsANewOne() {
        // The counter is static and can carry over from another test, so it is zeroed before
        // Settings is built and starts counting changes.
        Preview.show_ads = 0;
        final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        final ListPreference background = (ListPreference) settings.findPreference("prefBackground");
        // The interstitial is a private field read by reflection under the name
        // interstitial_admob, so renaming that field breaks this test.
        final InterstitialAd first = ReflectionHelpers.getField(settings, "interstitial_admob");
        assertTrue(first.isLoaded());
        assertEquals(settings.getString(R.string.ad_full_id), first.getAdUnitId());

        // First change: the ad loaded at creation is shown once, which also clears its loaded
        // flag.
        background.setValue("2");
        assertEquals(1, first.getShownCount());
        // Second change: instead of showing, Settings puts a new InterstitialAd in the field and
        // loads it, so the first object keeps its single showing and the new one is loaded but
        // unshown.
        background.setValue("3");
        final InterstitialAd second = ReflectionHelpers.getField(settings, "interstitial_admob");
        assertNotSame(first, second);
        assertTrue(second.isLoaded());
        assertEquals(0, second.getShownCount());
        // Third change shows the second ad and leaves it unloaded; the counter then reads 3, one
        // per change, with show and request alternating.
        background.setValue("4");
        assertEquals(1, second.getShownCount());
        assertFalse(second.isLoaded());
        assertEquals(3, Preview.show_ads);
    }
}
