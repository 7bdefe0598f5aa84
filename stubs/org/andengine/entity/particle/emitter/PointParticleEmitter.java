// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.emitter;

/** Spawns every particle at one point. */
public class PointParticleEmitter {
    private final float mCenterX, mCenterY;

    public PointParticleEmitter(final float pCenterX, final float pCenterY) {
        this.mCenterX = pCenterX;
        this.mCenterY = pCenterY;
    }

    public float getCenterX() { return this.mCenterX; }
    public float getCenterY() { return this.mCenterY; }
}
