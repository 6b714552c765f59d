package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Base class for all leaf nodes when no shared node functionality is required.
 * Implements all tree node methods, but are not useful as items are always leafs
 * and never have childs.
 */
public abstract class BaseItem implements TreeNode {

    public TreeNode parent;
    public Vector listeners;

    public BaseItem(TreeNode parent) {
        this.parent = parent;
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * Adding or removing a child on a leaf always throws IllegalStateException.
     */
    public void addChild(TreeNode child) {
        throw new IllegalStateException("Items are leafs, you can't add child.");
    }

    public void removeChild(TreeNode child) {
        throw new IllegalStateException("Items are leafs, you remove child.");
    }

    /**
     * Leaves have no children: getChild returns null, indexOf returns -1 and children returns
     * null, so callers must check before iterating.
     */
    public TreeNode getChild(int index) {
        return null;
    }

    public boolean isLeaf() {
        return true;
    }

    public int indexOf(TreeNode node) {
        return -1;
    }

    public Enumeration children() {
        return null;
    }

    public abstract String getName();

    public abstract Image getIcon();

    public void addListener(TreeNodeListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(TreeNodeListener listener) {
        listeners.removeElement(listener);
    }
}
