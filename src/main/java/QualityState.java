/**
 * A composite lookup key of six int parts plus a flag: getTimestamp returns a hash of them and
 * isBefore tests field-by-field equality. Static camera routines sit alongside it. updateCamera
 * eases zoom toward its target and, when check is -9762, pans, counts down flash cycles and raises
 * menu entries and events for targets under the pointer. updateCameraHeight clamps scale and yaw
 * and eases elevation toward a value derived from nearby tile heights.
 */
public class QualityState implements Timestamped {
	static {
		new ClanChatStrings("Nothing interesting happens.", "Nichts Interessantes passiert.", "Il ne se passe rien d'intéressant.", "Nada de interessante acontece.");
	}

	public int keyPartA;
	public boolean keyFlag;
	public static int resetCount;
	public int keyPartB;
	public static int hashCount;
	public static int cameraUpdateCount;
	public int keyPartC;
	public int keyPartD;
	public int keyPartE;
	public int keyPartF;
	public static int defaultOffset = -50;
	public static int level;
	public static int defaultStep = 2;
	public static int equalsCount;
	public static int cameraTickCount;
	public static String[] messages = new String[100];

	public static void clearMessages(byte check) {
		messages = null;
		if(check >= -76)
			messages = null;
	}

	public static void updateCamera(int clientWidth, int clientHeight, int check) {
		if (CameraZoomState.zoom < CameraZoomState.targetZoom)
		{
			// Zoom grows by a thirtieth of itself per call, clamped at targetZoom: 300 toward 400
			// becomes 310, halfZoom becomes 155, and tileFlags is rebuilt for it.
			CameraZoomState.zoom = (float) (CameraZoomState.zoom + CameraZoomState.zoom / 30.0);
			if (CameraZoomState.zoom > CameraZoomState.targetZoom)
				CameraZoomState.zoom = CameraZoomState.targetZoom;
			InputStreamImpl.clampScroll(0);
			CameraZoomState.halfZoom = (int) (CameraZoomState.zoom) >> 1;
			CameraZoomState.tileFlags = TileFlagsFactory.create(CameraZoomState.halfZoom, check ^ 0x11a1);
		}
		else if (CameraZoomState.targetZoom < CameraZoomState.zoom)
		{
			CameraZoomState.zoom = (float) (CameraZoomState.zoom - CameraZoomState.zoom / 30.0);
			if (CameraZoomState.zoom < CameraZoomState.targetZoom)
				CameraZoomState.zoom = CameraZoomState.targetZoom;
			InputStreamImpl.clampScroll(0);
			CameraZoomState.halfZoom = (int) (CameraZoomState.zoom) >> 1;
			CameraZoomState.tileFlags = TileFlagsFactory.create(CameraZoomState.halfZoom, -14209);
		}
		cameraTickCount++;
		if(check == -9762)
		{
			if(PanTargetX.targetX != -1 && PanTargetY.targetY != -1)
			{
				int l = PanTargetX.targetX - LevelState.activeLevel;
				// A gap of exactly 2 moves in full, and any other gap moves an eighth, truncated:
				// 40 steps 5, while gaps from -7 to 7 other than 2 step 0. Once both axes step 0,
				// the pan target is cleared.
				if(l < 2 || l > 2)
					l /= 8;
				int j1 = PanTargetY.targetY - MapView.centerY;
				if(j1 < 2 || j1 > 2)
					j1 /= 8;
				LevelState.activeLevel += l;
				MapView.centerY += j1;
				if(l == 0 && j1 == 0)
				{
					PanTargetY.targetY = -1;
					PanTargetX.targetX = -1;
				}
				InputStreamImpl.clampScroll(0);
			}
			if(PaletteTable.flashCycles <= 0)
			{
				SelectionState.activeIndex = -1;
				ActionState.activeAnimation = -1;
			} else
			{
				// Counts calls down and reloads 100 at zero, so a positive flashCycles drops by
				// one every 100 calls; at zero, the selection and animation are cleared.
				StepTimer.spareCounterA--;
				if(StepTimer.spareCounterA == 0)
				{
					StepTimer.spareCounterA = 100;
					PaletteTable.flashCycles--;
				}
			}
			if(ColourTable.hasTargets && EntityUpdater.targetList != null)
			{
				AreaBounds entity = (AreaBounds)EntityUpdater.targetList.first((byte) -128);
				do
				{
					if(entity == null)
						break;
					LocationDefinition definition = DecodedText.getDefinition(9762 + check, entity.entity.entityKey);
					// A target counts as hovered only when no input is pending and containsPoint
					// accepts the client size; leaving sends event 16 once and clears flagged.
					if(Buffer2.pendingInput != 0 || !entity.containsPoint(Integer.MIN_VALUE, clientWidth, clientHeight))
					{
						if(entity.entity.flagged)
						{
							entity.entity.flagged = false;
							ActionSender.sendEvent(16, entity.entity.entityKey, definition.animationId);
						}
					} else
					{
						if(definition.actions != null)
						{
							// Action slots are added from 4 down to 0, each with its own opcode,
							// and null slots are skipped.
							if(definition.actions[4] != null)
								MenuBuilder.addEntry(definition.animationId, definition.name, -1, definition.actions[4], entity.entity.entityKey, 0, 1002, (byte) 81);
							if(definition.actions[3] != null)
								MenuBuilder.addEntry(definition.animationId, definition.name, -1, definition.actions[3], entity.entity.entityKey, 0, 1012, (byte) 39);
							if(definition.actions[2] != null)
								MenuBuilder.addEntry(definition.animationId, definition.name, -1, definition.actions[2], entity.entity.entityKey, 0, 1011, (byte) 66);
							if(definition.actions[1] != null)
								MenuBuilder.addEntry(definition.animationId, definition.name, -1, definition.actions[1], entity.entity.entityKey, 0, 1004, (byte) 110);
							if(definition.actions[0] != null)
								MenuBuilder.addEntry(definition.animationId, definition.name, -1, definition.actions[0], entity.entity.entityKey, 0, 1007, (byte) 67);
						}
						// The first hovered call sets flagged and sends event 15; flagged is then
						// true, so event 17 follows on that call and on every later hovered call.
						if(!entity.entity.flagged)
						{
							entity.entity.flagged = true;
							ActionSender.sendEvent(15, entity.entity.entityKey, definition.animationId);
						}
						if(entity.entity.flagged)
							ActionSender.sendEvent(17, entity.entity.entityKey, definition.animationId);
					}
					entity = (AreaBounds)EntityUpdater.targetList.next(true);
				} while(true);
			}
		}
	}

