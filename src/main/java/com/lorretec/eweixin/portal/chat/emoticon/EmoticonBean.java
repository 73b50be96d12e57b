/*
 * Data holder for one emoticon: source uri, two save paths, type, download state, size and
 * dimensions, owning package and sort order. EmoticonState maps each state to an integer code and
 * back, and toString prints the fields for logging.
 */
package com.lorretec.eweixin.portal.chat.emoticon;

public class EmoticonBean {

	public enum EmoticonState {

		INVALID(0), NORMAL(1), SUCCESS(2), FAILED(3), DOWNLOAD(4);

		private int code;

		private EmoticonState(int code) {
			this.code = code;
		}

		public int value() {
			return this.code;
		}

		/**
		 * Reverse of value(); codes outside 0 to 4 return null, so callers reading stored codes
		 * need to handle null.
		 */
		public static EmoticonState valueOf(int code) {
			switch (code) {
			case 0:
				return INVALID;
			case 1:
				return NORMAL;
			case 2:
				return SUCCESS;
			case 3:
				return FAILED;
			case 4:
				return DOWNLOAD;
			default:
				break;
			}

			return null;
		}
	}

	private String uri;
	private String save_path;
	private String save_path_h;
	private int type = 0;
	/**
	 * New beans start NORMAL, not INVALID.
	 */
	private EmoticonState state= EmoticonState.NORMAL;
	private String identify;
	private long timestamp = 0;
	private int size = 0;
	private int width = 0;
	private int height = 0;
	/**
	 * -1 means the emoticon belongs to no package.
	 */
	private int pkgID =-1; //所属表情包ID 默认-1
	private int sort_id;

	private long lastUpdate;

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getSave_path() {
		return save_path;
	}

	public void setSave_path(String save_path) {
		this.save_path = save_path;
	}

	public String getSave_path_h() {
		return save_path_h;
	}

	public void setSave_path_h(String save_path_h) {
		this.save_path_h = save_path_h;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public EmoticonState getState() {
		return state;
	}

	public void setState(EmoticonState state) {
		this.state = state;
	}

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * The input is divided by 1000 with integer division, so setTimestamp(1500) stores 1 and
	 * getTimestamp then returns 1, not the value passed in.
	 */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp / 1000;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSort_id() {
		return sort_id;
	}

	public void setSort_id(int sort_id) {
		this.sort_id = sort_id;
	}

    public int getPackageID() {
        return pkgID;
    }

    public void setPackageID(int pkgID) {
        this.pkgID = pkgID;
    }

    public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	/**
	 * lastUpdate is left out of the output.
	 */
	@Override
	public String toString() {
		return "EmoticonBean [uri=" + uri +
                ", pkgID=" + pkgID +
                ", save_path=" + save_path +
				", save_path_h=" + save_path_h +
				", type=" + type +
				", satae=" + state +
				", identify=" + identify +
				", timestamp=" + timestamp +
				", size=" + size +
				", width=" + width +
				", height=" + height +
				", sort_id=" + sort_id + "]";
	}

}
