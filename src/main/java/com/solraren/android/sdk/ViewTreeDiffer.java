/*
 * Keeps the last captured view tree and, for each new capture, produces the list of TreeChange
 * records needed to turn the old tree into the new one. The first capture yields a single root
 * NodeAdded; later captures are compared node by node, matching children by id, and yield
 * removals, additions and updates stamped with the given time. After a diff the previous tree is
 * handed to ViewTreeNode.helper.recycle, so callers must not keep using a tree they passed in
 * earlier. reset recycles the stored tree and clears it, so the next capture is treated as a first
 * one.
 */
package com.solraren.android.sdk;

import java.util.ArrayList;
import java.util.List;

public class ViewTreeDiffer {
    /**
     * Null before the first update and after reset; computeChanges treats null as an empty old
     * tree.
     */
    public ViewTreeNode currentTree = null;

    /**
     * Changes are emitted in this order: the node's own update, new children, then a recursive
     * diff of each matched old child and removals for the old children that are gone. Example: old
     * children [1,2] and new [2,3] give NodeAdded 3, NodeRemoved 1, then the diff of child 2.
     * Matching is by id only, so a child that moved within its parent is diffed in place rather
     * than re-added.
     */
    public static void diffNodes(ViewTreeNode oldNode, ViewTreeNode newNode, long time, List<TreeChange> modifications) {
        // A node whose id changed is reported as removed and added again.
        if (oldNode.getId() != newNode.getId()) {
            modifications.add(new NodeRemoved(time, oldNode.getId()));
            modifications.add(new NodeAdded(time, newNode.getParentId(), newNode.getIndex(), newNode));
            // The replacement's subtree is not diffed; the whole new node is added in one record.
            return;
        }
        // An update records the entire new node, not only the fields that differ.
        if (ViewTreeNode.helper.hasChanged(oldNode, newNode)) {
            modifications.add(new NodeUpdated(time, newNode.getId(), newNode));
        }
        List<ViewTreeNode> newChildren = newNode.getChildren();
        List<ViewTreeNode> oldChildren = oldNode.getChildren();
        collectAddedNodes(oldChildren, newChildren, modifications, time);
        // The inner scan is linear, so each level costs old-children times new-children
        // comparisons. If ids repeat, only the first match is used.
        for (ViewTreeNode oldChild : oldChildren) {
            boolean removed = true;
            for (ViewTreeNode newChild : newChildren) {
                if (oldChild.getId() == newChild.getId()) {
                    removed = false;
                    diffNodes(oldChild, newChild, time, modifications);
                    break;
                }
            }
            if (removed) {
                modifications.add(new NodeRemoved(time, oldChild.getId()));
            }
        }
    }

    public static void addNode(ViewTreeNode rootNode, List<TreeChange> modifications, long time) {
        // The root has no parent, so -1 is used for both the parent id and the index.
        modifications.add(new NodeAdded(time, -1L, -1, rootNode));
    }

    /**
     * An added node carries its whole subtree, so its descendants are not reported separately.
     */
    public static void collectAddedNodes(List<ViewTreeNode> old, List<ViewTreeNode> newChildNodes, List<TreeChange> modifications, long time) {
        for (ViewTreeNode viewTreeNode : newChildNodes) {
            boolean added = true;
            for (ViewTreeNode oldNode : old) {
                if (oldNode.getId() == viewTreeNode.getId()) {
                    added = false;
                    break;
                }
            }
            if (added) {
                modifications.add(new NodeAdded(time, viewTreeNode.getParentId(), viewTreeNode.getIndex(), viewTreeNode));
            }
        }
    }

    /**
     * The diff must run before currentTree is replaced, and the old tree is recycled only
     * afterwards, because the diff still reads it.
     */
    public List<TreeChange> updateTree(ViewTreeNode newTree, long time) {
        List<TreeChange> computeChanges = computeChanges(this.currentTree, newTree, time);
        ViewTreeNode previousTree = this.currentTree;
        this.currentTree = newTree;
        if (previousTree != null) {
            ViewTreeNode.helper.recycle(previousTree);
        }
        return computeChanges;
    }

    public List<TreeChange> computeChanges(ViewTreeNode oldNode, ViewTreeNode newNode, long time) {
        ArrayList<TreeChange> arrayList = new ArrayList<>();
        // Null old tree means a first capture: the whole new tree is reported as one root
        // addition.
        if (oldNode == null) {
            addNode(newNode, arrayList, time);
        } else {
            diffNodes(oldNode, newNode, time, arrayList);
        }
        return arrayList;
    }

    public void reset() {
        // Does nothing when no tree is held, so repeated calls are harmless.
        ViewTreeNode viewTreeNode = this.currentTree;
        if (viewTreeNode != null) {
            ViewTreeNode.helper.recycle(viewTreeNode);
            this.currentTree = null;
        }
    }
}
