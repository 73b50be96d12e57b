package cn.dradaria.neopush.protocol;

/**
 * Buffer sizes of one push connection: a frame larger than the payload size is refused on send,
 * and the read buffer grows up to the allocate size for frames split across reads.
 */
public class NeoPushSocketOptions {
    private int maxPayloadSize = 64 * 1024;
    private int maxAllocatesize = 1024 * 1024;

    public int getMaxPayloadSize() {
        return maxPayloadSize;
    }

    public void setMaxPayloadSize(int maxPayloadSize) {
        this.maxPayloadSize = maxPayloadSize;
    }

    public int getMaxAllocatesize() {
        return maxAllocatesize;
    }

    public void setMaxAllocatesize(int maxAllocatesize) {
        this.maxAllocatesize = maxAllocatesize;
    }
}
