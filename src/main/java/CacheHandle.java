/**
 * An interface component: one file of an interface group in the interface archive
 * (ImageSource.ensureLoaded decodes it). id is (group << 16) | file, parentId the layer it sits in.
 */
public class CacheHandle {
	public static BitReverser spriteCache = new BitReverser(200);
	public static BitReverser fontCache = new BitReverser(20);
	public static BitReverser maskCache = new BitReverser(8);
	public static BitReverser modelCache = new BitReverser(50);
	public static BitReverser shapeCache = new BitReverser(20);

	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt1697;
	public static int anInt1710;
	public static int anInt1722;
	public static int anInt1751;
	public static int anInt1752;
	public static int anInt1768;
	public static int anInt1770;
	public static int anInt1773;
	public static int anInt1775;
	public static int anInt1780;
	public static int anInt1798;
	public static int anInt1807;
	public static int anInt1842;
	public static int anInt1845;

	public int id = -1;
	public int uid = -1;
	public int index = -1;
	public int type;
	public int clientCode;
	public int parentId = -1;
	public int childIndex = -1;
	public CacheHandle[] children;
	public CacheHandle[] dynamicChildren;
	public int relativeX;
	public int relativeY;
	public int width;
	public int height;
	public int baseW;
	public int baseH;
	public int startW;
	public int startH;
	public int offX;
	public int offY;
	public int scrollX;
	public int scrollY;
	public int scrollPos;
	public int minScroll;
	public int maxScroll;
	public int visibleFlag;
	public boolean flagEnabled;
	public int navMode;
	public int linkB = -1;
	public int transparency;
	public boolean filled;
	public int color;
	public int colorA;
	public int colorB;
	public int colorC;
	public int value;
	public int lineWidth = 1;
	public boolean lineMirrored;
	public int spriteId = -1;
	public int rotation;
	public boolean tiled;
	public int shapeId = -1;
	public int shapeOriginX;
	public int shapeOriginY;
	public int fontId = -1;
	public String text = "";
	public int textAlignX;
	public int textAlignY;
	public int textSpacing;
	public boolean textShadow;
	public int itemId = -1;
	public int itemAmount;
	public int itemBorder;
	public int itemShadowColor;
	public int itemStackMode = 1;
	public boolean usePlayerAppearance;
	public int modelType = 1;
	public int modelId = -1;
	public int modelParam;
	public int animationId = -1;
	public int frameIndex;
	public int nextFrame = 1;
	public int frameCounter;
	public int pitch;
	public int yaw;
	public int roll;
	public int modelZoom = 100;
	public int modelOffsetX;
	public int modelOffsetY;
	public int modelTranslateX;
	public int modelTranslateY;
	public int viewportWidth;
	public int viewportHeight;
	public boolean orthographic;
	public boolean depthTestDisabled;
	public float depthNear;
	public float depthFar;
	public int fillW;
	public int fillH;
	public int fillD;
	public int ratioA;
	public int ratioB;
	public int scrollMode = -1;
	public int scrollArg;
	public int limitA;
	public int limitB;
	public int limitC;
	public boolean renderWhileDragged;
	public String name = "";
	public String customText;
	public String[] options;
	public int targetParam = -1;
	public TileState tileState;
	public Object[] arguments;
	public Object[] loadScriptArgs;
	public Object[] unloadScriptArgs;
	public int drawSlot = -1;
	public int lastDrawCycle = -1;
	public int contentId = -1;
	/** For a selectable component (spell): the name shown while selected, and its target flags and cursor. */
	public String handleName = "";
	public int handleX;
	public int handleY = -1;
	/** Per row of the mask sprite: first opaque column and opaque run width (set by getZoom). */
	public int[] rowStarts;
	public int[] rowLengths;
	/** Counts "use" selections started on a player (ImageProducerBuffer). */
	public static int handleCount;

