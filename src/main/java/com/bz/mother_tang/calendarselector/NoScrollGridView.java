/*
 * GridView that lays itself out at the full height of all its rows, so a month shows every week
 * without scrolling inside its page.
 */
package com.bz.mother_tang.calendarselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 一些布局的修改，目的非常简单，就是把系统给我们的canvas的高度往外部开放的时候把它加大，
 * 让他的高度可以超越屏幕/视口的高度，从而得到“事实上每行item都在屏幕上显示着”的效果
 */

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 重新计算高度，以 AT_MOST 模式将最大高度设为 (1 << 29) - 1，从而让子view全部显示出来
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and
        // AT_MOST lets the grid take its content height up to that limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
