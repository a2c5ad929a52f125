/*
 * Holds what each promotion command needs to run on another thread: the request object, the
 * caller's context and a transaction id, all set at construction.
 */
package com.ixrorio.hsp.cgp.command;

import com.ixrorio.hsp.cgp.request.HttpRequest;

public abstract class CGPCommand implements Runnable{
	
	protected Object mContext;
	protected Object mRequest;
	protected HttpRequest mHttpRequest;
	protected long mTransactionId;

	public CGPCommand(Object requestId, Object context, long transactionId) {
		mRequest = requestId;
		mContext = context;
		mTransactionId = transactionId;
	}

	@Override
	public abstract void run();
	
	/**
	 * Run methods call this first and stop when it answers false, because every later step reads
	 * mHttpRequest.
	 */
	public boolean checkRequestInstance() {
		boolean isValidToCheckRequestInstance = true;
		if (mRequest instanceof HttpRequest) {
			mHttpRequest = (HttpRequest) mRequest;
		} else {
			isValidToCheckRequestInstance = false;
		}
		
		return isValidToCheckRequestInstance;
	}
}
