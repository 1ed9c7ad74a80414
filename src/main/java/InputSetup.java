/**
 * Completes the AWT-to-client key code table (TextureOpCombine.keyMap) with the punctuation keys,
 * placed on the keyboard rows the table uses: digits 16-28, top letters 32-43, home row 48-59,
 * bottom row 64-74.
 */
public class InputSetup {
	public static void configure(boolean guard) {
		int[] keyMap = TextureOpCombine.keyMap;
		keyMap[45] = 26;
		keyMap[61] = 27;
		keyMap[192] = 28;
		keyMap[91] = 42;
		keyMap[93] = 43;
		keyMap[59] = 57;
		keyMap[222] = 58;
		keyMap[520] = 59;
		keyMap[44] = 71;
		keyMap[46] = 72;
		keyMap[47] = 73;
		keyMap[92] = 74;
	}
}
