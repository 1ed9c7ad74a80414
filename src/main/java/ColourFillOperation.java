/**
 * Holds one solid colour as three 12-bit channels and, as an ImageSource, writes that colour
 * across every pixel of a row when the image cache reports the row dirty. The colour is set from a
 * packed 24-bit RGB value, either at construction or when readFrom sees opcode 0; both paths go
 * through setRgb. Static helpers share this class: loadSprite decodes and caches sprite
 * definitions, lookupEntry fetches cached entries by a sign-tagged key, and drawRotatedMarker
 * projects a location definition's outline, model and label through the camera rotation.
 * fillCircle rasterises a two-colour ring into RasterBuffer.rows, using CircleSpans.offsets as
 * scratch space for the inner circle's half-widths.
 */
public class ColourFillOperation extends ImageSource {

	/**
	 * Each counter below is incremented once per call of its method, and none is read in this
	 * class.
	 */
	public static int outputCount;
	public static ClanChatStrings attackStrings;
	public static int drawCount;
	public static int setCount;
	public static int fillCount;
	public static int loadCount4;
	public static int lookupCount;
	/**
	 * Channel fields hold 0 to 4080 in steps of 16, because setRgb shifts each 8-bit channel left
	 * by four.
	 */
	public int blue;
	public static int resetCount;
	public int green;
	public static int updateCount;
	public int red;
	public static boolean ignoreFlag = false;
	public static ClanChatStrings ignoreFullStrings;
	public static CommandQueue commandQueue;
	public static String cachedString;

	static {
		// Each string set carries the same text in English, German, French and Portuguese, in that
		// order.
		attackStrings = new ClanChatStrings("Attack", "Angreifen", "Attaquer", "Atacar");
		ignoreFullStrings = new ClanChatStrings("Your ignore list is full, max of 100.",
				"Deine Ignorieren-Liste ist voll, du kannst nur 100 Spieler darauf eintragen.",
				"Votre liste noire est pleine (100 noms maximum).",
				"Sua lista de ignorados est\u00e1 cheia. O m\u00e1x. \u00e9 100.");
		cachedString = null;
	}

