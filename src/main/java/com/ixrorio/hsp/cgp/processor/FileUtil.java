/*
 * Static helpers for files in the app's private files directory, reached through
 * ResourceUtil.getContext(). deleteFiles removes files whose names contain a given string,
 * extractFileNameFromURL takes the last path segment of a URL, and isFileExist checks for a named
 * file; each logs failures instead of throwing them.
 */
package com.ixrorio.hsp.cgp.processor;

import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

import java.io.File;
import java.io.FilenameFilter;

public final class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();
	private static final String DOWNLOAD_PATH = "/download/";


	private FileUtil() {
	}


	/**
	 * Matches by substring rather than prefix through CustomFilenameFilter, so "7_x" also matches
	 * "17_x_a.mhg". A null listing, from a missing or unreadable directory, becomes an exception
	 * that is only logged.
	 */
	public static void deleteFiles(String frontName) {
		try {
			File file = ResourceUtil.getContext().getFilesDir();
			File[] deletingTargetFiles = file.listFiles(new CustomFilenameFilter(frontName));
			if(deletingTargetFiles == null) {
				throw new Exception("Not exist files.");
			}
			for(File deletingTargetFile : deletingTargetFiles) {
				Log.d(TAG, "파일 삭제 : " + deletingTargetFile.getName());
				deletingTargetFile.delete();
			}
		} catch (Exception e) {
			Log.d(TAG, "삭제할 폴더없음", e);
		}
	}


	/**
	 * url 에서 마지막 "/"의 포함된 그 뒤의 스트링을 파일명으로 채택한다.
	 * 
	 * @param fileURL
	 * @return fileName
	 */
	public static String extractFileNameFromURL(String fileURL) {
		String fileName = "ixrorio";
		try
		{
			String[] strArray = fileURL.split("/");
			fileName = strArray[strArray.length-1];
		}
		catch(Exception e)
		{
			Log.e(TAG, "extractFileNameFromURL exception : ", e);
		}
		
		return fileName;
	}

	/**
	 * 파일 존재 유무 확인
	 * 
	 * @param targetFileName
	 * @return isExist
	 */
	public static boolean isFileExist(String targetFileName) {
		boolean isExist = false;
		try
		{
			File file = ResourceUtil.getContext().getFileStreamPath(targetFileName);
			isExist = file.exists();
		}
		catch(Exception e) {
			Log.e(TAG, "isFileExist exception : ", e);
		}
		return isExist;
	}

	private static class CustomFilenameFilter implements FilenameFilter {
		private String checkName;


		public CustomFilenameFilter(String checkName) {
			super();
			this.checkName = checkName;
		}


		@Override
		public boolean accept(File dir, String name) {
			return name.contains(checkName);
		}
	}

}
