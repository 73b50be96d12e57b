/*
 * Sends client messages from a Handler bound to a caller-supplied looper. forward() queues a
 * message, and handleMessage() on the looper thread serializes it into a reusable output buffer
 * and writes that buffer to the socket channel, either directly or through an SSL handler. mBuffer
 * is used only inside handleMessage, so only the looper's thread touches it. Write failures are
 * posted to the master Handler as ErrorMsg objects, and quit() stops the looper.
 */
package cn.dradaria.neopush.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.message.ErrorMsg;
import cn.dradaria.neopush.protocol.ssl.SSLHandler;

import java.io.IOException;
import java.net.SocketException;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.SocketChannel;

public class NeoPushSocketWriter extends Handler {

	private static final String TAG = NeoPushSocketWriter.class.getName();
	private static final boolean DEBUG = true;
	private final NeoPushSocketOptions mOptions;
	private final Looper mLooper;
	private final SocketChannel mSocket;
	private final Handler mMaster;
	/**
	 * The serialization buffer is reused for every message and is sized to one maximum payload.
	 */
	private final ByteBufferOutputStream mBuffer;
	private SSLHandler mSSLHandler = null;
	
	public NeoPushSocketWriter(Looper looper, Handler master, SocketChannel socket,
			NeoPushSocketOptions options) {
		super(looper);
		mLooper = looper;
		mMaster = master;
		mSocket = socket;
		mOptions = options;
		mBuffer = new ByteBufferOutputStream(mOptions.getMaxPayloadSize(),
				mOptions.getMaxPayloadSize());

	}
	
	public NeoPushSocketWriter(Looper looper, Handler master, SocketChannel socket,SSLHandler sslhandler,
			NeoPushSocketOptions options) {
		super(looper);
		mLooper = looper;
		mMaster = master;
		mSocket = socket;
		mOptions = options;
		mBuffer = new ByteBufferOutputStream(mOptions.getMaxPayloadSize(),
				mOptions.getMaxPayloadSize());
		// With an SSL handler, bytes are sent through mSSLHandler.doWrite instead of the raw
		// channel.
		mSSLHandler = sslhandler;

	}

	/**
	 * 将待发送的协议放入队列，由 looper 线程取出后通过 mSocket 发送给对端
	 * @param message 待发送的协议
	 */
	public void forward(ClientMessage message) {

		Message msg = obtainMessage();
		msg.obj = message;
		// The message type becomes what, which lets removeMessages target pending messages of one
		// type.
		msg.what = message.getMessageHeader().getMsgType();
		// 类型为 1 的报文只保留最新的一条
		if (msg.what == MessageHeader.CONNECT) {
			// Removes only CONNECT messages still waiting in this handler's queue, not one already
			// being handled.
			removeMessages(MessageHeader.CONNECT);
		}
		
		sendMessage(msg);
	}
	
	

	/**
	 * notify error to master handler
	 */
	private void notify(Object notification) {
		Message msg = mMaster.obtainMessage();
		msg.obj = notification;
		mMaster.sendMessage(msg);
	}
	
	/**
	 * notify the master handler with an object and a what code
	 */
	private void notify(Object msg, int errorCode) {
		// Unlike the one-argument form, this sets what, so the master can switch on the code
		// without inspecting obj.
		Message rmsg = mMaster.obtainMessage();
		rmsg.obj = msg;
		rmsg.what = errorCode;
		mMaster.sendMessage(rmsg);
	}

	/**
	 * write client message into the send buffer
	 * 
	 * @param message
	 * @throws IOException
	 * @throws NeoPushException 
	 */
	private void sendClientMessage(final ClientMessage message) throws IOException, NeoPushException {


		// Oversized messages are refused before anything is written to mBuffer; the exception
		// reaches handleMessage's generic catch and is reported as code 5.
		if (message.getMessageHeader().getMsgLength() > mOptions
				.getMaxPayloadSize()) {
			throw new NeoPushException(
					"message exceeds limit");
		}
		message.writeBuffer(mBuffer);

	}

	@Override
	public void handleMessage(Message msg) {

		NeoLog.d("asmith", "NeoPushSocketWriter handleMessage " + msg.what);
		
		try {
			sendClientMessage((ClientMessage) msg.obj);	
			
			// Writes repeat until mBuffer reports nothing left, since a single channel or SSL
			// write may send only part of the bytes.
			while (mBuffer.remaining() > 0) {

				int len = mBuffer.getBuffer().remaining();

				
				StringBuilder sb = new StringBuilder();
				for(int i=0;i<len;i++)
				{
					sb.append(mBuffer.getBuffer().get(i)).append(" ");
				}
				NeoLog.e("asmith", "write buffer " + sb);

		
				if(mSSLHandler != null){
					
				
					NeoLog.i("jdoe", "socket send return code="+mSSLHandler.doWrite(mBuffer.getBuffer()));
				}else{

						int ss = mSocket.write(mBuffer.getBuffer());
						NeoLog.i("jdoe", "not ssl socket send return code="+ss);
					
					
				}

			}
					
			
		} catch (SocketException e) {
			notify(new ErrorMsg(3));
			NeoLog.d(TAG, "NeoPushSocketWriter " + e.toString());

		} catch (AsynchronousCloseException e) {
			// An asynchronous close is only logged; no error is posted to the master.
			NeoLog.d(TAG, "NeoPushSocketWriter " + e.toString());
		}catch (IllegalStateException e) {
			notify(new ErrorMsg(5));
			NeoLog.d(TAG, "NeoPushSocketWriter " + e.toString());

		} catch (Exception e1) {
			// Other failures, including plain IOExceptions and the size-limit exception, are
			// posted as code 5.
			notify(new ErrorMsg(5));
			NeoLog.d(TAG, "NeoPushSocketWriter " + e1.toString());
		}catch (AssertionError e1) {
			notify(new ErrorMsg(5));
			NeoLog.d(TAG, "NeoPushSocketWriter " + e1.toString());
		}
	}

	/**
	 * end the looper 
	 */
	public void quit() {
		// Looper.quit ends the loop without processing messages still queued, so pending sends are
		// discarded.
		if (mLooper != null) {
			mLooper.quit();
		}

	}
}
