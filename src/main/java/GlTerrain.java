/*
 * Builds a terrain mesh from a height grid and draws it with OpenGL, in both the 3D view and a
 * flat top-down view. The constructor takes vertex heights on a (width+1) by (length+1) grid and
 * works out a normal for each vertex. drawPalette and drawColumns record each tile's triangle
 * corners, colours and materials, and setPixel raises per-vertex shade; tiles with the same
 * colours, material and variant share one TileFace. reset must run after every tile has been
 * submitted: it shares equal vertices in one interleaved direct buffer, gives vertex indices and
 * triangles to the TileFaces, sorts them and releases the build-only arrays. After that, setBounds
 * draws the tiles within a masked radius, then queued TileDrawTasks and the shadow map, while
 * drawMinimap draws the visible tiles through an orthographic projection; both share static
 * scratch arrays with every other instance.
 */
import jaggl.opengl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class GlTerrain extends PaletteTable {

    /**
     * Tasks queued by setSource; setBounds draws each one every frame, in queue order, while the
     * list is non-empty.
     */
    public LinkedList pendingDraws = new LinkedList();

    /**
     * heights and vertexWeights must have at least width+1 by length+1 entries, because the normal
     * loop and sample read index x+1 and z+1. size sets the tile edge in world units, rounded down
     * to a power of two.
     */
    public GlTerrain(OpenGlRenderer renderer, int flagsA, int renderFlags, int width, int length, int[][] heights, int[][] vertexWeights, int size) {
        super(width, length);
        // the same sizes as widthUnits and heightUnits, under the names this class uses
        this.width = width;
        this.length = length;
        this.renderer = renderer;
        this.heights = heights;
        this.vertexWeights = vertexWeights;
        this.renderFlags = renderFlags;
        // tileShift becomes floor(log2(size)): for size 100 the loop runs 100, 50, 25, 12, 6, 3,
        // so shift is 6 and tileSize is 64; size 0 or 1 gives shift 0 and tileSize 1.
        for (int i = size; i > 1; i >>= 1) tileShift++;
        tileSize = 1 << tileShift;

        // Per-tile arrays indexed [x][z]. drawColumns fills them and reset reads and then drops
        // them.
        faceBiases = new int[width][length][];
        tileFaces = new TileFace[width][length][];
        localXs = new int[width][length][];
        localZs = new int[width][length][];
        faceColours = new int[width][length][];
        altColours = new int[width][length][];

        // A flat table indexed z * width + x, kept after reset, which holds each tile's vertex
        // indices for drawMinimap and the triangle pass in reset.
        tileFaceRefs = new short[width * length][];
        overlayFlags = new byte[width][length];

        // Vertex-grid arrays are one larger on each axis than the tile arrays, since a tile has
        // corners at x+1 and z+1.
        vertexShade = new byte[width + 1][length + 1];
        normalXs = new float[width + 1][length + 1];
        normalYs = new float[width + 1][length + 1];
        normalZs = new float[width + 1][length + 1];

        // per-vertex normals from the height differences of the neighbouring vertices
        for (int z = 1; z < length; z++) {
            // Only inner vertices are visited, so vertices on the border keep a zero normal and
            // later interpolation near the edge uses those zeros.
            for (int x = 1; x < width; x++) {
                int dx = heights[x + 1][z] - heights[x - 1][z];
                int dz = heights[x][z + 1] - heights[x][z - 1];
                // The fixed 256 acts as the vertical term of the gradient, so flat ground with dx
                // = dz = 0 gives invLen 1/256 and the normal (0, -1, 0).
                float invLen = (float) (1.0 / Math.sqrt(dx * dx + (256 * 256) + dz * dz));
                normalXs[x][z] = dx * invLen;
                normalYs[x][z] = (float) (-256.0 * invLen);
                normalZs[x][z] = dz * invLen;
            }
        }

        // Keyed by colour, second colour, material and variant in drawColumns, so each distinct
        // combination gets one TileFace.
        faceTable = new HashTable(128);

        // Bit 16 of renderFlags creates the shadow map; without it decalRenderer stays null and
        // tryPlace, placeEntity, drawEntity and the last pass of setBounds do nothing.
        if ((renderFlags & 16) != 0) decalRenderer = new TerrainShadowMap(renderer, this);
    }

    /**
     * Moves the world position against the shadow offset in proportion to level (offset * level /
     * 256), then divides by 8 into shadow-map cells. Example: worldX 1000, level 256,
     * shadowOffsetX 64 gives 1000 - 64 = 936, and 936 >> 3 = 117.
     */
    @Override
    public boolean tryPlace(LayerState decal, int worldX, int level, int worldZ, int size, boolean flag) {
        if (decalRenderer != null && decal != null) {
            int x = (worldX - ((level * renderer.shadowOffsetX) >> 8)) >> 3;
            int z = (worldZ - ((level * renderer.shadowOffsetZ) >> 8)) >> 3;
            return decalRenderer.testSpriteCollision(z, decal, -21716, x);
        } else return false;
    }

    /**
     * Only queues the task; the drawing happens in setBounds with the shadow texture bound.
     */
    @Override
    public void setSource(SpriteData viewport, int[] ints) {
        pendingDraws.addLast((byte) 123, new TileDrawTask(renderer, this, viewport, ints));
    }

    /**
     * Rasterises one tile's triangles into a decal. It reads the tile's local corner arrays, which
     * exist only between drawColumns for that tile and reset.
     */
    public void drawTileTriangles(ShadedDecal decal, int tileX, int tileZ) {
        int[] localX = localXs[tileX][tileZ];
        int[] localZ = localZs[tileX][tileZ];
        // The corners come in threes, one triangle each, as drawPalette lays them out, and the
        // loop below takes three per pass.
        int count = localX.length;
        // The static scratch arrays only grow and are shared by every instance.
        if (shiftedA.length < count) {
            shiftedA = new int[count];
            shiftedB = new int[count];
        }
        for (int i = 0; i < count; i++) {
            // The low 8 bits of a local coordinate are scaled down to decal pixels: with
            // shadowScaleShift 3, a corner at 128 lands at 16.
            shiftedA[i] = (localX[i] & 0xFF) >> renderer.shadowScaleShift;
            shiftedB[i] = (localZ[i] & 0xFF) >> renderer.shadowScaleShift;
        }
        int i = 0;
        while (i < count) {
            int x1 = shiftedA[i];
            int z1 = shiftedB[i++];
            int x2 = shiftedA[i];
            int z2 = shiftedB[i++];
            int x3 = shiftedA[i];
            int z3 = shiftedB[i++];
            // only triangles with positive winding are filled
            if ((x1 - x2) * (z2 - z3) - (z2 - z1) * (x3 - x2) > 0) {
                decal.fillTriangle(z1, x1, z2, (byte) 82, z3, x3, x2);
            }
        }
    }

    /**
     * Draws the top-down view of the tiles in [minX, maxX) by [minZ, maxZ) whose visible flag is
     * set; visible is indexed relative to minX and minZ.
     */
    @Override
    public void drawMinimap(int screenX, int screenY, int scale, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
        // No tiles were submitted before reset, so there are no vertex layouts to draw from.
        if (pendingTriangleCount <= 0) return;
        opengl gl = renderer.gl;
        renderer.resetDrawState();
        renderer.setDepthTest(false);
        renderer.setLighting(false);
        renderer.setDepthWrite(false);
        renderer.setFog(false);
        renderer.setBlendMode(0);
        renderer.setMaterial(-2);
        renderer.bindTexture(null);

        // Each tile covers scale/256 pixels on screen: matrix[0] maps tileSize world units to
        // scale/(128 * viewportWidth) in clip space, which is half that many pixels times two.
        // With scale 1024, a tile is 4 pixels wide.
        matrix[0] = scale / (128.0F * tileSize * renderer.viewportWidth);
        matrix[1] = 0.0f;
        matrix[2] = 0.0f;
        matrix[3] = 0.0f;
        matrix[4] = 0.0f;
        matrix[5] = scale / (128.0F * tileSize * renderer.viewportHeight);
        matrix[6] = 0.0f;
        matrix[7] = 0.0f;
        matrix[8] = 0.0f;
        matrix[9] = 0.0f;
        matrix[10] = 0.0f;
        matrix[11] = 0.0f;
        // With this translation, world x = minX * tileSize lands at clip x -1 +
        // 2*screenX/viewportWidth, which is pixel column screenX. Row 13 likewise puts the far
        // edge maxZ at pixel row screenY from the top, so z grows upward on screen.
        matrix[12] = -1.0f - (minX * scale / 128.0f - 2 * screenX) / renderer.viewportWidth;
        matrix[13] = 1.0f - (2 * screenY + maxZ * scale / 128.0f) / renderer.viewportHeight;
        matrix[14] = 0.0f;
        matrix[15] = 1.0f;

        // 5889 is GL_PROJECTION. matrix[10] is zero, so depth collapses, which is acceptable
        // because depth test and write are off.
        gl.glMatrixMode(5889);
        gl.glLoadMatrixf(matrix, 0);

        // The model-view matrix swaps y and z: world z drives screen y, and height goes to z,
        // which the projection discards.
        matrix[0] = 1.0f;
        matrix[1] = 0.0f;
        matrix[2] = 0.0f;
        matrix[3] = 0.0f;
        matrix[4] = 0.0f;
        matrix[5] = 0.0f;
        matrix[6] = 1.0f;
        matrix[7] = 0.0f;
        matrix[8] = 0.0f;
        matrix[9] = 1.0f;
        matrix[10] = 0.0f;
        matrix[11] = 0.0f;
        matrix[12] = 0.0f;
        matrix[13] = 0.0f;
        matrix[14] = 0.0f;
        matrix[15] = 1.0f;

        // 5888 is GL_MODELVIEW.
        gl.glMatrixMode(5888);
        gl.glLoadMatrixf(matrix, 0);

        // Bits 0 to 2 of renderFlags mean the vertex buffer carries normals, so lighting is
        // switched on to use them.
        if ((renderFlags & 7) != 0) {
            renderer.setLighting(true);
            renderer.applyLights();
        } else renderer.setLighting(false);
        renderer.setVertexArrays(positionLayout, extraLayout, colourLayout, texLayout);
        // Two bytes per index, and faceCount counts every per-tile corner, so the stream always
        // fits every tile's indices.
        if (indexStream.buffer.length < faceCount * 2) indexStream = new Stream(faceCount * 2);
        else indexStream.offset = 0;
        int count = 0;
        // The two loops differ only in the write call, which is chosen by renderer.bigEndian to
        // set the byte order of each 16-bit index.
        if (renderer.bigEndian) {
            for (int z = minZ; z < maxZ; z++) {
                // Same row-major z * width + x index as tileFaceRefs; it steps by one per x.
                int index = z * width + minX;
                for (int x = minX; x < maxX; x++) {
                    if (visible[x - minX][z - minZ]) {
                        short[] refs = tileFaceRefs[index];
                        if (refs != null) {
                            for (int k = 0; k < refs.length; k++) {
                                // The mask turns the stored short back into an unsigned index from
                                // 0 to 65535.
                                indexStream.writeShort(refs[k] & 65535, false);
                                count++;
                            }
                        }
                    }
                    index++;
                }
            }
        } else {
            for (int z = minZ; z < maxZ; z++) {
                int index = z * width + minX;
                for (int x = minX; x < maxX; x++) {
                    if (visible[x - minX][z - minZ]) {
                        short[] refs = tileFaceRefs[index];
                        if (refs != null) {
                            for (int k = 0; k < refs.length; k++) {
                                indexStream.writeShortLE(refs[k] & 65535, 5544);
                                count++;
                            }
                        }
                    }
                    index++;
                }
            }
        }
        // A new element buffer is made over the bytes written so far on each call, and count is
        // the number of indices, three per triangle.
        if (count > 0) {
            IndexBuffer indexBuffer = new ElementBuffer(renderer, 5123, indexStream.buffer, indexStream.offset);
            renderer.drawElements(indexBuffer, 4, 0, count);
        }
    }

    /**
     * Uses the same level offset as tryPlace but divides by the renderer's shadowScaleShift
     * instead of a fixed 3; with shift 3 the results match.
     */
    @Override
    public void placeEntity(LayerState decal, int worldX, int level, int worldZ, int size, boolean flag) {
        if (decalRenderer != null && decal != null) {
            int x = (worldX - ((level * renderer.shadowOffsetX) >> 8)) >> renderer.shadowScaleShift;
            int z = (worldZ - ((level * renderer.shadowOffsetZ) >> 8)) >> renderer.shadowScaleShift;
            decalRenderer.drawShadowSprite((byte) -115, decal, z, x);
        }
    }

    /**
     * Same coordinate conversion as placeEntity, then blends the sprite into the shadow map
     * instead of drawing it.
     */
    @Override
    public void drawEntity(LayerState decal, int worldX, int level, int worldZ, int size, boolean flag) {
        if (decalRenderer != null && decal != null) {
            int x = (worldX - ((level * renderer.shadowOffsetX) >> 8)) >> renderer.shadowScaleShift;
            int z = (worldZ - ((level * renderer.shadowOffsetZ) >> 8)) >> renderer.shadowScaleShift;
            decalRenderer.blendSpriteIntoShadow(x, decal, z, 12586);
        }
    }

    /**
     * Returns the height at world position (x, z) by bilinear interpolation between the four
     * corners of the tile that holds it, in integer fixed point.
     */
    @Override
    public int sample(int x, int z) {
        // Arithmetic shifts make negative coordinates give negative tiles, which the range check
        // turns into a result of 0.
        int tileX = x >> tileShift;
        int tileZ = z >> tileShift;
        if (tileX >= 0 && tileZ >= 0 && tileX <= width - 1 && tileZ <= length - 1) {
            // Subtraction binds tighter than &, so this is x & (tileSize - 1), the offset inside
            // the tile.
            int fracX = x & tileSize - 1;
            int fracZ = z & tileSize - 1;
            // Example with tileSize 128 and x 192: tileX 1, fracX 64; if heights[1][0] is 100 and
            // heights[2][0] is 200, near is (6400 + 12800) >> 7 = 150, and with fracZ 0 the result
            // is 150.
            int nearHeight = (heights[tileX][tileZ] * (tileSize - fracX) + (heights[tileX + 1][tileZ] * fracX)) >> tileShift;
            int farHeight = (heights[tileX][tileZ + 1] * (tileSize - fracX) + (heights[tileX + 1][tileZ + 1] * fracX)) >> tileShift;
            return (nearHeight * (tileSize - fracZ) + farHeight * fracZ) >> tileShift;
        }
        // Positions outside the grid read as height 0, not as the nearest edge.
        return 0;
    }

    /**
     * Takes vertex-grid indices, not world units, with no range check; an index outside the grid
     * throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public int getHeight(int x, int z) {
        return heights[x][z];
    }

    /**
     * Draws the 3D terrain for tiles within radius of the centre whose mask entry is set. It runs
     * only after reset has built tileFaceArray.
     */
    @Override
    public void setBounds(int centerX, int centerZ, int radius, boolean[][] mask, boolean renderDecals) {
        if (tileFaceArray != null) {
            float nearPlane = renderer.nearPlane;
            float farPlane = renderer.farPlane;
            // The mask is a square of side 2r+1: radius 25 gives 51 * 51 = 2601 slots in the
            // static index array.
            int size = radius + radius + 1;
            size *= size;
            if (faceIndices.length < size) faceIndices = new int[size];
            if (indexStream.buffer.length < faceCount * 2) indexStream = new Stream(faceCount * 2);
            int minX = centerX - radius;
            // The unclamped corners are kept because the mask is indexed from the square's true
            // corner, even where that lies outside the map.
            int rawMinX = minX;
            if (minX < 0) minX = 0;
            int minZ = centerZ - radius;
            int rawMinZ = minZ;
            if (minZ < 0) minZ = 0;
            // These bounds are inclusive and clamped to the last tile, whereas drawMinimap takes
            // exclusive bounds.
            int maxX = centerX + radius;
            if (maxX > width - 1) maxX = width - 1;
            int maxZ = centerZ + radius;
            if (maxZ > length - 1) maxZ = length - 1;
            selectedCount = 0;
            // Collects flat tile indices in x-major order; selectedCount is static, so it holds
            // the last call's count for every instance.
            for (int x = minX; x <= maxX; x++) {
                boolean[] bools = mask[x - rawMinX];
                for (int z = minZ; z <= maxZ; z++) {
                    if (bools[z - rawMinZ]) faceIndices[selectedCount++] = z * width + x;
                }
            }
            renderer.loadCameraMatrix();
            renderer.setLighting((renderFlags & 7) != 0);
            for (int k = 0; k < tileFaceArray.length - 0; k++) {
                tileFaceArray[k].draw(-109, selectedCount, faceIndices);
            }
            // The queued-task pass sets the fog colour to 0, turns off lighting and fog, and binds
            // the shadow texture with its own combine setup. The fog colour is saved first and put
            // back afterwards.
            if (!pendingDraws.isEmpty(false)) {
                int savedA = renderer.fogColour;
                int savedB = renderer.fogDensity;
                renderer.setFogParams(0, savedB);
                // The near value of the depth range is lowered by 4 for the tasks and by 8 for the
                // shadow map, and set back to nearPlane after both.
                renderer.setDepthRange(farPlane, nearPlane - 4.0f);
                renderer.setLighting(false);
                renderer.setFog(false);
                renderer.setBlendMode(130);
                renderer.setMaterial(-2);
                renderer.bindTexture(renderer.shadowTexture);
                renderer.setTextureCombine(8448, 7681);
                renderer.setRgbCombineSource(0, 34166, 770);
                renderer.setAlphaCombineSource(0, 34167, 770);
                for (Node node = pendingDraws.first((byte) -128); node != null; node = pendingDraws.next(true)) {
                    TileDrawTask task = (TileDrawTask) node;
                    task.draw(mask, centerZ, (byte) -127, centerX, radius);
                }
                // Sets the combine sources back to the values used outside this pass, so that
                // later textured draws are not affected.
                renderer.setRgbCombineSource(0, 5890, 768);
                renderer.setAlphaCombineSource(0, 5890, 770);
                renderer.bindTexture(null);
                renderer.setFogParams(savedA, savedB);
            }
            if (decalRenderer != null) {
                renderer.setDepthRange(farPlane, nearPlane - 8.0f);
                renderer.loadCameraMatrix();
                // The shadow map pass binds only positions and texture coordinates; colours and
                // normals are left unbound.
                renderer.setVertexArrays(positionLayout, null, null, texLayout);
                decalRenderer.renderMaskedChunks(radius, 14107, mask, renderDecals, centerX, centerZ);
            }
            renderer.setDepthRange(farPlane, nearPlane);
        }
    }

    /**
     * Expands indexed triangles into a flat list of three corners per triangle, copying each
     * triangle's colour, material and variant onto all three. Example: triangle 0 with corners (2,
     * 0, 1) fills entries 0, 1 and 2 from vertexXs[2], vertexXs[0] and vertexXs[1].
     */
    @Override
    public void drawPalette(int x, int z, int[] vertexXs, int[] vertexBias, int[] vertexZs, int[] triA, int[] triB, int[] triC, int[] colours, int[] altColours, int[] materials, int[] variants, int colour, int altColour, boolean flag) {
        // The triangle count comes from colours.length, so triA, triB, triC, altColours, materials
        // and variants must be at least that long.
        int count = colours.length;
        int[] outX = new int[count * 3];
        int[] outZ = new int[count * 3];
        int[] outColours = new int[count * 3];
        int[] outAltColours = new int[count * 3];
        int[] outMaterials = new int[count * 3];
        int[] outVariants = new int[count * 3];
        // A null bias array stays null all the way through, and reset then uses a bias of 0.
        int[] outBias = vertexBias != null ? new int[count * 3] : null;
        int out = 0;
        for (int tri = 0; tri < count; tri++) {
            int a = triA[tri];
            int b = triB[tri];
            int c = triC[tri];
            outX[out] = vertexXs[a];
            outZ[out] = vertexZs[a];
            outColours[out] = colours[tri];
            outAltColours[out] = altColours[tri];
            outMaterials[out] = materials[tri];
            outVariants[out] = variants[tri];
            if (vertexBias != null) outBias[out] = vertexBias[a];
            out++;
            outX[out] = vertexXs[b];
            outZ[out] = vertexZs[b];
            outColours[out] = colours[tri];
            outAltColours[out] = altColours[tri];
            outMaterials[out] = materials[tri];
            outVariants[out] = variants[tri];
            if (vertexBias != null) outBias[out] = vertexBias[b];
            out++;
            outX[out] = vertexXs[c];
            outZ[out] = vertexZs[c];
            outColours[out] = colours[tri];
            outAltColours[out] = altColours[tri];
            outMaterials[out] = materials[tri];
            outVariants[out] = variants[tri];
            if (vertexBias != null) outBias[out] = vertexBias[c];
            out++;
        }
        // The flat list is what drawColumns and reset expect: entries in threes, each with local
        // coordinates inside the tile.
        drawColumns(x, z, outX, outBias, outZ, outColours, outAltColours, outMaterials, outVariants, colour, altColour, flag);
    }

    /**
     * Stores the given arrays by reference for tile (x, z), so reset reads whatever they hold when
     * it runs. It also resolves one TileFace per corner.
     */
    @Override
    public void drawColumns(int x, int z, int[] localX, int[] faceBias, int[] localZ, int[] faceColours, int[] altColours, int[] faceMaterials, int[] faceVariants, int colour, int altColour, boolean flag) {
        this.faceBiases[x][z] = faceBias;
        this.localXs[x][z] = localX;
        this.localZs[x][z] = localZ;
        this.faceColours[x][z] = faceColours;
        this.altColours[x][z] = altColours;
        TileFace[] faces = tileFaces[x][z] = new TileFace[faceColours.length];
        for (int i = 0; i < faceColours.length; i++) {
            // faces sharing colours, material and variant share one TileFace
            long key = (long) altColour << 48 | (long) colour << 32 | faceMaterials[i] << 16 | faceVariants[i];
            Node node = faceTable.get(key, (byte) -30);
            if (node == null) {
                faces[i] = new TileFace(this, faceMaterials[i], faceVariants[i], colour, altColour);
                faceTable.put(faces[i], key, 1);
            } else faces[i] = (TileFace) node;
        }
        // Bit 0 marks a tile that takeEntity will turn into a decal.
        if (flag) overlayFlags[x][z] |= 1;
        // The largest corner count of any one tile sizes the per-tile scratch array in reset.
        if (faceColours.length > maxTileVertices) maxTileVertices = faceColours.length;
        // Counts corners, three per triangle. reset sizes the vertex buffer and the owner array by
        // this total, as an upper bound on distinct vertices.
        pendingTriangleCount += faceColours.length;
    }

    @Override
    public void applyTile(int x, int z) {
    }

    /**
     * Keeps the largest shade seen for each vertex; the stored byte is compared unsigned, so
     * (byte) 200 reads as 200.
     */
    @Override
    public void setPixel(int x, int z, int shade) {
        if ((vertexShade[x][z] & 255) < shade) vertexShade[x][z] = (byte) shade;
    }

    /**
     * Turns everything submitted into GPU-ready data and then drops the build-only arrays. It must
     * run once, after the last drawColumns and setPixel, and before setBounds or drawMinimap.
     */
    @Override
    public void reset() {
        // With nothing submitted, the shadow map is dropped too and only the arrays are cleared.
        if (pendingTriangleCount > 0) {
            // blur the vertex shade with its neighbours
            byte[][] shadeCopy = new byte[width + 1][length + 1];
            // Weights: a half for the centre, a quarter for the -x and -z neighbours, an eighth
            // for the +x and +z ones. All neighbours at 64 give 32+16+16+8+8 = 80. Border vertices
            // stay 0.
            for (int x = 1; x < width; x++) {
                for (int z = 1; z < length; z++) {
                    shadeCopy[x][z] = (byte) ((vertexShade[x - 1][z] >> 2) + (vertexShade[x + 1][z] >> 3) + (vertexShade[x][z - 1] >> 2) + (vertexShade[x][z + 1] >> 3) + (vertexShade[x][z] >> 1));
                }
            }
            // The array holds each distinct TileFace that drawColumns created.
            tileFaceArray = new TileFace[faceTable.countNodes(false)];
            faceTable.collectNodes((byte) -109, tileFaceArray);
            for (int k = 0; k < tileFaceArray.length; k++) {
                // Each face is given room for the full corner count before any vertex is added.
                tileFaceArray[k].allocate(pendingTriangleCount, 26519);
            }
            // position (12) + colour (4) + texture coordinates (8), optional weight (4) and normal (12)
            int stride = 24;
            // Weights and normals each add to the stride, so with both present it is 24 + 4 + 12 =
            // 40 bytes.
            if (vertexWeights != null) stride += 4;
            if ((renderFlags & 7) != 0) stride += 12;
            // Native byte order matches what the GPU reads from a direct buffer. The size is an
            // upper bound, since shared vertices write nothing.
            ByteBuffer buffer = ByteBuffer.allocateDirect(pendingTriangleCount * stride).order(ByteOrder.nativeOrder());
            // For each vertex index, the TileFace that owns it; a corner whose colour is -1 gets
            // no owner here.
            TileFace[] refs = new TileFace[pendingTriangleCount];
            // Holds one entry per distinct world position and colour pair, so tiles that meet
            // share their edge vertices.
            HashTable vertexTable = new HashTable(Drawable.highestOneBit(-583426143, pendingTriangleCount));
            // A tile's distinct faces can never outnumber its corners, so maxTileVertices is large
            // enough.
            TileFace[] faces = new TileFace[maxTileVertices];
            for (int tileX = 0; tileX < width; tileX++) {
                for (int tileZ = 0; tileZ < length; tileZ++) {
                    if (faceColours[tileX][tileZ] != null) {
                        TileFace[] tileFaces = this.tileFaces[tileX][tileZ];
                        int[] faceBiases = this.faceBiases[tileX][tileZ];
                        int[] localXs = this.localXs[tileX][tileZ];
                        int[] localZs = this.localZs[tileX][tileZ];
                        int[] altColours = this.altColours[tileX][tileZ];
                        int[] colours = faceColours[tileX][tileZ];
                        // Without second colours, the second colour equals the colour, and each
                        // corner takes the plain shaded colour below.
                        if (altColours == null) altColours = colours;
                        float nx00 = normalXs[tileX][tileZ];
                        float ny00 = normalYs[tileX][tileZ];
                        float nz00 = normalZs[tileX][tileZ];
                        float nx01 = normalXs[tileX][tileZ + 1];
                        float ny01 = normalYs[tileX][tileZ + 1];
                        float nz01 = normalZs[tileX][tileZ + 1];
                        float nx11 = normalXs[tileX + 1][tileZ + 1];
                        float ny11 = normalYs[tileX + 1][tileZ + 1];
                        float nz11 = normalZs[tileX + 1][tileZ + 1];
                        float nx10 = normalXs[tileX + 1][tileZ];
                        float ny10 = normalYs[tileX + 1][tileZ];
                        float nz10 = normalZs[tileX + 1][tileZ];
                        int shade00 = shadeCopy[tileX][tileZ] & 255;
                        int shade01 = shadeCopy[tileX][tileZ + 1] & 255;
                        int shade11 = shadeCopy[tileX + 1][tileZ + 1] & 255;
                        int shade10 = shadeCopy[tileX + 1][tileZ] & 255;
                        float w00, w01, w11, w10;
                        if (vertexWeights != null) {
                            w00 = vertexWeights[tileX][tileZ];
                            w01 = vertexWeights[tileX][tileZ + 1];
                            w11 = vertexWeights[tileX + 1][tileZ + 1];
                            w10 = vertexWeights[tileX + 1][tileZ];
                        } else w00 = w01 = w11 = w10 = 0.0F;

                        // collect the distinct faces used by this tile
                        int uniqueCount = 0;
                        int i = 0;
                        while (i < colours.length) {
                            TileFace tileFace = tileFaces[i];
                            int j = 0;
                            while (true) {
                                if (j >= uniqueCount) {
                                    faces[uniqueCount++] = tileFace;
                                } else if (faces[j] != tileFace) {
                                    j++;
                                    continue;
                                }
                                i++;
                                break;
                            }
                        }
                        // One vertex index per corner, in corner order, so index k of this array
                        // matches corner k of the per-tile arrays.
                        short[] faceRefs = tileFaceRefs[tileZ * width + tileX] = new short[colours.length];
                        for (int k = 0; k < colours.length; k++) {
                            // Local coordinates run 0 to tileSize from the tile's corner, so
                            // tileSize on one tile and 0 on the next give the same world position.
                            int worldX = (tileX << tileShift) + localXs[k];
                            int worldZ = (tileZ << tileShift) + localZs[k];
                            int colour = colours[k];
                            int altColour = altColours[k];
                            int bias = faceBiases != null ? faceBiases[k] : 0;

                            // The key is built from world position and both colours, so corners
                            // share a vertex only when all four of these match.
                            long key = (long) altColour << 48 | (long) colour << 32 | worldX << 16 | worldZ;

                            int localX = localXs[k];
                            int localZ = localZs[k];

                            float nxF, nyF, nzF;
                            // 74 minus the blurred shade: a shade of 20 gives 54, which then
                            // scales the palette brightness below.
                            int brightness = 74;
                            int shadeColour = 0;
                            float lightDot = 1.0F;
                            float wF;

                            // Corners on the grid take the grid values exactly; any other point is
                            // bilinearly interpolated from the four corners.
                            if (localX == 0 && localZ == 0) {
                                nxF = nx00;
                                nyF = ny00;
                                nzF = nz00;
                                wF = w00;
                                brightness -= shade00;
                            } else if (localX == 0 && localZ == tileSize) {
                                nxF = nx01;
                                nyF = ny01;
                                nzF = nz01;
                                wF = w01;
                                brightness -= shade01;
                            } else if (localX == tileSize && localZ == tileSize) {
                                nxF = nx11;
                                nyF = ny11;
                                nzF = nz11;
                                wF = w11;
                                brightness -= shade11;
                            } else if (localX == tileSize && localZ == 0) {
                                nxF = nx10;
                                nyF = ny10;
                                nzF = nz10;
                                wF = w10;
                                brightness -= shade10;
                            } else {
                                float fracX = (float) localX / tileSize;
                                float fracZ = (float) localZ / tileSize;

                                float topX = nx00 + (nx10 - nx00) * fracX;
                                float topY = ny00 + (ny10 - ny00) * fracX;
                                float topZ = nz00 + (nz10 - nz00) * fracX;

                                float botX = nx01 + (nx11 - nx01) * fracX;
                                float botY = ny01 + (ny11 - ny01) * fracX;
                                float botZ = nz01 + (nz11 - nz01) * fracX;

                                nxF = topX + (botX - topX) * fracZ;
                                nyF = topY + (botY - topY) * fracZ;
                                nzF = topZ + (botZ - topZ) * fracZ;

                                // Fixed-point shade interpolation: tileShift 7, shade00 0, shade10
                                // 64 and localX 64 give 0 + (64*64 >> 7) = 32.
                                int shadeA = shade00 + ((shade10 - shade00) * localX >> tileShift);
                                int shadeB = shade01 + ((shade11 - shade01) * localX >> tileShift);
                                brightness -= shadeA + ((shadeB - shadeA) * localZ >> tileShift);

                                float wTop = w00 + (w10 - w00) * fracX;
                                float wBot = w01 + (w11 - w01) * fracX;
                                wF = wTop + (wBot - wTop) * fracZ;
                            }

                            // Colour -1 leaves shadeColour 0 and lightDot 1, and the vertex is not
                            // given an owner face.
                            if (colour != -1) {
                                // Scales the low 7 bits of the colour by brightness/128 and clamps
                                // the result to 2..126; the upper bits from colour & 65408 are
                                // kept. Low bits 100 with brightness 64 give 50.
                                int idx = (colour & 127) * brightness >> 7;
                                if (idx < 2) idx = 2;
                                else if (idx > 126) idx = 126;
                                shadeColour = PaletteHolder.palette[colour & 65408 | idx];
                                // When the vertex buffer has no normals, lighting is worked out
                                // here from the normal and passed to the faces as lightDot.
                                if ((renderFlags & 7) == 0) {
                                    lightDot = renderer.lightDirection[0] * nxF + renderer.lightDirection[1] * nyF + renderer.lightDirection[2] * nzF;
                                    lightDot = renderer.ambientIntensity + lightDot * (lightDot > 0.0F ? renderer.lightIntensity : renderer.backLightIntensity);
                                }
                            }

                            // An existing entry means an earlier corner already wrote this vertex,
                            // so only the index is reused.
                            Node node = vertexTable.get(key, (byte) -30);

                            int vertexIndex;
                            if (node == null) {
                                int packed;

                                // A second colour of -1 is none: the vertex keeps its own.
                                if (altColour != -1 && altColour != colour) {
                                    int idx2 = (altColour & 127) * brightness >> 7;
                                    if (idx2 < 2) idx2 = 2;
                                    else if (idx2 > 126) idx2 = 126;
                                    packed = PaletteHolder.palette[altColour & 65408 | idx2];

                                    if ((renderFlags & 7) == 0) {
                                        float lightFactor = renderer.lightDirection[0] * nxF + renderer.lightDirection[1] * nyF + renderer.lightDirection[2] * nzF;
                                        // The alternate colour's factor gets ambient and
                                        // directional intensity applied here.
                                        lightFactor = renderer.ambientIntensity + lightFactor * (lightFactor > 0.0F ? renderer.lightIntensity : renderer.backLightIntensity);

                                        int r = (packed >> 16) & 255;
                                        int g = (packed >> 8) & 255;
                                        int b = packed & 255;

                                        r = (int) (r * lightFactor);
                                        if (r < 0) r = 0;
                                        else if (r > 255) r = 255;

                                        g = (int) (g * lightFactor);
                                        if (g < 0) g = 0;
                                        else if (g > 255) g = 255;

                                        b = (int) (b * lightFactor);
                                        if (b < 0) b = 0;
                                        else if (b > 255) b = 255;

                                        packed = (r << 16) | (g << 8) | b;
                                    }
                                } else packed = shadeColour;

                                // Writes one vertex in layout order: position with height from
                                // sample plus bias, colour as red, green, blue and then 255 alpha,
                                // texture coordinates equal to world x and z, then the optional
                                // weight and normal.
                                buffer.putFloat(worldX);
                                buffer.putFloat(sample(worldX, worldZ) + bias);
                                buffer.putFloat(worldZ);
                                buffer.put((byte) (packed >> 16));
                                buffer.put((byte) (packed >> 8));
                                buffer.put((byte) packed);
                                buffer.put((byte) -1);
                                buffer.putFloat(worldX);
                                buffer.putFloat(worldZ);

                                if (vertexWeights != null) buffer.putFloat(wF + bias);
                                if ((renderFlags & 7) != 0) {
                                    buffer.putFloat(nxF);
                                    buffer.putFloat(nyF);
                                    buffer.putFloat(nzF);
                                }

                                // Indices are kept as shorts and read back with & 65535, so values
                                // from 32768 to 65535 come out right.
                                vertexIndex = vertexCount++;
                                faceRefs[k] = (short) vertexIndex;
                                // The first face to use a vertex owns it until a face with a
                                // smaller key takes it over.
                                if (colour != -1) refs[vertexIndex] = tileFaces[k];
                                vertexTable.put(new VertexRef(faceRefs[k]), key, 1);
                            } else {
                                faceRefs[k] = ((VertexRef) node).index;
                                vertexIndex = faceRefs[k] & 65535;
                                // A shared vertex ends up owned by the face with the smallest key
                                // among the corners that use it.
                                if (colour != -1 && tileFaces[k].key < refs[vertexIndex].key) refs[vertexIndex] = tileFaces[k];
                            }

                            // Every distinct face of the tile is given every corner, together with
                            // its brightness and lighting.
                            for (int u = 0; u < uniqueCount; u++) {
                                faces[u].addVertex((byte) 44, lightDot, brightness, vertexIndex, shadeColour);
                            }

                            // Counts every corner, shared or not, which is what the index stream
                            // sizes in setBounds and drawMinimap rely on.
                            faceCount++;
                        }
                    }
                }
            }
            // Each owned vertex is added once to its owner's index list; vertices with no owner
            // are skipped.
            for (int v = 0; v < vertexCount; v++) {
                TileFace tileFace = refs[v];
                if (tileFace != null) tileFace.addIndex((byte) -126, v);
            }
            // Second pass over triangles, with i numbering them within the tile. Each corner's
            // owner gets addTriangle. The owner with the smallest key also gets the owned corners'
            // indices and one more addTriangle.
            for (int tileX = 0; tileX < width; tileX++) {
                for (int tileZ = 0; tileZ < length; tileZ++) {
                    short[] refs2 = tileFaceRefs[tileZ * width + tileX];
                    if (refs2 != null) {
                        int i = 0;
                        int pos = 0;
                        while (pos < refs2.length) {
                            int v0 = refs2[pos++] & 65535;
                            int v1 = refs2[pos++] & 65535;
                            int v2 = refs2[pos++] & 65535;

                            TileFace face0 = refs[v0];
                            TileFace face1 = refs[v1];
                            TileFace face2 = refs[v2];

                            TileFace best = null;

                            if (face0 != null) {
                                face0.addTriangle(tileX, false, i, tileZ);
                                best = face0;
                            }

                            if (face1 != null) {
                                face1.addTriangle(tileX, false, i, tileZ);
                                if (best == null || face1.key < best.key) best = face1;
                            }

                            if (face2 != null) {
                                face2.addTriangle(tileX, false, i, tileZ);
                                if (best == null || face2.key < best.key) best = face2;
                            }

                            if (best != null) {
                                if (face0 != null) best.addIndex((byte) -63, v0);
                                if (face1 != null) best.addIndex((byte) -121, v1);
                                if (face2 != null) best.addIndex((byte) -78, v2);
                                best.addTriangle(tileX, false, i, tileZ);
                            }
                            i++;
                        }
                    }
                }
            }
            // flip limits the upload to the bytes actually written.
            buffer.flip();
            vertexBuffer = renderer.createVertexBuffer(stride, buffer, false);
            // The offsets follow the write order above: position at 0, colour at 12, texture at
            // 16, normals after the texture data.
            positionLayout = new VertexLayout(renderer, vertexBuffer, 5126, 3, 0);
            colourLayout = new VertexLayout(renderer, vertexBuffer, 5121, 4, 12);
            int offset;
            if (vertexWeights != null) {
                // With weights, the texture attribute has three floats (x, z, weight), which moves
                // the normals from offset 24 to 28.
                texLayout = new VertexLayout(renderer, vertexBuffer, 5126, 3, 16);
                offset = 28;
            } else {
                texLayout = new VertexLayout(renderer, vertexBuffer, 5126, 2, 16);
                offset = 24;
            }
            if ((renderFlags & 7) != 0) {
                extraLayout = new VertexLayout(renderer, vertexBuffer, 5126, 3, offset);
                offset += 12;
            }
            // Keys are taken before finish, and the faces are sorted by these saved keys.
            long[] lastKeys = new long[tileFaceArray.length];
            for (int k = 0; k < tileFaceArray.length; k++) {
                TileFace tileFace = tileFaceArray[k];
                lastKeys[k] = tileFace.key;
                tileFace.finish(vertexCount, 0);
            }
            FaceSorter.sort(87, tileFaceArray, lastKeys);
            if (decalRenderer != null) decalRenderer.createChunks(30004);
        } else decalRenderer = null;
        // Only heights, tileFaceRefs, overlayFlags and the built buffers remain, which is what
        // sample, drawMinimap and setBounds read.
        localZs = null;
        localXs = null;
        altColours = null;
        faceBiases = null;
        tileFaces = null;
        faceColours = null;
        vertexShade = null;
        faceTable = null;
        vertexWeights = null;
        normalXs = null;
        normalYs = null;
        normalZs = null;
    }

    /**
     * Returns null for tiles without bit 0 of overlayFlags. Otherwise it draws the tile's
     * triangles into a square decal of tileSize >> shadowScaleShift pixels, for example 128 >> 3 =
     * 16.
     */
    @Override
    public LayerState takeEntity(int x, int z, LayerState reuse) {
        if ((overlayFlags[x][z] & 1) == 0) return null;
        else {
            int size = tileSize >> renderer.shadowScaleShift;
            ShadedDecal shaded = (ShadedDecal) reuse;
            ShadedDecal result;
            // The caller's decal is reused and cleared when canReuse accepts the size; otherwise a
            // new one is made.
            if (shaded != null && shaded.canReuse(size, size, (byte) -83)) {
                result = shaded;
                result.clear(-7838);
            } else result = new ShadedDecal(renderer, size, size);
            result.setBounds(0, -1615387824, size, size, 0);
            drawTileTriangles(result, x, z);
            return result;
        }
    }

    /**
     * Lives only from construction to reset, which sets it to null.
     */
    public HashTable faceTable;
    public static int selectedCount;
    public int renderFlags;
    public int[][] heights;
    /**
     * Static scratch for setBounds; it only grows and is shared by every instance.
     */
    public static int[] faceIndices = new int[1];
    public TileFace[] tileFaceArray;
    public TerrainShadowMap decalRenderer;
    /**
     * Static index scratch shared by setBounds and drawMinimap, two bytes per index.
     */
    public static Stream indexStream = new Stream(1);
    public OpenGlRenderer renderer;
    public int faceCount;
    public ChunkSource vertexBuffer;
    public VertexLayout extraLayout;
    public VertexLayout colourLayout;
    public VertexLayout texLayout;
    public VertexLayout positionLayout;
    public TileFace[][][] tileFaces;
    /**
     * Always a power of two, 1 << tileShift, so masking by tileSize - 1 gives the offset inside a
     * tile.
     */
    public int tileSize;
    public int width;
    public int length;
    public int maxTileVertices;
    public short[][] tileFaceRefs;
    public int tileShift;
    /**
     * Corner count, not triangle count: three per triangle submitted through drawPalette.
     */
    public int pendingTriangleCount;
    /**
     * Static scratch reused for both matrices in drawMinimap, so its contents are only valid right
     * after they are set.
     */
    public static float[] matrix = new float[16];
    public byte[][] overlayFlags;
    /**
     * Number of distinct vertices written to the buffer in reset.
     */
    public int vertexCount;
    public int[][] vertexWeights;
    /**
     * Static scratch for drawTileTriangles, sized to the largest tile seen so far.
     */
    public static int[] shiftedA = new int[1];
    public static int[] shiftedB = new int[1];
    public byte[][] vertexShade;
    public float[][] normalXs;
    public float[][] normalYs;
    public float[][] normalZs;
    public int[][][] faceColours;
    public int[][][] faceBiases;
    public int[][][] localXs;
    public int[][][] localZs;
    public int[][][] altColours;
}
