// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.particle.initializer;

/** Sets up each particle as it is spawned; held by its particle system, no physics is run. */
public interface IParticleInitializer<T> {
}
