/*
 * A single worker thread works through a queue of message resources (pictures, custom emoji and
 * other downloads). It fetches each one either as a plain web resource or through the app transfer
 * manager, then saves the resulting state through ChatDAO and broadcasts that the download is
 * over. Producers call addTask, which appends under the taskList lock and wakes the worker through
 * lockObj; kill clears the run flag and wakes it so the loop ends. While the command connection is
 * not CONNECT, every queued task is marked FAILED, saved and broadcast, and the thread waits to be
 * woken. A downloaded SrvPicText image may be recompressed and cropped in place, and a downloaded
 * emoji is moved to the emoticon path.
 */
package com.lorretec.eweixin.portal.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.transfer.TransferPrivateHelper;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息图片下载，视频，文件下载线程
 */
class MessageResDownloadThread extends Thread {
	public static final String TAG = "MessageResDownloadThread";

	/**
	 * Volatile so that kill, called from another thread, is seen by the loop without taking a
	 * lock.
	 */
	private volatile boolean executeFlag = true;
	/**
	 * Monitor used only for wait and notify; queue changes are guarded separately by locking
	 * taskList.
	 */
	private Object lockObj = new Object();

	/**
	 * First in, first out: addTask appends at the end and run removes index 0.
	 */
	private List<MessageRes> taskList = new ArrayList<MessageRes>();


	/**
	 * Wakes the worker without adding a task, for example so it checks the connection state again
	 * after waiting while disconnected.
	 */
	public void notifyToWork() {
		synchronized (lockObj) {
			lockObj.notifyAll();
		}
	}

	public void addTask(MessageRes messageRes) {
		synchronized (taskList) {
			Log.debug("ChatModule", "savepath >> " + messageRes.savePath);
			taskList.add(messageRes);
		}

		synchronized (lockObj) {
			lockObj.notifyAll();
		}
	}

	/**
	 * A download already in progress finishes before the loop sees the cleared flag and exits.
	 */
	public void kill() {
		executeFlag = false;
		synchronized (lockObj) {
			lockObj.notifyAll();
		}
	}

	@Override public void run() {
		while (executeFlag) {
			// Clearing the queue here fails every pending task at once instead of trying each
			// download against a missing connection.
			if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
				synchronized (taskList) {
					for (MessageRes messageRes : taskList) {
						messageRes.resState = ResState.FAILED;
						ChatDAO.updateMessageRes(messageRes);
						EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(messageRes.localMsgid,messageRes.resId,messageRes.localSessionId);
					}
					taskList.clear();
				}
				synchronized (lockObj) {
					try {
						Log.debug("ChatModule", "MessageResDownloadThread Wait..");
						// Waits with no timeout, so only notifyToWork, addTask or kill resumes it;
						// a task added while still disconnected is failed on the next pass.
						lockObj.wait();
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
				}

				continue;
			}

			MessageRes messageRes = null;

			synchronized (taskList) {
				if (taskList.size() > 0) {
					messageRes = taskList.remove(0);
				}
			}

			if (messageRes == null) {
				synchronized (lockObj) {
					try {
						boolean empty;
						// Emptiness is checked again while lockObj is held: if addTask appends
						// after this check, its notifyAll must wait for lockObj, which wait
						// releases, so the wake-up is not lost.
						synchronized (taskList) {
							empty = taskList.isEmpty();
						}
						if (empty) {
							Log.debug("ChatModule", "MessageResDownloadThread Wait..");
							lockObj.wait();
						}
					} catch(InterruptedException e) {
						e.printStackTrace();
					}
				}
				continue;
			}

			// An emoji file that already exists is reported as SUCCESS without downloading.
			if(EContentType.ChatMsgCustomEmoji == messageRes.resType && new File(messageRes.savePath).exists()) {
				messageRes.resState = ResState.SUCCESS;
				ChatDAO.updateMessageRes(messageRes);
				EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(messageRes.localMsgid,messageRes.resId,messageRes.localSessionId);
				Log.debug("ChatModule", " emoticon exists ");
				continue;
			}

			try {
				String appId = AppModule.getInstance().getPlatformInnerAppID();
				int ret;
				if(isHttpURL(messageRes.serverURL)) {
					ret = TransferPrivateHelper.downloadWebRes(messageRes.serverURL, messageRes.savePath);
				} else {
					ret = TransferManager.getInstance().downloadAppRes(appId, messageRes.serverURL, messageRes.savePath, true);
				}
				// Return 0 means success, -210 marks the resource INVALID, and any other code
				// marks it FAILED.
				if(ret == 0) {
					messageRes.resState = ResState.SUCCESS;
					if(EContentType.SrvPicText == messageRes.resType) {
						checkImageSize(messageRes.savePath);
						// Cropping happens only when resId is 0 and the message has exactly one
						// resource row.
						if(messageRes.resId == 0 && ChatDAO.getMessageRes(messageRes.localSessionId, messageRes.localMsgid).size() == 1) {
							cropImage(messageRes.savePath);
						}
					} else if(EContentType.ChatMsgCustomEmoji == messageRes.resType) {
						// The emoji is moved to the shared emoticon location, and its MIME type is
						// chosen from the new path's extension.
						messageRes.savePath = getEmoticonRealPath(messageRes.savePath, messageRes.savePath);
						messageRes.mimeType = "gif".equalsIgnoreCase(FileUtil.getFileExtFromFilename(messageRes.savePath)) ? "image/gif" : "image/*";
						Log.debug("===", "downloadRes savepath = " + messageRes.savePath);
					}

				} else if(ret == -210) {
					messageRes.resState = ResState.INVALID;
				} else {
					Log.error("ChatModule", "DownloadMessageRes failed! errorCode = " + ret);
					messageRes.resState = ResState.FAILED;
				}

				// The state is saved and broadcast for every returned code. An exception marks the
				// resource FAILED and saves and broadcasts it as well.
				ChatDAO.updateMessageRes(messageRes);
				EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(messageRes.localMsgid,messageRes.resId,messageRes.localSessionId);

			} catch(Exception e) {
				Log.error("ChatModule", "DownloadMessageRes failed!", e);
				messageRes.resState = ResState.FAILED;
				ChatDAO.updateMessageRes(messageRes);
				EWeixinBroadcastSender.getInstance().sendImageDownloadOverBC(messageRes.localMsgid,messageRes.resId,messageRes.localSessionId);
			}
		}

	}

