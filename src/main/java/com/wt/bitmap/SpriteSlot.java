package com.wt.bitmap;

/**
 * Slot object preallocated by {@link ImageRenderer}.
 */
public final class SpriteSlot{
}
