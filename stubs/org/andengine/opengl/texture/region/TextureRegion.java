// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** A rectangle of a texture. */
public class TextureRegion implements ITextureRegion {
    private final ITexture mTexture;
    private final float mTextureX, mTextureY, mWidth, mHeight;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY,
            final float pWidth, final float pHeight) {
        this.mTexture = pTexture;
        this.mTextureX = pTextureX;
        this.mTextureY = pTextureY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override public float getWidth() { return this.mWidth; }
    @Override public float getHeight() { return this.mHeight; }
    @Override public ITexture getTexture() { return this.mTexture; }

    @Override
    public TextureRegion deepCopy() {
        return new TextureRegion(this.mTexture, this.mTextureX, this.mTextureY, this.mWidth, this.mHeight);
    }
}