	/**
	 * Decodes the component from its file. The -1 marker byte in front has been checked by the
	 * caller and is skipped here.
	 */
	public void load(int guard, Stream stream) {
		stream.readUnsignedByte(guard);
		// The high bit of the type byte marks that a name string follows; for example 0x84 leaves
		// type 4 and reads a name, while 0x04 reads none.
		this.type = stream.readUnsignedByte(guard);
		if ((this.type & 0x80) != 0) {
			this.type &= 0x7f;
			this.name = stream.readString(false);
		}
		this.clientCode = stream.readUnsignedShort(guard);
		this.relativeX = stream.readShort(guard);
		this.relativeY = stream.readShort(guard);
		// Each stored size is copied into three fields, so the base, start and current sizes all
		// begin equal to the file's value.
		this.baseW = this.startW = this.width = stream.readUnsignedShort(guard);
		this.baseH = this.startH = this.height = stream.readUnsignedShort(guard);
		this.parentId = stream.readUnsignedShort(guard);
		// The id must be set before load is called: 65535 means no parent, and any other value is
		// a file number in this component's own group. For example, with id 0x00120005 (group 18,
		// file 5), a stored 3 becomes 0x00120003.
		if (this.parentId == 65535) {
			this.parentId = -1;
		} else {
			this.parentId += this.id & ~0xffff;
		}
		this.flagEnabled = stream.readUnsignedByte(guard) == 1;
		// The type-specific blocks are read in the order 0, 5, 6, 4, 3, 9, and at most one of them
		// runs; any other type goes straight from the enabled flag to the option list.
		if (this.type == 0) {
			this.maxScroll = stream.readUnsignedShort(guard);
			this.minScroll = 0;
			this.scrollPos = 0;
			this.visibleFlag = stream.readUnsignedByte(guard);
		}
		if (this.type == 5) {
			this.spriteId = stream.readInt(guard);
			this.rotation = stream.readUnsignedShort(guard);
			// Only bit 0 of this flags byte is used, for tiling; the other bits are read and
			// dropped.
			int flags = stream.readUnsignedByte(guard);
			this.tiled = (flags & 1) != 0;
			this.transparency = stream.readUnsignedByte(guard);
			this.itemBorder = stream.readUnsignedByte(guard);
			this.itemShadowColor = stream.readInt(guard);
			this.shapeId = stream.readUnsignedShort(guard);
			// The shape origin is only present in the file when a shape id is given, so a missing
			// shape leaves the origin at 0.
			if (this.shapeId == 65535) {
				this.shapeId = -1;
			} else {
				this.shapeOriginX = stream.readShort(guard);
				this.shapeOriginY = stream.readShort(guard);
			}
		}
		if (this.type == 6) {
			// Every type-6 component gets model type 1, which is then part of the key that
			// loadModel builds.
			this.modelType = 1;
			this.modelId = stream.readUnsignedShort(guard);
			if (this.modelId == 65535) {
				this.modelId = -1;
			}
			this.modelOffsetX = stream.readShort(guard);
			this.modelOffsetY = stream.readShort(guard);
			this.pitch = stream.readUnsignedShort(guard);
			this.yaw = stream.readUnsignedShort(guard);
			this.roll = stream.readUnsignedShort(guard);
			this.modelZoom = stream.readUnsignedShort(guard);
			this.animationId = stream.readUnsignedShort(guard);
			if (this.animationId == 65535) {
				this.animationId = -1;
			}
			this.orthographic = stream.readUnsignedByte(guard) == 1;
			// The viewport size read here also fills the two ratio fields.
			this.viewportWidth = this.ratioA = stream.readUnsignedShort(guard);
			this.viewportHeight = this.ratioB = stream.readUnsignedShort(guard);
			this.depthTestDisabled = stream.readUnsignedByte(guard) == 1;
		}
		if (this.type == 4) {
			this.fontId = stream.readUnsignedShort(guard);
			if (this.fontId == 65535) {
				this.fontId = -1;
			}
			this.text = stream.readString(false);
			this.textSpacing = stream.readUnsignedByte(guard);
			this.textAlignX = stream.readUnsignedByte(guard);
			this.textAlignY = stream.readUnsignedByte(guard);
			this.textShadow = stream.readUnsignedByte(guard) == 1;
			this.color = stream.readInt(guard);
		}
		if (this.type == 3) {
			this.color = stream.readInt(guard);
			this.filled = stream.readUnsignedByte(guard) == 1;
			this.transparency = stream.readUnsignedByte(guard);
		}
		if (this.type == 9) {
			this.lineWidth = stream.readUnsignedByte(guard);
			this.color = stream.readInt(guard);
			this.lineMirrored = stream.readUnsignedByte(guard) == 1;
		}
		int optionCount = stream.readUnsignedByte(guard);
		// A count of zero leaves options null rather than an empty array.
		if (optionCount > 0) {
			this.options = new String[optionCount];
			for (int i = 0; i < optionCount; i++) {
				this.options[i] = stream.readString(false);
			}
		}
		this.customText = stream.readString(false);
		// An empty custom text is stored as null, so callers test it against null rather than its
		// length.
		if (this.customText.length() == 0) {
			this.customText = null;
		}
		this.renderWhileDragged = stream.readUnsignedByte(guard) == 1;
		this.handleName = stream.readString(false);
		this.handleX = stream.readUnsignedByte(guard);
		this.handleY = stream.readUnsignedShort(guard);
		// A stored 65535 means no handle value and becomes -1, the same default the field starts
		// with.
		if (this.handleY == 65535) {
			this.handleY = -1;
		}
		// The load and unload argument lists follow each other in the stream. arguments refers to
		// the same array as the load list, not a copy of it.
		this.loadScriptArgs = readArguments(stream, guard);
		this.unloadScriptArgs = readArguments(stream, guard);
		this.arguments = this.loadScriptArgs;
		this.uid = this.id;
	}

