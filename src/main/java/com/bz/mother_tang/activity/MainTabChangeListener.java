/*
 * Records the selected main tab in activity.currentTabId and opens QuickOptionActivity when the
 * reported tab is the one already recorded.
 */
package com.bz.mother_tang.activity;

import android.content.Intent;
import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener
{
    final MainActivity activity;
    
    MainTabChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onTabChanged(String tabId)
    {
        // selecting the current tab again opens the quick options
        if (activity.currentTabId == tabId)
        {
            Intent intent = new Intent(activity, QuickOptionActivity.class);
            activity.startActivity(intent);
        }
        
        // The tab is stored only after the check, so the comparison always sees the previously
        // selected tab.
        activity.currentTabId = tabId;
    }
}
