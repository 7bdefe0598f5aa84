// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.initializer;

public class ColorParticleInitializer<T> extends BaseParticleInitializer<T> {
    public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
        super(pRed, pGreen, pBlue);
    }
}
