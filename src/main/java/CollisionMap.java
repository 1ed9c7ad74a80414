/*
 * Declares the contract a rendering toolkit implements, from frame and state control through 2D
 * fills, sprites, meshes, terrain and models to pixel access. create is synchronized on the class.
 * It claims the first free of eight entries in RendererSlots.slotsInUse and builds the renderer
 * through SceneRenderer2.createContext for mode 0 or AcceleratedRendererFactory.createFallback for
 * mode 1. releaseSlot, which finalize also runs, clears the entry named by slotIndex and then
 * flushes. The concrete helpers reorder their arguments onto abstract primitives and bump static
 * call counters, and the last three queries derive scene-building choices from supportsShaders and
 * isHardwareAccelerated.
 */
import java.awt.Canvas;
import java.awt.Rectangle;

public abstract class CollisionMap {
	/** The item icons made as sprites of the toolkit (ItemSprites.cache); emptied when the toolkit goes (ColorTween.releaseScene). */
	public static BitReverser resourcePool = ItemSprites.cache;
	/**
	 * Holds one flag per entry of VarpStore.values, sized once when the class loads; reset sets it
	 * to null along with buffer.
	 */
	public static boolean[] flagArray = new boolean[VarpStore.values.length];
	/**
	 * The RendererSlots.slotsInUse index that releaseSlot clears. releaseSlot indexes the array
	 * with it directly, so while it is still -1 that call throws an
	 * ArrayIndexOutOfBoundsException, which its catch wraps.
	 */
	public int slotIndex = -1;
	/**
	 * Static call counters shared by every toolkit: create bumps createCalls, releaseSlot bumps
	 * releaseCalls and finalize bumps finalizeCalls. Each reordering draw helper bumps its own
	 * counter, drawSpriteSegment using rasterCalls, and updateMinimap bumps minimapUpdates.
	 */
	public static int releaseCalls;
	public static int drawPolygonCalls;
	public static int createCalls;
	public static int finalizeCalls;
	public static int drawQuadCalls;
	public static int drawTriangleCalls;
	public static int lastStatus = 0;
	public static int drawSpriteCalls;
	public static int drawGradientCalls;
	public static int rasterCalls;
	public static int minimapUpdates;
	/**
	 * The shared Buffer instance; reset and drawShadedTriangle can set it to null, and it then
	 * stays null until something assigns it again.
	 */
	public static Buffer buffer = new Buffer();
	/** The entities drawn this scene pass, for picking. */
	public static RenderJobQueue jobQueue = new RenderJobQueue();

	public abstract boolean isFullscreen();

	public abstract void setBlendMode(int mode);

	public abstract float getAspectRatio();

	public abstract void setBuffer(int[] pixels);

	public abstract void setDepthTest(boolean enabled);

	public abstract Camera getMaterial();

	public abstract void setLimits(float min, float max);

	public abstract boolean isSupported();

	public abstract int getState();

	public abstract boolean isOpen();

	public abstract void setAnisotropy(int level);

	public abstract boolean isReady();

	/** Whether the full-screen glow (bloom) post effect is on; isReady() turns it on where it can. */
	public abstract boolean isDown();

	/** Turns the glow post effect off. */
	public abstract void release();

	public abstract void setAlphaThreshold(int threshold);

	public abstract Rasterizer2 createSpriteFromRegion(int x, int y, int width, int height, boolean alpha);

	public abstract boolean supportsShaders();

	public abstract void setWireframe(boolean enabled);

	public abstract void setLightDirection(float x, float y, float z);

	public abstract void swapBuffers();

	public abstract int getFrameCount();

	public abstract boolean isMultiSampled();

	public abstract boolean isBusy();

	public abstract void drawModel(Model model, AnimationFrame frame, Camera camera, ModelTransform transform, int flags);

	public abstract void setDithering(boolean enabled);

	public abstract void setPixel(int x, int y, int colour);

	public abstract void setCullMode(int mode);

	public abstract void setLights(int count, SceneEntry[] lights);

	public abstract boolean isDirty();

	public abstract void setScissor(int x, int y, int width, int height);

	public abstract void setTransform(int x, int y, int z, int pitch, int yaw, int roll, int scaleX, int scaleY, int scaleZ, int flags);

	public abstract boolean isRenderable();

	public abstract void setEffect(AnimationFrame frame);

	public abstract boolean hasClipping();

	public abstract void setSceneNode(SceneNode node);

	public abstract void uploadPixels(int x, int y, int width, int[] pixels);

	public abstract void drawBatchSimple(Model[] models, Camera camera, ModelTransform[] transforms, int count);

