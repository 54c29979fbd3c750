package com.bz.mother_tang.fragment;

import android.os.AsyncTask;

class RecordLoadTask extends AsyncTask {
	final RecordFragment fragment;

    RecordLoadTask(RecordFragment fragment) {
    	this.fragment = fragment;
    }

    /**
     * Runs on the worker thread and only changes paging state. 0 resets to page 0 and has
     * onProgressUpdate clear all groups and children on the main thread. Any other value moves to
     * the next page.
     */
    protected String fetchPage(Integer... pageIndex) {
		if (pageIndex[0] == 0) {
			fragment.page = 0;
			publishProgress();
			fragment.loadRecords(fragment.page);
		} else {
			fragment.page ++;
			fragment.loadRecords(fragment.page);
		}
		return "";
	}
 	
 	protected void finishLoad(String result) {
 		// Notifies first, so getGroupCount reflects the current data before groups are expanded.
 		fragment.adapter.notifyDataSetChanged();
 		// 展开所有分组   
 		int groupCount = fragment.adapter.getGroupCount();   
 		// Every group is expanded after each load. Group clicks are consumed, so groups stay open.
 		for (int i = 0; i < groupCount; i++) {   
 			fragment.listView.getRefreshableView().expandGroup(i);   
 		}
 		
 		fragment.listView.onRefreshComplete();
 		
 		super.onPostExecute(result);
 	}
 	
    @Override
 	protected void onProgressUpdate(Object[] values) {
 		// Runs on the main thread before the reply to the request above, with the list told at once.
 		fragment.dates.clear();
 		fragment.groups.clear();
 		fragment.adapter.notifyDataSetChanged();
 	}

    @Override
 	protected Object doInBackground(Object[] params) {
 		return fetchPage((Integer[])params);
 	}

 	@Override
 	protected void onPostExecute(Object result) {
 		finishLoad((String)result);
 	}
}
