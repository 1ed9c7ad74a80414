/**
 * Loads option definitions on demand, decodes a text entry from a stream, and holds setting arrays
 * that releaseCaches drops. getCachedModel checks ModelCaches.definitionCache first. On a miss it
 * reads file id from group 5 of OptionDefinition.archive and caches the decoded object, or an
 * empty one when the file is missing. decodeEntry reads an id with readUnsignedShort and resolves
 * it through MessageTemplate.lookupEntry.
 */
public class ModelDefinitions extends ComponentEvents {

    public static boolean settingsLoaded;
    public static int     itemCallCount;
    public static int     modelCallCount;
    public static int[]   settingOverrides;
    public static BitReverser modelCache;
    public static int[]   settingValues;
    public static int     lastSetting;

    static {
        settingsLoaded = false;
        settingValues = new int[32];
        modelCache = new BitReverser(30);
    }

    public static OptionDefinition getCachedModel(int id, int flags) {
        try {
            modelCallCount++;

            // The cache is read before the flags check, yet any flags other than -31016 returns
            // null even for a cached id.
            OptionDefinition model = (OptionDefinition) ModelCaches.definitionCache.get(id, (byte) 123);
            if (flags != -31016) {
                return null;
            }
            if (model != null) {
                return model;
            }

            byte[] data = OptionDefinition.archive.getFile((byte) 76, 5, id);
            model = new OptionDefinition();
            // A missing file still stores a default definition, so the archive is not asked again
            // for that id.
            if (data != null) {
                model.readRecords(30500, new Stream(data));
            }

            ModelCaches.definitionCache.put((byte) 63, model, id);
            return model;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("np.E(").append(id).append(',').append(flags).append(')').toString());
        }
    }

    public static DecodedText decodeEntry(Stream buffer, int decodeSpeed) {
        try {
            itemCallCount++;

            DecodedText text = new DecodedText();
            // A decodeSpeed other than 4096 only overwrites lastSetting with 117; decoding is the
            // same either way.
            if (decodeSpeed != 4096) {
                lastSetting = 117;
            }
            text.definitionId = buffer.readUnsignedShort((byte) 48);
            text.definition = MessageTemplate.lookupEntry(-28, text.definitionId);
            return text;
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception,
                    new StringBuilder("np.F(").append(buffer != null ? "{...}" : "null").append(',').append(decodeSpeed)
                    .append(')').toString());
        }
    }

    public static void releaseCaches(byte priority) {
        // All three fields end up null whatever priority is, so later readers of them see null.
        settingOverrides = null;
        modelCache = null;
        settingValues = null;
        if (priority != 112) {
            settingValues = null;
        }
    }
}
