// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

/** Changes each particle over its life. */
public interface IParticleModifier<T> extends IParticleInitializer<T> {
}
