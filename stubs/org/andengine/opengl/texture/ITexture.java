// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();
    int getHeight();

    /** Hands the texture to the texture manager. */
    void load();

    /** Takes the texture back from the texture manager. */
    void unload();
}
