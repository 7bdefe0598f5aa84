// Stand-in for AndEngine (no registry serves it): only what this app calls; no OpenGL, no drawing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

/** Position, rotation and colour as set; children in attach order; update handlers run on update. */
public class Entity {
    protected float mX, mY;
    private float mRotation;
    private float mRed = 1, mGreen = 1, mBlue = 1;
    private Entity mParent;
    private final List<Entity> mChildren = new ArrayList<>();
    private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
    private final List<IEntityModifier> mEntityModifiers = new ArrayList<>();

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getX() { return this.mX; }
    public float getY() { return this.mY; }

    public float getRotation() { return this.mRotation; }
    public void setRotation(final float pRotation) { this.mRotation = pRotation; }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    public float getRed() { return this.mRed; }
    public float getGreen() { return this.mGreen; }
    public float getBlue() { return this.mBlue; }

    /**
     * No check for an existing parent is made, so an attached entity joins a second child list,
     * where AndEngine throws an IllegalStateException.
     */
    public void attachChild(final Entity pEntity) {
        this.mChildren.add(pEntity);
        pEntity.mParent = this;
    }

    /** @return false when this was not attached. */
    public boolean detachSelf() {
        final boolean attached = this.mParent != null && this.mParent.mChildren.remove(this);
        this.mParent = null;
        return attached;
    }

    public int getChildCount() { return this.mChildren.size(); }
    public Entity getChildByIndex(final int pIndex) { return this.mChildren.get(pIndex); }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
    public void registerEntityModifier(final IEntityModifier pEntityModifier) { this.mEntityModifiers.add(pEntityModifier); }
    public int getEntityModifierCount() { return this.mEntityModifiers.size(); }

    /** Runs this entity's update handlers, then its children's. */
    public void onUpdate(final float pSecondsElapsed) {
        // Registered entity modifiers are never run here, unlike AndEngine, which updates them
        // along with the handlers.
        for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
            this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
        }
        for (int i = 0; i < this.mChildren.size(); i++) {
            this.mChildren.get(i).onUpdate(pSecondsElapsed);
        }
    }
}
