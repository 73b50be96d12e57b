package cn.dradaria.neopush.protocol.ssl;

import android.os.Build;

import cn.dradaria.neopush.commons.NeoLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLEngineResult.Status;
import javax.net.ssl.SSLException;

/**
 * The actual SSL handling class.
 */
public class SSLHandler {
	// SSL needs some buffers to be able to process the data
	private ByteBuffer netSendBuffer = null;

	private ByteBuffer netRecvBuffer = null;

	private ByteBuffer myAppBuffer = null;

	private SSLEngine sslEngine;
	
	private SocketChannel channel;
	
	private IHandShakeStatusListener statusListener;
	
	/**
	 * Count of received bytes still undecoded in netRecvBuffer after the last readAndUnwarp. When
	 * it is above zero, the next call starts from those bytes.
	 */
	private int unwrap_remain = 0;
	
	private boolean handShakeDone = false;

	public SSLHandler(SSLEngine sslEngine, SocketChannel channel,
			IHandShakeStatusListener statusListener) throws SSLException {
		this.sslEngine = sslEngine;
		this.channel = channel;
		this.statusListener = statusListener;
		netSendBuffer = ByteBuffer
				.allocate(this.sslEngine.getSession().getPacketBufferSize());

		netRecvBuffer = ByteBuffer
				.allocate(this.sslEngine.getSession().getPacketBufferSize());

		myAppBuffer = ByteBuffer
				.allocate(this.sslEngine.getSession().getApplicationBufferSize());

		// Only starts the handshake. The first doWrite or doRead drives it through doHandshake.
		this.sslEngine.beginHandshake();
	}

	public void stop() throws IOException {
		sslEngine.closeOutbound();
	}

