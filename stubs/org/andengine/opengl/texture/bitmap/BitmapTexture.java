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
    private final IInputStreamOpener mInputStreamOpener;
    private Bitmap mBitmap;

    public BitmapTexture(final TextureManager pTextureManager, final IInputStreamOpener pInputStreamOpener) {
        this.mTextureManager = pTextureManager;
        this.mInputStreamOpener = pInputStreamOpener;
    }

    @Override
    public void load() throws IOException {
        if (this.mBitmap == null) {
            try (InputStream in = this.mInputStreamOpener.open()) {
                this.mBitmap = BitmapFactory.decodeStream(in);
            }
            if (this.mBitmap == null) {
                throw new IOException("Not an image");
            }
        }
        this.mTextureManager.loadTexture(this);
    }

    @Override
    public int getWidth() { return this.mBitmap.getWidth(); }

    @Override
    public int getHeight() { return this.mBitmap.getHeight(); }

    public Bitmap getBitmap() { return this.mBitmap; }
}
