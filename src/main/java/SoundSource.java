/**
 * Stores playback data for one sound source, and carries static helpers for animation slots and
 * name decoding. applyFrameGroups walks parallel arrays of sequence ids, slot bitmasks and loop
 * counts. For each selected slot of an Entity it keeps, restarts or replaces the MapHeight by
 * replay mode and priority, queuing a sound through ScrollState when a sequence starts.
 * decodeBase37Name turns a positive long into a capitalised name by reading base-37 digits through
 * CharTable.base37Chars.
 */
public class SoundSource extends Node
{
	public AudioStream           stream;
	public int                   priority;
	public static int            resetCount;
	public int                   sequenceId;
	public ByteDataNode          sample;
	public static int            applyCount;
	public static BitReverser    bitReverser        = new BitReverser(50);
	public int                   sourceX;
	public int                   sourceY;
	public TextureDecoder        effect;
	public int                   cycleCount;
	public int                   startFrame;
	public int                   endFrame;
	public int                   soundDelay;
	public int                   positionX;
	public int                   positionY;
	public int                   heightOffset;
	public int                   widthOffset;
	public int                   rotation;
	public int                   scale;
	public static int            lastSoundId        = -1;
	public int                   loopCount;
	public int                   loopStart;
	public int                   loopEnd;
	public static int            decodeCount;
	public ScrollState           scrollState;
	public static int            lastFrame;
	public static long           timestamp          = 0L;
	
