/*
 * Lists files with one checkbox each and keeps the checked state per adapter position in a map, so
 * a recycled row gets its own state back. Each bind and each checkbox change tells the callback
 * whether every item is checked. getFilePath rebuilds the selected files from that map, and
 * setAllClick writes one value for every position and then redraws.
 */
package com.drarovia.resources.view.sharefile;

import android.widget.CheckBox;

import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.resources.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareFileAdapter extends JndBaseAdapter<File, BaseViewHolder> {

    private final Map<Integer, Boolean> map = new HashMap<>();
    private final ArrayList<File> filePath = new ArrayList<>();
    private final Action0<Boolean> callBack;

    public ShareFileAdapter(Action0<Boolean> callBack) {
        super(R.layout.adapter_item_share);
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder holder, File file) {

        holder.setText(R.id.text, file.getName());
        CheckBox view = holder.getView(R.id.check);

        // The listener is replaced before the restore at setChecked below, so a state change
        // caused by restoring a recycled row is stored under this row's position and not under the
        // position the view held before.
        view.setOnCheckedChangeListener((buttonView, isChecked) -> {
            map.put(holder.getAdapterPosition(), isChecked);
            if (callBack != null) {
                callBack.call(getFilePath().size() == getData().size());
            }
        });

        // A position seen for the first time defaults to unchecked, so the unboxing in setChecked
        // below never meets null.
        Object o = map.get(holder.getAdapterPosition());
        if (o == null) {
            map.put(holder.getAdapterPosition(), false);
        }
        view.setChecked(map.get(holder.getAdapterPosition()));

        if (callBack != null) {
            callBack.call(getFilePath().size() == getData().size());
        }
    }

    /**
     * 获取选中项的文件
     *
     * @return File
     */
    public ArrayList<File> getFilePath() {
        // The same list instance is cleared, refilled and returned on each call, so a caller that
        // holds an earlier result sees it change.
        filePath.clear();

        for (Integer index : map.keySet()) {
            if (index != null && map.get(index)) {
                filePath.add(getData().get(index));
            }
        }

        return filePath;
    }

    public void setAllClick(boolean isSelect) {
        List<File> datas = this.getData();

        if (datas.size() == 0) {
            return;
        }

        // For example, with 3 files, positions 0, 1 and 2 get isSelect, and notifyDataSetChanged
        // rebinds the rows so their checkboxes show it.
        for (int i = 0; i < this.getData().size(); i++) {
            map.put(i, isSelect);
        }
        notifyDataSetChanged();
    }
}
