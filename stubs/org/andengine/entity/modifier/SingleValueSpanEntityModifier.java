// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.modifier;

/** Takes one value from pFromValue to pToValue over pDuration seconds. */
public abstract class SingleValueSpanEntityModifier implements IEntityModifier {
    private final float mDuration, mFromValue, mToValue;

    protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
        this.mDuration = pDuration;
        this.mFromValue = pFromValue;
        this.mToValue = pToValue;
    }
}
