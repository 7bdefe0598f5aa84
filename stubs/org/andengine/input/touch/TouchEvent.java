// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.input.touch;

/** A touch in camera units. */
public class TouchEvent {
    private final float mX, mY;

    public TouchEvent(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() { return this.mX; }
    public float getY() { return this.mY; }
}
