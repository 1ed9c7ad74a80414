/**
 * Holds an object by strong reference as a ReferenceNode: getData returns it when asked with true,
 * while isReady reports false. The class also carries static helpers that share call counters.
 * They cover a lookup into cached entry ids, a tile-setting step that picks a version store, an
 * outgoing string packet, a number formatter with style-dependent separators, a bit-field write
 * into a varp value, and a connection close that clears the shared stream.
 */
public class HardReferenceNode extends ReferenceNode
{
	public static int setCallCount;
	public static int formatCallCount;
	public static int sendCallCount;
	public static int getCallCount;
	public Object value;
	public static int lookupCallCount;
	public static int noneIndex;
	public static int resetCallCount;
	public static int[] slotIds = {7, 8, 9, 10, 11, 12, 13, 15};
	public static int readyCallCount;
	public static SequenceDefinition[] sequences;
	public static int packCallCount;

	public static int lookupValue(int mode, int index, boolean paramJS5, int groupId)
	{
		try
		{
			if (mode != 10)
				lookupValue(53, 30, false, 62);
			lookupCallCount++;
			// Returns the id at index within the entry's entryIds, or -1 when no entry is found or
			// index lies outside 0..length-1; for example, index 3 on a 3-long array gives -1.
			CachedEntry paramBag = ColourFillOperation.lookupEntry(paramJS5, groupId, -103);
			if (paramBag == null)
				return -1;
			if (index < 0 || index >= paramBag.entryIds.length)
				return -1;
			return paramBag.entryIds[index];
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.H(").append(mode).append(',').append(index).append(',').append(paramJS5).append(',').append(groupId).append(')').toString());
		}
	}

	public static void clearArrays(byte dummy)
	{
		try
		{
			slotIds = null;
			if (dummy != -27)
				slotIds = null;
			sequences = null;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.D(").append(dummy).append(')').toString());
		}
	}

	public static void applyTileSetting(byte dummy, int x, int z, int setting)
	{
		try
		{
			if (dummy < 89)
				sequences = null;
			setCallCount++;
			VersionStore store = RegionNode.stores[x][setting];
			// Falls back to MapSetup.versionStore when the grid has no store at [x][setting].
			VersionApplier.apply(-1, z, store == null ? MapSetup.versionStore : store);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.A(").append(dummy).append(',').append(x).append(',').append(z).append(',').append(setting).append(')').toString());
		}
	}

	public static void sendMessage(boolean dummy, String msg)
	{
		try
		{
			if (dummy)
			{
				sendCallCount++;
				// Written only when a friends list exists, as a size byte from stringSize followed
				// by the string itself.
				if (FriendsList.friends != null)
				{
					OutgoingPackets.outStream.sendPacket(212, -2);
					PacketStats.packetCount++;
					OutgoingPackets.outStream.writeByte(ComponentEvents.stringSize(msg, (byte) -49), (byte) -96);
					OutgoingPackets.outStream.writeString(msg, false);
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.F(").append(dummy).append(',').append(msg != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	public Object getData(boolean flag)
	{
		try
		{
			getCallCount++;
			if (!flag)
				return null;
			return value;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.C(").append(flag).append(')').toString());
		}
	}

	public static String formatNumber(int style, int decimals, int limit, boolean grouped, long value)
	{
		try
		{
			formatCallCount++;
			// Style 0 gives ',' grouping and '.' decimals, style 2 a no-break space grouping with
			// ',' decimals, and any other style '.' grouping with ',' decimals.
			char decimalSeparator = ',';
			char groupSeparator = '.';
			if (style == 0)
			{
				groupSeparator = ',';
				decimalSeparator = '.';
			}
			if (style == 2)
				groupSeparator = '\u00a0';
			boolean negative = false;
			if (value < 0L)
			{
				negative = true;
				value = -value;
			}
			// Any limit of -20 or above returns null before formatting; only limits of -21 or
			// below produce text.
			if (limit >= -20)
				return null;
			// digits are appended least significant first and reversed at the end
			StringBuffer stringbuffer = new StringBuffer(26);
			// Example: value 1234567, decimals 2, grouped, style 0: this loop emits 7 then 6,
			// leaving 12345, then '.'; the whole-part loop emits 5,4,3, a ',', then 2,1, giving
			// 76.543,21, which reverses to 12,345.67.
			if (decimals > 0)
			{
				for (int i = 0; ~i > ~decimals; i++)
				{
					int whole = (int) value;
					value /= 10L;
					stringbuffer.append((char) (whole + (48 - (int) value * 10)));
				}
				stringbuffer.append(decimalSeparator);
			}
			int i = 0;
			for (;;)
			{
				int current = (int) value;
				value /= 10L;
				stringbuffer.append((char) (48 - -current + -(10 * (int) value)));
				// ~value == -1 means value has reached zero; testing after the append lets a value
				// of 0 still yield one '0'.
				if (~value == -1L)
					break;
				if (grouped)
				{
					i++;
					if (i % 3 == 0)
						stringbuffer.append(groupSeparator);
				}
			}
			if (negative)
				stringbuffer.append('-');
			return stringbuffer.reverse().toString();
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.G(").append(style).append(',').append(decimals).append(',').append(limit).append(',').append(grouped).append(',').append(value).append(')').toString());
		}
	}

	@Override
	public boolean isReady(byte dummy)
	{
		try
		{
			readyCallCount++;
			// Both branches return false, so a strongly held value is never reported ready.
			if (dummy == -40)
				return false;
			return false;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.E(").append(dummy).append(')').toString());
		}
	}

	public static void setPackedBits(int value, int signlink, int start)
	{
		try
		{
			packCallCount++;
			BitRange range = ClientStateHelper.getBitRange(signlink, 31392);
			int varpId = range.varpId;
			int lowBit = range.lowBit;
			int check = 76 % ((-10 - value) / 54);
			int highBit = range.highBit;
			int mask = MovementController.maskValues[-lowBit + highBit];
			// ~start < ~mask means start > mask, so a start below 0 or wider than the field is
			// replaced by 0 before packing.
			if (start < 0 || ~start < ~mask)
				start = 0;
			mask <<= lowBit;
			// Clears the field's bits in the current varp value and ORs in start shifted to
			// lowBit, leaving other bits intact, then hands the result to setDelayedValue.
			VarpUpdater.setDelayedValue((byte) -72, varpId, VarpStore.values[varpId] & ~mask | mask & start << lowBit);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("ml.I(").append(value).append(',').append(signlink).append(',').append(start).append(')').toString());
		}
	}

	public static void closeConnection(int amount)
	{
		// With limit -5, formatNumber returns null at its limit check, so this call only bumps
		// formatCallCount.
		if (amount <= 54)
			formatNumber(-23, 2, -5, true, 116L);
		resetCallCount++;
		// Nulling the connection and ActorList.stream after close makes a second call a no-op.
		if (ConnectionManager.connection != null)
		{
			ConnectionManager.connection.close((byte) -102);
			ConnectionManager.connection = null;
			ActorList.stream = null;
		}
	}

	public HardReferenceNode(Object obj)
	{
		value = obj;
	}

	static
	{
		sequences = new SequenceDefinition[14];
		noneIndex = -1;
	}
}
