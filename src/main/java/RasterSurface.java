import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import javax.swing.SwingUtilities;

/**
 * The software toolkit: it draws into a pixels array of packed RGB ints, pitch entries a row, and
 * keeps draws inside the clip rectangle (min inclusive, max exclusive). Made on a canvas, the
 * pixels are those of the frame buffer ShortNode.createRenderer picks, and open() puts them on the
 * canvas. Colours are ARGB; a mode
 * of 0 copies, 1 blends by the colour's alpha, 2 adds in proportion to it.
 */
public class RasterSurface extends CollisionMap {
	public int[] pixels;
	public int pitch;
	public int height;
	public int clipMinX;
	public int clipMinY;
	public int clipMaxX;
	public int clipMaxY;
	public boolean locked;
	public Canvas canvas;
	public PaletteGenerator listener;
	public Drawable frameBuffer;
	public int originX;
	public int originY;
	public int centerX;
	public int centerY;
	public int focalX = 512;
	public int focalY = 512;
	public float nearPlane = 50.0F;
	public float depthFar = 3500.0F;
	public float brightness = 1.0F;
	public boolean depthTest = true;
	public boolean depthWrite = true;
	public float[] depthBuffer;
	public CameraMatrix camera = new CameraMatrix();
	public int lightCount;
	public SceneEntry[] lights;
	public int lightX;
	public int lightY = -65535;
	public int lightZ;
	public int ambientLight;
	public boolean fogEnabled;
	/**
	 * Whether ground tiles are drawn lit and shaded by their terrain's occlusion (TerrainTable's
	 * illuminate path, which reads the occlusion an upper or underwater layer carries); off, as the
	 * surface terrain has none.
	 */
	public boolean highDetail;
	public java.util.Map<Thread, SceneRenderer2> renderers = new java.util.HashMap<Thread, SceneRenderer2>();
	public SceneRenderer2[] slotRenderers = new SceneRenderer2[4];
	public int blendMode;
	public boolean dithering;
	public int alphaThreshold;
	public int cullMode;
	public int fogStart;
	public int fogEnd;
	public int fogDepth;
	public int fogColor;
	public int fogDensity;
	public int anisotropy;
	public int[] savedViewportClip;
	public int polygonCount;
	public int modelCount;
	public int frameCount;
	public int lineColour;
	public SceneNode sceneNode;
	public AnimationFrame effect;
	public ActiveState rasterTarget;
	public int renderTarget;
	public Rectangle[] clipRegions;
	public int clipRegionCount;
	public boolean closed;

	public RasterSurface(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.pitch = width;
		this.height = height;
		clipMaxX = width;
		clipMaxY = height;
	}

	/**
	 * The toolkit on a canvas: the frame buffer is sized to the canvas, and slot is the renderer
	 * slot CollisionMap.create claimed for it.
	 */
	public RasterSurface(Canvas canvas, PaletteGenerator listener, int slot) {
		this.listener = listener;
		this.slotIndex = slot;
		attachCanvas(canvas);
	}

	public boolean isLocked() {
		return locked;
	}

	public void saveClip(int[] clip) {
		clip[0] = clipMinX;
		clip[1] = clipMinY;
		clip[2] = clipMaxX;
		clip[3] = clipMaxY;
	}

	// Keeps the new rectangle inside the surface.
	@Override
	public void setClip(int minX, int minY, int maxX, int maxY) {
		clipMinX = minX < 0 ? 0 : minX;
		clipMinY = minY < 0 ? 0 : minY;
		clipMaxX = maxX > pitch ? pitch : maxX;
		clipMaxY = maxY > height ? height : maxY;
	}

	// Puts back a rectangle taken by saveClip as it was.
	public void restoreClip(int minX, int minY, int maxX, int maxY) {
		clipMinX = minX;
		clipMinY = minY;
		clipMaxX = maxX;
		clipMaxY = maxY;
	}

