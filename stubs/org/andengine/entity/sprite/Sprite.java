// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
    private final float mWidth, mHeight;
    private final ITextureRegion mTextureRegion;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * The buffer manager is ignored, as no vertex buffer is built.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight,
            final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        this.mWidth = pWidth;
        this.mHeight = pHeight;
        this.mTextureRegion = pTextureRegion;
    }

    public float getWidth() { return this.mWidth; }
    public float getHeight() { return this.mHeight; }
    public ITextureRegion getTextureRegion() { return this.mTextureRegion; }
}
