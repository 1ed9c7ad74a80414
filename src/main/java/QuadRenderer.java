/*
 * Draws a queue of coloured quads as camera-facing squares through OpenGL, sorted into depth
 * buckets and batched by texture. renderQueue walks the queue's linked list and computes a depth
 * key for each quad from the view matrix, then fills fixed-size buckets. Each time the frameIndex
 * changes, it binds that texture and calls emitBuckets, which writes four 24-byte vertices per
 * quad into vertexData and draws them in one call. initBuffers must run before the first
 * renderQueue, because emitBuckets uses the vertex buffer and the three attribute layouts it
 * creates. The buckets, their sizes and the gl handle are shared fields that each call sets or
 * resets, so calls on one instance must not overlap.
 */
import jaggl.opengl;

public class QuadRenderer {
	public opengl gl;
	/**
	 * Scratch space that glGetFloatv fills on every emitBuckets call; OpenGL returns the matrix in
	 * column-major order.
	 */
	public float[] modelviewMatrix = new float[16];
	/**
	 * 786336 bytes is 8191 quads × 4 vertices × 24 bytes, which matches the 8191 entries of
	 * quadDepths.
	 */
	public VertexDataBuffer vertexData = new VertexDataBuffer(786336);
	
	/**
	 * Depth of each quad in list order, filled by the first pass of the no-range branch and read
	 * back by position in the second pass, so the list may hold at most 8191 quads.
	 */
	public int[] quadDepths;
	/**
	 * A value from 0 to 64 counts the quads in buckets[d]. A value above 64 marks a full bucket
	 * and also encodes its overflow bucket as value - 65, e.g. 67 means overflowBuckets[2].
	 */
	public int[] bucketSizes = new int[1600];//quads per depth bucket
	public ChunkSource vertexBuffer;
	/**
	 * 1600 depth keys, each with 64 slots.
	 */
	public ParticleBase[][] buckets;
	/**
	 * Number of quads in each overflow bucket; each bucket has 768 slots.
	 */
	public int[] overflowSizes;
	public VertexLayout colourAttribute;
	public VertexLayout texCoordAttribute;
	public ParticleBase[][] overflowBuckets;
	public VertexLayout positionAttribute;
	
	
	/**
	 * Overflow buckets handed out in the current batch. Once it reaches 64, quads landing on a
	 * newly full depth are dropped.
	 */
	public int overflowCount;
	
