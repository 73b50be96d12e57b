/*
 * Collects an outgoing frame in a heap ByteBuffer that grows on demand, through synchronized
 * OutputStream writes plus an eight-byte long write.
 */
package cn.dradaria.neopush.protocol;

import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Growing ByteBuffer behind an OutputStream. write(int) puts one byte, write(long) eight bytes
 * big-endian. After flip() the buffer holds the frame for the channel to drain.
 */
public class ByteBufferOutputStream extends OutputStream {
    private final int mGrowSize;
    private ByteBuffer mBuffer;

    public ByteBufferOutputStream(int initialSize, int growSize) {
        mGrowSize = growSize;
        mBuffer = ByteBuffer.allocate(initialSize);
    }

    public ByteBuffer getBuffer() {
        return mBuffer;
    }

    public void clear() {
        mBuffer.clear();
    }

    public void flip() {
        mBuffer.flip();
    }

    public int remaining() {
        return mBuffer.remaining();
    }

    /**
     * Grows only when needed exceeds the room left. New capacity is old capacity plus the larger
     * of growSize and the shortfall: capacity 16, 2 remaining, needed 8, growSize 4 gives 16 +
     * max(4, 6) = 22. The written bytes are then copied over.
     */
    private void expand(int needed) {
        if (needed > mBuffer.remaining()) {
            int size = mBuffer.capacity() + Math.max(mGrowSize, needed - mBuffer.remaining());
            ByteBuffer bigger = ByteBuffer.allocate(size);
            mBuffer.flip();
            bigger.put(mBuffer);
            mBuffer = bigger;
        }
    }

    @Override
    public synchronized void write(int b) {
        expand(1);
        mBuffer.put((byte) b);
    }

    public synchronized void write(long value) {
        expand(8);
        // Uses the buffer's byte order, which is big-endian for a freshly allocated buffer.
        mBuffer.putLong(value);
    }

    @Override
    public synchronized void write(byte[] bytes, int off, int len) {
        expand(len);
        mBuffer.put(bytes, off, len);
    }

    @Override
    public synchronized void write(byte[] bytes) {
        write(bytes, 0, bytes.length);
    }
}
