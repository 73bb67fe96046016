/*
 * Extracts zip archives into a folder, either on the calling thread with unZipFolder or on an
 * AsyncTask that delivers the result to a listener. Extraction first rejects an archive if any
 * entry name contains "../". It then walks the entries: it creates directories, converts file
 * paths between ISO-8859-1 and GB2312, checks that each path stays inside the target folder, and
 * copies file bytes in 4096-byte chunks. Any failure stops extraction and returns false, and files
 * already written stay on disk.
 */
package com.tencent.edu.webview.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 压缩/解压缩工具类
 */
public class ZipUtils {

	/**
	 * Compares canonical paths, so symlinks and ".." segments are resolved before the prefix test.
	 * The separator is appended so that a sibling such as /data/app2 does not count as inside
	 * /data/app. The folder itself counts as inside.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String basePath = folder.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}

	/**
	 * The names checked are those from getEntryName, after its re-encoding. An archive that cannot
	 * be opened or listed is treated as unsafe.
	 */
	private static boolean isZipSafe(File fzip) {
		try {
			ArrayList<String> entryNames = getEntriesNames(fzip);
			for (String entryName : entryNames) {
				if (entryName.contains("../")) {
					return false;
				}
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

    /**
     *  异步解压zip文件
     */
	public static void asyncUnZipFolder(String zipFilePath, String unZipFolderPath, IUnZipFinishListener listener) {
		// A new task is created per call because an AsyncTask instance can be executed only once.
		// The listener is set before execute so onPostExecute sees it.
		UnZipTask task = new UnZipTask();
		task.setUnZinFinishListener(listener);
		task.execute(zipFilePath, unZipFolderPath);
	}

	public static Enumeration<?> getEntriesEnumeration(File file) throws ZipException, IOException {
		ZipFile zipFile = null;
		// The returned enumeration reads from the ZipFile opened here, which is not closed before
		// returning.
		zipFile = new ZipFile(file);
		return zipFile.entries();
	}

	public static ArrayList<String> getEntriesNames(File file) throws ZipException, IOException {
		// Every name goes through getEntryName, and the finally block closes the ZipFile even if
		// reading the entries throws.
		ZipFile zipFile = new ZipFile(file);
		try {
			Enumeration<?> entries = zipFile.entries();
			ArrayList<String> entriesNames = new ArrayList<String>();

			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				entriesNames.add(getEntryName(entry));
			}
			return entriesNames;
		} finally {
			zipFile.close();
		}
	}

	public static String getEntryName(ZipEntry entry) throws UnsupportedEncodingException {
		// Turns the stored name's characters into GB2312 bytes, then reads those bytes back as
		// ISO-8859-1 with one char per byte. Plain ASCII names come through unchanged.
		return new String(entry.getName().getBytes("GB2312"), "8859_1");
	}

    /**
     *  同步解压zip文件
     */
	public static boolean unZipFolder(String zipFilePath, String unZipFolderPath) {

		// 创建unZipFolderPath路径
		File desFolder = new File(unZipFolderPath);
		if (!desFolder.exists()) {
			// The result of mkdirs is not checked; if the folder cannot be made, the failure shows
			// up later when a file is opened for writing.
			desFolder.mkdirs();
		}

		// 临时变量
		String zipFilePathTmp = zipFilePath;
		String unZipFolderPathTmp = unZipFolderPath;
		int bufLen = 4096;

		// 压缩文件
		File zipFile = new File(zipFilePathTmp);

		// 非安全的zip文件
		if (!isZipSafe(zipFile)) {
			// An unsafe archive returns false before any entry is written, although the target
			// folder may already have been created.
			return false;
		}

		ZipFile zip = null;
		// 解压出错
		boolean isFail = false;

		// 目录名
		String strDirName = null;
		try {
			// A file that cannot be opened as a zip returns false here, before any entry is read.
			zip = new ZipFile(zipFile);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}
		try {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			// baseDir checks directory entries by their raw names. entryBaseDir applies the same
			// ISO-8859-1-to-GB2312 conversion as the file paths below, so both sides of the file
			// check use one encoding.
			File baseDir = new File(unZipFolderPathTmp + File.separator);
			File entryBaseDir = new File(new String((unZipFolderPathTmp + File.separator).getBytes("8859_1"), "GB2312"));
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				if (entry.isDirectory()) {
					// 创建目录
					strDirName = entry.getName();
					File dirTmp = new File(unZipFolderPathTmp + File.separator + strDirName);
					if (!isInsideFolder(baseDir, dirTmp)) {
						// Throwing reaches the outer catch, which skips all remaining entries and
						// makes the result false.
						throw new IOException("Entry is outside of the target dir: " + strDirName);
					}
					if (!dirTmp.exists()) {
						dirTmp.mkdirs();
					}
					continue;
				} else {
					// The entry stream is opened before the path checks, so each early exit below
					// closes it first.
					InputStream is = zip.getInputStream(entry);
					// 创建文件
					String entryFileName = unZipFolderPathTmp + File.separator + entry.getName();
					// 避免中文乱码
                    entryFileName = new String(entryFileName.getBytes("8859_1"), "GB2312");
					File entryFile = new File(entryFileName);
					if (!isInsideFolder(entryBaseDir, entryFile)) {
						is.close();
						throw new IOException("Entry is outside of the target dir: " + entry.getName());
					}

					if (!entryFile.exists()) {
						File parent = entryFile.getParentFile();
						// A path with no parent cannot be created, so that entry is skipped
						// instead of failing the whole extraction.
						if (parent == null) {
							is.close();
							continue;
						}
						if (!parent.exists()) {
							// 创建目录
							parent.mkdirs();
						}
						try {
							entryFile.createNewFile();
						} catch (IOException e) {
							is.close();
						}

					}
					// 写文件
					OutputStream os = new FileOutputStream(entryFile);
					byte buffer[] = new byte[bufLen];
					int readLen = 0;
					try {
						// Copies until read returns 0 or -1. Both streams are closed in finally,
						// and an I/O error is rethrown to the outer catch.
						while ((readLen = is.read(buffer)) > 0) {
							os.write(buffer, 0, readLen);
						}
					} catch (IOException ex) {
						throw ex;
					} finally {
						is.close();
						os.close();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			isFail = true;
		}
		try {
			// Runs on both the success and the failure path; a close error also marks the
			// extraction as failed.
			zip.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			isFail = true;
		}

		return isFail ? false : true;
	}

	// 异步解压数据
	private static class UnZipTask extends AsyncTask<String, Void, Boolean> {
		private String zipFilePath = "";        // 压缩文件路径
		private String folderPath = "";         // 解压文件地址
		private IUnZipFinishListener listener = null;

		/**
		 * Runs on a worker thread and expects exactly two parameters, the zip path and then the
		 * target folder. Any other count returns false without extracting.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			// 参数个数不对
			if (params.length != 2) {
				return false;
			}
			zipFilePath = params[0];
			folderPath = params[1];

			return unZipFolder(zipFilePath, folderPath);
		}

		@Override
		protected void onPostExecute(Boolean isSucceed) {
			super.onPostExecute(isSucceed);
			if (listener != null) {
				listener.onUnZipFinished(isSucceed);
			}
		}

		public void setUnZinFinishListener(IUnZipFinishListener listener) {
			this.listener = listener;
		}
	}

	/**
	 * Callback for asyncUnZipFolder, called once per task on the main thread with the result of
	 * unZipFolder.
	 */
	public interface IUnZipFinishListener {

		void onUnZipFinished(boolean isSuccess);
	}
}