	/**
	 * Returns without touching GL state when there is no view matrix; otherwise it prepares the
	 * state, sorts and draws batch by batch, then restores. Any exception during sorting or
	 * drawing is caught here, so restoreRenderState still runs.
	 */
	public void renderQueue(OpenGlRenderer graphics, AnimationFrame queue) {
		gl = graphics.gl;
		if(graphics.viewMatrix == null)
			return;
		
		int currentMat = -2;// current texture in use or -2 if not
		prepareRenderState(graphics);
		// The depth key of a quad is m02*x + m12*y + m22*z + tz, taken over its shifted position.
		// For example, with scales (0,0,1), tz -10 and z 50, the key is 40.
		float scaleX = graphics.viewMatrix.m02, scaleY = graphics.viewMatrix.m12, scaleZ = graphics.viewMatrix.m22, offset = graphics.viewMatrix.tz;
		 try {
			// Without a stored range, every depth is computed first to find the minimum and
			// maximum; the else branch uses the queue's minDepth and maxDepth instead.
			if(!queue.hasDepthRange) {
				
				// work out how many possible depth values there are and sort in each depth into bucket
				int actualSize = 0;
				int minimumDepth = Integer.MAX_VALUE;
				int maximumDepth = 0;
				PacketDispatcher comparator = queue.entries.sentinel;
				PacketDispatcher current = comparator.next;
				while(current != comparator) {
					ParticleBase qe_tex = (ParticleBase) current;
					int depth = (int) (scaleX * (qe_tex.tileX >> SceneSettings.cellShift) + scaleY * (qe_tex.xOffset >> SceneSettings.cellShift) + scaleZ * (qe_tex.yOffset >> SceneSettings.cellShift) + offset);
					if(depth > maximumDepth) 
						maximumDepth = depth;
					if(depth <minimumDepth)
						minimumDepth = depth;
					quadDepths[actualSize++] = depth;//depth of texture
					current = current.next;
				}
				// Both ends count, so min 10 and max 14 give 5 keys (0 to 4). The cap keeps keys
				// inside the 1600 bucket rows.
				int depths = maximumDepth - minimumDepth + 1;
				if(depths > 1600)
					depths = 1600;
				
				current = comparator.next;
				actualSize = 0;
				boolean material_first = true;
				
				while(current != comparator) {
					// Each batch starts with empty buckets. Only the first depths entries are
					// cleared, because emitBuckets reads no others.
					overflowCount = 0;
					for(int d = 0; d < depths; d++) 
						bucketSizes[d] = 0;
					
					for(int i = 0; i < 64; i++) {
						overflowSizes[i] = 0;
					}
					
					// one batch per run of quads sharing the same texture
					for(; current != comparator; current = current.next) {
						final ParticleBase qe_tex = (ParticleBase) current;
						if(material_first) {
							currentMat = qe_tex.frameIndex;
							material_first = false;
						}
						// actualSize > 0 keeps the queue's first quad from ending a batch. The
						// break leaves current on the quad whose texture differs, so the next
						// batch starts with it, and material_first makes it set the new
						// currentMat.
						if(actualSize > 0 && currentMat != qe_tex.frameIndex) {
							material_first = true;
							break;
						}
						
						// actualSize is advanced before any quad can be skipped, so the index
						// stays aligned with the first pass's order. Keys of 1600 or more drop the
						// quad.
						int sortZ = quadDepths[actualSize++] - minimumDepth;
						if(sortZ < 1600) {
							if(bucketSizes[sortZ] < 64) {
								buckets[sortZ][bucketSizes[sortZ]++] = qe_tex;
							} else {
								// a full bucket is given one of the 64 overflow buckets, stored as 64 + 1 + index
								if(bucketSizes[sortZ] == 64) {
									if(overflowCount == 64) {
										continue;// no overflow bucket left, the quad is skipped
									}
									// Trace: a bucket at 64 with overflowCount 0 becomes 65, uses
									// overflow bucket 0, and overflowCount becomes 1. Later quads
									// at the same depth skip this block, because the size is no
									// longer exactly 64.
									bucketSizes[sortZ] += 1+(overflowCount++);
								}
								// bucketSizes[sortZ] - 65 recovers the overflow bucket index that
								// was assigned above.
								overflowBuckets[bucketSizes[sortZ]-64-1][overflowSizes[bucketSizes[sortZ]-64-1]++] = qe_tex;
							}
						}
					}
					// 3553 is GL_TEXTURE_2D. A negative frameIndex binds null, so that batch is
					// drawn without a texture.
					graphics.bindTexture(currentMat >= 0 ? graphics.textureManager.getTexture(currentMat, 3553) : null);
					emitBuckets(graphics, depths);
				}
			} else {
				int depths;
				int extra;
				// Here there is no +1, and extra shifts minDepth to key 0. For example, minDepth
				// -20 and maxDepth 100 give 120 keys, and a quad at depth -20 gets sortZ 0.
				depths = queue.maxDepth - queue.minDepth;
				if(depths  > 1600)
					depths  = 1600;
				extra = -queue.minDepth;
				PacketDispatcher comparator = queue.entries.sentinel;
				PacketDispatcher current = comparator.next;
				boolean material_first = true;
				
				while(current != comparator) {
					overflowCount = 0;
					for(int d = 0; d < depths; d++) 
						bucketSizes[d] = 0;
					
					for(int i = 0; i < 64; i++) {
						overflowSizes[i] = 0;
					}
					
					// one batch per run of quads sharing the same texture
					for(; current != comparator; current = current.next) {
						final ParticleBase qe_tex = (ParticleBase) current;
						if(material_first) {
							currentMat = qe_tex.frameIndex;
							material_first = false;
						}
						else if(currentMat != qe_tex.frameIndex) {
							material_first = true;
							break;
						}
						
						// With a known range there is no first pass, so the key is computed per
						// quad and shifted by extra.
						int sortZ = (int) (scaleX * (qe_tex.tileX >> SceneSettings.cellShift) + scaleY * (qe_tex.xOffset >> SceneSettings.cellShift) + scaleZ * (qe_tex.yOffset >> SceneSettings.cellShift) + offset) + extra;
						if(sortZ < 1600) {
							if(bucketSizes[sortZ] < 64) {
								buckets[sortZ][bucketSizes[sortZ]++] = qe_tex;
							} else {
								// a full bucket is given one of the 64 overflow buckets, stored as 64 + 1 + index
								if(bucketSizes[sortZ] == 64) {
									if(overflowCount == 64) {
										continue;// no overflow bucket left, the quad is skipped
									}
									bucketSizes[sortZ] += 1+(overflowCount++);
								}
								overflowBuckets[bucketSizes[sortZ]-64-1][overflowSizes[bucketSizes[sortZ]-64-1]++] = qe_tex;
							}
						}
					}
					graphics.bindTexture(currentMat >= 0 ? graphics.textureManager.getTexture(currentMat, 3553) : null);
					emitBuckets(graphics, depths);
				}
			}
		} catch (Exception ex) {
			
		}
		restoreRenderState(graphics);// restore GL to the state it was in before quad rendering
			
		
	}
	
