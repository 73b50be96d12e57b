package com.lorretec.easymi.was.plugin;

import android.os.Environment;

import com.lorretec.easymi.was.Constants;
import com.lorretec.eweixin.EWeixinApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.StringTokenizer;

public class FilePathParser {
	/**
	 * Shared by every getFileInfo call; its pattern gives 14 digits: year, month, day, hour,
	 * minute and second.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	/**
	 * Sentinel that createFullPath returns in place of a path when the resolved location is
	 * outside the allowed roots; callers compare against it with equals.
	 */
	public static final String KK_BAD_PATH = "KK_BAD_PATH";

	/**
	 * 创建完整的路径<br>
	 * 普通应用之间的共享目录： Constants.APPTRANSFILE+ "common/"<br>
	 * 普通应用内部间的共享目录： Constants.APPTRANSFILE+"应用ID"，或者Constants.APPDIR+"应用ID"<br>
	 * 均支持自定义路径解析，自定义格式为："public://"、"private://"、"app://"，对应为
	 * Constants.APPTRANSFILE+ "common/, Constants. APPTRANSFILE+"appID",
	 * Constants.APPDIR+"appID"
	 * 
	 * @param appID
	 * @param path
	 * @return
	 */
	public static String createFullPath(String appID, String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		} else if (path.startsWith("ABS://")) {
			return path.substring(6);
		}
		String trimmedPath = "";
		// path must be non-null and must keep at least one character after trim, because the first
		// character is read here.
		if (path.trim().substring(0, 1).equals("/")) {
			trimmedPath = path.trim().substring(1);
		} else {
			trimmedPath = path.trim();
		}
		String rootPath = Constants.APPTRANSFILE;

		String basePath = null;
		// The transfer root is created up front so that later canonicalisation works on a
		// directory that exists.
		File file = new File(rootPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		if (path.startsWith("public://") || path.startsWith("PUBLIC://")) {
			basePath = rootPath + "common/";
			path = path.substring(9);
		} else if (path.startsWith("private://") || path.startsWith("PRIVATE://")) {
			basePath = rootPath + appID + "/";
			path = path.substring(10);
		} else if (path.startsWith("app://") || path.startsWith("APP://")) {
			basePath = Constants.APPDIR + appID + "/";
			path = path.substring(6);
		} else if (path.startsWith("sdcard://") || path.startsWith("SDCARD://")) {
			basePath = (Environment.getExternalStorageDirectory() + "/");
			path = path.substring(9);
		} else if (path.startsWith("sdcardPrivate://") || path.startsWith("SDCARDPRIVATE://")) {
			basePath = (EWeixinApplication.getInstance().getApplicationContext().getExternalCacheDir() + "/temp/");
			path = path.substring(16);
		} else {
			basePath = (rootPath + appID + "/");
		}

		File baseDir = new File(basePath);
		if (!baseDir.exists()) {
			baseDir.mkdirs();
		}

		try {
			path = new File(basePath + path).getCanonicalPath();
		} catch (IOException e) {
			path = "";
		}

		if (!path.startsWith(Constants.APPTRANSFILE + "common" + File.separator)
				&& !path.startsWith(Constants.APPTRANSFILE + appID + File.separator)
				&& !path.startsWith(Constants.APPDIR + appID + File.separator)
				&& !path.startsWith(Environment.getExternalStorageDirectory() + File.separator)) {
			path = KK_BAD_PATH;
		}

		return path;
	}

	public static PluginResult getFileInfo(String path, PluginResult result) {

		File file = new File(path);

		// A directory reports only isDir=1. A path that does not exist is not a directory, so it
		// reports isDir=0, size 0 and a lastModified of 0 passed through sdf.
		if (file.isDirectory()) {
			result.addParam("isDir", "1");
		} else {
			result.addParam("isDir", "0");
			long fileSize = file.length();
			String str = "" + fileSize;
			result.addParam("size", str);
            result.addParam("lastModifyTime", sdf.format(file.lastModified()));
		}

		return result;
	}

	private static String getFileExtension(String appID, String path) {
		if (path == null) {
			return "";
		}
		// A value that starts with a dot is taken as an extension already and returned unchanged,
		// so .png gives .png. Otherwise the extension comes back without its dot.
		if (path.startsWith(".")) {
			return path;
		}
		String newpath = createFullPath(appID, path);
		File srcFile = new File(newpath);
		String extension = "";
		// An extension is read only from an existing regular file. A missing file, a directory or
		// KK_BAD_PATH all give an empty string.
		if (srcFile.isFile()) {
			int dot = newpath.lastIndexOf(".");
			// The dot has to come after the last slash, so a.b/file gives no extension, while
			// a/b.tar.gz gives gz.
			if (dot > newpath.lastIndexOf("/")) {
				extension = newpath.substring(dot + 1);
			}
		}
		return extension;
	}

	public static void createDirs(String path) {
		// StringTokenizer skips empty tokens, so the first non-empty segment starts currPath and
		// is not created itself. Each later prefix, such as a/b/ and then a/b/c/, gets mkdir if it
		// is missing. The path must contain at least one segment, or nextToken throws.
		StringTokenizer st = new StringTokenizer(path, "/");
		String currPath = st.nextToken() + "/";
		while (st.hasMoreTokens()) {
			String temp = st.nextToken() + "/";
			currPath += temp;
			File f = new File(currPath);
			if (!f.exists()) {
				f.mkdir();
			}
		}
	}

