/*
 * Encodes and decodes base64 through a swappable 65-character table: 64 digit characters, then the
 * pad character at index 64. encode and decode both read whichever table is currently set.
 */
package com.sydanor.pdf.core.kgsignature;

import java.io.ByteArrayOutputStream;

/**
 * Base64 over a settable alphabet: 64 digits and the pad character. An empty table means the
 * standard alphabet.
 */
public class KGBase64 {
    private static final String STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    private String table = STANDARD;

    public void setBase64Table(String table) {
        // Any table that is null or not exactly 65 characters long falls back to the standard
        // alphabet.
        this.table = (table == null || table.length() != 65) ? STANDARD : table;
    }

    public String encode(byte[] data) {
        // Output is 4 characters for each started group of 3 bytes. For example, 4 bytes give
        // (4+2)/3*4 = 8 characters.
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xff;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
            sb.append(table.charAt(b0 >> 2));
            sb.append(table.charAt(((b0 & 3) << 4) | (b1 >> 4)));
            // Missing bytes count as 0 but are written as pad. For example, a final lone byte
            // gives two digits followed by two pads.
            sb.append(i + 1 < data.length ? table.charAt(((b1 & 0xf) << 2) | (b2 >> 6)) : table.charAt(64));
            sb.append(i + 2 < data.length ? table.charAt(b2 & 0x3f) : table.charAt(64));
        }
        return sb.toString();
    }

    /** Characters outside the alphabet, such as line breaks, are skipped. */
    public byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        char pad = table.charAt(64);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Decoding stops at the first pad; anything after it is ignored.
            if (c == pad) break;
            int v = table.indexOf(c);
            if (v < 0 || v >= 64) continue;
            buffer = (buffer << 6) | v;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                // Every 6-bit digit is added to buffer, and a byte is emitted each time 8 or more
                // bits are pending. Two digits give 12 bits: one byte, with 4 bits left over and
                // dropped. The & 0xff keeps only the low byte, so high bits that overflow out of
                // buffer have no effect.
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
