/**
 * One batch of the GL ground: the tile triangles drawn with one material and colour pair. Each
 * batch colours every vertex of its tiles in its own colour and is opaque on the vertices it owns
 * and clear on the others, so where batches meet they blend into each other. Batches draw in key
 * order.
 */
public class TileFace extends Node {
	public GlTerrain terrain;
	public int material;
	public int variant;
	public int colour;
	public int altColour;
	public long key;
	public int[] vertexColours;
	public boolean[] owned;
	public int[][] tileTriangles;
	public byte[] colourData;
	public ChunkSource colourBuffer;
	public VertexLayout colourLayout;
	public static Stream indexStream = new Stream(64);

	public TileFace(GlTerrain terrain, int material, int variant, int colour, int altColour) {
		this.terrain = terrain;
		this.material = material;
		this.variant = variant;
		this.colour = colour;
		this.altColour = altColour;
		// Textured batches after plain ones, then by material and colours.
		key = (long) (material + 1) << 48 | (long) (variant & 0xffff) << 32 | (long) (colour & 0xffff) << 16 | altColour & 0xffff;
	}

	/** Room for up to count vertices and a triangle list per tile. */
	public void allocate(int count, int guard) {
		vertexColours = new int[count];
		owned = new boolean[count];
		tileTriangles = new int[terrain.widthUnits * terrain.heightUnits][];
	}

	/** This batch's colour at a vertex: its own colour at the vertex's brightness, lit by lightDot. */
	public void addVertex(byte guard, float lightDot, int brightness, int vertexIndex, int shadeColour) {
		int rgb = shadeColour;
		if (colour != -1) {
			int lightness = (colour & 127) * brightness >> 7;
			if (lightness < 2) {
				lightness = 2;
			} else if (lightness > 126) {
				lightness = 126;
			}
			rgb = PaletteHolder.palette[colour & 65408 | lightness];
		}
		int red = Math.min(255, Math.max(0, (int) ((rgb >> 16 & 0xff) * lightDot)));
		int green = Math.min(255, Math.max(0, (int) ((rgb >> 8 & 0xff) * lightDot)));
		int blue = Math.min(255, Math.max(0, (int) ((rgb & 0xff) * lightDot)));
		vertexColours[vertexIndex] = red << 16 | green << 8 | blue;
	}

	/** The vertex belongs to this batch: it is drawn opaque. */
	public void addIndex(byte guard, int vertexIndex) {
		owned[vertexIndex] = true;
	}

	/** Triangle number index of the tile is drawn by this batch. */
	public void addTriangle(int tileX, boolean flag, int index, int tileZ) {
		int tile = tileZ * terrain.widthUnits + tileX;
		int[] list = tileTriangles[tile];
		if (list == null) {
			list = tileTriangles[tile] = new int[5];
		} else {
			for (int i = 1; i <= list[0]; i++) {
				if (list[i] == index) {
					return;
				}
			}
			if (list[0] + 1 == list.length) {
				list = tileTriangles[tile] = java.util.Arrays.copyOf(list, list.length * 2);
			}
		}
		list[++list[0]] = index;
	}

	/** Builds the colour array of the vertexCount vertices; the build-time data is dropped. */
	public void finish(int vertexCount, int guard) {
		colourData = new byte[vertexCount * 4];
		for (int v = 0; v < vertexCount; v++) {
			int rgb = vertexColours[v];
			colourData[v * 4] = (byte) (rgb >> 16);
			colourData[v * 4 + 1] = (byte) (rgb >> 8);
			colourData[v * 4 + 2] = (byte) rgb;
			colourData[v * 4 + 3] = owned[v] ? (byte) -1 : 0;
		}
		colourBuffer = new AttributeBuffer(terrain.renderer, 4, colourData, colourData.length);
		// 5121 is GL_UNSIGNED_BYTE
		colourLayout = new VertexLayout(terrain.renderer, colourBuffer, 5121, 4, 0);
		vertexColours = null;
		owned = null;
	}

	/** Draws this batch's triangles in the count tiles listed (tile index z * width + x). */
	public void draw(int guard, int count, int[] tiles) {
		OpenGlRenderer renderer = terrain.renderer;
		indexStream.offset = 0;
		int indexCount = 0;
		for (int t = 0; t < count; t++) {
			int[] list = tileTriangles[tiles[t]];
			if (list == null) {
				continue;
			}
			short[] refs = terrain.tileFaceRefs[tiles[t]];
			if (indexStream.offset + list[0] * 6 > indexStream.buffer.length) {
				indexStream.buffer = java.util.Arrays.copyOf(indexStream.buffer, (indexStream.offset + list[0] * 6) * 2);
			}
			for (int i = 1; i <= list[0]; i++) {
				for (int corner = 0; corner < 3; corner++) {
					int vertex = refs[list[i] * 3 + corner] & 0xffff;
					if (renderer.bigEndian) {
						indexStream.writeShort(vertex, false);
					} else {
						indexStream.writeShortLE(vertex, 5544);
					}
					indexCount++;
				}
			}
		}
		if (indexCount == 0) {
			return;
		}
		renderer.setMaterial(material);
		if (material >= 0) {
			// A material's texture spans one tile.
			renderer.gl.glMatrixMode(5890);
			renderer.gl.glLoadIdentity();
			renderer.gl.glScalef(1.0F / terrain.tileSize, 1.0F / terrain.tileSize, 1.0F);
			renderer.gl.glMatrixMode(5888);
		}
		renderer.setBlendMode(1);
		renderer.setVertexArrays(terrain.positionLayout, terrain.extraLayout, colourLayout, terrain.texLayout);
		// 5123 is GL_UNSIGNED_SHORT
		renderer.drawElements(new ElementBuffer(renderer, 5123, indexStream.buffer, indexStream.offset), 4, 0, indexCount);
		if (material >= 0) {
			renderer.gl.glMatrixMode(5890);
			renderer.gl.glLoadIdentity();
			renderer.gl.glMatrixMode(5888);
		}
	}
}
