/*
 * Displays a 32-bit RGB int pixel array on an AWT Canvas by serving as the ImageProducer behind an
 * Image that the canvas creates from it, and it also holds a static dispatcher that turns a chosen
 * menu action into outgoing packets and local movement. attachCanvas sizes the buffer from the
 * canvas and builds the Image. The canvas's image machinery then calls addConsumer, which records
 * the single consumer that pushPixels and sendFrame feed. draw and drawSprite push pixels to that
 * consumer first and then paint the Image, so the buffer must hold the wanted pixels before either
 * is called. Most static ints are counters bumped by the methods, and clearCaches7 nulls the
 * static buffers and archives.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageProducer;

/**
 * Serves at most one consumer at a time. Width is kept in the inherited originX and height in
 * originY, and pixels is indexed row by row as x + y * originX.
 */
public class ImageProducerBuffer extends Drawable implements ImageProducer {
	/**
	 * The only consumer fed by pushPixels and sendFrame. It is null until addConsumer runs, and
	 * null again after removeConsumer is given this same object; while it is null, pushes are
	 * skipped.
	 */
	public ImageConsumer consumer;
	/**
	 * Set in attachCanvas to a DirectColorModel with red in bits 16 to 23, green in 8 to 15 and
	 * blue in 0 to 7. It goes to the consumer in addConsumer and with every setPixels call.
	 */
	public ColorModel colorModel;
	public Canvas canvas;
	/**
	 * Built by canvas.createImage(this), so its pixel data comes from this producer. draw and
	 * drawSprite paint it.
	 */
	public Image image;
	/**
	 * Most int counters declared here are incremented once per call of a matching method and are
	 * not read anywhere in this class.
	 */
	public static int attachCount = 0;
	public static int productionCount = 0;
	public static int bufferCount = 0;
	public static int pushCount = 0;
	public static int consumerCount = 0;
	public static int resendCount = 0;
	/**
	 * This field, together with streamBuffer, slots, pendingArchive, cameraLocation and
	 * cacheArchive, is not read in this class. clearCaches7 sets all six of them to null.
	 */
	public static int[] scratch = new int[100];
	public static int drawCount = 0;
	public static int removeCount = 0;
	/**
	 * Besides clearCaches7, draw also nulls this when its check argument is below 95.
	 */
	public static Archive pendingArchive = null;
	public static int actionCount = 0;
	public static int paintCount = 0;
	public static int frameCount = 0;
	public static int consumerCheckCount = 0;
	/**
	 * Wraps a freshly allocated 5000-byte array.
	 */
	public static Stream streamBuffer = new Stream(new byte[5000]);
	/**
	 * Fourteen entries, all null until something else fills them.
	 */
	public static SlotNode[] slots = new SlotNode[14];
	public static CameraLocation cameraLocation = null;
	public static int spawnCount = 0;
	public static Archive cacheArchive = null;

