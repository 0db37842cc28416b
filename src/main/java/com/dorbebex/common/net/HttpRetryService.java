/*
 * Hands the callback a Retry whose retry() waits retryInterval milliseconds on a shared Handler
 * and then calls retry(...) again with one attempt fewer. When retryCount is 1, nothing is
 * scheduled, so the chain ends there.
 */
package com.dorbebex.common.net;

import android.os.Handler;

import com.dorbebex.common.callback.Callback;

/**
 * 
 * http重试服务
 */
public class HttpRetryService {

	public static class Retry {

		public interface IRetry{

			void retry();
		}

		private int count;

		private IRetry retry;

		public void retry(){
			
			if( count > 0){
				count--;
			}

			retry.retry();
		}

		public int getCount(){
			return count;
		}

		/**
		 * count starts at retryCount - 1 and only goes down while it is positive, so it reaches 0
		 * on the last attempt and stays there.
		 */
		public boolean isFinish(){
			return count == 0;
		}
		
		public Retry(IRetry retry, int count){
			this.count = count;
			this.retry = retry;
		}
	}

	private static final Handler handler = new Handler();

	public static void retry(final int retryCount, final int retryInterval, final Callback<Retry> callback){

		Retry retry = new Retry(new Retry.IRetry(){
			@Override
			public void retry(){
				if(retryCount == 1){
					return;
				}

				handler.postDelayed(new Runnable(){
					@Override
					public void run(){
						HttpRetryService.retry(retryCount - 1, retryInterval, callback);
					}
				}, retryInterval);
			}
		}, retryCount - 1);

		callback.onFinish(retry);
	}
}
