/*
 * Summarises a palette as two 64-bit masks, one for alpha and one for brightness, each relative to
 * the palette's base color, and packs them with the bitmap size into an ImageSnapshot. The masks
 * are instance fields that every computeMasks call overwrites, so buildImageSnapshot reads them
 * right after computing.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;

public class ImageHasher {

    public long alphaMask;
    public long brightnessMask;

    public ImageSnapshot buildImageSnapshot(LayoutNode2 node, ColorPalette palette, Bitmap bitmap) {
        computeMasks(palette.getColors(), palette.getBaseColor());
        // Rounds the size down to a multiple of 4, so a width of 103 becomes 100.
        int width = (bitmap.getWidth() >> 2) << 2;
        int height = (bitmap.getHeight() >> 2) << 2;
        return new ImageSnapshot(node, alphaMask, brightnessMask, palette.getBaseColor(), width, height);
    }

    // Sets one bit per color: whether its alpha, resp. its average brightness, is above the base color's
    public final void computeMasks(final int[] colors, final int baseColor) {
        long baseAlpha = baseColor >>> 24;
        long baseLight = ((long) (baseColor >> 16 & 0xFF) + (baseColor >> 8 & 0xFF) + (baseColor & 0xFF)) / 3;
        alphaMask = 0;
        brightnessMask = 0;
        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            // Brightness is the integer mean of R, G and B: for 0xFF102030 it is (16 + 32 + 48) /
            // 3 = 32.
            long light = ((long) (color >> 16 & 0xFF) + (color >> 8 & 0xFF) + (color & 0xFF)) / 3;
            // Bit i belongs to colors[i]; Java takes a long shift count mod 64, so palettes longer
            // than 64 colors reuse bit positions.
            alphaMask += (color >>> 24 > baseAlpha) ? (1L << i) : 0;
            brightnessMask += (light > baseLight) ? (1L << i) : 0;
        }
    }
}