	/**
	 * 获取表情统一目录下的路径,最后删除源文件
	 */
	private String getEmoticonRealPath(String sourcePath, String filename) throws IOException {
		// savePath is passed as both arguments by run; if this call throws, the source is not
		// deleted and run's catch marks the task FAILED.
		String result = ChatModule.getInstance().getEmoticonResRealPath(sourcePath, filename);
		FileUtil.deleteFile(sourcePath);
		return result;
	}

	private boolean isHttpURL(String serverUrl) {
		// A simple prefix test: an address starting with "www" and no scheme still counts as web.
		return	serverUrl.startsWith("http://") || serverUrl.startsWith("https://") || serverUrl.startsWith("www");
	}

	/**
	 * 检测图片大小，若超过800KB,则用压缩后的图片覆盖原文件
	 */
	private void checkImageSize(String filePath) {
		Log.info(TAG, "checkImageSize path >> " + filePath);
		FileOutputStream fileOutputStream = null;
		File file = new File(filePath);
		try {
			if(file.exists()) {
				long size = file.length();
				Log.debug(TAG, "before compressed size >> " + size);
				// 100 * 8 * 1024 = 819200 bytes, the 800 KB limit; smaller files are left
				// untouched.
				if(size > 100 * 8 * 1024) {
					byte[] srcData = ChatModule.getInstance().getScaledBitmap(filePath, 800, 0);

					// Opening the stream truncates the original, which is then replaced by the
					// scaled bytes; any exception is only logged.
					fileOutputStream = new FileOutputStream(file);
					fileOutputStream.write(srcData);
					fileOutputStream.flush();
					Log.debug(TAG, "after compressed size >> " + srcData.length);
				} else {
					Log.debug(TAG, "src size < 100KB just use the src");
				}
			}
		} catch(Exception e) {
			Log.error(TAG, "", e);
		} finally {
			if(fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch(Exception e) {
					Log.error(TAG, "", e);
				}
			}
		}
	}

	/**
	 * Crops a centred 2:1 strip and rewrites it as JPEG at quality 100. For 1000x600 it takes full
	 * width and height 500 from y=50; for 1600x600 it takes 1200x600 from x=200; for a tall
	 * 600x1000 it takes 600x300 from y=350. A decode failure throws before the try, and run's
	 * catch marks the task FAILED.
	 */
	public void cropImage(String sourcePath) {
		Bitmap source = BitmapFactory.decodeFile(sourcePath);
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap bitmap = null;
		FileOutputStream fos = null;
		try {
			if(width > height) {
				if(width < height * 2) {
					bitmap = Bitmap.createBitmap(source, 0, (height - width / 2) / 2, width, width / 2);
				} else {
					bitmap = Bitmap.createBitmap(source, (width - height * 2) / 2, 0, height * 2, height);
				}
			} else {
				bitmap = Bitmap.createBitmap(source, 0, (height - width / 2) / 2, width, width / 2);
			}
			fos = new FileOutputStream(new File(sourcePath));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch(Exception e) {
			Log.error("", "压缩等比缩略图失败", e);
		} finally {
			if(fos != null) {
				try {
					fos.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
			// Only the cropped bitmap is recycled here.
			if(bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
}
