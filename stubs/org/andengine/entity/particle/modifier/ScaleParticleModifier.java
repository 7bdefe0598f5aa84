// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseParticleInitializer;

/** From pFromTime to pToTime of a particle's life, goes from pFromScale to pToScale. */
public class ScaleParticleModifier<T> extends BaseParticleInitializer<T> implements IParticleModifier<T> {
    public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
        super(pFromTime, pToTime, pFromScale, pToScale);
    }
}
