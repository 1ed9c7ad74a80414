/**
 * A spot drawn over the GL ground (queued by GlTerrain.setSource, drawn after the ground): the
 * shadow texture stretched over the tile rectangle of the shape, each tile as dark as its entry
 * of alphas (0 to 255; all 255 when there are none).
 */
public class TileDrawTask extends Node {
	public OpenGlRenderer renderer;
	public GlTerrain terrain;
	public SpriteData shape;
	public int[] alphas;

	public TileDrawTask(OpenGlRenderer renderer, GlTerrain terrain, SpriteData shape, int[] alphas) {
		this.renderer = renderer;
		this.terrain = terrain;
		this.shape = shape;
		this.alphas = alphas;
	}

	/** Draws the tiles of the shape that lie in the mask square of the given radius about the centre. */
	public void draw(boolean[][] mask, int centerZ, byte guard, int centerX, int radius) {
		jaggl.opengl gl = renderer.gl;
		int size = terrain.tileSize;
		// 4 is GL_TRIANGLES
		gl.glBegin(4);
		for (int dz = 0; dz < shape.height; dz++) {
			int tileZ = shape.y + dz;
			for (int dx = 0; dx < shape.width; dx++) {
				int tileX = shape.x + dx;
				if (tileX < 0 || tileZ < 0 || tileX >= terrain.widthUnits || tileZ >= terrain.heightUnits) {
					continue;
				}
				int mx = tileX - centerX + radius;
				int mz = tileZ - centerZ + radius;
				if (mx < 0 || mz < 0 || mx >= mask.length || mz >= mask[mx].length || !mask[mx][mz]) {
					continue;
				}
				int alpha = alphas == null ? 255 : alphas[dx + dz * shape.width];
				gl.glColor4ub((byte) 0, (byte) 0, (byte) 0, (byte) alpha);
				float u0 = (float) dx / shape.width;
				float u1 = (float) (dx + 1) / shape.width;
				float v0 = (float) dz / shape.height;
				float v1 = (float) (dz + 1) / shape.height;
				if (shape.flipX) {
					u0 = 1.0F - u0;
					u1 = 1.0F - u1;
				}
				if (shape.flipY) {
					v0 = 1.0F - v0;
					v1 = 1.0F - v1;
				}
				int x0 = tileX * size;
				int z0 = tileZ * size;
				corner(gl, u0, v0, x0, z0);
				corner(gl, u0, v1, x0, z0 + size);
				corner(gl, u1, v1, x0 + size, z0 + size);
				corner(gl, u0, v0, x0, z0);
				corner(gl, u1, v1, x0 + size, z0 + size);
				corner(gl, u1, v0, x0 + size, z0);
			}
		}
		gl.glEnd();
	}

	public void corner(jaggl.opengl gl, float u, float v, int x, int z) {
		gl.glTexCoord2f(u, v);
		gl.glVertex3f(x, terrain.sample(x, z), z);
	}
}
