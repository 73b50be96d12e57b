/*
 * Runs a background thread that reads bytes from a socket channel, either directly or through an
 * SSL handler, splits them into length-prefixed frames and posts each parsed message to a master
 * Handler. Each read lands in mFrameBuffer. consumeData then does one of three things: it parses
 * one whole frame, splits several frames that arrived together, or stashes a trailing partial
 * frame in tempBuffer so that the next read prepends it. Failures and end of stream are posted to
 * the same handler as ErrorMsg objects. The exception is after quit(), which sets stopBySelf
 * before closing the channel so the read failure it causes is not reported.
 */
package cn.dradaria.neopush.protocol;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.protocol.model.MessageFactory;
import cn.dradaria.neopush.protocol.model.ServerMessage;
import cn.dradaria.neopush.protocol.model.message.ErrorMsg;
import cn.dradaria.neopush.protocol.ssl.SSLHandler;

import java.io.IOException;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.SocketChannel;

/**
 * A thread that will receive server messages and dispatch them to a master handler
 * for processing.
 */
public class NeoPushSocketReader extends Thread {

	private static final String TAG = NeoPushSocketReader.class.getName();
	private static final boolean DEBUG = true;
	private Handler mMaster;
	private SocketChannel mSocket;
	private NeoPushSocketOptions mOptions;
	private ByteBuffer mFrameBuffer;
	/**
	 * Set on end of stream, on quit() and when run() exits; it is volatile because quit() runs on
	 * another thread while the loop reads it.
	 */
	private volatile boolean mStopped = false;
	private SSLHandler mSSLHandler = null;
	/**
	 * True only after quit(); it suppresses the error notifications that the reader's own close
	 * would otherwise trigger.
	 */
	private volatile boolean stopBySelf = false;
	int counter = 0;

	//temp buffer，破包重组用
	private ByteBuffer tempBuffer;
	
	public NeoPushSocketReader(Handler master, SocketChannel socket,
			NeoPushSocketOptions options, String name) {
		super(name);
		mMaster = master;
		mSocket = socket;
		mOptions = options;
		// The initial frame buffer holds one maximum-size payload; run() may replace it with a
		// larger one when reassembled data does not fit, up to getMaxAllocatesize().
		mFrameBuffer = ByteBuffer.allocate(options.getMaxPayloadSize());
	}
	
	public NeoPushSocketReader(Handler master, SocketChannel socket, SSLHandler sslhandler,
			NeoPushSocketOptions options, String name) {
		super(name);
		mMaster = master;
		mSocket = socket;
		mOptions = options;
		mFrameBuffer = ByteBuffer.allocate(options.getMaxPayloadSize());
		// With an SSL handler, reads go through mSSLHandler.doRead instead of the raw channel.
		mSSLHandler = sslhandler;
	}

