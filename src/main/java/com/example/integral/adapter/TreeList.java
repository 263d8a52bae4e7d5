/*
 * Stores a node's direct children and maps a flat row index onto them and their expanded
 * descendants. It recurses through TreeItem.count and TreeItem.get.
 */
package com.example.integral.adapter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class TreeList extends ArrayList<TreeItem> {
    private static final long serialVersionUID = 1L;

    public TreeList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    //返回包括展开子项在内的总条目数
    public int count() {
        int size = super.size();
        int ret = size;
        for (int i = 0;i < size;i++) {
            ret += super.get(i).count();
        }
        return ret;
    }
    //返回item
    @Override
    public TreeItem get(int index) {
        // Walks the children in order, skipping each child's own row plus its visible rows until
        // the index falls inside one. For example, with child A (2 visible rows) and child B,
        // index 3 gives 3 > 2, so the index becomes 0 and B is returned. An index past the end
        // throws.
        int age = 0;
        TreeItem data = super.get(age);
        int tempCount = data.count();
        while (index > tempCount) {
            index -= tempCount + 1;
            data = super.get(++age);
            tempCount = data.count();
        }
        return data.get(index);
    }
}
