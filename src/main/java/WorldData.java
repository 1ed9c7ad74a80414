/**
 * Reads the world list part of the world-list file (EffectFilter.decodeData; the populations
 * follow, read by ImageCache.readTable). Layout:
 * location count (unsigned byte), per location its flag sprite id (unsigned short) and name
 * (string); the lowest and highest world id and the world count (unsigned shorts); per world its
 * slot (unsigned short, id - lowest id), flags (int, the bits the world list sorts and filters by),
 * location index (unsigned byte), activity (string, "-" for none), host (string) and port
 * offset (unsigned short).
 *
 * The worlds go into Registry.entries by slot, EntryPool.cachedEntries in file order (the list
 * shown and sorted) and WorldList.entries (what the client connects to).
 */
public class WorldData {
	public static WorldLocation[] locations = new WorldLocation[0];
	public static int readCount;

	public static void readWorldData(int guard, Stream stream) {
		readCount++;
		int locationCount = stream.readUnsignedByte(-108);
		locations = new WorldLocation[locationCount];
		for (int i = 0; i < locationCount; i++) {
			int flag = stream.readUnsignedShort(48);
			locations[i] = new WorldLocation(flag, stream.readString(false));
		}
		EntryRangeStart.first = stream.readUnsignedShort(48);
		VersionStore.last = stream.readUnsignedShort(48);
		Settings2.entryCount = stream.readUnsignedShort(48);
		Registry.entries = new DrawEntry[VersionStore.last - EntryRangeStart.first + 1];
		DrawEntry[] list = new DrawEntry[Settings2.entryCount];
		WorldEntry[] servers = new WorldEntry[Settings2.entryCount];
		for (int i = 0; i < Settings2.entryCount; i++) {
			int slot = stream.readUnsignedShort(48);
			DrawEntry world = new DrawEntry();
			world.offset = EntryRangeStart.first + slot;
			world.flags = stream.readInt(3641);
			world.locationIndex = stream.readUnsignedByte(-108);
			world.description = stream.readString(false);
			world.lastIndex = -1;
			world.state = -1;
			WorldEntry server = new WorldEntry();
			server.id = world.offset;
			server.host = stream.readString(false);
			server.offset = stream.readUnsignedShort(48);
			Registry.entries[slot] = world;
			list[i] = world;
			servers[i] = server;
		}
		EntryPool.cachedEntries = list;
		WorldList.entries = servers;
		EntryRange.active = true;
	}
}
