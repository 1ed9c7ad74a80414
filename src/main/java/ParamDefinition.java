/**
 * Decodes a parameter block from a byte stream into a hash table of int and string values, each
 * keyed by a 3-byte id, and looks values up by id with a fallback. readEntries reads opcodes until
 * a zero byte and hands each one to readEntry, which fills hashTable. getValue and getString then
 * read that table. The static helpers stand apart from the table: a colour lookup in a grid, an
 * outgoing packet written only while connected, a loaded-and-cached ColorTween, and an Archive
 * built over a sound slot.
 */
public class ParamDefinition extends CacheableNode {
   public static int loadCount;
   public HashTable hashTable;
   public static int cacheA[];
   public static boolean dirty;
   public static BitReverser bitReverser;
   public static int sendCount;
   public static int readEndCount;
   public static int getValueCount;
   public static int decodeCount;
   public static int getStringCount;
   public static int getConfigCount;
   public static int cacheB[];
   public static int channelState;

   /**
    * Drops the static arrays and the BitReverser. The argument only decides whether bitReverser is
    * set to null a second time, so the end state is the same for any value.
    */
   public static void clearCaches(int dummy) {
      cacheA = null;
      bitReverser = null;
      cacheB = null;
      if (dummy != 1000000) {
         bitReverser = null;
      }
   }