	/**
	 * A script argument list: a count, then per argument a tag byte (0 int, 1 string).
	 */
	private static Object[] readArguments(Stream stream, int guard) {
		// A count of 0 yields null, not an empty array. Any tag other than 0 is read as a string,
		// so a tag of 1 and a tag of 5 decode alike.
		int count = stream.readUnsignedByte(guard);
		if (count == 0) {
			return null;
		}
		Object[] args = new Object[count];
		for (int i = 0; i < count; i++) {
			int tag = stream.readUnsignedByte(guard);
			if (tag == 0) {
				args[i] = Integer.valueOf(stream.readInt(guard));
			} else {
				args[i] = stream.readString(false);
			}
		}
		return args;
	}

	private CursorImage loadImage() {
		// A spriteId of -1 means the component has no sprite, and callers treat a null result as
		// nothing to draw.
		if (this.spriteId == -1) {
			return null;
		}
		return CursorImage.load(CacheStore.primaryArchive, this.spriteId, 0);
	}

	/**
	 * The component's sprite through the toolkit, cached per sprite id and toolkit slot.
	 */
	public Rasterizer2 getSprite(int guard, CollisionMap toolkit) {
		if (this.spriteId == -1) {
			return null;
		}
		// The key holds the toolkit slot from bit 40, the rotation from bit 32 and the sprite id
		// in the low 32 bits, so one sprite at two rotations is cached twice. For example, slot 1,
		// rotation 0 and sprite 7 give 0x10000000007.
		long key = (long) toolkit.slotIndex << 40 | (long) this.rotation << 32 | (long) this.spriteId & 0xffffffffL;
		Rasterizer2 sprite = (Rasterizer2) spriteCache.get(key, 0);
		if (sprite != null) {
			return sprite;
		}
		CursorImage image = loadImage();
		if (image == null) {
			return null;
		}
		sprite = toolkit.loadTexture(image, true);
		// A null texture from the toolkit is not cached, so the next call loads the image again.
		if (sprite != null) {
			spriteCache.put((byte) 13, sprite, key);
		}
		return sprite;
	}

	/**
	 * The shape of a type-5 component with a shapeId (EntryPool.drawComponents): the sprite shapeId
	 * of the sprite archive through the toolkit, cached like getSprite. Never null: a shape whose
	 * sprite is missing draws nothing.
	 */
	public ComponentShape getShape(int guard) {
		CollisionMap toolkit = Display.renderer;
		// This key leaves the rotation out, unlike getSprite's, because shapes are cached per
		// toolkit slot and shape id only.
		long key = (long) toolkit.slotIndex << 32 | (long) this.shapeId & 0xffffffffL;
		ComponentShape shape = (ComponentShape) shapeCache.get(key, 0);
		if (shape != null) {
			return shape;
		}
		CursorImage image = CursorImage.load(CacheStore.primaryArchive, this.shapeId, 0);
		// When the image is missing, a shape with a null texture is still returned but not cached,
		// so each later call tries the load again.
		shape = new ComponentShape(image == null ? null : toolkit.loadTexture(image, true));
		if (image != null) {
			shapeCache.put((byte) 13, shape, key);
		}
		return shape;
	}

