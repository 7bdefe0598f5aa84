// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.modifier;

/** Held by the entity it is registered on; no animation is run. */
public interface IEntityModifier {
}
