/**
 * The software toolkit's model: its own copy of the model data's vertices and faces, changed in
 * place by the transform calls and drawn as flat-coloured triangles through the toolkit's camera
 * and projection. Face colours are 16-bit HSL; a face texture of -1 means none.
 */
public class SoftwareModel extends Model {
	/**
	 * The toolkit supplies the camera, the per-thread rasterizer, the focal lengths, the near and
	 * far planes and the brightness used by render and project; each render call also counts
	 * itself in its modelCount.
	 */
	public RasterSurface toolkit;
	public int flags;
	public int ambient;
	public int contrast;
	public int vertexCount;
	/**
	 * Vertex coordinates with y growing downward; every transform call rewrites these arrays in
	 * place.
	 */
	public int[] vertexX;
	public int[] vertexY;
	public int[] vertexZ;
	public int faceCount;
	/**
	 * Corner indices into the vertex arrays, shared with the model data and with copies; mirror
	 * swaps the two references rather than the contents, so shared arrays are never reordered.
	 */
	public int[] faceA;
	public int[] faceB;
	public int[] faceC;
	/**
	 * Packed HSL: hue in bits 10 to 15, saturation in bits 7 to 9 and lightness in the low 7 bits,
	 * the layout transform type 7 edits.
	 */
	public short[] faceColour;
	public short[] faceTexture;
	/**
	 * Per-face transparency: 0 is opaque and 255 is fully transparent; null means every face is
	 * opaque.
	 */
	public byte[] faceAlpha;
	/**
	 * Only the copying constructor fills these; a model built from data starts with null.
	 */
	public Camera2[] emitters;
	public Config[] effectors;
	/**
	 * Animation label of each vertex and face; only the low 8 bits are used when the groups are
	 * built.
	 */
	public int[] vertexSkins;
	public int[] faceSkins;
	/** The part bit of each vertex of a merged model (ArchiveEntry.vertexParts), null for one part. */
	public int[] vertexParts;
	/** Vertices per animation label, made on first use. */
	public int[][] vertexGroups;
	/** Faces per animation label, made on first use. */
	public int[][] faceGroups;
	/**
	 * The pivot set by a type 0 transform and used by the rotations and scales of types 2 and 3
	 * that follow it.
	 */
	public int originX;
	public int originY;
	public int originZ;

	/**
	 * Vertices are copied to exactly vertexCount entries so transforms leave the model data
	 * untouched; face indices, alpha, skins and parts stay shared with the entry.
	 */
	public SoftwareModel(RasterSurface toolkit, ArchiveEntry entry, int flags, int featureMask, int ambient, int contrast) {
		this.toolkit = toolkit;
		this.flags = flags;
		this.ambient = ambient;
		this.contrast = contrast;
		vertexCount = entry.vertexCount;
		vertexX = java.util.Arrays.copyOf(entry.vertexX, vertexCount);
		vertexY = java.util.Arrays.copyOf(entry.vertexY, vertexCount);
		vertexZ = java.util.Arrays.copyOf(entry.vertexZ, vertexCount);
		faceCount = entry.faceCount;
		faceA = entry.faceA;
		faceB = entry.faceB;
		faceC = entry.faceC;
		// A model without colours starts with every face at colour 0; the copy lets recolor and
		// transform type 7 write in place.
		faceColour = entry.faceColour == null ? new short[faceCount] : java.util.Arrays.copyOf(entry.faceColour, faceCount);
		faceTexture = entry.faceTexture == null ? null : java.util.Arrays.copyOf(entry.faceTexture, faceCount);
		faceAlpha = entry.faceAlpha;
		vertexSkins = entry.vertexSkins;
		faceSkins = entry.faceSkins;
		vertexParts = entry.vertexParts;
	}