	// Narrows the clip to its overlap with the given rectangle.
	@Override
	public void restrictClip(int minX, int minY, int maxX, int maxY) {
		if (clipMinX < minX) {
			clipMinX = minX;
		}
		if (clipMinY < minY) {
			clipMinY = minY;
		}
		if (clipMaxX > maxX) {
			clipMaxX = maxX;
		}
		if (clipMaxY > maxY) {
			clipMaxY = maxY;
		}
	}

	// Mixes rgb over dest with weight alpha (0 to 255).
	public static int blend(int dest, int rgb, int alpha) {
		int inverse = 256 - alpha;
		int weight = alpha + 1;
		int redBlue = ((rgb & 0xff00ff) * weight + (dest & 0xff00ff) * inverse) & 0xff00ff00;
		int green = ((rgb & 0xff00) * weight + (dest & 0xff00) * inverse) & 0xff0000;
		return (redBlue | green) >>> 8;
	}

	// Adds rgb scaled by alpha to dest, each channel saturating at 255.
	public static int add(int dest, int rgb, int alpha) {
		int red = (dest >> 16 & 0xff) + ((rgb >> 16 & 0xff) * alpha >> 8);
		int green = (dest >> 8 & 0xff) + ((rgb >> 8 & 0xff) * alpha >> 8);
		int blue = (dest & 0xff) + ((rgb & 0xff) * alpha >> 8);
		return (red > 255 ? 255 : red) << 16 | (green > 255 ? 255 : green) << 8 | (blue > 255 ? 255 : blue);
	}

	// Writes one pixel by index under the given mode.
	public void plot(int index, int argb, int mode) {
		if (mode == 0) {
			pixels[index] = argb & 0xffffff;
		} else if (mode == 1) {
			int alpha = argb >>> 24;
			if (alpha == 255) {
				pixels[index] = argb & 0xffffff;
			} else if (alpha != 0) {
				pixels[index] = blend(pixels[index], argb & 0xffffff, alpha);
			}
		} else {
			pixels[index] = add(pixels[index], argb & 0xffffff, argb >>> 24);
		}
	}

	// Writes one pixel by position if it is inside the clip.
	public void plotClipped(int x, int y, int argb, int mode) {
		if (x >= clipMinX && x < clipMaxX && y >= clipMinY && y < clipMaxY) {
			plot(x + y * pitch, argb, mode);
		}
	}

	// Fills the width by height rectangle at x, y.
	@Override
	public void drawPolygon(int x, int y, int width, int height, int colour, int mode) {
		if (x < clipMinX) {
			width -= clipMinX - x;
			x = clipMinX;
		}
		if (y < clipMinY) {
			height -= clipMinY - y;
			y = clipMinY;
		}
		if (x + width > clipMaxX) {
			width = clipMaxX - x;
		}
		if (y + height > clipMaxY) {
			height = clipMaxY - y;
		}
		for (int row = 0; row < height; row++) {
			int index = x + (y + row) * pitch;
			for (int column = 0; column < width; column++) {
				plot(index + column, colour, mode);
			}
		}
	}

	// The one-pixel outline of the width by height rectangle at x, y.
	@Override
	public void drawSprite(int x, int y, int width, int height, int colour, int mode) {
		if (width <= 0 || height <= 0) {
			return;
		}
		drawTriangle(x, y, width, colour, mode);
		if (height > 1) {
			drawTriangle(x, y + height - 1, width, colour, mode);
		}
		if (height > 2) {
			drawSpriteRegion(x, y + 1, height - 2, colour, mode);
			if (width > 1) {
				drawSpriteRegion(x + width - 1, y + 1, height - 2, colour, mode);
			}
		}
	}

	// A horizontal run of length pixels from x, y.
	@Override
	public void drawTriangle(int x, int y, int length, int colour, int mode) {
		if (y < clipMinY || y >= clipMaxY) {
			return;
		}
		int end = x + length > clipMaxX ? clipMaxX : x + length;
		int start = x < clipMinX ? clipMinX : x;
		int row = y * pitch;
		for (int px = start; px < end; px++) {
			plot(row + px, colour, mode);
		}
	}