	@Override
	public void run() {
		super.run();

		int bytesRead;
		// Reads append after whatever mFrameBuffer already holds, because the buffer is only
		// cleared once its contents are parsed or moved to tempBuffer; fewer than 4 leftover bytes
		// simply stay in it.
		mFrameBuffer.clear();

		try {
			while (true) {
				// error code reported to the master once the read attempt has failed
				int errorCode = 0;

				try {
					if(mSSLHandler != null){
						bytesRead = mSSLHandler.doRead(mFrameBuffer);
					}else{

						bytesRead = mSocket.read(mFrameBuffer);
					}
				
					if (bytesRead > 0) {
						if (DEBUG) {
							StringBuilder sb = new StringBuilder();
							for (int i = 0; i < bytesRead; i++) {

								sb.append(mFrameBuffer.get(i))
										.append(",");
							}
							NeoLog.i("jdoe", "receive message data = "+sb);
						}
					
						try {
							// A partial frame from the previous read is waiting, so leftover and
							// new bytes are joined in order into a fresh buffer and copied back
							// into mFrameBuffer, giving consumeData one contiguous stream.
							// Example: 5 leftover bytes plus 20 new bytes give a 25-byte
							// tempBuffer.
							if (tempBuffer != null && tempBuffer.position() > 0) {

								
								int tempLen = tempBuffer.position();
								byte temp[] = buffer2bytes(tempBuffer);
								byte temp2[] =buffer2bytes(mFrameBuffer);
								
								tempBuffer = ByteBuffer.allocate(tempLen + mFrameBuffer.position());
								
								tempBuffer.put(temp, 0, temp.length);
								tempBuffer.put(temp2, 0, temp2.length);
								mFrameBuffer.clear();
								// The combined data may exceed the frame buffer; it is then grown
								// to exactly the combined size, unless that size reaches the
								// allocation limit, which ends reading with error code 5.
								if (mFrameBuffer.capacity() < tempBuffer.position()) {
									if (tempBuffer.capacity() < mOptions.getMaxAllocatesize()) {
										mFrameBuffer = ByteBuffer.allocate(tempBuffer.capacity());
										mFrameBuffer.clear();
										NeoLog.i("jdoe", "expand buffer size");
									} else {
										//too large,托管出错处理，丢弃当前包？还是断链？
										NeoLog.i("jdoe", "too large  buffer size");
										errorCode = 5;
										// Leaves the read loop; the finally block below posts the
										// error unless quit() was called.
										break;
										
									}
									
								}
								
								mFrameBuffer.put(buffer2bytes(tempBuffer));
								tempBuffer.clear();
								tempBuffer = null;
							
								
							} 
						} catch (Exception e) {
							// Failures while merging are only printed; consumeData still runs on
							// whatever mFrameBuffer holds.
							e.printStackTrace();
						}
						consumeData();
					} else if (bytesRead < 0) {
						if (DEBUG) {
							NeoLog.e("jdoe","run() : ConnectionLost");
						}
						// A negative count means end of stream: the loop stops and code 3 is
						// reported unless the close came from quit().
						mStopped = true;

						if(!stopBySelf){
							notify(new ErrorMsg(3));
						}

					}

					// A zero-byte read also reaches this check, so the loop ends only when stopped
					// or when the channel reports it is no longer connected.
					if (!mStopped && mSocket.isConnected()) {
						continue;
					}
					break;
				} catch (NeoPushException e) {
					/*
					 * catch all descendants of NeoPush exception
					 */
					errorCode = 4;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : NeoPushException " + e.toString());
					}
				} catch (SocketException e) {
					errorCode = 3;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : SocketException " + e.toString());
					}
				} catch (AsynchronousCloseException e) {
					// An asynchronous close, as when quit() closes the channel during a blocked
					// read, maps to code 2; stopBySelf then keeps it from being posted.
					errorCode = 2;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : IOException " + e.toString());
					}
				} catch (IOException e) {
					errorCode = 3;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : IOException " + e.toString());
					}
				} catch (IllegalStateException e) {
					errorCode = 3;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : IOException " + e.toString());
					}
				} catch (Exception e1) {
					errorCode = 5;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : Exception 1 " + e1.toString());
					}
				} catch (AssertionError e1) {
					errorCode = 5;
					if (DEBUG) {
						Log.e("NubiaPush", "run() : Exception 1 " + e1.toString());
					}
				} finally {
					// Runs for every outcome of the read attempt; errorCode stays 0 on a normal
					// pass, so only failures are posted.
					if (errorCode != 0 && !stopBySelf) {
						NeoLog.e("jdoe", "notify have error");
						notify(new ErrorMsg(errorCode));
					}
				}
				// Reached only after an exception was caught, because the normal path has already
				// continued or broken out above; any failure therefore ends the thread.
				break;
			}
		} finally {
			// Marks the reader stopped however the loop ends.
			mStopped = true;
		}

		if (DEBUG) {
			NeoLog.d("jdoe","ended");
		}

	}
	
	/**
	 * Parses complete frames from mFrameBuffer and posts each to the master; a frame starts with a
	 * 4-byte header whose last three bytes give the body length. Returns false on every path.
	 */
	private boolean consumeData() throws NeoPushException {
		// Fewer than 4 bytes cannot hold the header, so they stay buffered until the next read.
		if (mFrameBuffer.position() >= 4) {
			int pos = mFrameBuffer.position();
			int len = bytesToInt(
					buffer2bytes(mFrameBuffer), 0, true);
			
			// Exact fit: the buffer holds one whole frame and nothing more.
			if (len == pos) {
				// 标准包
				ServerMessage msg = MessageFactory
						.getServerMessage(mFrameBuffer);
				if(DEBUG)
				{
					NeoLog.i("jdoe", "receive message type = "+msg.getMessageType());
				}
				notify(msg);
				mFrameBuffer.clear();

			} else {
				// 发生粘包
				if(DEBUG)
				{
					NeoLog.i("jdoe", "发生粘包");
				}
				try {
					// Each pass peels off one complete frame while the header's total length fits
					// in what is buffered. Example: 15 bytes whose header gives 10 yield one
					// 10-byte frame and leave 5 bytes for the next check. A buffer holding only a
					// partial frame skips the loop entirely.
					while (mFrameBuffer.position() >= 4
							&& bytesToInt(
									buffer2bytes(mFrameBuffer), 0, true) <= mFrameBuffer.position()) {
						int curBodyLen = bytesToInt(
								buffer2bytes(mFrameBuffer), 0, true);
						// Snapshots all buffered bytes so mFrameBuffer can be cleared and refilled
						// with only the remainder after this frame.
						byte temp[] =new byte[mFrameBuffer.position()];
						for (int i = 0; i < mFrameBuffer.position(); i++) {
							temp[i] = mFrameBuffer.get(i);
						}
						
						ByteBuffer newbuff = ByteBuffer.allocate(curBodyLen);
						newbuff.put(temp, 0, curBodyLen);
						StringBuilder sb = new StringBuilder();
						for(int i=0;i<newbuff.capacity();i++)
						{
							sb.append(newbuff.get(i)+",");
						}
						if(DEBUG)
						{
							NeoLog.i("jdoe", "拆分后"+sb.toString());
						}
						
						ServerMessage msg = MessageFactory
								.getServerMessage(newbuff);
						if (DEBUG) {
							NeoLog.i("jdoe", "receive message type = "+msg.getMessageType());

						}
						notify(msg);
						newbuff.clear();
						mFrameBuffer.clear();
						if(DEBUG)
						{
							NeoLog.i("jdoe", "重新组装！"+curBodyLen+"     "+temp.length);
						}
						// Puts back the bytes after the parsed frame; the loop condition then
						// reads their header.
						mFrameBuffer.put(temp,curBodyLen,temp.length-curBodyLen);
						
					}
					if(DEBUG)
					{
						NeoLog.i("jdoe", "拆分后mFrameBuffer.position"+mFrameBuffer.position());

					}
					if (mFrameBuffer.position() == 0) {
						if(DEBUG)
						{
						
							NeoLog.i("jdoe", "清理mFrameBuffer");
						}
						mFrameBuffer.clear();
					} else {
						// The leftover bytes form an incomplete frame; they move to tempBuffer,
						// which run() prepends to the next read.
						tempBuffer = ByteBuffer
								.allocate(mFrameBuffer.position());
						byte[] temp = buffer2bytes(mFrameBuffer);
						tempBuffer.put(temp, 0, temp.length);

						mFrameBuffer.clear();

					}
				} catch (Exception e) {
					e.printStackTrace();
					if(DEBUG)
					{
						
						NeoLog.i("jdoe", "发生异常");
					}
					// On any parse failure the buffered bytes are discarded, and parsing resumes
					// with the next read.
					mFrameBuffer.clear();
				}catch(AssertionError er)
				{
					//没办法补错误
				}
				
			}
			
			return false;

		}
		return false;
	}



	/*
	 * send a message or an error to the master handler
	 */
	protected void notify(Object notification) {
		// Messages go through the master's queue, so they are handled on the master's looper
		// thread in send order; with no master they are dropped.
		if (mMaster != null) {
			Message msg = mMaster.obtainMessage();
			msg.obj = notification;
			mMaster.sendMessage(msg);
		}
	}

	public void quit() {
		// The flags are set before closing so that the read failure the close causes in run() is
		// not posted as an error.
		mStopped = true;
		stopBySelf = true;

		try {
			mSocket.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	
	public static int bytesToInt(byte[] b, int offset, boolean fromHead) {
		// the three bytes after the first one hold the length; 4 is added for the leading bytes
		int result = (((b[offset + 1] & 0xff) << 16) |
				((b[offset + 2] & 0xff) <<  8) |
				(b[offset + 3] & 0xff)) + 4;
		
		// Example: header bytes 0x01, 0x00, 0x00, 0x0A give 10 + 4 = 14, the whole frame length
		// including the header; the byte at offset does not affect the result.
		NeoLog.i("jdoe","byte lengh"+result);

		return result;
	}
	
	/**
     * ByteBuffer to byte[], up to the current position
     */
    private byte[] buffer2bytes(ByteBuffer buffer){
    	// Uses absolute get, so the buffer's position and limit are left unchanged; only the bytes
    	// before the position are copied.
    	byte [] request;
		request = new byte[buffer.position()];
    	for (int i = 0; i < buffer.position(); i++) {
			request[i] = buffer.get(i);
		}
    	return request;
    }
}
