// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

/** Keeps each texture that was loaded, once. */
public class TextureManager {
    private final List<ITexture> mTexturesLoaded = new ArrayList<>();

    /** @return false when the texture was loaded already. */
    public synchronized boolean loadTexture(final ITexture pTexture) {
        if (this.mTexturesLoaded.contains(pTexture)) {
            return false;
        }
        return this.mTexturesLoaded.add(pTexture);
    }

    public synchronized boolean unloadTexture(final ITexture pTexture) { return this.mTexturesLoaded.remove(pTexture); }

    public synchronized List<ITexture> getTexturesLoaded() { return new ArrayList<>(this.mTexturesLoaded); }
}
