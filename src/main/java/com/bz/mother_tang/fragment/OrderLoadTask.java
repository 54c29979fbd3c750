package com.bz.mother_tang.fragment;

import android.os.AsyncTask;

class OrderLoadTask extends AsyncTask {
	final OrderFragment fragment;

    OrderLoadTask(OrderFragment fragment) {
    	this.fragment = fragment;
    }

    /**
     * Runs off the main thread. A nonzero first argument increments pageIndex before requesting,
     * so the request uses the next page number.
     */
    protected String fetchPage(Integer... pageIndex) {
		if (pageIndex[0] != 0) {
			fragment.pageIndex ++;
			fragment.requestOrders(fragment.orderType);
		}
		return "";
	}

 	protected void finishLoad(String result) {
 		// Runs on the main thread once fetchPage returns.
 		fragment.listView.j();
 		
 		super.onPostExecute(result);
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
