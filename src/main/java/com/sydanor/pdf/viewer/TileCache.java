/*
 * Keeps up to eight tiles ordered from least to most recently touched, with the newest at the end;
 * adding to a full cache drops the tile in slot zero.
 */
package com.sydanor.pdf.viewer;

public class TileCache {

	private static final int CAPACITY = 8;

	private final Tile[] entries = new Tile[CAPACITY];
	private int size;

	private boolean isFull() {
		return size >= CAPACITY;
	}

	private int indexOf(Tile tile) {
		for (int i = 0; i < TileCache.CAPACITY; i++) {
			if (tile == entries[i])
				return i;
		}

		return -1;
	}

	public Tile touch(Tile tile) {
		int index = -1;
		if (!isFull() && (-1 == indexOf(tile))) {
			entries[size] = tile;
			this.size = size + 1;
		} else {
			// remove and reappend
			if (isFull() && (-1 == indexOf(tile))) {
				// Shifting left overwrites slot zero, evicting the oldest tile.
				for (int i = 0; i < size - 1; i++) {
					entries[i] = entries[i + 1];
				}
				entries[size - 1] = tile;
			} else {
				index = indexOf(tile);
				for (int i = index; i < size - 1; i++) {
					entries[i] = entries[i + 1];
				}
				entries[size - 1] = tile;
			}
		}

		// Null means the tile was newly added, even if another was evicted.
		if (-1 == index)
			return null;
		else
			return tile;
	}

	public Tile[] getEntries() {
		return this.entries;
	}
}
