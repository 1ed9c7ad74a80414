/**
 * A model as stored in the model archive, before a toolkit turns it into a drawable Model
 * (CollisionMap.createVertexBuffer): vertices with their skin labels, triangles with colour,
 * alpha, priority, texture and render type. Parts can be merged into one, and a model can be
 * built in code with addVertex and addTriangle.
 */
public class ArchiveEntry {
	/**
	 * Tile x of the fixed camera's target; shifted with the scene.
	 */
	public static int cameraOffsetY;
	/**
	 * How many locs the minimap lists (LocList, LocZList, LocIdList).
	 */
	public static int locCount;

	public int vertexCount;
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	public int[] vertexSkins;
	/** In a model merged from parts, the bit of the part each vertex came from (1 << its index); null otherwise. */
	public int[] vertexParts;
	public int faceCount;
	public int[] faceA;
	public int[] faceB;
	public int[] faceC;
	public short[] faceColour;
	public byte[] faceAlpha;
	public byte[] facePriority;
	public byte[] faceRenderType;
	public short[] faceTexture;
	public int[] faceSkins;
	public int priority;

	/**
	 * Loads and decodes a model file; null when the archive does not have it (yet).
	 */
	public static ArchiveEntry load(int modelId) {
		byte[] data;
		synchronized (ModelCache.modelArchive) {
			data = ModelCache.modelArchive.getFile((byte) 110, modelId, 0);
		}
		if (data == null) {
			return null;
		}
		return new ArchiveEntry(data);
	}

	/**
	 * An empty model with room for the given numbers of vertices and triangles.
	 */
	public ArchiveEntry(int maxVertices, int maxFaces, int textures) {
		vertexX = new int[maxVertices];
		vertexY = new int[maxVertices];
		vertexZ = new int[maxVertices];
		vertexSkins = new int[maxVertices];
		faceA = new int[maxFaces];
		faceB = new int[maxFaces];
		faceC = new int[maxFaces];
		faceColour = new short[maxFaces];
		faceAlpha = new byte[maxFaces];
		facePriority = new byte[maxFaces];
		faceRenderType = new byte[maxFaces];
		faceTexture = new short[maxFaces];
		faceSkins = new int[maxFaces];
	}

	/**
	 * Decodes a model file: counts and flags, then vertices, then triangles.
	 */
	public ArchiveEntry(byte[] data) {
		Stream stream = new Stream(data);
		int vertices = stream.readUnsignedShort((byte) 48);
		int faces = stream.readUnsignedShort((byte) 48);
		int flags = stream.readUnsignedByte(-108);
		priority = stream.readUnsignedByte(-108);
		vertexCount = vertices;
		faceCount = faces;
		vertexX = new int[vertices];
		vertexY = new int[vertices];
		vertexZ = new int[vertices];
		vertexSkins = new int[vertices];
		for (int i = 0; i < vertices; i++) {
			vertexX[i] = stream.readShort(0);
			vertexY[i] = stream.readShort(0);
			vertexZ[i] = stream.readShort(0);
			if ((flags & 1) != 0) {
				vertexSkins[i] = stream.readUnsignedByte(-108);
			}
		}
		faceA = new int[faces];
		faceB = new int[faces];
		faceC = new int[faces];
		faceColour = new short[faces];
		faceAlpha = new byte[faces];
		facePriority = new byte[faces];
		faceRenderType = new byte[faces];
		faceTexture = new short[faces];
		faceSkins = new int[faces];
		for (int i = 0; i < faces; i++) {
			faceA[i] = stream.readUnsignedShort((byte) 48);
			faceB[i] = stream.readUnsignedShort((byte) 48);
			faceC[i] = stream.readUnsignedShort((byte) 48);
			faceColour[i] = (short) stream.readUnsignedShort((byte) 48);
			faceAlpha[i] = (flags & 2) != 0 ? stream.readByte(false) : 0;
			facePriority[i] = (flags & 4) != 0 ? stream.readByte(false) : (byte) priority;
			faceTexture[i] = (short) ((flags & 8) != 0 ? stream.readUnsignedShort((byte) 48) - 1 : -1);
			faceSkins[i] = (flags & 16) != 0 ? stream.readUnsignedByte(-108) : 0;
			faceRenderType[i] = (flags & 32) != 0 ? stream.readByte(false) : 0;
		}
	}

