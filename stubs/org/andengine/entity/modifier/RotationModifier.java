// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.modifier;

public class RotationModifier extends SingleValueSpanEntityModifier {
    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
        super(pDuration, pFromRotation, pToRotation);
    }
}
