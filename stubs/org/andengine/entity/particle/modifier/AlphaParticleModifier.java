// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseParticleInitializer;

/** From pFromTime to pToTime of a particle's life, goes from pFromAlpha to pToAlpha. */
public class AlphaParticleModifier<T> extends BaseParticleInitializer<T> implements IParticleModifier<T> {
    public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
        super(pFromTime, pToTime, pFromAlpha, pToAlpha);
    }
}
