/*
 * Keeps a byte shadow buffer over the terrain, one cell wider on each side, and a grid of
 * ShadowChunk objects, each covering 128 buffer cells square. Sprites are added to or subtracted
 * from the buffer with edge clipping, and then markDirtyRegion flags every chunk they touched.
 * testSpriteCollision samples the buffer on an 8-cell grid and reports a zero byte.
 * renderMaskedChunks draws the chunks under tiles that lie within a square radius and have their
 * mask set, either as per-chunk index lists or whole. The constructor sizes the buffer and grid;
 * markDirtyRegion does nothing until createChunks has built the grid.
 */
import jaggl.opengl;

public class TerrainShadowMap {

	public OpenGlRenderer renderer;
	public GlTerrain terrain;

	/**
	 * Allocated as [chunkColumns][chunkRows] in createChunks, so the first index is the column.
	 */
	public ShadowChunk[][] chunkGrid;
	/**
	 * Row-major, with bufferWidth cells per row. The clipped blits never write the outer one-cell
	 * border, and sums wrap as signed bytes.
	 */
	public byte[] shadowBuffer;
	public int bufferWidth;
	public int bufferHeight;
	public int chunkRows;
	public int chunkColumns;
	public int chunkShift;

	public void markDirtyRegion(int size, boolean flag, int offsetX, int startY, int height) {
		if(chunkGrid == null)
			return;
		// Java uses only the low five bits of a shift distance, so each of these four shifts is by
		// 7. For example, startY = 1 and height = 200 give indices (1 - 1) >> 7 = 0 through 199 >>
		// 7 = 1. The -1 removes the border cell.
		int minRow = startY - 1 >> 215998599;
		int maxRow = (height - 1 + startY - 1) >> -844833209;
		int minCol = -1 + size >> 1977760583;
		int maxCol = (-1 + size - (1 + -offsetX)) >> -411605113;
		if(flag != true) {
			drawShadowSprite((byte) -13, (null), 13, -120);
		}
		// The first grid index comes from the startY..startY+height-1 range and the second from
		// size..size+offsetX-1. Callers pass the x range first, matching the [column][row] layout.
		for(int row = minRow; row <= maxRow; row++) {
			ShadowChunk[] chunkRow = chunkGrid[row];
			for(int col = minCol; col <= maxCol; col++) {
				chunkRow[col].dirty = true;
			}
		}
	}

	public void blendSpriteIntoShadow(int x, LayerState sprite, int y, int mode) {
		LayerState spriteData = sprite;
		x = x + spriteData.originX + 1;
		y = y + 1 + spriteData.originY;

		// The origin offsets and the +1 step past the border cell; index is y * bufferWidth + x.
		int index = x + bufferWidth * y;
		int srcOffset = 0;

		// Any mode other than 12586 leaves the buffer untouched.
		if(mode == 12586) {
			int rows = spriteData.height;
			int cols = spriteData.width;
			int skipAfterRow = -cols + bufferWidth;
			int skipBefore = 0;

			// For example, y = -2 gives clipTop = 3. Three rows are dropped, index moves down 3
			// rows, and srcOffset skips 3 * cols source bytes.
			if(y <= 0) {
				int clipTop = 1 + -y;
				rows -= clipTop;
				index += clipTop * bufferWidth;
				y = 1;
				srcOffset += cols * clipTop;
			}

			// Trims rows so the last one written is bufferHeight - 2, keeping the bottom border
			// untouched.
			if(~bufferHeight >= ~(rows + y)) {
				int clipBottom = -bufferHeight + (rows + y) + 1;
				rows -= clipBottom;
			}

			// Left clipping skips the same count in both source and destination on every row, so
			// skipBefore (the source skip) and skipAfterRow (the destination skip) both grow.
			if(x <= 0) {
				int clipLeft = -x + 1;
				srcOffset += clipLeft;
				x = 1;
				index += clipLeft;
				skipBefore += clipLeft;
				skipAfterRow += clipLeft;
				cols -= clipLeft;
			}

			if(~bufferWidth >= ~(cols + x)) {
				int clipRight = -bufferWidth + 1 + x + cols;
				skipBefore += clipRight;
				skipAfterRow += clipRight;
				cols -= clipRight;
			}

			// Both counts must be positive. Otherwise the sprite lies wholly outside the writable
			// area and nothing changes.
			if(-1 > ~cols && -1 > ~rows) {
				subtractShadowRows(index, srcOffset, shadowBuffer, rows, skipBefore, spriteData.pixels, -41, cols, skipAfterRow);
				markDirtyRegion(y, true, rows, x, cols);
			}
		}

	}

