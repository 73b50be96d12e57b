/*
 * Static helpers for the beacon scanner: uppercase hex text from bytes, and an unsigned 16-bit
 * value from two bytes.
 */
package com.lorretec.easymi.was.plugin.device;

public class IBeaconUtil {

	private static final byte[] hex = "0123456789ABCDEF".getBytes();

	public static String BytesToHexString( byte[] b)
	{
		if ( b == null )
		{
			return (null);
		}

		byte[] txt = new byte[(b.length * 2)];
		for ( int i = 0; i < b.length; i++ )
		{
			int bIndex = (int)(b[i]);

			// Masking the sign-extended value keeps each nibble in 0 to 15; e.g. byte -1 gives
			// "FF".
			txt[(i * 2)] = hex[((bIndex>>4) & 0x0F)];
			txt[((i * 2) + 1)] = hex[(bIndex & 0x0F)];

		}

		return (new String( txt ));
	}




	public static int buildUint16( byte msb,  byte lsb )
	{
		int uint16 = 0;
		// Masking stops negative bytes from sign-extending; e.g. msb 0x01 and lsb 0xF4 give 256 +
		// 244 = 500.
		uint16 |= (msb & 0xFF) << 8;
		uint16 += lsb & 0xFF;

		return (uint16);
	}

}