	/**
	 * The clip mask of the component's sprite (used by the minimap and compass): per row, the
	 * first opaque column and the opaque run's width.
	 */
	public ZoomState getZoom(CollisionMap toolkit, int guard) {
		if (this.spriteId == -1) {
			return null;
		}
		long key = (long) toolkit.slotIndex << 32 | (long) this.spriteId & 0xffffffffL;
		ZoomState mask = (ZoomState) maskCache.get(key, 0);
		// maskCache is shared by every component while rowStarts belongs to each instance. A
		// second component with the same sprite therefore recomputes its row tables here but
		// reuses the cached mesh, because createMesh below runs only when mask is null.
		if (mask != null && this.rowStarts != null) {
			return mask;
		}
		CursorImage image = loadImage();
		if (image == null) {
			return null;
		}
		int w = image.width;
		int h = image.height;
		int[] starts = new int[h];
		int[] widths = new int[h];
		for (int y = 0; y < h; y++) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < w; x++) {
				// A pixel value of 0 counts as transparent. Transparent gaps between the first and
				// last opaque pixel stay inside the run: opaque pixels at x 3 and 7 give start 3
				// and width 5, and a fully transparent row gives 0 and 0.
				if (image.pixels[x + y * w] != 0) {
					if (first == -1) {
						first = x;
					}
					last = x;
				}
			}
			starts[y] = first == -1 ? 0 : first;
			widths[y] = first == -1 ? 0 : last - first + 1;
		}
		this.rowStarts = starts;
		this.rowLengths = widths;
		if (mask == null) {
			// The mesh is built from the same arrays that were just stored in rowStarts and
			// rowLengths.
			mask = toolkit.createMesh(w, h, starts, widths);
			maskCache.put((byte) 13, mask, key);
		}
		return mask;
	}

	/**
	 * The component's font: metrics from the font file and glyph images from the sprite archive.
	 */
	public SceneObjectArray getFont(byte guard, CollisionMap toolkit) {
		if (this.fontId == -1) {
			return null;
		}
		// The font id is not masked here, because the -1 case has already returned and the id is
		// at most 65534.
		long key = (long) toolkit.slotIndex << 32 | (long) this.fontId;
		SceneObjectArray font = (SceneObjectArray) fontCache.get(key, 0);
		if (font != null) {
			return font;
		}
		EntryPool metrics = ConfigIndex.load(this.fontId, ArchiveHolder.secondaryArchive, 0, 0);
		CursorImage[] images = CursorImage.loadData(CacheStore.primaryArchive, this.fontId, 0);
		// A font needs both its metrics and its glyph images. If either is missing nothing is
		// cached, so the load is retried on the next call.
		if (metrics == null || images == null) {
			return null;
		}
		font = toolkit.createProgram(metrics, images, true);
		fontCache.put((byte) 13, font, key);
		return font;
	}

	/**
	 * The component's model (type 6), animated with the given sequence and frames.
	 */
	public Model loadModel(int frameCounter, int frameIndex, byte guard, SequenceDefinition sequence, int nextFrame, int flags, CollisionMap toolkit, PlayerAppearance appearance) {
		if (this.modelId == -1) {
			return null;
		}
		// The key holds the toolkit slot from bit 32, the model type from bit 16 and the model id
		// in the low 16 bits; an id from the file is at most 65534, so it fits.
		long key = (long) toolkit.slotIndex << 32 | (long) this.modelType << 16 | this.modelId;
		Model model = (Model) modelCache.get(key, 0);
		if (model == null) {
			ArchiveEntry mesh = ArchiveEntry.load(this.modelId);
			if (mesh == null) {
				return null;
			}
			// The toolkit model is built once per key with fixed arguments, and the cache keeps
			// this unanimated base model.
			model = toolkit.createVertexBuffer(mesh, 64, 768, -50, -10);
			modelCache.put((byte) 13, model, key);
		}
		// With no sequence, or a frameIndex of -1, the cached model itself is returned; otherwise
		// the caller gets whatever applyFrame makes of it.
		if (sequence == null || frameIndex == -1) {
			return model;
		}
		return sequence.applyFrame(model, frameIndex, nextFrame, frameCounter, flags);
	}
}