	// A vertical run of length pixels from x, y.
	@Override
	public void drawSpriteRegion(int x, int y, int length, int colour, int mode) {
		if (x < clipMinX || x >= clipMaxX) {
			return;
		}
		int end = y + length > clipMaxY ? clipMaxY : y + length;
		int start = y < clipMinY ? clipMinY : y;
		for (int py = start; py < end; py++) {
			plot(x + py * pitch, colour, mode);
		}
	}

	// The outline of the circle of the given radius about x, y (midpoint algorithm).
	@Override
	public void drawRect(int x, int y, int radius, int colour, int mode) {
		int dx = radius;
		int dy = 0;
		int error = 1 - radius;
		while (dx >= dy) {
			plotClipped(x + dx, y + dy, colour, mode);
			plotClipped(x - dx, y + dy, colour, mode);
			if (dy != 0) {
				plotClipped(x + dx, y - dy, colour, mode);
				plotClipped(x - dx, y - dy, colour, mode);
			}
			if (dx != dy) {
				plotClipped(x + dy, y + dx, colour, mode);
				plotClipped(x + dy, y - dx, colour, mode);
				if (dy != 0) {
					plotClipped(x - dy, y + dx, colour, mode);
					plotClipped(x - dy, y - dx, colour, mode);
				}
			}
			dy++;
			if (error < 0) {
				error += 2 * dy + 1;
			} else {
				dx--;
				error += 2 * (dy - dx) + 1;
			}
		}
	}

	// A line from x1, y1 to x2, y2, both ends included (Bresenham).
	@Override
	public void drawTexturedTriangle(int x1, int y1, int x2, int y2, int colour, int mode) {
		lineColour = colour;
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		while (true) {
			plotClipped(x1, y1, colour, mode);
			if (x1 == x2 && y1 == y2) {
				return;
			}
			int doubled = 2 * error;
			if (doubled >= dy) {
				error += dy;
				x1 += stepX;
			}
			if (doubled <= dx) {
				error += dx;
				y1 += stepY;
			}
		}
	}

