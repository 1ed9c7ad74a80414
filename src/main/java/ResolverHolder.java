/**
 * Name lookups and overlay colours. An instance answers group-name lookups against one archive
 * (findEntry); the lookups asked before the archive's index is in stay pending until process()
 * finds it ready. cameraState is the resolver SharedBuffers.resolveSprites asks. The static
 * getResolvedId gives a floor overlay's 16-bit HSL colour for the terrain builders.
 */
public class ResolverHolder {
	public static ResolverHolder cameraState;

	public Archive archive;
	public java.util.ArrayList<GroupLookup> pending = new java.util.ArrayList<GroupLookup>();

	public ResolverHolder(Archive archive) {
		this.archive = archive;
	}

	public GroupLookup findEntry(String name, byte guard) {
		GroupLookup lookup = new GroupLookup(name);
		if (archive.isIndexReady())
			resolve(lookup);
		else
			pending.add(lookup);
		return lookup;
	}

	/** process() with the guard ConfigIndex.prepare passes. */
	public void process(int guard) {
		process();
	}

	/** Answers the pending lookups once the archive's index has arrived. */
	public void process() {
		if (pending.isEmpty() || !archive.isIndexReady())
			return;
		for (GroupLookup lookup : pending)
			resolve(lookup);
		pending.clear();
	}

	public void resolve(GroupLookup lookup) {
		int id = archive.getId(lookup.name, (byte) 0);
		lookup.resultCode = id >= 0 ? id : -2;
	}

	/**
	 * The overlay's colour as 16-bit HSL: a textured overlay takes its texture's average colour
	 * unless ignoreTexture; otherwise colour A, or colour B on a toolkit that is open. The colour
	 * 0xff00ff marks an overlay that is not drawn and gives -2.
	 */
	public static int getResolvedId(CollisionMap toolkit, HitbarConfig overlay, boolean ignoreTexture) {
		if (!ignoreTexture && overlay.textureId != -1 && TextureSourceHolder.textureSource != null)
			return TextureSourceHolder.textureSource.loadFrame((byte) -88, overlay.textureId).shortValue & 0xffff;
		int rgb = toolkit != null && toolkit.isOpen() ? overlay.colorB : overlay.colorA;
		if (rgb == 0xff00ff)
			return -2;
		return DefinitionFactory.packHsl(rgb, (byte) 3);
	}
}
