/**
 * Holds a grid of terrain tiles built from corner elevations, gives each corner a shade from a
 * height-derived normal, and draws the tiles either in 3D perspective or as a flat top-down map.
 * Tiles arrive through one of two build calls: drawPalette fills flatTiles or modelTiles, while
 * drawColumns fills recordTiles or faceTiles, and once both families are allocated, further calls
 * to either throw IllegalStateException. Both build calls read cornerShade minus cornerBaseHeight
 * as a per-corner shade, so setPixel calls made before a tile is built change that tile's shading,
 * and reset must come after building because it drops both arrays. setBounds copies the camera
 * matrix into fields that the 3D projections read, and applyTile and drawMinimap pick whichever
 * family exists (recordTiles first) and use the calling thread's renderer buffers.
 */
public class TerrainTable extends PaletteTable {
	/**
	 * Corner heights indexed [x][y]; sample and the rasterizers read entries at tileX + 1 and
	 * tileY + 1, so every tile needs its far corners present.
	 */
	public int[][] elevations;
	/**
	 * Per-corner occlusion values used by drawColumns to derive blend alpha and faceBaseLight, and
	 * by rasterizeColoredTile when illuminate is set; drawColumns treats null as no occlusion.
	 */
	public int[][] occlusion;
	/**
	 * Per-corner shade, one larger than the tile grid in each direction; inner corners hold
	 * 2..126, while the outer ring stays 0 because the constructor loop skips it.
	 */
	public byte[][] cornerShade;
	/**
	 * Per-corner amount subtracted from cornerShade wherever a shade is read; it starts at 0 and
	 * only grows through setPixel.
	 */
	public byte[][] cornerBaseHeight;
	/**
	 * Log2 of tileSize, used to turn world coordinates into tile indices and to divide
	 * interpolation products; tileSize 128 gives 7.
	 */
	public int tileShift;
	/**
	 * World units per tile edge; the masks and shifts in sample rely on it being a power of two.
	 */
	public int tileSize;
	/**
	 * Feature bits; isTranslucent consults bit 8.
	 */
	public int flags;
	public RasterSurface scene;
	/**
	 * Camera matrix rows copied by setBounds: the depth fields give view-space depth and the
	 * screenX and screenY fields give view-space x and y, each as an offset plus a dot product
	 * shifted right by 15.
	 */
	public int depthOffset;
	public int depthX;
	public int depthY;
	public int depthZ;
	public int screenXOffset;
	public int screenXX;
	public int screenXY;
	public int screenXZ;
	public int screenYOffset;
	public int screenYX;
	public int screenYY;
	public int screenYZ;
	/**
	 * Filled by drawPalette: a FlatTile for a tile that fits the two-triangle fast path, otherwise
	 * a ModelData in modelTiles at the same index.
	 */
	public FlatTile flatTiles[][];
	public ModelData modelTiles[][];
	/**
	 * Filled by drawColumns: a SceneRecord for a flat six-vertex tile, otherwise a FaceTile in
	 * faceTiles.
	 */
	public SceneRecord recordTiles[][];
	public FaceTile faceTiles[][];

	/**
	 * Stores the inputs, derives tileShift and precomputes a shade for every inner corner from the
	 * slope of the surrounding elevations.
	 */
	public TerrainTable(RasterSurface scene, int plane, int flags, int horizontalTiles,
			int verticalTiles, int[][] elevations, int[][] tileOcclusion,
			int tileSize) {
		super(horizontalTiles, verticalTiles);
		this.scene = scene;
		this.flags = flags;
		this.elevations = elevations;
		this.occlusion = tileOcclusion;
		this.tileSize = tileSize;
		// Counts halvings until tileSize reaches 1, so 128 yields 7; the loop changes the
		// parameter, not the field that was already stored.
		tileShift = 0;
		for (; tileSize > 1; tileSize >>= 1)
			tileShift++;
		cornerShade = new byte[horizontalTiles + 1][verticalTiles + 1];
		// Ambient light divided by 512; it is averaged with the directional term below.
		int lightIntensityResult = (scene.ambientLight >> 9);
		// shade each inner corner from the surface normal of its neighbouring heights
		for (int y = 1; y < verticalTiles; y++) {
			for (int x = 1; x < horizontalTiles; x++) {
				// Central differences across the corner's neighbours give the slope, and the
				// vertical component is fixed at 256, so flat ground gives (0, 256, 0) before
				// normalising.
				int normalLightX = elevations[x + 1][y]
						- elevations[x - 1][y];
				int normalLightY = 256;
				int normalLightZ = elevations[x][y + 1]
						- elevations[x][y - 1];
				// Normalises to length 256; Y becomes -65536 / magnitude and so points negative,
				// e.g. flat ground gives magnitude 256 and Y = -256.
				int normalLightMagnitude = (int) Math.sqrt(normalLightX
						* normalLightX + normalLightY * normalLightY
						+ normalLightZ * normalLightZ);
				normalLightX = (normalLightX << 8)
						/ normalLightMagnitude;
				normalLightY = -65536 / normalLightMagnitude;
				normalLightZ = (normalLightZ << 8)
						/ normalLightMagnitude;
				// Dot product with the scene light vector, shifted right by 17 to bring it down
				// into the shade range.
				int lightIntensity = scene.lightX * normalLightX
						+ scene.lightY * normalLightY + scene.lightZ
						* normalLightZ >> 17;
				// Averages the ambient and directional parts, then clamps to 2..126 so the value
				// fits a signed byte; an ambient term of 100 and a light term of 60 give 80.
				int shadeTmp = lightIntensityResult + lightIntensity;
				shadeTmp >>= 1;
				if (shadeTmp < 2)
					shadeTmp = 2;
				else if (shadeTmp > 126)
					shadeTmp = 126;
				cornerShade[x][y] = (byte) shadeTmp;
			}
		}
		// Starts at zero, so shades equal cornerShade until setPixel raises a corner.
		cornerBaseHeight = new byte[horizontalTiles + 1][verticalTiles + 1];
	}

	/**
	 * Copies the camera's rotation and translation into fields so the per-tile projection does not
	 * dereference the matrix for each corner; the arguments are ignored. Must run before
	 * applyTile, or every projection uses stale or zero coefficients.
	 */
	@Override
	public void setBounds(int viewZ, int viewX, int viewY,
			boolean forceRefresh[][], boolean forceAll) {
		CameraMatrix cameraMatrix = scene.camera;
		screenXOffset = cameraMatrix.tx;
		screenXX = cameraMatrix.m00;
		screenXY = cameraMatrix.m01;
		screenXZ = cameraMatrix.m02;
		screenYOffset = cameraMatrix.ty;
		screenYX = cameraMatrix.m10;
		screenYY = cameraMatrix.m11;
		screenYZ = cameraMatrix.m12;
		depthX = cameraMatrix.m20;
		depthY = cameraMatrix.m21;
		depthZ = cameraMatrix.m22;
		depthOffset = cameraMatrix.tz;
	}

	/**
	 * Draws nothing; this table keeps no entities.
	 */
	@Override
	public void drawEntity(LayerState entity, int viewX, int viewY,
			int worldX, int worldZ, boolean minimapState) {
	}