	/**
	 * Walks a clipped rectangle, sampling every width-th column of every width-th row plus each
	 * sampled row's last column. It returns true on the first byte equal to 0.
	 */
	public static boolean anyNonZeroInStrip(byte[] data, int start, byte unused, int pos, int stride, int total, int width) {
		try {
			int remainder = total % width;
			int pad;
			if(remainder == 0) {
				pad = 0;
			} else {
				pad = -remainder + width;
			}
			int startRow = -((width + start - 1) / width);
			// This throws ArithmeticException when unused is in -110..-10, because the divisor is
			// then 0. The only caller here passes -6, which gives 54 / 51 = 1.
			int guard = -42 / ((unused - -60) / 51);
			// The row and column counts are negated ceilings, so the loops count up to 0. For
			// example, total = 10 with width = 8 gives two samples per row.
			int startCol = -((total + (width - 1)) / width);
			for(int row = startRow; -1 < ~row; row++) {
				for(int col = startCol; col < 0; col++) {
					if(~data[pos] == -1)
						return true;
					pos += width;
				}
				// In the same example, pad = 6, and pos moves back from +16 to +10. data[pos - 1]
				// is then the row's last column, offset 9.
				pos -= pad;
				if(-1 == ~(data[pos - 1]))
					return true;
				pos += stride;
			}
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
		return false;

	}

	public void renderMaskedChunks(int radius, int check, boolean[][] mask, boolean full, int offsetX, int offsetY) {
		if(check != 14107) {
			subtractShadowRows(111, -68, null, -104, -108, null, -19, -70, -110);
		}

		opengl gl = renderer.gl;
		// Depth writes, fog, blending and texture unit 0 are set once for every chunk drawn below.
		renderer.resetState();
		renderer.setDepthWrite(false);
		renderer.setFog(false);
		renderer.setBlendMode(-2);
		renderer.setActiveTexture(0);
		renderer.setCombineMode(1);

		// The per-chunk matrix maps coordinate v to v * scale - chunkX. With sceneScale * 128
		// units per chunk, each chunk therefore spans 0..1.
		float scale = 1.0F / (renderer.sceneScale * 128);
		if(!full) {
			for(int chunkY = 0; ~chunkY > ~chunkRows; chunkY++) {
				int startY = chunkY << chunkShift;
				int endY = chunkY + 1 << chunkShift;
				for(int chunkX = 0; ~chunkColumns < ~chunkX; chunkX++) {
					int vertexCount = 0;
					int startX = chunkX << chunkShift;
					int endX = 1 + chunkX << chunkShift;
					Stream stream = GlTerrain.indexStream;
					// The index stream is a shared static, so its offset is rewound before each
					// chunk is filled.
					stream.offset = 0;

					for(int tileY = startY; tileY < endY; tileY++) {
						// A tile counts only when |tileY - offsetY| and |tileX - offsetX| are both
						// at most radius. The mask is indexed from radius minus those offsets, so
						// it needs 2 * radius + 1 entries per side.
						if(~-radius >= ~(-offsetY + tileY) && ~radius <= ~(tileY + -offsetY)) {
							int tileIndex = startX + terrain.widthUnits * tileY;

							for(int tileX = startX; tileX < endX; tileX++) {
								if(~(-offsetX + tileX) <= ~-radius && radius >= tileX - offsetX && mask[radius + -offsetX + tileX][radius + tileY + -offsetY]) {
									short[] indices = terrain.tileFaceRefs[tileIndex];
									if(indices != null) {
										// Each face index is written as an unsigned 16-bit value,
										// in the byte order the renderer reports.
										if(!renderer.bigEndian) {
											for(int k = 0; indices.length > k; k++) {
												vertexCount++;
												stream.writeShortLE(0xffff & indices[k], 5544);
											}
										} else {
											for(int k = 0; indices.length > k; k++) {
												vertexCount++;
												stream.writeShort(indices[k] & 0xFFFF, false);
											}
										}
									}
								}
								// Advances for skipped tiles too, so tileIndex stays equal to
								// tileY * widthUnits + tileX.
								tileIndex++;
							}
						}
					}

					// A chunk is drawn only if at least one index was written.
					if(~vertexCount < -1) {
						gl.glMatrixMode(5890);
						gl.glLoadIdentity();
						gl.glScalef(scale, scale, 1.0F);
						gl.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
						gl.glMatrixMode(5888);
						chunkGrid[chunkX][chunkY].drawIndices((byte) 104, 5123, vertexCount, stream.buffer);
					}
				}
			}
		} else {
			for(int chunkY = 0; ~chunkRows < ~chunkY; chunkY++) {
				int startY = chunkY << chunkShift;
				int endY = chunkY - -1 << chunkShift;
				for(int chunkX = 0; ~chunkColumns < ~chunkX; chunkX++) {
					int startX = chunkX << chunkShift;
					int endX = chunkX - -1 << chunkShift;

					// Here tileY runs over columns and tileX over rows. The first visible, masked
					// tile draws the whole chunk, and the labelled break stops the scan so the
					// chunk is drawn once.
					found: for(int tileY = startX; tileY < endX; tileY++) {
						if(-radius <= tileY - offsetX && tileY - offsetX <= radius)
							for(int tileX = startY; endY > tileX; tileX++) {
								if(~-radius >= ~(tileX + -offsetY) && ~radius <= ~(-offsetY + tileX) && mask[radius + -offsetX + tileY][tileX - offsetY + radius]) {
									gl.glMatrixMode(5890);
									gl.glLoadIdentity();
									gl.glScalef(scale, scale, 1.0F);
									gl.glTranslatef(-chunkX / scale, -chunkY / scale, 1.0F);
									gl.glMatrixMode(5888);
									chunkGrid[chunkX][chunkY].draw((byte) -27);
									break found;
								}
							}
					}
				}
			}
		}

		// Restores the identity matrix so later drawing is unaffected by the last chunk's
		// transform.
		gl.glMatrixMode(5890);
		gl.glLoadIdentity();
		gl.glMatrixMode(5888);
	}

	/**
	 * Adds cols source bytes per row into the destination, four at a time and then the remainder,
	 * stepping both positions by their skips after each row.
	 */
	public static void accumulateShadowRows(int rows, int dstPos, byte[] src, int dstSkip, int srcPos, int cols, byte[] dst, int srcSkip, int check) {
		int groups = -(cols >> -198239358);
		cols = -(cols & 3);
		if(check != 27791) {
			subtractShadowRows(-18, -128, (null), 69, 117, (null), 44, 103, 63);
		}

		for(int row = -rows; ~row > -1; row++) {
			for(int group = groups; group < 0; group++) {
				int dst0 = dstPos++;
				// Compound assignment narrows to byte, so sums above 127 wrap rather than clamp.
				dst[dst0] += src[srcPos++];
				int dst1 = dstPos++;
				dst[dst1] += src[srcPos++];
				int dst2 = dstPos++;
				dst[dst2] += src[srcPos++];
				int dst3 = dstPos++;
				dst[dst3] += src[srcPos++];
			}

			for(int rem = cols; rem < 0; rem++) {
				int dst0 = dstPos++;
				dst[dst0] += src[srcPos++];
			}

			dstPos += dstSkip;
			srcPos += srcSkip;
		}
	}

	public void drawShadowSprite(byte check, LayerState sprite, int x, int y) {
		LayerState spriteData = sprite;

		// Here x is the row coordinate and y the column, so index is x * bufferWidth + y.
		x += spriteData.originY + 1;
		y += 1 + spriteData.originX;

		int index = y + x * bufferWidth;
		int srcOffset = 0;

		int rows = spriteData.height;
		int cols = spriteData.width;
		int skipAfterRow = bufferWidth - cols;
		int skipBefore = 0;
		if(~x >= -1) {
			int clipTop = -x + 1;
			rows -= clipTop;
			index += clipTop * bufferWidth;
			x = 1;
			srcOffset += cols * clipTop;
		}

		// Same bottom clip as in blendSpriteIntoShadow, leaving row bufferHeight - 1 untouched.
		if(~(rows + x) <= ~bufferHeight) {
			int clipBottom = -bufferHeight + (x - -rows + 1);
			rows -= clipBottom;
		}

		if(y <= 0) {
			int clipLeft = -y + 1;
			cols -= clipLeft;
			skipBefore += clipLeft;
			skipAfterRow += clipLeft;
			y = 1;
			srcOffset += clipLeft;
			index += clipLeft;
		}

		if(bufferWidth <= (cols + y)) {
			int clipRight = -bufferWidth + cols + (y - -1);
			skipAfterRow += clipRight;
			cols -= clipRight;
			skipBefore += clipRight;
		}

		if(-1 > ~cols && rows > 0) {
			// skipAfterRow is the destination skip and skipBefore the source skip.
			accumulateShadowRows(rows, index, spriteData.pixels, skipAfterRow, srcOffset, cols, shadowBuffer, skipBefore, 27791);
			if(check != -115)
				drawShadowSprite((byte) 38, (null), 8, -87);
			markDirtyRegion(x, true, rows, y, cols);
		}
	}

	public void createChunks(int check) {
		// Chunk origins are col * 128 + 1 and row * 128 + 1, which skip the border cell as
		// markDirtyRegion's -1 does.
		chunkGrid = new ShadowChunk[chunkColumns][chunkRows];
		if(check != 30004)
			chunkRows = 118;
		for(int row = 0; row < chunkRows; row++) {
			for(int col = 0; ~chunkColumns < ~col; col++) {
				chunkGrid[col][row] = new ShadowChunk(renderer, this, terrain, col, row, chunkShift, col * 128 + 1, 128 * row - -1);
			}
		}
	}

	public boolean testSpriteCollision(int x, LayerState sprite, int check, int y) {
		try {
			LayerState spriteData = sprite;
			x += 1 + spriteData.originY;
			y += spriteData.originX + 1;
			// Clipping mirrors drawShadowSprite, without source offsets, because only the buffer
			// is read.
			int index = x * bufferWidth + y;
			int rows = spriteData.height;
			int cols = spriteData.width;
			int skipAfterRow = bufferWidth + -cols;

			if(x <= 0) {
				int clipTop = -x + 1;
				index += bufferWidth * clipTop;
				x = 1;
				rows -= clipTop;
			}

			if(~(x + rows) <= ~bufferHeight) {
				int clipBottom = x - (-rows - 1 + bufferHeight);
				rows -= clipBottom;
			}

			if(y <= 0) {
				int clipLeft = -y + 1;
				skipAfterRow += clipLeft;
				index += clipLeft;
				y = 1;
				cols -= clipLeft;
			}

			if(bufferWidth <= (cols + y)) {
				int clipRight = y + (cols - -1 - bufferWidth);
				skipAfterRow += clipRight;
				cols -= clipRight;
			}

			// A fully clipped sprite touches nothing and reports false.
			if(cols <= 0 || rows <= 0)
				return false;

			if(check != -21716) {
				bufferHeight = 53;
			}

			int stride = 8;
			// Adding seven more rows makes each row step in anyNonZeroInStrip jump 8 rows,
			// matching the 8-column sampling.
			skipAfterRow += bufferWidth * (stride - 1);

			return anyNonZeroInStrip(shadowBuffer, rows, (byte) -6, index, skipAfterRow, cols, stride);
		} catch (RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	/**
	 * Same walk as accumulateShadowRows, but subtracting the source bytes, with wraparound.
	 */
	public static void subtractShadowRows(int dstPos, int srcPos, byte[] dst, int rows, int srcStride, byte[] src, int unusedFlag, int cols, int dstStride) {
		int groups = -(cols >> -57099486);
		cols = -(cols & 3);
		if(unusedFlag > -22) {
			subtractShadowRows(-53, -41, (null), 70, -120, (null), -20, -121, 26);
		}

		for(int row = -rows; -1 < ~row; row++) {
			for(int group = groups; group < 0; group++) {
				int dst0 = dstPos++;
				dst[dst0] += -(src[srcPos++]);
				int dst1 = dstPos++;
				dst[dst1] += -(src[srcPos++]);
				int dst2 = dstPos++;
				dst[dst2] += -(src[srcPos++]);
				int dst3 = dstPos++;
				dst[dst3] += -(src[srcPos++]);
			}

			for(int rem = cols; rem < 0; rem++) {
				int dst0 = dstPos++;
				dst[dst0] += -(src[srcPos++]);
			}

			dstPos += dstStride;
			srcPos += srcStride;
		}
	}

	public TerrainShadowMap(OpenGlRenderer renderer_, GlTerrain terrain_) {
		renderer = renderer_;
		terrain = terrain_;
		// The + 2 adds the one-cell border on each side.
		bufferWidth = (terrain.widthUnits * terrain.tileSize >> renderer.shadowScaleShift) + 2;
		bufferHeight = 2 - -(terrain.tileSize * terrain.heightUnits >> renderer.shadowScaleShift);
		shadowBuffer = new byte[bufferWidth * bufferHeight];
		// Chunks span 1 << chunkShift tiles per side. For example, widthUnits = 512 with
		// chunkShift = 7 gives 4 columns.
		chunkShift = 7 + (renderer.shadowScaleShift - terrain.tileShift);
		chunkColumns = terrain.widthUnits >> chunkShift;
		chunkRows = terrain.heightUnits >> chunkShift;
	}
}
