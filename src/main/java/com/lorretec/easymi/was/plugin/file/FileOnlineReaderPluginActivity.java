/*
 * Before the base preview screen builds itself, turns the filename and filepath extras into a
 * KKFile and puts it on the intent as "kkFileObj".
 */
package com.lorretec.easymi.was.plugin.file;

import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.file.FileOnlineReaderActivity;

/**
 * 插件打开的在线预览：参数filename为文件名，filepath为文件地址；界面打开即返回RESULT_OK
 */
public class FileOnlineReaderPluginActivity extends FileOnlineReaderActivity {

	@Override
	protected void childOnCreate() {
		KKFile kkFile = new KKFile();
		kkFile.name = getIntent().getStringExtra("filename");
		kkFile.path = getIntent().getStringExtra("filepath");
		// The file's address serves as both its path and its url.
		kkFile.url = kkFile.path;
		getIntent().putExtra("kkFileObj", kkFile);
		// The result is set here, before the base screen runs, so the caller gets RESULT_OK
		// whenever this screen closes.
		setResult(RESULT_OK);
		super.childOnCreate();
	}
}
