/*
 * Lazily created singleton that runs each submitted Runnable on an AsyncTask background thread.
 * doInBackground ignores its string parameter and returns null, so callers get no result or
 * completion signal.
 */
package com.android.util;

import android.os.AsyncTask;

public class AsyncTaskUtil {
	
	private static AsyncTaskUtil asyncTaskUtil;
	
	public static AsyncTaskUtil getAsyncTaskUtil(){
		if(asyncTaskUtil == null){
			asyncTaskUtil = new AsyncTaskUtil();
		}
		return asyncTaskUtil;
	}
	
	
	
	public void putRunnable(Runnable runnable){
		new MyTask(runnable).execute("");
	}
	
	private static class MyTask extends AsyncTask<String, String, String> {

		private Runnable runnable;

		public MyTask(Runnable runnable) {
			this.runnable = runnable;
		}

		@Override
		protected String doInBackground(String... params) {
			runnable.run();
			return null;
		}

	}
}