	/**
	 * Vertices, colours, textures and alpha are cloned, while face indices, skins, parts, effects
	 * and label groups are shared, because only the cloned arrays are ever written per model.
	 */
	public SoftwareModel(SoftwareModel source, int flags) {
		toolkit = source.toolkit;
		this.flags = flags;
		ambient = source.ambient;
		contrast = source.contrast;
		vertexCount = source.vertexCount;
		vertexX = source.vertexX.clone();
		vertexY = source.vertexY.clone();
		vertexZ = source.vertexZ.clone();
		faceCount = source.faceCount;
		faceA = source.faceA;
		faceB = source.faceB;
		faceC = source.faceC;
		faceColour = source.faceColour.clone();
		faceTexture = source.faceTexture == null ? null : source.faceTexture.clone();
		faceAlpha = source.faceAlpha == null ? null : source.faceAlpha.clone();
		emitters = source.emitters;
		effectors = source.effectors;
		vertexSkins = source.vertexSkins;
		faceSkins = source.faceSkins;
		vertexParts = source.vertexParts;
		vertexGroups = source.vertexGroups;
		faceGroups = source.faceGroups;
	}

	// A copy that can be changed without touching this model; the face lists stay shared.
	@Override
	public Model copy(byte guard, int flags, boolean shareVertices) {
		// The copy always gets its own vertices and colours, with the given flags replacing this
		// model's.
		return new SoftwareModel(this, flags);
	}

	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public void applyFlags(int flags) {
		this.flags = flags;
	}

	@Override
	public void translate(int x, int y, int z) {
		for (int i = 0; i < vertexCount; i++) {
			vertexX[i] += x;
			vertexY[i] += y;
			vertexZ[i] += z;
		}
	}

	@Override
	public void rotateX(int angle) {
		// The angle is masked to 14 bits, so 16384 steps make one turn; the table values are fixed
		// point and the shift by 15 brings products back to model units.
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		for (int i = 0; i < vertexCount; i++) {
			// The new y goes into a temporary because the z formula still needs the old y.
			int y = vertexY[i] * cos - vertexZ[i] * sin >> 15;
			vertexZ[i] = vertexY[i] * sin + vertexZ[i] * cos >> 15;
			vertexY[i] = y;
		}
	}

	@Override
	public void rotateY(int angle) {
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		for (int i = 0; i < vertexCount; i++) {
			int x = vertexX[i] * cos + vertexZ[i] * sin >> 15;
			vertexZ[i] = vertexZ[i] * cos - vertexX[i] * sin >> 15;
			vertexX[i] = x;
		}
	}

	@Override
	public void rotateZ(int angle) {
		int sin = TrigTables.sine[angle & 0x3fff];
		int cos = TrigTables.cosine[angle & 0x3fff];
		for (int i = 0; i < vertexCount; i++) {
			int x = vertexX[i] * cos - vertexY[i] * sin >> 15;
			vertexY[i] = vertexX[i] * sin + vertexY[i] * cos >> 15;
			vertexX[i] = x;
		}
	}

	// 128 keeps an axis as it is.
	@Override
	public void scale(int x, int y, int z) {
		for (int i = 0; i < vertexCount; i++) {
			// 256 doubles an axis and 64 halves it; the shift floors negatives, so -3 scaled by 64
			// gives -192 >> 7 = -2.
			vertexX[i] = vertexX[i] * x >> 7;
			vertexY[i] = vertexY[i] * y >> 7;
			vertexZ[i] = vertexZ[i] * z >> 7;
		}
	}

	// Reflects the model in z, turning each face round so it still faces outward.
	@Override
	public void mirror() {
		for (int i = 0; i < vertexCount; i++) {
			// Negating z reverses the winding of every face; swapping the B and C lists restores
			// it.
			vertexZ[i] = -vertexZ[i];
		}
		int[] flipped = faceB;
		faceB = faceC;
		faceC = flipped;
	}

	@Override
	public void recolor(short from, int to) {
		for (int i = 0; i < faceCount; i++) {
			if (faceColour[i] == from) {
				faceColour[i] = (short) to;
			}
		}
	}

	@Override
	public void retexture(short from, short to) {
		if (faceTexture == null) {
			return;
		}
		for (int i = 0; i < faceCount; i++) {
			if (faceTexture[i] == from) {
				faceTexture[i] = to;
			}
		}
	}

