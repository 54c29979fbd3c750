/*
 * ListView that measures itself to the full height of its rows, so that inside a scrolling parent
 * it shows every row instead of scrolling on its own.
 */
package com.bz.mother_tang.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Description : 不滚动的列表,ListView默认有滚动视图的，所以这里继承了ListView
 */
public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode. With AT_MOST the list grows to its rows' total height up to that
        // bound, ignoring the height the parent offered.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
