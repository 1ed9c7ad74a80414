/*
 * ColorTween is a config definition decoded from an opcode-tagged byte block, plus static client
 * helpers. loadDefinition checks the config cache and fetches the bytes from the config archive.
 * decodeBlock reads opcodes until a zero byte and gives each to applyOpcode, which fills the
 * fields; updateColors then splits the two colours into components and derives the per-step values
 * before the object is cached. The static members release scene resources, create missing tiles,
 * pick a scene renderer and run processFrame. processFrame drains input and interface events,
 * writes packets into the shared outgoing stream and flushes it to the connection.
 */
import java.io.IOException;

public class ColorTween
{

	/**
	 * The four source components are the bytes of sourceColor (bits 16-23, 8-15, 0-7 and 24-31),
	 * filled by updateColors.
	 */
	public int sourceHue;
	public int sourceSaturation;
	public int sourceLight;
	public int sourceGreen;
	/**
	 * Second int of opcode 6; updateColors splits it into the four target components.
	 */
	public int targetColor;
	public int targetHue;
	public int targetSaturation;
	public int targetLight;
	public int targetGreen;
	/**
	 * First int of opcode 6.
	 */
	public int sourceColor;
	/**
	 * Each delta is target component minus source component, recomputed on every updateColors
	 * call.
	 */
	public int hueDelta;
	public int saturationDelta;
	public int lightDelta;
	public int greenDelta;
	public int delayA;
	public int startX;
	public int startY;
	public int startZ;
	/**
	 * scaleBase * percentB / 100, raised to 1 when it floors to 0; only computed when speed is not
	 * -1.
	 */
	public int stepDivisor;
	public int stepZ;
	public int stepHeight;
	/**
	 * Opcode 27 value shifted left by 12; the default -1 makes updateColors skip the stepHeight
	 * calculation.
	 */
	public int targetAngle;
	public int maxAngle;
	public int blendWidth;
	public int blendHeight;
	public int velocityX;
	public int velocityY;
	public int velocityZ;
	public int sizeX;
	public int sizeY;
	public int sizeZ;
	public int scaledTarget;
	public int endHeight;
	public int startHeight;
	/**
	 * Read by opcode 18; while it stays 0, updateColors leaves the blend and velocity fields
	 * untouched.
	 */
	public int colorMask;
	/**
	 * Read by opcode 22; -1 (the constructor default) skips the stepDivisor and stepZ calculation.
	 */
	public int speed;
	public int startAngle;
	public int flagB;
	public int flagC;
	/**
	 * Defaults to -2; opcode 12 overwrites it, and any value above -2 sets timerSet in
	 * updateColors.
	 */
	public int stateTimer;
	public int deltaY;
	public int lastId;
	public int percentA;
	public int scaleBase;
	public int lastTarget;
	public int endX;
	public int[] secondaryIds;
	public boolean alwaysActive;
	/**
	 * The field initializer and the constructor leave this at 100; only opcode 23 changes it.
	 */
	public int percentB = 100;
	public int percentC;
	public int percentD;
	public int[] primaryIds;
	public boolean timerSet;
	/**
	 * Set to null by clearCaches, and by countReadyGroups when keepStrings is false.
	 */
	public static ClanChatStrings actionStrings = new ClanChatStrings("Take", "Nehmen", "Prendre", "Pegar");
	public boolean repeating;
	public static int spareCount = 0;
	/**
	 * The four bounds come from opcode 1 and are multiplied by 8 in short arithmetic, so a raw
	 * value of 4096 becomes 32768 and wraps to -32768.
	 */
	public short boundMinY;
	public short boundMaxX;
	public short boundMaxY;
	public short boundMinX;
	public int[] auxValues;
	public int[] tertiaryIds;
	/**
	 * Static and shared; clearCaches nulls it, as does loadDefinition whenever its check argument
	 * is not -24.
	 */
	public static TileSet[] tileSets;
	public boolean startFlag;
	public boolean enabled;
	public boolean endFlag;

	/**
	 * Call counters, each incremented once per call of the matching method.
	 */
	public static int renderCount;
	public static int loadCount;
	public static int readCount;
	public static int resetCount;
	public static int compareCount;
	public static int opcodeCount;
	public static int flagCount;
	public static int updateCount;
	public static int colorUpdateCount;
	public static int tickA;
	public static int tickB;