	/**
	 * Encrypts the given data and writes it to the channel.
	 * 
	 * @param appBuffer
	 *            the application data to encrypt and write.
	 * @return the number of bytes taken from appBuffer, or -1 if writing failed
	 * @throws IOException
	 */
	public synchronized int doWrite(ByteBuffer appBuffer) throws IOException {
		doHandshake();
		// Above API level 19, the wrapAndWrite and readAndUnwarp path is used. Otherwise write and
		// read are used, which go through myAppBuffer.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
			// Reports the full remaining count of appBuffer, unless a write fails, in which case
			// it reports -1.
			int ret = appBuffer.remaining();
			while (appBuffer.remaining() > 0){
				int len = wrapAndWrite(appBuffer);
				if (len < 0){
					ret = -1;
					break;
				}
			}
			return ret;
		}else{
			// write copies appBuffer into myAppBuffer, so the data must fit in the session's
			// application buffer size or put throws.
			int remain = appBuffer.remaining();
			write(channel, sslEngine, appBuffer);
			return remain;
		}
	}

	public int doRead(ByteBuffer dst) throws Exception {
		try {
			// The sleep runs before the synchronized block, so other threads can use this handler
			// while the reader waits.
			Thread.currentThread().sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		synchronized (this){
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
				int ret = readAndUnwarp(dst);
				if (ret < 0){
					return -1;
				}
				// Unwrapping can change the engine's handshake status, so any resulting handshake
				// steps run before returning.
				doHandshake();
				return dst.position();
			}else{
				int ret = read(channel, sslEngine, dst);
				if(ret < 0){
					return -1;
				}
				doHandshake();
			}
		}
		return dst.position();
	}

	private synchronized int wrapAndWrite(ByteBuffer appBuffer) throws IOException{
		netSendBuffer.clear();
		NeoLog.i("luzhi", "wrapAndWrite");

		SSLEngineResult result;
		Status status = null;
		do {
			result = sslEngine.wrap(appBuffer, netSendBuffer);
			status = result.getStatus();

			// On overflow, flush sends what is already encrypted and compacts the buffer to free
			// space, then wrap is retried.
			if (status == Status.BUFFER_OVERFLOW){
				flush();
			}
		}while((status == Status.BUFFER_OVERFLOW ));
		if (status == Status.CLOSED){
			throw new IOException("SSLEngine Closed");
		}
		// Returns the bytes written by the final flush, or a negative value if the channel write
		// reported one.
		return flush();
	}

	private synchronized int flush() throws IOException {
		netSendBuffer.flip();
		int ret = 0;
		while (netSendBuffer.hasRemaining()) {
            int n = channel.write(netSendBuffer);
            if (n < 0) {
            	ret = n;
            	break;
            }
            ret += n;
		}
		NeoLog.i("luzhi", "flush");
		// Compacting puts the buffer back in fill mode and keeps any unsent bytes at the front for
		// the next wrap.
		netSendBuffer.compact(); 
		return ret;
	}
	
	private synchronized int readAndUnwarp(ByteBuffer dst) throws IOException {
		boolean doread = false;
		Status status = Status.OK;
		if (!channel.isOpen()){
			NeoLog.e("llxie", "channel is not open ");
			return -1;
		}
		// Bytes that the previous call left undecoded are moved to the front and made readable
		// without reading the channel first. For example, 30 bytes left at position 70 of 100
		// become position 0 and limit 30.
		if (unwrap_remain > 0){
			netRecvBuffer.compact();
			netRecvBuffer.flip();
		}else{
			doread = true;
			netRecvBuffer.clear();	
		}
	
		int read = 0;
		do {
			if (doread){
				read = channel.read(netRecvBuffer);
				if (read == -1) {
					NeoLog.e("llxie", "readAndUnwarp read netRecvBuffer " + read + " " + channel.isConnected());
					return read;
				} 
				netRecvBuffer.flip();
			}
			status = sslEngine.unwrap(netRecvBuffer, dst).getStatus();
			// The leftover count decides whether the next call compacts or clears netRecvBuffer. It
			// is taken before a reset below, which empties the buffer for reading.
			unwrap_remain = netRecvBuffer.remaining();
			
			// If nothing was read and no undecoded bytes are left, the buffer is reset so the next
			// channel read fills it from the start. A partial record is kept for the read below.
			if (read == 0 && status != Status.BUFFER_UNDERFLOW && !netRecvBuffer.hasRemaining()){
				netRecvBuffer.clear();
			}
			// Once the handshake is done, a zero-byte channel read returns 0 to the caller. While
			// handshaking, the loop keeps polling until a record can be unwrapped.
			if (doread && read == 0 && handShakeDone){
				return 0;
			}
			
			// Only part of a record is buffered, so the buffer goes back to fill mode with that
			// part at its front and more bytes are read after it before unwrap is tried again.
			if (status == Status.BUFFER_UNDERFLOW) {
				netRecvBuffer.compact();
				doread = true;
				continue;
			}
			// dst is full. Undecoded bytes stay in netRecvBuffer and are counted in unwrap_remain
			// for the next call.
			if (status == Status.BUFFER_OVERFLOW){
				break;
			}
			if (status == Status.CLOSED){
				dst.flip();
				NeoLog.e("llxie", "status close ");
				return -1;
			}
		}while(status != Status.OK);
		return dst.position();
	}
	
	/**
	 * Encrypts the given data and writes it to the channel, blocking until
	 * everything is sent. The method is synchronized so ordering is kept
	 * among competing threads.
	 * 
	 * @param channel
	 * @param engine
	 * @param appBuffer
	 * @throws IOException
	 */
	protected synchronized void write(SocketChannel channel,
			SSLEngine engine, ByteBuffer appBuffer) throws IOException{
		myAppBuffer.clear();
		// Put the given user data into our internal buffer.
		
		myAppBuffer.put(appBuffer);
		myAppBuffer.flip();
		
		while (myAppBuffer.hasRemaining()){
			netSendBuffer.clear();
			// Now try the wrap.
			SSLEngineResult result = engine.wrap(myAppBuffer, netSendBuffer);

			switch (result.getStatus()) {
			case OK:
				netSendBuffer.flip();
				while (netSendBuffer.hasRemaining()) {
					channel.write(netSendBuffer);
				}

				NeoLog.d("Message sent to the server: ");
				break;
			case BUFFER_OVERFLOW:
				// A larger buffer replaces netSendBuffer, and the loop retries wrap with the same
				// remaining data.
				netSendBuffer = enlargePacketBuffer(engine, netSendBuffer);
				break;

			case BUFFER_UNDERFLOW:
				throw new SSLException(
						"Buffer underflow occured after a wrap. I don't think we should ever get here.");

			case CLOSED:
				closeConnection(channel, engine);
				return;

			default:
				throw new IllegalStateException("Invalid SSL status: "
						+ result.getStatus());
			}
		}
	}

	/**
	 * Reads in an app message from the server.
	 * 
	 * @param channel
	 * @param engine
	 * @return the position of the app buffer, 0 if nothing was read, -1 if
	 *         the connection was closed, -2 on buffer overflow
	 * @throws IOException
	 */
	protected synchronized int read(SocketChannel channel, SSLEngine engine,  ByteBuffer myAppBuffer) throws Exception {
		// The receive buffer is cleared on every call, so bytes not unwrapped in an earlier call
		// are discarded.
		netRecvBuffer.clear();
		// Read SSL/TLS encoded data from the socket.
		int bytesRead = channel.read(netRecvBuffer);
		// Returns 0 when nothing was read, -1 on end of stream or close, and -2 when the
		// destination cannot hold the unwrapped data.
		if (bytesRead > 0) {

			/*
			 * The bytes just read are not ready for the app to be consuming
			 * them. So, we unwrap them to get back to the good stuff.
			 */
			netRecvBuffer.flip();
			myAppBuffer.clear();

			while (netRecvBuffer.hasRemaining()) {

				// And put them into the app buffer.
				SSLEngineResult result = engine.unwrap(netRecvBuffer,
						myAppBuffer);

				switch (result.getStatus()) {
				case OK:
					NeoLog.i("luzhi", "OK");
					break;
				case BUFFER_OVERFLOW:
					// Will occur when the app buffer's capacity is smaller than
					// the data derived from the unwrap.
					return -2;

				case BUFFER_UNDERFLOW:
					// Will occur either when no data was read from the peer or
					// when the netRecvBuffer was too small to hold all
					// peer's data. What was unwrapped so far is returned.
					return myAppBuffer.position();

				case CLOSED:
					closeConnection(channel, engine);
					return -1;

				default:
					throw new IllegalStateException("Invalid SSL status: "
							+ result.getStatus());
				}
			}

		} else if (bytesRead < 0) {
			handleEndOfStream(channel, engine);
			return -1;
		} else if (bytesRead == 0) {
			return 0;
		}
		NeoLog.i("luzhi", "peerAppData position " + myAppBuffer.position());
		return myAppBuffer.position();
	}

	/**
	 * Closes the outbound side of the engine, runs the closing handshake and
	 * closes the channel. No further I/O should be attempted on the socket.
	 * 
	 * @param channel
	 * @throws IOException
	 */
	protected void closeConnection(SocketChannel channel, SSLEngine engine)
			throws IOException {

		engine.closeOutbound();
		doHandshake(channel, engine);
		channel.close();

	}

	/**
	 * In addition to orderly shutdowns, a shutdown can also be indicated by an
	 * end-of-stream. If it occurs without invoking the SSLEngines closure
	 * protocol, an exception will be thrown; it is logged and the
	 * close-connection protocol is invoked.
	 * 
	 * @param channel
	 * @param engine
	 * @throws IOException
	 */
	protected void handleEndOfStream(SocketChannel channel, SSLEngine engine)
			throws IOException {
		try {
			engine.closeInbound();
		} catch (Exception e) {
			NeoLog
					.e("This engine was forced to close inbound, without having received the proper SSL/TLS close notification message from the peer, due to end of stream.");
		}
		closeConnection(channel, engine);
	}

	/**
	 * Logic to handle the various handshake stages of the SSLEngine.
	 * 
	 * @param channel
	 * @param engine
	 * @return false if the connection was closed during the handshake
	 * @throws IOException
	 */
	protected synchronized boolean doHandshake(SocketChannel channel,
			SSLEngine engine) throws IOException {
		// Stays false until the handshake loop exits normally. An early return leaves it false.
		handShakeDone = false;
		SSLEngineResult result ;

		 SSLEngineResult.HandshakeStatus handshakeStatus = engine.getHandshakeStatus();

		// Create byte buffers to use for holding application and encoded data

		ByteBuffer myAppData = null;
		ByteBuffer peerAppData = null;

		int appBufferSize = engine.getSession().getApplicationBufferSize();

		// Buffers are allocated only while a handshake is in progress. The clears drop anything
		// left in the shared network buffers.
		if (handshakeStatus == HandshakeStatus.FINISHED || handshakeStatus == HandshakeStatus.NOT_HANDSHAKING){
			myAppData = null;
		}else{
			myAppData = ByteBuffer.allocate(appBufferSize);
			peerAppData = ByteBuffer.allocate(appBufferSize);

			netSendBuffer.clear();
			netRecvBuffer.clear();
		}

		while (handshakeStatus != HandshakeStatus.FINISHED
				&& handshakeStatus != HandshakeStatus.NOT_HANDSHAKING) {
			switch (handshakeStatus) {
			case NEED_UNWRAP:

				// End of stream during the handshake. Inbound is closed and outbound is closed so
				// the engine can try to wrap a close message.
				if (channel.read(netRecvBuffer) < 0) {
					if (engine.isInboundDone() && engine.isOutboundDone()) {
						return false;
					}
					try {
						engine.closeInbound();
					} catch (SSLException e) {
						NeoLog
								.e("This engine was forced to close inbound, without having received the proper SSL/TLS close notification message from the peer, due to end of stream.");
					}
					engine.closeOutbound();
					// After closeOutbound the engine will be set to WRAP state,
					// in order to try to send a
					// close message to the peer.
					handshakeStatus = engine.getHandshakeStatus();
					break;
				}

				netRecvBuffer.flip();

				try {
					result = engine.unwrap(netRecvBuffer, peerAppData);
					// Compacting keeps any partial record for the next read.
					netRecvBuffer.compact();
					handshakeStatus = result.getHandshakeStatus();
				} catch (SSLException sslException) {
					NeoLog
							.e("A problem was encountered while processing the data that caused the SSLEngine to abort. Will try to properly close connection...");
					engine.closeOutbound();
					handshakeStatus = engine.getHandshakeStatus();
					break;
				}
				
				switch (result.getStatus()) {
				case OK:
					break;
				case BUFFER_OVERFLOW:
					// Will occur when peerAppData's capacity is smaller than
					// the data derived from netRecvBuffer's unwrap.
					peerAppData = enlargeApplicationBuffer(engine, peerAppData);
					break;

				case BUFFER_UNDERFLOW:
					// Will occur either when no data was read from the peer or
					// when the netRecvBuffer was too small to hold all
					// peer's data.
					netRecvBuffer = handleBufferUnderflow(engine, netRecvBuffer);
					break;

				case CLOSED:
					if (engine.isOutboundDone()) {
						return false;
					} else {
						engine.closeOutbound();
						handshakeStatus = engine.getHandshakeStatus();
						break;
					}
				default:
					throw new IllegalStateException("Invalid SSL status: "
							+ result.getStatus());
				}

				break;

			case NEED_WRAP:

				// Empty the local network packet buffer.
				netSendBuffer.clear();

				// Generate handshaking data
				try {
					result = engine.wrap(myAppData, netSendBuffer);
					handshakeStatus = result.getHandshakeStatus();
				} catch (SSLException sslException) {
					NeoLog
							.e("A problem was encountered while processing the data that caused the SSLEngine to abort. Will try to properly close connection...");
					engine.closeOutbound();
					handshakeStatus = engine.getHandshakeStatus();
					break;
				}

				switch (result.getStatus()) {
				case OK:
					netSendBuffer.flip();

					// Send the handshaking data to peer
					while (netSendBuffer.hasRemaining()) {
						channel.write(netSendBuffer);
					}
					break;

				case BUFFER_OVERFLOW:
					// Will occur if there is not enough space in netSendBuffer
					// to write all the data
					// that would be generated by the method wrap.
					netSendBuffer = enlargePacketBuffer(engine, netSendBuffer);
					break;

				case BUFFER_UNDERFLOW:
					// Will occur if myAppData's content was incorrectly
					// modified once only the remaining
					// bytes need to be encrypted.
					throw new SSLException(
							"Buffer underflow occured after a wrap. I don't think we should ever get here.");

				case CLOSED:

					try {
						netSendBuffer.flip();
						while (netSendBuffer.hasRemaining()) {
							channel.write(netSendBuffer);
						}
						// At this point the handshake status will probably be
						// NEED_UNWRAP so we make sure that netRecvBuffer is
						// clear to read.
						netRecvBuffer.clear();
					} catch (Exception e) {
						NeoLog
								.e("Failed to send server's CLOSE message due to socket channel's failure.");
						handshakeStatus = engine.getHandshakeStatus();
					}
					break;

				default:
					throw new IllegalStateException("Invalid SSL status: "
							+ result.getStatus());
				}
				break;

			case NEED_TASK:
				// Delegated tasks are handed off without waiting, so the status read after this
				// may still be NEED_TASK.
				Executor sslTaskExecutor = Executors.newSingleThreadExecutor();
				 
			    Runnable r;
			    while ((r = engine.getDelegatedTask()) != null) {
			    	sslTaskExecutor.execute(r);
			    }
			    handshakeStatus = engine.getHandshakeStatus();
				break;
			default:
				throw new IllegalStateException("Invalid SSL status: "
						+ handshakeStatus);
			}
			// The status is always re-read from the engine after each step and reported to the
			// listener.
			handshakeStatus = engine.getHandshakeStatus();
			statusListener.onHandShakeStatus(handshakeStatus);
		}
		handShakeDone = true;
		return true;
	}

	/**
	 * This method should be called when this ByteBuffer is too small to hold
	 * all the data
	 * 
	 * @param engine
	 * @param buffer
	 * @return the enlarged buffer
	 */
	protected ByteBuffer enlargePacketBuffer(SSLEngine engine, ByteBuffer buffer) {
		return enlargeBuffer(buffer, engine.getSession().getPacketBufferSize());
	}

	/**
	 * This method should be called when this ByteBuffer is too small to hold
	 * all the data
	 * 
	 * @param engine
	 * @param buffer
	 * @return the enlarged buffer
	 */
	protected ByteBuffer enlargeApplicationBuffer(SSLEngine engine,
			ByteBuffer buffer) {
		return enlargeBuffer(buffer, engine.getSession()
				.getApplicationBufferSize());
	}

	/**
	 * Compares <code>sessionProposedCapacity<code> with buffer's capacity. If
	 * buffer's capacity is smaller, returns a buffer with the proposed
	 * capacity. If it's equal or larger, returns a buffer with capacity twice
	 * the size of the initial one.
	 * 
	 * @param buffer
	 *            - the buffer to be enlarged.
	 * @param sessionProposedCapacity
	 *            - the minimum size of the new buffer, proposed by
	 *            {@link SSLSession}.
	 * @return A new buffer with a larger capacity.
	 */
	protected ByteBuffer enlargeBuffer(ByteBuffer buffer,
			int sessionProposedCapacity) {
		// The contents are not copied. For example, capacity 1000 with a proposed 1500 gives 1500,
		// and a proposed 1000 gives 2000.
		if (sessionProposedCapacity > buffer.capacity()) {
			buffer = ByteBuffer.allocate(sessionProposedCapacity);
		} else {
			buffer = ByteBuffer.allocate(buffer.capacity() * 2);
		}
		return buffer;
	}

	/**
	 * When we start consuming from a rather empty buffer during handshake, it
	 * is possible that we need to fetch more data but reading from the SocketChannel
	 * does not bring more. In such scenarios, the buffer has to be enlarged
	 * and its content copied over.
	 *
	 * @param engine
	 * @param appBuffer
	 * @return the same buffer if it is large enough, otherwise an enlarged copy
	 */
	protected ByteBuffer handleBufferUnderflow(SSLEngine engine,
			ByteBuffer appBuffer) {
		// If the session's packet size is below the buffer's limit, the buffer is returned
		// unchanged. Otherwise the contents are flipped and copied into an enlarged buffer.
		if (engine.getSession().getPacketBufferSize() < appBuffer.limit()) {
			return appBuffer;
		} else {
			ByteBuffer replaceBuffer = enlargePacketBuffer(engine, appBuffer);
			appBuffer.flip();
			replaceBuffer.put(appBuffer);
			return replaceBuffer;
		}
	}
	
	protected synchronized void doHandshake() throws IOException {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
			doHandshake(true);
		}else{
			doHandshake(channel, sslEngine);
		}
	}
	
	protected synchronized void doHandshake(boolean shakehand) throws IOException{
		// Cleared while the handshake runs. readAndUnwarp reads this flag to decide whether a
		// zero-byte read ends the call.
		handShakeDone = false;

		SSLEngineResult.HandshakeStatus handshakeStatus = sslEngine.getHandshakeStatus();

		// Create byte buffers to use for holding application and encoded data
		ByteBuffer myAppData = null;

		int appBufferSize = sslEngine.getSession().getApplicationBufferSize();

		if (handshakeStatus == HandshakeStatus.FINISHED || handshakeStatus == HandshakeStatus.NOT_HANDSHAKING){
			myAppData = null;
		}else{
			myAppData = ByteBuffer.allocate(appBufferSize);
		}
		while (handshakeStatus != HandshakeStatus.FINISHED
				&& handshakeStatus != HandshakeStatus.NOT_HANDSHAKING) {
			switch (handshakeStatus) {
			case NEED_UNWRAP:
				NeoLog.i("luzhi", "NEED_UNWRAP");
				myAppData.clear();
				int bytesRead = readAndUnwarp(myAppData);
				if (bytesRead < 0){
					throw new IOException("SSLHandshake failed when need unwrap");
				}
				break;

			case NEED_WRAP:
				NeoLog.i("luzhi", "NEED_WRAP");
				// Clearing and then flipping leaves the buffer with limit 0, so wrap consumes no
				// application data and produces only handshake records.
				myAppData.clear();
				myAppData.flip();
				int written = wrapAndWrite(myAppData);
				if (written < 0){
					throw new IOException("SSLHandshake failed when need wrap");
				}
				break;

			case NEED_TASK:
				NeoLog.i("luzhi", "NEED_TASK");
				// Delegated tasks run on a new single-thread executor and are not awaited. The
				// engine may still report NEED_TASK when rechecked, in which case the loop comes
				// back here.
				Executor sslTaskExecutor = Executors.newSingleThreadExecutor();
				 
			    Runnable r;
			    while ((r = sslEngine.getDelegatedTask()) != null) {
			    	sslTaskExecutor.execute(r);
			    }
			    break;
			}
			handshakeStatus = sslEngine.getHandshakeStatus();
			statusListener.onHandShakeStatus(handshakeStatus);
		}
		handShakeDone = true;
	}
}
