package cn.dradaria.neopush.protocol.model;

/**
 * The flag byte in front of each published message.
 */
public class Flag {
    private final int value;

    public Flag(byte value) {
        this.value = value & 0xff;
    }

    public int getValue() {
        return value;
    }

    public boolean isSet(int bit) {
        return (value & (1 << bit)) != 0;
    }

    @Override
    public String toString() {
        return "Flag{" + value + "}";
    }
}