    public void reset(int guard)
    {
    	try {
	    	// Only the value 7721 leaves soundDelay alone; any other sets it to -76 before the
	    	// references are cleared.
	    	if(guard != 7721)
	    		soundDelay = -76;
	    	stream = null;
	    	resetCount++;
	    	scrollState = null;
	    	sample = null;
	    	effect = null;
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("ge.C(").append(guard).append(')').toString());
    	}
    }
    
    public static void applyFrameGroups(int[] frameGroups, Entity frameSet, byte guard, int[] frameIds, int[] loopCounts)
    {
    	try {
	    	applyCount++;
	    	// guard also feeds the lookup below as guard - 8158, which for -34 gives -8192, the
	    	// same first argument as the lookup for the new frame.
	    	if(guard != -34)
	    		lastSoundId = -67;
	    	
	    	// frameGroups and loopCounts are indexed by i too, so each must be at least
	    	// frameIds.length long or the wrapped ArrayIndexOutOfBoundsException is thrown.
	    	for(int i = 0;~i > ~frameIds.length;i++) {
	    		int frameId = frameIds[i];
	    		
	    		int groupMask = frameGroups[i];
	    		int loops = loopCounts[i];
	    		int currentFrameGroup = 0;
	    		
	    		// Bit k of groupMask selects slot k, so mask 0b101 visits slots 0 and 2; the
	    		// unsigned shift ends the loop once no bits remain, and slots past
	    		// mapHeights.length are never touched.
	    		for(;~groupMask != -1 && ~frameSet.mapHeights.length < ~currentFrameGroup;currentFrameGroup++,groupMask >>>= 1) {
	    			if((groupMask & 0x1) == 0)
	    				continue;
	    			// A frameId of -1 clears each selected slot instead of starting a sequence.
	    			if(~frameId == 0)
	    				frameSet.mapHeights[currentFrameGroup] = null;
	    			else {
	    				SequenceDefinition frame = AnimationCache.getSequence(-8192, frameId);
	    				int priority = frame.replayMode;
	    				MapHeight current = frameSet.mapHeights[currentFrameGroup];
	    				if(current != null)
	    					if (current.sequenceId == frameId) {
	    						// When the same sequence is already playing, replayMode 0 discards
	    						// the slot so a fresh entry is made below, 1 rewinds it in place
	    						// and queues the sound again, 2 resets only frameTick, and other
	    						// modes leave it running.
	    						if (~priority != -1)
	    							if (priority != 1) {
	    								if (~priority == -3)
	    									current.frameTick = 0;
	    							} else {
	    								current.nextFrame = 1;
	    								current.frame = 0;
	    								current.frameTick = 0;
	    								current.loopCount = 0;
	    								current.delay = loops;
	    								ScrollState.queueSoundEffect(false, frame, (byte) 101, frameSet.fineX, 0, frameSet.fineY);
	    							}
	    						else {
	    							frameSet.mapHeights[currentFrameGroup] = null;
	    							current = null;
	    						}
	    					} else if (frame.priority >= AnimationCache.getSequence(guard - 8158, current.sequenceId).priority) {
	    						frameSet.mapHeights[currentFrameGroup] = null;
	    						current = null;
	    					}
	    				// Reached for an empty slot, a replayMode 0 restart or a won priority
	    				// contest; the new entry starts at frame 0 with the given loops as delay.
	    				if(current == null) {
	    					current = frameSet.mapHeights[currentFrameGroup] = new MapHeight();
	    					current.nextFrame = 1;
	    					current.frameTick = 0;
	    					current.sequenceId = frameId;
	    					current.frame = 0;
	    					current.delay = loops;
	    					current.loopCount = 0;
	    					ScrollState.queueSoundEffect(false, frame, (byte)104, frameSet.fineX, 0, frameSet.fineY);
	    				}
	    			}
	    		}
	    	}
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ge.B(").append(frameGroups != null ? "{...}" : "null").append(',')
    				.append(frameSet != null ? "{...}" : "null").append(',').append(guard).append(',')
    				.append(frameIds != null ? "{...}" : "null").append(',').append(loopCounts != null ? "{...}" : "null")
    				.append(')').toString());
    	}
    }
    
    public static void clearCache(int guard)
    {
    	bitReverser = null;
    	if(guard >= -122)
    		clearCache(75);
    }
    
    public static String decodeBase37Name(boolean enabled, long encoded)
    {
    	try {
	    	decodeCount++;
	    	// Values of zero or below, and values at or above the upper bound, give null.
	    	if(encoded > 0L && encoded < 6582952005840035281L) {
	    		// A lowest base-37 digit of 0 gives null.
	    		if(encoded % 37L == 0L)
	    			return null;
	        	
	        	int i = 0;
	        	
	        	long l = encoded;
	        	
	        	// enabled is checked only after the range and digit tests, so false returns null
	        	// for every input.
	        	if(!enabled)
	        		return null;
	        	
	        	// Counts base-37 digits to size the buffer: 79 has two, since 79 / 37 = 2 and 2 /
	        	// 37 = 0.
	        	for(;~l != -1L;l /= 37L)
	        		i++;
	        	
	        	StringBuffer buf = new StringBuffer(i);
	        	
	        	while(~encoded != -1L) {
	        		long previous = encoded;
	        		encoded /= 37L;
	        		// previous - encoded * 37 equals previous % 37, so digits come out lowest
	        		// first: 79 = 2 * 37 + 5 yields table index 5, then 2.
	        		char c = CharTable.base37Chars[(int)(-(encoded * 37L) + previous)];
	        		
	        		// an underscore becomes a non-breaking space and capitalises the preceding character
	        		if(~c == -96) {
	        			int last = buf.length() - 1;
	        			c = '\u00a0';
	        			// Because the buffer is reversed later, the character changed here ends up
	        			// just after the space in the returned name.
	        			buf.setCharAt(last, Character.toUpperCase(buf.charAt(last)));
	        		}
	        		
	        		buf.append(c);
	        	}
	        	
	        	// Reversal restores digit order, so 79 reads as the characters at indices 2 then
	        	// 5, and the first of them is then capitalised.
	        	buf.reverse();
	        	buf.setCharAt(0, Character.toUpperCase(buf.charAt(0)));
	        	return buf.toString();
	    	} else
	    		return null;
    	} catch(RuntimeException runtimeexception) {
    		throw ExceptionWrapper.wrap(runtimeexception,
    				new StringBuilder("ge.A(").append(enabled).append(',').append(encoded).append(')').toString());
    	}
    }
}