	/**
	 * With a non-zero flag, definition -88 is loaded first with check 47, which already nulls
	 * tileSets inside loadDefinition; then both static references are dropped.
	 */
	public static void clearCaches(int flag)
	{
		try
		{
			if (flag != 0)
				loadDefinition(-88, (byte) 47);
			tileSets = null;
			actionStrings = null;
		}
		catch (RuntimeException runtimeexception)
		{
			// Every method here rethrows a RuntimeException wrapped with a tag built from the
			// method's code and its argument values, giving "{...}" or "null" for object
			// arguments.
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.G(").append(flag).append(')').toString());
		}
	}

	/**
	 * A cache hit returns the same instance on every later call for that id. A miss builds a new
	 * definition, decodes it if the archive returned bytes, derives its values and caches it.
	 */
	public static ColorTween loadDefinition(int id, byte check)
	{
		try
		{
			loadCount++;
			ColorTween definition = (ColorTween) DefinitionCaches.configCache.get(id, 0);
			if (definition != null)
				return definition;
			// Side effect, independent of the cache: any check other than -24 clears the shared
			// tileSets.
			if (check != -24)
				tileSets = null;
			byte[] data = Archives.configArchive.getFile((byte) 67, 35, id);
			definition = new ColorTween();
			// When no bytes exist, the definition keeps its constructor defaults but is still
			// post-processed and cached, so a missing file never yields null.
			if (data != null)
				definition.decode(check ^ 0xffff9b6d, new Stream(data));
			// Must follow decode, because updateColors derives every computed field from the
			// decoded values.
			definition.postDecode(-2);
			DefinitionCaches.configCache.put((byte) 13, definition, id);
			return definition;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.K(").append(id).append(',').append(check).append(')').toString());
		}
	}

	/**
	 * Does work only while Display.renderer is set. It clears the caches and audio tied to the
	 * scene, drops cached models on the player and NPC entries and releases the renderer. Nulling
	 * the renderer at the end makes a repeat call skip this block.
	 */
	public static void releaseScene(int flag)
	{
		try
		{
			if (Display.renderer != null)
			{
				CollisionMap.resourcePool.release(-21);
				RegionResetHelper.clearRegionData();
				TileEntry.clearCache(false);
				ModelStore.clear(-21961);
				FocusState.clear((byte) 27);
				HoverState.clear(8);
				if (ClientStream.audioChannel != null)
					ClientStream.audioChannel.stop((byte) -128);
				SessionState.clear((byte) 47);
				ParticleEmitter.clearCaches(-19093);
				FontCache.clear(true);
				LoadingScreen.resetState(28450, false);
				RenderConfig.clear(1);
				// Fixed bound of 2048 player slots, so ImageCache.images must hold at least that
				// many entries.
				for (int i = 0; i < 2048; i++)
				{
					PlayerEntity player = ImageCache.images[i];
					if (player != null)
					{
						// Players lose their appearance model and every part model; NPCs below
						// only lose their part models.
						player.appearanceModel = null;
						for (int part = 0; player.models.length > part; part++)
							player.models[part] = null;
					}
				}
				for (int i = 0; i < IntPairNode.entries.length; i++)
				{
					NpcEntity npc = IntPairNode.entries[i];
					if (npc != null)
					{
						for (int part = 0; npc.models.length > part; part++)
							npc.models[part] = null;
					}
				}
				// The slot is released while the renderer reference is still live, then the
				// reference is cleared.
				Display.renderer.releaseSlot(103);
				Display.renderer = null;
			}
			int check = 125 / ((32 - flag) / 62);
			resetCount++;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.F(").append(flag).append(')').toString());
		}
	}

	// Reads the values that belong to a single definition opcode.
	public void applyOpcode(boolean update, int opcode, Stream stream)
	{
		try
		{
			// Opcode 1 reads four unsigned shorts in min-x, max-x, min-y, max-y order, then scales
			// each by 8.
			if (opcode == 1)
			{
				boundMinX = (short) stream.readUnsignedShort((byte) 48);
				boundMaxX = (short) stream.readUnsignedShort((byte) 48);
				boundMinY = (short) stream.readUnsignedShort((byte) 48);
				boundMaxY = (short) stream.readUnsignedShort((byte) 48);
				boundMinX <<= 3;
				boundMaxX <<= 3;
				boundMaxY <<= 3;
				boundMinY <<= 3;
			}
			else if (opcode == 2)
				stream.readUnsignedByte(-84);
			else if (opcode == 3)
			{
				startHeight = stream.readInt(3641);
				endHeight = stream.readInt(3641);
			}
			else if (opcode == 4)
			{
				startX = stream.readUnsignedByte(-75);
				flagB = stream.readSignedSmart(update);
			}
			else if (opcode == 5)
				startAngle = maxAngle = stream.readUnsignedShort((byte) 48) << 12;
			else if (opcode == 6)
			{
				sourceColor = stream.readInt(3641);
				targetColor = stream.readInt(3641);
			}
			else if (opcode == 7)
			{
				sizeX = stream.readUnsignedShort((byte) 48);
				scaleBase = stream.readUnsignedShort((byte) 48);
			}
			else if (opcode == 8)
			{
				sizeY = stream.readUnsignedShort((byte) 48);
				sizeZ = stream.readUnsignedShort((byte) 48);
			}
			else if (opcode == 9)
			{
				// A count byte followed by that many shorts; a count of 0 gives an empty array,
				// not null.
				int j = stream.readUnsignedByte(-113);
				primaryIds = new int[j];
				for (int k1 = 0; k1 < j; k1++)
					primaryIds[k1] = stream.readUnsignedShort((byte) 48);
			}
			else if (opcode == 10)
			{
				int j = stream.readUnsignedByte(-73);
				secondaryIds = new int[j];
				for (int l1 = 0; l1 < j; l1++)
					secondaryIds[l1] = stream.readUnsignedShort((byte) 48);
			}
			else if (opcode == 12)
				stateTimer = stream.readSignedSmart(false);
			else if (opcode == 13)
				flagC = stream.readSignedSmart(false);
			else if (opcode == 14)
				startY = stream.readUnsignedShort((byte) 48);
			else if (opcode == 15)
				endX = stream.readUnsignedShort((byte) 48);
			else if (opcode == 16)
			{
				// Only a byte equal to 1 counts as true; any other value gives false.
				startFlag = stream.readUnsignedByte(-11) == 1;
				startZ = stream.readUnsignedShort((byte) 48);
				lastTarget = stream.readUnsignedShort((byte) 48);
				endFlag = stream.readUnsignedByte(-86) == 1;
			}
			else if (opcode == 17)
				lastId = stream.readUnsignedShort((byte) 48);
			else if (opcode == 18)
				colorMask = stream.readInt(3641);
			else if (opcode == 19)
				delayA = stream.readUnsignedByte(-91);
			else if (opcode == 20)
				percentD = stream.readUnsignedByte(-18);
			else if (opcode == 21)
				percentC = stream.readUnsignedByte(-14);
			else if (opcode == 22)
				speed = stream.readInt(3641);
			else if (opcode == 23)
				percentB = stream.readUnsignedByte(-42);
			else if (opcode == 24)
				repeating = false;
			else if (opcode == 25)
			{
				int l = stream.readUnsignedByte(-50);
				tertiaryIds = new int[l];
				for (int i2 = 0; i2 < l; i2++)
					tertiaryIds[i2] = stream.readUnsignedShort((byte) 48);
			}
			else if (opcode == 26)
				enabled = false;
			else if (opcode == 27)
				targetAngle = stream.readUnsignedShort((byte) 48) << 12;
			else if (opcode == 28)
				percentA = stream.readUnsignedByte(-36);
			else if (opcode == 29)
				stream.skip(119);
			else if (opcode == 30)
				alwaysActive = true;
			else if (opcode == 31)
			{
				// Unlike opcode 5, opcode 31 reads the start and max angles separately, each
				// shifted by 12.
				startAngle = stream.readUnsignedShort((byte) 48) << 12;
				maxAngle = stream.readUnsignedShort((byte) 48) << 12;
			}
			// decodeBlock always passes false, so decoding never triggers this reload of
			// definition -31.
			if (update)
				loadDefinition(-31, (byte) -75);
			opcodeCount++;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.H(").append(update).append(',').append(opcode).append(',').append(stream != null ? "{...}" : "null").append(')').toString());
		}
	}

	/**
	 * Walks from the given level down to 0 and creates a TileEntry only where the slot is null,
	 * leaving existing tiles as they are. The link test is read once before the loop, so a level-0
	 * tile made in this call does not affect it; when the test holds, each new tile's layer is
	 * incremented.
	 */
	public static void createTile(int level, int x, int y)
	{
		boolean flag = DefaultServer.tiles[0][x][y] != null && DefaultServer.tiles[0][x][y].linked != null;
		for (int lvl = level; lvl >= 0; lvl--)
			if (DefaultServer.tiles[lvl][x][y] == null)
			{
				DefaultServer.tiles[lvl][x][y] = new TileEntry(lvl, x, y);
				if (flag)
					DefaultServer.tiles[lvl][x][y].layer++;
			}
	}

	/**
	 * The result is bits 11-17 of flags, e.g. 0x1F800 >> 11 = 0x3F = 63; bits only feeds the guard
	 * line.
	 */
	public static int extractFlags(int bits, int flags)
	{
		try
		{
			int check = -76 / ((bits - -17) / 36);
			flagCount++;
			int mask = 127;
			return (flags >> 11) & mask;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.I(").append(bits).append(',').append(flags).append(')').toString());
		}
	}

	/**
	 * The ZoomRenderer path runs only when ImageCache.state is 0 and DetailSettings.lowDetail is
	 * off; otherwise DetailRenderer draws. A frame step follows unless plane is -1.
	 */
	public static void renderScene(int plane, PaletteTable pTabA, PaletteTable pTabB, int[][] hMapA, byte[][] tColA, boolean lowDetail, CollisionMap collision, int sizeX, int sizeY, byte[][] hMapB, int stateFlags, byte[][] hMapC, byte[][] hMapD)
	{
		try
		{
			if (ImageCache.state == 0 && !DetailSettings.lowDetail)
				ZoomRenderer.renderLow((byte) -123, pTabB, hMapA, stateFlags, lowDetail, hMapD, collision, sizeX, hMapB, tColA, hMapC, pTabA, sizeY);
			else
				DetailRenderer.renderHigh(hMapB, collision, hMapD, pTabB, pTabA, lowDetail, hMapA, stateFlags, (byte) 126, sizeX, sizeY, tColA, hMapC);
			renderCount++;
			if (plane != -1)
				processFrame(-13);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.A(").append(plane).append(',').append(pTabA != null ? "{...}" : "null")
					.append(',').append(pTabB != null ? "{...}" : "null").append(',')
					.append(hMapA != null ? "{...}" : "null").append(',').append(tColA != null ? "{...}" : "null")
					.append(',').append(lowDetail).append(',').append(collision != null ? "{...}" : "null").append(',')
					.append(sizeX).append(',').append(sizeY).append(',').append(hMapB != null ? "{...}" : "null")
					.append(',').append(stateFlags).append(',').append(hMapC != null ? "{...}" : "null").append(',')
					.append(hMapD != null ? "{...}" : "null").append(')').toString());
		}
	}

	// Per-tick client update: input packets, interface events and flushing the outgoing stream.
	public static void processFrame(int dummy)
	{
		updateCount++;
		// While more than one skip frame remains, this counts one down and stamps the last frame
		// tick.
		if (FlusherA.skipFrames > 1)
		{
			FrameState.lastFrameTick = ConnectionHolder.currentTick;
			FlusherA.skipFrames--;
		}
		if (TimerState.timerA > 0)
			TimerState.timerA--;
		// The stop request is taken once: the flag is cleared, the connection is shut down and no
		// packets are built this tick.
		if (StopSignal.stopFlag)
		{
			StopSignal.stopFlag = false;
			ConnectionHolder.shutdown(1045632600);
			return;
		}
		if (!ResetControl.skipReset)
			InputHandler.resetAll3(dummy ^ 0x74);
		// At most 100 incoming packets per tick; the loop ends as soon as pollNext reports none.
		for (int iter = 0; iter < 100; iter++)
			if (!IncomingPackets.pollNext(dummy + 1))
				break;
		// Everything below runs only in client state 30.
		if (Npc.clientState != 30)
			return;
		PacketHelper.writeTouch(163, 0, OutgoingPackets.outStream);
		// Movement records are batched when there is a primary input or when the last input time
		// lags the monotonic clock by more than 2000.
		if (MouseState.primaryInput != null || SessionData.lastInputTime < TimeClock.monotonicTime(100) - 2000L)
		{
			boolean wrote = false;
			// pos marks where record bytes start, so the loop stops once 240 or more bytes have
			// been written in this batch.
			int pos = OutgoingPackets.outStream.offset;
			MovementState event = (MovementState) ModelCache.queue.first((byte) -128);
			for (; event != null && OutgoingPackets.outStream.offset - pos < 240; event = (MovementState) ModelCache.queue.next(true))
			{
				// Each event leaves the queue before it is examined, so events skipped below are
				// still consumed.
				event.unlink((byte) -22);
				int x = event.getX(32431);
				// Coordinates are clamped to 0..65534; the raw getters are queried again below
				// because -1 marks an idle event and clamping would hide it.
				if (x < 0)
					x = 0;
				else if (x > 65534)
					x = 65534;
				int y = event.getY((byte) 126);
				if (y < 0)
					y = 0;
				else if (y > 65534)
					y = 65534;
				boolean idle = false;
				if (event.getX(dummy ^ 0x7eaf) == -1 && event.getY((byte) 113) == -1)
				{
					idle = true;
					y = x = -1;
				}
				// A record with an unchanged position writes nothing and leaves lastInputTime as
				// it is.
				if (y == PointerY.lastY && PointerX.lastX == x)
					continue;
				if (!wrote)
				{
					// The header is written lazily once per batch: packet 107 with a placeholder
					// size byte, which writeSizeByte later patches with the byte count after pos.
					ScrollState.count++;
					OutgoingPackets.outStream.sendPacket(107, -2);
					OutgoingPackets.outStream.writeByte(0, (byte) -116);
					pos = OutgoingPackets.outStream.offset;
					wrote = true;
				}
				// dx holds the y difference and dy the x difference, and the encodings below pack
				// them in that order.
				int dx = y - PointerY.lastY;
				PointerY.lastY = y;
				int dy = x - PointerX.lastX;
				PointerX.lastX = x;
				long currentStamp = event.getTime((byte) -83);
				// The elapsed time in units of 20, capped at 8191.
				int step = (int) ((currentStamp - SessionData.lastInputTime) / 20L);
				if (step > 8191)
					step = 8191;
				// The first byte identifies the form. The short form stays below 0x8000, the
				// medium form starts with 128-159 and the absolute form with 192-223, while the
				// long-time form's short starts at 0xE000. For example, step 3 with y delta -2 and
				// x delta 5 packs as 37 + (30 << 6) + (3 << 12) = 14245.
				if (step < 8 && dx >= -32 && dx <= 31 && dy >= -32 && dy <= 31)
				{
					dx += 32;
					dy += 32;
					OutgoingPackets.outStream.writeShort(dy + (dx << 6) + (step << 12), false);
				}
				else if (step < 32 && dx >= -128 && dx <= 127 && dy >= -128 && dy <= 127)
				{
					dy += 128;
					dx += 128;
					OutgoingPackets.outStream.writeByte(step + 128, (byte) -114);
					OutgoingPackets.outStream.writeShort(dy + (dx << 8), false);
				}
				else if (step >= 32)
				{
					// step + 57344 places the step, up to 8191, in the low 13 bits under a 0xE000
					// marker; Integer.MIN_VALUE stands for idle.
					OutgoingPackets.outStream.writeShort(step + 57344, false);
					if (!idle)
						OutgoingPackets.outStream.writeInt(y | x << 16, 871);
					else
						OutgoingPackets.outStream.writeInt(Integer.MIN_VALUE, 871);
				}
				else
				{
					OutgoingPackets.outStream.writeByte(step + 192, (byte) -97);
					if (!idle)
						OutgoingPackets.outStream.writeInt(x << 16 | y, 871);
					else
						OutgoingPackets.outStream.writeInt(Integer.MIN_VALUE, 871);
				}
				SessionData.lastInputTime = event.getTime((byte) -83);
			}
			// The size is patched only when at least one record was written.
			if (wrote)
				OutgoingPackets.outStream.writeSizeByte(12299, OutgoingPackets.outStream.offset - pos);
		}
		if (MouseState.primaryInput != null)
		{
			// The time since the last press is counted in units of 50 and capped at 32767, leaving
			// bit 15 free for the button flag.
			long time = (MouseState.primaryInput.getTime((byte) -83) - MonoRenderer.lastStamp) / 50L;
			MonoRenderer.lastStamp = MouseState.primaryInput.getTime((byte) -83);
			if (time > 32767L)
				time = 32767L;
			int x = MouseState.primaryInput.getX(dummy + 32431);
			if (x < 0)
				x = 0;
			else if (x > 65535)
				x = 65535;
			int y = MouseState.primaryInput.getY((byte) 121);
			if (y < 0)
				y = 0;
			else if (y > 65535)
				y = 65535;
			int button = 0;
			// Only button value 2 sets the flag; every other value sends 0.
			if (MouseState.primaryInput.getButton(dummy ^ 1) == 2)
				button = 1;
			OutgoingPackets.outStream.sendPacket(80, -2);
			TimedSlot.packetCounter++;
			OutgoingPackets.outStream.writeInt2(x << 16 | y, 27);
			OutgoingPackets.outStream.writeShortLE((int) time | button << 15, -17029);
		}
		if (SlotCount.size > 0)
		{
			// Counts the active slots, sends at most 75 of them, and announces 3 bytes per record
			// (slot byte plus a short time step).
			int active = 0;
			for (int i = 0; i < SlotCount.size; i++)
				if (SlotRegistry.slotInfos[i].isActive(-1))
					active++;
			if (active > 0)
			{
				OutgoingPackets.outStream.sendPacket(13, -2);
				PacketCounters.sendCount2++;
				if (active > 75)
					active = 75;
				OutgoingPackets.outStream.writeByte(active * 3, (byte) -96);
				// The loop ends once the capped count is used up, so slots beyond the first 75
				// active ones are not sent this tick.
				for (int i = 0; i < SlotCount.size && active > 0; i++)
				{
					ClipboardHolder sInfo = SlotRegistry.slotInfos[i];
					if (sInfo.isActive(~dummy))
					{
						long step = (sInfo.getTime((byte) 39) - PollTimer.lastPollTime) / 50L;
						PollTimer.lastPollTime = sInfo.getTime((byte) 39);
						if (step > 65535L)
							step = 65535L;
						OutgoingPackets.outStream.writeByte(sInfo.getSlot(-1), (byte) -65);
						OutgoingPackets.outStream.writeShort((int) step, false);
						active--;
					}
				}

			}
		}
		if (CameraPacket.delay > 0)
			CameraPacket.delay--;
		// The pending update is sent at most once every 20 ticks; sending sets delay to 20 and the
		// countdown above must reach 0 again.
		if (InterfaceState.pending && CameraPacket.delay <= 0)
		{
			CameraPacket.delay = 20;
			InterfaceState.pending = false;
			ArchiveLoader.sendCount++;
			OutgoingPackets.outStream.sendPacket(233, dummy ^ 0xfffffffe);
			OutgoingPackets.outStream.writeShortLE((int) CameraState.floatX >> 3, -17029);
			OutgoingPackets.outStream.writeAddByte(128, (int) InputState.floatY >> 3);
		}
		// focusSent remembers the last state sent, so packet 45 goes out only on a focus change: 1
		// when focus is gained, 0 when it is lost.
		if (FocusInput.hasFocus && !FocusState.focusSent)
		{
			FocusState.focusSent = true;
			FocusCounter.stateCounter++;
			OutgoingPackets.outStream.sendPacket(45, -2);
			OutgoingPackets.outStream.writeByte(1, (byte) -105);
		}
		if (!FocusInput.hasFocus && FocusState.focusSent)
		{
			FocusState.focusSent = false;
			FocusCounter.stateCounter++;
			OutgoingPackets.outStream.sendPacket(45, -2);
			OutgoingPackets.outStream.writeByte(0, (byte) -109);
		}
		// Sent once; after that sentFlag keeps it from repeating.
		if (!LruCache.sentFlag)
		{
			DefaultServer.sendCounter++;
			OutgoingPackets.outStream.sendPacket(221, dummy ^ 0xfffffffe);
			OutgoingPackets.outStream.writeStringCp1252(CodeSource.getCode((byte) 97), true);
			LruCache.sentFlag = true;
		}
		if (DefaultServer.tiles != null)
			if (ViewMode.mode == 2)
				SceneStepper.stepA(dummy - 89);
			else if (ViewMode.mode == 3)
				ExceptionWrapper.handle(125);
		// floatA halves on each tick unless skipHalf was set, which is cleared after sparing one
		// tick; floatB follows the same pattern with pendingFlag.
		if (!ZoomState.skipHalf)
			ModelRequest.floatA /= 2.0F;
		else
			ZoomState.skipHalf = false;
		if (!RenderConfig.pendingFlag)
			GameCanvas.floatB /= 2.0F;
		else
			RenderConfig.pendingFlag = false;
		CameraState.tick((byte) -100);
		// Client state 30 is checked again after the steps above, before the interface work.
		if (Npc.clientState != 30)
			return;
		KeyHandler.stepB(dummy ^ 0x37b6);
		FrameStepper.stepC(dummy ^ 0x40);
		SlotRegistry.stepD(dummy ^ 0xffffffca);
		ActorBase.timeoutCycles++;
		// Once the counter passes 750 ticks, the else branch shuts the connection down instead of
		// running the tick.
		if (ActorBase.timeoutCycles <= 750)
		{
			SharedBuffers.updatePlayers((byte) 126);
			TextureLoader.updateEntities(945770988);
			TempEntity.flushTemp(-106);
			// Each key is handled, then stored in FlusherB.scratch at the index
			// MarkerState.encodeIndex derives from the running bufIndex.
			for (int key = ClientStream.nextKey(true, (byte) 118); key != -1; key = ClientStream.nextKey(false, (byte) 112))
			{
				KeyHandler.handleKey(key, (byte) 100);
				FlusherB.scratch[MarkerState.encodeIndex(KeyBuffer.bufIndex++, 31)] = key;
			}
			for (CachedLocation sEvent = IntNode.acquireNode(-21576); sEvent != null; sEvent = IntNode.acquireNode(dummy ^ 0xffffabb8))
			{
				int op = sEvent.getOp(dummy);
				int wID = sEvent.getTarget((byte) 23);
				if (op == 1)
				{
					// Op 1 stores a variable value, ORs its flag into dirtyFlag and queues its id.
					VarpStore.values[wID] = sEvent.argA;
					DirtyState.dirtyFlag |= CollisionMap.flagArray[wID];
					ChangeQueue.queueB[MarkerState.encodeIndex(ChangeCounters.queueCounterB++, 31)] = wID;
				}
				else if (op == 2)
				{
					StringVars.names[wID] = sEvent.text;
					SelectionState.selectionIds[MarkerState.encodeIndex(31, RetryCounter.count++)] = wID;
				}
				else if (op == 3)
				{
					CacheHandle handle = CachedNode.getCachedDefinition(wID, -25835);
					// Text, colours and most other properties are written and redrawn only when
					// they change.
					if (!sEvent.text.equals(handle.text))
					{
						handle.text = sEvent.text;
						WidgetRedraw.markDirty(handle, (byte) 96);
					}
				}
				else if (op == 4)
				{
					CacheHandle handle = CachedNode.getCachedDefinition(wID, dummy - 25835);
					int red = sEvent.argA;
					int green = sEvent.argB;
					int blue = sEvent.argC;
					if (handle.colorA != red || handle.colorB != green || handle.colorC != blue)
					{
						handle.colorC = blue;
						handle.colorA = red;
						handle.colorB = green;
						WidgetRedraw.markDirty(handle, (byte) 97);
					}
				}
				else if (op == 5)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					// An argA of -1 is always applied; any new model restarts the animation at
					// frame 0.
					if (cache.modelId != sEvent.argA || sEvent.argA == -1)
					{
						cache.modelId = sEvent.argA;
						cache.frameIndex = 0;
						cache.frameCounter = 0;
						cache.nextFrame = 1;
						WidgetRedraw.markDirty(cache, (byte) -18);
					}
				}
				else if (op == 6)
				{
					// 15-bit colour expanded to 24-bit rgb
					int rgb555 = sEvent.argA;
					// For argA 0x7FFF, each 5-bit channel is 31 and rgb is (31 << 19) + (31 << 11)
					// + (31 << 3) = 0xF8F8F8.
					int red = rgb555 >> 10 & 0x1f;
					int green = (0x3fe & rgb555) >> 5;
					int blue = 0x1f & rgb555;
					int rgb = (blue << 3) + (red << 19) + (green << 11);
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					if (rgb != cache.color)
					{
						cache.color = rgb;
						WidgetRedraw.markDirty(cache, (byte) 99);
					}
				}
				else if (op == 7)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					boolean hidden = sEvent.argA == 1;
					if (cache.flagEnabled != hidden)
					{
						cache.flagEnabled = hidden;
						WidgetRedraw.markDirty(cache, (byte) 96);
					}
				}
				else if (op == 8)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					if (sEvent.argA != cache.fillW || sEvent.argB != cache.fillH || cache.fillD != sEvent.argC)
					{
						cache.fillH = sEvent.argB;
						cache.fillD = sEvent.argC;
						cache.fillW = sEvent.argA;
						// With a scroll mode set, fillD is rescaled by ratioA, or by ratioB when
						// ratioA is not positive; e.g. fillD 64 with ratioA 16 becomes 128.
						if (cache.scrollMode != -1)
							if (cache.ratioA > 0)
								cache.fillD = 32 * cache.fillD / cache.ratioA;
							else if (cache.ratioB > 0)
								cache.fillD = 32 * cache.fillD / cache.ratioB;
						WidgetRedraw.markDirty(cache, (byte) 111);
					}
				}
				else if (op == 9)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					if (sEvent.argA != cache.scrollMode || cache.scrollArg != sEvent.argB)
					{
						cache.scrollArg = sEvent.argB;
						cache.scrollMode = sEvent.argA;
						WidgetRedraw.markDirty(cache, (byte) -35);
					}
				}
				else if (op == 10)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					if (sEvent.argA != cache.limitA || cache.limitB != sEvent.argB || sEvent.argC != cache.limitC)
					{
						cache.limitC = sEvent.argC;
						cache.limitA = sEvent.argA;
						cache.limitB = sEvent.argB;
						WidgetRedraw.markDirty(cache, (byte) 97);
					}
				}
				else if (op == 11)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					// The start and base sizes are set together and both offsets go back to 0, so
					// the element redraws from a fresh layout.
					cache.startW = cache.baseW = sEvent.argA;
					cache.startH = cache.baseH = sEvent.argB;
					cache.offX = 0;
					cache.offY = 0;
					WidgetRedraw.markDirty(cache, (byte) -101);
				}
				else if (op == 12)
				{
					CacheHandle handle = CachedNode.getCachedDefinition(wID, -25835);
					int l5 = sEvent.argA;
					// Op 12 is the only branch that checks the handle for null. The position is
					// clamped to 0..maxScroll-minScroll, so with a range of 100, an argA of 150
					// gives 100 and -5 gives 0.
					if (handle != null && handle.visibleFlag == 0)
					{
						if (l5 > handle.maxScroll - handle.minScroll)
							l5 = handle.maxScroll - handle.minScroll;
						if (l5 < 0)
							l5 = 0;
						if (handle.scrollPos != l5)
						{
							handle.scrollPos = l5;
							WidgetRedraw.markDirty(handle, (byte) 78);
						}
					}
				}
				else if (op == 14)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, -25835);
					cache.navMode = sEvent.argA;
				}
				else if (op == 15)
				{
					Flags.centerSet = true;
					IndexUtil.centerX = sEvent.argA;
					CameraPacket.centerY = sEvent.argB;
				}
				else if (op == 16)
				{
					CacheHandle cache = CachedNode.getCachedDefinition(wID, dummy ^ 0xffff9b15);
					cache.linkB = sEvent.argA;
				}
			}
			// pendingFlag grows by 20 per tick while the counter is non-zero; from 0 it reaches
			// 400 after 20 ticks, which clears the counter.
			if (SequenceState.sequenceCounter != 0)
			{
				PendingState.pendingFlag += 20;
				if (PendingState.pendingFlag >= 400)
					SequenceState.sequenceCounter = 0;
			}
			RetryState.retryCount++;
			// the ticks since the last frame, which the frame step hands on and clears (HashTable.processFrame)
			RetryState.counterB++;
			if (HoverWidget.pendingWidget != null)
			{
				// After 15 counted ticks the pending widget is redrawn and released.
				HoverState.hoverCount++;
				if (HoverState.hoverCount >= 15)
				{
					WidgetRedraw.markDirty(HoverWidget.pendingWidget, (byte) -46);
					HoverWidget.pendingWidget = null;
				}
			}
			// Overlay, focus, drag and selection state are cleared before the event queues are
			// drained below.
			MenuState.overlayOpen = false;
			FocusWidgets.focusWidget = null;
			DragState.dragWidget = null;
			DragFlags.dragging = false;
			SceneRenderer.setSelection(-1, null, -1, true);
			VersionStore.setTarget(null, (byte) 94, -1, -1);
			CollisionMap.updateMinimap((byte) -66);
			ConnectionHolder.currentTick++;
			if (PositionReport.sendFlag)
			{
				OutgoingPackets.outStream.sendPacket(158, -2);
				TileEntry.counter++;
				// Packs x at bit 14, plane at bit 28 and y at bit 0, e.g. x 3200, plane 1, y 3200
				// gives 320867456; x and y must each fit in 14 bits or the fields overlap.
				OutgoingPackets.outStream.writeInt(WorldPosition.targetX << 14 | MenuState.targetPlane << 28 | FrameState.targetY, 125);
				PositionReport.sendFlag = false;
			}
			ScriptEvent wEvent;
			// Three queues are drained in order A, B, C. An event for a child element is dropped
			// when its parent is gone or no longer holds that handle at its child index.
			for (wEvent = (ScriptEvent) EventQueues.pendingA.removeFirst((byte) (dummy - 2)); wEvent != null; wEvent = (ScriptEvent) EventQueues.pendingA.removeFirst((byte) (dummy - 2)))
			{
				CacheHandle handle = wEvent.handle;
				if (handle.childIndex >= 0)
				{
					CacheHandle parent = CachedNode.getCachedDefinition(handle.parentId, -25835);
					if (parent == null || parent.children == null || parent.children.length <= handle.childIndex || parent.children[handle.childIndex] != handle)
						continue;
				}
				ActionSender.send(wEvent);
			}
			for (wEvent = (ScriptEvent) EventQueues.pendingB.removeFirst((byte) -2); wEvent != null; wEvent = (ScriptEvent) EventQueues.pendingB.removeFirst((byte) -2))
			{
				CacheHandle handle = wEvent.handle;
				if (handle.childIndex >= 0)
				{
					CacheHandle parent = CachedNode.getCachedDefinition(handle.parentId, dummy ^ 0xffff9b15);
					if (parent == null || parent.children == null || handle.childIndex >= parent.children.length || parent.children[handle.childIndex] != handle)
						continue;
				}
				ActionSender.send(wEvent);
			}
			for (wEvent = (ScriptEvent) NodeDeque.pendingC.removeFirst((byte) -2); wEvent != null; wEvent = (ScriptEvent) NodeDeque.pendingC.removeFirst((byte) -2))
			{
				CacheHandle handle = wEvent.handle;
				if (handle.childIndex >= 0)
				{
					CacheHandle parent = CachedNode.getCachedDefinition(handle.parentId, -25835);
					if (parent == null || parent.children == null || parent.children.length <= handle.childIndex || handle != parent.children[handle.childIndex])
						continue;
				}
				ActionSender.send(wEvent);
			}
			// If focusWidget is still null after the queues drain, the selection state is zeroed.
			if (FocusWidgets.focusWidget == null)
				SelectionReset.resetSelection = 0;
			if (InterfaceState.activeWidget != null)
				ActiveHandler.handleActive(-81);
			if (SessionState.delayCounter > 0 && KeyState.flags.isSet(false, 82) && KeyState.flags.isSet(false, 81) && SequenceLoader.loadCount != 0)
			{
				int j5 = ViewMode.limit - SequenceLoader.loadCount;
				// The effect level is clamped to 0..3.
				if (j5 < 0)
					j5 = 0;
				else if (j5 > 3)
					j5 = 3;
				EffectDrawer.drawEffect(MapBaseX.unusedCount + LocalPlayerHolder.localPlayer.pathX[0], MapBaseY.offsetY + LocalPlayerHolder.localPlayer.pathY[0], (byte) 98, j5);
			}
			TimerUpdater.updateTimers(true);
			for (int i = dummy; i < 5; i++)
				ShakeSettings.shakeTimes[i]++;
			// Persistent data is flushed only while dirty and only when AlertTimer.lastTime is
			// more than 60000 behind the clock.
			if (DirtyState.dirtyFlag && TimeClock.monotonicTime(42) - 60000L > AlertTimer.lastTime)
				SceneryDefinition.flushPersistentData(11668);
			IndexUtil.animTick++;
			if (IndexUtil.animTick > 500)
			{
				// every 500 ticks the offsets drift by a random step
				IndexUtil.animTick = 0;
				// h is 0..7 and each set bit moves one offset, e.g. h = 5 moves offsetX and
				// initFlag but not offsetY.
				int h = (int) (8D * Math.random());
				if ((1 & h) == 1)
					CameraState.offsetX += SceneControl.resetState;
				if ((h & 2) == 2)
					ActorPathing.offsetY += ZoomStep.stepE;
				if ((h & 4) == 4)
					StringVars.initFlag += RotationStep.stepF;
			}
			// Passing a bound reverses the step sign, so each offset swings back and forth within
			// roughly ±50, ±55 and ±40.
			if (CameraState.offsetX < -50)
				SceneControl.resetState = 2;
			if (CameraState.offsetX > 50)
				SceneControl.resetState = -2;
			if (ActorPathing.offsetY < -55)
				ZoomStep.stepE = 2;
			if (ActorPathing.offsetY > 55)
				ZoomStep.stepE = -2;
			if (StringVars.initFlag < -40)
				RotationStep.stepF = 1;
			if (StringVars.initFlag > 40)
				RotationStep.stepF = -1;
			DriftTimer.animTick2++;
			if (DriftTimer.animTick2 > 500)
			{
				DriftTimer.animTick2 = 0;
				int h = (int) (8D * Math.random());
				if ((1 & h) == 1)
					PacketHelper.offsetC += AngleStep.stepG;
				if ((h & 2) == 2)
					CameraState.offsetD += ScaleStep.stepH;
			}
			// The second drift uses bounds of ±60 for offsetC and an uneven -20 to 10 range for
			// offsetD.
			if (PacketHelper.offsetC < -60)
				AngleStep.stepG = 2;
			if (PacketHelper.offsetC > 60)
				AngleStep.stepG = -2;
			if (CameraState.offsetD < -20)
				ScaleStep.stepH = 1;
			ZoomState.idleTicks++;
			if (CameraState.offsetD > 10)
				ScaleStep.stepH = -1;
			// idleTicks is reset only by a flush. Packet 243 makes the buffer non-empty, so with a
			// connection present it is sent on the 51st tick without output and the flush below
			// then resets the count.
			if (ZoomState.idleTicks > 50)
			{
				OutgoingPackets.outStream.sendPacket(243, dummy - 2);
				IdleStats.idleCount++;
			}
			if (RedrawFlag.pendingRedraw)
			{
				RegionResetHelper.sendWidgetUpdate(166);
				RedrawFlag.pendingRedraw = false;
			}
			try
			{
				// The whole buffer up to offset is written, then offset returns to 0; an
				// IOException shuts the connection down instead of propagating.
				if (ConnectionHolder.connection != null && OutgoingPackets.outStream.offset > 0)
				{
					ConnectionHolder.connection.write(OutgoingPackets.outStream.offset, (byte) -34, 0, OutgoingPackets.outStream.buffer);
					ZoomState.idleTicks = 0;
					OutgoingPackets.outStream.offset = 0;
				}
			}
			catch (IOException _ex)
			{
				ConnectionHolder.shutdown(1045632600);
			}
			return;
		}
		else
			ConnectionHolder.shutdown(1045632600);
		return;
	}

	public void decodeBlock(Stream stream, int dummy)
	{
		try
		{
			// decode passes exactly this constant, so that path never calls extractFlags.
			if (dummy != -2069959176)
				extractFlags(12, -104);
			readCount++;
			while (true)
			{
				// Opcode 0 ends the block; every other byte is handed on with update false.
				int op = stream.readUnsignedByte(-108);
				if (op == 0)
					break;
				applyOpcode(false, op, stream);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.C(").append(stream != null ? "{...}" : "null").append(',').append(dummy).append(')').toString());
		}
	}

	/**
	 * Returns 0 to 6, counting three fixed groups in each of the two archives; with keepStrings
	 * false it also drops actionStrings.
	 */
	public static int countReadyGroups(Archive first, Archive second, boolean keepStrings)
	{
		try
		{
			compareCount++;
			if (!keepStrings)
				actionStrings = null;
			int count = 0;
			if (first.isFileReady(SpriteGroups.logoGroupId, 125))
				count++;
			if (first.isFileReady(FontGroups.titleGroupId, 125))
				count++;
			if (first.isFileReady(CharacterEntity.groupId, 121))
				count++;
			if (second.isFileReady(SpriteGroups.logoGroupId, 126))
				count++;
			if (second.isFileReady(FontGroups.titleGroupId, 122))
				count++;
			if (second.isFileReady(CharacterEntity.groupId, 121))
				count++;
			return count;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("e.E(").append(first != null ? "{...}" : "null").append(',')
					.append(second != null ? "{...}" : "null").append(',').append(keepStrings).append(')').toString());
		}
	}

	/** decodeBlock under the name loadDefinition calls it by. */
	public void decode(int guard, Stream stream)
	{
		// The guard argument is ignored; the fixed constant stops decodeBlock from calling
		// extractFlags.
		decodeBlock(stream, -2069959176);
	}

	/** updateColors under the name loadDefinition calls it by. */
	public void postDecode(int guard)
	{
		// 121 is not below 107, so updateColors leaves stateTimer as decoded.
		updateColors((byte) 121);
	}

	/**
	 * Splits both colours into byte components and their deltas, then derives step values for the
	 * height, colour blend and angle. Each step value is taken from the midpoint of its range and
	 * divided by a percentage of scaleBase, with divisors kept at least 1.
	 */
	public void updateColors(byte guard)
	{
		colorUpdateCount++;
		// The timer counts as set if either value rose above the default -2, e.g. opcode 12
		// reading 5.
		if (stateTimer > -2 || flagC > -2)
			timerSet = true;
		sourceHue = (sourceColor & 0xff192b) >> 16;
		sourceSaturation = 0xff & sourceColor >> 8;
		sourceLight = sourceColor & 0xff;
		sourceGreen = sourceColor >> 24 & 0xff;
		targetHue = (targetColor & 0xffe88b) >> 16;
		targetSaturation = (targetColor & 0xff88) >> 8;
		targetLight = targetColor & 0xff;
		targetGreen = targetColor >> 24 & 0xff;

		hueDelta = targetHue - sourceHue;
		saturationDelta = targetSaturation - sourceSaturation;
		lightDelta = targetLight - sourceLight;
		greenDelta = targetGreen - sourceGreen;
		if (speed != -1)
		{
			// E.g. scaleBase 50 and percentB 100 give a divisor of 50. With speed 1000,
			// startHeight 0 and endHeight 200, the midpoint is 100, so stepZ = 900 / 50 = 18.
			stepDivisor = (scaleBase * percentB) / 100;
			if (stepDivisor == 0)
				stepDivisor = 1;
			stepZ = (speed - (startHeight + (endHeight - startHeight) / 2)) / stepDivisor;
		}
		// This runs after timerSet is decided, so the forced -40 does not affect that flag.
		if (guard < 107)
			stateTimer = -40;
		if (colorMask != 0)
		{
			blendWidth = (scaleBase * percentC) / 100;
			blendHeight = (scaleBase * percentD) / 100;
			if (blendHeight == 0)
				blendHeight = 1;
			if (blendWidth == 0)
				blendWidth = 1;
			// Shift binds looser than minus, so the whole difference gets 8 fractional bits. E.g.
			// mask byte 200, source 100 and delta 40 give (80 << 8) / 10 = 2048 when blendHeight
			// is 10.
			velocityX = ((colorMask >> 16 & 0xff) - sourceHue - hueDelta / 2 << 8) / blendHeight;
			velocityY = ((colorMask & 0xff) - sourceLight - lightDelta / 2 << 8) / blendHeight;
			velocityZ = ((colorMask >> 8 & 0xff) - sourceSaturation - saturationDelta / 2 << 8) / blendHeight;
			// Each velocity is then moved 4 toward zero when positive, while 0 and negatives rise
			// by 4, so 2048 becomes 2044 and 0 becomes 4.
			velocityY += velocityY <= 0 ? 4 : -4;
			velocityX += velocityX <= 0 ? 4 : -4;
			deltaY = ((colorMask >> 24 & 0xff) - sourceGreen - greenDelta / 2 << 8) / blendWidth;
			velocityZ += velocityZ <= 0 ? 4 : -4;
			deltaY += deltaY > 0 ? -4 : 4;
		}
		if (targetAngle != -1)
		{
			scaledTarget = (scaleBase * percentA) / 100;
			if (scaledTarget == 0)
				scaledTarget = 1;
			// E.g. opcode 31 values 1 and 3 with opcode 27 value 4 give start 4096, max 12288 and
			// target 16384. The midpoint is 8192, so with scaleBase 8 and percentA 100 the result
			// is 8192 / 8 = 1024.
			stepHeight = (targetAngle - ((maxAngle - startAngle) / 2) - startAngle) / scaledTarget;
		}
	}

	/**
	 * -1 marks unset for speed, targetAngle, endX, startZ, lastTarget and lastId, and -2 is the
	 * unset value the timerSet test looks for. The percentages start at 100 and the boolean flags
	 * mostly start true, until opcodes 24 and 26 clear repeating and enabled.
	 */
	public ColorTween()
	{
		lastId = -1;
		percentA = 100;
		timerSet = false;
		lastTarget = -1;
		targetAngle = -1;
		speed = -1;
		delayA = 0;
		startY = 0;
		startX = 0;
		alwaysActive = false;
		repeating = true;
		stateTimer = -2;
		endX = -1;
		startZ = -1;
		endFlag = true;
		enabled = true;
		flagC = -2;
		percentC = 100;
		percentD = 100;
		startFlag = true;
	}
}
