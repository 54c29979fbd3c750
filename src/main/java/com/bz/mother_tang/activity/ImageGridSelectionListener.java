/*
 * Keeps the done button label in step with the selection count; for example, a count of 2 shows
 * "完成(2)".
 */
package com.bz.mother_tang.activity;

import com.bz.mother_tang.adapter.SelectionListener;

class ImageGridSelectionListener implements SelectionListener
{
    final ImageGridActivity activity;
    
    ImageGridSelectionListener(ImageGridActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onCountChanged(int count)
    {
        activity.doneButton.setText("完成" + "(" + count + ")");
    }
}