	/**
	 * Turns every bucketed quad into a square of half-size s facing the camera, writes its
	 * vertices in the layout set by initBuffers, uploads them and draws them with one drawArrays.
	 * Quads go from the largest depth key to the smallest, newest first within a bucket, with a
	 * depth's overflow quads after its 64 main slots.
	 */
	public void emitBuckets(OpenGlRenderer graphics, int depths) {
		gl.glGetFloatv(2982, modelviewMatrix, 0);//gl_modelview_matrix
		// In column-major order, [0], [4], [8] are the first row of the upper 3×3 and [1], [5],
		// [9] the second. For a rotation these are the camera's right (R) and up (U) axes in world
		// space.
		float a = modelviewMatrix[0];
		float b = modelviewMatrix[4];
		float c = modelviewMatrix[8];
		float d = modelviewMatrix[1];
		float e = modelviewMatrix[5];
		float f = modelviewMatrix[9];
		// xu = R+U, xv = R-U, yu = U-R. The corners p-(R+U)s, p+(R-U)s, p+(R+U)s and p+(U-R)s go
		// round the square in step with the texture coordinates (0,0), (1,0), (1,1), (0,1). For
		// example, with R = (1,0,0), U = (0,1,0), s = 2 and p at the origin, they are (-2,-2,0),
		// (2,-2,0), (2,2,0), (-2,2,0).
		float xuR = a + d, xuG = b + e, xuB = c + f;
		float xvR = a - d, xvG = b - e, xvB = c - f;
		float yuR = d - a, yuG = e - b, yuB = f - c;
		
		// Each batch writes from the start of the buffer, because the previous batch was already
		// drawn.
		vertexData.offset = 0;
		// graphics.bigEndian picks the float byte order; both branches write the same layout.
		if(graphics.bigEndian) {
		for(int d3 = depths - 1; d3 >= 0; d3--) {
			// A size above 64 encodes an overflow index, so only 64 main slots are read.
			int bucketCount = bucketSizes[d3] > 64 ? 64 : bucketSizes[d3];
			if(bucketCount > 0) {
				for(int e1 = bucketCount - 1; e1 >= 0; e1--) {
					final ParticleBase qe_tex = buckets[d3][e1];
					byte red, green, blue, alpha;
					
					// tileY is read as packed ARGB: 0x80FF4000 gives alpha 0x80, red 0xFF, green
					// 0x40 and blue 0x00. The byte casts keep the low 8 bits, and >>> keeps the
					// sign bit out of alpha.
					int colour = qe_tex.tileY;
					red = (byte) (colour >> 16);
					green = (byte) (colour >> 8);
					blue = (byte) colour;
					alpha = (byte) (colour >>> 24);
					
					// tileX, xOffset and yOffset shifted by cellShift give the centre; priority
					// shifted the same way gives s.
					float x = ((qe_tex.tileX) >> SceneSettings.cellShift);
					float y = ((qe_tex.xOffset) >> SceneSettings.cellShift);
					float z = ((qe_tex.yOffset) >> SceneSettings.cellShift);
					int s = ((qe_tex.priority) >> SceneSettings.cellShift);

					// Each vertex is two floats of texture coordinates (bytes 0-7), three floats
					// of position (8-19) and red, green, blue, alpha bytes (20-23), 24 bytes in
					// all. This must match the offsets in initBuffers.
					vertexData.writeFloatBigEndian(239332760,0);
					vertexData.writeFloatBigEndian(239332760,0);
					vertexData.writeFloatBigEndian(239332760, x - xuR * s);
					vertexData.writeFloatBigEndian(239332760, y - xuG * s);
					vertexData.writeFloatBigEndian(239332760, z - xuB * s);
					vertexData.writeByte(red,(byte) -66);
					vertexData.writeByte(green,(byte) -84);
					vertexData.writeByte(blue,(byte) -118);
					vertexData.writeByte(alpha,(byte) -49);
					
					vertexData.writeFloatBigEndian(239332760,1);
					vertexData.writeFloatBigEndian(239332760,0);
					vertexData.writeFloatBigEndian(239332760, x + xvR * s);
					vertexData.writeFloatBigEndian(239332760, y + xvG * s);
					vertexData.writeFloatBigEndian(239332760, z + xvB * s);
					vertexData.writeByte(red,(byte) -115);
					vertexData.writeByte(green,(byte) -125);
					vertexData.writeByte(blue,(byte) -85);
					vertexData.writeByte(alpha,(byte) -105);
					
					vertexData.writeFloatBigEndian(239332760,1);
					vertexData.writeFloatBigEndian(239332760,1);
					vertexData.writeFloatBigEndian(239332760, x + xuR * s);
					vertexData.writeFloatBigEndian(239332760, y + xuG * s);
					vertexData.writeFloatBigEndian(239332760, z + xuB * s);
					vertexData.writeByte(red,(byte) -98);
					vertexData.writeByte(green,(byte) -59);
					vertexData.writeByte(blue,(byte) -94);
					vertexData.writeByte(alpha,(byte) -96);
					
					vertexData.writeFloatBigEndian(239332760,0);
					vertexData.writeFloatBigEndian(239332760,1);
					vertexData.writeFloatBigEndian(239332760, x + yuR * s);
					vertexData.writeFloatBigEndian(239332760, y + yuG * s);
					vertexData.writeFloatBigEndian(239332760, z + yuB * s);
					vertexData.writeByte(red,(byte) -88);
					vertexData.writeByte(green,(byte) -65);
					vertexData.writeByte(blue,(byte) -49);
					vertexData.writeByte(alpha,(byte) -80);
				}
				
				// only when this depth was given an overflow bucket
				if(bucketSizes[d3] > 64) {
					// For example, a bucket size of 65 selects overflow bucket 0.
					int overflowBucket = bucketSizes[d3]-64-1;
					for(int e1 = overflowSizes[overflowBucket] - 1; e1 >= 0; e1--) {
						final ParticleBase qe_tex = overflowBuckets[overflowBucket][e1];
						byte red, green, blue, alpha;
						
						int colour = qe_tex.tileY;
						red = (byte) (colour >> 16);
						green = (byte) (colour >> 8);
						blue = (byte) colour;
						alpha = (byte) (colour >>> 24);
						
						float x = ((qe_tex.tileX) >> SceneSettings.cellShift);
						float y = ((qe_tex.xOffset) >> SceneSettings.cellShift);
						float z = ((qe_tex.yOffset) >> SceneSettings.cellShift);
						int s = ((qe_tex.priority) >> SceneSettings.cellShift);

						vertexData.writeFloatBigEndian(239332760,0);
						vertexData.writeFloatBigEndian(239332760,0);
						vertexData.writeFloatBigEndian(239332760, x - xuR * s);
						vertexData.writeFloatBigEndian(239332760, y - xuG * s);
						vertexData.writeFloatBigEndian(239332760, z - xuB * s);
						vertexData.writeByte(red,(byte) -127);
						vertexData.writeByte(green,(byte) -105);
						vertexData.writeByte(blue,(byte) -81);
						vertexData.writeByte(alpha,(byte) -52);
						
						vertexData.writeFloatBigEndian(239332760,1);
						vertexData.writeFloatBigEndian(239332760,0);
						vertexData.writeFloatBigEndian(239332760, x + xvR * s);
						vertexData.writeFloatBigEndian(239332760, y + xvG * s);
						vertexData.writeFloatBigEndian(239332760, z + xvB * s);
						vertexData.writeByte(red,(byte) -59);
						vertexData.writeByte(green,(byte) -88);
						vertexData.writeByte(blue,(byte) -128);
						vertexData.writeByte(alpha,(byte) -91);
						
						vertexData.writeFloatBigEndian(239332760,1);
						vertexData.writeFloatBigEndian(239332760,1);
						vertexData.writeFloatBigEndian(239332760, x + xuR * s);
						vertexData.writeFloatBigEndian(239332760, y + xuG * s);
						vertexData.writeFloatBigEndian(239332760, z + xuB * s);
						vertexData.writeByte(red, (byte) -91);
						vertexData.writeByte(green, (byte) -60);
						vertexData.writeByte(blue, (byte) -126);
						vertexData.writeByte(alpha, (byte) -54);
						
						vertexData.writeFloatBigEndian(239332760, 0);
						vertexData.writeFloatBigEndian(239332760, 1);
						vertexData.writeFloatBigEndian(239332760, x + yuR * s);
						vertexData.writeFloatBigEndian(239332760, y + yuG * s);
						vertexData.writeFloatBigEndian(239332760, z + yuB * s);
						vertexData.writeByte(red,(byte) -120);
						vertexData.writeByte(green,(byte) -88);
						vertexData.writeByte(blue,(byte) -50);
						vertexData.writeByte(alpha,(byte) -99);
					}
				}
			}
		}
		} else
		for(int d3 = depths - 1; d3 >= 0; d3--) {
			int bucketCount = bucketSizes[d3] > 64 ? 64 : bucketSizes[d3];
			if(bucketCount > 0) {
				for(int e1 = bucketCount - 1; e1 >= 0; e1--) {
					final ParticleBase qe_tex = buckets[d3][e1];
					byte red, green, blue, alpha;
					
					int colour = qe_tex.tileY;
					red = (byte) (colour >> 16);
					green = (byte) (colour >> 8);
					blue = (byte) colour;
					alpha = (byte) (colour >>> 24);
					
					float x = ((qe_tex.tileX) >> SceneSettings.cellShift);
					float y = ((qe_tex.xOffset) >> SceneSettings.cellShift);
					float z = ((qe_tex.yOffset) >> SceneSettings.cellShift);
					int s = ((qe_tex.priority) >> SceneSettings.cellShift);

					vertexData.writeFloatLittleEndian(false,0);
					vertexData.writeFloatLittleEndian(false,0);
					vertexData.writeFloatLittleEndian(false, x - xuR * s);
					vertexData.writeFloatLittleEndian(false, y - xuG * s);
					vertexData.writeFloatLittleEndian(false, z - xuB * s);
					vertexData.writeByte(red, (byte) -96);
					vertexData.writeByte(green, (byte) -97);
					vertexData.writeByte(blue, (byte) -100);
					vertexData.writeByte(alpha, (byte) -54);
					
					vertexData.writeFloatLittleEndian(false,1);
					vertexData.writeFloatLittleEndian(false,0);
					vertexData.writeFloatLittleEndian(false, x + xvR * s);
					vertexData.writeFloatLittleEndian(false, y + xvG * s);
					vertexData.writeFloatLittleEndian(false, z + xvB * s);
					vertexData.writeByte(red, (byte) -110);
					vertexData.writeByte(green, (byte) -80);
					vertexData.writeByte(blue, (byte) -104);
					vertexData.writeByte(alpha, (byte) -124);
					
					vertexData.writeFloatLittleEndian(false,1);
					vertexData.writeFloatLittleEndian(false,1);
					vertexData.writeFloatLittleEndian(false, x + xuR * s);
					vertexData.writeFloatLittleEndian(false, y + xuG * s);
					vertexData.writeFloatLittleEndian(false, z + xuB * s);
					vertexData.writeByte(red, (byte) -116);
					vertexData.writeByte(green, (byte) -111);
					vertexData.writeByte(blue, (byte) -51);
					vertexData.writeByte(alpha, (byte) -50);
					
					vertexData.writeFloatLittleEndian(false, 0);
					vertexData.writeFloatLittleEndian(false, 1);
					vertexData.writeFloatLittleEndian(false, x + yuR * s);
					vertexData.writeFloatLittleEndian(false, y + yuG * s);
					vertexData.writeFloatLittleEndian(false, z + yuB * s);
					vertexData.writeByte(red, (byte) -62);
					vertexData.writeByte(green, (byte) -100);
					vertexData.writeByte(blue, (byte) -100);
					vertexData.writeByte(alpha, (byte) -92);
				}
				
				// only when this depth was given an overflow bucket
				if(bucketSizes[d3] > 64) {
					int overflowBucket = bucketSizes[d3]-64-1;
					for(int e1 = overflowSizes[overflowBucket] - 1; e1 >= 0; e1--) {
						final ParticleBase qe_tex = overflowBuckets[overflowBucket][e1];
						byte red, green, blue, alpha;
						
						int colour = qe_tex.tileY;
						red = (byte) (colour >> 16);
						green = (byte) (colour >> 8);
						blue = (byte) colour;
						alpha = (byte) (colour >>> 24);
						
						float x = ((qe_tex.tileX) >> SceneSettings.cellShift);
						float y = ((qe_tex.xOffset) >> SceneSettings.cellShift);
						float z = ((qe_tex.yOffset) >> SceneSettings.cellShift);
						int s = ((qe_tex.priority) >> SceneSettings.cellShift);

						vertexData.writeFloatLittleEndian(false,0);
						vertexData.writeFloatLittleEndian(false,0);
						vertexData.writeFloatLittleEndian(false, x - xuR * s);
						vertexData.writeFloatLittleEndian(false, y - xuG * s);
						vertexData.writeFloatLittleEndian(false, z - xuB * s);
						vertexData.writeByte(red, (byte) -118);
						vertexData.writeByte(green, (byte) -119);
						vertexData.writeByte(blue, (byte) -49);
						vertexData.writeByte(alpha, (byte) -86);
						
						vertexData.writeFloatLittleEndian(false,1);
						vertexData.writeFloatLittleEndian(false,0);
						vertexData.writeFloatLittleEndian(false, x + xvR * s);
						vertexData.writeFloatLittleEndian(false, y + xvG * s);
						vertexData.writeFloatLittleEndian(false, z + xvB * s);
						vertexData.writeByte(red, (byte) -112);
						vertexData.writeByte(green, (byte) -94);
						vertexData.writeByte(blue, (byte) -46);
						vertexData.writeByte(alpha, (byte) -86);
						
						vertexData.writeFloatLittleEndian(false,1);
						vertexData.writeFloatLittleEndian(false,1);
						vertexData.writeFloatLittleEndian(false, x + xuR * s);
						vertexData.writeFloatLittleEndian(false, y + xuG * s);
						vertexData.writeFloatLittleEndian(false, z + xuB * s);
						vertexData.writeByte(red, (byte) -87);
						vertexData.writeByte(green, (byte) -90);
						vertexData.writeByte(blue, (byte) -45);
						vertexData.writeByte(alpha, (byte) -46);
						
						vertexData.writeFloatLittleEndian(false, 0);
						vertexData.writeFloatLittleEndian(false, 1);
						vertexData.writeFloatLittleEndian(false, x + yuR * s);
						vertexData.writeFloatLittleEndian(false, y + yuG * s);
						vertexData.writeFloatLittleEndian(false, z + yuB * s);
						vertexData.writeByte(red, (byte) -103);
						vertexData.writeByte(green, (byte) -48);
						vertexData.writeByte(blue, (byte) -68);
						vertexData.writeByte(alpha, (byte) -116);
					}
				}
			}
		}
		// When every bucket is empty, nothing was written and nothing is drawn.
		if(vertexData.offset != 0) {
			// 24 is the stride in bytes; the byte count written so far tells how much of
			// vertexData to hand over.
			vertexBuffer.readChunk(24, vertexData.buffer, vertexData.offset);//24 bytes per vertex
			graphics.setVertexArrays(positionAttribute, null, colourAttribute, texCoordAttribute);
			// For example, 3 quads give 12 vertices, 288 bytes and a count of 288 / 24 = 12.
			graphics.drawArrays(7, 0, vertexData.offset/24);//mode 7 = GL_QUADS, first vertex, vertex count
		}
	}
	