	// Folds the key fields byte by byte into a CRC-64 style hash.
	@Override
	public long getTimestamp(int salt) {
		// Any salt other than 23264 returns -46 without hashing or counting.
		try {
			if (salt != 23264)
				return -46L;
			hashCount++;
			long[] crcTable = Crc64.crcTable;
			long value = -1L;
			// Fourteen bytes are folded from an all-ones start with no final inversion: the low
			// byte of B, two bytes of F, four of D high first, the low byte of C, four of A, the
			// low byte of E, then the flag as 0 or 1. Bits of B, C and E above their low byte do
			// not change the result.
			value = crcTable[(int) ((keyPartB ^ value) & 255L)] ^ value >>> 8;
			value = value >>> 8 ^ crcTable[(int) ((value ^ keyPartF >> 8) & 255L)];
			value = crcTable[(int) ((keyPartF ^ value) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((keyPartD >> 24 ^ value) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((value ^ keyPartD >> 16) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((value ^ keyPartD >> 8) & 255L)] ^ value >>> 8;
			value = value >>> 8 ^ crcTable[(int) ((value ^ keyPartD) & 255L)];
			value = crcTable[(int) ((keyPartC ^ value) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((value ^ keyPartA >> 24) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((value ^ keyPartA >> 16) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((value ^ keyPartA >> 8) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((keyPartA ^ value) & 255L)] ^ value >>> 8;
			value = crcTable[(int) ((value ^ keyPartE) & 255L)] ^ value >>> 8;
			value = crcTable[(int) (((keyFlag ? 1 : 0) ^ value) & 255L)] ^ value >>> 8;
			return value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wj.A(" + salt + ')');
		}
	}

	@Override
	public boolean isBefore(int salt, Timestamped obj) {
		try {
			equalsCount++;
			if (!(obj instanceof QualityState))
				return false;
			QualityState key = (QualityState) obj;
			if (keyPartB != key.keyPartB)
				return false;
			// The salt must be -27234 for a true result, though keyPartB is compared first;
			// instanceof already rejected null.
			if (salt != -27234)
				return false;
			if (key.keyPartF != keyPartF)
				return false;
			if (keyPartD != key.keyPartD)
				return false;
			if (keyPartC != key.keyPartC)
				return false;
			if (keyPartA != key.keyPartA)
				return false;
			if (key.keyPartE != keyPartE)
				return false;
			if ((key.keyFlag ? 1 : 0) == (keyFlag ? 1 : 0))
				return true;
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "wj.B(" + salt + ',' + (obj != null ? "{...}" : "null") + ')');
		}
	}
	public static void updateCameraHeight(byte check) {
		// Scale is clamped to 1024..3072 and yaw is wrapped into 0..16384, so a yaw of 17000
		// becomes 616.
		if(Drawable.scale < 1024E0F)
			Drawable.scale = 1024E0F;
		cameraUpdateCount++;
		while(FlagHolder.cameraYaw >= 16384E0F) 
			FlagHolder.cameraYaw -= 16384E0F;
		if(Drawable.scale > 3072E0F)
			Drawable.scale = 3072E0F;
		while(FlagHolder.cameraYaw < 0E0F) 
			FlagHolder.cameraYaw += 16384E0F;
		int j = -75 % ((50 - check) / 51);
		// Shifting by 7 gives 128 units per tile, so cameraX 6400 is tile 50. The scan runs only
		// for tiles 4..99, keeping the 9 by 9 window within 0..103; elsewhere highest stays 0.
		int tileX = CameraLocation.cameraX >> 7;
		int tileY = CameraState.cameraY >> 7;
		int tileHeight = RangeTextureOp.getTileValue(CacheRegistry.plane, CameraLocation.cameraX, 0, CameraState.cameraY);
		int highest = 0;
		if(tileX > 3 && tileY > 3 && tileX < 100 && tileY < 100)
	    	for(int x = tileX - 4; x <= tileX + 4; x++)
	    		for(int y = tileY - 4; y <= tileY + 4; y++) {
	    			int tPlane = CacheRegistry.plane;
	    			if(tPlane < 3 && TileFlags.isRaised(y, 2, x)) 
	    				tPlane++;
	    			int height1 = 0;
	    			if(PaletteTable.tileOverlays != null && PaletteTable.tileOverlays[tPlane] != null) 
	    				height1 = (PaletteTable.tileOverlays[tPlane][x][y] & 0xFF) * 8;
	    			// The relative height is the camera tile's value minus this tile's height,
	    			// plus eight times its overlay byte; raised tiles below plane 3 are read one
	    			// plane up.
	    			int height2 = tileHeight - ImageSource.paletteTables[tPlane].getHeight(x, y) + height1;
	    			if(height2 > highest) 
	    				highest = height2;
	    		}

	    // Clamped to 262144..786432: a highest of 300 gives 460800, and 0 gives the floor.
	    int targetElevation = highest * 1536;
	    if(targetElevation > 786432) 
	    	targetElevation = 786432;
	    if(targetElevation < 262144) 
	    	targetElevation = 262144;
	    // Rises by 1/24 of the gap per call but falls by 1/80: from 262144 toward 460800, the
	    // first step adds 8277.
	    if(targetElevation > CameraElevation.currentHeight) 
	    	CameraElevation.currentHeight += (targetElevation - CameraElevation.currentHeight) / 24;
	    else 
			if(CameraElevation.currentHeight > targetElevation) 
				CameraElevation.currentHeight += (targetElevation - CameraElevation.currentHeight) / 80;
	}
	
	public static void requestCameraReset(byte check) {
		PacketHandler.resetRequested = true;
		resetCount++;
		// Other checks also run updateCamera with check 34, which only eases zoom and counts the
		// tick, since the pan and target block needs -9762.
		if(check != -73)
			updateCamera(121, 44, 34);
	}
}
