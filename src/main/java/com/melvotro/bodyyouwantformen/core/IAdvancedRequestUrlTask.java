/*
 * Extends the request callbacks with lostConnection, restating the three inherited methods.
 */
package com.melvotro.bodyyouwantformen.core;

public interface IAdvancedRequestUrlTask extends IRequestUrlTask {
	
	public void beforeGetUrl();
	public void afterGetUrl(String url);
	public void handleError(Exception ex);
	public void lostConnection();
	
}
