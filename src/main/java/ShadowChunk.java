/**
 * A 128 by 128 pixel part of the ground's shadow map (TerrainShadowMap) as an alpha texture,
 * drawn over the ground tiles it covers. It is uploaded again when the map changes under it.
 */
public class ShadowChunk {
	public OpenGlRenderer renderer;
	public TerrainShadowMap map;
	public GlTerrain terrain;
	public int column;
	public int row;
	public int shift;
	public int bufferX;
	public int bufferY;
	public boolean dirty = true;
	public Texture2D texture;
	public ElementBuffer indices;
	public int indexCount;

	public ShadowChunk(OpenGlRenderer renderer, TerrainShadowMap map, GlTerrain terrain, int column, int row, int shift, int bufferX, int bufferY) {
		this.renderer = renderer;
		this.map = map;
		this.terrain = terrain;
		this.column = column;
		this.row = row;
		this.shift = shift;
		this.bufferX = bufferX;
		this.bufferY = bufferY;
		// 6406 is GL_ALPHA
		texture = new Texture2D(renderer, 3553, 6406, 128, 128);
		texture.setWrap(false, false);
		// The index list of every tile triangle in the chunk, in the GL's byte order.
		Stream stream = new Stream(16);
		for (int tileZ = row << shift; tileZ < row + 1 << shift && tileZ < terrain.heightUnits; tileZ++) {
			for (int tileX = column << shift; tileX < column + 1 << shift && tileX < terrain.widthUnits; tileX++) {
				short[] refs = terrain.tileFaceRefs[tileZ * terrain.widthUnits + tileX];
				if (refs == null) {
					continue;
				}
				if (stream.offset + refs.length * 2 > stream.buffer.length) {
					stream.buffer = java.util.Arrays.copyOf(stream.buffer, (stream.offset + refs.length * 2) * 2);
				}
				for (int k = 0; k < refs.length; k++) {
					if (renderer.bigEndian) {
						stream.writeShort(refs[k] & 0xffff, false);
					} else {
						stream.writeShortLE(refs[k] & 0xffff, 5544);
					}
				}
				indexCount += refs.length;
			}
		}
		if (indexCount > 0) {
			// 5123 is GL_UNSIGNED_SHORT
			indices = new ElementBuffer(renderer, 5123, stream.buffer, stream.offset);
		}
	}

	/** Sends the chunk's part of the shadow map to its texture if the map changed there. */
	public void upload() {
		if (dirty) {
			texture.uploadSubImageBytes(0, 0, 128, 128, map.shadowBuffer, 6406, bufferX + bufferY * map.bufferWidth, map.bufferWidth, false);
			dirty = false;
		}
	}

	/** Black, as dark as the map says: the ground's positions, the texture coordinates of the caller's texture matrix. */
	public void prepare() {
		upload();
		renderer.setVertexArrays(terrain.positionLayout, null, null, terrain.texLayout);
		renderer.bindTexture(texture);
		renderer.setBlendMode(1);
		renderer.setCombineMode(1);
		renderer.gl.glColor4f(0.0F, 0.0F, 0.0F, 1.0F);
	}

	/** Draws count indices (of the given GL type) from bytes. */
	public void drawIndices(byte guard, int type, int count, byte[] bytes) {
		prepare();
		renderer.drawElements(new ElementBuffer(renderer, type, bytes, count * renderer.getTypeSize(type)), 4, 0, count);
	}

	/** Draws the whole chunk. */
	public void draw(byte guard) {
		if (indices == null) {
			return;
		}
		prepare();
		renderer.drawElements(indices, 4, 0, indexCount);
	}
}