	@Override
	public int getAmbient() {
		return ambient;
	}

	@Override
	public void setAmbient(int ambient) {
		this.ambient = ambient;
	}

	@Override
	public int getContrast() {
		return contrast;
	}

	@Override
	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	// How far the model reaches above its origin (y grows downward).
	@Override
	public int getHeight() {
		// Starting at 0 means a model lying wholly below its origin reports 0; for y values from
		// -50 to 20 the result is 50.
		int top = 0;
		for (int i = 0; i < vertexCount; i++) {
			if (-vertexY[i] > top) {
				top = -vertexY[i];
			}
		}
		return top;
	}

	// The model's extent in y, top to bottom.
	@Override
	public int getModelHeight() {
		if (vertexCount == 0) {
			return 0;
		}
		int min = vertexY[0];
		int max = vertexY[0];
		for (int i = 1; i < vertexCount; i++) {
			min = Math.min(min, vertexY[i]);
			max = Math.max(max, vertexY[i]);
		}
		// For y values from -50 to 20 this gives 70.
		return max - min;
	}

	/**
	 * Fits the model to the ground it stands on, placed at fine x, z with its base at baseY: mode 1
	 * moves every vertex by the ground height under it, other modes only the vertices within offset
	 * of the base.
	 */
	@Override
	public void applyColorMode(byte mode, short offset, PaletteTable ground, PaletteTable above, int x, int baseY, int z) {
		for (int i = 0; i < vertexCount; i++) {
			// With y growing downward, a non-1 mode moves only vertices lower than offset above
			// the origin: with offset 10, a vertex at y -5 moves and one at y -20 stays.
			if (mode == 1 || vertexY[i] > -offset) {
				// The ground height under the vertex's fine position, less baseY, is added, so the
				// vertex follows slopes relative to the base height.
				vertexY[i] += ground.sample(x + vertexX[i], z + vertexZ[i]) - baseY;
			}
		}
	}

	// The software toolkit casts no model shadows, so the layer passed in is kept as it is.
	@Override
	public LayerState mergeLayers(LayerState shadow) {
		return shadow;
	}

	@Override
	public Camera2[] getCameras() {
		return emitters;
	}

	@Override
	public Config[] getConfigs() {
		return effectors;
	}

	@Override
	public void draw(Camera transform, ModelTransform placement, int flags) {
		// Zoom 0 selects perspective projection in render.
		render(transform, placement, 0);
	}

	@Override
	public void drawOrthographic(Camera transform, ModelTransform placement, int zoom, int flags) {
		render(transform, placement, zoom);
	}

	/**
	 * Places each vertex by transform, then by the toolkit's camera, projects it (perspective, or
	 * orthographic at the given zoom when zoom is not 0) and fills every face in front of the near
	 * plane. The screen box of the faces drawn goes into placement when one is given.
	 */
	public void render(Camera transform, ModelTransform placement, int zoom) {
		RasterSurface surface = toolkit;
		surface.modelCount++;
		// Scratch arrays are made per call, so a model can be drawn on several threads at once
		// without shared projection state.
		int[] screenX = new int[vertexCount];
		int[] screenY = new int[vertexCount];
		float[] depth = new float[vertexCount];
		boolean[] visible = new boolean[vertexCount];
		project(transform, zoom, screenX, screenY, depth, visible);
		Rasterizer rasterizer = surface.getRendererFor(Thread.currentThread()).rasterizer;
		// The box starts inverted so the first drawn face sets it, and drawn stays false when no
		// face passes the checks.
		if (placement != null) {
			placement.drawn = false;
			placement.minX = placement.minY = Integer.MAX_VALUE;
			placement.maxX = placement.maxY = Integer.MIN_VALUE;
		}
		for (int face = 0; face < faceCount; face++) {
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			// A face with any corner outside the near or far plane is dropped whole; corners are
			// not clipped.
			if (!visible[a] || !visible[b] || !visible[c]) {
				continue;
			}
			// Stored alpha 64 becomes 191; stored 255, which hideFaces writes, becomes 0 and the
			// face is skipped.
			int alpha = faceAlpha == null ? 255 : 255 - (faceAlpha[face] & 0xff);
			if (alpha <= 0) {
				continue;
			}
			// The HSL colour is turned into RGB and scaled by the toolkit's brightness before
			// filling.
			rasterizer.fillTriangle(screenX[a], screenY[a], depth[a], screenX[b], screenY[b], depth[b], screenX[c], screenY[c], depth[c], Rasterizer.scaleColour(Rasterizer.hslToRgb(faceColour[face] & 0xffff), surface.brightness), alpha);
			if (placement != null) {
				placement.drawn = true;
				placement.minX = Math.min(placement.minX, Math.min(screenX[a], Math.min(screenX[b], screenX[c])));
				placement.minY = Math.min(placement.minY, Math.min(screenY[a], Math.min(screenY[b], screenY[c])));
				placement.maxX = Math.max(placement.maxX, Math.max(screenX[a], Math.max(screenX[b], screenX[c])));
				placement.maxY = Math.max(placement.maxY, Math.max(screenY[a], Math.max(screenY[b], screenY[c])));
			}
		}
	}