	// A line in the colour of the last line drawn.
	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		drawTexturedTriangle(x1, y1, x2, y2, lineColour, 0);
	}

	// A line thickness pixels wide: one line per offset across its direction.
	@Override
	public void drawThickLine(int x1, int y1, int x2, int y2, int colour, int thickness, int mode) {
		if (thickness <= 1) {
			drawTexturedTriangle(x1, y1, x2, y2, colour, mode);
			return;
		}
		boolean steep = Math.abs(y2 - y1) > Math.abs(x2 - x1);
		int first = -(thickness - 1) / 2;
		for (int offset = first; offset < first + thickness; offset++) {
			if (steep) {
				drawTexturedTriangle(x1 + offset, y1, x2 + offset, y2, colour, mode);
			} else {
				drawTexturedTriangle(x1, y1 + offset, x2, y2 + offset, colour, mode);
			}
		}
	}

	/**
	 * A one-byte-per-pixel bitmap: non-zero bytes draw in colour, zero bytes in background unless
	 * its alpha is 0. Bitmap rows are scanWidth apart from offset.
	 */
	@Override
	public void drawBitmap(int x, int y, int width, int height, int colour, int background, byte[] bitmap, int offset, int scanWidth) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				if (bitmap[offset + column + row * scanWidth] != 0) {
					plotClipped(x + column, y + row, colour, 1);
				} else if (background >>> 24 != 0) {
					plotClipped(x + column, y + row, background, 1);
				}
			}
		}
	}

	@Override
	public ZoomState createMesh(int width, int height, int[] rowOffsets, int[] rowWidths) {
		return new ZoomStateSub(rowOffsets, rowWidths);
	}

	// Fills the rows of a mask placed at x, y.
	@Override
	public void drawInstanced(int colour, ZoomState state, int x, int y) {
		ZoomStateSub mask = (ZoomStateSub) state;
		for (int row = 0; row < mask.rowOffsets.length; row++) {
			drawTriangle(x + mask.rowOffsets[row], y + row, mask.rowWidths[row], colour, 1);
		}
	}

	// Fills the width by height rectangle at x, y where it lies inside a mask placed at offsetX,
	// offsetY.
	@Override
	public void drawMesh(int x, int y, int width, int height, int offsetX, int offsetY, ZoomState state, int colour, int mode) {
		ZoomStateSub mask = (ZoomStateSub) state;
		for (int py = y; py < y + height; py++) {
			int maskRow = py - offsetY;
			if (maskRow < 0 || maskRow >= mask.rowOffsets.length) {
				continue;
			}
			int start = offsetX + mask.rowOffsets[maskRow];
			int end = start + mask.rowWidths[maskRow];
			if (start < x) {
				start = x;
			}
			if (end > x + width) {
				end = x + width;
			}
			drawTriangle(start, py, end - start, colour, mode);
		}
	}

	// Copies rows of width pixels into the frame at x, y.
	@Override
	public void uploadPixels(int x, int y, int width, int[] source) {
		int rows = source.length / width;
		for (int row = 0; row < rows; row++) {
			for (int column = 0; column < width; column++) {
				plotClipped(x + column, y + row, source[column + row * width], 0);
			}
		}
	}

	@Override
	public int[] readPixels(int x, int y, int width, int height) {
		int[] copy = new int[width * height];
		for (int row = 0; row < height; row++) {
			System.arraycopy(pixels, x + (y + row) * pitch, copy, row * width, width);
		}
		return copy;
	}

	// Copies the pixels (rows scanWidth apart from offset) into a new sprite; they are ARGB.
	@Override
	public Rasterizer2 createSprite(int[] source, int offset, int scanWidth, int width, int height) {
		int[] copy = new int[width * height];
		for (int row = 0; row < height; row++) {
			System.arraycopy(source, offset + row * scanWidth, copy, row * width, width);
		}
		return new SoftwareSprite(this, copy, width, height, true);
	}

	// A sprite holding a copy of the width by height frame area at x, y.
	@Override
	public Rasterizer2 createSpriteFromRegion(int x, int y, int width, int height, boolean alpha) {
		SoftwareSprite sprite = new SoftwareSprite(this, new int[width * height], width, height, alpha);
		sprite.setClipInsets(x, y, width, height, 0, 0);
		return sprite;
	}

	// Expands a palette image into a sprite, its padding kept as insets.
	@Override
	public Rasterizer2 loadTexture(CursorImage image, boolean alpha) {
		if (image == null) {
			return null;
		}
		int size = image.width * image.height;
		int[] argb = new int[size];
		boolean withAlpha = alpha && image.alpha != null;
		for (int i = 0; i < size; i++) {
			int index = image.pixels[i] & 0xff;
			if (index != 0) {
				int rgb = image.palette[index];
				argb[i] = withAlpha ? (image.alpha[i] & 0xff) << 24 | rgb : rgb;
			}
		}
		SoftwareSprite sprite = new SoftwareSprite(this, argb, image.width, image.height, withAlpha);
		sprite.setInsets(image.offsetX, image.offsetY, image.originX, image.originY);
		return sprite;
	}

	// A font whose glyphs are the images, drawn straight into these pixels.
	@Override
	public SceneObjectArray createProgram(EntryPool pool, CursorImage[] images, boolean cached) {
		int[] widths = new int[images.length];
		int[] heights = new int[images.length];
		for (int i = 0; i < images.length; i++) {
			widths[i] = images[i].width;
			heights[i] = images[i].height;
		}
		return new SceneObjectArraySub1(this, pool, images, widths, heights);
	}

	// Model capability flags: a model built for flags "have" lacks those of "need" left over.
	@Override
	public int lookupColour(int have, int need) {
		return need & ~have;
	}

	// Model capability flags: the union of both sets.
	@Override
	public int getPixel(int flags, int more) {
		return flags | more;
	}

	// Fog: the depth it starts from, its colour and its density; it is on while the density is.
	@Override
	public void setPixel(int depth, int colour, int density) {
		fogDepth = depth;
		fogColor = colour;
		fogDensity = density;
		fogEnabled = density > 0;
	}

	@Override
	public void setHeight(int start, int end) {
		fogStart = start;
		fogEnd = end;
	}

	@Override
	public void clearScreen() {
		drawPolygon(clipMinX, clipMinY, clipMaxX - clipMinX, clipMaxY - clipMinY, 0, 0);
		clearDepthBuffer();
	}

	@Override
	public void clearDepthBuffer() {
		if (depthBuffer == null || depthBuffer.length != pixels.length) {
			depthBuffer = new float[pixels.length];
		}
		for (int y = clipMinY; y < clipMaxY; y++) {
			java.util.Arrays.fill(depthBuffer, clipMinX + y * pitch, clipMaxX + y * pitch, Float.MAX_VALUE);
		}
	}

	@Override
	public void resetTransforms() {
		camera.setIdentity();
	}

	// The 3-D view is drawn straight into the frame here, so a viewport is only a clip.
	@Override
	public boolean hasSceneViewport() {
		return savedViewportClip == null;
	}

	@Override
	public void beginSceneViewport(int x, int y, int width, int height) {
		savedViewportClip = new int[4];
		saveClip(savedViewportClip);
		restrictClip(x, y, x + width, y + height);
	}

	@Override
	public void endSceneViewport() {
		restoreClip(savedViewportClip[0], savedViewportClip[1], savedViewportClip[2], savedViewportClip[3]);
		savedViewportClip = null;
	}

	// Software draws keep no memory outside the Java heap.
	@Override
	public int getOffheapSize() {
		return 0;
	}

	@Override
	public int getPolygonCount() {
		return polygonCount;
	}

	@Override
	public int getModelCount() {
		return modelCount;
	}

	// A new transform for the caller to fill in.
	@Override
	public Camera getMaterial() {
		return new CameraMatrix();
	}

	@Override
	public Camera getCurrentCamera() {
		return camera;
	}

	@Override
	public void setMaterial(Camera transform) {
		camera.copyFrom(transform);
	}

	// The projection centre on screen, kept by every thread's rasterizer, and its scale in x and y.
	@Override
	public synchronized void setScissor(int centreX, int centreY, int scaleX, int scaleY) {
		for (SceneRenderer2 renderer : renderers.values()) {
			renderer.rasterizer.centerX = centreX;
			renderer.rasterizer.centerY = centreY;
		}
		for (SceneRenderer2 renderer : slotRenderers) {
			if (renderer != null) {
				renderer.rasterizer.centerX = centreX;
				renderer.rasterizer.centerY = centreY;
			}
		}
		centerX = centreX;
		centerY = centreY;
		focalX = scaleX;
		focalY = scaleY;
	}

	// Gives the calling thread the draw state of slot index (0 to 3), shared by whichever worker
	// thread binds that slot.
	public synchronized void bindSlot(int index) {
		if (slotRenderers[index] == null) {
			slotRenderers[index] = new SceneRenderer2(this);
			slotRenderers[index].rasterizer.centerX = centerX;
			slotRenderers[index].rasterizer.centerY = centerY;
		}
		renderers.put(Thread.currentThread(), slotRenderers[index]);
	}

	// The calling thread lets go of the slot it bound.
	public synchronized void unbindSlot(int index) {
		if (renderers.get(Thread.currentThread()) == slotRenderers[index]) {
			renderers.remove(Thread.currentThread());
		}
	}

	// Software draws have the one frame target, so index 0 is the only one kept.
	public void clearTarget(int index, ActiveState target) {
		if (index == 0) {
			rasterTarget = target;
		}
	}

	/**
	 * The model-draw state of a thread: each thread that draws gets its own SceneRenderer2 (its
	 * rasterizer and scratch buffers), made on its first draw with the current projection centre.
	 */
	public synchronized SceneRenderer2 getRendererFor(Thread thread) {
		SceneRenderer2 renderer = renderers.get(thread);
		if (renderer == null) {
			renderer = new SceneRenderer2(this);
			renderer.rasterizer.centerX = centerX;
			renderer.rasterizer.centerY = centerY;
			renderers.put(thread, renderer);
		}
		return renderer;
	}

	// The depth range the caller draws into (the scene passes the draw distance and a per-layer
	// bound, an interface model its near and far depths): the software toolkit culls beyond the
	// farther of the two, and keeps its own near plane.
	@Override
	public void setLimits(float min, float max) {
		depthFar = Math.max(min, max);
	}

	// The ambient light: scales model faces (1.0 leaves them as coloured) and shades the ground.
	@Override
	public void setBrightness(float brightness) {
		this.brightness = brightness;
		ambientLight = (int) (brightness * 65535.0F);
	}

	@Override
	public float getZoom() {
		return nearPlane;
	}

	@Override
	public float getAspectRatio() {
		return depthFar;
	}

	@Override
	public void setDepthTest(boolean enabled) {
		depthTest = enabled;
	}

	@Override
	public void setWireframe(boolean enabled) {
		depthWrite = enabled;
	}

	@Override
	public void setLights(int count, SceneEntry[] lights) {
		lightCount = count;
		this.lights = lights;
	}

	@Override
	// Kept as a unit vector scaled to 65535, the scale shading expects.
	public void setLightDirection(float x, float y, float z) {
		float length = (float) Math.sqrt((double) (x * x + y * y + z * z));
		if (length == 0.0F) {
			return;
		}
		lightX = (int) (x * 65535.0F / length);
		lightY = (int) (y * 65535.0F / length);
		lightZ = (int) (z * 65535.0F / length);
	}

	@Override
	public void setBlendMode(int mode) {
		blendMode = mode;
	}

	@Override
	public void setDithering(boolean enabled) {
		dithering = enabled;
	}

	@Override
	public void setAlphaThreshold(int threshold) {
		alphaThreshold = threshold;
	}

	@Override
	public void setCullMode(int mode) {
		cullMode = mode;
	}

	// The number of render cores (1 to 4) the frame's draw jobs are spread over.
	@Override
	public void setAnisotropy(int level) {
		anisotropy = level;
	}

	@Override
	public void setEffect(AnimationFrame frame) {
		effect = frame;
	}

	@Override
	public void setSceneNode(SceneNode node) {
		sceneNode = node;
	}

	@Override
	public SceneNode getSceneNode(int hints) {
		return sceneNode;
	}

	@Override
	public void bindRasterTarget(ActiveState target) {
		rasterTarget = target;
	}

	@Override
	public void setRenderTarget(int target) {
		renderTarget = target;
	}

	@Override
	public void setClipRegions(Rectangle[] regions, int count) {
		clipRegions = regions;
		clipRegionCount = count;
	}

	// The camera placed at x, y, z turned by pitch, yaw and roll; zoom sets the projection scale.
	@Override
	public void setViewMatrix(int x, int y, int z, int pitch, int yaw, int roll, int zoom) {
		camera.setFromAngles(x, y, z, pitch, yaw, roll);
		focalX = zoom;
		focalY = zoom;
	}

	@Override
	public void setTransform(int x, int y, int z, int pitch, int yaw, int roll, int scaleX, int scaleY, int scaleZ, int flags) {
		camera.setFromAngles(x, y, z, pitch, yaw, roll);
		focalX = scaleX;
		focalY = scaleY;
	}

	// Angles in radians; mode 0 places the eye at x, y, z.
	@Override
	public void setCamera(int mode, float x, float y, float z, float pitch, float yaw) {
		int pitchSteps = (int) (pitch * 16384.0F / 6.2831855F) & 0x3fff;
		int yawSteps = (int) (yaw * 16384.0F / 6.2831855F) & 0x3fff;
		camera.setFromAngles((int) x, (int) y, (int) z, pitchSteps, yawSteps, 0);
	}

	// Whether the box between the two corners lies at least partly in front of the camera and
	// on screen: the screen rectangle its corners span overlaps the clip.
	@Override
	public boolean isVisible(int x1, int y1, int z1, int x2, int y2, int z2) {
		int[] point = new int[3];
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		boolean behind = false;
		boolean inFront = false;
		for (int corner = 0; corner < 8; corner++) {
			camera.transformPoint((corner & 1) == 0 ? x1 : x2, (corner & 2) == 0 ? y1 : y2, (corner & 4) == 0 ? z1 : z2, point);
			if (point[2] < nearPlane) {
				behind = true;
				continue;
			}
			if (point[2] > depthFar) {
				continue;
			}
			inFront = true;
			int screenX = centerX + point[0] * focalX / point[2];
			int screenY = centerY + point[1] * focalY / point[2];
			minX = Math.min(minX, screenX);
			maxX = Math.max(maxX, screenX);
			minY = Math.min(minY, screenY);
			maxY = Math.max(maxY, screenY);
		}
		if (!inFront) {
			return false;
		}
		// a box reaching behind the near plane may cover the screen anywhere
		if (behind) {
			return true;
		}
		// the screen rectangle of the corners overlaps the clip
		return maxX >= clipMinX && minX < clipMaxX && maxY >= clipMinY && minY < clipMaxY;
	}

	@Override
	public void drawModel(Model model, AnimationFrame frame, Camera transform, ModelTransform placement, int flags) {
		modelCount++;
		model.draw(transform, placement, flags);
	}

	@Override
	public void drawBatch(Model[] models, AnimationFrame frame, Camera transform, ModelTransform[] placements, int count) {
		for (int i = 0; i < count; i++) {
			drawModel(models[i], frame, transform, placements[i], 0);
		}
	}

	@Override
	public void drawBatchSimple(Model[] models, Camera transform, ModelTransform[] placements, int count) {
		drawBatch(models, null, transform, placements, count);
	}

	@Override
	public Model createVertexBuffer(ArchiveEntry entry, int flags, int featureMask, int ambient, int contrast) {
		return new SoftwareModel(this, entry, flags, featureMask, ambient, contrast);
	}

	@Override
	public PaletteTable createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int flags, int level) {
		return new TerrainTable(this, flags, level, width, length, heights, colours, tileSize);
	}

	// Software has no environment states to mix; the blend is the nearer of the two.
	@Override
	public ActiveState blend(ActiveState from, ActiveState to, float t, ActiveState dst) {
		return t < 0.5F ? from : to;
	}

	// Software keeps no raster targets apart from the frame.
	@Override
	public ActiveState createRasterTarget(int x, int y, int width, int height, int colour, int alpha) {
		return rasterTarget;
	}

	@Override
	public void setTextureStage(int stage, int texture, int mode) {
		blendMode = mode;
	}

	@Override
	public void setOrigin(int x, int y) {
		originX = x;
		originY = y;
	}

	@Override
	public void setBuffer(int[] pixels) {
		this.pixels = pixels;
	}

	/**
	 * Sizes the frame to the canvas: the frame buffer ShortNode.createRenderer makes for it (an
	 * ImageFrameBuffer, else an ImageProducerBuffer), whose pixels become this toolkit's, with the
	 * clip reset to the whole frame.
	 */
	@Override
	public void attachCanvas(Canvas canvas) {
		this.canvas = canvas;
		frameBuffer = ShortNode.createRenderer(canvas, (byte) 9);
		pixels = frameBuffer.pixels;
		pitch = frameBuffer.originX;
		height = frameBuffer.originY;
		depthBuffer = null;
		setClip(0, 0, pitch, height);
	}

	// Puts the frame on the canvas.
	@Override
	public void open() {
		if (canvas == null || frameBuffer == null) {
			return;
		}
		Graphics graphics = canvas.getGraphics();
		if (graphics != null) {
			frameBuffer.draw(96, originY, originX, graphics);
			graphics.dispose();
		}
		frameCount++;
	}

	@Override
	public void swapBuffers() {
		open();
	}

	@Override
	public void beginFrame() {
		polygonCount = 0;
		modelCount = 0;
	}

	@Override
	public void endFrame() {
		open();
	}

	@Override
	public void commit() {
		open();
	}

	// Lets go of what the frame holds besides its pixels, as when the renderer slot is freed.
	@Override
	public void flush() {
		releaseResources();
	}

	// Drops the frame and its depth buffer; the canvas can be attached again.
	@Override
	public void releaseResources() {
		depthBuffer = null;
		savedViewportClip = null;
	}

	@Override
	public void resetState() {
		camera.setIdentity();
		setClip(0, 0, pitch, height);
		savedViewportClip = null;
		lightCount = 0;
		lights = null;
		effect = null;
	}

	// The end of a frame's drawing (HashTable.processFrame, after the minimap capture): the
	// next frame is no longer the first since the toolkit opened.
	@Override
	public void close() {
		opened = false;
	}

	/** True from the toolkit's creation until the first frame ends: that frame redraws all. */
	public boolean opened = true;

	@Override
	public boolean isClosed() {
		return closed;
	}

	@Override
	public boolean isOpen() {
		return opened;
	}

	@Override
	public boolean isAttached() {
		return canvas != null;
	}

	@Override
	public boolean isInitialized() {
		return pixels != null;
	}

	@Override
	public boolean isReady() {
		return pixels != null && !closed;
	}

	// The software frame has no glow pass, so the effect stays off once released.
	public boolean glow;

	@Override
	public boolean isDown() {
		return glow;
	}

	@Override
	public void release() {
		glow = false;
	}

	@Override
	public boolean isRenderable() {
		return canvas != null && canvas.isDisplayable();
	}

	// Whether the canvas sits in the window the screen shows full-screen.
	@Override
	public boolean isFullscreen() {
		if (canvas == null || GraphicsEnvironment.isHeadless()) {
			return false;
		}
		Window window = SwingUtilities.getWindowAncestor((Component) canvas);
		return window != null && window == GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow();
	}

	@Override
	public boolean isContextLost() {
		return closed;
	}

	// The glow (bloom) post effect is on: the same flag isDown reports.
	@Override
	public boolean isDirty() {
		return glow;
	}

	// The software toolkit can spread a frame over several render cores (slots 0 to 3).
	@Override
	public boolean isBusy() {
		return true;
	}

	// What the software toolkit can do.
	@Override
	public boolean isHardwareAccelerated() {
		return false;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean supportsShaders() {
		return false;
	}

	@Override
	public boolean isMultiSampled() {
		return true;
	}

	@Override
	public boolean hasClipping() {
		return true;
	}

	@Override
	public int getMaxTextureSize() {
		return 128;
	}

	// The renderer slot CollisionMap.create claimed for this toolkit.
	@Override
	public int getDeviceId() {
		return slotIndex;
	}

	@Override
	public int getState() {
		return closed ? 0 : 1;
	}

	@Override
	public int getFrameCount() {
		return frameCount;
	}

	@Override
	public int getWidth() {
		return pitch;
	}

	@Override
	public int getHeight() {
		return height;
	}

	// Software models are shaded by the sun alone.
	@Override
	public int getMaxLights() {
		return 0;
	}

	@Override
	public void beginMultiPass(int guard) {
		clearDepthBuffer();
		multiPass = true;
	}

	@Override
	public void endMultiPass(int guard) {
		multiPass = false;
	}

	public boolean multiPass;

	/** The average colour (16-bit HSL) of a texture from the texture source, as the terrain shades it; 0 when there is no source. */
	public int getTextureColor(int textureId) {
		if (listener == null) {
			return 0;
		}
		return listener.loadFrame((byte) -88, textureId).shortValue & 0xffff;
	}
}
