package com.sylaza.ui.largeimage;

/**
 * Holder of the load listener type named by ILargeImageView; nothing here calls its members yet.
 */
public class BlockImageLoader {

    /**
     * Has no members, so an implementer has nothing to override.
     */
    public interface OnImageLoadListener {
    }
}
