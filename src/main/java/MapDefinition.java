/**
 * Holds a decoded table of int keys mapped to either string or int values, plus default char,
 * string and int values, filled by readFields from a byte stream of opcodes that ends at opcode 0.
 * Lookups by key read fields directly, while lookups by value go through index, which is built
 * lazily on first use. rebuildIndex builds index from string hashes and copyIndex builds it from
 * int values, so containsName expects the first kind and hasValue the second. Static helpers join
 * strings, split multiples of ten before passing them to Accumulator, size the shared shift tables
 * and clear static references; most methods bump a counter and wrap RuntimeExceptions with their
 * arguments.
 */
public class MapDefinition extends CacheableNode
{

	/**
	 * Reverse lookup table, left null until containsName or hasValue needs it and then built from
	 * fields.
	 */
	public HashTable index;
	/**
	 * Returned by getIntValue when fields is null or the key is absent; set by opcode 4.
	 */
	public int       defaultInt;

	public static int        rebuildCount      = 0;
	public static int        rebuildIndexCount = 0;
	public static int        intLookupCount    = 0;
	public static int        stringLookupCount = 0;
	public static int        containsNameCount = 0;
	public static int        hasValueCount     = 0;
	public static int        decodeCount       = 0;
	public static int        readFieldsCount   = 0;
	public static int        trimCount         = 0;
	public static int        joinCount         = 0;
	public static int        setSizesCount     = 0;
	public static BitReverser     cache             = new BitReverser(500);

	/**
	 * Int keys mapped to StringNode values for opcode 5 or IntNode values for opcode 6; it is
	 * replaced whole each time either opcode is read.
	 */
	public HashTable          fields;

	public char						initialChar;
	public char						secondChar;

	// Builds an index of the string values keyed by their hash.
	public void rebuildIndex(int guard)
	{

		rebuildCount++;

		// The new table reuses the capacity of fields, so both tables are sized alike.
		index = new HashTable(fields.getSize((byte) - 122));

		for (StringNode node = (StringNode) fields.startIteration(0); node != null; node = (StringNode) fields.nextNode(-1))
		{
			StringIndexNode indexNode = new StringIndexNode(node.value, (int) node.key);
			// Keyed by the string's hash rather than the string, so different strings can share a
			// bucket and containsName has to compare the text.
			index.put(indexNode, RidgedNoise.hashString(node.value, (byte) - 114), 1);
		}

		// With -1 the extra lookup is skipped; any other value runs getIntValue with guard 100,
		// which only counts the call and returns -20 or defaultInt.
		if (guard != -1)
		{
			getIntValue((byte) 100, 6);
		}
	}

