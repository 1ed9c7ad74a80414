/**
 * An item definition, decoded from the item archive by MapRegionLoader.loadObjectDefinition: the
 * name, the ground (actions) and inventory (options) menu texts, the inventory model with its 2-D
 * view, recolours, stack variants, the noted and lent forms, and the params.
 */
public class AngleTable extends CacheableNode {
	/** Built item models by id and toolkit slot. */
	public static BitReverser modelCache = new BitReverser(50);
	public int id;
	public String name = "null";
	public int modelId;
	/** The 2-D view: x angle, y angle and zoom. */
	public int startX;
	public int startY;
	public int startZ = 2000;
	/** The 2-D view: x and y offset, and the z angle. */
	public int endX;
	public int endY;
	public int endZ;
	/** 1 when the item stacks in one slot. */
	public int stackable;
	public int cost = 1;
	/** Members-only item. */
	public boolean hasTransform;
	/** Can be traded on the exchange. */
	public boolean interactive;
	public String[] actions;
	public String[] options;
	public short[] recolorFrom;
	public short[] recolorTo;
	public short[] textureFrom;
	public short[] textureTo;
	public byte[] recolorPalette;
	public int maleModel0 = -1;
	public int maleModel1 = -1;
	public int maleModel2 = -1;
	public int femaleModel0 = -1;
	public int femaleModel1 = -1;
	public int femaleModel2 = -1;
	public int maleHead0 = -1;
	public int maleHead1 = -1;
	public int femaleHead0 = -1;
	public int femaleHead1 = -1;
	public int[] stackIds;
	public int[] stackAmounts;
	/** The noted form: the note's template (parentId) and the real item (secondaryParentId). */
	public int parentId = -1;
	public int secondaryParentId = -1;
	/** The lent form: the lent template (mapIconId) and the real item (mapIconIdAlt). */
	public int mapIconId = -1;
	public int mapIconIdAlt = -1;
	public int resizeX = 128;
	public int resizeY = 128;
	public int resizeZ = 128;
	public int ambient;
	public int contrast;
	/** The team (cape) number, 0 for none. */
	public int modelCount;
	/** The quests the item needs. */
	public int[] models;
	public int dummyItem;
	/** Where worn models sit on a male and a female body. */
	public int maleWearX;
	public int maleWearY;
	public int maleWearZ;
	public int femaleWearX;
	public int femaleWearY;
	public int femaleWearZ;
	public int[] cursorOptions = {-1, -1, -1, -1};
	public int[] cursors = {-1, -1, -1, -1};
	public HashTable params;

	public void decode(Stream stream, int guard) {
		while (true) {
			int opcode = stream.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			decodeOpcode(opcode, stream);
		}
	}