	public void project(Camera transform, int zoom, int[] screenX, int[] screenY, float[] depth, boolean[] visible) {
		RasterSurface surface = toolkit;
		Rasterizer rasterizer = surface.getRendererFor(Thread.currentThread()).rasterizer;
		int[] point = new int[3];
		for (int i = 0; i < vertexCount; i++) {
			// The model is first placed by transform, then taken into view space by the toolkit's
			// camera; point holds the result of each step.
			transform.transformPoint(vertexX[i], vertexY[i], vertexZ[i], point);
			surface.camera.transformPoint(point[0], point[1], point[2], point);
			if (zoom != 0) {
				// Orthographic: x 100 with focalX 512 at zoom 256 lands 200 pixels right of the
				// centre, and every vertex counts as visible.
				screenX[i] = rasterizer.centerX + point[0] * surface.focalX / zoom;
				screenY[i] = rasterizer.centerY + point[1] * surface.focalY / zoom;
				depth[i] = (float) point[2];
				visible[i] = true;
			} else {
				// Perspective: only vertices between the near plane and depthFar are projected;
				// others keep stale screen values, which callers skip through visible.
				visible[i] = (float) point[2] >= surface.nearPlane && (float) point[2] <= surface.depthFar;
				if (visible[i]) {
					// A view point (100, -50, 400) with focal lengths 512 lands 128 right of and
					// 64 above the centre.
					screenX[i] = rasterizer.centerX + point[0] * surface.focalX / point[2];
					screenY[i] = rasterizer.centerY + point[1] * surface.focalY / point[2];
					depth[i] = (float) point[2];
				}
			}
		}
	}

