// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.engine.options.resolutionpolicy;

/** Stretches the camera over the whole surface, aspect ratio not kept (see Engine.onTouchEvent). */
public class FillResolutionPolicy {
}