	/**
	 * Turns textures and lights 0 and 1 back on unconditionally, undoing prepareRenderState
	 * whatever their state was before. It uses gl, which renderQueue sets.
	 */
	public void restoreRenderState(OpenGlRenderer graphics) {
		graphics.setTexturesEnabled(true);//textures
		gl.glEnable(16384);// light 0
		gl.glEnable(16385);// light 1
	}

	/**
	 * The stride is 24 bytes: 2 × 4 texture bytes at offset 0, 3 × 4 position bytes at offset 8
	 * and 4 colour bytes at offset 20. This must run before renderQueue, because emitBuckets uses
	 * all four fields it sets.
	 */
	public void initBuffers(OpenGlRenderer graphics) {
		vertexBuffer = graphics.createVertexBuffer(24, null, 196584, true);//buffer
		texCoordAttribute = new VertexLayout(graphics,vertexBuffer,5126,2,0);// tex coords, GL_FLOAT, size =2, offset =0;
		positionAttribute = new VertexLayout(graphics,vertexBuffer,5126,3,8);//verticies, GL_FLOAT, size =3, offset =8;
		colourAttribute = new VertexLayout(graphics,vertexBuffer,5121,4,20);// colours, GL_UNSIGNED_BYTE, size =4, offset =20;
		
	}
	/**
	 * renderQueue calls this after assigning gl, which it depends on. It turns off lights 0 and 1
	 * and textures; textures come back per batch through bindTexture.
	 */
	public void prepareRenderState(OpenGlRenderer graphics) {
		graphics.resetState();
		gl.glDisable(16384);// disables light 0
		gl.glDisable(16385);// disables light 1
		graphics.setTexturesEnabled(false);// textures off
		graphics.setBlendMode(-2);
		
		gl.glNormal3f(0, -1, 0);//(float normal_x, float normal_y, float normal_z);
	}

	/**
	 * Sizes the sort storage: 8191 depths, 1600 × 64 buckets and 64 overflow buckets of 768. The
	 * GL buffers are created separately, by initBuffers.
	 */
	public QuadRenderer() {
		quadDepths = new int[8191];
		overflowSizes = new int[64];
		buckets = new ParticleBase[1600][64];
		overflowBuckets = new ParticleBase[64][768];
		overflowCount = 0;
	}
}
