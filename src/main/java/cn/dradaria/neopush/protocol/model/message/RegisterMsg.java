/*
 * Builds the client register and unregister requests and parses the server's replies to them. Each
 * request class keeps its strings and creates a MessageHeader from a fixed number. It computes the
 * body length from the UTF-8 sizes of its strings in getByteLength and stores it with
 * setMsgLength. writeBuffer then writes the header and each string as a VariableData payload. Each
 * reply class wraps the received body, and parser() reads a return code at offset 4 and a
 * length-prefixed package name from offset 5.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.ServerMessage;
import cn.dradaria.neopush.protocol.model.VariableData;
import cn.dradaria.neopush.protocol.utils.ByteUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/**
 * 注册的消息
 */
public class RegisterMsg {

	/**
	 * 客户端向服务器发送的注册消息
	 */
	@SuppressWarnings("util")
	public static class Register extends ClientMessage {

		private int length = 12;
		private String packageName;
		private String alias;
		private String regId;
		private String topics;
		private String appId;
		private String appKey;

		/**
		 * Parameters arrive as packageName, alias, topics, regId, but writeBuffer sends
		 * packageName, regId, alias, topics. appId and appKey are kept only for the getters and
		 * are neither counted in the length nor written.
		 */
		public Register(String packageName, String alias, String topics,
						String regId, String mAppId, String mAppKey) {
			this.packageName = packageName;
			this.alias = alias;
			this.regId = regId;
			this.topics = topics;
			this.appId = mAppId;
			this.appKey = mAppKey;

			mHeader = new MessageHeader(20);

			// A null packageName makes getByteLength throw before assigning, so the exception is
			// printed and the header keeps the initial length 12.
			try {
				getByteLength();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NeoPushException e) {
				e.printStackTrace();
			}
			mHeader.setMsgLength(length);
		}

		@Override
		public void writeBuffer(ByteBufferOutputStream outputStream)
				throws IOException, NeoPushException {
			outputStream.clear();
			outputStream.write(mHeader.getHeadBytes());
			// 发送数据类包名
			outputStream.write(new VariableData(packageName).getPayload());

			// 发送设备的regID
			outputStream.write(new VariableData(regId).getPayload());

            outputStream.write(new VariableData(alias).getPayload());
            outputStream.write(new VariableData(topics).getPayload());

			outputStream.flip();
		}

		@SuppressWarnings("util")
		@Override
		protected void getByteLength() throws UnsupportedEncodingException,
				NeoPushException {
			if (packageName == null) {
				throw new NeoPushException("package name can not be null");
			}
			// A null alias, regId or topics counts as zero bytes: packageName "com.a" (5 bytes)
			// and regId "r1" (2 bytes) alone give 12 + 5 + 2 = 19.
			length = 12 +
					packageName.getBytes("UTF-8").length +
					((alias == null) ? 0 : alias.getBytes("UTF-8").length) +
					((regId == null) ? 0 : regId.getBytes("UTF-8").length) +
					((topics == null) ? 0 : topics.getBytes("UTF-8").length);
		}

		public String getPackageName() {
			return packageName;
		}

		public String getAlias() {
			return alias;
		}

		public String getTopics() {
			return topics;
		}

		public String getRegId() {
			return regId;
		}

		public String getAppId() {
			return appId;
		}

		public String getAppKey() {
			return appKey;
		}
	}

	/**
	 * 服务器向客户端发送的消息
	 */
	public static class RegAck extends ServerMessage {

		private int returnCode;
		private String packageName;

		public RegAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			// Read as a signed byte, so codes above 127 come out negative.
			returnCode = mPayload.get(4);
			// 包名字段从偏移5开始，前两字节为长度
			int tempLength = ((mPayload.get(5) << 8) & 0x0000ff00)
					+ (mPayload.get(6) & 0x000000ff);
			// Bytes 5 and 6 are a big-endian length, masked to stay unsigned: 0x01 0x02 gives 258,
			// and the name ends before offset 7 + 258. If that passes the limit, parsing stops
			// with packageName null but returnCode already set.
			if (7 + tempLength > mPayload.limit()) {
				return;
			}
			VariableData name = new VariableData(ByteUtils.trimBytes(mPayload,
					5, 7 + tempLength - 1));
			packageName = name.getData();

		}

		public int getReturnCode() {
			return returnCode;
		}

		public String getPackageName() {
			return packageName;
		}
	}

	public static class UnRegister extends ClientMessage {

		private int length = 8;
		private String packageName;
		private String regId;

		public UnRegister(String packageName, String regId) {
			this.packageName = packageName;
			this.regId = regId;
			mHeader = new MessageHeader(22);
			// A null regId becomes a caught NeoPushException, leaving length at 8. A null
			// packageName raises a NullPointerException, which these catches do not handle, so the
			// constructor fails.
			try {
				getByteLength();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NeoPushException e) {
				e.printStackTrace();
			}
			mHeader.setMsgLength(length);

		}

		@Override
		public void writeBuffer(ByteBufferOutputStream outputStream)
				throws IOException, NeoPushException {
			outputStream.clear();
			outputStream.write(mHeader.getHeadBytes());
			outputStream.write(new VariableData(packageName).getPayload());
			outputStream.write(new VariableData(regId).getPayload());
			outputStream.flip();
		}

		@SuppressWarnings("util")
		@Override
		protected void getByteLength() throws UnsupportedEncodingException,
				NeoPushException {
			if (regId == null) {
				throw new NeoPushException("regId  can not be null");
			}
			length = 8 + regId.getBytes("UTF-8").length + packageName.getBytes("UTF-8").length;
		}

		public String getRegId() {
			return regId;
		}

		public String getPackageName() {
			return packageName;
		}

	}

	/**
	 * Same layout and parsing as RegAck, including the signed return code and a null packageName
	 * when the declared length passes the limit.
	 */
	public static class UnRegAck extends ServerMessage {

		private int returnCode;
		private String packageName;

		public UnRegAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			returnCode = mPayload.get(4);
			// 包名字段从偏移5开始，前两字节为长度
			int tempLength = ((mPayload.get(5) << 8) & 0x0000ff00)
					+ (mPayload.get(6) & 0x000000ff);
			if (7 + tempLength > mPayload.limit()) {
				return;
			}
			VariableData name = new VariableData(ByteUtils.trimBytes(mPayload,
					5, 7 + tempLength - 1));
			packageName = name.getData();

		}

		public int getReturnCode() {
			return returnCode;
		}

		public String getPackageName() {
			return packageName;
		}

	}
}