	/**
	 * Counts the call and then registers ic exactly as addConsumer does, so any earlier consumer
	 * is replaced rather than joined. A RuntimeException is rethrown through ExceptionWrapper with
	 * a tag that records only whether ic was null.
	 */
	@Override
	public void startProduction(ImageConsumer ic) {
		try {
			productionCount++;
			this.addConsumer(ic);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.startProduction(" + (ic != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Takes the canvas's size at the time of the call, so a later resize is not reflected until
	 * this runs again. It then creates the Image over this producer and alternates full-frame
	 * pushes with prepareImage requests. The pushes reach the consumer only once one has been
	 * attached. The freshly allocated buffer is all zeros, which this colour model shows as black.
	 */
	@Override
	public void attachCanvas(Canvas canvas, int check) {
		try {
			attachCount++;
			if (check != 1730965570) {
				this.pushPixels(61, 11, 63, -120, -8);
			}
			this.canvas = canvas;
			// originX receives the width and originY the height. For example, an 800 by 600 canvas
			// gives a buffer of 480000 ints.
			this.originX = this.canvas.getSize().width;
			this.originY = this.canvas.getSize().height;
			// Allocated before the Image exists, because addConsumer reports originX and originY
			// as the dimensions and sendFrame reads this array.
			this.pixels = new int[this.originY * this.originX];
			// No alpha mask is given, so the top 8 bits of each pixel are ignored and every pixel
			// is drawn opaque.
			this.colorModel = new DirectColorModel(32, 16711680, 65280, 255);
			// The Image keeps a reference to this producer, and AWT later calls startProduction or
			// addConsumer on it.
			this.image = canvas.createImage(this);
			// If no consumer is attached yet, this push does nothing. prepareImage asks the canvas
			// to start producing the image, which can attach the consumer so that the later pushes
			// reach it.
			this.sendFrame(-75);
			canvas.prepareImage(this.image, canvas);
			this.sendFrame(-110);
			canvas.prepareImage(this.image, canvas);
			this.sendFrame(check ^ 0x98d38f97);
			canvas.prepareImage(this.image, canvas);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, ("ep.F(" + (canvas != null ? "{...}" : "null") + ',' + check + ')'));
		}
	}

	/**
	 * Keeps a single consumer: a second call replaces the first, which then receives no more
	 * pixels. The consumer is assigned before the calls, so a null ic clears it and then fails in
	 * setDimensions with a wrapped exception. Hint 14 is the ImageConsumer flags TOPDOWNLEFTRIGHT
	 * (2), COMPLETESCANLINES (4) and SINGLEPASS (8) combined. Synchronized like pushPixels and
	 * sendFrame, so registration does not interleave with a push on another thread.
	 */
	@Override
	public synchronized void addConsumer(ImageConsumer ic) {
		try {
			consumerCount++;
			this.consumer = ic;
			ic.setDimensions(this.originX, this.originY);
			ic.setProperties(null);
			ic.setColorModel(this.colorModel);
			ic.setHints(14);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.addConsumer(" + (ic != null ? "{...}" : "null") + ')');
		}
	}

	// Pushes a rectangle of the pixel buffer to the attached consumer.
	public synchronized void pushPixels(int x, int y, int resetFlag, int height, int width) {
		// Note the parameter order: height comes before width. The offset x + y * originX selects
		// the rectangle's first pixel, and the scan size originX moves one buffer row per
		// rectangle row. For example, with originX 765, x = 10 and y = 2 start at index 1540. The
		// rectangle is not clipped here. imageComplete(2) is SINGLEFRAMEDONE, which tells the
		// consumer that this frame is finished and more may follow.
		pushCount++;
		if (this.consumer != null) {
			this.consumer.setPixels(x, y, width, height, this.colorModel, this.pixels, x + y * this.originX, this.originX);
			this.consumer.imageComplete(2);
			if (resetFlag != 0) {
				this.colorModel = null;
			}
		}
	}

	// Pushes the whole pixel buffer to the attached consumer.
	public synchronized void sendFrame(int check) {
		try {
			// Only check values below -22 push anything. Every caller in this class passes -75,
			// -107 or -110, so those calls always push. The whole buffer is sent from offset 0
			// with scan size originX. frameCount rises even when no consumer is attached and
			// nothing is sent.
			if (check < -22) {
				frameCount++;
				if (this.consumer != null) {
					this.consumer.setPixels(0, 0, this.originX, this.originY, this.colorModel, this.pixels, 0, this.originX);
					this.consumer.imageComplete(2);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.I(" + check + ')');
		}
	}

	/**
	 * Note the parameter order: y comes before x. The method pushes only the given rectangle. When
	 * clip is true, it narrows the Graphics clip to that rectangle and draws the full image at the
	 * origin, so only that area changes on screen. It then restores the saved clip so that later
	 * drawing on graphics is not confined. When clip is false, the image data is updated but
	 * nothing is painted.
	 */
	@Override
	public void drawSprite(int y, int x, boolean clip, int width, int height, Graphics graphics) {
		try {
			drawCount++;
			this.pushPixels(x, y, 0, height, width);
			Shape shape = graphics.getClip();
			if (clip) {
				graphics.clipRect(x, y, width, height);
				graphics.drawImage(this.image, 0, 0, this.canvas);
				graphics.setClip(shape);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, ("ep.A(" + y + ',' + x + ','
					+ clip + ',' + width + ',' + height + ','
					+ (graphics != null ? "{...}" : "null") + ')'));
		}
	}

	/**
	 * Sets the six static buffers and archives to null and leaves every counter as it was.
	 */
	public static void clearCaches7(int check) {
		try {
			cacheArchive = null;
			slots = null;
			pendingArchive = null;
			cameraLocation = null;
			streamBuffer = null;
			scratch = null;
			int unused = (-33 % ((-63 - check) / 62));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.J(" + check + ')');
		}
	}

	/**
	 * Pushes the full buffer and then paints the image with its top-left corner at (x, y), using
	 * the canvas as observer. Note the parameter order: y comes before x.
	 */
	@Override
	public void draw(int check, int y, int x, Graphics graphics) {
		paintCount++;
		this.sendFrame(-107);
		graphics.drawImage(this.image, x, y, this.canvas);
		if (check < 95) {
			pendingArchive = null;
		}
	}

	/**
	 * Clears the stored consumer only when ic is that same object, so removing some other consumer
	 * leaves the current one attached. removeCount is incremented in either case.
	 */
	@Override
	public synchronized void removeConsumer(ImageConsumer ic) {
		try {
			if (this.consumer == ic) {
				this.consumer = null;
			}
			removeCount++;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.removeConsumer(" + (ic != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Compares by identity, so it returns true only for the exact stored object. When no consumer
	 * is attached, a null argument also returns true.
	 */
	@Override
	public synchronized boolean isConsumer(ImageConsumer ic) {
		try {
			consumerCheckCount++;
			if (ic == this.consumer) {
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.isConsumer(" + (ic != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Only counts the request and resends nothing. The next sendFrame delivers the whole buffer
	 * row by row from the top anyway.
	 */
	@Override
	public void requestTopDownLeftRightResend(ImageConsumer ic) {
		try {
			resendCount++;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, ("ep.requestTopDownLeftRightResend(" + (ic != null ? "{...}" : "null") + ')'));
		}
	}

	/**
	 * Fetches the cached location for the primary and secondary keys from LocationCache, refreshes
	 * it and stores value in its argA. Note that value is the middle parameter. If the lookup
	 * yields null, the resulting NullPointerException is wrapped together with the three
	 * arguments.
	 */
	public static void queueEffect(int primary, int value, int secondary) {
		try {
			spawnCount++;
			CachedLocation location = LocationCache.getCachedLocation((byte) 101, primary, secondary);
			location.refresh(78);
			location.argA = value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ep.M(" + primary + ',' + value + ',' + secondary + ')');
		}
	}

	/**
	 * Dispatches one chosen menu action by its kind. Nothing happens when actionNode is null or is
	 * already the active handler's node. Each branch tests a different kind value, so at most one
	 * of the kind branches matches. The block after the kind-23 test, however, runs for every
	 * other kind. seed feeds only the division further down.
	 */
	public static void handleAction(int seed, ActionEntry actionNode) {
		actionCount++;
		if (actionNode != null && Buffer.activeHandler.activeNode != actionNode) {
			// tileX comes from world and tileY from playerId. These are local tile coordinates:
			// branches add MapBaseX.unusedCount and MapBaseY.offsetY before writing them. The cast
			// keeps the low 32 bits of key as id, which several branches use as a player or NPC
			// slot index and others write directly.
			int tileX = actionNode.world;
			int tileY = actionNode.playerId;
			int kind = actionNode.kind;
			int id = (int) actionNode.key;
			// Kinds of 2000 and above are folded down, so for example 2009 is handled exactly like
			// 9.
			if (kind >= 2000) {
				kind -= 2000;
			}
			long fullKey = actionNode.key;
			// x and y are screen coordinates, taken from the last recorded click or else the menu
			// defaults. Most branches store them in PathState.pathBaseX and MarkerState.seed.
			int x;
			int y;
			if (ClickState.lastClick != null) {
				x = ClickState.lastClick.getX((byte) 108);
				y = ClickState.lastClick.getY((byte) 32431);
			} else {
				x = MenuEntries.defaultX;
				y = MenuEntries.defaultY;
			}
			// ~kind == -1009 is the same as kind == 1008, because ~k equals -k - 1. In the same
			// way, the later tests stand for 1009, 45, 19, 15, 10, 2, 44, 51, 3, 48, 18, 4, 60 and
			// 1010.
			if (~kind == -1009) {
				// A typical branch resets pendingFlag to 0, sets sequenceCounter to 2, stores the
				// click, bumps its own counter and starts a packet with its opcode. It then writes
				// its fields, including whether key 82 is held, encoded as 1 or 0.
				MarkerState.seed = y;
				PathState.pathBaseX = x;
				InitTracker.initCount++;
				SequenceState.sequenceCounter = 2;
				PendingState.pendingFlag = 0;
				NetworkSession.outStream.sendPacket(81, -2);
				NetworkSession.outStream.writeAddByte(128, MapBaseY.offsetY + tileY);
				NetworkSession.outStream.writeIntLE(tileX + MapBaseX.unusedCount, -17029);
				// A long shift uses only the low six bits of its distance, so this negative
				// distance shifts by 32. The mask then keeps the low 31 bits of the key's upper
				// half. Every other shifted write of fullKey below works out to the same 32-bit
				// shift.
				NetworkSession.outStream.writeShort((int) (fullKey >>> -1740516896) & 2147483647, false);
				NetworkSession.outStream.writeFlag(301673864, !KeyState.flags.isSet(false, 82) ? 0 : 1);
				// Records the tile and the full key locally once the packet has been written.
				ObjectEntries.addObjectEntry(tileX, tileY, 0, fullKey);
			}
			if (kind == 9) {
				// Looks up the player in the slot given by id. When the slot is empty, this kind
				// sends nothing and changes no state.
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					PendingState.pendingFlag = 0;
					MarkerState.seed = y;
					StateCounters.pendingStateA++;
					SequenceState.sequenceCounter = 2;
					PathState.pathBaseX = x;
					NetworkSession.outStream.sendPacket(172, -2);
					NetworkSession.outStream.writeByteOffset(-2, id);
					NetworkSession.outStream.writeFlagB(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -48);
					// Queues a path from the local player's first stored tile, locX[0] and
					// locY[0], to the target's first stored tile. The target's move speed is
					// passed in two argument positions.
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 20) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					PendingState.pendingFlag = 0;
					MarkerState.seed = y;
					PathState.pathBaseX = x;
					HandleLookup.pendingHits++;
					SequenceState.sequenceCounter = 2;
					NetworkSession.outStream.sendPacket(100, -2);
					NetworkSession.outStream.writeFlagA(-82, !KeyState.flags.isSet(false, 82) ? 0 : 1);
					NetworkSession.outStream.writeIntLE(id, -17029);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (~kind == -1010) {
				AnimStats.animCount++;
				PendingState.pendingFlag = 0;
				SequenceState.sequenceCounter = 2;
				MarkerState.seed = y;
				PathState.pathBaseX = x;
				NetworkSession.outStream.sendPacket(218, -2);
				NetworkSession.outStream.writeIntLE(id, -17029);
			}
			if (kind == 6) {
				PathState.pathBaseX = x;
				PendingState.pendingFlag = 0;
				SequenceState.sequenceCounter = 2;
				MarkerState.seed = y;
				HitStats.hitCount++;
				NetworkSession.outStream.sendPacket(53, -2);
				NetworkSession.outStream.writeShort(id, false);
				NetworkSession.outStream.writeFlagA(-58, KeyState.flags.isSet(false, 82) ? 1 : 0);
				NetworkSession.outStream.writeByteOffset(-2, MapBaseY.offsetY + tileY);
				NetworkSession.outStream.writeByteOffset(-2, MapBaseX.unusedCount + tileX);
				// stepPath heads to the clicked tile itself rather than to an entity.
				PathStepper.stepPath(0, tileY, tileX);
			}
			if (kind == 57) {
				SequenceState.sequenceCounter = 2;
				PendingState.pendingFlag = 0;
				PathState.pathBaseX = x;
				MarkerState.seed = y;
				MoveStats.moveCount++;
				NetworkSession.outStream.sendPacket(32, -2);
				NetworkSession.outStream.writeByteOffset(-2, tileY - -MapBaseY.offsetY);
				NetworkSession.outStream.writeIntLE(id, -17029);
				NetworkSession.outStream.writeIntLE(MapBaseX.unusedCount + tileX, -17029);
				NetworkSession.outStream.writeFlag(301673864, !KeyState.flags.isSet(false, 82) ? 0 : 1);
				PathStepper.stepPath(0, tileY, tileX);
			}
			if (~kind == -46) {
				// When rotationCount is above zero and keys 82 and 81 are both held, the absolute
				// tile goes to MoveQueue.queueMove on CacheRegistry.plane and no packet is sent.
				// Otherwise a two-field packet goes out with sequenceCounter set to 1.
				if (SceneObjectDefinition.rotationCount > 0 && KeyState.flags.isSet(false, 82) && KeyState.flags.isSet(false, 81)) {
					MoveQueue.queueMove(tileX + MapBaseX.unusedCount, tileY + MapBaseY.offsetY,
							(byte) 119, CacheRegistry.plane);
				} else {
					MarkerState.seed = y;
					ConfigHolder.configHits++;
					SequenceState.sequenceCounter = 1;
					PendingState.pendingFlag = 0;
					PathState.pathBaseX = x;
					NetworkSession.outStream.sendPacket(156, -2);
					NetworkSession.outStream.writeByteOffset(-2, MapBaseX.unusedCount - -tileX);
					NetworkSession.outStream.writeByteOffset(-2, tileY + MapBaseY.offsetY);
				}
			}
			if (~kind == -20) {
				PathState.pathBaseX = x;
				SequenceState.sequenceCounter = 2;
				PendingState.pendingFlag = 0;
				KeyCache.unusedCalls++;
				MarkerState.seed = y;
				NetworkSession.outStream.sendPacket(103, -2);
				NetworkSession.outStream.writeByte(KeyState.flags.isSet(false, 82) ? 1 : 0,(byte) -104);
				NetworkSession.outStream.writeShort(tileY + MapBaseY.offsetY, false);
				NetworkSession.outStream.writeByteOffset(-2, MapBaseX.unusedCount + tileX);
				NetworkSession.outStream.writeIntLE(2147483647 & (int) (fullKey >>> 240085216), -17029);
				ObjectEntries.addObjectEntry(tileX, tileY, 0, fullKey);
			}
			if (kind == 59) {
				// IntPairNode.entries holds NPCs by slot. An empty slot means this kind sends
				// nothing.
				NpcEntity npc = IntPairNode.entries[id];
				if (npc != null) {
					StoreStats.storeCount++;
					PathState.pathBaseX = x;
					SequenceState.sequenceCounter = 2;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					NetworkSession.outStream.sendPacket(69, -2);
					NetworkSession.outStream.writeShort(id, false);
					NetworkSession.outStream.writeByte(!KeyState.flags.isSet(false, 82) ? 0 : 1, (byte) -102);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, npc.getMoveSpeed(-30129), npc.locY[0], -2, npc.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], npc.getMoveSpeed(-30129), (byte) -45);
				}
			}
			// The tests stand for 1007, 1004, 1011, 1012 and 1002. All of these go to
			// ExperienceTable.sendMenuAction with id and tileX; tileY is not passed.
			if (kind == 1007 || ~kind == -1005 || ~kind == -1012
					|| kind == 1012 || ~kind == -1003) {
				ExperienceTable.sendMenuAction(kind, id, tileX, 53);
			}
			if (kind == 17) {
				// Kinds 17, 23 and 48 resolve a CacheHandle from the tile pair. A null result
				// makes kinds 17 and 23 do nothing.
				CacheHandle handle = CacheLookup.find(tileY, (byte) 21, tileX);
				if (handle != null) {
					ParamDefinition.sendChannelUpdate(false, handle);
				}
			}
			if (kind == 1001) {
				MarkerState.seed = y;
				PendingState.pendingFlag = 0;
				PathState.pathBaseX = x;
				SequenceState.sequenceCounter = 2;
				GroupState.groupIndex++;
				NetworkSession.outStream.sendPacket(31, -2);
				NetworkSession.outStream.writeAddByte(128, id);
			}
			if (~kind == -16) {
				PendingState.pendingFlag = 0;
				ConnectionStats.connectCount++;
				PathState.pathBaseX = x;
				MarkerState.seed = y;
				SequenceState.sequenceCounter = 2;
				NetworkSession.outStream.sendPacket(52, -2);
				NetworkSession.outStream.writeFlagA(-75, KeyState.flags.isSet(false, 82) ? 1 : 0);
				NetworkSession.outStream.writeIntLE(2147483647 & (int) (fullKey >>> -1382232928), -17029);
				NetworkSession.outStream.writeByteOffset(-2, tileY - -MapBaseY.offsetY);
				NetworkSession.outStream.writeShort(tileX - -MapBaseX.unusedCount, false);
				ObjectEntries.addObjectEntry(tileX, tileY, 0, fullKey);
			}
			if (~kind == -11) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					MarkerState.seed = y;
					SequenceState.sequenceCounter = 2;
					PathState.pathBaseX = x;
					PendingState.pendingFlag = 0;
					LoadStats.loadCount++;
					NetworkSession.outStream.sendPacket(2, -2);
					NetworkSession.outStream.writeFlag(301673864, KeyState.flags.isSet(false, 82) ? 1 : 0);
					NetworkSession.outStream.writeIntLE(id, -17029);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (~kind == -3) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					SequenceState.sequenceCounter = 2;
					PendingState.pendingFlag = 0;
					MarkerState.seed = y;
					PathState.pathBaseX = x;
					SpareCounters.spareCounter++;
					NetworkSession.outStream.sendPacket(169, -2);
					NetworkSession.outStream.writeByteOffset(-2, id);
					NetworkSession.outStream.writeFlagA(-75, !KeyState.flags.isSet(false, 82) ? 0 : 1);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (~kind == -45) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					SequenceState.sequenceCounter = 2;
					CacheHandle.handleCount++;
					PathState.pathBaseX = x;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					NetworkSession.outStream.sendPacket(134, -2);
					NetworkSession.outStream.writeIntDirect(ConfigHolder.configId, true);
					NetworkSession.outStream.writeIntLE(KeyCache.cachedKey, -17029);
					NetworkSession.outStream.writeFlagB(!KeyState.flags.isSet(false, 82) ? 0 : 1, (byte) -48);
					NetworkSession.outStream.writeAddByte(128, id);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 11) {
				HashStats.hashCount++;
				MarkerState.seed = y;
				PathState.pathBaseX = x;
				SequenceState.sequenceCounter = 2;
				PendingState.pendingFlag = 0;
				NetworkSession.outStream.sendPacket(11, -2);
				NetworkSession.outStream.writeFlagA(-106, KeyState.flags.isSet(false, 82) ? 1 : 0);
				NetworkSession.outStream.writeShort(tileX + MapBaseX.unusedCount, false);
				NetworkSession.outStream.writeAddByte(128, id);
				NetworkSession.outStream.writeByteOffset(-2, MapBaseY.offsetY + tileY);
				PathStepper.stepPath(0, tileY, tileX);
			}
			if (~kind == -52) {
				NpcEntity npc = IntPairNode.entries[id];
				if (npc != null) {
					PathState.pathBaseX = x;
					PendingState.pendingFlag = 0;
					MarkerState.seed = y;
					SequenceState.sequenceCounter = 2;
					NpcList.pendingCount++;
					NetworkSession.outStream.sendPacket(121, -2);
					NetworkSession.outStream.writeShort(id, false);
					NetworkSession.outStream.writeFlag(301673864, !KeyState.flags.isSet(false, 82) ? 0 : 1);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, npc.getMoveSpeed(-30129), npc.locY[0], -2, npc.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], npc.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 58) {
				PendingState.pendingFlag = 0;
				PathState.pathBaseX = x;
				StatusLine.spareCount++;
				MarkerState.seed = y;
				SequenceState.sequenceCounter = 2;
				NetworkSession.outStream.sendPacket(51, -2);
				NetworkSession.outStream.writeShort(MapBaseX.unusedCount + tileX, false);
				NetworkSession.outStream.writeIntLE(tileY - -MapBaseY.offsetY, -17029);
				NetworkSession.outStream.writeFlag(301673864, KeyState.flags.isSet(false, 82) ? 1 : 0);
				NetworkSession.outStream.writeByteOffset(-2, id);
				PathStepper.stepPath(0, tileY, tileX);
			}
			if (kind == 25) {
				PendingState.pendingFlag = 0;
				TileStats.tileCount++;
				PathState.pathBaseX = x;
				MarkerState.seed = y;
				SequenceState.sequenceCounter = 2;
				NetworkSession.outStream.sendPacket(192, -2);
				NetworkSession.outStream.writeIntMiddle(ConfigHolder.configId, 871);
				NetworkSession.outStream.writeShort(KeyCache.cachedKey, false);
				NetworkSession.outStream.writeIntLE(tileY + MapBaseY.offsetY, -17029);
				NetworkSession.outStream.writeByte(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -99);
				NetworkSession.outStream.writeShort(tileX + MapBaseX.unusedCount, false);
				NetworkSession.outStream.writeByteOffset(-2, 2147483647 & (int) (fullKey >>> 1729741280));
				ObjectEntries.addObjectEntry(tileX, tileY, 0, fullKey);
			}
			if (kind == 12) {
				PendingState.pendingFlag = 0;
				ArrayStats.arrayCount++;
				SequenceState.sequenceCounter = 1;
				MarkerState.seed = y;
				PathState.pathBaseX = x;
				NetworkSession.outStream.sendPacket(229, -2);
				NetworkSession.outStream.writeIntLE(MapBaseY.offsetY + tileY, -17029);
				NetworkSession.outStream.writeIntLE(tileX + MapBaseX.unusedCount, -17029);
				NetworkSession.outStream.writeAddByte(128, KeyCache.cachedKey);
				NetworkSession.outStream.writeInt2(ConfigHolder.configId, 121);
				// Queues a path to the tile itself. It passes 1 where the entity branches pass a
				// move speed, and -4 where they pass -2.
				PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, 1, tileY, -4, tileX, LocalPlayerHolder.localPlayer.locY[0], 1, (byte) -45);
			}
			if (~kind == -4) {
				PathState.pathBaseX = x;
				PendingState.pendingFlag = 0;
				SequenceState.sequenceCounter = 2;
				MarkerState.seed = y;
				UnusedStats.unusedCount++;
				NetworkSession.outStream.sendPacket(114, -2);
				NetworkSession.outStream.writeByteOffset(-2, MapBaseX.unusedCount + tileX);
				NetworkSession.outStream.writeByte(!KeyState.flags.isSet(false, 82) ? 0 : 1, (byte) -100);
				NetworkSession.outStream.writeIntLE((int) (fullKey >>> -495129120) & 2147483647, -17029);
				NetworkSession.outStream.writeIntLE(MapBaseY.offsetY + tileY, -17029);
				ObjectEntries.addObjectEntry(tileX, tileY, 0, fullKey);
			}
			// Acts only while no active handle is set, so a second kind-48 action is ignored until
			// ActiveState.activeHandle is cleared elsewhere. The handle found may be null, and
			// markDirty receives it as it is.
			if (~kind == -49 && ActiveState.activeHandle == null) {
				CharNormalizer.queueUpdate(false, tileY, tileX);
				ActiveState.activeHandle = CacheLookup.find(tileY, (byte) 21, tileX);
				WidgetRedraw.markDirty(ActiveState.activeHandle, (byte) -21);
			}
			if (kind == 22) {
				PathState.pathBaseX = x;
				PendingState.pendingFlag = 0;
				MarkerState.seed = y;
				SequenceState.sequenceCounter = 2;
				TouchStats.touchCount++;
				NetworkSession.outStream.sendPacket(135, -2);
				NetworkSession.outStream.writeByteOffset(-2, MapBaseY.offsetY + tileY);
				NetworkSession.outStream.writeIntLE(id, -17029);
				NetworkSession.outStream.writeShort(MapBaseX.unusedCount + tileX, false);
				NetworkSession.outStream.writeByte(!KeyState.flags.isSet(false, 82) ? 0 : 1, (byte) -60);
				PathStepper.stepPath(0, tileY, tileX);
			}
			if (kind == 46) {
				PendingState.pendingFlag = 0;
				SequenceState.sequenceCounter = 2;
				MarkerState.seed = y;
				PathState.pathBaseX = x;
				MarkerState.spanCount++;
				NetworkSession.outStream.sendPacket(132, -2);
				NetworkSession.outStream.writeShort(tileY - -MapBaseY.offsetY, false);
				NetworkSession.outStream.writeIntLE(KeyCache.cachedKey, -17029);
				NetworkSession.outStream.writeIntInverse(ConfigHolder.configId, 17);
				NetworkSession.outStream.writeByteOffset(-2, id);
				NetworkSession.outStream.writeShort(tileX - -MapBaseX.unusedCount, false);
				NetworkSession.outStream.writeFlagA(-82, KeyState.flags.isSet(false, 82) ? 1 : 0);
				PathStepper.stepPath(0, tileY, tileX);
			}
			if (~kind == -19) {
				NpcEntity npc = IntPairNode.entries[id];
				if (npc != null) {
					ZoomStats.zoomCount++;
					PathState.pathBaseX = x;
					SequenceState.sequenceCounter = 2;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					NetworkSession.outStream.sendPacket(193, -2);
					NetworkSession.outStream.writeIntLE(KeyCache.cachedKey, -17029);
					NetworkSession.outStream.writeIntMiddle(ConfigHolder.configId, 871);
					NetworkSession.outStream.writeByte(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -112);
					NetworkSession.outStream.writeByteOffset(-2, id);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, npc.getMoveSpeed(-30129), npc.locY[0], -2, npc.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], npc.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 21) {
				// ~rotationCount < -1 is the same test as rotationCount > 0 in the kind-45 branch.
				if (~SceneObjectDefinition.rotationCount < -1 && KeyState.flags.isSet(false, 82) && KeyState.flags.isSet(false, 81)) {
					MoveQueue.queueMove(MapBaseX.unusedCount + tileX, MapBaseY.offsetY + tileY,
							(byte) 66, CacheRegistry.plane);
				} else {
					// For kind 21, the state update is sent first. Any id other than 1 then resets
					// the click state. Id 1 instead writes ten raw fields to the stream and leaves
					// the click state untouched. Both cases then queue a path to the tile.
					ByteArrayNode.sendStateUpdate(tileX, id, 0, tileY);
					if (id != 1) {
						SequenceState.sequenceCounter = 1;
						PathState.pathBaseX = x;
						PendingState.pendingFlag = 0;
						MarkerState.seed = y;
					} else {
						NetworkSession.outStream.writeByte(-1, (byte) -121);
						NetworkSession.outStream.writeByte(-1, (byte) -128);
						// The int cast drops the fractional part of floatX, rounding toward zero.
						NetworkSession.outStream.writeShort((int) CameraState.floatX, false);
						NetworkSession.outStream.writeByte(57, (byte) -65);
						NetworkSession.outStream.writeByte(MinimapState.yawOffset, (byte) -114);
						NetworkSession.outStream.writeByte(Drawable.resetLevel, (byte) -98);
						NetworkSession.outStream.writeByte(89, (byte) -50);
						NetworkSession.outStream.writeShort(LocalPlayerHolder.localPlayer.fineX, false);
						NetworkSession.outStream.writeShort(LocalPlayerHolder.localPlayer.fineY, false);
						NetworkSession.outStream.writeByte(63, (byte) -126);
					}
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, 1, tileY, -4, tileX, LocalPlayerHolder.localPlayer.locY[0], 1, (byte) -45);
				}
			}
			if (kind == 13) {
				CounterHolder.spareCounterB++;
				PendingState.pendingFlag = 0;
				SequenceState.sequenceCounter = 2;
				PathState.pathBaseX = x;
				MarkerState.seed = y;
				NetworkSession.outStream.sendPacket(141, -2);
				NetworkSession.outStream.writeByte(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -96);
				NetworkSession.outStream.writeIntLE(MapBaseX.unusedCount + tileX, -17029);
				NetworkSession.outStream.writeShort(2147483647 & (int) (fullKey >>> 1105234208), false);
				NetworkSession.outStream.writeByteOffset(-2, tileY - -MapBaseY.offsetY);
				ObjectEntries.addObjectEntry(tileX, tileY, 0, fullKey);
			}
			if (kind == 47) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					PendingHandles.spareCounterA++;
					SequenceState.sequenceCounter = 2;
					PathState.pathBaseX = x;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					NetworkSession.outStream.sendPacket(40, -2);
					NetworkSession.outStream.writeByteOffset(-2, id);
					NetworkSession.outStream.writeByte(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -112);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			int unused = -118 / ((seed - -53) / 58);
			if (~kind == -5) {
				NpcEntity npc = IntPairNode.entries[id];
				if (npc != null) {
					PendingState.pendingFlag = 0;
					MarkerState.seed = y;
					PathState.pathBaseX = x;
					SequenceState.sequenceCounter = 2;
					PaletteStats.paletteHits++;
					NetworkSession.outStream.sendPacket(248, -2);
					NetworkSession.outStream.writeFlagB(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -48);
					NetworkSession.outStream.writeIntLE(id, -17029);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, npc.getMoveSpeed(-30129), npc.locY[0], -2, npc.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], npc.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (~kind == -61) {
				NpcEntity npc = IntPairNode.entries[id];
				if (npc != null) {
					TileHits.tileHits++;
					MarkerState.seed = y;
					PathState.pathBaseX = x;
					SequenceState.sequenceCounter = 2;
					PendingState.pendingFlag = 0;
					NetworkSession.outStream.sendPacket(216, -2);
					NetworkSession.outStream.writeAddByte(128, id);
					NetworkSession.outStream.writeFlagA(-39, KeyState.flags.isSet(false, 82) ? 1 : 0);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, npc.getMoveSpeed(-30129), npc.locY[0], -2, npc.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], npc.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 50) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					SharedCounters.sharedCounter++;
					SequenceState.sequenceCounter = 2;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					PathState.pathBaseX = x;
					NetworkSession.outStream.sendPacket(59, -2);
					NetworkSession.outStream.writeShort(id, false);
					NetworkSession.outStream.writeFlagA(-126, !KeyState.flags.isSet(false, 82) ? 0 : 1);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 49) {
				PlayerEntity entity = ImageCache.images[id];
				if (entity != null) {
					PathState.pathBaseX = x;
					SequenceState.sequenceCounter = 2;
					ListStats.listCount++;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					NetworkSession.outStream.sendPacket(160, -2);
					NetworkSession.outStream.writeIntLE(id, -17029);
					NetworkSession.outStream.writeFlagB(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte) -48);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
				}
			}
			if (kind == 8) {
				NpcEntity npc = IntPairNode.entries[id];
				if (npc != null) {
					PathState.pathBaseX = x;
					PendingState.pendingFlag = 0;
					NpcActionStats.useCount++;
					MarkerState.seed = y;
					SequenceState.sequenceCounter = 2;
					NetworkSession.outStream.sendPacket(174, -2);
					NetworkSession.outStream.writeFlag(301673864, !KeyState.flags.isSet(false, 82) ? 0 : 1);
					NetworkSession.outStream.writeAddByte(128, id);
					PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, npc.getMoveSpeed(-30129), npc.locY[0], -2, npc.locX[0],
							LocalPlayerHolder.localPlayer.locY[0], npc.getMoveSpeed(-30129), (byte) -45);
				}
			}
			// For kind 23, the method clears the pending load, sets the target info from the
			// widget config mask and handle coordinates, and stores the widget name as useText,
			// falling back to "Null" when there is none. selectedName is the handle name followed
			// by a white colour tag, so text appended after it is shown in white.
			if (kind == 23) {
				CacheHandle handle = CacheLookup.find(tileY, (byte) 21, tileX);
				if (handle != null) {
					SceneState.clearPendingLoad(-11372);
					TileState info = client.getWidgetConfig(handle);
					TargetInfo.setTargetInfo(info.getMask(-1), tileX, 29286, handle.handleX, info.secondaryValue, tileY, handle.handleY);
					WidgetUpdater.useText = PoolIndex.getWidgetName(25, handle);
					ItemSelection.selectedName = new StringBuilder(String.valueOf(handle.handleName)).append("<col=ffffff>").toString();
					if (WidgetUpdater.useText == null) {
						WidgetUpdater.useText = "Null";
					}
				}
			} else {
				// This block runs for every kind except 23, including kinds already handled above.
				// As a result, the pending-load clear and the redraw at its end follow every such
				// action.
				if (kind == 5 || kind == 1006) {
					MenuEntries.addMenuEntry(id, tileY, (byte) 118, actionNode.name, tileX);
				}
				if (kind == 30) {
					PlayerEntity entity = ImageCache.images[id];
					if (entity != null) {
						SequenceState.sequenceCounter = 2;
						MarkerState.seed = y;
						ModelStats.modelCount++;
						PathState.pathBaseX = x;
						PendingState.pendingFlag = 0;
						NetworkSession.outStream.sendPacket(33, -2);
						NetworkSession.outStream.writeIntLE(id, -17029);
						NetworkSession.outStream.writeByte(!KeyState.flags.isSet(false, 82) ? 0 : 1, (byte) -63);
						PathQueue.queuePath(0, LocalPlayerHolder.localPlayer.locX[0], true, 0, entity.getMoveSpeed(-30129), entity.locY[0], -2, entity.locX[0],
								LocalPlayerHolder.localPlayer.locY[0], entity.getMoveSpeed(-30129), (byte) -45);
					}
				}
				// Kind 1010 resets the click state even when the NPC slot is empty. If the
				// definition has modelIds, getVariant replaces it; a null variant means no packet
				// is sent.
				if (~kind == -1011) {
					SequenceState.sequenceCounter = 2;
					MarkerState.seed = y;
					PendingState.pendingFlag = 0;
					PathState.pathBaseX = x;
					NpcEntity npc = IntPairNode.entries[id];
					if (npc != null) {
						SceneObjectDefinition location = npc.definition;
						if (location.modelIds != null) {
							location = location.getVariant((byte) -115);
						}
						if (location != null) {
							ExtraCounters.spareCounterB++;
							NetworkSession.outStream.sendPacket(167, -2);
							NetworkSession.outStream.writeIntLE(location.cacheKey, -17029);
						}
					}
				}
				// Clears the pending load whenever Settings.loadPending is set, whatever the kind.
				if (Settings.loadPending) {
					SceneState.clearPendingLoad(-11372);
				}
				// ~ModeState.mode == -1 means the mode is 0, and the pending handle is redrawn
				// only in that case.
				if (ActiveState.pendingHandle != null && ~ModeState.mode == -1) {
					WidgetRedraw.markDirty(ActiveState.pendingHandle, (byte) 112);
				}
			}
		}
	}
}
