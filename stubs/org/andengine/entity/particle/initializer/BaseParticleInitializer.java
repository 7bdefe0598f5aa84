// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.initializer;

/** Holds the values it is given, in the order given. */
public abstract class BaseParticleInitializer<T> implements IParticleInitializer<T> {
    private final float[] mValues;

    protected BaseParticleInitializer(final float... pValues) { this.mValues = pValues; }

    public float[] getValues() { return this.mValues.clone(); }
}
