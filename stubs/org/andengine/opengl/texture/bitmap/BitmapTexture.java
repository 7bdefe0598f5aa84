// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/** An image read through its opener; the decoded pixels stay here instead of going to OpenGL. */
public class BitmapTexture implements ITexture {
    private final TextureManager mTextureManager;
    private final Bitmap mBitmap;

    /** Reads the image at once, as the engine reads its size: throws if it can't be read. */
    public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) throws IOException {
        this.mTextureManager = pTextureManager;
        try (InputStream in = pInputStreamOpener.open()) {
            this.mBitmap = BitmapFactory.decodeStream(in);
        }
        if (this.mBitmap == null) {
            throw new IOException("Not an image");
        }
    }

    @Override
    public void load() { this.mTextureManager.loadTexture(this); }

    @Override
    public void unload() { this.mTextureManager.unloadTexture(this); }

    @Override
    public int getWidth() { return this.mBitmap.getWidth(); }

    @Override
    public int getHeight() { return this.mBitmap.getHeight(); }

    public Bitmap getBitmap() { return this.mBitmap; }
}