	/**
	 * Merges the first count parts into one model; a null part is skipped.
	 */
	public ArchiveEntry(ArchiveEntry[] parts, int count) {
		int vertices = 0;
		int faces = 0;
		priority = -1;
		for (int i = 0; i < count; i++) {
			ArchiveEntry part = parts[i];
			if (part != null) {
				vertices += part.vertexCount;
				faces += part.faceCount;
				if (priority == -1) {
					priority = part.priority;
				}
			}
		}
		if (priority == -1) {
			priority = 0;
		}
		vertexX = new int[vertices];
		vertexY = new int[vertices];
		vertexZ = new int[vertices];
		vertexSkins = new int[vertices];
		vertexParts = new int[vertices];
		faceA = new int[faces];
		faceB = new int[faces];
		faceC = new int[faces];
		faceColour = new short[faces];
		faceAlpha = new byte[faces];
		facePriority = new byte[faces];
		faceRenderType = new byte[faces];
		faceTexture = new short[faces];
		faceSkins = new int[faces];
		for (int i = 0; i < count; i++) {
			ArchiveEntry part = parts[i];
			if (part == null) {
				continue;
			}
			int base = vertexCount;
			for (int v = 0; v < part.vertexCount; v++) {
				vertexX[vertexCount] = part.vertexX[v];
				vertexY[vertexCount] = part.vertexY[v];
				vertexZ[vertexCount] = part.vertexZ[v];
				vertexSkins[vertexCount] = part.vertexSkins[v];
				vertexParts[vertexCount] = 1 << i;
				vertexCount++;
			}
			for (int f = 0; f < part.faceCount; f++) {
				faceA[faceCount] = part.faceA[f] + base;
				faceB[faceCount] = part.faceB[f] + base;
				faceC[faceCount] = part.faceC[f] + base;
				faceColour[faceCount] = part.faceColour[f];
				faceAlpha[faceCount] = part.faceAlpha[f];
				facePriority[faceCount] = part.facePriority[f];
				faceRenderType[faceCount] = part.faceRenderType[f];
				faceTexture[faceCount] = part.faceTexture[f];
				faceSkins[faceCount] = part.faceSkins[f];
				faceCount++;
			}
		}
	}

	/**
	 * Adds a vertex at (x, y, z) and returns its index.
	 */
	public int addVertex(int y, int x, int guard, int z) {
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		return vertexCount++;
	}

	/**
	 * Adds a triangle over three vertex indices and returns its index.
	 */
	public int addTriangle(int a, short colour, byte priority, byte alpha, int b, short texture, int c,
			byte renderType, boolean guard) {
		faceA[faceCount] = a;
		faceB[faceCount] = b;
		faceC[faceCount] = c;
		faceColour[faceCount] = colour;
		facePriority[faceCount] = priority;
		faceAlpha[faceCount] = alpha;
		faceTexture[faceCount] = texture;
		faceRenderType[faceCount] = renderType;
		return faceCount++;
	}

	public void translate(int dz, int dy, int dx, boolean guard) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] += dx;
			vertexY[i] += dy;
			vertexZ[i] += dz;
		}
	}

	/**
	 * Rotates every vertex about the origin by rz, then rx, then ry (16384 steps per turn,
	 * TrigTables' 15-bit fixed point).
	 */
	public void rotate(int rx, int rz, boolean guard, int ry) {
		int sinX = TrigTables.sine[rx];
		int cosX = TrigTables.cosine[rx];
		int sinY = TrigTables.sine[ry];
		int cosY = TrigTables.cosine[ry];
		int sinZ = TrigTables.sine[rz];
		int cosZ = TrigTables.cosine[rz];
		for (int i = 0; i < vertexCount; i++) {
			int x = vertexX[i];
			int y = vertexY[i];
			int z = vertexZ[i];
			int t = y * sinZ + x * cosZ >> 15;
			y = y * cosZ - x * sinZ >> 15;
			x = t;
			t = y * cosX - z * sinX >> 15;
			z = y * sinX + z * cosX >> 15;
			y = t;
			t = z * sinY + x * cosY >> 15;
			z = z * cosY - x * sinY >> 15;
			x = t;
			vertexX[i] = x;
			vertexY[i] = y;
			vertexZ[i] = z;
		}
	}
}
