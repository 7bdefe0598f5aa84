// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> extends BaseParticleInitializer<T> {
    public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
        super(pAccelerationX, pAccelerationY);
    }
}
