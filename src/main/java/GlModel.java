/**
 * The GL toolkit's model: the same vertex and face data and transform calls as the software
 * model, drawn as GL triangles through the toolkit's camera and projection.
 */
public class GlModel extends SoftwareModel {
	public OpenGlRenderer renderer;

	public GlModel(OpenGlRenderer renderer, ArchiveEntry entry, int flags, int featureMask, int ambient, int contrast) {
		super(null, entry, flags, featureMask, ambient, contrast);
		this.renderer = renderer;
	}

	public GlModel(GlModel source, int flags) {
		super(source, flags);
		renderer = source.renderer;
	}

	@Override
	public Model copy(byte guard, int flags, boolean shareVertices) {
		// The copy comes from the GlModel copy constructor with the given flags and keeps this
		// model's renderer.
		return new GlModel(this, flags);
	}

	/**
	 * Places each vertex by transform and draws the faces with the camera in the modelview matrix:
	 * in perspective, or orthographic at the given zoom when zoom is not 0. The screen box of the
	 * faces in view goes into placement when one is given.
	 */
	@Override
	public void render(Camera transform, ModelTransform placement, int zoom) {
		OpenGlRenderer toolkit = renderer;
		jaggl.opengl gl = toolkit.gl;
		toolkit.modelCount++;
		// The screen box is worked out on the CPU through project, counting only faces whose three
		// vertices are all visible; if none is, drawn stays false and the box keeps its inverted
		// start values.
		if (placement != null) {
			int[] screenX = new int[vertexCount];
			int[] screenY = new int[vertexCount];
			float[] depth = new float[vertexCount];
			boolean[] visible = new boolean[vertexCount];
			project(transform, zoom, screenX, screenY, depth, visible);
			placement.drawn = false;
			placement.minX = placement.minY = Integer.MAX_VALUE;
			placement.maxX = placement.maxY = Integer.MIN_VALUE;
			for (int face = 0; face < faceCount; face++) {
				int a = faceA[face];
				int b = faceB[face];
				int c = faceC[face];
				if (visible[a] && visible[b] && visible[c]) {
					placement.drawn = true;
					placement.minX = Math.min(placement.minX, Math.min(screenX[a], Math.min(screenX[b], screenX[c])));
					placement.minY = Math.min(placement.minY, Math.min(screenY[a], Math.min(screenY[b], screenY[c])));
					placement.maxX = Math.max(placement.maxX, Math.max(screenX[a], Math.max(screenX[b], screenX[c])));
					placement.maxY = Math.max(placement.maxY, Math.max(screenY[a], Math.max(screenY[b], screenY[c])));
				}
			}
		}
		// The modelview gets only the camera, since vertex applies transform itself before handing
		// each point to GL.
		toolkit.loadCameraMatrix();
		if (zoom != 0) {
			loadOrthographic(zoom);
		}
		toolkit.setDepthTest(true);
		toolkit.setLighting(false);
		toolkit.bindTexture(null);
		toolkit.setBlendMode(faceAlpha == null ? 0 : 1);
		int[] point = new int[3];
		// 4 is GL_TRIANGLES
		gl.glBegin(4);
		for (int face = 0; face < faceCount; face++) {
			// faceAlpha holds transparency, so 0 is opaque and 255 gives alpha 0, which skips the
			// face.
			int alpha = faceAlpha == null ? 255 : 255 - (faceAlpha[face] & 0xff);
			if (alpha <= 0) {
				continue;
			}
			// The low 16 bits of the face colour are HSL, turned into RGB and scaled by the
			// toolkit's ambient intensity.
			int rgb = Rasterizer.scaleColour(Rasterizer.hslToRgb(faceColour[face] & 0xffff), toolkit.ambientIntensity);
			gl.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) alpha);
			vertex(gl, transform, faceA[face], point);
			vertex(gl, transform, faceB[face], point);
			vertex(gl, transform, faceC[face], point);
			toolkit.polygonCount++;
		}
		gl.glEnd();
		// loadOrthographic replaced the projection matrix, so the toolkit's record of its
		// projection mode is cleared.
		if (zoom != 0) {
			toolkit.projectionMode = OpenGlRenderer.MODE_NONE;
		}
	}

	public void vertex(jaggl.opengl gl, Camera transform, int index, int[] point) {
		transform.transformPoint(vertexX[index], vertexY[index], vertexZ[index], point);
		gl.glVertex3f(point[0], point[1], point[2]);
	}

	/** Screen x = centre + x * scale / zoom, and depth from the near to the far plane. */
	public void loadOrthographic(int zoom) {
		OpenGlRenderer toolkit = renderer;
		// A zero viewport size counts as 1 so the divisions below stay finite.
		float w = toolkit.viewportWidth == 0 ? 1 : toolkit.viewportWidth;
		float h = toolkit.viewportHeight == 0 ? 1 : toolkit.viewportHeight;
		float[] matrix = new float[16];
		// Matches project: x * focalX / zoom pixels from the centre, divided by half the viewport
		// to reach GL's -1 to 1 range; y is negated because screen y grows downward.
		matrix[0] = 2.0F * toolkit.focalX / (zoom * w);
		matrix[5] = -2.0F * toolkit.focalY / (zoom * h);
		matrix[10] = 2.0F / (toolkit.farPlane - toolkit.nearPlane);
		// The translation puts the centre in place; width 512, viewportX 0 and centerX 256 give
		// 2*256/512 - 1 = 0, the middle of the view.
		matrix[12] = 2.0F * (toolkit.centerX - toolkit.viewportX) / w - 1.0F;
		matrix[13] = 1.0F - 2.0F * (toolkit.centerY - toolkit.viewportTop()) / h;
		matrix[14] = -(toolkit.farPlane + toolkit.nearPlane) / (toolkit.farPlane - toolkit.nearPlane);
		matrix[15] = 1.0F;
		// 5889 is GL_PROJECTION and 5888 GL_MODELVIEW; the mode goes back to modelview for the
		// drawing that follows.
		toolkit.gl.glMatrixMode(5889);
		toolkit.gl.glLoadMatrixf(matrix, 0);
		toolkit.gl.glMatrixMode(5888);
	}

	@Override
	public void project(Camera transform, int zoom, int[] screenX, int[] screenY, float[] depth, boolean[] visible) {
		OpenGlRenderer toolkit = renderer;
		int[] point = new int[3];
		for (int i = 0; i < vertexCount; i++) {
			transform.transformPoint(vertexX[i], vertexY[i], vertexZ[i], point);
			toolkit.viewMatrix.transformPoint(point[0], point[1], point[2], point);
			// Orthographic vertices are all visible and divided by the fixed zoom; perspective
			// ones count only between the near and far planes and are divided by their depth,
			// while those outside keep whatever the arrays held before.
			if (zoom != 0) {
				screenX[i] = toolkit.centerX + point[0] * toolkit.focalX / zoom;
				screenY[i] = toolkit.centerY + point[1] * toolkit.focalY / zoom;
				depth[i] = (float) point[2];
				visible[i] = true;
			} else {
				visible[i] = (float) point[2] >= toolkit.nearPlane && (float) point[2] <= toolkit.farPlane;
				if (visible[i]) {
					screenX[i] = toolkit.centerX + point[0] * toolkit.focalX / point[2];
					screenY[i] = toolkit.centerY + point[1] * toolkit.focalY / point[2];
					depth[i] = (float) point[2];
				}
			}
		}
	}
}
