/*
 * Turns a hex string into bytes, two digits per byte with the high nibble first. An odd length or
 * a non-hex character throws NumberFormatException.
 */
package app.coding.text;

public class TextDecoder {

	public static byte[] decode(String hex) {
		if(hex.length() % 2 != 0) {
			throw new NumberFormatException(hex);
		}
		byte[] result = new byte[hex.length() / 2];
		for(int i = 0; i < result.length; i++) {
			result[i] = (byte)((digit(hex.charAt(2 * i)) << 4) | digit(hex.charAt(2 * i + 1)));
		}
		return result;
	}

	private static int digit(char c) {
		int d = Character.digit(c, 16);
		// The c > 'f' check rejects the non-ASCII digits that Character.digit accepts, while 'A'
		// to 'F' still pass.
		if(d < 0 || c > 'f') {
			throw new NumberFormatException(String.valueOf(c));
		}
		return d;
	}

}
