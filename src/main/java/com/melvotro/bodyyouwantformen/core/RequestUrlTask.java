/*
 * Fetches a video info response over HTTP on a background thread, parses it as URL-encoded
 * key/value pairs, picks the stream for a preferred format id with fallbacks, and passes the
 * decoded stream URL to an IRequestUrlTask callback. onPreExecute shows a progress dialog and
 * calls beforeGetUrl; doInBackground returns the body, or an empty string on any failure;
 * onPostExecute dismisses the dialog and then shows a connection toast, calls afterGetUrl, or
 * calls handleError. The dialog is created in onPreExecute and read in onPostExecute, relying on
 * AsyncTask running those two in order on the UI thread.
 */
package com.melvotro.bodyyouwantformen.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.melvotro.bodyyouwantformen.model.Format;
import com.melvotro.bodyyouwantformen.model.VideoStream;
import com.melvotro.bodyyouwantformen.model.YouTubeUtility;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RequestUrlTask extends AsyncTask<String, String, String> {

	private ProgressDialog progressDlg;
	private IRequestUrlTask requestUrlTaskInterface;
	private Context context;
	
	public RequestUrlTask(Context _context, IRequestUrlTask _requestUrlTaskInterface) {
		context = _context;
		requestUrlTaskInterface = _requestUrlTaskInterface;
	}
	
    @Override
    protected void onPreExecute() {
    	// Indeterminate dialog with no title; it stays up until one of the onPostExecute branches
    	// dismisses it.
    	progressDlg = ProgressDialog.show(context, null, "Loading...", true);    	
    	
    	requestUrlTaskInterface.beforeGetUrl();
    }

    @Override
    protected String doInBackground(String... uri) {
        HttpClient httpclient = new DefaultHttpClient();
        HttpResponse response = null;
        // Any exception below is swallowed, leaving this empty string as the result, which
        // onPostExecute reports as a connection problem.
        String responseString = "";
        try {
            // Only the first argument passed to execute is requested.
            response = httpclient.execute(new HttpGet(uri[0]));
            ByteArrayOutputStream lBOS = new ByteArrayOutputStream();
            response.getEntity().writeTo(lBOS);
            responseString = lBOS.toString("UTF-8");
        } catch (Exception e) {
        }
        // Reached after both success and failure, because the catch does not rethrow.
        httpclient.getConnectionManager().shutdown();
        return responseString;
    }
    
    @Override
    protected void onPostExecute(String result) {
        // An empty or blank body ends here without calling any callback.
        if (result == null || result.trim().equals("")) {
        	progressDlg.dismiss();
        	Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        	return;
        }
    	
        String streamUrl = "";
        
        try {
        	
        	 // Pairs with no '=' are dropped, and a value is only the text between the first and
        	 // second '=', so "a=b=c" stores "b" under "a".
        	 String[] lArgs = result.split("&");
        	 Map<String, String> lArgMap = new HashMap<String, String>();
        	
        	    for( int i = 0 ; i < lArgs.length ; ++i ) {
        	        String[] lArgValStrArr = lArgs[i].split("=");
        	
        	        if( (lArgValStrArr != null) && (lArgValStrArr.length >= 2) ) {
        	            // The one-argument decode uses the platform default charset.
        	            lArgMap.put( lArgValStrArr[0], URLDecoder.decode(lArgValStrArr[1]) );
        	        }
        	    }

        	    // Map values were decoded once when stored, so fmt_list is decoded a second time
        	    // below.
        	    String lFmtList = lArgMap.get("fmt_list");
        	    // Formats are kept in fmt_list order; that position is later used as the stream
        	    // index.
        	    ArrayList<Format> lFormats = new ArrayList<Format>();

        	    if( lFmtList != null ) {
        	        String lFormatStrs[] = URLDecoder.decode( lFmtList ).split(",");

        	        for( String lFormatStr : lFormatStrs ) {
        	            Format lFormat = new Format(lFormatStr);
        	            lFormats.add(lFormat);
        	        }
        	    }

        	    String lStreamList = lArgMap.get("url_encoded_fmt_stream_map");

        	    if( lStreamList != null ) {
        	        // Each stream string is passed to VideoStream still encoded; its URL is
        	        // decoded only once chosen.
        	        String[] lStreamStrs = lStreamList.split(",");
        	        ArrayList<VideoStream> lStreams = new ArrayList<VideoStream>();

        	        for( String lStreamStr : lStreamStrs )	{
        	            VideoStream lStream = new VideoStream(lStreamStr);
        	            lStreams.add( lStream );
        	        }

        	        // Fall back through supported format ids until one is available
        	        Format lSearchFormat = new Format(18);
        	        // Starting from format id 18, each missing id is replaced by its supported
        	        // fallback, and the search stops once an id is present or the fallback returns
        	        // the same id; List.contains relies on Format equality.
        	        while( !lFormats.contains(lSearchFormat) ) {
        	            int lOldId = lSearchFormat.getId();
        	            int lNewId = YouTubeUtility.getSupportedFallbackId(lOldId);
        	            
        	            if( lOldId == lNewId )
        	                break;

        	            lSearchFormat = new Format(lNewId);
        	        }

        	        // The format's position doubles as the stream's position, so fmt_list and
        	        // url_encoded_fmt_stream_map must list formats in the same order.
        	        int lIndex = lFormats.indexOf(lSearchFormat);

        	        // With no matching format or no stream map, streamUrl stays empty and
        	        // afterGetUrl still receives that empty string.
        	        if( lIndex >= 0 ) {
        	            streamUrl = URLDecoder.decode( lStreams.get(lIndex).getUrl() , "UTF-8");
        	        }
        	    }
        	
        	   
        	    // Dismissing before the callback removes the dialog before the player activity is
        	    // started.
        	    progressDlg.dismiss();
        	    
        	    requestUrlTaskInterface.afterGetUrl(streamUrl);
        	
        }
        catch(Exception ex) { 
        	ex.printStackTrace();
        	
        	// Also reached when afterGetUrl itself throws, after the dialog was already dismissed
        	// above.
        	progressDlg.dismiss();
        	
        	requestUrlTaskInterface.handleError(ex);
        }
    }
}