	/**
	 * Builds the palette-style tile at (tileX, tileY) from vertex offsets faceX, faceY and faceZ
	 * relative to the tile corner, triangle index lists x1, x2 and y1, and per-face colours and
	 * textures. Tiles whose two faces share a colour or texture and sit on tile corners become a
	 * FlatTile; all others become a ModelData with per-vertex shade and height.
	 */
	@Override
	public void drawPalette(int tileX, int tileY, int faceX[], int faceY[],
			int faceZ[], int x1[], int x2[], int y1[], int color1[],
			int color2[], int texture[], int texCoeff[], int color,
			int shadeBase, boolean shouldCull) {
		// The first call allocates both grids; a later call that finds recordTiles also allocated
		// throws IllegalStateException.
		if (flatTiles == null) {
			flatTiles = new FlatTile[widthUnits][heightUnits];
			modelTiles = new ModelData[widthUnits][heightUnits];
		} else if (recordTiles != null)
			throw new IllegalStateException();
		boolean isSimpleModel = false;
		// Fast-path candidate: exactly two faces, and either equal primary colours or the same
		// non-negative texture on both.
		if (color1.length == 2 && x1.length == 2
				&& (color1[0] == color1[1] || texture[0] != -1
						&& texture[0] == texture[1])) {
			isSimpleModel = true;
			// Only index 1 is tested: vertex x1[1] must sit on a tile corner, with x and z each
			// equal to 0 or tileSize, or the model path is taken.
			for (int i = 1; i < 2; i++) {
				int x = faceX[x1[i]];
				int z = faceZ[x1[i]];
				if (x != 0 && x != tileSize || z != 0 && z != tileSize) {
					isSimpleModel = false;
					break;
				}
			}
		}
		if (!isSimpleModel) {
			ModelData model = new ModelData();
			// Counts come from the array lengths, one vertex per faceX entry and one face per
			// color1 entry, and both are stored as short.
			short vertexCount = (short) faceX.length;
			int mappedVertexCount = (short) color1.length;
			model.vertexCount = vertexCount;
			model.vertexShade = new short[vertexCount];
			model.vertexX = new int[vertexCount];
			model.vertexY = new int[vertexCount];
			model.vertexZ = new int[vertexCount];
			for (int v = 0; v < vertexCount; v++) {
				int faceXV = faceX[v];
				int faceZV = faceZ[v];
				// Vertices at the four tile corners take that corner's shade directly; (0, 0) maps
				// to [tileX][tileY] and (tileSize, tileSize) to [tileX + 1][tileY + 1].
				if (faceXV == 0 && faceZV == 0)
					model.vertexShade[v] = (short) (cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY]);
				else if (faceXV == 0 && faceZV == tileSize)
					model.vertexShade[v] = (short) (cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1]);
				else if (faceXV == tileSize && faceZV == tileSize)
					model.vertexShade[v] = (short) (cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1]);
				else if (faceXV == tileSize && faceZV == 0)
					model.vertexShade[v] = (short) (cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY]);
				else {
					// Interior vertex, bilinear blend: shade mixes the two z = 0 corners along x,
					// ninetyShade the two z = tileSize corners, and the weighted sum is divided by
					// tileSize squared via the shift by 2 * tileShift. With tileSize 128 and a
					// vertex at (64, 64), each corner weighs 64 * 64 and the result is the mean of
					// the four corner shades.
					int shade = (cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY])
							* (tileSize - faceXV)
							+ (cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY])
							* faceXV;
					int ninetyShade = (cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1])
							* (tileSize - faceXV)
							+ (cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1])
							* faceXV;
					model.vertexShade[v] = (short) (shade * (tileSize - faceZV) + ninetyShade
							* faceZV >> 2 * tileShift);
				}
				// World position is the tile origin shifted by tileShift plus the vertex offset;
				// height is the interpolated terrain height there plus the optional faceY lift.
				int worldX = (tileX << tileShift) + faceXV;
				int worldZ = (tileY << tileShift) + faceZV;
				model.vertexX[v] = worldX;
				model.vertexZ[v] = worldZ;
				model.vertexY[v] = sample(worldX, worldZ)
						+ (faceY != null ? faceY[v] : 0);
				// Floors the shade at 2, the constructor's lower bound, even after base heights
				// are subtracted.
				if (model.vertexShade[v] < 2)
					model.vertexShade[v] = 2;
			}
			boolean hasTextures = false;
			int faceCount = 0;
			// First pass sizes the output: a face is kept when its primary or secondary colour is
			// non-negative, and texture arrays are needed when any face names a texture whose
			// loaded frame has firstFlag false.
			for (int f = 0; f < mappedVertexCount; f++) {
				if (color1[f] >= 0
						|| (color2 != null && color2[f] >= 0))
					faceCount++;
				if (texture[f] != -1
						&& !scene.listener.loadFrame((byte) -50, texture[f]).firstFlag)
					hasTextures = true;
			}
			// The secondary colour array exists only when color2 is given; the top-down renderer
			// tests it for null before reading.
			model.faceColor = new int[faceCount];
			if (color2 != null)
				model.faceColor2 = new int[faceCount];
			model.faceA = new short[faceCount];
			model.faceB = new short[faceCount];
			model.faceC = new short[faceCount];
			if (hasTextures) {
				model.faceTexture = new short[faceCount];
				model.faceTextureCoord = new short[faceCount];
			}
			// Second pass copies the kept faces in order, using model.faceCount as the write
			// index, so dropped faces leave no gaps.
			for (int f = 0; f < mappedVertexCount; f++) {
				if (color1[f] >= 0 || (color2 != null && color2[f] >= 0)) {
					// A negative primary colour is stored as -1, and rasterizeFlatTile draws
					// nothing for such faces unless they are textured.
					if (color1[f] >= 0)
						model.faceColor[model.faceCount] = ViewBounds
								.resolveColor(color1[f], (byte) 86);
					else
						model.faceColor[model.faceCount] = -1;
					if (color2 != null) {
						if (color2[f] != -1)
							model.faceColor2[model.faceCount] = ViewBounds
									.resolveColor(color2[f], (byte) 94);
						else
							model.faceColor2[model.faceCount] = -1;
					}
					model.faceA[model.faceCount] = (short) x1[f];
					model.faceB[model.faceCount] = (short) x2[f];
					model.faceC[model.faceCount] = (short) y1[f];
					if (hasTextures) {
						// A face keeps its texture only when the same loadFrame test passes; other
						// faces in a textured model get -1 and are drawn with their colour.
						if (texture[f] != -1
								&& !scene.listener.loadFrame((byte) -17, texture[f]).firstFlag) {
							model.faceTexture[model.faceCount] = (short) texture[f];
							model.faceTextureCoord[model.faceCount] = (short) texCoeff[f];
						} else
							model.faceTexture[model.faceCount] = -1;
					}
					model.faceCount++;
				}
			}
			// The FlatTile entry stays null, which is how rasterizeFlatTile and renderFlatTiles
			// know to use this model.
			modelTiles[tileX][tileY] = model;
		} else if (color1[0] >= 0
				|| (color2 != null && color2[0] >= 0)) {
			// Fast path: a FlatTile is stored only when face 0 has a non-negative primary or
			// secondary colour; otherwise nothing is stored for the tile.
			FlatTile tile = new FlatTile();
			int hsl1 = color1[0];
			int texId = texture[0];
			if (color2 != null) {
				// flatColor is the secondary colour combined with corner 0's shade; flag 2 marks a
				// tile with no primary colour, which rasterizeFlatTile skips.
				tile.flatColor = ShadingUtil
						.clampLightness(
								(byte) 68,
								ViewBounds.resolveColor(color2[0], (byte) 126),
								cornerShade[tileX][tileY]
										- cornerBaseHeight[tileX][tileY]);
				if (hsl1 == -1)
					tile.flags |= 2;
			}
			// Flag 1 marks all four corners at equal elevation, so rasterizeFlatTile can project
			// with one shared height.
			if (elevations[tileX][tileY] == elevations[tileX + 1][tileY]
					&& elevations[tileX][tileY] == elevations[tileX + 1][tileY + 1]
					&& elevations[tileX][tileY] == elevations[tileX][tileY + 1])
				tile.flags |= 1;
			// Textured tiles keep raw corner shades for the texture rasteriser; the corners run 0
			// = (x, y), 1 = (x + 1, y), 2 = (x + 1, y + 1), 3 = (x, y + 1).
			if (texId != -1 && (tile.flags & 2) == 0
					&& !scene.listener.loadFrame((byte) -73, texId).firstFlag) {
				tile.corner0 = (short) (cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY]);
				tile.corner1 = (short) (cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY]);
				tile.corner2 = (short) (cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1]);
				tile.corner3 = (short) (cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1]);
				tile.textureId = (short) texId;
			} else {
				// Untextured tiles store the resolved primary colour already combined with each
				// corner's shade, and textureId -1 tells the rasterisers to use Gouraud colours.
				hsl1 = ViewBounds.resolveColor(hsl1, (byte) 101);
				tile.corner0 = (short) ShadingUtil
						.clampLightness((byte) -57, hsl1,
								cornerShade[tileX][tileY]
										- cornerBaseHeight[tileX][tileY]);
				tile.corner1 = (short) ShadingUtil
						.clampLightness((byte) -81, hsl1,
								cornerShade[tileX + 1][tileY]
										- cornerBaseHeight[tileX + 1][tileY]);
				tile.corner2 = (short) ShadingUtil
						.clampLightness((byte) -55, hsl1,
								cornerShade[tileX + 1][tileY + 1]
										- cornerBaseHeight[tileX + 1][tileY + 1]);
				tile.corner3 = (short) ShadingUtil
						.clampLightness((byte) -76, hsl1,
								cornerShade[tileX][tileY + 1]
										- cornerBaseHeight[tileX][tileY + 1]);
				tile.textureId = (short) -1;
			}
			flatTiles[tileX][tileY] = tile;
		}
	}

	/**
	 * Always returns null, since no entities are stored.
	 */
	@Override
	public LayerState takeEntity(int tileX, int tileY, LayerState entity) {
		return null;
	}

	/**
	 * Does nothing; placement is not tracked here.
	 */
	@Override
	public void placeEntity(LayerState sceneryDefinition, int tileWest,
			int tileEast, int tileNorth, int tileSouth, boolean adjacentTiles) {
	}

	/**
	 * Does nothing; lighting comes from cornerShade instead.
	 */
	@Override
	public void setSource(SpriteData light, int tileLighting[]) {
	}

	/**
	 * Always refuses placement.
	 */
	@Override
	public boolean tryPlace(LayerState sceneryDefinition, int tileX,
			int tileY, int localX, int localY, boolean checkAdjacent) {
		return false;
	}

	/**
	 * Returns the stored corner elevation without interpolation; sample gives heights inside a
	 * tile.
	 */
	@Override
	public int getHeight(int tileX, int tileY) {
		return elevations[tileX][tileY];
	}

	/**
	 * Bilinear height at world point (x, y): finds the tile by shifting, the offset within it by
	 * masking, blends along x on both edges and then along y. With tileSize 128, x = 192 gives
	 * tileX 1 and subTileX 64, so ka is the mean of elevations[1][tileY] and elevations[2][tileY].
	 * A tile index outside 0..widthUnits - 1 or 0..heightUnits - 1 returns 0.
	 */
	@Override
	public int sample(int x, int y) {
		int tileX = x >> tileShift;
		int tileY = y >> tileShift;
		if (tileX < 0 || tileY < 0 || tileX > widthUnits - 1 || tileY > heightUnits - 1)
			return 0;
		// Operator precedence makes this x & (tileSize - 1), which equals x mod tileSize for
		// power-of-two sizes.
		int subTileX = x & tileSize - 1;
		int subTileY = y & tileSize - 1;
		int ka = elevations[tileX][tileY] * (tileSize - subTileX)
				+ elevations[tileX + 1][tileY] * subTileX >> tileShift;
		int kb = elevations[tileX][tileY + 1] * (tileSize - subTileX)
				+ elevations[tileX + 1][tileY + 1] * subTileX >> tileShift;
		return ka * (tileSize - subTileY) + kb * subTileY >> tileShift;
	}

	/**
	 * Raises the base height at a corner to the largest value passed so far and never lowers it;
	 * because shading subtracts it, it lowers the shade of any tile built afterwards. The stored
	 * value is cast to byte.
	 */
	@Override
	public void setPixel(int tileX, int tileY, int height) {
		if (cornerBaseHeight[tileX][tileY] < height)
			cornerBaseHeight[tileX][tileY] = (byte) height;
	}

	/**
	 * Draws a top-down map of flat and model tiles in the given range, one square of scale pixels
	 * per tile, and skips tiles whose collisionMap entry, indexed relative to minTileX and
	 * minTileY, is false. Columns advance right with tileX and rows go up with tileY, so row
	 * minTileY lands at originY + displayHeight. screenX and screenY are scratch buffers and must
	 * hold the largest model vertexCount.
	 */
	public void renderFlatTiles(int originX, int originY, int scaleFactor,
			int minTileX, int minTileY, int maxTileX, int maxTileY,
			boolean[][] collisionMap, Rasterizer rasterizer, int[] screenX,
			int[] screenY) {
		// scaleFactor is pixels per tile in 1/256 units: 512 gives scale 2, and 10 rows then give
		// displayHeight 20.
		int displayHeight = (maxTileY - minTileY) * scaleFactor / 256;
		int scale = scaleFactor >> 8;
		// frameReady stays false while drawing and is set back to true at the end.
		rasterizer.frameReady = false;
		int topStartAreaX = originX;
		int topStartAreaY = originY + displayHeight;
		int x = topStartAreaX;
		for (int tileX = minTileX; tileX < maxTileX; tileX++) {
			int y = topStartAreaY;
			for (int tileY = minTileY; tileY < maxTileY; tileY++) {
				if (collisionMap[tileX - minTileX][tileY - minTileY])
					if (flatTiles[tileX][tileY] != null) {
						FlatTile flatTile = flatTiles[tileX][tileY];
						// Textured tile with no flat colour: corner shades are applied to the
						// texture's colour, and the square is split into two triangles along the
						// corner 1 to corner 3 diagonal.
						if (flatTile.textureId != -1
								&& (flatTile.flags & 2) == 0
								&& flatTile.flatColor == -1) {
							int texture = scene.getTextureColor(flatTile.textureId);
							// Upper-right triangle uses corners 2, 3 and 1; the & 0xFFFF turns the
							// stored shorts into unsigned values.
							rasterizer.drawGouraudTriangle(y - scale,
									y - scale, y, x + scale, x, x + scale,
									ShadingUtil.clampLightness((byte) 122, texture,
											flatTile.corner2 & 0xFFFF),
									ShadingUtil.clampLightness((byte) -127, texture,
											flatTile.corner3 & 0xFFFF),
									ShadingUtil.clampLightness((byte) 64, texture,
											flatTile.corner1 & 0xFFFF));
							rasterizer.drawGouraudTriangle(y, y, y - scale, x,
									x + scale, x,
									ShadingUtil.clampLightness((byte) -65, texture,
											flatTile.corner0 & 0xFFFF),
									ShadingUtil.clampLightness((byte) -70, texture,
											flatTile.corner1 & 0xFFFF),
									ShadingUtil.clampLightness((byte) -122, texture,
											flatTile.corner3 & 0xFFFF));
						} else if (flatTile.flatColor == -1) {
							// No texture and no flat colour: the corners already hold shaded
							// colours and are interpolated directly.
							rasterizer.drawGouraudTriangle(y - scale,
									y - scale, y, x + scale, x, x + scale,
									flatTile.corner2 & 0xFFFF,
									flatTile.corner3 & 0xFFFF,
									flatTile.corner1 & 0xFFFF);
							rasterizer.drawGouraudTriangle(y, y, y - scale, x,
									x + scale, x, flatTile.corner0 & 0xFFFF,
									flatTile.corner1 & 0xFFFF,
									flatTile.corner3 & 0xFFFF);
						} else {
							// A flat colour fills both triangles uniformly.
							int hsl = flatTile.flatColor;
							rasterizer.drawGouraudTriangle(y - scale,
									y - scale, y, x + scale, x, x + scale, hsl,
									hsl, hsl);
							rasterizer.drawGouraudTriangle(y, y, y - scale, x,
									x + scale, x, hsl, hsl, hsl);
						}
					} else if (modelTiles[tileX][tileY] != null) {
						ModelData model = modelTiles[tileX][tileY];
						for (int v = 0; v < model.vertexCount; v++) {
							// Maps model world coordinates into the tile's pixel square, with z
							// subtracted because rows grow upward; offset (64, 64) in a 128-unit
							// tile at scale 4 lands at (x + 2, y - 2).
							screenX[v] = x
									+ (model.vertexX[v] - tileX * tileSize)
									* scale / tileSize;
							screenY[v] = y
									- (model.vertexZ[v] - tileY * tileSize)
									* scale / tileSize;
						}
						for (int f = 0; f < model.faceCount; f++) {
							short a = model.faceA[f];
							short b = model.faceB[f];
							short c = model.faceC[f];
							int ax = screenX[a];
							int bx = screenX[b];
							int cx = screenX[c];
							int ay = screenY[a];
							int by = screenY[b];
							int cy = screenY[c];
							// Colour per face: the secondary colour if present and not -1, else
							// the primary colour when the face has no texture, else the texture's
							// colour; each vertex is shaded by its vertexShade.
							if (model.faceColor2 != null
									&& model.faceColor2[f] != -1) {
								int hsl = model.faceColor2[f];
								rasterizer
										.drawGouraudTriangle(
												ay,
												by,
												cy,
												ax,
												bx,
												cx,
												ShadingUtil
														.clampLightness(
																(byte) -61,
																hsl,
																model.vertexShade[a]),
												ShadingUtil
														.clampLightness(
																(byte) 86,
																hsl,
																model.vertexShade[b]),
												ShadingUtil
														.clampLightness(
																(byte) -51,
																hsl,
																model.vertexShade[c]));
							} else if (model.faceTexture == null
									|| model.faceTexture[f] == -1) {
								int hsl = model.faceColor[f];
								rasterizer
										.drawGouraudTriangle(
												ay,
												by,
												cy,
												ax,
												bx,
												cx,
												ShadingUtil
														.clampLightness(
																(byte) 92,
																hsl,
																model.vertexShade[a]),
												ShadingUtil
														.clampLightness(
																(byte) 112,
																hsl,
																model.vertexShade[b]),
												ShadingUtil
														.clampLightness(
																(byte) -60,
																hsl,
																model.vertexShade[c]));
							} else {
								int texture = scene.getTextureColor(model.faceTexture[f]);
								rasterizer
										.drawGouraudTriangle(
												ay,
												by,
												cy,
												ax,
												bx,
												cx,
												ShadingUtil
														.clampLightness(
																(byte) -113,
																texture,
																model.vertexShade[a]),
												ShadingUtil
														.clampLightness(
																(byte) 61,
																texture,
																model.vertexShade[b]),
												ShadingUtil
														.clampLightness(
																(byte) 93,
																texture,
																model.vertexShade[c]));
							}
						}
					}
				// Moves one row up for the next tileY.
				y -= scale;
			}
			// Each column restarts from the bottom row.
			topStartAreaY = originY + displayHeight;
			x += scale;
		}
		rasterizer.frameReady = true;
	}

	/**
	 * Same top-down layout as renderFlatTiles, but for the SceneRecord and FaceTile entries built
	 * by drawColumns. SceneRecord corners are read as width = (x, y), startY = (x + 1, y), startX
	 * = (x + 1, y + 1), height = (x, y + 1), matching how drawColumns fills them.
	 */
	public void renderColoredTiles(int originX, int originY, int scaleFactor,
			int minTileX, int minTileY, int maxTileX, int maxTileY,
			boolean[][] collisionMap, Rasterizer rasterizer, int[] screenX,
			int[] screenY) {
		int displayHeight = (maxTileY - minTileY) * scaleFactor / 256;
		int scale = scaleFactor >> 8;
		rasterizer.frameReady = false;
		int startX = originX;
		int startY = originY + displayHeight;
		int x = startX;
		for (int tileX = minTileX; tileX < maxTileX; tileX++) {
			int y = startY;
			for (int tileY = minTileY; tileY < maxTileY; tileY++) {
				if (collisionMap[tileX - minTileX][tileY - minTileY])
					if (recordTiles[tileX][tileY] != null) {
						SceneRecord tile = recordTiles[tileX][tileY];
						// Textured record with no secondary offset: corner shades are applied to
						// the texture's colour with Gouraud interpolation.
						if (tile.textureId != -1
								&& (tile.flags & 2) == 0
								&& tile.offset == 0) {
							int texture = scene.getTextureColor(tile.textureId);
							rasterizer.drawGouraudTriangle(y - scale,
									y - scale, y, x + scale, x, x + scale,
									ShadingUtil.clampLightness((byte) -113, texture,
											tile.startX),
									ShadingUtil.clampLightness((byte) -82, texture,
											tile.height),
									ShadingUtil.clampLightness((byte) -118, texture,
											tile.startY));
							rasterizer.drawGouraudTriangle(y, y, y - scale, x,
									x + scale, x,
									ShadingUtil.clampLightness((byte) -61, texture,
											tile.width),
									ShadingUtil.clampLightness((byte) -89, texture,
											tile.startY),
									ShadingUtil.clampLightness((byte) 93, texture,
											tile.height));
						} else if (tile.offset == 0) {
							// Untextured record with offset 0: the corner values are already
							// packed colours and go straight to drawTriangle.
							rasterizer.drawTriangle(y - scale, y - scale, y,
									x + scale, x, x + scale, tile.startX,
									tile.height, tile.startY);
							rasterizer.drawTriangle(y, y, y - scale, x, x
									+ scale, x, tile.width, tile.startY,
									tile.height);
						} else {
							// Non-zero offset: each corner keeps only its top byte, set by
							// drawColumns from the shade, and blends it with offset through
							// ColorUtil.blendColors.
							int hsl = tile.offset;
							rasterizer
									.drawTriangle(
											y - scale,
											y - scale,
											y,
											x + scale,
											x,
											x + scale,
											ColorUtil
													.blendColors(tile.startX & 0xFF000000,
															91, hsl),
											ColorUtil
													.blendColors(
															tile.height & -16777216,
															93, hsl),
											ColorUtil
													.blendColors(
															tile.startY & -16777216,
															103, hsl));
							rasterizer
									.drawTriangle(
											y,
											y,
											y - scale,
											x,
											x + scale,
											x,
											ColorUtil
													.blendColors(tile.width & -16777216,
															119, hsl),
											ColorUtil
													.blendColors(
															tile.startY & -16777216,
															88, hsl),
											ColorUtil
													.blendColors(
															tile.height & -16777216,
															89, hsl));
						}
					} else if (faceTiles[tileX][tileY] != null) {
						FaceTile tile = faceTiles[tileX][tileY];
						// FaceTile vertices come in groups of three, so face f uses vertices 3f,
						// 3f + 1 and 3f + 2 rather than index lists.
						for (int v = 0; v < tile.vertexCount; v++) {
							screenX[v] = x
									+ (tile.vertexX[v] - tileX * tileSize)
									* scale / tileSize;
							screenY[v] = y
									- (tile.vertexZ[v] - tileY * tileSize)
									* scale / tileSize;
						}
						for (int f = 0; f < tile.faceCount; f++) {
							int a = f * 3;
							int b = a + 1;
							int c = b + 1;
							int ax = screenX[a];
							int bx = screenX[b];
							int cx = screenX[c];
							int ay = screenY[a];
							int by = screenY[b];
							int cy = screenY[c];
							// A face with non-zero alpha and no texture blends a value built from
							// its vertex colours' top bytes with that alpha; a textured face uses
							// the texture colour flat; every other face draws the packed vertex
							// colours directly.
							if (tile.faceAlpha != null
									&& tile.faceAlpha[f] != 0
									&& (tile.faceTextureId == null || (tile.faceTextureId != null && tile.faceTextureId[f] == -1))) {
								int alpha = tile.faceAlpha[f];
								rasterizer
										.drawTriangle(ay, by, cy, ax, bx, cx,
												ColorUtil
														.blendColors(
																-16777216
																		- (tile.faceColor[a] & ~0xFFFFFF),
																112,
																alpha),
												ColorUtil
														.blendColors(
																-16777216
																		- (tile.faceColor[b] & ~0xFFFFFF),
																83,
																alpha),
												ColorUtil
														.blendColors(
																-16777216
																		- (tile.faceColor[c] & ~0xFFFFFF),
																119,
																alpha));
							} else if (tile.faceTextureId != null
									&& tile.faceTextureId[f] != -1) {
								int texture = scene.getTextureColor(tile.faceTextureId[f]);
								rasterizer.drawGouraudTriangle(ay, by, cy, ax,
										bx, cx, texture, texture, texture);
							} else {
								rasterizer.drawTriangle(ay, by, cy, ax, bx, cx,
										tile.faceColor[a], tile.faceColor[b],
										tile.faceColor[c]);
							}
						}
					}
				y -= scale;
			}
			startY = originY + displayHeight;
			x += scale;
		}
		rasterizer.frameReady = true;
	}

	/**
	 * Projects and draws one tile from flatTiles, or from modelTiles when no FlatTile exists,
	 * using the camera fields set by setBounds. Each corner becomes offset + (row · (x, height, z)
	 * >> 15), then view x and y are scaled by focal length over depth; if any corner's depth is at
	 * or inside scene.nearPlane the whole tile is dropped, not clipped.
	 */
	public void rasterizeFlatTile(int tileX, int tileY, Rasterizer rasterizer,
			int[] screenX, int[] screenY, int[] depth) {
		FlatTile flatTile = flatTiles[tileX][tileY];
		if (flatTile != null) {
			// Flag 2 (no primary colour) draws nothing for this tile.
			if ((flatTile.flags & 2) == 0) {
				int worldX = tileX * tileSize;
				int worldX2 = worldX + tileSize;
				int worldZ = tileY * tileSize;
				int worldZ2 = worldZ + tileSize;
				int depth0;
				int depth1;
				int depth3;
				int viewX0;
				int screenX0;
				int viewY0;
				int screenY0;
				int viewX1;
				int screenX1;
				int viewY1;
				int screenY1;
				int screenX2;
				int screenY2;
				int viewX3;
				int screenX3;
				int viewY3;
				int screenY3;
				// Level tile: all corners share one elevation, so the height terms for depth, x
				// and y are computed once.
				if ((flatTile.flags & 1) != 0) {
					int cornerElev = elevations[tileX][tileY];
					int elevDepth = depthY * cornerElev;
					// The coefficients carry 15 fractional bits, removed by the shift before the
					// translation is added.
					depth0 = depthOffset + (depthX * worldX + elevDepth + depthZ * worldZ >> 15);
					if (depth0 <= scene.nearPlane)
						return;
					depth1 = depthOffset + (depthX * worldX2 + elevDepth + depthZ * worldZ >> 15);
					if (depth1 <= scene.nearPlane)
						return;
					int depth2 = depthOffset + (depthX * worldX2 + elevDepth + depthZ * worldZ2 >> 15);
					if (depth2 <= scene.nearPlane)
						return;
					depth3 = depthOffset + (depthX * worldX + elevDepth + depthZ * worldZ2 >> 15);
					if (depth3 <= scene.nearPlane)
						return;
					int elevX = screenXY * cornerElev;
					int elevY = screenYY * cornerElev;
					viewX0 = screenXOffset + (screenXX * worldX + elevX + screenXZ * worldZ >> 15);
					// Perspective divide: view x times focal length over depth, offset to the
					// screen centre.
					screenX0 = rasterizer.centerX + viewX0 * scene.focalX / depth0;
					viewY0 = screenYOffset + (screenYX * worldX + elevY + screenYZ * worldZ >> 15);
					screenY0 = rasterizer.centerY + viewY0 * scene.focalY / depth0;
					viewX1 = screenXOffset + (screenXX * worldX2 + elevX + screenXZ * worldZ >> 15);
					screenX1 = rasterizer.centerX + viewX1 * scene.focalX / depth1;
					viewY1 = screenYOffset + (screenYX * worldX2 + elevY + screenYZ * worldZ >> 15);
					screenY1 = rasterizer.centerY + viewY1 * scene.focalY / depth1;
					int viewX2 = screenXOffset + (screenXX * worldX2 + elevX + screenXZ * worldZ2 >> 15);
					screenX2 = rasterizer.centerX + viewX2 * scene.focalX / depth2;
					int viewY2 = screenYOffset + (screenYX * worldX2 + elevY + screenYZ * worldZ2 >> 15);
					screenY2 = rasterizer.centerY + viewY2 * scene.focalY / depth2;
					viewX3 = screenXOffset + (screenXX * worldX + elevX + screenXZ * worldZ2 >> 15);
					screenX3 = rasterizer.centerX + viewX3 * scene.focalX / depth3;
					viewY3 = screenYOffset + (screenYX * worldX + elevY + screenYZ * worldZ2 >> 15);
					screenY3 = rasterizer.centerY + viewY3 * scene.focalY / depth3;
				} else {
					// Sloped tile: each corner projects with its own elevation.
					int cornerElev0 = elevations[tileX][tileY];
					int cornerElev1 = elevations[tileX + 1][tileY];
					int cornerElev2 = elevations[tileX + 1][tileY + 1];
					int cornerElev3 = elevations[tileX][tileY + 1];
					depth0 = depthOffset + (depthX * worldX + depthY * cornerElev0 + depthZ * worldZ >> 15);
					if (depth0 <= scene.nearPlane)
						return;
					depth1 = depthOffset + (depthX * worldX2 + depthY * cornerElev1 + depthZ * worldZ >> 15);
					if (depth1 <= scene.nearPlane)
						return;
					int depth2 = depthOffset + (depthX * worldX2 + depthY * cornerElev2 + depthZ * worldZ2 >> 15);
					if (depth2 <= scene.nearPlane)
						return;
					depth3 = depthOffset + (depthX * worldX + depthY * cornerElev3 + depthZ * worldZ2 >> 15);
					if (depth3 <= scene.nearPlane)
						return;
					viewX0 = screenXOffset + (screenXX * worldX + screenXY * cornerElev0 + screenXZ * worldZ >> 15);
					screenX0 = rasterizer.centerX + viewX0 * scene.focalX / depth0;
					viewY0 = screenYOffset + (screenYX * worldX + screenYY * cornerElev0 + screenYZ * worldZ >> 15);
					screenY0 = rasterizer.centerY + viewY0 * scene.focalY / depth0;
					viewX1 = screenXOffset + (screenXX * worldX2 + screenXY * cornerElev1 + screenXZ * worldZ >> 15);
					screenX1 = rasterizer.centerX + viewX1 * scene.focalX / depth1;
					viewY1 = screenYOffset + (screenYX * worldX2 + screenYY * cornerElev1 + screenYZ * worldZ >> 15);
					screenY1 = rasterizer.centerY + viewY1 * scene.focalY / depth1;
					int viewX2 = screenXOffset + (screenXX * worldX2 + screenXY * cornerElev2 + screenXZ * worldZ2 >> 15);
					screenX2 = rasterizer.centerX + viewX2 * scene.focalX / depth2;
					int viewY2 = screenYOffset + (screenYX * worldX2 + screenYY * cornerElev2 + screenYZ * worldZ2 >> 15);
					screenY2 = rasterizer.centerY + viewY2 * scene.focalY / depth2;
					viewX3 = screenXOffset + (screenXX * worldX + screenXY * cornerElev3 + screenXZ * worldZ2 >> 15);
					screenX3 = rasterizer.centerX + viewX3 * scene.focalX / depth3;
					viewY3 = screenYOffset + (screenYX * worldX + screenYY * cornerElev3 + screenYZ * worldZ2 >> 15);
					screenY3 = rasterizer.centerY + viewY3 * scene.focalY / depth3;
				}
				// Signed area of triangle (2, 3, 1); only a positive value is drawn, so triangles
				// with the opposite winding are culled.
				if ((screenX2 - screenX3) * (screenY1 - screenY3)
						- (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
					// clipped tells the rasteriser to bound-check x whenever any vertex lies
					// outside 0..clipMax.
					rasterizer.clipped = screenX2 < 0 || screenX3 < 0
							|| screenX1 < 0 || screenX2 > rasterizer.clipMax
							|| screenX3 > rasterizer.clipMax
							|| screenX1 > rasterizer.clipMax;
					// Both halves pass the view-space positions of corners 0, 1 and 3 as texture
					// anchors, so they share one texture frame across the tile.
					if (flatTile.textureId >= 0) {
						// translucency is raised to 100 for textures whose material type
						// isTranslucent accepts, and reset to 0 right after so later draws are
						// opaque.
						if (isTranslucent(scene.listener.loadFrame((byte) -18,
								flatTile.textureId).seventhByte))
							rasterizer.translucency = 100;
						rasterizer.drawTexturedTriangle(screenY2, screenY3,
								screenY1, screenX2, screenX3, screenX1,
								flatTile.corner2 & 0xFFFF,
								flatTile.corner3 & 0xFFFF,
								flatTile.corner1 & 0xFFFF, viewX0, viewX1,
								viewX3, viewY0, viewY1, viewY3, depth0, depth1,
								depth3, flatTile.textureId);
						rasterizer.translucency = 0;
					} else {
						rasterizer.drawGouraudTriangle(screenY2, screenY3,
								screenY1, screenX2, screenX3, screenX1,
								flatTile.corner2 & 0xFFFF,
								flatTile.corner3 & 0xFFFF,
								flatTile.corner1 & 0xFFFF);
					}
				}
				// Second half, triangle (0, 1, 3), with the same cull and clip rules.
				if ((screenX0 - screenX1) * (screenY3 - screenY1)
						- (screenY0 - screenY1) * (screenX3 - screenX1) > 0) {
					rasterizer.clipped = screenX0 < 0 || screenX1 < 0
							|| screenX3 < 0 || screenX0 > rasterizer.clipMax
							|| screenX1 > rasterizer.clipMax
							|| screenX3 > rasterizer.clipMax;
					if (flatTile.textureId >= 0) {
						if (isTranslucent(scene.listener.loadFrame((byte) -92,
								flatTile.textureId).seventhByte))
							rasterizer.translucency = 100;
						rasterizer.drawTexturedTriangle(screenY0, screenY1,
								screenY3, screenX0, screenX1, screenX3,
								flatTile.corner0 & 0xFFFF,
								flatTile.corner1 & 0xFFFF,
								flatTile.corner3 & 0xFFFF, viewX0, viewX1,
								viewX3, viewY0, viewY1, viewY3, depth0, depth1,
								depth3, flatTile.textureId);
						rasterizer.translucency = 0;
					} else {
						rasterizer.drawGouraudTriangle(screenY0, screenY1,
								screenY3, screenX0, screenX1, screenX3,
								flatTile.corner0 & 0xFFFF,
								flatTile.corner1 & 0xFFFF,
								flatTile.corner3 & 0xFFFF);
					}
				}
			}
		} else {
			// No FlatTile: draw the ModelData, if there is one, with per-vertex projection.
			ModelData model = modelTiles[tileX][tileY];
			if (model != null) {
				for (int v = 0; v < model.vertexCount; v++) {
					int worldX = model.vertexX[v];
					int worldY = model.vertexY[v];
					int worldZ = model.vertexZ[v];
					int vertexDepth = depthOffset + (depthX * worldX + depthY * worldY + depthZ * worldZ >> 15);
					// Any vertex at or inside the near plane abandons the whole model.
					if (vertexDepth <= scene.nearPlane)
						return;
					int viewX = screenXOffset + (screenXX * worldX + screenXY * worldY + screenXZ * worldZ >> 15);
					int viewY = screenYOffset + (screenYX * worldX + screenYY * worldY + screenYZ * worldZ >> 15);
					screenX[v] = rasterizer.centerX + viewX * scene.focalX / vertexDepth;
					screenY[v] = rasterizer.centerY + viewY * scene.focalY / vertexDepth;
				}
				// With textures, texture space is fixed by three tile corners, A at (x, y), B at
				// (x + 1, y) and C at (x, y + 1), each at its own elevation and projected into
				// view space without the perspective divide.
				if (model.faceTexture != null) {
					int elevA = elevations[tileX][tileY];
					int elevB = elevations[tileX + 1][tileY];
					int elevC = elevations[tileX][tileY + 1];
					int worldXA = tileX * tileSize;
					int worldXB = worldXA + tileSize;
					int worldZA = tileY * tileSize;
					int worldZB = worldZA + tileSize;
					int sideXA = screenXOffset + (screenXX * worldXA + screenXY * elevA + screenXZ * worldZA >> 15);
					int sideYA = screenYOffset + (screenYX * worldXA + screenYY * elevA + screenYZ * worldZA >> 15);
					int sideCA = depthOffset + (depthX * worldXA + depthY * elevA + depthZ * worldZA >> 15);
					int sideXB = screenXOffset + (screenXX * worldXB + screenXY * elevB + screenXZ * worldZA >> 15);
					int sideYB = screenYOffset + (screenYX * worldXB + screenYY * elevB + screenYZ * worldZA >> 15);
					int sideCB = depthOffset + (depthX * worldXB + depthY * elevB + depthZ * worldZA >> 15);
					int sideXC = screenXOffset + (screenXX * worldXA + screenXY * elevC + screenXZ * worldZB >> 15);
					int sideYC = screenYOffset + (screenYX * worldXA + screenYY * elevC + screenYZ * worldZB >> 15);
					int sideCC = depthOffset + (depthX * worldXA + depthY * elevC + depthZ * worldZB >> 15);
					for (int f = 0; f < model.faceCount; f++) {
						short a = model.faceA[f];
						short b = model.faceB[f];
						short c = model.faceC[f];
						int ax = screenX[a];
						int bx = screenX[b];
						int cx = screenX[c];
						int ay = screenY[a];
						int by = screenY[b];
						int cy = screenY[c];
						// Back-face test on the projected triangle; only positive area is drawn.
						if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
							rasterizer.clipped = ax < 0 || bx < 0 || cx < 0
									|| ax > rasterizer.clipMax
									|| bx > rasterizer.clipMax
									|| cx > rasterizer.clipMax;
							short faceTextureId = model.faceTexture[f];
							// Face texture -1 falls back to the face colour, and a colour of -1
							// draws nothing.
							if (faceTextureId != -1) {
								if (isTranslucent(scene.listener.loadFrame((byte) -37,
										faceTextureId).seventhByte))
									rasterizer.translucency = 100;
								rasterizer.drawTexturedTriangle(ay, by, cy,
										ax, bx, cx, model.vertexShade[a],
										model.vertexShade[b],
										model.vertexShade[c], sideXA, sideXB,
										sideXC, sideYA, sideYB, sideYC, sideCA,
										sideCB, sideCC, faceTextureId);
								rasterizer.translucency = 0;
							} else {
								int texColor = model.faceColor[f];
								if (texColor != -1)
									rasterizer.drawGouraudTriangle(ay, by, cy,
											ax, bx, cx,
											ShadingUtil.clampLightness((byte) -101,
													texColor, model.vertexShade[a]),
											ShadingUtil.clampLightness((byte) -123,
													texColor, model.vertexShade[b]),
											ShadingUtil.clampLightness((byte) 107,
													texColor, model.vertexShade[c]));
							}
						}
					}
					return;
				}
				// Untextured model: Gouraud triangles from the face colour and vertex shades,
				// skipping faces whose colour is -1.
				for (int f = 0; f < model.faceCount; f++) {
					short faceA = model.faceA[f];
					short faceB = model.faceB[f];
					short faceC = model.faceC[f];
					int xA = screenX[faceA];
					int xB = screenX[faceB];
					int xC = screenX[faceC];
					int yA = screenY[faceA];
					int yB = screenY[faceB];
					int yC = screenY[faceC];
					if ((xA - xB) * (yC - yB) - (yA - yB) * (xC - xB) > 0) {
						int faceColor = model.faceColor[f];
						if (faceColor != -1) {
							rasterizer.clipped = xA < 0 || xB < 0 || xC < 0
									|| xA > rasterizer.clipMax
									|| xB > rasterizer.clipMax
									|| xC > rasterizer.clipMax;
							rasterizer.drawGouraudTriangle(yA, yB, yC, xA, xB,
									xC,
									ShadingUtil.clampLightness((byte) 64,
											faceColor, model.vertexShade[faceA]),
									ShadingUtil.clampLightness((byte) -73,
											faceColor, model.vertexShade[faceB]),
									ShadingUtil.clampLightness((byte) -105,
											faceColor, model.vertexShade[faceC]));
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Builds the column-style tile at (tileX, tileY) from vertex offsets within the tile and
	 * per-vertex colours and textures, where every three consecutive vertices form one face.
	 * Colours are turned into packed palette values, then a SceneRecord is stored when the six
	 * vertices form a flat two-triangle square and a FaceTile otherwise. occlusionColor and
	 * brightness control how much occlusion is blended into each colour.
	 */
	@Override
	public void drawColumns(int tileX, int tileY, int[] faceX, int[] faceY, int[] faceZ, int[] faceColor, int[] faceColor2, int[] faceTexture, int[] faceTextureCoord, int occlusionColor, int brightness, boolean shouldCull) {
		// The first call allocates this family's grids; a later call that finds flatTiles also
		// allocated throws IllegalStateException.
		if (recordTiles == null) {
			recordTiles = new SceneRecord[widthUnits][heightUnits];
			faceTiles = new FaceTile[widthUnits][heightUnits];
		} else if (flatTiles != null) {
			throw new IllegalStateException();
		}
		// Null or empty vertex arrays leave the tile empty.
		if (faceX != null && faceX.length != 0) {
			// Rewrites faceColor in place: -1 becomes 0, and anything else becomes the palette
			// entry for the resolved colour shifted left 8 with 0xff in the low byte. Callers see
			// their array changed, and later code treats 0 as no colour.
			for (int i = 0; i < faceColor.length; i++)
				if (faceColor[i] == -1) {
					faceColor[i] = 0;
				} else {
					faceColor[i] = PaletteHolder.palette[ViewBounds.resolveColor(faceColor[i], (byte) 93) & 0xffff] << 8
							| 0xff;
				}
			// faceColor2 is converted the same way; later code uses its values shifted right by 8
			// as offset and faceAlpha.
			if (faceColor2 != null) {
				for (int i = 0; i < faceColor2.length; i++)
					if (faceColor2[i] == -1) {
						faceColor2[i] = 0;
					} else {
						faceColor2[i] = PaletteHolder.palette[ViewBounds.resolveColor(
								faceColor2[i], (byte) 74) & 0xffff] << 8 | 0xff;
					}
			}
			boolean isFlat = true;
			int flatA = -1;
			int flatB = -1;
			int flatC = -1;
			int flatD = -1;
			// Flat detection needs exactly six vertices; vertices that share a tile corner must
			// carry the same colour.
			if (faceX.length == 6) {
				for (int i = 0; i < 6; i++)
					if (faceX[i] == 0 && faceZ[i] == 0) {
						if (flatA != -1 && faceColor[flatA] != faceColor[i]) {
							isFlat = false;
							break;
						}
						flatA = i;
					} else if (faceX[i] == tileSize && faceZ[i] == 0) {
						if (flatB != -1 && faceColor[flatB] != faceColor[i]) {
							isFlat = false;
							break;
						}
						flatB = i;
					} else if (faceX[i] == tileSize && faceZ[i] == tileSize) {
						if (flatC != -1 && faceColor[flatC] != faceColor[i]) {
							isFlat = false;
							break;
						}
						flatC = i;
					} else if (faceX[i] == 0 && faceZ[i] == tileSize) {
						if (flatD != -1 && faceColor[flatD] != faceColor[i]) {
							isFlat = false;
							break;
						}
						flatD = i;
					}
				// All four tile corners must be covered by some vertex.
				if (flatA == -1 || flatB == -1 || flatC == -1 || flatD == -1)
					isFlat = false;
				if (isFlat) {
					// The first four vertices must have zero faceY lift.
					if (faceY != null) {
						for (int i = 0; i < 4; i++)
							if (faceY[i] != 0) {
								isFlat = false;
								break;
							}
					}
					// Vertices 1 to 3 must lie within one tileSize of vertex 0 on each axis.
					if (isFlat)
						for (int i = 1; i < 4; i++)
							if (faceX[i] != faceX[0]
									&& faceX[i] != faceX[0] + tileSize
									&& faceX[i] != faceX[0] - tileSize) {
								isFlat = false;
								break;
							} else if (faceZ[i] != faceZ[0]
									&& faceZ[i] != faceZ[0] + tileSize
									&& faceZ[i] != faceZ[0] - tileSize) {
								isFlat = false;
								break;
							}
				}
			} else {
				isFlat = false;
			}
			if (isFlat) {
				// Flat square: per-corner values go into width (x, y), startY (x + 1, y), startX
				// (x + 1, y + 1) and height (x, y + 1), the layout that renderColoredTiles and
				// rasterizeColoredTile read.
				SceneRecord tile = new SceneRecord();
				int hsl1 = faceColor[0];
				int texId = faceTexture[0];
				if (faceColor2 != null) {
					// With a secondary colour, offset takes its value shifted down by 8 and a
					// missing primary sets flag 2; without one, a missing primary returns without
					// storing a tile.
					tile.offset = faceColor2[0] >> 8;
					if (hsl1 == 0)
						tile.flags |= 2;
				} else if (hsl1 == 0) {
					return;
				}
				// Flag 1 marks a level tile, so rasterizeColoredTile can share one elevation when
				// not illuminating.
				if (elevations[tileX][tileY] == elevations[tileX + 1][tileY]
						&& elevations[tileX][tileY] == elevations[tileX + 1][tileY + 1]
						&& elevations[tileX][tileY] == elevations[tileX][tileY + 1])
					tile.flags |= 1;
				// Textured corners store the raw shade only.
				if (texId != -1
						&& (tile.flags & 2) == 0
						&& !scene.listener.loadFrame((byte) -91, texId).firstFlag) {
					tile.width = cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY];
					tile.startY = cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY];
					tile.startX = cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1];
					tile.height = cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1];
					tile.textureId = (short) texId;
				} else {
					int alpha;
					// Occlusion alpha is 255 * occlusion / brightness clamped to 0..255, or 0 when
					// occlusion is null or brightness is zero, which also avoids a division by
					// zero; occlusion 40 with brightness 80 gives 127.
					if (occlusion == null || brightness == 0) {
						alpha = 0;
					} else {
						alpha = 255 * occlusion[tileX][tileY] / brightness;
						if (alpha < 0)
							alpha = 0;
						else if (alpha > 255)
							alpha = 255;
					}
					// Corner colour: the vertex colour at this corner, scaled by its shade through
					// scaleColor, then blended toward occlusionColor by alpha.
					tile.width = OpacitySettings.blendColor((byte) 14, alpha,
							occlusionColor, scaleColor(faceColor[flatA] >> 8,
									cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY]));
					// With a secondary offset, (255 - shade) shifted left by 25 is ORed into the
					// top bits, which renderColoredTiles reads back through the 0xFF000000 mask.
					if (tile.offset != 0)
						tile.width |= 255 - (cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY]) << 25;
					// The same alpha and colour steps repeat for corners (x + 1, y), (x + 1, y +
					// 1) and (x, y + 1), filling startY, startX and height.
					if (occlusion == null || brightness == 0) {
						alpha = 0;
					} else {
						alpha = 255 * occlusion[tileX + 1][tileY] / brightness;
						if (alpha < 0)
							alpha = 0;
						else if (alpha > 255)
							alpha = 255;
					}
					tile.startY = OpacitySettings.blendColor((byte) 69, alpha, occlusionColor,
							scaleColor(faceColor[flatB] >> 8,
									cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY]));
					if (tile.offset != 0)
						tile.startY |= 255 - (cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY]) << 25;
					if (occlusion == null || brightness == 0) {
						alpha = 0;
					} else {
						alpha = 255 * occlusion[tileX + 1][tileY + 1] / brightness;
						if (alpha < 0)
							alpha = 0;
						else if (alpha > 255)
							alpha = 255;
					}
					tile.startX = OpacitySettings.blendColor((byte) 60, alpha, occlusionColor,
							scaleColor(faceColor[flatC] >> 8,
									cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1]));
					if (tile.offset != 0)
						tile.startX |= 255 - (cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1]) << 25;
					if (occlusion == null || brightness == 0)
						alpha = 0;
					else {
						alpha = 255 * occlusion[tileX][tileY + 1] / brightness;
						if (alpha < 0)
							alpha = 0;
						else if (alpha > 255) {
							alpha = 255;
						}
					}
					tile.height = OpacitySettings.blendColor((byte) 12, alpha, occlusionColor,
							scaleColor(faceColor[flatD] >> 8,
									cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1]));
					if (tile.offset != 0)
						tile.height |= 255 - (cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1]) << 25;
					tile.textureId = -1;
				}
				recordTiles[tileX][tileY] = tile;
				return;
			}
			// Other geometry becomes a FaceTile with faceX.length / 3 faces; one or two leftover
			// vertices belong to no face.
			FaceTile tile = new FaceTile();
			tile.vertexCount = (short) faceX.length;
			tile.faceCount = (short) (faceX.length / 3);
			tile.vertexX = new short[tile.vertexCount];
			tile.vertexY = new short[tile.vertexCount];
			tile.vertexZ = new short[tile.vertexCount];
			tile.faceColor = new int[tile.vertexCount];
			// faceBaseLight exists only when occlusion does, and rasterizeColoredTile's illuminate
			// path reads it.
			if (occlusion != null)
				tile.faceBaseLight = new short[tile.vertexCount];
			for (int v = 0; v < tile.vertexCount; v++) {
				int faceXV = faceX[v];
				int faceZV = faceZ[v];
				int occlusionV = 0;
				// Shade per vertex: the corner value at the corners and a bilinear blend inside,
				// computed the same way as drawPalette's vertexShade.
				if (faceXV == 0 && faceZV == 0) {
					occlusionV = cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY];
				} else if (faceXV == 0 && faceZV == tileSize) {
					occlusionV = cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1];
				} else if (faceXV == tileSize && faceZV == tileSize) {
					occlusionV = cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1];
				} else if (faceXV == tileSize && faceZV == 0) {
					occlusionV = cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY];
				} else {
					int shade = (cornerShade[tileX][tileY] - cornerBaseHeight[tileX][tileY])
							* (tileSize - faceXV)
							+ (cornerShade[tileX + 1][tileY] - cornerBaseHeight[tileX + 1][tileY])
							* faceXV;
					int ninetyShade = (cornerShade[tileX][tileY + 1] - cornerBaseHeight[tileX][tileY + 1])
							* (tileSize - faceXV)
							+ (cornerShade[tileX + 1][tileY + 1] - cornerBaseHeight[tileX + 1][tileY + 1])
							* faceXV;
					occlusionV = shade * (tileSize - faceZV) + ninetyShade
							* faceZV >> 2 * tileShift;
				}
				// World coordinates and the sampled height are narrowed to short, so they must fit
				// in 16 bits.
				short worldX = (short) ((tileX << tileShift) + faceXV);
				short worldZ = (short) ((tileY << tileShift) + faceZV);
				tile.vertexX[v] = worldX;
				tile.vertexZ[v] = worldZ;
				tile.vertexY[v] = (short) (sample(worldX, worldZ) + (faceY != null ? faceY[v]
						: 0));
				// Floors the shade at 0, where drawPalette floors at 2.
				if (occlusionV < 0)
					occlusionV = 0;
				// Textured vertices store only the shade, used as corner light by the texture
				// rasterisers; colourless vertices store the shade shifted into the top bits when
				// a secondary colour exists, else 0, and rasterizeColoredTile skips untextured
				// faces whose low 24 bits are zero.
				if (faceTexture[v] != -1
						&& !scene.listener.loadFrame((byte) -89, faceTexture[v]).firstFlag) {
					tile.faceColor[v] = occlusionV;
				} else if (faceColor[v] == 0) {
					if (faceColor2 != null)
						tile.faceColor[v] = occlusionV << 25;
					else
						tile.faceColor[v] = 0;
				} else {
					int alpha = 0;
					if (occlusion != null) {
						int occlusionV2;
						// Occlusion per vertex uses the same corner and bilinear rules as the
						// shade.
						if (faceXV == 0 && faceZV == 0) {
							occlusionV2 = occlusion[tileX][tileY];
						} else if (faceXV == 0 && faceZV == tileSize) {
							occlusionV2 = occlusion[tileX][tileY + 1];
						} else if (faceXV == tileSize && faceZV == tileSize) {
							occlusionV2 = occlusion[tileX + 1][tileY + 1];
						} else if (faceXV == tileSize && faceZV == 0) {
							occlusionV2 = occlusion[tileX + 1][tileY];
						} else {
							int occlusionLow = occlusion[tileX][tileY]
									* (tileSize - faceXV)
									+ occlusion[tileX + 1][tileY]
									* faceXV;
							int occlusionHigh = occlusion[tileX][tileY + 1]
									* (tileSize - faceXV)
									+ occlusion[tileX + 1][tileY + 1]
									* faceXV;
							occlusionV2 = occlusionLow
									* (tileSize - faceZV) + occlusionHigh
									* faceZV >> 2 * tileShift;
						}
						// faceBaseLight keeps the raw interpolated occlusion, before the
						// brightness division.
						tile.faceBaseLight[v] = (short) occlusionV2;
						if (brightness != 0) {
							alpha = 255 * occlusionV2 / brightness;
							if (alpha < 0)
								alpha = 0;
							else if (alpha > 255)
								alpha = 255;
						}
					}
					// Colour as in the flat case: scaled by the shade, blended toward
					// occlusionColor by alpha, with the shade ORed into bits 25 and up when a
					// secondary colour exists.
					tile.faceColor[v] = OpacitySettings.blendColor((byte) 14, alpha, occlusionColor,
							scaleColor(faceColor[v] >> 8, occlusionV));
					if (faceColor2 != null)
						tile.faceColor[v] |= occlusionV << 25;
				}
			}
			// Each face's first vertex decides whether the texture arrays are needed at all.
			boolean hasTextures = false;
			for (int f = 0; f < tile.faceCount; f++)
				if (faceTexture[f * 3] != -1
						&& !scene.listener.loadFrame((byte) -80, faceTexture[f * 3]).firstFlag)
					hasTextures = true;
			if (faceColor2 != null)
				tile.faceAlpha = new int[tile.faceCount];
			if (hasTextures) {
				tile.faceTextureId = new short[tile.faceCount];
				tile.faceTextureCoord = new short[tile.faceCount];
			}
			for (int f = 0; f < tile.faceCount; f++) {
				int a = f * 3;
				// faceAlpha takes the first vertex's secondary value shifted right by 8; faces
				// whose value is 0 keep alpha 0.
				if (faceColor2 != null && faceColor2[a] != 0)
					tile.faceAlpha[f] = faceColor2[a] >> 8;
				if (hasTextures) {
					int b = a + 1;
					int c = b + 1;
					// A face is textured only if all three vertices pass the texture test; it then
					// takes the texture of its third vertex, since faceAa last holds vertex c's
					// id, and the coordinate of vertex a. Otherwise the vertices that did pass get
					// their colour replaced by a palette colour from the frame's shortValue, and
					// the face gets texture -1.
					boolean anyGt0 = false;
					boolean anyLe0 = true;
					int faceAa = faceTexture[a];
					if (faceAa != -1
							&& !scene.listener.loadFrame((byte) -83, faceAa).firstFlag)
						anyGt0 = true;
					else
						anyLe0 = false;
					faceAa = faceTexture[b];
					if (faceAa != -1
							&& !scene.listener.loadFrame((byte) -121, faceAa).firstFlag)
						anyGt0 = true;
					else
						anyLe0 = false;
					faceAa = faceTexture[c];
					if (faceAa != -1
							&& !scene.listener.loadFrame((byte) -127, faceAa).firstFlag)
						anyGt0 = true;
					else
						anyLe0 = false;
					if (anyLe0) {
						tile.faceTextureId[f] = (short) faceAa;
						tile.faceTextureCoord[f] = (short) faceTextureCoord[a];
					} else {
						if (anyGt0) {
							faceAa = faceTexture[a];
							if (faceAa != -1
									&& !scene.listener.loadFrame((byte) -120, faceAa).firstFlag)
								tile.faceColor[a] = PaletteHolder.palette[ViewBounds
										.resolveColor(
												scene.listener.loadFrame((byte) -18, faceAa).shortValue & 0xffff,
												(byte) 84) & 0xffff];
							faceAa = faceTexture[b];
							if (faceAa != -1
									&& !scene.listener.loadFrame((byte) -79, faceAa).firstFlag)
								tile.faceColor[b] = PaletteHolder.palette[ViewBounds
										.resolveColor(
												scene.listener.loadFrame((byte) -20, faceAa).shortValue & 0xffff,
												(byte) 107) & 0xffff];
							faceAa = faceTexture[c];
							if (faceAa != -1
									&& !scene.listener.loadFrame((byte) -44, faceAa).firstFlag)
								tile.faceColor[c] = PaletteHolder.palette[ViewBounds
										.resolveColor(
												scene.listener.loadFrame((byte) -24, faceAa).shortValue & 0xffff,
												(byte) 101) & 0xffff];
						}
						tile.faceTextureId[f] = -1;
					}
				}
			}
			faceTiles[tileX][tileY] = tile;
		}
	}

	/**
	 * Scales each 8-bit channel of a packed 0xRRGGBB colour by scale / 128 and clamps each to
	 * 2..253; each shift both moves the channel down by 16, 8 or 0 bits and divides by 128. For
	 * 0x808080 with scale 64, each channel becomes 0x80 * 64 / 128 = 64, giving 0x404040.
	 */
	public static int scaleColor(int hsl, int scale) {
		int r = (hsl & 0xff0000) * scale >> 23;
		if (r < 2)
			r = 2;
		else if (r > 253)
			r = 253;
		int g = (hsl & 0xff00) * scale >> 15;
		if (g < 2)
			g = 2;
		else if (g > 253)
			g = 253;
		int b = (hsl & 0xff) * scale >> 7;
		if (b < 2)
			b = 2;
		else if (b > 253)
			b = 253;
		return r << 16 | g << 8 | b;
	}

	/**
	 * Frees the shading arrays; drawPalette and drawColumns read them and would throw
	 * NullPointerException afterwards, so all tile building must finish first.
	 */
	@Override
	public void reset() {
		cornerShade = null;
		cornerBaseHeight = null;
	}

	/**
	 * Projects and draws one tile built by drawColumns, with distance fog. Each corner gets a fog
	 * amount of depth minus scene.fogStart, clamped to 0..255; a triangle whose three amounts sum
	 * to 765 is filled with fogColor, a partly fogged one is blended toward it, and an unfogged
	 * one is drawn plain. With illuminate set, fog is computed even when fogEnabled is off, and
	 * each corner's elevation value is reduced by its occlusion scaled by the fog amount. fog must
	 * have room for the FaceTile's vertexCount.
	 */
	public void rasterizeColoredTile(int tileX, int tileY, boolean illuminate,
			Rasterizer rasterizer, int[] screenX, int[] screenY, int[] fog) {
		if (recordTiles[tileX][tileY] != null) {
			SceneRecord sceneRecord = recordTiles[tileX][tileY];
			// Flag 2 (no primary colour) draws nothing.
			if ((sceneRecord.flags & 2) == 0) {
				int worldX = tileX * tileSize;
				int worldX2 = worldX + tileSize;
				int worldZ = tileY * tileSize;
				int worldZ2 = worldZ + tileSize;
				int l = 0;
				int l1 = 0;
				int l2 = 0;
				int l3 = 0;
				int depth0;
				int depth1;
				int depth2;
				int depth3;
				int viewX0;
				int screenX0;
				int viewY0;
				int screenY0;
				int viewX1;
				int screenX1;
				int viewY1;
				int screenY1;
				int viewX2;
				int screenX2;
				int viewY2;
				int screenY2;
				int viewX3;
				int screenX3;
				int viewY3;
				int screenY3;
				// The shared-elevation shortcut is used only for level tiles when not
				// illuminating, because illumination adjusts each corner's elevation separately.
				if ((sceneRecord.flags & 1) != 0 && !illuminate) {
					int cornerElev = elevations[tileX][tileY];
					int elevDepth = depthY * cornerElev;
					depth0 = depthOffset + (depthX * worldX + elevDepth + depthZ * worldZ >> 15);
					if (depth0 <= scene.nearPlane)
						return;
					depth1 = depthOffset + (depthX * worldX2 + elevDepth + depthZ * worldZ >> 15);
					if (depth1 <= scene.nearPlane)
						return;
					depth2 = depthOffset + (depthX * worldX2 + elevDepth + depthZ * worldZ2 >> 15);
					if (depth2 <= scene.nearPlane)
						return;
					depth3 = depthOffset + (depthX * worldX + elevDepth + depthZ * worldZ2 >> 15);
					if (depth3 <= scene.nearPlane)
						return;
					// Fog amount per corner, clamped to 255: a depth of fogStart + 300 gives 255,
					// and fogStart - 10 leaves 0.
					if (scene.fogEnabled) {
						int shadeBrightness0 = depth0 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l = shadeBrightness0;
							if (l > 255)
								l = 255;
						}
						shadeBrightness0 = depth1 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l1 = shadeBrightness0;
							if (l1 > 255)
								l1 = 255;
						}
						shadeBrightness0 = depth2 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l2 = shadeBrightness0;
							if (l2 > 255)
								l2 = 255;
						}
						shadeBrightness0 = depth3 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l3 = shadeBrightness0;
							if (l3 > 255)
								l3 = 255;
						}
					}
					int elevX = screenXY * cornerElev;
					int elevY = screenYY * cornerElev;
					viewX0 = screenXOffset + (screenXX * worldX + elevX + screenXZ * worldZ >> 15);
					screenX0 = rasterizer.centerX + viewX0 * scene.focalX / depth0;
					viewY0 = screenYOffset + (screenYX * worldX + elevY + screenYZ * worldZ >> 15);
					screenY0 = rasterizer.centerY + viewY0 * scene.focalY / depth0;
					viewX1 = screenXOffset + (screenXX * worldX2 + elevX + screenXZ * worldZ >> 15);
					screenX1 = rasterizer.centerX + viewX1 * scene.focalX / depth1;
					viewY1 = screenYOffset + (screenYX * worldX2 + elevY + screenYZ * worldZ >> 15);
					screenY1 = rasterizer.centerY + viewY1 * scene.focalY / depth1;
					viewX2 = screenXOffset + (screenXX * worldX2 + elevX + screenXZ * worldZ2 >> 15);
					screenX2 = rasterizer.centerX + viewX2 * scene.focalX / depth2;
					viewY2 = screenYOffset + (screenYX * worldX2 + elevY + screenYZ * worldZ2 >> 15);
					screenY2 = rasterizer.centerY + viewY2 * scene.focalY / depth2;
					viewX3 = screenXOffset + (screenXX * worldX + elevX + screenXZ * worldZ2 >> 15);
					screenX3 = rasterizer.centerX + viewX3 * scene.focalX / depth3;
					viewY3 = screenYOffset + (screenYX * worldX + elevY + screenYZ * worldZ2 >> 15);
					screenY3 = rasterizer.centerY + viewY3 * scene.focalY / depth3;
				} else {
					int cornerElev0 = elevations[tileX][tileY];
					int cornerElev1 = elevations[tileX + 1][tileY];
					int cornerElev2 = elevations[tileX + 1][tileY + 1];
					int cornerElev3 = elevations[tileX][tileY + 1];
					depth0 = depthOffset + (depthX * worldX + depthY * cornerElev0 + depthZ * worldZ >> 15);
					if (depth0 <= scene.nearPlane)
						return;
					depth1 = depthOffset + (depthX * worldX2 + depthY * cornerElev1 + depthZ * worldZ >> 15);
					if (depth1 <= scene.nearPlane)
						return;
					depth2 = depthOffset + (depthX * worldX2 + depthY * cornerElev2 + depthZ * worldZ2 >> 15);
					if (depth2 <= scene.nearPlane)
						return;
					depth3 = depthOffset + (depthX * worldX + depthY * cornerElev3 + depthZ * worldZ2 >> 15);
					if (depth3 <= scene.nearPlane)
						return;
					// Illumination: the fog amount is computed as above, and the corner's
					// elevation is reduced by occlusion * amount / 255 before projection, so
					// occlusion 40 moves it by 40 at amount 255 and by 20 at amount 128.
					if (illuminate) {
						int shadeBrightness = depth0 - scene.fogStart;
						if (shadeBrightness > 255)
							shadeBrightness = 255;
						if (shadeBrightness > 0) {
							l = shadeBrightness;
							int occlusionValue0 = occlusion[tileX][tileY]
									* shadeBrightness / 255;
							if (occlusionValue0 > 0)
								cornerElev0 -= occlusionValue0;
						}
						shadeBrightness = depth1 - scene.fogStart;
						if (shadeBrightness > 255)
							shadeBrightness = 255;
						if (shadeBrightness > 0) {
							l1 = shadeBrightness;
							int occlusionValue1 = occlusion[tileX + 1][tileY]
									* shadeBrightness / 255;
							if (occlusionValue1 > 0)
								cornerElev1 -= occlusionValue1;
						}
						shadeBrightness = depth2 - scene.fogStart;
						if (shadeBrightness > 255)
							shadeBrightness = 255;
						if (shadeBrightness > 0) {
							l2 = shadeBrightness;
							int occlusionValue2 = occlusion[tileX + 1][tileY + 1]
									* shadeBrightness / 255;
							if (occlusionValue2 > 0)
								cornerElev2 -= occlusionValue2;
						}
						shadeBrightness = depth3 - scene.fogStart;
						if (shadeBrightness > 255)
							shadeBrightness = 255;
						if (shadeBrightness > 0) {
							l3 = shadeBrightness;
							int occlusionValue3 = occlusion[tileX][tileY + 1]
									* shadeBrightness / 255;
							if (occlusionValue3 > 0)
								cornerElev3 -= occlusionValue3;
						}
					} else if (scene.fogEnabled) {
						int shadeBrightness0 = depth0 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l = shadeBrightness0;
							if (l > 255)
								l = 255;
						}
						shadeBrightness0 = depth1 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l1 = shadeBrightness0;
							if (l1 > 255)
								l1 = 255;
						}
						shadeBrightness0 = depth2 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l2 = shadeBrightness0;
							if (l2 > 255)
								l2 = 255;
						}
						shadeBrightness0 = depth3 - scene.fogStart;
						if (shadeBrightness0 > 0) {
							l3 = shadeBrightness0;
							if (l3 > 255)
								l3 = 255;
						}
					}
					viewX0 = screenXOffset + (screenXX * worldX + screenXY * cornerElev0 + screenXZ * worldZ >> 15);
					screenX0 = rasterizer.centerX + viewX0 * scene.focalX / depth0;
					viewY0 = screenYOffset + (screenYX * worldX + screenYY * cornerElev0 + screenYZ * worldZ >> 15);
					screenY0 = rasterizer.centerY + viewY0 * scene.focalY / depth0;
					viewX1 = screenXOffset + (screenXX * worldX2 + screenXY * cornerElev1 + screenXZ * worldZ >> 15);
					screenX1 = rasterizer.centerX + viewX1 * scene.focalX / depth1;
					viewY1 = screenYOffset + (screenYX * worldX2 + screenYY * cornerElev1 + screenYZ * worldZ >> 15);
					screenY1 = rasterizer.centerY + viewY1 * scene.focalY / depth1;
					viewX2 = screenXOffset + (screenXX * worldX2 + screenXY * cornerElev2 + screenXZ * worldZ2 >> 15);
					screenX2 = rasterizer.centerX + viewX2 * scene.focalX / depth2;
					viewY2 = screenYOffset + (screenYX * worldX2 + screenYY * cornerElev2 + screenYZ * worldZ2 >> 15);
					screenY2 = rasterizer.centerY + viewY2 * scene.focalY / depth2;
					viewX3 = screenXOffset + (screenXX * worldX + screenXY * cornerElev3 + screenXZ * worldZ2 >> 15);
					screenX3 = rasterizer.centerX + viewX3 * scene.focalX / depth3;
					viewY3 = screenYOffset + (screenYX * worldX + screenYY * cornerElev3 + screenYZ * worldZ2 >> 15);
					screenY3 = rasterizer.centerY + viewY3 * scene.focalY / depth3;
				}
				// Translucency is decided once per tile from its texture's material type.
				boolean translucent = sceneRecord.textureId != -1
						&& isTranslucent(scene.listener.loadFrame((byte) -78,
								sceneRecord.textureId).seventhByte);
				// Fog sum for triangle (2, 3, 1); 765 means all three corners are at 255.
				int scaledTranslucency = l1 + l2 + l3;
				if ((screenX2 - screenX3) * (screenY1 - screenY3)
						- (screenY2 - screenY3) * (screenX1 - screenX3) > 0) {
					rasterizer.clipped = screenX2 < 0 || screenX3 < 0
							|| screenX1 < 0 || screenX2 > rasterizer.clipMax
							|| screenX3 > rasterizer.clipMax
							|| screenX1 > rasterizer.clipMax;
					// fully fogged corners collapse to a flat fog triangle
					if (scaledTranslucency < 765) {
						// Partly fogged triangles blend each corner toward fogColor by its fog
						// amount, packed into the top byte for untextured draws; unfogged ones
						// draw the texture or packed colours directly, and translucency is reset
						// to 0 afterwards.
						if (translucent)
							rasterizer.translucency = 100;
						if (scaledTranslucency > 0) {
							if (sceneRecord.textureId >= 0)
								rasterizer.drawFadedTexturedTriangle(screenY2,
										screenY3, screenY1, screenX2, screenX3,
										screenX1, scene.fogColor, l2, l3, l1,
										sceneRecord.startX, sceneRecord.height,
										sceneRecord.startY, viewX2, viewX3,
										viewX1, viewY2, viewY3, viewY1, depth2,
										depth3, depth1, sceneRecord.textureId);
							else
								rasterizer.drawTriangle(screenY2, screenY3,
										screenY1, screenX2, screenX3, screenX1,
										ColorUtil.blendColors(l2 << 24
												| scene.fogColor, 92,
												sceneRecord.startX),
										ColorUtil.blendColors(l3 << 24
												| scene.fogColor, 68,
												sceneRecord.height),
										ColorUtil.blendColors(l1 << 24
												| scene.fogColor, 94,
												sceneRecord.startY));
						} else if (sceneRecord.textureId >= 0)
							rasterizer.drawTexturedTriangle(screenY2, screenY3,
									screenY1, screenX2, screenX3, screenX1,
									sceneRecord.startX, sceneRecord.height,
									sceneRecord.startY, viewX2, viewX3, viewX1,
									viewY2, viewY3, viewY1, depth2, depth3,
									depth1, sceneRecord.textureId);
						else
							rasterizer.drawTriangle(screenY2, screenY3,
									screenY1, screenX2, screenX3, screenX1,
									sceneRecord.startX, sceneRecord.height,
									sceneRecord.startY);
						rasterizer.translucency = 0;
					} else {
						rasterizer.drawFoggedTriangle(screenY2, screenY3,
								screenY1, screenX2, screenX3, screenX1,
								scene.fogColor);
					}
				}
				// Fog sum for the second half, triangle (0, 1, 3).
				scaledTranslucency = l + l1 + l3;
				if ((screenX0 - screenX1) * (screenY3 - screenY1)
						- (screenY0 - screenY1) * (screenX3 - screenX1) > 0) {
					rasterizer.clipped = screenX0 < 0 || screenX1 < 0
							|| screenX3 < 0 || screenX0 > rasterizer.clipMax
							|| screenX1 > rasterizer.clipMax
							|| screenX3 > rasterizer.clipMax;
					if (scaledTranslucency < 765) {
						if (translucent)
							rasterizer.translucency = 100;
						if (scaledTranslucency > 0) {
							if (sceneRecord.textureId >= 0)
								rasterizer.drawFadedTexturedTriangle(screenY0,
										screenY1, screenY3, screenX0, screenX1,
										screenX3, scene.fogColor, l, l1, l3,
										sceneRecord.width, sceneRecord.startY,
										sceneRecord.height, viewX0, viewX1,
										viewX3, viewY0, viewY1, viewY3, depth0,
										depth1, depth3, sceneRecord.textureId);
							else
								rasterizer.drawTriangle(screenY0, screenY1,
										screenY3, screenX0, screenX1, screenX3,
										ColorUtil.blendColors(l << 24
												| scene.fogColor, 109,
												sceneRecord.width),
										ColorUtil.blendColors(l1 << 24
												| scene.fogColor, 113,
												sceneRecord.startY),
										ColorUtil.blendColors(l3 << 24
												| scene.fogColor, 87,
												sceneRecord.height));
						} else if (sceneRecord.textureId >= 0)
							rasterizer.drawTexturedTriangle(screenY0, screenY1,
									screenY3, screenX0, screenX1, screenX3,
									sceneRecord.width, sceneRecord.startY,
									sceneRecord.height, viewX0, viewX1, viewX3,
									viewY0, viewY1, viewY3, depth0, depth1,
									depth3, sceneRecord.textureId);
						else
							rasterizer.drawTriangle(screenY0, screenY1,
									screenY3, screenX0, screenX1, screenX3,
									sceneRecord.width, sceneRecord.startY,
									sceneRecord.height);
						rasterizer.translucency = 0;
					} else {
						rasterizer.drawFoggedTriangle(screenY0, screenY1,
								screenY3, screenX0, screenX1, screenX3,
								scene.fogColor);
					}
				}
			}
		} else {
			// FaceTile path: each vertex is projected with its own fog amount stored in fog[v],
			// and any vertex at or inside the near plane drops the whole tile.
			FaceTile tile = faceTiles[tileX][tileY];
			if (tile != null) {
				for (int v = 0; v < tile.vertexCount; v++) {
					int worldX = tile.vertexX[v];
					int worldY = tile.vertexY[v];
					int worldZ = tile.vertexZ[v];
					int vertexDepth = depthOffset + (depthX * worldX + depthY * worldY + depthZ * worldZ >> 15);
					if (vertexDepth <= scene.nearPlane)
						return;
					// Reset first, so a vertex with no fog adds 0 to the face sums.
					fog[v] = 0;
					if (illuminate) {
						int shadeBrightness = vertexDepth - scene.fogStart;
						if (shadeBrightness > 255)
							shadeBrightness = 255;
						if (shadeBrightness > 0) {
							fog[v] = shadeBrightness;
							// Illumination reduces worldY by faceBaseLight scaled by the fog
							// amount, in the same way the SceneRecord corners are adjusted.
							int occlusionValue = tile.faceBaseLight[v]
									* shadeBrightness / 255;
							if (occlusionValue > 0)
								worldY -= occlusionValue;
						}
					} else if (scene.fogEnabled) {
						int shadeBrightness = vertexDepth - scene.fogStart;
						if (shadeBrightness > 0) {
							fog[v] = shadeBrightness;
							if (fog[v] > 255)
								fog[v] = 255;
						}
					}
					int viewX = screenXOffset + (screenXX * worldX + screenXY * worldY + screenXZ * worldZ >> 15);
					int viewY = screenYOffset + (screenYX * worldX + screenYY * worldY + screenYZ * worldZ >> 15);
					screenX[v] = rasterizer.centerX + viewX * scene.focalX / vertexDepth;
					screenY[v] = rasterizer.centerY + viewY * scene.focalY / vertexDepth;
				}
				// Texture space is anchored on three tile corners, as in rasterizeFlatTile.
				if (tile.faceTextureId != null) {
					int elevA = elevations[tileX][tileY];
					int elevB = elevations[tileX + 1][tileY];
					int elevC = elevations[tileX][tileY + 1];
					int worldXA = tileX * tileSize;
					int worldXB = worldXA + tileSize;
					int worldZA = tileY * tileSize;
					int worldZB = worldZA + tileSize;
					int sideXA = screenXOffset + (screenXX * worldXA + screenXY * elevA + screenXZ * worldZA >> 15);
					int sideYA = screenYOffset + (screenYX * worldXA + screenYY * elevA + screenYZ * worldZA >> 15);
					int sideCA = depthOffset + (depthX * worldXA + depthY * elevA + depthZ * worldZA >> 15);
					int sideXB = screenXOffset + (screenXX * worldXB + screenXY * elevB + screenXZ * worldZA >> 15);
					int sideYB = screenYOffset + (screenYX * worldXB + screenYY * elevB + screenYZ * worldZA >> 15);
					int sideCB = depthOffset + (depthX * worldXB + depthY * elevB + depthZ * worldZA >> 15);
					int sideXC = screenXOffset + (screenXX * worldXA + screenXY * elevC + screenXZ * worldZB >> 15);
					int sideYC = screenYOffset + (screenYX * worldXA + screenYY * elevC + screenYZ * worldZB >> 15);
					int sideCC = depthOffset + (depthX * worldXA + depthY * elevC + depthZ * worldZB >> 15);
					for (int f = 0; f < tile.faceCount; f++) {
						int a = f * 3;
						int b = a + 1;
						int c = b + 1;
						int ax = screenX[a];
						int bx = screenX[b];
						int cx = screenX[c];
						int ay = screenY[a];
						int by = screenY[b];
						int cy = screenY[c];
						// Face f uses vertices 3f to 3f + 2 directly.
						int fogSum = fog[a] + fog[b] + fog[c];
						if ((ax - bx) * (cy - by) - (ay - by) * (cx - bx) > 0) {
							rasterizer.clipped = ax < 0 || bx < 0 || cx < 0
									|| ax > rasterizer.clipMax
									|| bx > rasterizer.clipMax
									|| cx > rasterizer.clipMax;
							short faceTextureId = tile.faceTextureId[f];
							// Untextured faces whose first vertex has zero colour bits are
							// skipped; drawColumns stores such values for vertices without a
							// primary colour.
							if (fogSum < 765) {
								if (faceTextureId != -1
										&& isTranslucent(scene.listener.loadFrame((byte) -30,
												faceTextureId).seventhByte))
									rasterizer.translucency = 100;
								if (fogSum > 0) {
									if (faceTextureId != -1)
										rasterizer.drawFadedTexturedTriangle(ay,
												by, cy, ax, bx, cx,
												scene.fogColor, fog[a], fog[b],
												fog[c], tile.faceColor[a],
												tile.faceColor[b],
												tile.faceColor[c], sideXA,
												sideXB, sideXC, sideYA, sideYB,
												sideYC, sideCA, sideCB, sideCC,
												faceTextureId);
									else if ((tile.faceColor[a] & 0xffffff) != 0)
										rasterizer.drawTriangle(ay, by, cy, ax,
												bx, cx,
												ColorUtil.blendColors(fog[a] << 24
														| scene.fogColor, 76,
														tile.faceColor[a]),
												ColorUtil.blendColors(fog[b] << 24
														| scene.fogColor, 106,
														tile.faceColor[b]),
												ColorUtil.blendColors(fog[c] << 24
														| scene.fogColor, 89,
														tile.faceColor[c]));
								} else if (faceTextureId != -1)
									rasterizer.drawTexturedTriangle(ay, by, cy,
											ax, bx, cx, tile.faceColor[a],
											tile.faceColor[b], tile.faceColor[c],
											sideXA, sideXB, sideXC, sideYA,
											sideYB, sideYC, sideCA, sideCB,
											sideCC, faceTextureId);
								else if ((tile.faceColor[a] & 0xffffff) != 0)
									rasterizer.drawTriangle(ay, by, cy, ax, bx,
											cx, tile.faceColor[a],
											tile.faceColor[b], tile.faceColor[c]);
								rasterizer.translucency = 0;
							} else {
								rasterizer.drawFoggedTriangle(ay, by, cy, ax,
										bx, cx, scene.fogColor);
							}
						}
					}
					return;
				}
				// Untextured tile: fog is blended through OpacitySettings.blendColor instead of
				// the top byte, and zero-colour faces are skipped.
				for (int f = 0; f < tile.faceCount; f++) {
					int a = f * 3;
					int b = a + 1;
					int c = b + 1;
					int xA = screenX[a];
					int xB = screenX[b];
					int xC = screenX[c];
					int yA = screenY[a];
					int yB = screenY[b];
					int yC = screenY[c];
					int fogSum = fog[a] + fog[b] + fog[c];
					if ((xA - xB) * (yC - yB) - (yA - yB) * (xC - xB) > 0) {
						rasterizer.clipped = xA < 0 || xB < 0 || xC < 0
								|| xA > rasterizer.clipMax
								|| xB > rasterizer.clipMax
								|| xC > rasterizer.clipMax;
						if (fogSum < 765) {
							if (fogSum > 0) {
								if ((tile.faceColor[a] & 0xffffff) != 0)
									rasterizer.drawTriangle(yA, yB, yC, xA, xB,
											xC,
											OpacitySettings.blendColor((byte) 85,
													fog[a], scene.fogColor,
													tile.faceColor[a]),
											OpacitySettings.blendColor((byte) 102,
													fog[b], scene.fogColor,
													tile.faceColor[b]),
											OpacitySettings.blendColor((byte) 8,
													fog[c], scene.fogColor,
													tile.faceColor[c]));
							} else if ((tile.faceColor[a] & 0xffffff) != 0)
								rasterizer.drawTriangle(yA, yB, yC, xA, xB, xC,
										tile.faceColor[a], tile.faceColor[b],
										tile.faceColor[c]);
						} else {
							rasterizer.drawFoggedTriangle(yA, yB, yC, xA, xB,
									xC, scene.fogColor);
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Draws one tile in 3D with the calling thread's rasterizer and scratch buffers: recordTiles
	 * go through rasterizeColoredTile with scene.highDetail as the illuminate switch, flatTiles
	 * through rasterizeFlatTile, and a table with neither draws nothing.
	 */
	@Override
	public void applyTile(int tileX, int tileY) {
		SceneRenderer2 renderer = scene.getRendererFor(Thread
				.currentThread());
		// Cleared first so that translucency left over from another draw does not carry into this
		// tile.
		renderer.rasterizer.translucency = 0;
		if (recordTiles != null) {
			rasterizeColoredTile(tileX, tileY, scene.highDetail,
					renderer.rasterizer, renderer.screenX, renderer.screenY,
					renderer.depth);
		} else if (flatTiles != null) {
			rasterizeFlatTile(tileX, tileY, renderer.rasterizer,
					renderer.screenX, renderer.screenY, renderer.depth);
		}
	}

	/**
	 * Top-down counterpart of applyTile: resets translucency and clipping on the thread's
	 * rasterizer, then dispatches to renderColoredTiles or renderFlatTiles depending on which tile
	 * family exists.
	 */
	@Override
	public void drawMinimap(int originX, int originY, int scaleFactor,
			int startTileX, int startTileY, int endTileX, int endTileY,
			boolean[][] collisionMap) {
		SceneRenderer2 renderer = scene.getRendererFor(Thread
				.currentThread());
		Rasterizer rasterizer = renderer.rasterizer;
		rasterizer.translucency = 0;
		rasterizer.clipped = false;
		if (recordTiles != null)
			renderColoredTiles(originX, originY, scaleFactor, startTileX,
					startTileY, endTileX, endTileY, collisionMap, rasterizer,
					renderer.screenX, renderer.screenY);
		else if (flatTiles != null)
			renderFlatTiles(originX, originY, scaleFactor, startTileX,
					startTileY, endTileX, endTileY, collisionMap, rasterizer,
					renderer.screenX, renderer.screenY);
	}

	/**
	 * Returns true only when flag bit 8 is set and the material type is 4 or 8; with the bit
	 * clear, every texture is drawn opaque.
	 */
	public boolean isTranslucent(int materialType) {
		if ((flags & 8) == 0)
			return false;
		if (materialType == 4)
			return true;
		if (materialType == 8)
			return true;
		return false;
	}
}
