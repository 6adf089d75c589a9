/*
 * Turns each node of a view tree into either a flat color or encoded image data. render collects
 * the nodes, sorts them by draw order, and for each one samples its bitmap into a color palette,
 * records a snapshot with the progress tracker, and then decides how the node is drawn; the
 * tracker is committed once all nodes are done. A snapshot cache of image hashes persists across
 * render calls until clearCache, so an image already encoded is not encoded again.
 */
package com.solraren.android.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.LinkedList;

/**
 * This class is responsible for rendering the view hierarchy
 */
public class ViewTreeRenderer {

    public final PixelSampler bitmapSampler;
    public final ImageHasher snapshotBuilder;
    public final SnapshotCache snapshotCache;
    public final ProgressTracker progressTracker;
    public final ColorPalette.ColorPaletteFactory colorAnalyzerFactory;
    public final PixelAnalyzer pixelAnalyzer;
    public final ImageEncoder imageEncoder;
    public final SettingsStore featureFlags;
    public final DrawOrderSorter drawOrderSorter;

    public ViewTreeRenderer(SettingsStore featureFlags) {
        this(new PixelSampler(),
             new ImageHasher(),
             new SnapshotCache(),
             new ProgressTracker(),
             new ColorPalette.ColorPaletteFactory(),
             new PixelAnalyzer(),
             new ImageEncoder(),
             featureFlags,
             new DrawOrderSorter());
    }

    public ViewTreeRenderer(PixelSampler bitmapSampler,
                      ImageHasher snapshotBuilder,
                      SnapshotCache snapshotCache,
                      ProgressTracker progressTracker,
                      ColorPalette.ColorPaletteFactory colorAnalyzerFactory,
                      PixelAnalyzer pixelAnalyzer,
                      ImageEncoder imageEncoder,
                      SettingsStore featureFlags,
                      DrawOrderSorter drawOrderSorter) {

        this.bitmapSampler = bitmapSampler;
        this.snapshotBuilder = snapshotBuilder;
        this.snapshotCache = snapshotCache;
        this.progressTracker = progressTracker;
        this.colorAnalyzerFactory = colorAnalyzerFactory;
        this.pixelAnalyzer = pixelAnalyzer;
        this.featureFlags = featureFlags;
        this.imageEncoder = imageEncoder;
        this.drawOrderSorter = drawOrderSorter;
    }

    public void render(ViewTreeNode root, RenderRoot.BitmapProvider bitmapProvider, RenderContext renderContext) {
        LinkedList<ViewTreeNode> orderedNodes = ViewTraversal.collect(root);
        drawOrderSorter.sort(bitmapProvider, orderedNodes);

        // encodeNode must run before processNode, since captureSnapshot reads the snapshot it sets
        // and applyColor may later clear it after it was passed to the tracker.
        for (ViewTreeNode node : orderedNodes) {
            Bitmap bitmap = bitmapProvider.getBitmap(node);
            ColorPalette colorPalette = createPalette(bitmap, node);
            encodeNode(node, bitmap, colorPalette);
            processNode(renderContext, node, bitmap, colorPalette);
        }

        progressTracker.commit();
    }


    public void flushTracker() {
        progressTracker.flush();
    }

    public void clearCache() {
        snapshotCache.clear();
    }

    /**
     * Checks only the alpha byte: 0x00FF0000 is transparent, 0x80FF0000 is not.
     */
    public final boolean isTransparent(int color) {
        return color >>> 24 == 0;
    }

    /**
     * The shared sampler keeps its last 8x8 sample, so sample must precede getPixels and the
     * palette is built from that sample alone.
     */
    public final ColorPalette createPalette(Bitmap bitmap, ViewTreeNode node) {
        bitmapSampler.sample(bitmap, 8, 8);
        return colorAnalyzerFactory.create(bitmapSampler.getPixels(), pixelAnalyzer);
    }

    public final void processNode(RenderContext renderContext,
                             ViewTreeNode node,
                             Bitmap bitmap,
                             ColorPalette colorPalette) {
        if (applyDebugHighlight(node, colorPalette)) {
            return;
        }
        // A single opaque color becomes a flat fill; a transparent dominant color, including a
        // single transparent one, resets the node; anything else keeps image data.
        if (colorPalette.getColorCount() == 1 && !isTransparent(colorPalette.getDominantColor())) {
            applyPaletteColor(node, colorPalette);
        } else if (isTransparent(colorPalette.getDominantColor())) {
            resetNode(node);
        } else {
            captureSnapshot(node, bitmap, renderContext);
        }
    }

    public final void encodeNode(ViewTreeNode node, Bitmap bitmap, ColorPalette colorPalette) {
        ImageSnapshot snapshot = snapshotBuilder.create(node, colorPalette, bitmap);
        node.setSnapshot(snapshot);
        progressTracker.addNode(node);
        progressTracker.addSnapshot(node.getId(), snapshot);
        int viewColor = ViewColorResolver.resolve(node, colorPalette);
        node.setViewColor(viewColor);
    }

    /**
     * Forcing alpha to 0xff turns 0x40336699 into 0xff336699.
     */
    public final void applyPaletteColor(ViewTreeNode node, ColorPalette colorPalette) {
        //make color fully opaque so all the pixels got hidden.
        applyColor(node, 0xff000000 | colorPalette.getDominantColor());
    }

    public final void resetNode(ViewTreeNode node) {
        applyColor(node, Color.TRANSPARENT);
    }

    /**
     * Dropping snapshot and image data leaves the color as the node's only content.
     */
    public final void applyColor(ViewTreeNode node, int color) {
        node.setColor(color);
        node.setSnapshot((ImageSnapshot) null);
        node.setImageData((byte[]) null);
    }

    /**
     * A node without a snapshot is left as is. A hash seen before, in this or an earlier render,
     * clears the image data instead of encoding the bitmap again; a new hash is encoded and
     * recorded.
     */
    public final void captureSnapshot(ViewTreeNode node, Bitmap bitmap,
                                 RenderContext renderContext) {
        ImageSnapshot snapshot = node.getSnapshot();
        if (snapshot != null) {
            if (!snapshotCache.contains(snapshot.getHash())) {
                node.setImageData(imageEncoder.encode(node, bitmap));
                snapshotCache.add(snapshot.getHash());
            } else {
                node.setImageData((byte[]) null);
            }
        }
    }


    /**
     * Only with the debug flag on: a nonzero change rate gives red, e.g. 0.5 gives 0.5 * 128 + 127
     * = 191; otherwise nonzero noise gives green on the same scale, a volatile node gives blue,
     * and other nodes return false for normal processing.
     */
    public final boolean applyDebugHighlight(ViewTreeNode node, ColorPalette colorPalette) {
        if (!featureFlags.getBoolean(Feature.DEVELOPER_SESSION_REPLAY_DEBUG_HIGHLIGHT_NON_CACHEABLE_VIEWS, false)) {
            return false;
        }

        int highlightColor;
        if (node.getChangeRate() != 0f) {
            highlightColor = Color.rgb((int) (node.getChangeRate() * 128f) + 127, 0, 0);
        } else if (colorPalette.getNoise() != 0) {
            highlightColor = Color.rgb(0, (int) (colorPalette.getNoise() * 128f) + 127, 0);
        } else if (node.isVolatile()) {
            highlightColor = Color.BLUE;
        } else {
            return false;
        }

        applyColor(node, highlightColor);
        return true;
    }
}