	public void decodeOpcode(int opcode, Stream stream) {
		if (opcode == 1) {
			modelId = stream.readUnsignedShort(48);
		} else if (opcode == 2) {
			name = stream.readString(false);
		} else if (opcode == 4) {
			startZ = stream.readUnsignedShort(48);
		} else if (opcode == 5) {
			startX = stream.readUnsignedShort(48);
		} else if (opcode == 6) {
			startY = stream.readUnsignedShort(48);
		} else if (opcode == 7) {
			endX = (short) stream.readUnsignedShort(48);
		} else if (opcode == 8) {
			endY = (short) stream.readUnsignedShort(48);
		} else if (opcode == 11) {
			stackable = 1;
		} else if (opcode == 12) {
			cost = stream.readInt(3641);
		} else if (opcode == 16) {
			hasTransform = true;
		} else if (opcode == 23) {
			maleModel0 = stream.readUnsignedShort(48);
		} else if (opcode == 24) {
			maleModel1 = stream.readUnsignedShort(48);
		} else if (opcode == 25) {
			femaleModel0 = stream.readUnsignedShort(48);
		} else if (opcode == 26) {
			femaleModel1 = stream.readUnsignedShort(48);
		} else if (opcode >= 30 && opcode < 35) {
			actions[opcode - 30] = readOption(stream);
		} else if (opcode >= 35 && opcode < 40) {
			options[opcode - 35] = stream.readString(false);
		} else if (opcode == 40) {
			int count = stream.readUnsignedByte(0);
			recolorFrom = new short[count];
			recolorTo = new short[count];
			for (int i = 0; i < count; i++) {
				recolorFrom[i] = (short) stream.readUnsignedShort(48);
				recolorTo[i] = (short) stream.readUnsignedShort(48);
			}
		} else if (opcode == 41) {
			int count = stream.readUnsignedByte(0);
			textureFrom = new short[count];
			textureTo = new short[count];
			for (int i = 0; i < count; i++) {
				textureFrom[i] = (short) stream.readUnsignedShort(48);
				textureTo[i] = (short) stream.readUnsignedShort(48);
			}
		} else if (opcode == 42) {
			int count = stream.readUnsignedByte(0);
			recolorPalette = new byte[count];
			for (int i = 0; i < count; i++) {
				recolorPalette[i] = stream.readByte(false);
			}
		} else if (opcode == 65) {
			interactive = true;
		} else if (opcode == 78) {
			maleModel2 = stream.readUnsignedShort(48);
		} else if (opcode == 79) {
			femaleModel2 = stream.readUnsignedShort(48);
		} else if (opcode == 90) {
			maleHead0 = stream.readUnsignedShort(48);
		} else if (opcode == 91) {
			femaleHead0 = stream.readUnsignedShort(48);
		} else if (opcode == 92) {
			maleHead1 = stream.readUnsignedShort(48);
		} else if (opcode == 93) {
			femaleHead1 = stream.readUnsignedShort(48);
		} else if (opcode == 95) {
			endZ = stream.readUnsignedShort(48);
		} else if (opcode == 96) {
			dummyItem = stream.readUnsignedByte(0);
		} else if (opcode == 97) {
			secondaryParentId = stream.readUnsignedShort(48);
		} else if (opcode == 98) {
			parentId = stream.readUnsignedShort(48);
		} else if (opcode >= 100 && opcode < 110) {
			if (stackIds == null) {
				stackIds = new int[10];
				stackAmounts = new int[10];
			}
			stackIds[opcode - 100] = stream.readUnsignedShort(48);
			stackAmounts[opcode - 100] = stream.readUnsignedShort(48);
		} else if (opcode == 110) {
			resizeX = stream.readUnsignedShort(48);
		} else if (opcode == 111) {
			resizeY = stream.readUnsignedShort(48);
		} else if (opcode == 112) {
			resizeZ = stream.readUnsignedShort(48);
		} else if (opcode == 113) {
			ambient = stream.readByte(false);
		} else if (opcode == 114) {
			contrast = stream.readByte(false) * 5;
		} else if (opcode == 115) {
			modelCount = stream.readUnsignedByte(0);
		} else if (opcode == 121) {
			mapIconIdAlt = stream.readUnsignedShort(48);
		} else if (opcode == 122) {
			mapIconId = stream.readUnsignedShort(48);
		} else if (opcode == 125) {
			maleWearX = stream.readByte(false) << 2;
			maleWearY = stream.readByte(false) << 2;
			maleWearZ = stream.readByte(false) << 2;
		} else if (opcode == 126) {
			femaleWearX = stream.readByte(false) << 2;
			femaleWearY = stream.readByte(false) << 2;
			femaleWearZ = stream.readByte(false) << 2;
		} else if (opcode >= 127 && opcode <= 130) {
			// the cursor shown over the ground (127, 128) or inventory (129, 130) option: option, cursor
			cursorOptions[opcode - 127] = stream.readUnsignedByte(0);
			cursors[opcode - 127] = stream.readUnsignedShort(48);
		} else if (opcode == 132) {
			int count = stream.readUnsignedByte(0);
			models = new int[count];
			for (int i = 0; i < count; i++) {
				models[i] = stream.readUnsignedShort(48);
			}
		} else if (opcode == 249) {
			int count = stream.readUnsignedByte(0);
			if (params == null) {
				params = new HashTable(HashUtil.roundUpPowerOfTwo(count, 20867));
			}
			for (int i = 0; i < count; i++) {
				boolean isString = stream.readUnsignedByte(0) == 1;
				int key = stream.readMedium(false);
				Node param;
				if (isString) {
					param = new StringNode(stream.readString(false));
				} else {
					param = new IntNode(stream.readInt(3641));
				}
				params.put(param, key, 1);
			}
		}
	}

	// "Hidden" (any case) leaves the ground menu slot empty.
	public static String readOption(Stream stream) {
		String option = stream.readString(false);
		return option.equalsIgnoreCase("Hidden") ? null : option;
	}

	/** A stack variant table that names no variant is dropped. */
	public void postDecode(int guard) {
		if (stackIds == null) {
			return;
		}
		for (int i = 0; i < stackIds.length; i++) {
			if (stackAmounts[i] != 0) {
				return;
			}
		}
		stackIds = null;
		stackAmounts = null;
	}

	/**
	 * Becomes the noted form of item: the note template's look (model, view, recolours) with the
	 * item's name and cost, stacking, and the options of a note.
	 */
	public void copyFrom(byte guard, AngleTable template, AngleTable item) {
		modelId = template.modelId;
		startZ = template.startZ;
		startX = template.startX;
		startY = template.startY;
		endZ = template.endZ;
		endX = template.endX;
		endY = template.endY;
		recolorFrom = template.recolorFrom;
		recolorTo = template.recolorTo;
		recolorPalette = template.recolorPalette;
		textureFrom = template.textureFrom;
		textureTo = template.textureTo;
		name = item.name;
		hasTransform = item.hasTransform;
		cost = item.cost;
		stackable = 1;
	}

