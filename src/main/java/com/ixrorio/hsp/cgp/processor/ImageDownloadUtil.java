/*
 * Downloads images over HTTP with Apache HttpClient in two ways. downloadImage fetches through
 * getImage on every call and wraps the bitmap as a drawable. downloadImageSupportedFileCache keeps
 * a copy in the app's private files directory, revalidates it with If-Modified-Since, rewrites it
 * through saveFile on a 200 reply, and then decodes the local file. Each method builds its own
 * client and shuts it down before returning, and the static result string records which cache path
 * the last call took.
 */
package com.ixrorio.hsp.cgp.processor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.BitmapUtil;
import com.ixrorio.hsp.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateUtils;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Image Download 관련 클래스
 * 
 * 
 */
public final class ImageDownloadUtil {

	private static final String TAG = "ImageDownloadUtil";

	/**
	 * Set only by downloadImageSupportedFileCache, and only on a 304 or 200 reply. Any other
	 * status or an exception leaves the previous value, so getResult may describe an earlier call.
	 */
	private static String result;
	
	/**
	 * Returns null whenever getImage does: on a non-200 status, a missing entity or any exception.
	 * isPush chooses a rounded picture from BitmapUtil over a plain BitmapDrawable.
	 */
	public static Drawable downloadImage(String uri, boolean isPush) {

		Log.d(TAG, "downloadImage: " + uri + " : " + isPush);

		Drawable result = null;

		Bitmap bitmapData = getImage(uri);
		if (bitmapData != null) {
			if (isPush) {
				result = BitmapUtil.getRoundPicture(bitmapData);
			} else {
				result = new BitmapDrawable(bitmapData);
			}
		}
		return result;
	}

	/**
	 * The cache name joins appId, downloadUri and the last URL segment. For example, appId 7,
	 * downloadUri "x" and ".../img/a.png" give "7_x_a.png.mhg".
	 */
	public static Bitmap downloadImageSupportedFileCache(String uri, int appId, String downloadUri) {
		String fileName = null;
		Bitmap downloadData = null;
		HttpClient httpclient = null;
		FileInputStream downloadStream = null;
		try {
			String extractedFileName = FileUtil.extractFileNameFromURL(uri);
			StringBuffer sb = new StringBuffer();
			sb.append(appId).append("_").append(downloadUri).append("_").append(extractedFileName).append(".mhg");
			fileName = sb.toString();
			Log.d(TAG, "fileName : " + fileName);

			boolean isFileExist = FileUtil.isFileExist(fileName);
			if(isFileExist) {
				Log.d(TAG, "file exist: " + fileName);
				// This is the local file's write time, not a date sent by the server. DateUtils
				// formats it in GMT for the If-Modified-Since header.
				long lastModifiedTime = ResourceUtil.getContext().getFileStreamPath(fileName).lastModified();
				HttpResponse response = null;
				String lastModifiedDate = DateUtils.formatDate(new Date(lastModifiedTime), "EEE, d MMM yyyy HH:mm:ss 'GMT'");
				Log.d(TAG, "File Last Modified Data : " + lastModifiedDate);
				httpclient = new DefaultHttpClient();
				HttpGet method = new HttpGet(uri);
				method.addHeader("If-Modified-Since", lastModifiedDate);
				response = httpclient.execute(method);

				int statusCode = response.getStatusLine().getStatusCode();
				if( statusCode == HttpStatus.SC_NOT_MODIFIED ) {
					Log.d(TAG, "File has not modified.");
					result = "file exist & not modified";
				} else if( statusCode == HttpStatus.SC_OK ) {
					saveFile(fileName, response);
					result = "file exist & download";
				}

			} else {
				Log.d(TAG, "file not exist: " + fileName);
				httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(new HttpGet(uri));
				if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// Older copies sharing the appId_downloadUri part are removed only after a 200
					// reply, so they survive a failed request. The branch for an existing file
					// needs no delete because saving under the same name replaces it.
					FileUtil.deleteFiles(appId+"_"+downloadUri);
					saveFile(fileName, response);
					result = "file not exist & download";
				}
			}

			// Runs after either branch, so an existing copy is still decoded after a 304 or an
			// error status. If no file was ever written, openFileInput throws, the catch logs it
			// and null is returned.
			downloadStream = ResourceUtil.getContext().openFileInput(fileName);
			downloadData = BitmapFactory.decodeStream(downloadStream);

		} catch(Exception e) {
			Log.e(TAG, "[Image loader Error] File does not exist", e);
		} finally {
			try {
				if(downloadStream != null) {
					downloadStream.close();
				}
				if(httpclient != null && httpclient.getConnectionManager() != null) {
					httpclient.getConnectionManager().shutdown();
				}
			} catch(IOException ioe) {}
		}
		return downloadData;
	}
	
	/**
	 * Forces HTTP/1.1 and buffers the whole entity in memory before BitmapUtil.resizeBitmap reads
	 * it. consumeContent and the client shutdown release the connection on every path.
	 */
	private static Bitmap getImage(String url) {  
		
        final DefaultHttpClient client = new DefaultHttpClient();
    	client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1); 
        Bitmap result = null;
        
        try {  
        	final HttpGet getRequest = new HttpGet(url);
        	Log.d(TAG, "Send URL : " + url);
        	HttpResponse response = client.execute(getRequest);
        	final int statusCode = response.getStatusLine().getStatusCode();  
        	if (statusCode != HttpStatus.SC_OK) {   
        		Log.d(TAG, "Error(" + statusCode + ") while retrieving bitmap form server");  
        		return null;   
        	}   

        	final HttpEntity httpEntity = response.getEntity();
        	if (httpEntity != null) {    
        		BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpEntity);
        		InputStream inputStream = null;
        		try {
        			inputStream = bufHttpEntity.getContent();
        			Log.d(TAG, "downloadImage() Input Stream size :" + bufHttpEntity.getContentLength());
        			result = BitmapUtil.resizeBitmap(inputStream);
        		} finally {   
        			if (inputStream != null) {
        				inputStream.close();  
        			}   
        			httpEntity.consumeContent();  
        		} 
        	}
        } catch (Exception e) {
        	Log.e(TAG, e.getLocalizedMessage(), e);
        } finally {  
        	client.getConnectionManager().shutdown(); 
        }
        return result;
	}
	
	public static String getResult() {
		return result;
	}
	
	/**
	 * Streams the entity into the private file, replacing any earlier content, 100 bytes at a
	 * time; a 1,000-byte image takes ten reads. Errors are only logged, so the caller goes on to
	 * decode whatever was written.
	 */
	private static void saveFile(String fileName, HttpResponse response)
	{
		Log.d(TAG, "Start File saving.");
		InputStream in = null;
		FileOutputStream out = null;
		HttpEntity httpEntity = null;
		try
		{
			httpEntity = response.getEntity();
			if (httpEntity != null) {
				BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(httpEntity);
				byte[] buffer = new byte[100];
				int readBytes = 0;
				in = bufHttpEntity.getContent();
				out = ResourceUtil.getContext().openFileOutput(fileName, 0);
				while( (readBytes = in.read(buffer)) != -1 )
				{
					out.write(buffer, 0, readBytes);
					out.flush();
				}
				Log.d(TAG, "File downloaded");
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "File Download Error.", e);
		}
		finally
		{
			try
			{
				if( in != null ) {
					in.close();
				}
				if( out != null ) {
					out.close();
				}
				httpEntity.consumeContent();
			}
			catch(IOException ioe)
			{
				Log.e(TAG, "Stream Closing Error.", ioe);
			}
		}
	}
}
