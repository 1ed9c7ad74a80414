/**
 * Holds a byte array, and shares a class with static helpers that each bump their own counter.
 * generateSamples configures a NoiseTexture from its arguments and fills an int array with it.
 * sendStateUpdate writes a button opcode and coordinates to the outgoing stream, then may call
 * interpolateCamera. interpolateCamera blends the camera offsets and yaw by elapsed ticks, and can
 * call clearScratchBuffer along the way. Every method catches RuntimeException and rethrows it
 * through ExceptionWrapper.wrap with a tag that holds its argument values.
 */
public class ByteArrayNode extends DataNode
{
    /**
     * Incremented by setActiveChannel; renderCount, updateCount and adjustCount are bumped the
     * same way by generateSamples, sendStateUpdate and interpolateCamera.
     */
    public static int      setCount;
	public static int[]    scratchBuffer;
	public static int      renderCount;
	public byte[]          data;
	public static int      updateCount;
	public static int      tickCount;
	public static int      adjustCount;
	
    public static void clearScratchBuffer(int guard)
    {
    	try {
	    	// scratchBuffer ends null for any guard value.
	    	if(guard <= 30)
	    		scratchBuffer = null;
	    	scratchBuffer = null;
    	} catch(RuntimeException runtimeexception) {
    		// The wrapped exception carries the method tag and the guard value, so a failure
    		// report shows the input.
    		throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ig.A(").append(guard).append(')').toString());
    	}
    }
    
    public static int[] generateSamples(int sourceIndex, float gain, int channel, boolean looping, int targetChannel, int pitch, int sampleRate, int generationCount)
    {
    	try {
	    	renderCount++;
	    	// Allocated before the channel check, so sampleRate must be non-negative even when
	    	// null is returned; a negative value throws NegativeArraySizeException, which the
	    	// catch wraps.
	    	int[] samples = new int[sampleRate];
	    	
	    	NoiseTexture generator = new NoiseTexture();
	    	// Only channel values of -24 or below produce samples; anything above returns null
	    	// after the counter and allocations.
	    	if(channel > -24)
	    		return null;
	    	
	    	generator.frequency = generationCount;
	    	generator.octaves = targetChannel;
	    	generator.amplitude = sourceIndex;
	    	// Gain becomes 12-bit fixed point: 0.5F gives 2048, 1.0F gives 4096, and the cast
	    	// truncates toward zero.
	    	generator.persistence = (int)(gain * 4096.0F);
	    	generator.tiled = looping;
	    	generator.seed = pitch;
	    	
	    	// reset and fillRow are called only after every generator field has been assigned from
	    	// the arguments.
	    	generator.reset(1);
	    	
	    	MapDefinition.setTableSizes(1, -111, sampleRate);
	    	
	    	// samples is handed to fillRow and then returned as the result.
	    	generator.fillRow(samples, (byte)124, 0);
	    	
	    	return samples;
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ig.D(").append(sourceIndex).append(',').append(gain).append(',').append(channel)
    				.append(',').append(looping).append(',').append(targetChannel).append(',').append(pitch).append(',').append(sampleRate)
    				.append(',').append(generationCount).append(')').toString());
    	}
    }
    
    public static void sendStateUpdate(int mouseX, int buttonId, int cameraFlag, int mouseY)
    {
    	try {
	    	updateCount++;
	    	// buttonId 0 and 1 each choose a different opcode; any other value writes the
	    	// coordinate fields without either sendPacket call.
	    	if(buttonId == 0) {
	    		ClickCounter.invokeCount++;
	    		OutgoingPackets.outStream.sendPacket(155, -2);
	    	}
	    	if(buttonId == 1) {
	    		OutgoingPackets.outStream.sendPacket(234, -2);
	    		ButtonCounter.spareCounterA++;
	    	}
	    	// The XOR flips bit 7 of cameraFlag, so 0 is written as 128 and 1 as 129; both
	    	// coordinates are shifted by the map base offsets before writing.
	    	OutgoingPackets.outStream.writeTileCoords(cameraFlag ^ 0x80, mouseY + MapBaseY.offsetY);
	    	OutgoingPackets.outStream.writeShort(MapBaseX.unusedCount + mouseX, -17029);
	    	// Writes a single byte, 1 when the flag check reports true and 0 otherwise.
	    	OutgoingPackets.outStream.writeByte(KeyState.flags.isSet(false, 82) ? 1 : 0, (byte)-113);
	    	TargetHolder.pendingTarget = mouseY;
	    	// Any nonzero flag triggers a camera blend; guard -80 is not 19, so that blend also
	    	// nulls scratchBuffer whenever delta is under 100.
	    	if(cameraFlag != 0) {
	    		interpolateCamera(-37, (byte)-80);
	    	}
	    	OnDemandRequester.pendingFlag = false;
	    	ClickRecord.lastValue = mouseX;
	    	ProjectedConfig.refreshLayout((byte)16);
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ig.B(").append(mouseX).append(',').append(buttonId).append(',').append(cameraFlag)
    				.append(',').append(mouseY).append(')').toString());
    	}
    }
    
    /**
     * Keeps the caller's array reference rather than a copy, so later changes by the caller show
     * through data; null is accepted.
     */
    public ByteArrayNode(byte[] data)
    {
    	try {
    		this.data = data;
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ig.<init>(").append(data != null ? "{...}" : "null").append(')').toString());
    	}
    }

    public static void setActiveChannel(Archive channel, boolean flag)
    {
    	try {
	    	// With flag false the method first recurses with (null, true), which clears the
	    	// archive and bumps setCount, and then stores channel; so such a call raises setCount
	    	// by 2 and still ends with channel stored.
	    	if(!flag)
	    		setActiveChannel(null, true);
	    	setCount++;
	    	HeightSettings.archive = channel;
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ig.E(").append(channel != null ? "{...}" : "null").append(',').append(flag)
    				.append(')').toString());
    	}
    }
    
    public static void interpolateCamera(int cameraValue, byte guard)
    {
    	try {
	    	adjustCount++;
	    	
	    	// Ticks elapsed since timeA; at 100 or more the blend ends by setting cameraMode to 1
	    	// and leaving every offset untouched.
	    	int delta = -ClientStateHelper.timeA + AnimationCache.currentCycle;
	    	
	    	if(delta >= 100) {
	    		CacheRegistry.cameraMode = 1;
	    	} else {
	    		int zoom = (int)Drawable.scale;
	    		
	    	    // Java keeps only the low five bits of a shift count, so both shifts here are >>
	    	    // 8: zoom is raised to minHeight >> 8 when that is larger.
	    	    if(TerrainSource.minHeight >> 396469416 > zoom)
	    	    	zoom = TerrainSource.minHeight >> 78342024;
	    	    
	    	    // ~a > ~b means a < b, so when flag 4 is set zoom gets a floor of 128 +
	    	    // amplitudes[4].
	    	    if(CharNormalizer.flags[4] && ~zoom > ~(128 + ShakeAmplitudes.amplitudes[4]))
	    	    	zoom = 128 + ShakeAmplitudes.amplitudes[4];
	    	    
	    	    // Addition binds tighter than &, so the sum is wrapped into 0..16383.
	    	    int yaw = StringVars.initFlag + (int)FlagHolder.cameraYaw & 0x3fff;
	    	    // The shift by -528105437 masks to >> 3, so a zoom of 800 passes 600 + 3 * 100 =
	    	    // 900; the height term is the tile value under the local player minus 50.
	    	    Settings2.setCameraOffsets((byte)41, yaw, zoom, cameraValue, CameraLocation.cameraX, 600 + 3 * (zoom >> -528105437), -50 + RangeTextureOp.getTileValue(CacheRegistry.plane, LocalPlayerHolder.localPlayer.fineX, 0, LocalPlayerHolder.localPlayer.fineY), CameraState.cameraY);
	    	    // eases the camera values toward their targets as delta approaches 100
	    	    float percentage = 1.0F - (100 - delta) * (-delta + 100) * (100 - delta) / 1E6F;
	    	    // Each offset becomes base + (current - base) * p, so p of 0 snaps it to the base
	    	    // value and p near 1 leaves it almost unchanged.
	    	    CameraElevation.cameraZOffset = (int)(CacheHandleDefaults.decodeCount + (-CacheHandleDefaults.decodeCount + CameraElevation.cameraZOffset) * percentage);
	    	    CameraPitch.cameraXOffset = (int)(PacketStream.targetCameraX + percentage * (-PacketStream.targetCameraX + CameraPitch.cameraXOffset));
	    	    // Any guard other than 19 nulls scratchBuffer mid-blend; none of the offset
	    	    // updates around it read that array.
	    	    if(guard != 19)
	    	    	clearScratchBuffer(94);
	    	    OpacitySettings.cameraExOffset = (int)(CameraTargetNode.targetExOffset + percentage * (OpacitySettings.cameraExOffset + -CameraTargetNode.targetExOffset));
	    	    ActorList.cameraYOffset = (int)(PendingQueue.pendingCount + (ActorList.cameraYOffset - PendingQueue.pendingCount) * percentage);
	    	    int yawDelta = -SettingNode.lastSetValue + CameraMode.cameraYaw;
	    	    // ~yawDelta >= -8193 means yawDelta <= 8192; the branches wrap the difference into
	    	    // -8192..8192 on a 16384-step circle, e.g. 16200 becomes -184, so the blend takes
	    	    // the short way across zero.
	    	    if(~yawDelta >= -8193) {
	    	    	if(yawDelta < -8192)
	    	    		yawDelta += 16384;
	    	    } else
	    	    	yawDelta -= 16384;
	    	    CameraMode.cameraYaw = (int)(percentage * yawDelta + SettingNode.lastSetValue);
	    	    // Masks the blended yaw back into 0..16383 after a negative difference has pushed
	    	    // it below zero.
	    	    CameraMode.cameraYaw &= 0x3fff;
	    	}
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ig.C(").append(cameraValue).append(',').append(guard).append(')').toString());
    	}
    }
}