	/**
	 * Becomes the lent form of item: the item's look and wear models and params, with the lent
	 * template's model and view, no value, and the item's inventory options ("Discard" at slot 4).
	 */
	public void applyOverrides(AngleTable template, AngleTable item, int guard) {
		modelId = template.modelId;
		startZ = template.startZ;
		startX = template.startX;
		startY = template.startY;
		endZ = template.endZ;
		endX = template.endX;
		endY = template.endY;
		recolorFrom = item.recolorFrom;
		recolorTo = item.recolorTo;
		recolorPalette = item.recolorPalette;
		textureFrom = item.textureFrom;
		textureTo = item.textureTo;
		name = item.name;
		hasTransform = item.hasTransform;
		stackable = item.stackable;
		maleModel0 = item.maleModel0;
		maleModel1 = item.maleModel1;
		maleModel2 = item.maleModel2;
		femaleModel0 = item.femaleModel0;
		femaleModel1 = item.femaleModel1;
		femaleModel2 = item.femaleModel2;
		maleHead0 = item.maleHead0;
		maleHead1 = item.maleHead1;
		femaleHead0 = item.femaleHead0;
		femaleHead1 = item.femaleHead1;
		modelCount = item.modelCount;
		actions = item.actions;
		params = item.params;
		options = new String[5];
		if (item.options != null) {
			for (int i = 0; i < 4; i++) {
				options[i] = item.options[i];
			}
		}
		options[4] = template.options == null ? null : template.options[4];
		cost = 0;
	}

	/** The definition shown for a stack of amount: the stack variant the amount reaches, else this. */
	public AngleTable forAmount(boolean guard, int amount) {
		if (stackIds != null && amount > 1) {
			int variant = -1;
			for (int i = 0; i < 10; i++) {
				if (amount >= stackAmounts[i] && stackAmounts[i] != 0) {
					variant = stackIds[i];
				}
			}
			if (variant != -1) {
				return MapRegionLoader.loadObjectDefinition(0, variant);
			}
		}
		return this;
	}

	/** The integer param paramId, or defaultValue when the item lacks it. */
	public int angleValue(int paramId, int guard, int defaultValue) {
		if (params == null) {
			return defaultValue;
		}
		IntNode param = (IntNode) params.get(paramId, (byte) -30);
		return param == null ? defaultValue : param.index;
	}

	/**
	 * The item's model for a stack of amount, built by toolkit with flags (cached per toolkit slot),
	 * posed at frame of sequence when one is given. Null while the model data is not loaded.
	 */
	public Model buildModel(byte guard, PlayerAppearance appearance, int frame, int amount, int cycle, int flags, SequenceDefinition sequence, int nextFrame, CollisionMap toolkit) {
		if (stackIds != null && amount > 1) {
			AngleTable variant = forAmount(true, amount);
			if (variant != this) {
				return variant.buildModel(guard, appearance, frame, 1, cycle, flags, sequence, nextFrame, toolkit);
			}
		}
		int modelFlags = flags;
		if (sequence != null) {
			modelFlags |= sequence.getRequiredFlags(nextFrame, frame, 0, true);
		}
		long key = (long) id | (long) toolkit.slotIndex << 32;
		Model model;
		synchronized (modelCache) {
			model = (Model) modelCache.get(key, 0);
		}
		if (model == null || (model.getFlags() & modelFlags) != modelFlags) {
			if (model != null) {
				modelFlags |= model.getFlags();
			}
			ArchiveEntry entry;
			synchronized (ModelCache.modelArchive) {
				entry = ModelLoader.load(ModelCache.modelArchive, true, 0, modelId);
			}
			if (entry == null) {
				return null;
			}
			int vertexFlags = modelFlags;
			if (recolorFrom != null) {
				vertexFlags |= 0x2000;
			}
			if (textureFrom != null) {
				vertexFlags |= 0x4000;
			}
			model = toolkit.createVertexBuffer(entry, vertexFlags, ActorRenderer.lightIntensity, 64 + ambient, 768 + contrast);
			if (resizeX != 128 || resizeY != 128 || resizeZ != 128) {
				model.scale(resizeX, resizeY, resizeZ);
			}
			if (recolorFrom != null) {
				for (int i = 0; i < recolorFrom.length; i++) {
					if (recolorPalette != null && i < recolorPalette.length) {
						model.recolor(recolorFrom[i], PaletteTable.alphaTable[recolorPalette[i] & 0xff]);
					} else {
						model.recolor(recolorFrom[i], recolorTo[i]);
					}
				}
			}
			if (textureFrom != null) {
				for (int i = 0; i < textureFrom.length; i++) {
					model.retexture(textureFrom[i], textureTo[i]);
				}
			}
			model.applyFlags(modelFlags);
			synchronized (modelCache) {
				modelCache.put((byte) 13, model, key);
			}
		}
		if (sequence != null) {
			// a posed copy; the cached model keeps its own pose
			return sequence.pose(model, frame, nextFrame, cycle, flags | sequence.getRequiredFlags(nextFrame, frame, 0, true));
		}
		return model;
	}

	/**
	 * Packet 248 (variable size): a request the client would answer through the helper thread
	 * (loader). Nothing in the files shows the payload's layout or an answer to it (no reader,
	 * no reply packet), so the payload is passed over and the stream stays in step with the next
	 * packet. Left so.
	 */
	public static void loadPackedData(int guard, AsyncLoader loader, int length, Stream stream) {
		stream.offset += length;
	}
}