	@Override
	public void readFrom(int opcode, Stream buffer, int check) {
		try {
			// The test is true only for opcode 0, which carries the colour as a 24-bit medium
			// value.
			if (~opcode == -1)
				setRgb(buffer.readMedium(false), (byte) 114);
			if (check != 0)
				green = -107;
			updateCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("cl.M(" + opcode
					+ ',' + (buffer != null ? "{...}" : "null") + ',' + check + ')'));
		}
	}

	public static void releaseStatics(int check) {
		try {
			cachedString = null;
			ignoreFullStrings = null;
			if (check >= -91)
				ignoreFullStrings = null;
			commandQueue = null;
			attackStrings = null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("cl.C(" + check + ')'));
		}
	}

	@Override
	public int[][] getColourOutput(int row, int check) {
		try {
			outputCount++;
			int[][] output = imageCache.getImage((byte) -48, row);
			// When check is 18 to 102, (check - 60) / 43 is zero, and the resulting
			// ArithmeticException is wrapped by the handler.
			int unused = 60 % ((check - 60) / 43);
			// Rows are filled only when the cache marks them dirty; a clean row keeps its earlier
			// fill and is returned as is. The width comes from HeightSettings.pendingStateC, so
			// that value must not exceed the channel array length.
			if (imageCache.dirty) {
				int[] reds = output[0];
				int[] greens = output[1];
				int[] blues = output[2];
				for (int x = 0; (HeightSettings.pendingStateC > x); x++) {
					reds[x] = red;
					greens[x] = green;
					blues[x] = blue;
				}
				return output;
			}
			return output;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("cl.D(" + row
					+ ',' + check + ')'));
		}
	}

	public static ConfigDecoder loadSprite(int id, byte check) {
		try {
			loadCount4++;
			// A cache hit returns at once, so later steps run only for ids not yet decoded.
			ConfigDecoder sprite = ((ConfigDecoder) SpriteCaches.sprites
					.get(id, (byte) 123));
			if (sprite != null)
				return sprite;
			byte[] data;
			// The test means id < 32768. Higher ids come from the extra archive, with the top bit
			// masked off; for example, 32770 reads file 2 there.
			if (~id > -32769)
				data = (SpriteArchives.spriteArchive.getFile((byte) 102,
						0, id));
			else
				data = ((ExtraSpriteArchives.extraArchive.getFile((byte) 86, 0,
						id & 32767)));
			// This return follows the archive read but comes before any object is built or cached.
			if (check != -4)
				return null;
			sprite = new ConfigDecoder();
			// When data is null an undecoded definition is still cached, so a missing file is not
			// fetched again. With check -4 the first argument is 32768.
			if (data != null)
				sprite.decodeFields(32772 + check, new Stream(data));
			if (id >= 32768)
				sprite.scaleValues(-99);
			SpriteCaches.sprites.put((byte) 63,
					(sprite), id);
			return sprite;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("cl.E(" + id + ',' + check + ')'));
		}
	}

	public static CachedEntry lookupEntry(boolean flag, int key, int check) {
		try {
			if (check > -55)
				fillCircle(-74, 24, 99, 38, -89, -60, (byte) -55);
			lookupCount++;
			// The OR is done in int and then widened, so a set flag makes the long negative. For
			// example, key 5 with flag true gives 0x80000005, which becomes -2147483643.
			long lookupKey = (key | (flag ? -2147483648 : 0));
			return ((CachedEntry) (EntryTables.entries
					.get(lookupKey, (byte) -30)));
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("cl.G(" + flag + ',' + key + ',' + check + ')'));
		}
	}

	public static void drawRotatedMarker(int screenY, int pointY, CollisionMap map,
										 int screenX, int id, byte check, ZoomState state, CacheHandle handle,
										 int pointX) {
		try {
			drawCount++;
			if (check == 106) {
				int[] points;
				LocationDefinition definition = (DecodedText.getDefinition(0, id));
				if ((definition != null) && definition.visible
						&& (definition.isActiveAt(-1))) {
					if (definition.offsets != null) {
						points = (new int[definition.offsets.length]);
						// The loop runs while i < points.length / 2, one (x, y) pair per offset
						// pair.
						for (int i = 0; (~((points.length) / 2) < ~i); i++) {
							int angle;
							// Angles wrap into the 0..16383 trig table range. Outside camera mode
							// 4 the yaw offset is added, and later the sin and cos are scaled by
							// 256 / (zoom + 256); a zoom of 256 halves them.
							if (CacheRegistry.cameraMode != 4)
								angle = ((int) FlagHolder.cameraYaw
										+ MinimapState.yawOffset & 16383);
							else
								angle = (int) FlagHolder.cameraYaw & 16383;
							int sin = (TrigTables.sine[angle]);
							int cos = (TrigTables.cosine[angle]);
							if (~CacheRegistry.cameraMode != -5) {
								sin = (sin * 256 / (Drawable.zoom + 256));
								cos = (cos * 256 / (256 + Drawable.zoom));
							}
							// Each offset is scaled by 4 and added to the point, then rotated. The
							// sum is shifted right 15 bits, since Java keeps only the low five
							// bits of the shift count, and centred on the handle. Screen y is
							// subtracted, so the y axis points up.
							points[2 * i] = (cos * (pointX - -(4 * definition.offsets[2 * i]))
									+ (pointY - -(4 * definition.offsets[1 + i * 2])) * sin >> -1856115377)
									+ (handle.width / 2 + screenX);
							points[i * 2 - -1] = handle.height / 2
									+ (screenY - (-((pointX + 4 * definition.offsets[i * 2]) * sin)
											+ cos * (pointY + 4 * definition.offsets[2 * i + 1]) >> -629854961));
						}
						Image.fillPolygon(map, points, definition.offsetY,
								(handle.rowStarts), (handle.rowLengths), screenX, screenY);
						// These are edges between consecutive points. The call after the loop
						// closes the outline from the last point back to the first.
						for (int i = 0; (~(points.length / 2 - 1) < ~i); i++)
							map.drawMesh(points[2 * i], points[1 + 2 * i],
									points[2 + 2 * i], points[3 + 2 * i],
									(definition.offsetX), 1, state, screenX,
									screenY);
						map.drawMesh(points[-2 + points.length], points[-1 + points.length],
								points[0], points[1], definition.offsetX, 1, state,
								screenX, screenY);
					}
					Rasterizer2 model = null;
					// The test means modelId != -1. A model that fails to load simply skips the
					// overlay, and the label below then uses height 0.
					if (~definition.modelId != 0) {
						model = (definition.getModel(false, map, false));
						if (model != null)
							AmbientSound.drawEntityOverlay(pointY, model, handle, screenX, (byte) 25,
									state, pointX, screenY);
					}
					if (definition.description != null) {
						int height = 0;
						if (model != null)
							height = model.getHeight();
						SceneObjectArray sceneobjectarray = (PacketDispatcher.sceneObjects);
						EntryPool preloadTask = (ProgramSources.firstSource);
						// Size category 1 or 2 replaces the default scene-object array and source
						// pair with an alternate one.
						if (definition.sizeCategory == 1) {
							sceneobjectarray = (SecondaryPrograms.secondProgram);
							preloadTask = (SecondaryProgramSources.secondSource);
						}
						if (~definition.sizeCategory == -3) {
							preloadTask = (ModelCacheEntry.thirdSource);
							sceneobjectarray = (EntityUpdater.largeObjectArray);
						}
						NullEntry.drawLabel(state, definition.description,
								screenX, pointX, 0, height, preloadTask, screenY,
								(definition.widthScale), sceneobjectarray,
								handle, pointY);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, ("cl.A(" + screenY
					+ ',' + pointY + ',' + (map != null ? "{...}" : "null") + ','
					+ screenX + ',' + id + ',' + check + ','
					+ (state != null ? "{...}" : "null") + ','
					+ (handle != null ? "{...}" : "null") + ',' + pointX + ')'));
		}
	}

	/**
	 * Channels are set by setRgb; the no-argument constructor passes 0, giving black.
	 */
	public ColourFillOperation(int rgb) {
		super(0, false);
		try {
			this.setRgb(rgb, (byte) 114);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("cl.<init>(" + rgb + ')'));
		}
	}

	/**
	 * Splits a 24-bit RGB value into channels scaled to 12 bits.
	 */
	public void setRgb(int rgb, byte check) {
		try {
			if (check != 114)
				this.readFrom(62, null, -11);
			// Shifts resolve to <<4, >>12 and >>4. For example, 0x102030 gives red 256, green 512
			// and blue 768.
			this.blue = ((rgb & 255) << 1184351204);
			this.red = ((16711680 & rgb) >> -381669876);
			setCount++;
			this.green = 4080 & rgb >> 1947353156;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, (("cl.B(" + rgb)
					+ ',' + check + ')'));
		}
	}

	public static void reset2(int check) {
		try {
			if (check <= 56)
				fillCircle(24, -103, -50, 114, -54, -124, (byte) 24);
			ModelCache2.cache.clear(0);
			resetCount++;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("cl.H(" + check + ')'));
		}
	}

	/**
	 * Fills a disc of the given radius with colour2, and an inner disc of
	 * radius (radius - thickness) with colour1.
	 */
	public static void fillCircle(int colour1, int y, int thickness,
			int colour2, int x, int radius, byte check) {
		try {
			fillCount++;
			CircleTables.ensureCapacity(radius, 93);
			int step = 0;
			// The inner radius is clamped at 0, so a thickness larger than the radius gives a full
			// disc in colour2.
			int d = radius - thickness;
			if (d < 0)
				d = 0;
			int outer = radius;
			int outerError = -radius;
			int inner = d;
			int innerError = -d;
			int outerStep = -1;
			int innerStep = -1;
			// The centre row is filled directly as colour2, then colour1, then colour2. Every row
			// from y - radius to y + radius must exist in RasterBuffer.rows.
			int[] row = (RasterBuffer.rows[y]);
			int innerLeft = x - d;
			ActorRenderer.fillRow(colour2, innerLeft, row, x - radius, -1);
			int innerRight = x + d;
			ActorRenderer.fillRow(colour1, innerRight, row, innerLeft, -1);
			// With the expected check of -102, check ^ 0x65 and 101 + check both evaluate to -1,
			// matching the other fillRow calls.
			ActorRenderer.fillRow(colour2, x - -radius, row, innerRight, check ^ 0x65);
			if (check != -102)
				loadSprite(-99, (byte) 24);
			// Two midpoint-circle walks run together here. step is the row offset, outer is the
			// outer half-width, and the odd increments 1, 3, 5 and so on accumulate step squared
			// into each error term.
			while (outer > step) {
				outerStep += 2;
				innerStep += 2;
				outerError += outerStep;
				innerError += innerStep;
				if ((~innerError <= -1) && (~inner <= -2)) {
					// This records the inner circle's half-width at row offset inner, for the
					// octant the inner walk does not reach directly. These stored spans are read
					// back once step passes inner.
					CircleSpans.offsets[inner] = (step);
					inner--;
					// The shift resolves to <<1, subtracting 2 * inner as in the standard midpoint
					// update.
					innerError -= inner << -118403103;
				}
				step++;
				if (~outerError <= -1) {
					outer--;
					// When outer decreases, the transposed rows y ± outer get half-width step.
					// Those rows show the inner disc only while outer is below d.
					if (~d >= ~outer) {
						row = (RasterBuffer.rows[y
								+ outer]);
						int[] mirrorRow = (RasterBuffer.rows[y
								- outer]);
						int right = x + step;
						int left = x - step;
						ActorRenderer.fillRow(colour2, right, row, left,
								-1);
						ActorRenderer.fillRow(colour2, right, mirrorRow, left, (check
								^ 0x65));
					} else {
						row = (RasterBuffer.rows[y
								+ outer]);
						int[] mirrorRow = (RasterBuffer.rows[y
								- outer]);
						int span = (CircleSpans.offsets[outer]);
						int right = x + step;
						int left = x - step;
						int spanRight = x - -span;
						int spanLeft = x - span;
						ActorRenderer.fillRow(colour2, spanLeft, row, left,
								-1);
						ActorRenderer.fillRow(colour1, spanRight, row, spanLeft,
								-1);
						ActorRenderer.fillRow(colour2, right, row, spanRight,
								-1);
						ActorRenderer.fillRow(colour2, spanLeft, mirrorRow, left,
								-1);
						ActorRenderer.fillRow(colour1, spanRight, mirrorRow, spanLeft,
								check ^ 0x65);
						ActorRenderer.fillRow(colour2, right, mirrorRow, spanRight,
								-1);
					}
					outerError -= outer << -1224097279;
				}
				int[] lowerRow = (RasterBuffer.rows[y
						+ step]);
				int[] upperRow = (RasterBuffer.rows[y
						+ -step]);
				int outerRight = x - -outer;
				int outerLeft = x - outer;
				if (step < d) {
					// Up to inner, the inner half-width is the current walk value; beyond that it
					// comes from the recorded spans.
					int span = (step <= inner ? inner
							: (CircleSpans.offsets[step]));
					int spanRight = x + span;
					int spanLeft = x - span;
					ActorRenderer.fillRow(colour2, spanLeft, lowerRow, outerLeft,
							-1);
					ActorRenderer.fillRow(colour1, spanRight, lowerRow, spanLeft,
							-1);
					ActorRenderer.fillRow(colour2, outerRight, lowerRow, spanRight,
							-1);
					ActorRenderer.fillRow(colour2, spanLeft, upperRow, outerLeft,
							-1);
					ActorRenderer.fillRow(colour1, spanRight, upperRow, spanLeft,
							-1);
					ActorRenderer.fillRow(colour2, outerRight, upperRow, spanRight,
							check ^ 0x65);
				} else {
					ActorRenderer.fillRow(colour2, outerRight, lowerRow, outerLeft,
							(101 + check));
					ActorRenderer.fillRow(colour2, outerRight, upperRow, outerLeft,
							-1);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					("cl.F(" + colour1 + ',' + y + ','
							+ thickness + ',' + colour2 + ',' + x + ','
							+ radius + ',' + check + ')'));
		}
	}

	public ColourFillOperation() {
		this(0);
	}

}
