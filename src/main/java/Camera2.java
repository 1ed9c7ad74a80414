/**
 * Holds bounds, rotation and tint, either given directly or derived from a parent node, next to
 * static helpers that compute a clamped terrain shade, pick between two pairs of draw routines,
 * and reset camera state kept in other classes. These helpers bump public static counters as they
 * run.
 */
public class Camera2 {

	static {
		new ClanChatStrings("You are not currently in a clan channel.", "Du befindest dich derzeit nicht in einem Chatraum.",
				"Vous n'\u00eates pas dans un canal de clan.",
				"No momento voc\u00ea n\u00e3o est\u00e1 em um canal de cl\u00e3.");
	}

	public Camera2 parent;
	public int plane;
	public int z;
	public int minX;
	public int maxX;
	public int rotation;
	public static float scale;
	public int tileY;
	public static int errorCount = 0;
	public int depth;
	public static int mode = 1;
	public int offsetY;
	public int offsetX;
	public static int state = 0;
	public byte tint;
	public int width;
	public int minY;
	public int maxY;
	public int height;

	public static long timer = 0l;

	public static int computeShade(byte i, int x, int y) {
		try {
			errorCount++;
			// divides by zero for i from -98 to 16
			int check = -75 / ((i - -41) / 58);
			// The first sample is reduced by 128, and the second and third are centred on 128 and
			// shifted right by 1 and 2, because Java uses only the low five bits of an int shift
			// count; samples 200, 128, 128 give 72.
			int shade = LocationDefinition.bilinearInterpolate(x + 91923, 4, -11346, y + 45365) + (-128 + (LocationDefinition.bilinearInterpolate(x + 37821, 2, -11346, y + 10294) - 128 >> -1318732095) + (LocationDefinition.bilinearInterpolate(x, 1, -11346, y) - 128 >> 884365058));
			// The cast truncates toward zero, so 72 gives 21 + 35 = 56; raw sums of 84 or more
			// reach 60 and sums below -86 fall under 10, hence the clamp to 10..60.
			shade = (int) (0.3 * shade) + 35;
			if (shade >= 10) {
				if (shade > 60) {
					shade = 60;
				}
			} else {
				shade = 10;
			}
			return shade;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qh.C(" + i + ',' + x + ',' + y + ')');
		}
	}

	public static void drawSprite(int color, int leftX, int lineWidth, int rightX, int shade, int topY, int bottomY) {
		try {
			// Passing all four bounds tests selects the first pair of draw calls, otherwise the
			// second; lineWidth of 1 selects the line call in both.
			if (leftX >= SharedBuffers.viewportX && rightX <= SharedBuffers.maxEntries && GameApplet.clipTop <= topY && bottomY <= RuntimeHelper.threshold) {
				if (lineWidth != 1) {
					Buffer.drawFramedRect(0, bottomY, rightX, topY, color, lineWidth, leftX);
				} else {
					LineDrawer.drawLine(rightX, color, bottomY, leftX, topY, -1);
				}
			} else if (lineWidth != 1) {
				RectDrawer.drawRectBorder(bottomY, lineWidth, topY, rightX, leftX, color, -17462);
			} else {
				ClippedLineDrawer.drawClippedLine(bottomY, leftX, rightX, topY, color, (byte) 120);
			}
			// Only a shade of exactly 60, the computeShade ceiling, counts toward stepCount; the
			// drawing above happens either way.
			if (shade == 60) {
				stepCount++;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qh.A(" + color + ',' + leftX + ',' + lineWidth + ',' + rightX + ',' + shade + ',' + topY + ',' + bottomY + ')');
		}
	}

	public static int stepCount = 0;
	public static int resetCount = 0;

	public static void resetCamera(boolean bool, int i) {
		try {
			SceneState.activeIndex = i;
			ActionState.activeAnimation = -1;
			StepTimer.spareCounterA = 100;
			PaletteTable.flashCycles = 3;
			// Only a true flag changes mode, to 24; otherwise mode keeps its value, which starts
			// at 1.
			if (bool) {
				mode = 24;
			}
			resetCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("qh.B(").append(bool).append(',').append(i).append(')').toString());
		}
	}

	public Camera2(int rotation, int maxX, int minX, int minY, byte maxY) {
		try {
			// The arguments are stored crosswise: the maxX field takes minY, maxY takes maxX, the
			// byte maxY becomes tint, and the minY field is never set and stays 0.
			this.maxX = minY;
			this.rotation = rotation;
			this.maxY = maxX;
			tint = maxY;
			this.minX = minX;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qh.<init>(" + rotation + ',' + maxX + ',' + minX + ',' + minY + ',' + maxY + ')');
		}
	}

	public Camera2(Camera2 parent, int i) {
		try {
			this.parent = parent;
			// A child offsets its parent's minX, maxX and maxY by i, so parent minX 10 with i 5
			// gives 15; a null parent fails here and is rethrown with "null" in the message.
			minX = i + this.parent.minX;
			maxY = i + this.parent.maxY;
			rotation = this.parent.rotation;
			tint = this.parent.tint;
			maxX = i + this.parent.maxX;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "qh.<init>(" + (parent != null ? "{...}" : "null") + ',' + i + ')');
		}
	}

	/** The x the world-view camera is set with (EmptyInputStream.renderScene hands it to the toolkit). */
	public static float pitch;
}
