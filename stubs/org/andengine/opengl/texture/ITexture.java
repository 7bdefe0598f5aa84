// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.opengl.texture;

import java.io.IOException;

public interface ITexture {
    int getWidth();
    int getHeight();

    /** Reads the image and hands it to the texture manager; throws if it can't be read. */
    void load() throws IOException;
}
