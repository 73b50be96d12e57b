/*
 * Builds the messages that report device details and set an alias, and parses their replies.
 * SetDevice and SetAlias work out their frame length in the constructor and store it in the
 * message header. They later write the header and fields to a ByteBufferOutputStream in the same
 * order the length sum counts them. SetDeviceAck and SetAliasAck read fixed offsets of a received
 * buffer in parser, which must run before their getters return anything but defaults.
 */
package cn.dradaria.neopush.protocol.model.message;

import android.text.TextUtils;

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
import java.util.List;

public class SettingMsg {

	/**
	 * 设备信息上报
	 */
	public static class SetDevice extends ClientMessage {

		/**
		 * getByteLength replaces this value. It stays 16 only if that call throws before its first
		 * assignment.
		 */
		private int length = 16;
		private String romUi;
		private long userId;
		private String make;
		private String model;
		private int imeiSize;
		private List<String> imeis;
		private String meid;
		private int meidSize;
		private String romVersion;

		public SetDevice(String romUi,long userId, String make, String model, List<String> imeis,
						 String meid, String romVersion) {
			mHeader = new MessageHeader(5);
			this.romUi = romUi;
			this.userId = userId;
			this.make = make;
			this.model = model;
			this.imeis = imeis;
			// The count is read once here, while writeBuffer and getByteLength walk the list
			// itself, so the list must not change after construction for the count to match the
			// entries. A null list throws here.
			this.imeiSize = imeis.size();
			this.meid = meid;
			// A null or empty meid counts as absent: the flag is written as 0 and no meid field
			// follows, matching the check in getByteLength.
			if(TextUtils.isEmpty(meid)) {
				this.meidSize = 0;
			} else {
				this.meidSize = 1;
			}
			this.romVersion = romVersion;

			try {
				getByteLength();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (NeoPushException e) {
				e.printStackTrace();
			}

			// This must follow getByteLength, or the header would carry the preset 16 instead of
			// the computed frame length.
			mHeader.setMsgLength(length);

		}

		@Override
		public void writeBuffer(ByteBufferOutputStream outputStream)
				throws IOException, NeoPushException {
			outputStream.clear();
			outputStream.write(mHeader.getHeadBytes());
			outputStream.write(userId);
			outputStream.write(new VariableData(romUi).getPayload());
			outputStream.write(new VariableData(make).getPayload());
			outputStream.write(new VariableData(model).getPayload());
			// The IMEI count goes before the entries, so a reader knows how many variable fields
			// follow.
			outputStream.write(imeiSize);
			for (String imei : imeis) {
				outputStream.write(new VariableData(imei).getPayload());
			}

			outputStream.write(meidSize);
			if(meidSize > 0) {
				outputStream.write(new VariableData(this.meid).getPayload());
			}
			outputStream.write(new VariableData(romVersion).getPayload());
			outputStream.flip();

		}

		@Override
		protected void getByteLength() throws UnsupportedEncodingException,
				NeoPushException {
			// The whole frame: the 4 header bytes, userId, and the four fixed strings counted by
			// their encoded VariableData payloads, not their raw string bytes.
			length = 4 + 8
					+ new VariableData(romUi).getPayload().length
					+ new VariableData(make).getPayload().length
					+ new VariableData(model).getPayload().length
					+ new VariableData(romVersion).getPayload().length;


			// This adds one for the IMEI count, and each IMEI its payload. Two IMEIs with 17-byte
			// payloads add 1 + 17 + 17 = 35.
			length += 1;
			for (String imei : imeis) {
				length += new VariableData(imei).getPayload().length;
			}

			// This is one byte for the meid flag, which writeBuffer always writes, plus the meid
			// payload only when meid is non-empty.
			length += 1;
			if(!TextUtils.isEmpty(meid)) {
				length += new VariableData(meid).getPayload().length;
			}
		}

		@Override
		public String toString() {
			return "SetDevice{" +
					"romUi='" + romUi + '\'' +
					", userId=" + userId +
					", length=" + length +
					", make='" + make + '\'' +
					", model='" + model + '\'' +
					", imeiSize=" + imeiSize +
					", imeis=" + imeis +
					", meid='" + meid + '\'' +
					", meidSize=" + meidSize +
					", romVersion='" + romVersion + '\'' +
					'}';
		}
	}

	public static class SetDeviceAck extends ServerMessage {

		private int returnCode;

		public SetDeviceAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			// The mask keeps the code in 0..255, so a byte 0xC8 gives 200 rather than -56.
			returnCode = mPayload.get(4) & 0x000000ff;

		}

		public int getReturnCode() {
			return returnCode;
		}

	}

	public static class SetAlias extends ClientMessage {

		private int length;
		private int requestId;
		private String packageName;
		private String regId;
		private String alias;

		public SetAlias(int requestId, String packageName, String regId, String alias) {
			mHeader = new MessageHeader(18);
			this.requestId = requestId;
			this.packageName = packageName;
			this.regId = regId;
			this.alias = alias;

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
			// getByteLength counts requestId as a single byte inside its constant 11.
			outputStream.write(requestId);
			outputStream.write(new VariableData(packageName).getPayload());
			outputStream.write(new VariableData(regId).getPayload());
			outputStream.write(new VariableData(alias).getPayload());
			outputStream.flip();

		}

		@SuppressWarnings("util")
		@Override
		protected void getByteLength() throws UnsupportedEncodingException,
				NeoPushException {
			try {
				// The whole frame: 4 header bytes, requestId and three fields with 2-byte lengths.
				// For example, an empty package name, a 10-byte regId and a 4-byte alias give 25.
				length = 11 + (packageName == null ? 0 : packageName.getBytes("UTF-8").length)
						+ regId.getBytes("UTF-8").length + alias.getBytes("UTF-8").length;
				// The header length is set here, not in the constructor. A null regId or alias
				// throws inside the try, the exception is printed, and the header length is left
				// unset.
				mHeader.setMsgLength(length);
			} catch (Exception e){
				e.printStackTrace();
			}
		}

		public String getRegId() {
			return regId;
		}

		public String getAlias() {
			return alias;
		}

		public String getPackageName() {
			return packageName;
		}

		public int getRequestId() {
			return requestId;
		}
	}

	public static class SetAliasAck extends ServerMessage {
		private String packageName;
		private int returnCode;
		private int requestId;

		public SetAliasAck(ByteBuffer body) {
			super(body);
		}

		@Override
		public void parser() {
			// Unlike SetDeviceAck, these bytes are not masked, so 0xFF reads as -1.
			returnCode = mPayload.get(4);
			requestId = mPayload.get(5);
			// 包名字段从偏移6开始，前两字节为长度
			int tempLength = ((mPayload.get(6) << 8) & 0x0000ff00)
					+ (mPayload.get(7) & 0x000000ff);
			// A declared length of 12 needs a limit of at least 20. For a shorter buffer,
			// packageName stays null.
			if (8 + tempLength > mPayload.limit()) {
				return;
			}
			// The slice starts at the 2-byte length prefix, not at the text, and ends at offset 8
			// + tempLength - 1.
			VariableData name = new VariableData(ByteUtils.trimBytes(mPayload, 6,
					8 + tempLength - 1));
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
}