	public abstract void commit();

	public abstract boolean isVisible(int x1, int y1, int z1, int x2, int y2, int z2);

	public abstract void setViewMatrix(int x, int y, int z, int pitch, int yaw, int roll, int zoom);

	public abstract boolean isAttached();

	public abstract void setCamera(int mode, float x, float y, float z, float pitch, float yaw);

	public abstract int getDeviceId();

	public abstract boolean isInitialized();

	public abstract void drawTriangle(int x, int y, int width, int height, int colour);

	public abstract void setClipRegions(Rectangle[] regions, int count);

	public abstract boolean isContextLost();

	public abstract int lookupColour(int index, int shade);

	public abstract void setMaterial(Camera camera);

	public abstract void drawInstanced(int x, ZoomState state, int y, int z);

	public abstract int[] readPixels(int x, int y, int width, int height);

	public abstract float getZoom();

	public abstract ZoomState createMesh(int width, int height, int[] xs, int[] ys);

	public abstract void beginFrame();

	public abstract void drawMesh(int x, int y, int width, int height, int offsetX, int offsetY, ZoomState state, int colour, int alpha);

	public abstract boolean isClosed();

	public abstract void open();

	public abstract void resetState();

	public abstract SceneNode getSceneNode(int index);

	public abstract PaletteTable createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int flags, int level);

	public abstract boolean isHardwareAccelerated();

	public abstract void setBrightness(float brightness);

	public abstract void bindRasterTarget(ActiveState target);

	public abstract void setHeight(int start, int end);

	public abstract Rasterizer2 createSprite(int[] pixels, int offset, int scanWidth, int width, int height);

	public abstract void flush();

	public abstract void drawBatch(Model[] models, AnimationFrame frame, Camera camera, ModelTransform[] transforms, int count);

	public abstract void attachCanvas(Canvas canvas);

	public abstract void setClip(int minX, int minY, int maxX, int maxY);

	public abstract void setOrigin(int x, int y);

	public abstract void endFrame();

	public abstract int getHeight();

	public abstract Camera getCurrentCamera();

	public abstract void clearScreen();

	public abstract void drawPolygon(int x, int y, int width, int height, int colour, int alpha);

	public abstract int getWidth();

	public abstract void restrictClip(int minX, int minY, int maxX, int maxY);

	public abstract void drawBitmap(int x, int y, int width, int height, int colour, int background, byte[] pixels, int offset, int scanWidth);

	public abstract void releaseResources();

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	public abstract void setTextureStage(int stage, int texture, int mode);

	public abstract int getMaxTextureSize();

	public abstract void close();

	public abstract void drawRect(int x, int y, int width, int height, int colour);

	/** The outline of a rectangle in the given blend mode (drawPolygon's alpha): its four one-pixel edges. */
	public void drawRect(int x, int y, int width, int height, int colour, int alpha) {
		// The top and bottom rows span the full width and so own the corners, which is why the
		// side columns start at y + 1 and are height - 2 tall. For x 10, y 20, width 5 and height
		// 4, the rows sit at y 20 and y 23 and the columns at x 10 and x 14, covering y 21 to 22.
		drawPolygon(x, y, width, 1, colour, alpha);
		drawPolygon(x, y + height - 1, width, 1, colour, alpha);
		drawPolygon(x, y + 1, 1, height - 2, colour, alpha);
		drawPolygon(x + width - 1, y + 1, 1, height - 2, colour, alpha);
	}

	public abstract Rasterizer2 loadTexture(CursorImage image, boolean alpha);

	public abstract void drawTexturedTriangle(int x, int y, int width, int height, int colour, int alpha);

	/**
	 * Returns a new toolkit bound to a free renderer slot. It throws IllegalStateException "NFTI"
	 * when all eight slots are taken and IllegalArgumentException "UM" for any mode but 0 or 1.
	 * Each is rethrown through ExceptionWrapper.wrap with a text of the call and its arguments,
	 * showing objects only as {...} or null.
	 */
	public static synchronized CollisionMap create(int guard, PaletteGenerator host, AsyncLoader loader, int options, Canvas canvas, int mode) {
		try {
			int slot;
			++createCalls;
			slot = -1;
			// A guard below 21 runs updateMinimap before the slot search starts.
			if (guard < 21) {
				updateMinimap((byte)-97);
			}

			// claim the first of the eight renderer slots that is free
			for (int i = 0; i < 8; ++i) {
				if (!RendererSlots.slotsInUse[i]) {
					slot = i;
					break;
				}
			}

			// ~slot == 0 holds only when slot is still -1, meaning the loop found no free entry.
			if (~slot == 0) {
				throw new IllegalStateException("NFTI");
			} else {
				CollisionMap renderer;
				if (mode == 0) {
					renderer = SceneRenderer2.createContext((byte)69, canvas, slot, host);
				} else {
					// ~mode != -2 is the same test as mode != 1.
					if (~mode != -2) {
						throw new IllegalArgumentException("UM");
					}

					renderer = AcceleratedRendererFactory.createFallback(canvas, host, options, slot, (byte)53, loader);
				}

				// The entry is marked only after the factory returns, so a factory that throws
				// leaves it free. Because create is synchronized, two callers can never be handed
				// the same index.
				RendererSlots.slotsInUse[slot] = true;
				return renderer;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.OG(").append(guard).append(',').append(host != null ? "{...}" : "null")
					.append(',').append(loader != null ? "{...}" : "null").append(',').append(options).append(',')
					.append(canvas != null ? "{...}" : "null").append(',').append(mode).append(')').toString());
		}
	}

	@Override
	public void finalize() {
		try {
			++finalizeCalls;
			releaseSlot(83);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ae.finalize()");
		}
	}

	public abstract int getPixel(int x, int y);

	public abstract void drawSpriteRegion(int x, int y, int width, int height, int colour);

	/**
	 * Takes y before x and passes them to drawSpriteRegion in x, y order with a fixed last
	 * argument of 1. The counter rises before the draw, so a draw that throws is still counted.
	 */
	public void drawShadedTriangle(int guard, int y, int x, int width, int height) {
		try {
			++drawTriangleCalls;
			// a vertical run of width pixels down from x, y (the minimap's west and east wall sides)
			drawSpriteRegion(x, y, width, height, 1);
			if (guard >= -47) {
				buffer = null;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.JG(").append(guard).append(',').append(y).append(',').append(x)
					.append(',').append(width).append(',').append(height).append(')').toString());
		}
	}

	/**
	 * Calls the abstract five-argument drawRect with 1 as its last argument, not the four-edge
	 * overload above. The counter is bumped only after that draw returns.
	 */
	public void drawGradientRect(int y, int width, int height, byte guard, int x) {
		try {
			drawRect(x, y, width, height, 1);
			++drawGradientCalls;
			if (guard < 125) {
				slotIndex = 91;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.LG(").append(y).append(',').append(width).append(',').append(height)
					.append(',').append(guard).append(',').append(x).append(')').toString());
		}
	}

	public void releaseSlot(int guard) {
		try {
			++releaseCalls;
			// Integer division makes (3 - guard) / 52 zero for any guard from -48 to 54. The
			// modulo then throws ArithmeticException before the slot is freed, and the catch wraps
			// it like any other RuntimeException.
			int check = -102 % ((3 - guard) / 52);
			// The slot is cleared before flush runs, so a flush that throws still leaves the slot
			// free for create.
			RendererSlots.slotsInUse[slotIndex] = false;
			flush();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("ae.IG(").append(guard).append(')').toString());
		}
	}

	public void drawTexturedQuad(int width, int height, int y, int x, int guard, int colour) {
		try {
			// (guard - 73) / 46 is zero for any guard from 28 to 118. The modulo then throws
			// ArithmeticException before the counter or the draw runs.
			int check = 18 % ((guard - 73) / 46);
			++drawQuadCalls;
			drawTexturedTriangle(x, y, width, height, colour, 1);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.NG(").append(width).append(',').append(height).append(',').append(y)
					.append(',').append(x).append(',').append(guard).append(',').append(colour).append(')').toString());
		}
	}

	/**
	 * Does nothing while WidgetState.pendingWidget is -1. Otherwise it takes a position from
	 * AnimationData.controller, using TargetState.target's X and Y instead when a target exists.
	 * It then queues a spot effect for that widget id at the position with
	 * ConnectionState.viewHeight and ViewArea.baseX, and moves the camera there when
	 * CameraZoomState.currentArea is set.
	 */
	public static void updateMinimap(byte guard) {
		try {
			++CollisionMap.minimapUpdates;
			if (WidgetState.pendingWidget != -1) {
				int x = AnimationData.controller.getLevel(20417);
				int y = AnimationData.controller.getOffset(1);
				if (guard > -6) {
					CollisionMap.lastStatus = -76;
				}

				if (TargetState.target != null) {
					x = TargetState.target.getX((byte)127);
					y = TargetState.target.getY(32431);
				}

				ScrollState.queueSpotEffect(WidgetState.pendingWidget, ConnectionState.viewHeight, -31574, y, ViewArea.baseX, 0, x, 0, 0, 0);
				if (CameraZoomState.currentArea != null) {
					QualityState.updateCamera(y, x, -9762);
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("ae.QG(").append(guard).append(')').toString());
		}
	}

	/**
	 * Drops both flagArray and the shared buffer; any later reader of either sees null until
	 * something assigns them again.
	 */
	public static void reset(byte guard) {
		try {
			CollisionMap.flagArray = null;
			CollisionMap.buffer = null;
			if (guard != 30) {
				reset((byte)116);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder("ae.PG(").append(guard).append(')').toString());
		}
	}

	/**
	 * Arguments arrive as y, x, height and width and are reordered onto drawPolygon with 1 as the
	 * blend argument, the same slot the four-edge drawRect forwards its alpha into.
	 */
	public void drawPolygonQuad(int y, int x, int height, int guard, int width, int colour) {
		try {
			drawPolygon(x, y, width, height, colour, 1);
			++drawPolygonCalls;
			if (guard > -81) {
				flagArray = null;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.MG(").append(y).append(',').append(x).append(',').append(height)
					.append(',').append(guard).append(',').append(width).append(',').append(colour).append(')').toString());
		}
	}

	/**
	 * Works like drawShadedTriangle but goes through drawTriangle. rasterCalls rises before the
	 * draw, so a draw that throws is still counted.
	 */
	public void drawSpriteSegment(byte guard, int width, int x, int y, int height) {
		try {
			if (guard != -82) {
				lastStatus = -60;
			}

			++rasterCalls;
			// a horizontal run of width pixels from x, y (the minimap's north and south wall sides)
			drawTriangle(x, y, width, height, 1);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.KG(").append(guard).append(',').append(width).append(',').append(x)
					.append(',').append(y).append(',').append(height).append(')').toString());
		}
	}

	public abstract SceneObjectArray createProgram(EntryPool pool, CursorImage[] images, boolean cached);

	public abstract void drawSprite(int x, int y, int width, int height, int colour, int alpha);

	public abstract ActiveState blend(ActiveState from, ActiveState to, float t, ActiveState dst);

	public abstract Model createVertexBuffer(ArchiveEntry entry, int x, int y, int width, int height);

	/**
	 * Reverses its argument order onto drawSprite. EntityRenderer.drawInventorySlot calls it as
	 * (-256, 1, 18, 18, y - 1, x - 1), which is an 18 by 18 box starting one pixel up and left of
	 * the slot.
	 */
	public void drawSpriteAt(int colour, int alpha, int height, int width, int y, int x) {
		try {
			drawSprite(x, y, width, height, colour, alpha);
			++drawSpriteCalls;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception,
					new StringBuilder("ae.HG(").append(colour).append(',').append(alpha).append(',').append(height)
					.append(',').append(width).append(',').append(y).append(',').append(x).append(')').toString());
		}
	}

	public abstract void setRenderTarget(int target);

	public abstract ActiveState createRasterTarget(int x, int y, int width, int height, int colour, int alpha);

	public abstract boolean hasSceneViewport();

	public abstract void beginSceneViewport(int x, int y, int width, int height);

	public abstract void endSceneViewport();

	public abstract int getOffheapSize();

	public abstract int getPolygonCount();

	public abstract int getModelCount();

	public abstract void clearDepthBuffer();

	public abstract void resetTransforms();

	public abstract void drawThickLine(int x1, int y1, int x2, int y2, int colour, int thickness, int mode);

	public abstract void bindSlot(int index);

	public abstract void unbindSlot(int index);

	public abstract void clearTarget(int index, ActiveState target);

	/** How many point lights a draw can take (setLights); 0 when the toolkit lights nothing per draw. */
	public abstract int getMaxLights();

	/** A scene drawn level by level: the depth kept from one level to the next until endMultiPass. */
	public abstract void beginMultiPass(int guard);

	public abstract void endMultiPass(int guard);

	/** Whether the map loader builds the second (underwater) scene layer: only a shader toolkit draws it. */
	public boolean extraLayersEnabled() {
		return supportsShaders();
	}

	/** Whether the scene is built one draw-distance step further: a hardware toolkit can afford it. */
	public boolean extendedDrawDistance() {
		return isHardwareAccelerated();
	}

	/** The scene detail the toolkit builds for: 0 software, 1 hardware (lit, textured ground). */
	public int detailLevel() {
		return isHardwareAccelerated() ? 1 : 0;
	}
}
