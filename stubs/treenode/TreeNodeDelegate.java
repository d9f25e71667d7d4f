// Stand-in for the tree list library's TreeNodeDelegate (package treenode, not served): the row layout and binding
// for the nodes it accepts.
package treenode;

public abstract class TreeNodeDelegate<T> {
    /** the adapter this delegate was added to */
    protected TreeNodeAdapter<T> adapter;

    public abstract int getLayoutId();

    public abstract boolean isItemType(TreeNode<T> item);

    public abstract void convert(ViewHolder holder, TreeNode<T> node);
}
