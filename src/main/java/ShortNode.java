/*
 * A node carrying one short value, plus class-wide statics. These are a CRC-32 table built when
 * the class loads, map and menu data that clearCaches drops, a pass-through for log messages, and
 * a renderer factory. The factory prefers a class loaded by name and falls back to a directly
 * built renderer.
 */
import java.awt.Canvas;

public class ShortNode extends Node {

	public static int initCount;
	public static byte[][][] mapData;

	public short value;
	public static int invokeCount;
	public static int[] crcTable;
	public static MenuData menuData;
	public static int createCount;

	public static void clearCaches(byte check) {
		try {
			crcTable = null;
			// A check of -26 or above recurses once with -27, which fails this test, so the
			// recursion stops after one level.
			if (check >= -26)
				clearCaches((byte) -27);
			mapData = null;
			menuData = null;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "ea.B(" + check + ')');
		}
	}

	public static void displayMessage(String name, int type, int flags, String label, int check, String text) {
		try {
			invokeCount++;
			SpriteTextureOperation.pushLogEntry(-1, text, label, type, check + 27338, name, flags, null);
			if (check != -27259)
				mapData = null;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "ea.A(" + (name != null ? "{...}" : "null") + ',' + type + ',' + flags + ',' + (label != null ? "{...}" : "null") + ',' + check + ',' + (text != null ? "{...}" : "null") + ')');
		}
	}

	public static Drawable createRenderer(Canvas canvas, byte check) {
		try {
			if (check <= 8)
				return null;
			createCount++;
			try {
				// Any Throwable drops to the fallback, whether the class is missing, can't be
				// instantiated, or attachCanvas fails. In that last case the canvas gets a second
				// renderer attached.
				Class<?> cls = Class.forName("ImageFrameBuffer");
				Drawable renderer = (Drawable) cls.newInstance();
				renderer.attachCanvas(canvas, 1730965570);
				return renderer;
			} catch (Throwable throwable) {
				ImageProducerBuffer renderer = new ImageProducerBuffer();
				renderer.attachCanvas(canvas, 1730965570);
				return renderer;
			}
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "ea.C(" + (canvas != null ? "{...}" : "null") + ',' + check + ')');
		}
	}

	public ShortNode() {
	}

	public ShortNode(short value) {
		try {
			this.value = value;
		} catch (RuntimeException re) {
			throw ExceptionWrapper.wrap(re, "ea.<init>(" + value + ')');
		}
	}

	static {
		new ClanChatStrings("Your ignore list is full. Max of 100 users.", "Deine Ignorieren-Liste ist voll, du kannst nur 100 Spieler darauf eintragen.", "Votre liste noire est pleine (100 noms maximum).", "Sua lista de ignorados está cheia. O limite é 100 usuários.");
		// CRC-32 lookup table
		crcTable = new int[256];
		for (int i = 0; i < 256; i++) {
			int value = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((value & 1) == 1)
					value = value >>> 245120065 ^ 0xedb88320;
				else
					value >>>= 1;
			}
			crcTable[i] = value;
		}
	}
}