	// Whether screen point x, y falls on a face of the model placed by transform.
	@Override
	public boolean intersects(int x, int y, Camera transform, boolean small) {
		int[] screenX = new int[vertexCount];
		int[] screenY = new int[vertexCount];
		float[] depth = new float[vertexCount];
		boolean[] visible = new boolean[vertexCount];
		// Hit testing always uses perspective projection.
		project(transform, 0, screenX, screenY, depth, visible);
		for (int face = 0; face < faceCount; face++) {
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			if (!visible[a] || !visible[b] || !visible[c]) {
				continue;
			}
			// Edge functions of the point against each side; inside a face all three share a sign
			// whatever its winding, and a point on an edge counts as a hit.
			int w1 = (screenX[b] - x) * (screenY[c] - y) - (screenX[c] - x) * (screenY[b] - y);
			int w2 = (screenX[c] - x) * (screenY[a] - y) - (screenX[a] - x) * (screenY[c] - y);
			int w3 = (screenX[a] - x) * (screenY[b] - y) - (screenX[b] - x) * (screenY[a] - y);
			if (w1 >= 0 && w2 >= 0 && w3 >= 0 || w1 <= 0 && w2 <= 0 && w3 <= 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getMinX() {
		// An empty model reports 0; otherwise the first vertex replaces the sentinel.
		int min = vertexCount == 0 ? 0 : Integer.MAX_VALUE;
		for (int i = 0; i < vertexCount; i++) {
			min = Math.min(min, vertexX[i]);
		}
		return min;
	}

	@Override
	public int getMaxX() {
		int max = vertexCount == 0 ? 0 : Integer.MIN_VALUE;
		for (int i = 0; i < vertexCount; i++) {
			max = Math.max(max, vertexX[i]);
		}
		return max;
	}

	@Override
	public int getMinZ() {
		int min = vertexCount == 0 ? 0 : Integer.MAX_VALUE;
		for (int i = 0; i < vertexCount; i++) {
			min = Math.min(min, vertexZ[i]);
		}
		return min;
	}

	@Override
	public int getMaxZ() {
		int max = vertexCount == 0 ? 0 : Integer.MIN_VALUE;
		for (int i = 0; i < vertexCount; i++) {
			max = Math.max(max, vertexZ[i]);
		}
		return max;
	}

	@Override
	public int getSize() {
		long max = 0;
		for (int i = 0; i < vertexCount; i++) {
			// Squares are summed in long because two coordinates of 40000 already exceed the int
			// range; corners (30, 40) give a size of 50.
			max = Math.max(max, (long) vertexX[i] * vertexX[i] + (long) vertexZ[i] * vertexZ[i]);
		}
		return (int) Math.sqrt((double) max);
	}

	// Faces whose three corners meet three corners of a face of the other model are hidden in both.
	@Override
	public void merge(Model model, int x, int y, int z, boolean hideShared) {
		// Only another software model with hideShared set is compared; any other call changes
		// nothing.
		if (!hideShared || !(model instanceof SoftwareModel)) {
			return;
		}
		SoftwareModel other = (SoftwareModel) model;
		java.util.HashMap<Long, Integer> corners = new java.util.HashMap<Long, Integer>();
		for (int i = 0; i < other.vertexCount; i++) {
			// Positions of the other model are shifted by x, y, z into this model's space; when
			// two of its vertices share a position, only the later index is kept.
			corners.put(pointKey(other.vertexX[i] + x, other.vertexY[i] + y, other.vertexZ[i] + z), i);
		}
		java.util.HashMap<Long, Integer> otherFaces = new java.util.HashMap<Long, Integer>();
		for (int face = 0; face < other.faceCount; face++) {
			otherFaces.put(faceKey(other.faceA[face], other.faceB[face], other.faceC[face]), face);
		}
		java.util.ArrayList<Integer> hidden = new java.util.ArrayList<Integer>();
		java.util.ArrayList<Integer> otherHidden = new java.util.ArrayList<Integer>();
		for (int face = 0; face < faceCount; face++) {
			Integer a = corners.get(pointKey(vertexX[faceA[face]], vertexY[faceA[face]], vertexZ[faceA[face]]));
			Integer b = corners.get(pointKey(vertexX[faceB[face]], vertexY[faceB[face]], vertexZ[faceB[face]]));
			Integer c = corners.get(pointKey(vertexX[faceC[face]], vertexY[faceC[face]], vertexZ[faceC[face]]));
			if (a == null || b == null || c == null) {
				continue;
			}
			// This face's corners, mapped to the other model's vertex indices, must form a face
			// there in any corner order.
			Integer shared = otherFaces.get(faceKey(a, b, c));
			if (shared != null) {
				hidden.add(face);
				otherHidden.add(shared);
			}
		}
		hideFaces(hidden);
		other.hideFaces(otherHidden);
	}

	public static long pointKey(int x, int y, int z) {
		// Each coordinate keeps its low 21 bits, so coordinates 2097152 apart share a key and -1
		// maps to 0x1fffff.
		return ((long) (x & 0x1fffff) << 42) | ((long) (y & 0x1fffff) << 21) | (long) (z & 0x1fffff);
	}

	// The same key for a face's corners in any order.
	public static long faceKey(int a, int b, int c) {
		// Sorting the indices makes (7, 2, 5) and (5, 7, 2) both give low 2, middle 5, high 7; the
		// middle is recovered from the sum.
		int low = Math.min(a, Math.min(b, c));
		int high = Math.max(a, Math.max(b, c));
		int middle = a + b + c - low - high;
		return ((long) low << 42) | ((long) middle << 21) | (long) high;
	}

	// The alpha table may be shared with the model data, so the hidden faces go into a copy.
	public void hideFaces(java.util.List<Integer> faces) {
		if (faces.isEmpty()) {
			return;
		}
		// Writing 255 makes render treat the face as fully transparent and skip it.
		faceAlpha = faceAlpha == null ? new byte[faceCount] : faceAlpha.clone();
		for (int face : faces) {
			faceAlpha[face] = (byte) 255;
		}
	}

	// The label tables are rebuilt from the skins when next needed.
	@Override
	public void release() {
		// Dropping the label tables makes the next transform rebuild them from the skins.
		vertexGroups = null;
		faceGroups = null;
	}

	@Override
	public void resetOrigin() {
		originX = 0;
		originY = 0;
		originZ = 0;
	}

	/**
	 * A two-pass counting sort: skins {2, 0, 2} give groups [[1], [], [0, 2]]; labels with no
	 * members get empty arrays, and null skins give an empty table so every label is skipped.
	 */
	public static int[][] groupLabels(int[] skins, int count) {
		if (skins == null) {
			return new int[0][];
		}
		int labels = 0;
		int[] sizes = new int[256];
		for (int i = 0; i < count; i++) {
			int label = skins[i] & 0xff;
			sizes[label]++;
			labels = Math.max(labels, label + 1);
		}
		int[][] groups = new int[labels][];
		for (int label = 0; label < labels; label++) {
			groups[label] = new int[sizes[label]];
			// The sizes are reset so the second pass can use them as fill cursors.
			sizes[label] = 0;
		}
		for (int i = 0; i < count; i++) {
			int label = skins[i] & 0xff;
			groups[label][sizes[label]++] = i;
		}
		return groups;
	}

	@Override
	public void transform(int type, int[] labels, int x, int y, int z, boolean transparency) {
		// Both tables are built together, so checking vertexGroups alone is enough.
		if (vertexGroups == null) {
			vertexGroups = groupLabels(vertexSkins, vertexCount);
			faceGroups = groupLabels(faceSkins, faceCount);
		}
		// Type 0 sets the pivot to the mean of the labelled vertices in the active parts plus the
		// offset: vertices at x 10 and 20 with x 5 give originX 20; with no such vertex the offset
		// alone is used. A vertex under two labels counts twice.
		if (type == 0) {
			int count = 0;
			originX = 0;
			originY = 0;
			originZ = 0;
			for (int label : labels) {
				if (label < vertexGroups.length) {
					for (int vertex : vertexGroups[label]) {
						if (!inPart(vertex))
							continue;
						originX += vertexX[vertex];
						originY += vertexY[vertex];
						originZ += vertexZ[vertex];
						count++;
					}
				}
			}
			if (count > 0) {
				originX = originX / count + x;
				originY = originY / count + y;
				originZ = originZ / count + z;
			} else {
				originX = x;
				originY = y;
				originZ = z;
			}
		} else if (type == 1 || type == 2 || type == 3) {
			// angles of 0-255 per turn become table steps of 64
			int sinX = TrigTables.sine[(x & 0xff) << 6];
			int cosX = TrigTables.cosine[(x & 0xff) << 6];
			int sinY = TrigTables.sine[(y & 0xff) << 6];
			int cosY = TrigTables.cosine[(y & 0xff) << 6];
			int sinZ = TrigTables.sine[(z & 0xff) << 6];
			int cosZ = TrigTables.cosine[(z & 0xff) << 6];
			for (int label : labels) {
				if (label >= vertexGroups.length) {
					continue;
				}
				for (int vertex : vertexGroups[label]) {
					if (!inPart(vertex))
						continue;
					if (type == 1) {
						vertexX[vertex] += x;
						vertexY[vertex] += y;
						vertexZ[vertex] += z;
					} else if (type == 2) {
						// Rotation about the pivot applies Z, then X, then Y; changing the order
						// changes the result, and each step keeps the old value it still needs in
						// a temporary.
						int px = vertexX[vertex] - originX;
						int py = vertexY[vertex] - originY;
						int pz = vertexZ[vertex] - originZ;
						int rx = px * cosZ + py * sinZ >> 15;
						py = py * cosZ - px * sinZ >> 15;
						px = rx;
						int ry = py * cosX - pz * sinX >> 15;
						pz = py * sinX + pz * cosX >> 15;
						py = ry;
						rx = pz * sinY + px * cosY >> 15;
						pz = pz * cosY - px * sinY >> 15;
						px = rx;
						vertexX[vertex] = px + originX;
						vertexY[vertex] = py + originY;
						vertexZ[vertex] = pz + originZ;
					} else {
						// Division truncates toward zero, unlike the shift in scale: an offset of
						// -3 scaled by 64 becomes -1 here.
						vertexX[vertex] = (vertexX[vertex] - originX) * x / 128 + originX;
						vertexY[vertex] = (vertexY[vertex] - originY) * y / 128 + originY;
						vertexZ[vertex] = (vertexZ[vertex] - originZ) * z / 128 + originZ;
					}
				}
			}
		} else if (type == 5 && transparency || type == 7) {
			for (int label : labels) {
				if (label >= faceGroups.length) {
					continue;
				}
				for (int face : faceGroups[label]) {
					// A face belongs to the active parts when its first corner does.
					if (!inPart(faceA[face]))
						continue;
					if (type == 5) {
						if (faceAlpha == null) {
							faceAlpha = new byte[faceCount];
						}
						// Each unit of x adds 8 to the stored alpha, clamped: 100 with x -20 gives
						// 0.
						int alpha = (faceAlpha[face] & 0xff) + x * 8;
						faceAlpha[face] = (byte) Math.max(0, Math.min(255, alpha));
					} else {
						int colour = faceColour[face] & 0xffff;
						// Hue wraps within 64 values (62 plus 5 gives 3), while saturation, moved
						// by y / 4, and lightness, moved by z, are clamped to 0..7 and 0..127.
						int hue = (colour >> 10) + x & 0x3f;
						int saturation = Math.max(0, Math.min(7, (colour >> 7 & 0x7) + y / 4));
						int lightness = Math.max(0, Math.min(127, (colour & 0x7f) + z));
						faceColour[face] = (short) (hue << 10 | saturation << 7 | lightness);
					}
				}
			}
		}
	}

	/** Whether the vertex belongs to the parts Model.partMask names (every vertex while it is -1). */
	public boolean inPart(int vertex) {
		// A model without part bits always counts every vertex as in part.
		return partMask == -1 || vertexParts == null || (vertexParts[vertex] & partMask) != 0;
	}

	@Override
	public void applyMatrix(int[] matrix, int translation) {
		for (int i = 0; i < vertexCount; i++) {
			if (!inPart(i))
				continue;
			int x = vertexX[i];
			int y = vertexY[i];
			int z = vertexZ[i];
			// Rows of matrix[0..8] are fixed point with 32768 meaning 1, and adding 16384 rounds
			// before the shift; the offset is read from matrix[translation] onward. With 32768 on
			// the diagonal, x maps to x plus that offset.
			vertexX[i] = (matrix[0] * x + matrix[1] * y + matrix[2] * z + 16384 >> 15) + matrix[translation];
			vertexY[i] = (matrix[3] * x + matrix[4] * y + matrix[5] * z + 16384 >> 15) + matrix[translation + 1];
			vertexZ[i] = (matrix[6] * x + matrix[7] * y + matrix[8] * z + 16384 >> 15) + matrix[translation + 2];
		}
	}
}