	public int getIntValue(byte guard, int key)
	{

		try
		{
			intLookupCount++;

			if (fields == null)
			{
				return defaultInt;
			}

			// Only a guard below -36 performs the lookup; any other guard, such as 100, yields -20
			// without touching fields unless fields is null.
			if (guard < -36)
			{
				IntNode node = (IntNode) fields.get(key, (byte) - 30);

				if (node == null)
				{
					return defaultInt;
				}

				return node.index;
			}
			else
			{
				return -20;
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.D(" + guard + ',' + key + ')');
		}
	}

	public boolean containsName(int guard, String name)
	{

		try
		{
			containsNameCount++;

			if (fields == null)
			{
				return false;
			}
			else
			{
				// Only 22686 skips clearing the static caches first.
				if (guard != 22686)
				{
					clearCaches(true);
				}

				if (index == null)
				{
					rebuildIndex(-1);
				}

				StringIndexNode node;

				// Walks every node in the hash bucket, because equal hashes do not mean equal
				// names.
				for (node = (StringIndexNode) index.get(RidgedNoise.hashString(name, (byte) - 65), (byte) - 30); node != null; node = (StringIndexNode) index.findNext(-22097))
				{
					if (node.text.equals(name))
					{
						return true;
					}
				}

				return false;
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.H(" + guard + ',' + (name != null ? "{...}" : "null") + ')');
		}
	}

	public void readField(Stream stream, byte guard, int opcode)
	{

		decodeCount++;

		if (opcode == 1)
		{
			initialChar = SequenceEffect.cp1252ToChar(stream.readByte(false), 16);
		}
		else if (opcode == 2)
		{
			secondChar = SequenceEffect.cp1252ToChar(stream.readByte(false), 16);
		}
		else if (opcode == 3)
		{
			defaultString = stream.readString(false);
		}
		else if (opcode == 4)
		{
			defaultInt = stream.readInt(3641);
		}
		else if (opcode == 5 || opcode == 6)
		{

			// Entry count is an unsigned 16-bit value, so 0 to 65535 entries.
			int count = stream.readUnsignedShort((byte) 48);

			// Capacity is rounded up to a power of two, for example 5 entries give a table of 8 if
			// the helper rounds to the next power.
			fields = new HashTable(HashUtil.roundUpPowerOfTwo(count, 20867));

			for (int i = 0; i < count; i++)
			{
				int 						key = stream.readInt(3641);
				Node entry;

				// Opcode 5 carries string values, opcode 6 int values.
				if (opcode == 5)
				{
					entry = new StringNode(stream.readString(false));
				}
				else
				{
					entry = new IntNode(stream.readInt(3641));
				}

				fields.put(entry, key, 1);
			}
		}

		// readFields passes -53, so a full stream decode never rebuilds index per field.
		if (guard >= -28)
		{
			rebuildIndex(-98);
		}

	}


	public void readFields(Stream stream, int guard)
	{

		try
		{
			if (guard != -1)
			{
				clearCaches(true);
			}

			readFieldsCount++;

			// Opcodes are read one byte at a time until a 0 byte ends the definition; unknown
			// opcodes are consumed without reading further bytes.
			while (true)
			{
				int opcode = stream.readUnsignedByte(-14);

				if (opcode == 0)
				{
					return;
				}

				readField(stream, (byte) - 53, opcode);
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.B(" + (stream != null ? "{...}" : "null") + ',' + guard + ')');
		}
	}

	public static void appendLong(long value, byte guard)
	{

		try
		{
			trimCount++;

			// Zero and negative values add nothing.
			if (value > 0L)
			{
				if (guard != -32)
				{
					appendLong(-106L, (byte) 61);
				}

				// A value ending in zero is split into two additions, for example 20 becomes 19
				// and then 1, while 23 is added whole.
				if (value % 10L != 0L)
				{
					Accumulator.add(true, value);
				}
				else
				{
					Accumulator.add(true, value + -1L);
					Accumulator.add(true, 1L);
				}
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.J(" + value + ',' + guard + ')');
		}
	}

	public static String joinStrings(byte guard, String[] parts, int offset, int count)
	{
		try
		{
			joinCount++;
			String result;

			if (count == 0)
			{
				result = "";
			}
			else if (count == 1)
			{

				if (parts[offset] != null)
				{
					result = parts[offset].toString();
				}
				else
				{
					result = "null";
				}
			}
			else
			{
				// End is exclusive, so offset 2 with count 3 covers indexes 2, 3 and 4.
				int end = count - -offset;
				int length = 0;

				for (int i = offset; i < end; i++)
				{
					String part = parts[i];

					if (part == null)
					{
						// Null counts as 4 because it is appended as the four-letter text "null".
						length += 4;
					}
					else
					{
						length += part.length();
					}
				}

				if (guard <= 18)
				{
					joinFlag = -121;
				}

				// Presized to the exact total, for example ["ab", null, "c"] gives 2 + 4 + 1 = 7
				// and the result "abnullc".
				StringBuffer buffer = new StringBuffer(length);

				for (int i = offset; i < end; i++)
				{
					String part = parts[i];

					if (part != null)
					{
						buffer.append(part);
					}
					else
					{
						buffer.append("null");
					}
				}

				result = buffer.toString();
			}

			return result;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.I(" + guard + ',' + (parts != null ? "{...}" : "null") + ',' + offset + ',' + count + ')');
		}
	}

	public boolean hasValue(byte guard, int value)
	{

		try
		{
			hasValueCount++;

			// Only a guard below -44 performs the lookup; any other guard returns true.
			if (guard < -44)
			{
				if (fields != null)
				{
					if (index == null)
					{
						copyIndex(55);
					}

					// Looks up by value, since copyIndex keyed index by each int value with the
					// original key as payload.
					IntNode node = (IntNode) index.get(value, (byte) - 30);

					if (node != null)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				return true;
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.F(" + guard + ',' + value + ')');
		}
	}

	// Builds an index that maps each int value back to its key.
	public void copyIndex(int guard)
	{

		try
		{
			index = new HashTable(fields.getSize((byte) - 122));
			rebuildIndexCount++;
			// Throws ArithmeticException, wrapped below, whenever (-8 - guard) / 51 is zero, that
			// is for guard from -58 to 42; hasValue passes 55, giving 108 % -1.
			int check = 108 % ((-8 - guard) / 51);

			for (IntNode node = (IntNode) fields.startIteration(0); node != null; node = (IntNode) fields.nextNode(-1))
			{
				IntNode reverseNode = new IntNode((int) node.key);
				index.put(reverseNode, node.index, 1);
			}
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "gf.K(" + guard + ')');
		}
	}

	// Rebuilds the (i << 12) / size lookup tables when a size changes.
	public static void setTableSizes(int height, int guard, int width)
	{
		setSizesCount++;

		// Java uses only the low five bits of an int shift count, so both shifts below are by 12;
		// for width 4 the entries are 0, 1024, 2048 and 3072.
		if (HeightSettings.pendingStateC != width)
		{
			AnimationCache.offsets = new int[width];

			for (int i = 0; i < width; i++)
			{
				AnimationCache.offsets[i] = (i << -127289716) / width;
			}

			// Mask width - 1 wraps an index only when width is a power of two.
			Model.widthMask = width - 1;
			HorizontalExtent.scaledSize = 32 * width;
			HeightSettings.pendingStateC = width;
		}

		if (guard > 0)
		{
			cache = null;
		}

		if (height != DefinitionFactory.spareB)
		{
			// Height is compared with the width stored just above, and when they match the width
			// table already holds the same values and is shared instead of recomputed.
			if (height != HeightSettings.pendingStateC)
			{
				VerticalScale.table = new int[height];

				for (int i = 0; i < height; i++)
				{
					VerticalScale.table[i] = (i << 1255556972) / height;
				}
			}
			else
			{
				VerticalScale.table = AnimationCache.offsets;
			}

			DefinitionFactory.spareB = height;
			// Stores height - 1, so height 128 gives 127.
			SceneLoader.spareCounterOne = -1 + height;
		}
	}

	public String            defaultString       = "null";
    public static int joinFlag;
    public static ClanChatStrings clanChatStrings;
    public static String[] stringArray;
    public static int[] intArray;
    public static AnimationData animationData;

    public String getString(int key, byte guard)
    {
        try
        {
            // Throws ArithmeticException, wrapped below, when (guard + 31) / 48 is zero, which
            // covers guard from -78 to 16.
            int check = (65 % ((guard - -31) / 48));
            stringLookupCount++;

            if (fields == null)
            {
                return defaultString;
            }
            else
            {
                // Casts to StringNode, so this expects fields to have been filled by opcode 5.
                StringNode node = (StringNode)fields.get(key, (byte) - 30);

                if (node == null)
                {
                    return defaultString;
                }
                else
                {
                    return node.value;
                }
            }
        }
        catch (RuntimeException exception)
        {
            throw ExceptionWrapper.wrap(exception, "gf.C(" + key + ',' + guard + ')');
        }
    }

    public static void clearCaches(boolean guard)
    {
        try
        {
            // Drops the static references so their objects can be collected.
            cache = null;

            if (guard)
            {
                joinStrings((byte) 123, null, -99, 65);
            }

            clanChatStrings = null;
            intArray = null;
            animationData = null;
            stringArray = null;
        }
        catch (RuntimeException exception)
        {
            throw ExceptionWrapper.wrap(exception, "gf.A(" + guard + ')');
        }
    }

	public static int initFlag;
	static
	{
		// Sets the static references that clearCaches later nulls.
		animationData = new AnimationData();
		clanChatStrings = new ClanChatStrings("flash3:", "blinken3:", "clignotant3:", "brilho3:");
		intArray = new int[250];
		new ClanChatStrings("Invalid name","Unzul\u00e4ssiger Name!","Nom incorrect","Nome inv\u00e1lido");
		initFlag = 0;
	}


}
