// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.modifier;

/** Runs its modifiers one after another. */
public class SequenceEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) { this.mEntityModifiers = pEntityModifiers; }
}