   /**
    * Each nonzero opcode goes to readEntry. A zero byte ends the block, so the input must end with
    * a 0, or the reads run past it. With a terminator other than -1, the shared dirty flag is also
    * set on the way out.
    */
   public void readEntries(int terminator, Stream buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-114);
         if (opcode == 0) {
            readEndCount++;
            if (terminator != -1) {
               dirty = true;
            }
            return;
         }
         this.readEntry((byte) 107, opcode, buffer);
      }
   }

   public static int getColour(int scale0_256, int colourId) {
      // Keeps the low 24 bits of the grid cell and returns 0 until a grid exists. Indices outside
      // the grid throw ArrayIndexOutOfBoundsException.
      return CollisionFlags.grid != null ? CollisionFlags.grid[scale0_256][colourId] & 0xffffff : 0;
   }

   public void readEntry(byte nodeType, int opcode, Stream buffer) {
      decodeCount++;
      // Opcode 249 carries a table of int and string values keyed by id
      if (nodeType > 79 && ~opcode == -250) {
         // The count is a single unsigned byte, 0 to 255. Only the first table block sizes and
         // creates the table; later blocks add to the same table.
         int count = buffer.readUnsignedByte(-74);
         if (hashTable == null) {
            int size = HashUtil.roundUpPowerOfTwo(count, 20867);
            hashTable = new HashTable(size);
         }

         // Loops while i < count, so a count of 0 reads nothing more. Each entry is a flag byte (1
         // means string, any other value means int), then the 3-byte id, then the value.
         for (int i = 0; ~count < ~i; i++) {
            boolean str = buffer.readUnsignedByte(-97) == 1;
            int hash = buffer.readMedium(false);
            Node element;
            if (!str) {
               element = new IntNode(buffer.readInt(3641));
            } else {
               element = new StringNode(buffer.readString(false));
            }

            hashTable.put(element, hash, 1);
         }

      }
   }

   /**
    * Looks up the opcode argument as the id. An id that holds a string fails the IntNode cast, and
    * the ClassCastException is wrapped like any other RuntimeException. The fallback is returned
    * when there is no table or no entry.
    */
   public int getValue(byte index, int opcode, int fallback) {
      try {
         getValueCount++;
         if (hashTable == null) {
            return fallback;
         } else {
            int hash = -50 / ((77 - index) / 35);
            IntNode element = (IntNode)hashTable.get(opcode, (byte)-30);
            return element == null ? fallback : element.index;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ss.D(" + index + ',' + opcode + ',' + fallback + ')');
      }
   }

   public static void sendChannelUpdate(boolean forUser, CacheHandle cacheHandle) {
      try {
         sendCount++;
         // Nothing is sent while disconnected. The field order below (int, byte, short, short,
         // short, int) is what the receiver reads, so it must not change.
         if (ConnectionFlags.connected) {
            PacketCounters.packetCount++;
            OutgoingPackets.outStream.sendPacket(168, -2);
            OutgoingPackets.outStream.writeInt(cacheHandle.id, 871);
            OutgoingPackets.outStream.writeByteOffset(-2, cacheHandle.itemId);
            OutgoingPackets.outStream.writeShort(TextureLoader.pendingState, -17029);
            OutgoingPackets.outStream.writeShort(cacheHandle.index, -17029);
            OutgoingPackets.outStream.writeShort(SelectionState.selectedIndex, -17029);
            OutgoingPackets.outStream.writeInt(Config2.value, 105);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ss.B(" + forUser + ',' + (cacheHandle != null ? "{...}" : "null") + ')');
      }
   }

   /**
    * A reset value of -11 or more returns null, even when the id is already cached.
    */
   public static ColorTween getConfig(byte reset, int id) {
      try {
         getConfigCount++;
         ColorTween config = (ColorTween)ColorTweenLoader.cache.get(id, 0);
         if (reset >= -11) {
            return null;
         } else if (config != null) {
            return config;
         } else {
            // On a cache miss, the file for the id is read from group 0. Missing data still gives
            // a default ColorTween, which is then coloured and cached, so the next call for that
            // id is a hit.
            byte[] data = ArchiveRegistry.colorTweenArchive.getFile((byte)92, 0, id);
            config = new ColorTween();
            if (data != null) {
               config.decodeBlock(new Stream(data), -2069959176);
            }

            config.updateColors((byte)121);
            ColorTweenLoader.cache.put((byte)13, config, id);
            return config;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ss.C(" + reset + ',' + id + ')');
      }
   }

   public String getString(int hash, int fluff, String fallback) {
      try {
         getStringCount++;
         if (hashTable == null) {
            return fallback;
         } else {
            StringNode element = (StringNode)hashTable.get(hash, (byte)-30);
            if (element == null) {
               return fallback;
            } else {
               // A fluff value below 42 returns null even when the entry exists. An id that holds
               // an int fails the StringNode cast.
               return fluff >= 42 ? element.value : null;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ss.G(" + hash + ',' + fluff + ',' + (fallback != null ? "{...}" : "null") + ')');
      }
   }

   public static Archive createSoundTrack(boolean missingFiles, int unused, int priority, int listIndex, boolean autoPlay) {
      try {
         if (unused != -12017) {
            channelState = 20;
         }

         loadCount++;
         ModelRequest modelRequest = null;
         // A ModelRequest is built only while the data file is open; otherwise the slot is created
         // with null. Each slot takes the index file for its listIndex.
         if (CacheFiles.dataFile != null) {
            modelRequest = new ModelRequest(listIndex, CacheFiles.dataFile, PaletteTable.indexFiles[listIndex], 1000000);
         }

         // The slot replaces any earlier one at listIndex, and the returned Archive wraps that
         // same slot.
         SoundSlots.slots[listIndex] = ResourceProviders.provider.createSlot(ConfigIndex.modelRequest, listIndex, 0, modelRequest);
         if (autoPlay) {
            SoundSlots.slots[listIndex].enableRefresh(-7530);
         }

         return new Archive(SoundSlots.slots[listIndex], missingFiles, priority);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ss.I(" + missingFiles + ',' + unused + ',' + priority + ',' + listIndex + ',' + autoPlay + ')');
      }
   }

   static {
      bitReverser = new BitReverser(50);
      dirty = false;
      // Each localized message set is built for its constructor's side effects; the reference is
      // not kept.
      new ClanChatStrings("You have been removed from this channel.", "Du wurdest aus dem Chatraum entfernt.", "Vous avez été supprimé de ce canal.", "Você foi retirado desse canal.");
      channelState = 0;
      new ClanChatStrings("Join your channel by clicking 'Join Chat' and typing: ", "Klick auf 'Betreten' und gib ein: ", "Pour rejoindre votre canal, cliquez sur « Participer » et entrez : ", "Para entrar no seu canal, clique em \"Acessar bate-papo\" e digite: ");
   }
}
