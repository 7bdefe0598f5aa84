// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseParticleInitializer;

/** A particle lives pLifeTime seconds. */
public class ExpireParticleInitializer<T> extends BaseParticleInitializer<T> {
    public ExpireParticleInitializer(final float pLifeTime) {
        super(pLifeTime);
    }
}
