// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Holds its emitter, rates, texture and initializers; spawns nothing, as nothing is drawn. */
public class SpriteParticleSystem extends Entity {
    private final PointParticleEmitter mParticleEmitter;
    private final float mRateMinimum, mRateMaximum;
    private final int mParticlesMaximum;
    private final ITextureRegion mTextureRegion;
    private final List<IParticleInitializer<Sprite>> mParticleInitializers = new ArrayList<>();
    private boolean mParticlesSpawnEnabled = true;

    /**
     * The buffer manager is ignored, as no particle sprite is ever made.
     */
    public SpriteParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum,
            final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this.mParticleEmitter = pParticleEmitter;
        this.mRateMinimum = pRateMinimum;
        this.mRateMaximum = pRateMaximum;
        this.mParticlesMaximum = pParticlesMaximum;
        this.mTextureRegion = pTextureRegion;
    }

    public PointParticleEmitter getParticleEmitter() { return this.mParticleEmitter; }
    public ITextureRegion getTextureRegion() { return this.mTextureRegion; }

    public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
        this.mParticleInitializers.add(pParticleInitializer);
    }

    /**
     * Modifiers go into the initializer list here, while AndEngine keeps them in a list of their
     * own and applies them on each update.
     */
    public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
        this.mParticleInitializers.add(pParticleModifier);
    }

    /** Initializers and modifiers, in the order added. */
    public List<IParticleInitializer<Sprite>> getParticleInitializers() { return this.mParticleInitializers; }

    public boolean isParticlesSpawnEnabled() { return this.mParticlesSpawnEnabled; }
    public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
        this.mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }
}
