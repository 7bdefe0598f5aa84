/*
 * Draws an analogue-clock live wallpaper with AndEngine: a background, a dial, hour, minute and
 * second needles and a centre cap centred on (382, 310) of a 768 by 1024 camera, with pulsing,
 * swaying particle sprites over them and a short particle burst at each touch. The engine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in turn, and
 * onResume reruns onCreateScene so the scene is rebuilt from the current shared preferences.
 * Preference strings choose numbered asset files for the background, dial and particle, and also
 * set the particle colour and count. A repeating one-second engine timer sets the needle angles
 * from the seconds since local midnight.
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
import org.andengine.ui.IGameInterface;
import org.andengine.util.adt.io.in.IInputStreamOpener;
import org.andengine.util.debug.Debug;

public class LiveWallPaper3 extends BaseLiveWallpaperService implements IOnSceneTouchListener {
	/**
	 * Scene coordinates are in these units, and FillResolutionPolicy stretches them over the whole
	 * surface whatever its shape.
	 */
	private static final int CAMERA_WIDTH = 768;
	private static final int CAMERA_HEIGHT = 1024;
	private Camera m_Camera;
	private Scene m_Scene;
	private ITexture bgTexture;
    private ITextureRegion bgTextureRegion;
	private ITexture dailTexture; 
	private ITextureRegion dailRegion;
	private Sprite bgSprite;
	private Sprite dailSprite;
	private Sprite center;
	private Sprite secNeedle;
	private Sprite minNeedle;
	private Sprite hNeedle;
	/**
	 * Holds at most 100 sprites. addPetals fills indexes 0 up to 20, 50 or 100, and a later
	 * rebuild overwrites the same slots.
	 */
	private final Sprite[] petals = new Sprite[100];
	private ITexture mParticle;
	private ITextureRegion mParticleRegion;
	/**
	 * Asset suffix of the texture now held in mParticle, which setParticle checks to skip
	 * reloading. It is null until the first load.
	 */
	private String mParticleName;
	private ITexture mSec;
	private ITextureRegion mSecRegion;
	private ITexture mMin;
	private ITextureRegion mMinRegion;
	private ITexture mHour;
	private ITextureRegion mHourRegion;
	private ITexture mCenter;
	private ITextureRegion mCenterRegion;

	/**
	 * Layers are drawn in attach order, so everything on foregroundLayer is drawn over
	 * backgroundLayer.
	 */
	Entity backgroundLayer;
	Entity foregroundLayer;
	
	/**
	 * Registered on the engine rather than the scene, so it outlives a scene swap and has to be
	 * removed by hand, which createClockTimerHandler does.
	 */
	TimerHandler clockTimerHandler;
	
    @Override
    public EngineOptions onCreateEngineOptions() {
        // Camera
        this.m_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // true requests full screen, and the orientation is locked to portrait.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
        		new FillResolutionPolicy(), m_Camera);
        engineOptions.getAudioOptions().setNeedsSound(true);
        return engineOptions;
    }


 /* Game Manager Section */
    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // Only the needle and centre textures are loaded here, and only once. Background, dial and
        // particle textures depend on preferences and are loaded during each scene build.
        loadTextures(); 
        // Call the callback when finished
        pOnCreateResourcesCallback.onCreateResourcesFinished();

    }    
    
    /**
     * Kept from the first onCreateScene so onResume can rebuild the scene and pass the new one to
     * the engine through the same callback.
     */
    IGameInterface.OnCreateSceneCallback sceneCallback;
    
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception{
		this.m_Scene = new Scene();
		this.sceneCallback = pOnCreateSceneCallback;
		// The scene itself is the touch target, so onSceneTouchEvent runs for touches anywhere,
		// not only on sprites.
		m_Scene.setOnSceneTouchListener(this);		
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The default "1" loads gfx/bg1.png, and setBG unloads the background texture of the
		// previous build.
		String val = sharedPrefs.getString("prefBackground","1");
		setBG(val);
		
		// Sized to the camera, so the background covers the full 768 by 1024 area whatever the
		// image size.
		bgSprite = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, bgTextureRegion, this.getVertexBufferObjectManager());
		

		
		val = sharedPrefs.getString("prefDail","1");
		setDail(val);
		
		// Each sprite is placed so its middle falls on (382, 310). AndEngine rotates a sprite
		// about its own centre, so the needles turn about the dial's middle. Example: a 40 by 300
		// needle is placed at x = 362, y = 160.
		dailSprite = new Sprite(
				382 - (dailRegion.getWidth() * 0.5f), 
				310 - (dailRegion.getHeight() * 0.5f), 
				dailRegion, 
				this.getVertexBufferObjectManager()
				);
		secNeedle = new Sprite(
				382 - (mSecRegion.getWidth() * 0.5f), 
				310 - (mSecRegion.getHeight() * 0.5f), 
				mSecRegion, 
				this.getVertexBufferObjectManager()
				);
		minNeedle = new Sprite(
				382 - (mMinRegion.getWidth() * 0.5f), 
				310 - (mMinRegion.getHeight() * 0.5f), 
				mMinRegion, 
				this.getVertexBufferObjectManager()
				);
		hNeedle = new Sprite(
				382 - (mHourRegion.getWidth() * 0.5f), 
				310 - (mHourRegion.getHeight() * 0.5f), 
				mHourRegion, 
				this.getVertexBufferObjectManager()
				);
		center = new Sprite(
				382 - (mCenterRegion.getWidth() * 0.5f), 
				310 - (mCenterRegion.getHeight() * 0.5f), 
				mCenterRegion, 
				this.getVertexBufferObjectManager()
				);
        

        SpriteBackground background = new SpriteBackground(bgSprite);
		
		m_Scene.setBackground(background);
		
		backgroundLayer = new Entity();
		foregroundLayer = new Entity();
		// Attach order is draw order: the dial at the bottom, then the hour, minute and second
		// needles, with the centre cap on top.
		foregroundLayer.attachChild(dailSprite);
		foregroundLayer.attachChild(hNeedle);
		foregroundLayer.attachChild(minNeedle);
		foregroundLayer.attachChild(secNeedle);
		foregroundLayer.attachChild(center);

		m_Scene.attachChild(backgroundLayer);
		m_Scene.attachChild(foregroundLayer);

		// Petals join foregroundLayer after the clock parts, so they draw over the needles.
		addPetals();
		
		// Started only after the needles exist, because its callback rotates them.
		createClockTimerHandler();
		
	    // Hands the finished scene to the engine. This runs again on every rebuild from onResume.
	    pOnCreateSceneCallback.onCreateSceneFinished(m_Scene);     
	}
		    
    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }
    
    /**
     * Adds petal i at a random spot; i must stay below 100, the length of petals.
     */
    public void addPetal(int i) throws IOException{    	
	          
		//randomly selects the location of petals on the screen
		final Random r = new Random();
		// nextInt excludes its bound, so x is 0..767 and y is 0..1023. Half the particle size is
		// then subtracted so the sprite is centred on that spot.
		final float x = r.nextInt( CAMERA_WIDTH );
		final float y = r.nextInt( CAMERA_HEIGHT );
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
		// Read for every petal, but setParticle returns early while the name is unchanged, so the
		// file is loaded at most once per name.
		String val = sharedPrefs.getString("prefParticle","1");
		setParticle(val);
		// Each petal gets its own deep copy of the region instead of sharing mParticleRegion.
		petals[i] = new Sprite(
				x - (mParticleRegion.getWidth() * 0.5f), 
				y - (mParticleRegion.getHeight() * 0.5f), 
			mParticleRegion.deepCopy(), 
			this.getVertexBufferObjectManager());
		
		// Tint choice: "2" is red, "3" green, "4" blue and "5" a random colour for each petal. Any
		// other value leaves setColor uncalled.
		if(sharedPrefs.getString("prefParticleColor","1").equals("2"))
		{
			petals[i].setColor(1, 0, 0);
		}
		else if(sharedPrefs.getString("prefParticleColor","1").equals("3"))
		{
			petals[i].setColor(0, 1, 0);
		}
		else if(sharedPrefs.getString("prefParticleColor","1").equals("4"))
		{
			petals[i].setColor(0, 0, 1);
		}
		else if(sharedPrefs.getString("prefParticleColor","1").equals("5"))
		{
			petals[i].setColor(r.nextFloat(), r.nextFloat(), r.nextFloat());
		}
		
		
		foregroundLayer.attachChild(petals[i]);		
		this.m_Scene.setTouchAreaBindingOnActionDownEnabled(true);
	 			 
	    // Swings from 0 to a random angle of 0..179 degrees and back, taking 5 s each way,
	    // forever. For example, rot 90 gives a 10 s cycle of 0 to 90 to 0.
	    int rot = r.nextInt( 180 );
	    petals[i].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
	    		new RotationModifier(5, 0, rot), 
				new RotationModifier(5, rot, 0))
	    ));
	    
	    // nextInt(4) gives 0..3, so each phase lasts 3 to 6 whole seconds. With shrink 4 and grow
	    // 6 the petal vanishes and returns every 10 s, while the rotation loop runs alongside on
	    // the same sprite.
	    float shrinkTime = r.nextInt(4) + 3;
	    float growTime = r.nextInt(4) + 3;
	    petals[i].registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(
	    	    		new ScaleModifier(shrinkTime, 1f, 0f),
	    	    		new ScaleModifier(growTime, 0f, 1f))
	    ));
	    
    }

	@Override
	protected synchronized void onResume() {
		// Rebuilding on every resume picks up preference changes made while the wallpaper was
		// hidden. A failure is only printed.
		super.onResume();
		try {
			onCreateScene(sceneCallback);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}     
      
    /**
     * Creates, loads and wraps each fixed texture, and each region spans its whole texture. An
     * IOException from any asset is logged, and the fields after the failing step stay unset.
     */
    public void loadTextures() {
    	try {	 
			mSec = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return(getAssets().open("gfx/second.png"));
				}	    
			});		
			mMin = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return(getAssets().open("gfx/mint.png"));
				}	    
			});		
			mHour = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return(getAssets().open("gfx/hour.png"));
				}	    
			});		
			mCenter = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return(getAssets().open("gfx/center.png"));
				}	    
			});		        
	        mSec.load();
	        mMin.load();
	        mHour.load();
	        mCenter.load();
	        
	        mSecRegion = TextureRegionFactory.extractFromTexture(mSec);
	        mMinRegion = TextureRegionFactory.extractFromTexture(mMin);
	        mHourRegion = TextureRegionFactory.extractFromTexture(mHour);
	        mCenterRegion = TextureRegionFactory.extractFromTexture(mCenter);
		}
		catch (IOException e) {
			Debug.e(e);
		}
	}
	
	public void addPetals() throws IOException {
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    // "2" gives 50 petals, "3" gives 100 and anything else 20; 100 is the most petals can
	    // hold.
	    String val = sharedPrefs.getString("prefParticleCount","1");
	    
	    if(val.equals("2"))
	    {
	    	for(int i=0; i<50; i++)
	    	{
	    		addPetal(i);
	    	}
	    }
	    else if(val.equals("3"))
	    {
	    	for(int i=0; i<100; i++)
	    	{
	    		addPetal(i);
	    	}
	    }	    
	    else
	    {
	    	for(int i=0; i<20; i++)
	    	{
	    		addPetal(i);
	    	}
	    }
	}

	/**
	 * No action type is checked, so down, move and up events each start a new burst. Returning
	 * false leaves the event marked as unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
			final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
			String val = sharedPrefs.getString("prefParticle","1");
			if(sharedPrefs.getBoolean("prefTouchEffect",true)){				
				final SpriteParticleSystem particleSystem;
				try {
					// Reloads the texture only when the selected name differs from the one already
					// held.
					setParticle(val);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
	    		// All three branches build the same system, because the region spans its whole
	    		// texture and so its width equals the texture's. The arguments after the emitter
	    		// are the minimum and maximum spawn rate per second and the particle cap.
	    		if(val.equals("1")){
	    			particleSystem= new SpriteParticleSystem(new PointParticleEmitter(pSceneTouchEvent.getX()-(mParticleRegion.getWidth() * 0.5f), (pSceneTouchEvent.getY()-(mParticle.getHeight() * 0.5f))),5,10,10,mParticleRegion,this.getVertexBufferObjectManager());
	    		}
	    		else if(val.equals("2")){
	    			particleSystem= new SpriteParticleSystem(new PointParticleEmitter(pSceneTouchEvent.getX()-(mParticle.getWidth() * 0.5f), (pSceneTouchEvent.getY()-(mParticle.getHeight() * 0.5f))),5,10,10,mParticleRegion,this.getVertexBufferObjectManager());
	    		}
	    		else{
	    			particleSystem= new SpriteParticleSystem(new PointParticleEmitter(pSceneTouchEvent.getX()-(mParticle.getWidth() * 0.5f), (pSceneTouchEvent.getY()-(mParticle.getHeight() * 0.5f))),5,10,10,mParticleRegion,this.getVertexBufferObjectManager());
	    		}
	    		// Horizontal speed is -60..100 and vertical speed lies between 60 and -90 units
	    		// per second, with a constant acceleration of (5, 15).
	    		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-60, 100f, 60f, -90));
	    		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(5, 15));
	    		particleSystem.addParticleInitializer(new RotationParticleInitializer<Sprite>(-45, 45));
	    		// Each particle lives 3.5 s. Over that span it shrinks from full to half size, and
	    		// in its last second it fades from opaque to clear.
	    		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(3.5f));
	    		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 3.5f, 1, 0.5f));
	            particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(2.5f, 3.5f, 1, 0));
	            // Same colour choices as the petals, except that "5" picks one random colour for
	            // the whole burst rather than one per particle.
	            if(sharedPrefs.getString("prefParticleColor","1").equals("2"))
	    		{
	            	particleSystem.addParticleInitializer(new  ColorParticleInitializer<Sprite>(1, 0, 0));
	    		}
	    		else if(sharedPrefs.getString("prefParticleColor","1").equals("3"))
	    		{
	    			particleSystem.addParticleInitializer(new  ColorParticleInitializer<Sprite>(0, 1, 0));
	    		}
	    		else if(sharedPrefs.getString("prefParticleColor","1").equals("4"))
	    		{
	    			particleSystem.addParticleInitializer(new  ColorParticleInitializer<Sprite>(0, 0, 1));
	    		}
	    		else if(sharedPrefs.getString("prefParticleColor","1").equals("5"))
	    		{
	    			final Random r = new Random();
	    			particleSystem.addParticleInitializer(new  ColorParticleInitializer<Sprite>(r.nextFloat(), r.nextFloat(), r.nextFloat()));
	    		}
	    		// Attached to the scene after both layers, so the burst draws above the clock and
	    		// petals.
	    		m_Scene.attachChild(particleSystem);

				// stop spawning new particles after one second
				// One-shot 1 s timer, so a tap yields roughly 5..10 particles that fade over the
				// following 3.5 s; then the burst is detached.
				final TimerHandler timer = new TimerHandler( 1.0f , new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler timerHandler) {
					particleSystem.setParticlesSpawnEnabled(false);
					// This wait equals the particle lifetime, so particles spawned just before the
					// first second ends have expired by the time the system is detached.
					getEngine().registerUpdateHandler(new TimerHandler(3.5f, new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler detachTimerHandler) {
							// Removes this one-shot handler from the engine so it does not stay
							// registered after it fires.
							getEngine().unregisterUpdateHandler(detachTimerHandler);
							particleSystem.detachSelf();
						}
					}));
					}
				});  
				// Registered on the particle system, so it counts time as the system is updated.
				particleSystem.registerUpdateHandler(timer);
	    		
			}
		
		return false;
	}
	private void createClockTimerHandler() {
	    // A rebuilt scene drops the timer of the scene before it.
	    if (clockTimerHandler != null) {
	    	getEngine().unregisterUpdateHandler(clockTimerHandler);
	    }
	    // true makes the handler reset and fire again every second.
	    clockTimerHandler = new TimerHandler(1, true, new ITimerCallback() {

	      @Override
	      public void onTimePassed(final TimerHandler pTimerHandler) {
	    	  // seconds elapsed since local midnight drive all three needles
	    	  Calendar c = Calendar.getInstance();
	    	  long now = c.getTimeInMillis();
    		  // Zeroing these fields turns c into today's local midnight.
    		  c.set(Calendar.HOUR_OF_DAY, 0);
    		  c.set(Calendar.MINUTE, 0);
    		  c.set(Calendar.SECOND, 0);
    		  c.set(Calendar.MILLISECOND, 0);
    		  // Integer division drops the milliseconds, so the second needle moves in whole
    		  // 6-degree steps.
    		  long passed = (now - c.getTimeInMillis()) / 1000;
    		  secNeedle.setRotation(6 * passed);
    		  minNeedle.setRotation(passed * 0.1f);
    		  hNeedle.setRotation(minNeedle.getRotation() * 5 / 60);
	      }
	    });
	getEngine().registerUpdateHandler(clockTimerHandler);
	}

	/**
	 * name becomes part of the asset path; a value with no matching file makes reading the
	 * texture throw IOException. Once the new texture has loaded, the one it replaces is unloaded.
	 */
	public void setBG(final String name) throws IOException {
		final ITexture previous = bgTexture;
		bgTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
             @Override
             public InputStream open() throws IOException {
                     return(getAssets().open("gfx/bg"+name+".png"));
             }	    
		});
	    bgTexture.load();
	    bgTextureRegion = TextureRegionFactory.extractFromTexture(bgTexture);		
	    if (previous != null) {
	    	previous.unload();
	    }
	}

	/**
	 * Same scheme as setBG, using the gfx/dail files, so the default "1" means gfx/dail1.png. It
	 * reloads even when the name is unchanged.
	 */
	public void setDail(final String name) throws IOException {
		final ITexture previous = dailTexture;
		dailTexture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
           @Override
           public InputStream open() throws IOException {
                   return(getAssets().open("gfx/dail"+name+".png"));
           }	    
		});
	    dailTexture.load();
	    dailRegion = TextureRegionFactory.extractFromTexture(dailTexture);		
	    if (previous != null) {
	    	previous.unload();
	    }
	}

	/**
	 * Same scheme as setBG, using the gfx/particle files. The texture already loaded for the same
	 * name is kept, as every petal and every touch asks for it.
	 */
	public void setParticle(final String name) throws IOException {
		// mParticleName is null before the first load, so the first call always loads.
		if (name.equals(mParticleName)) {
			return;
		}
		final ITexture previous = mParticle;
		mParticle = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
           @Override
           public InputStream open() throws IOException {
                   return(getAssets().open("gfx/particle"+name+".png"));
           }	    
		});
	    mParticle.load();
	    mParticleRegion = TextureRegionFactory.extractFromTexture(mParticle);		
	    // Recorded only after the load, so if creating the texture throws, the next call tries
	    // again.
	    mParticleName = name;
	    if (previous != null) {
	    	previous.unload();
	    }
	}
 }
