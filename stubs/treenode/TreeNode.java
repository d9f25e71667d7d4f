// Stand-in for the tree list library's TreeNode (package treenode, not served): a value with parent, children and
// expanded/selected flags.
package treenode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a value, a parent link, a child list and expand and select flags; setChildren and addChild
 * set each child's parent, which getLevel walks up to count depth, and deepCopy rebuilds subtrees
 * sharing values.
 */
public class TreeNode<T> {
    private T value;
    private TreeNode<T> parent;
    private List<TreeNode<T>> children = new ArrayList<>();
    private boolean expand;
    private boolean select;

    public TreeNode(T value) {
        this.value = value;
    }

    /** copies the nodes and their subtrees; the values are shared */
    public static <T> List<TreeNode<T>> deepCopy(List<TreeNode<T>> nodes) {
        List<TreeNode<T>> copies = new ArrayList<>();
        if (nodes != null) {
            for (TreeNode<T> node : nodes) {
                TreeNode<T> copy = new TreeNode<>(node.value);
                copy.expand = node.expand;
                copy.select = node.select;
                copy.setChildren(deepCopy(node.children));
                copies.add(copy);
            }
        }
        return copies;
    }

    public T getValue() {
        return value;
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    public void setParent(TreeNode<T> parent) {
        this.parent = parent;
    }

    public List<TreeNode<T>> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNode<T>> children) {
        this.children = children;
        if (children != null) {
            for (TreeNode<T> child : children) {
                child.parent = this;
            }
        }
    }

    public void addChild(TreeNode<T> child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        child.parent = this;
        children.add(child);
    }

    /** 0 for a root */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