	public static String builderFullPath(String appID, String outputFile, String inputFile, String mode) {
		// When a caller gives an output, it is only resolved so that its parent folders can be
		// created, and the logical outputFile is returned unchanged.
		if (outputFile != null && !outputFile.equals("")) {
			String path = createFullPath(appID, outputFile);
			if (path.equals(KK_BAD_PATH)) {
				return outputFile; // the caller's createFullPath refuses it
			}
			// Everything up to and including the last slash, e.g. /root/a1/out/ for
			// /root/a1/out/r.zip.
			String dirPath = path.substring(0, path.lastIndexOf("/") + 1);
			createDirs(dirPath);
			return outputFile;
		}
		// With no output given, the mode decides the name. A mode other than zip or unzip returns
		// outputFile as it came in, null or empty.
		String outputPath = outputFile;
		File file = new File(createFullPath(appID, inputFile));
		if (mode.equals("zip")) {
			Random random = new Random();
			int randomNumer = random.nextInt(1000);
			// The millisecond time and a random number from 0 to 999 are joined as decimal text,
			// so two calls in the same millisecond can still collide.
			String uuid = "" + System.currentTimeMillis() + randomNumer;
			if (file.isFile()) {
				int dot = inputFile.lastIndexOf(".");
				// For a file, the extension is swapped for .zip: docs/report.doc becomes
				// docs/report.zip, and docs/readme becomes docs/readme.zip.
				String tmpString = inputFile.substring(inputFile.lastIndexOf("/") + 1, dot > inputFile.lastIndexOf("/") ? dot : inputFile.length());
				outputPath = inputFile.substring(0, inputFile.lastIndexOf("/") + 1) + tmpString + ".zip";
			} else {
				// For a directory, the archive goes beside it under the generated name: docs/sub/
				// and docs/sub both give docs/<uuid>.zip.
				if (inputFile.endsWith("/")) {
					String inputFile2 = inputFile.substring(0, inputFile.length() - 1);
					outputPath = inputFile2.substring(0, inputFile2.lastIndexOf("/") + 1) + uuid + ".zip";
				} else {
					outputPath = inputFile.substring(0, inputFile.lastIndexOf("/") + 1) + uuid + ".zip";
				}
			}
		} else if (mode.equals("unzip")) {
			// Unzip targets a folder named after the archive: docs/a.zip becomes docs/a/.
			int dot = inputFile.lastIndexOf(".");
			String tmpString = inputFile.substring(inputFile.lastIndexOf("/") + 1, dot > inputFile.lastIndexOf("/") ? dot : inputFile.length());
			outputPath = inputFile.substring(0, inputFile.lastIndexOf("/") + 1) + tmpString + "/";
		}

		return outputPath;
	}

	public static String builderSdcardPathIfNeed(String appID, String outputFile, String inputFile) {
		if (outputFile == null || outputFile.equals("")) {
			Random random = new Random();
			int randomNumer = random.nextInt(1000);
			String uuid = "" + System.currentTimeMillis() + randomNumer;
			String ext = getFileExtension(appID, inputFile);
			// An empty extension becomes .tmp, gz becomes .gz, and an input that was already .png
			// stays .png.
			ext = (ext.equals("") ? ".tmp" : (ext.startsWith(".") ? ext : "." + ext));
			outputFile = "sdcard://easymi/" + uuid + ext;
		}
		String destFile = createFullPath(appID, outputFile);
		if (destFile.equals(KK_BAD_PATH)) {
			return KK_BAD_PATH;
		}
		String dirPath = destFile.substring(0, destFile.lastIndexOf("/") + 1);
		createDirs(dirPath);

		return outputFile;
	}

	/**
	 * Reverses createFullPath for the four root kinds. A null input returns null, and a path under
	 * none of the roots returns an empty string.
	 */
	public static String convertOSPath2EasyMIPath(String appid, String ospath) {
		if (ospath == null)
			return null;
		String s_public_dir = Constants.APPTRANSFILE + "common/";
		String s_private_dir = Constants.APPTRANSFILE + appid + "/";
		String s_app_dir = Constants.APPDIR + appid + "/";
		String s_sdcard_dir = Environment.getExternalStorageDirectory() + "/";
		String easymiPath = "";
		// The checks run in order, public first, so an OS path that matches several prefixes takes
		// the first logical form that fits.
		if (ospath.startsWith(s_public_dir)) {
			easymiPath = "public://" + ospath.substring(s_public_dir.length());
		} else if (ospath.startsWith(s_private_dir)) {
			easymiPath = "private://" + ospath.substring(s_private_dir.length());
		} else if (ospath.startsWith(s_app_dir)) {
			easymiPath = "app://" + ospath.substring(s_app_dir.length());
		} else if (ospath.startsWith(s_sdcard_dir)) {
			easymiPath = "sdcard://" + ospath.substring(s_sdcard_dir.length());
		} else if (ospath.startsWith("/sdcard/")) {
			easymiPath = "sdcard://" + ospath.substring(8);
		}
		return easymiPath;
	}
}
