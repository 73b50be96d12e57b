/*
 * Builds the subscribe, unsubscribe and subscription-query requests and parses the server's
 * replies. The request classes size their bodies from the UTF-8 lengths of their strings and set
 * that size on the MessageHeader inside getByteLength, so the header is ready once the constructor
 * returns. writeBuffer then writes the header, an int request id where the class has one, and the
 * length-prefixed strings. The reply parsers read a return code, a request id where present, and
 * one or two length-prefixed strings. They stop early whenever a declared length runs past the
 * buffer limit.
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

public class SubScribeMsg {

	public static class SubScribe extends ClientMessage {

		/**
		 * Replaced in getByteLength, which sets the header from the computed value rather than
		 * from this initial 11.
		 */
		private int length = 11;
		private int requestId;
		private String topics;
		private String packageName;
		private String regId;

		public SubScribe(int requestId, String packageName, String regId, String topics) {
			this.regId = regId;
			this.topics = topics;
			this.requestId = requestId;
			this.packageName = packageName;
			mHeader = new MessageHeader(14);

			// Only the two checked exceptions are caught, so a null regId, topics or packageName
			// throws a NullPointerException out of the constructor.
			try {
				getByteLength();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NeoPushException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void writeBuffer(ByteBufferOutputStream outputStream)
				throws IOException, NeoPushException {
			outputStream.clear();
			outputStream.write(mHeader.getHeadBytes());
			outputStream.write(requestId);
			outputStream.write(new VariableData(packageName).getPayload());
			outputStream.write(new VariableData(regId).getPayload());
			outputStream.write(new VariableData(topics).getPayload());
			outputStream.flip();

		}

		@SuppressWarnings("util")
		@Override
		protected void getByteLength() throws UnsupportedEncodingException,
				NeoPushException {
			// For example, regId "r1", topics "news" and packageName "com.a" give 11 + 2 + 4 + 5 =
			// 22.
			length = 11 + regId.getBytes("UTF-8").length
					+ topics.getBytes("UTF-8").length  + packageName.getBytes("UTF-8").length;
			mHeader.setMsgLength(length);
		}

		@Override
		public String toString() {
			return "SubScribe{" +
					"regId='" + regId + '\'' +
					", topics='" + topics + '\'' +
					", requestId=" + requestId +
					", packageName='" + packageName + '\'' +
					", length=" + length +
					'}';
		}
	}

	public static class SubAck extends ServerMessage {

		private int returnCode;
		private int requestId;
		private String packageName;

		public SubAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			// Offsets match SetAliasAck: the return code is at 4 and the request id at 5, both
			// read as signed bytes, and the package name with its two-byte length starts at 6. A
			// declared length past the limit leaves packageName null.
			returnCode = mPayload.get(4);
			requestId = mPayload.get(5);
			// 包名字段从偏移6开始，前两字节为长度
			int tempLength = (((mPayload.get(6) << 8) & 0x0000ff00) + (mPayload.get(7) & 0x000000ff));
			if (8 + tempLength > mPayload.limit()) {
				return;
			}
			VariableData name = new VariableData(ByteUtils.trimBytes(mPayload,
					6, 8 + tempLength - 1));
			packageName = name.getData();
		}

		public int getReturnCode() {
			return returnCode;
		}

		public int getRequestId() {
			return requestId;
		}

		public String getPackageName() {
			return packageName;
		}
	}

	/**
	 * Same body layout and length rule as SubScribe; only the number given to MessageHeader
	 * differs.
	 */
	public static class UnSubscribe extends ClientMessage {

		private int length = 11;
		private int requestId;
		private String topics;
		private String packageName;
		private String regId;

		public UnSubscribe(int requestId, String packageName, String regId, String topics) {
			this.regId = regId;
			this.topics = topics;
			this.requestId = requestId;
			this.packageName = packageName;
			mHeader = new MessageHeader(16);

			try {
				getByteLength();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NeoPushException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void writeBuffer(ByteBufferOutputStream outputStream)
				throws IOException, NeoPushException {
			outputStream.clear();
			outputStream.write(mHeader.getHeadBytes());
			outputStream.write(requestId);
			outputStream.write(new VariableData(packageName).getPayload());
			outputStream.write(new VariableData(regId).getPayload());
			outputStream.write(new VariableData(topics).getPayload());
			outputStream.flip();

		}

		@SuppressWarnings("util")
		@Override
		protected void getByteLength() throws UnsupportedEncodingException,
				NeoPushException {
			length = 11 + regId.getBytes("UTF-8").length
					+ topics.getBytes("UTF-8").length  + packageName.getBytes("UTF-8").length;
			mHeader.setMsgLength(length);
		}
	}

	public static class UnSubAck extends ServerMessage {

		private int returnCode;
		private String topics;
		private int requestId;
		private String packageName;

		public UnSubAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			returnCode = mPayload.get(4);
			requestId = mPayload.get(5);
			// 包名字段从偏移6开始，其后紧跟topics字段，均以两字节长度开头
			int tempLength = ((mPayload.get(6) << 8) & 0x0000ff00)
					+ (mPayload.get(7) & 0x000000ff);
			// pos is the offset just after the package name, where the topics length prefix
			// starts. For example, a 2-byte name gives pos 10, so the topics length is read from
			// offsets 10 and 11 and the topics text ends before 12 + that length.
			int pos = 8 + tempLength;
			if (pos > mPayload.limit()) {
				return;
			}
			VariableData name = new VariableData(ByteUtils.trimBytes(mPayload,
					6, pos - 1));
			packageName = name.getData();
			// Each check returns early and keeps the fields parsed so far, so topics can be null
			// while packageName is set.
			if (pos + 2 > mPayload.limit()) {
				return;
			}
			int tempLength2 = ((mPayload.get(pos) << 8) & 0x0000ff00)
					+ (mPayload.get(pos + 1) & 0x000000ff);
			if (pos + tempLength2 + 2 > mPayload.limit()) {
				return;
			}
			VariableData name2 = new VariableData(ByteUtils.trimBytes(mPayload,
					pos, pos + tempLength2 + 2 - 1));
			topics = name2.getData();
		}

		public int getReturnCode() {
			return returnCode;
		}

		public String getTopics() {
			return topics;
		}

		public int getRequestId() {
			return requestId;
		}

		public String getPackageName() {
			return packageName;
		}

	}

	/**
	 * Asks for the current subscriptions. The body holds only the package name and regId, sized as
	 * 8 plus their UTF-8 lengths, and a null value for either throws a NullPointerException from
	 * the constructor.
	 */
	public static class GetSubScribe extends ClientMessage {

		private int length = 8;
		private String packageName;
		private String regId;

		public GetSubScribe(String packageName, String regId) {
			this.packageName = packageName;
			this.regId = regId;
			mHeader = new MessageHeader(12);
			try {
				getByteLength();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NeoPushException e) {
				e.printStackTrace();
			}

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
			length = 8 + regId.getBytes("UTF-8").length +  packageName.getBytes("UTF-8").length;
			mHeader.setMsgLength(length);
		}

		public String getRegId() {
			return regId;
		}

		public String getPackageName() {
			return packageName;
		}
	}

	public static class GetSubAck extends ServerMessage {

		private int returnCode;
		private String packageName;
		private String topics;

		public GetSubAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			returnCode = mPayload.get(4);
			// 包名字段从偏移5开始，其后紧跟topics字段，均以两字节长度开头
			int tempLength = ((mPayload.get(5) & 0x000000ff) << 8)
					+ (mPayload.get(6) & 0x000000ff);
			// Here the high byte is masked before the shift, which yields the same value as the
			// other parsers. pos = 5 + length + 2 is the first byte after the package name: 7 + 3
			// = 10 for a 3-byte name.
			int pos = 5 + tempLength + 2;
			if (pos > mPayload.limit()) {
				return;
			}
			VariableData name2 = new VariableData(ByteUtils.trimBytes(mPayload,
					5, pos - 1));
			packageName = name2.getData();

			if (pos + 2 > mPayload.limit()) {
				return;
			}
			// The topics field follows immediately with its own two-byte length. If the prefix or
			// the text passes the limit, topics stays null.
			int tempLength2 = ((mPayload.get(pos) & 0x000000ff) << 8)
					+ (mPayload.get(pos + 1) & 0x000000ff);
			if (pos + tempLength2 + 2 > mPayload.limit()) {
				return;
			}
			VariableData name = new VariableData(ByteUtils.trimBytes(mPayload,
					pos, pos + tempLength2 + 2 - 1));
			topics = name.getData();

		}

		public int getReturnCode() {
			return returnCode;
		}

		public String getTopics() {
			return topics;
		}

		public String getPackageName() {
			return packageName;
		}
	}
}
