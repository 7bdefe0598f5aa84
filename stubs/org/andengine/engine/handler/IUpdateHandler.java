// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
