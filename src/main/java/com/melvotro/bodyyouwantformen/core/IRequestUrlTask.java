/*
 * Callbacks RequestUrlTask makes on the UI thread around resolving a stream URL.
 */
package com.melvotro.bodyyouwantformen.core;

public interface IRequestUrlTask {
	
	public void beforeGetUrl();
	public void afterGetUrl(String url);
	public void handleError(Exception ex);
}
