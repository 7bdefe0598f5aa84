/*
 * Runs an animated analog clock as an Android live wallpaper built on AndEngine. The engine calls
 * onCreateResources first, which loads every background, dial, petal and hand image into textures
 * and regions. onCreateScene then reads the user's preferences to pick one background, one dial
 * and a petal style, builds the clock sprites around a shared centre, scatters animated petals and
 * starts a repeating engine timer that turns the hands from the local time of day. onResume
 * rebuilds the scene through the stored callback so changed preferences show, and each touch can
 * spawn a short particle burst of the chosen petal image.
 */
package com.bradania.quranclocklivewallpapers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

/**
 * The service is its own scene touch listener, so onSceneTouchEvent receives every touch on the
 * wallpaper scene.
 */
public class LiveWallPaper extends BaseLiveWallpaperService implements
	IOnSceneTouchListener {
    /**
     * Logical scene size in pixels. All positions below, including the clock centre (382, 310) and
     * random petal placement, use this space, and FillResolutionPolicy stretches it over the
     * device surface.
     */
    private static final int CAMERA_WIDTH = 768;
    private static final int CAMERA_HEIGHT = 1024;
    private Camera m_Camera;
    private Scene m_Scene;
    private ITexture mSec, mMin, mHour, mCenter;
    private ITextureRegion mSecRegion, mMinRegion, mHourRegion, mCenterRegion;
    /**
     * Recreated on every onCreateScene; the clock timer reads these fields on each tick, so it
     * always turns the hands of the latest scene.
     */
    private Sprite secNeedle, minNeedle, hNeedle, center;

    /**
     * Kept so that a rebuild can unregister the previous timer before registering a new one;
     * otherwise each resume would add another engine timer driving the hands.
     */
    TimerHandler clockTimerHandler;

    /**
     * The 100 fixed slots bound the largest petal count that addPetals can request; a rebuild
     * overwrites slots from index 0 and does not clear them.
     */
    private Sprite[] petals = new Sprite[100];
    private Sprite dailSprite, bgSprite;

    /**
     * Eleven backgrounds and eleven dials match the eleven preference branches in onCreateScene,
     * and three petal images match the three prefParticle branches.
     */
    private ITexture mLeaf1, mLeaf2, mLeaf3, dail1, dail2, dail3, dail4, dail5,
	    dail6, dail7, dail8, dail9, dail10, dail11, bgTexture1, bgTexture2,
	    bgTexture3, bgTexture4, bgTexture5, bgTexture6, bgTexture7,
	    bgTexture8, bgTexture9, bgTexture10, bgTexture11;

    private ITextureRegion mLeafRegion1, mLeafRegion2, mLeafRegion3,
	    dail1Region, dail2Region, dail3Region, dail4Region, dail5Region,
	    dail6Region, dail7Region, dail8Region, dail9Region, dail10Region,
	    dail11Region, bgTextureRegion1, bgTextureRegion2, bgTextureRegion3,
	    bgTextureRegion4, bgTextureRegion5, bgTextureRegion6,
	    bgTextureRegion7, bgTextureRegion8, bgTextureRegion9,
	    bgTextureRegion10, bgTextureRegion11;

    /**
     * Scene children draw in attach order, so backgroundLayer (left empty here) sits under
     * foregroundLayer, which carries the dial, hands and petals.
     */
    Entity backgroundLayer, foregroundLayer;
    /**
     * Saved on the scene build so that onResume can call onCreateScene again with the same
     * callback.
     */
    OnCreateSceneCallback sceneCallback;

    @Override
    public EngineOptions onCreateEngineOptions() {
	// The camera covers exactly the logical 768 x 1024 space with its origin at the top-left.
	this.m_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

	// true requests full screen, and the fixed portrait orientation keeps the camera width and
	// height from swapping.
	final EngineOptions engineOptions = new EngineOptions(true,
		ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
		m_Camera);
	engineOptions.getAudioOptions().setNeedsSound(true);

	return engineOptions;
    }

    @Override
    public void onCreateResources(
	    OnCreateResourcesCallback pOnCreateResourcesCallback)
	    throws Exception {
	// Textures must be loaded and regions extracted here, before the engine calls onCreateScene,
	// because every sprite built there dereferences a region field.
	loadTextures();

	pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
	    throws Exception {
	// A fresh Scene per call replaces the previous one wholesale, including its petals and any
	// touch bursts still running.
	this.m_Scene = new Scene();
	sceneCallback = pOnCreateSceneCallback;
	m_Scene.setOnSceneTouchListener(this);

	// Getting All Values From SharedPrefs to the scene
	// ------------------------------------------------
	SharedPreferences sharedPrefs = PreferenceManager
		.getDefaultSharedPreferences(this);
	String val;

	// Values "1" to "10" pick that background, and any other string, including "11", falls through
	// to the last else and uses background 11. The value is read on every build, so a changed
	// preference takes effect at the next onResume.
	val = sharedPrefs.getString("prefBackground", "1");
	if (val.equals("1")) {
	    bgTexture1.load();
	    // Each background is sized to the full camera rectangle, which stretches the image to 768
	    // x 1024 whatever its own dimensions.
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion1, this.getVertexBufferObjectManager());
	} else if (val.equals("2")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion2, this.getVertexBufferObjectManager());
	} else if (val.equals("3")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion3, this.getVertexBufferObjectManager());
	} else if (val.equals("4")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion4, this.getVertexBufferObjectManager());
	} else if (val.equals("5")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion5, this.getVertexBufferObjectManager());
	} else if (val.equals("6")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion6, this.getVertexBufferObjectManager());
	} else if (val.equals("7")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion7, this.getVertexBufferObjectManager());
	} else if (val.equals("8")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion8, this.getVertexBufferObjectManager());
	} else if (val.equals("9")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion9, this.getVertexBufferObjectManager());
	} else if (val.equals("10")) {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion10, this.getVertexBufferObjectManager());
	} else {
	    bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT,
		    bgTextureRegion11, this.getVertexBufferObjectManager());
	}

	// dial and hands are centred on (382, 310)
	val = sharedPrefs.getString("prefDail", "1");
	// Uses the same selection rule as the background: "1" to "10" by value, anything else dial 11.
	// Unlike the background, the dial keeps its image size and is shifted left and up by half its
	// width and height; a 600 x 600 dial, for instance, is placed at (82, 10).
	if (val.equals("1")) {
	    dailSprite = new Sprite(382f - dail1Region.getWidth()
		    * 0.5f, 310f - dail1Region.getHeight()
		    * 0.5f, dail1Region, this.getVertexBufferObjectManager());
	} else if (val.equals("2")) {
	    dailSprite = new Sprite(382f - dail2Region.getWidth()
		    * 0.5f, 310f - dail2Region.getHeight()
		    * 0.5f, dail2Region, this.getVertexBufferObjectManager());
	} else if (val.equals("3")) {
	    dailSprite = new Sprite(382f - dail3Region.getWidth()
		    * 0.5f, 310f - dail3Region.getHeight()
		    * 0.5f, dail3Region, this.getVertexBufferObjectManager());
	} else if (val.equals("4")) {
	    dailSprite = new Sprite(382f - dail4Region.getWidth()
		    * 0.5f, 310f - dail4Region.getHeight()
		    * 0.5f, dail4Region, this.getVertexBufferObjectManager());
	} else if (val.equals("5")) {
	    dailSprite = new Sprite(382f - dail5Region.getWidth()
		    * 0.5f, 310f - dail5Region.getHeight()
		    * 0.5f, dail5Region, this.getVertexBufferObjectManager());
	} else if (val.equals("6")) {
	    dailSprite = new Sprite(382f - dail6Region.getWidth()
		    * 0.5f, 310f - dail6Region.getHeight()
		    * 0.5f, dail6Region, this.getVertexBufferObjectManager());
	} else if (val.equals("7")) {
	    dailSprite = new Sprite(382f - dail7Region.getWidth()
		    * 0.5f, 310f - dail7Region.getHeight()
		    * 0.5f, dail7Region, this.getVertexBufferObjectManager());
	} else if (val.equals("8")) {
	    dailSprite = new Sprite(382f - dail8Region.getWidth()
		    * 0.5f, 310f - dail8Region.getHeight()
		    * 0.5f, dail8Region, this.getVertexBufferObjectManager());
	} else if (val.equals("9")) {
	    dailSprite = new Sprite(382f - dail9Region.getWidth()
		    * 0.5f, 310f - dail9Region.getHeight()
		    * 0.5f, dail9Region, this.getVertexBufferObjectManager());
	} else if (val.equals("10")) {
	    dailSprite = new Sprite(382f
		    - dail10Region.getWidth() * 0.5f, 310f
		    - dail10Region.getHeight() * 0.5f, dail10Region,
		    this.getVertexBufferObjectManager());
	} else {
	    dailSprite = new Sprite(382f
		    - dail11Region.getWidth() * 0.5f, 310f
		    - dail11Region.getHeight() * 0.5f, dail11Region,
		    this.getVertexBufferObjectManager());
	}

	// clock Sprites
	secNeedle = new Sprite(382f - mSecRegion.getWidth()
		* 0.5f, 310f - mSecRegion.getHeight() * 0.5f,
		mSecRegion, this.getVertexBufferObjectManager());
	// Each hand is centred the same way as the dial. A sprite rotates about its own middle, so
	// every hand turns about (382, 310), and the timer only sets angles without any offsets.
	minNeedle = new Sprite(382f - mMinRegion.getWidth()
		* 0.5f, 310f - mMinRegion.getHeight() * 0.5f,
		mMinRegion, this.getVertexBufferObjectManager());
	hNeedle = new Sprite(382f - mHourRegion.getWidth() * 0.5f,
		310f - mHourRegion.getHeight() * 0.5f,
		mHourRegion, this.getVertexBufferObjectManager());
	center = new Sprite(382f - mCenterRegion.getWidth()
		* 0.5f, 310f - mCenterRegion.getHeight() * 0.5f,
		mCenterRegion, this.getVertexBufferObjectManager());

	// SpriteBackground draws bgSprite behind all scene children, independently of the two layer
	// entities.
	SpriteBackground background = new SpriteBackground(bgSprite);
	m_Scene.setBackground(background);

	backgroundLayer = new Entity();
	foregroundLayer = new Entity();

	// Attach order is draw order: the dial comes first, then the hour, minute and second hands, so
	// the second hand draws over the other two.
	foregroundLayer.attachChild(dailSprite);
	foregroundLayer.attachChild(hNeedle);
	foregroundLayer.attachChild(minNeedle);
	foregroundLayer.attachChild(secNeedle);
	// The centre cap is attached after the hands so that it covers the point where they meet.
	foregroundLayer.attachChild(center);

	m_Scene.attachChild(backgroundLayer);
	m_Scene.attachChild(foregroundLayer);

	// Petals join foregroundLayer after the clock parts, so they drift over the dial;
	// foregroundLayer and m_Scene must already exist for this call.
	addPetals();
	// Started only after the needles exist, because the timer callback dereferences them on its
	// first tick one second later.
	createClockTimerHandler();
	// The scene is handed to the engine last, after it is fully assembled.
	pOnCreateSceneCallback.onCreateSceneFinished(this.m_Scene);

    }

    @Override
    public void onPopulateScene(Scene pScene,
	    OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
	// Adds nothing here, because onCreateScene already builds all of the content.
	pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    /**
     * Places one randomly positioned, pulsing and swaying petal in slot i. i must be in 0–99, the
     * size of petals.
     */
    public void addPetal(final int i) {
	// Each call creates its own Random, which supplies the position, the random tint, the sway
	// angle and the pulse timing.
	final Random r = new Random();
	// x falls in 0..767 and y in 0..1023. Subtracting half the petal texture size centres the
	// petal on that point, so petals near an edge hang partly off screen.
	final float x = r.nextInt(CAMERA_WIDTH);
	final float y = r.nextInt(CAMERA_HEIGHT);
	final SharedPreferences sharedPrefs = PreferenceManager
		.getDefaultSharedPreferences(this);
	// Read on every call: "1" and "2" choose those petal images, and any other value chooses the
	// third.
	String val = sharedPrefs.getString("prefParticle", "1");

	if (val.equals("1")) {
	    // deepCopy gives each petal its own region object instead of having every sprite share
	    // mLeafRegion1.
	    petals[i] = new Sprite(x - mLeaf1.getWidth() * 0.5f, y - mLeaf1.getHeight() * 0.5f,
		    mLeafRegion1.deepCopy(), this.getVertexBufferObjectManager());
	} else if (val.equals("2")) {
	    petals[i] = new Sprite(x - mLeaf2.getWidth() * 0.5f, y - mLeaf2.getHeight() * 0.5f,
		    mLeafRegion2.deepCopy(), this.getVertexBufferObjectManager());
	} else {
	    petals[i] = new Sprite(x - mLeaf3.getWidth() * 0.5f, y - mLeaf3.getHeight() * 0.5f,
		    mLeafRegion3.deepCopy(), this.getVertexBufferObjectManager());
	}
	// Tint rule: "2" is red, "3" green, "4" blue and "5" a random colour for each petal. "1" or
	// any other value leaves the image untinted.
	if (sharedPrefs.getString("prefParticleColor", "1").equals("2")) {
	    petals[i].setColor(1f, 0f, 0f);
	} else if (sharedPrefs.getString("prefParticleColor", "1").equals("3")) {
	    petals[i].setColor(0f, 1f, 0f);
	} else if (sharedPrefs.getString("prefParticleColor", "1").equals("4")) {
	    petals[i].setColor(0f, 0f, 1f);
	} else if (sharedPrefs.getString("prefParticleColor", "1").equals("5")) {
	    petals[i].setColor(r.nextFloat(), r.nextFloat(), r.nextFloat());
	}

	foregroundLayer.attachChild(petals[i]);
	m_Scene.setTouchAreaBindingOnActionDownEnabled(true);

	// rot is a whole angle in 0..179 degrees. The sprite swings from 0 to rot over 5 s and back
	// over 5 s, and the loop repeats forever.
	int rot = r.nextInt(180);
	petals[i]
		.registerEntityModifier(new LoopEntityModifier(
			new SequenceEntityModifier(new RotationModifier(5, 0,
				rot), new RotationModifier(5, rot, 0))));
	// Shrink and grow times are drawn separately, each 3 to 6 whole seconds, so petals pulse out
	// of step. For example, 4 s shrinking to nothing then 6 s growing back gives a 10 s cycle. The
	// scale loop runs at the same time as the sway loop.
	float shrinkTime = r.nextInt(4) + 3;
	float growTime = r.nextInt(4) + 3;
	petals[i]
		.registerEntityModifier(new LoopEntityModifier(
			new SequenceEntityModifier(new ScaleModifier(shrinkTime,
				1, 0), new ScaleModifier(growTime, 0, 1))));
    }

    @Override
    protected synchronized void onResume() {
	// Each resume rebuilds the whole scene so that preference changes appear. The textures from
	// onCreateResources are reused, not recreated.
	super.onResume();
	try {
	    onCreateScene(sceneCallback);
	} catch (Exception e) {
	    // A failed rebuild is only printed, and the resume continues.
	    e.printStackTrace();
	}
    }

    /**
     * Each BitmapTexture is given an opener that reads one PNG from the app's assets. All 29
     * textures (11 backgrounds, 3 petals, 11 dials and 4 clock parts) are prepared up front,
     * including those no preference selects, so a preference change needs only a scene rebuild.
     */
    public void loadTextures() {
	try {
	    // The BitmapTexture constructor is the call that can throw IOException here, which is why
	    // every construction sits inside this one try block.
	    this.bgTexture1 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg1.png");
			}
		    });
	    this.bgTexture2 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg2.png");
			}
		    });
	    this.bgTexture3 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg3.png");
			}
		    });
	    this.bgTexture4 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg4.png");
			}
		    });
	    this.bgTexture5 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg5.png");
			}
		    });
	    this.bgTexture6 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg6.png");
			}
		    });
	    this.bgTexture7 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg7.png");
			}
		    });
	    this.bgTexture8 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg8.png");
			}
		    });
	    this.bgTexture9 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg9.png");
			}
		    });
	    this.bgTexture10 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg10.png");
			}
		    });
	    this.bgTexture11 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/bg11.png");
			}
		    });

	    mLeaf1 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/particle1.png");
			}
		    });
	    mLeaf2 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/particle2.png");
			}
		    });
	    mLeaf3 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/particle3.png");
			}
		    });

	    // dail Textures
	    // -----------------------------
	    dail1 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail1.png");
			}
		    });
	    dail2 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail2.png");
			}
		    });
	    dail3 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail3.png");
			}
		    });
	    dail4 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail4.png");
			}
		    });
	    dail5 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail5.png");
			}
		    });
	    dail6 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail6.png");
			}
		    });
	    dail7 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail7.png");
			}
		    });
	    dail8 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail8.png");
			}
		    });
	    dail9 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail9.png");
			}
		    });
	    dail10 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail10.png");
			}
		    });
	    dail11 = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/dail11.png");
			}
		    });

	    // clock textures
	    // -------------------------------
	    mSec = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/second.png");
			}
		    });
	    mMin = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/mint.png");
			}
		    });
	    mHour = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/hour.png");
			}
		    });
	    mCenter = new BitmapTexture(this.getTextureManager(),
		    new IInputStreamOpener() {
			@Override
			public InputStream open() throws IOException {
			    return getAssets().open("gfx/center.png");
			}
		    });

	    // Load Textures
	    // -------------
	    this.bgTexture1.load();
	    this.bgTexture2.load();
	    this.bgTexture3.load();
	    this.bgTexture4.load();
	    this.bgTexture5.load();
	    this.bgTexture6.load();
	    this.bgTexture7.load();
	    this.bgTexture8.load();
	    this.bgTexture9.load();
	    this.bgTexture10.load();
	    this.bgTexture11.load();
	    mLeaf1.load();
	    mLeaf2.load();
	    mLeaf3.load();
	    dail1.load();
	    dail2.load();
	    dail3.load();
	    dail4.load();
	    dail5.load();
	    dail6.load();
	    dail7.load();
	    dail8.load();
	    dail9.load();
	    dail10.load();
	    dail11.load();
	    mSec.load();
	    mMin.load();
	    mHour.load();
	    mCenter.load();

	    /* Create Texture Regions */
	    bgTextureRegion1 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture1);
	    bgTextureRegion2 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture2);
	    bgTextureRegion3 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture3);
	    bgTextureRegion4 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture4);
	    bgTextureRegion5 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture5);
	    bgTextureRegion6 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture6);
	    bgTextureRegion7 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture7);
	    bgTextureRegion8 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture8);
	    bgTextureRegion9 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture9);
	    bgTextureRegion10 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture10);
	    bgTextureRegion11 = TextureRegionFactory
		    .extractFromTexture(this.bgTexture11);
	    // extractFromTexture covers the whole texture, so each region's width and height equal its
	    // image's. addPetal can therefore centre petals using the texture size, and
	    // onSceneTouchEvent can use the region size, with the same result.
	    mLeafRegion1 = TextureRegionFactory.extractFromTexture(mLeaf1);
	    mLeafRegion2 = TextureRegionFactory.extractFromTexture(mLeaf2);
	    mLeafRegion3 = TextureRegionFactory.extractFromTexture(mLeaf3);

	    // dail Regions
	    // -----------------
	    dail1Region = TextureRegionFactory.extractFromTexture(dail1);
	    dail2Region = TextureRegionFactory.extractFromTexture(dail2);
	    dail3Region = TextureRegionFactory.extractFromTexture(dail3);
	    dail4Region = TextureRegionFactory.extractFromTexture(dail4);
	    dail5Region = TextureRegionFactory.extractFromTexture(dail5);
	    dail6Region = TextureRegionFactory.extractFromTexture(dail6);
	    dail7Region = TextureRegionFactory.extractFromTexture(dail7);
	    dail8Region = TextureRegionFactory.extractFromTexture(dail8);
	    dail9Region = TextureRegionFactory.extractFromTexture(dail9);
	    dail10Region = TextureRegionFactory.extractFromTexture(dail10);
	    dail11Region = TextureRegionFactory.extractFromTexture(dail11);

	    // clock Regions
	    // ----------------------------
	    mSecRegion = TextureRegionFactory.extractFromTexture(mSec);
	    mMinRegion = TextureRegionFactory.extractFromTexture(mMin);
	    mHourRegion = TextureRegionFactory.extractFromTexture(mHour);
	    mCenterRegion = TextureRegionFactory.extractFromTexture(mCenter);

	} catch (final IOException e) {
	    // An IOException from any constructor skips the rest of the block. Every texture and
	    // region after the failing one then stays null, only the log records it, and
	    // onCreateResources still reports completion.
	    Debug.e(e);
	}
    }

    /**
     * Sets the petal count from a preference: "2" gives 50, "3" gives 100, anything else gives 20.
     * No count may exceed the 100 slots of petals.
     */
    public void addPetals() {
	final SharedPreferences sharedPrefs = PreferenceManager
		.getDefaultSharedPreferences(this);
	// Read on every scene build. Slots are filled from index 0, with one addPetal call each.
	String val = sharedPrefs.getString("prefParticleCount", "1");
	if (val.equals("2")) {
	    for (int i = 0; i < 50; i++)
		addPetal(i);
	} else if (val.equals("3")) {
	    for (int i = 0; i < 100; i++)
		addPetal(i);
	} else {
	    for (int i = 0; i < 20; i++)
		addPetal(i);
	}
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
	// Declared without a value and assigned in exactly one branch, so the variable is effectively
	// final and the timer callbacks below can capture it.
	SpriteParticleSystem system;
	SharedPreferences sharedPrefs = PreferenceManager
		.getDefaultSharedPreferences(this);

	// Picks the burst image by the same rule as addPetal: "1", "2", or else the third image.
	String val = sharedPrefs.getString("prefParticle", "1");

	// The touch effect is on unless the preference is stored as false. When it is off, no burst is
	// created and the touch is still passed on.
	if (sharedPrefs.getBoolean("prefTouchEffect", true)) {

	    if (val.equals("1")) {
		// The emitter point is the touch position moved up and left by half the image size. The
		// system spawns 5 to 10 particles per second and holds at most 10 at once.
		system = new SpriteParticleSystem(new PointParticleEmitter(
			pSceneTouchEvent.getX() - mLeafRegion1.getWidth() * 0.5f,
			pSceneTouchEvent.getY() - mLeafRegion1.getHeight()
				* 0.5f), 5f, 10f, 10, mLeafRegion1,
			this.getVertexBufferObjectManager());
	    }

	    else if (val.equals("2")) {
		system = new SpriteParticleSystem(new PointParticleEmitter(
			pSceneTouchEvent.getX() - mLeafRegion2.getWidth() * 0.5f,
			pSceneTouchEvent.getY() - mLeafRegion2.getHeight()
				* 0.5f), 5f, 10f, 10, mLeafRegion2,
			this.getVertexBufferObjectManager());

	    } else {
		system = new SpriteParticleSystem(new PointParticleEmitter(
			pSceneTouchEvent.getX() - mLeafRegion3.getWidth() * 0.5f,
			pSceneTouchEvent.getY() - mLeafRegion3.getHeight()
				* 0.5f), 5f, 10f, 10, mLeafRegion3,
			this.getVertexBufferObjectManager());

	    }
	    // Initializers set each particle's starting state once. Velocity x lies within -60..100
	    // and y between 60 and -90, acceleration is a constant (5, 15), the starting angle lies
	    // within ±45 degrees, and the lifetime is 3.5 s.
	    system.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
		    -60, 100, 60, -90));
	    system.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
		    5, 15));
	    system.addParticleInitializer(new RotationParticleInitializer<Sprite>(
		    -45.0f, 45.0f));
	    system.addParticleInitializer(new ExpireParticleInitializer<Sprite>(
		    3.5f));
	    // Modifiers act over a particle's age. Scale falls from 1 to 0.5 across 0..3.5 s, while
	    // alpha fades from 1 to 0 only during 2.5..3.5 s, so each particle has vanished by the
	    // moment it expires.
	    system.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 3.5f, 1f,
		    0.5f));
	    system.addParticleModifier(new AlphaParticleModifier<Sprite>(2.5f, 3.5f,
		    1f, 0f));
	    // Uses the same tint rule as the petals, except that "5" gives one random colour to the
	    // whole burst, because the initializer receives fixed values.
	    if (sharedPrefs.getString("prefParticleColor", "1").equals("2")) {
		system.addParticleInitializer(new ColorParticleInitializer<Sprite>(
			1f, 0f, 0f));
	    } else if (sharedPrefs.getString("prefParticleColor", "1").equals(
		    "3")) {
		system.addParticleInitializer(new ColorParticleInitializer<Sprite>(
			0f, 1f, 0f));
	    } else if (sharedPrefs.getString("prefParticleColor", "1").equals(
		    "4")) {
		system.addParticleInitializer(new ColorParticleInitializer<Sprite>(
			0f, 0f, 1f));
	    } else if (sharedPrefs.getString("prefParticleColor", "1").equals(
		    "5")) {
		Random r = new Random();
		system.addParticleInitializer(new ColorParticleInitializer<Sprite>(
			r.nextFloat(), r.nextFloat(), r.nextFloat()));
	    }

	    // Attached to the scene itself after both layers, so bursts draw above the clock and the
	    // petals.
	    m_Scene.attachChild(system);
	    // stop spawning new particles after one second, and detach the burst 3.5 s later, when the
	    // last of them has expired
	    TimerHandler timer = new TimerHandler(1.0f, new ITimerCallback() {
		@Override
		public void onTimePassed(final TimerHandler pTimerHandler) {
		    // Particles that are already alive keep moving until their own 3.5 s expiry.
		    system.setParticlesSpawnEnabled(false);
		    // This second timer runs on the engine rather than on the system and unregisters
		    // itself before detaching, so it fires exactly once.
		    getEngine().registerUpdateHandler(new TimerHandler(3.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pDetachTimerHandler) {
			    getEngine().unregisterUpdateHandler(pDetachTimerHandler);
			    system.detachSelf();
			}
		    }));
		}
	    });
	    // This timer has no auto-reset, so it fires once, one second after the system starts
	    // updating.
	    system.registerUpdateHandler(timer);

	}
	// Returning false leaves the touch unconsumed.
	return false;
    }

    private void createClockTimerHandler() {
	// A rebuilt scene drops the timer of the scene before it.
	if (clockTimerHandler != null) {
	    getEngine().unregisterUpdateHandler(clockTimerHandler);
	}
	// true makes the timer reset itself, so the callback runs every second for as long as it stays
	// registered.
	clockTimerHandler = new TimerHandler(1.0f, true,
		new ITimerCallback() {

		    @Override
		    public void onTimePassed(
			    final TimerHandler pTimerHandler) {

			// Works from the time elapsed since local midnight: now is taken first, the same
			// Calendar is then zeroed to 00:00:00.000 today, and the difference is the time of day
			// in milliseconds.
			Calendar c = Calendar.getInstance();
			long now = c.getTimeInMillis();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			long passed = now - c.getTimeInMillis();
			// Integer division keeps whole seconds only, so the second hand jumps once per tick
			// instead of sweeping.
			long seconds = passed / 1000;
			// At 6 degrees per second the second hand makes one turn per minute. The angle is
			// never reduced modulo 360, and angles a full turn apart draw the same. At 03:15:30,
			// seconds is 11730 and 6 × 11730 = 70380, which is 195 turns plus 180 degrees,
			// pointing at 30.
			secNeedle.setRotation(6 * seconds);
			// 0.1 degree per second is 6 degrees per minute and one turn per hour. At 03:15:30
			// this gives 1173 degrees, which is 3 turns plus 93, or 15.5 minutes.
			minNeedle.setRotation(0.1f * seconds);
			// The hour angle is the minute angle divided by 12, which is 30 degrees per hour and
			// two turns per day. At 03:15:30 it is 1173 × 5 / 60 = 97.75 degrees, just past the 3.
			hNeedle.setRotation(minNeedle.getRotation() * 5f / 60f);

		    }
		});
	// Registered on the engine rather than the scene.
	getEngine().registerUpdateHandler(clockTimerHandler);
    }
}
