package com.bz.mother_tang.fragment;

import android.os.AsyncTask;

class OrderLoadTask extends AsyncTask {
	final OrderFragment fragment;

    OrderLoadTask(OrderFragment fragment) {
    	this.fragment = fragment;
    }

    /**
     * Runs off the main thread. A nonzero first argument increments page before requesting,
     * so the request uses the next page number. 0 restarts from page 0, as a tab switch does,
     * with onProgressUpdate emptying the list on the main thread.
     */
    protected String fetchPage(Integer... pageIndex) {
		if (pageIndex[0] != 0) {
			fragment.page ++;
			fragment.loadMeals(fragment.mealType);
		} else {
			fragment.page = 0;
			publishProgress();
			fragment.loadMeals(fragment.mealType);
		}
		return "";
	}

    @Override
 	protected void onProgressUpdate(Object[] values) {
 		// Runs on the main thread before the reply to the request above, with the list told at once.
 		fragment.recipes.clear();
 		if (fragment.adapter != null) {
 			fragment.adapter.notifyDataSetChanged();
 		}
 	}

 	protected void finishLoad(String result) {
 		// Runs on the main thread once fetchPage returns.
 		fragment.listView.onRefreshComplete();
 		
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
