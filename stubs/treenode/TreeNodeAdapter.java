// Stand-in for the tree list library's TreeNodeAdapter (package treenode, not served): a RecyclerView adapter showing
// the root nodes and, below each expanded node, its children; rows are bound by the first delegate accepting them.
package treenode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final LayoutInflater inflater;
    private final List<TreeNode<T>> rootNodes;
    private final List<TreeNodeDelegate<T>> delegates = new ArrayList<>();
    private final List<TreeNode<T>> shownNodes = new ArrayList<>();
    private final List<TreeNode<T>> selectNodes = new ArrayList<>();
    private boolean allExpand;
    private int maxSelectCount;

    public TreeNodeAdapter(Context context, List<TreeNode<T>> rootNodes) {
        this.inflater = LayoutInflater.from(context);
        this.rootNodes = rootNodes;
        rebuild();
    }

    public TreeNodeAdapter<T> addItemViewDelegate(TreeNodeDelegate<T> delegate) {
        delegate.adapter = this;
        delegates.add(delegate);
        return this;
    }

    /** the root nodes */
    public List<TreeNode<T>> getData() {
        return rootNodes;
    }

    private void rebuild() {
        shownNodes.clear();
        addShown(rootNodes);
    }

    private void addShown(List<TreeNode<T>> nodes) {
        if (nodes == null) {
            return;
        }
        for (TreeNode<T> node : nodes) {
            shownNodes.add(node);
            if (node.isExpand()) {
                addShown(node.getChildren());
            }
        }
    }

    /** shows the roots again after they or their flags changed */
    public void refreshTreeNode() {
        rebuild();
        notifyDataSetChanged();
    }

    private void setExpandAll(List<TreeNode<T>> nodes, boolean expand) {
        if (nodes == null) {
            return;
        }
        for (TreeNode<T> node : nodes) {
            node.setExpand(expand);
            setExpandAll(node.getChildren(), expand);
        }
    }

    public void expandAllTreeNode() {
        setExpandAll(rootNodes, true);
        allExpand = true;
        refreshTreeNode();
    }

    public void collapseAllTreeNode() {
        setExpandAll(rootNodes, false);
        allExpand = false;
        refreshTreeNode();
    }

    public boolean isAllExpand() {
        return allExpand;
    }

    public void setAllExpand(boolean allExpand) {
        this.allExpand = allExpand;
    }

    public void expandTreeNode(TreeNode<T> node) {
        node.setExpand(true);
        refreshTreeNode();
    }

    public void expandOrCollapseTreeNode(TreeNode<T> node) {
        node.setExpand(!node.isExpand());
        if (!node.isExpand()) {
            allExpand = false;
        }
        refreshTreeNode();
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /** marks the node (un)selected; past the maximum the earliest selection is dropped */
    public void selectTreeNodeNoNotify(TreeNode<T> treeNode, boolean isSelect) {
        treeNode.setSelect(isSelect);
        if (isSelect) {
            if (!selectNodes.contains(treeNode)) {
                selectNodes.add(treeNode);
            }
            if (maxSelectCount != 0 && selectNodes.size() > maxSelectCount) {
                selectNodes.remove(0).setSelect(false);
            }
        } else {
            selectNodes.remove(treeNode);
        }
    }

    public List<TreeNode<T>> getSelectTreeNodeList() {
        return selectNodes;
    }

    @Override
    public int getItemViewType(int position) {
        TreeNode<T> node = shownNodes.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isItemType(node)) {
                return i;
            }
        }
        throw new IllegalStateException("no TreeNodeDelegate for the node at " + position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(delegates.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        delegates.get(getItemViewType(position)).convert(holder, shownNodes.get(position));
    }

    @Override
    public int getItemCount() {
        return shownNodes.size();
    }
}
