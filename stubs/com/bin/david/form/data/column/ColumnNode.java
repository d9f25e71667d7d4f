// Part of the SmartTable Column stand-in (not served): the child columns grouped under a column title. Kept out of
// the generic Column so a raw Column still hands back List<Column>.
package com.bin.david.form.data.column;

import java.util.ArrayList;
import java.util.List;

public class ColumnNode {
    List<Column> children = new ArrayList<>();

    public List<Column> getChildren() {
        return children;
    }

    public boolean isParent() {
        return children != null && !children.isEmpty();
    }
}
