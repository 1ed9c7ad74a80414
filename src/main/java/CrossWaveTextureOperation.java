/**
 * Renders a two-level monochrome texture in which each pixel is 4096 when its shifted coordinates
 * fall inside either of two sine-shaped bands, and 0 otherwise. readFrom sets the seven shape
 * parameters one at a time from a stream, keyed by opcode. getMonochromeOutput refills a cached
 * row only when that cache is dirty: it wraps each coordinate pair and passes it to isInsideSpanX
 * and isInsideSpanY, which share one scaling of a sine table entry. Static helpers build a
 * FlagStore from a definition and detach a player's ambient sound, and the static counters tally
 * calls.
 */
public class CrossWaveTextureOperation extends ImageSource {
	public static int instanceCount = 0;
	public int startAngle = 2048;
	public int radiusScale = 12288;
	public int falloffScale = 8192;
	public int originX = 0;
	public int originY = 0;
	public int strength = 4096;
	public int angleOffset = 2048;
	public static Archive archive;
	public static Rasterizer2[] rasterizers;
	public static int createCount;
	public static int updateCount;
	public static int renderCount;
	public static int pointTestCount;
	public static int areaTestCount;
	public static int resetCount;
	public static int releaseCount2;

	/**
	 * Both archive and rasterizers end up null whatever clearArchive is.
	 */
	public static void clearCaches(final boolean clearArchive) {
		try {
			CrossWaveTextureOperation.archive = null;
			if (clearArchive) {
				CrossWaveTextureOperation.archive = null;
			}
			CrossWaveTextureOperation.rasterizers = null;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "gi.F(" + clearArchive + ')');
		}
	}

	@Override
	public int[] getMonochromeOutput(final int marker, final int row) {
		try {
			CrossWaveTextureOperation.renderCount++;
			// The row comes from monochromeCache, so when the cache is not dirty the earlier
			// contents are returned unchanged.
			final int[] output = this.monochromeCache.getRow(row, true);
			if (marker != 0) {
				CrossWaveTextureOperation.createFromDefinition(-24, -5, 49, -98, -14);
			}
			if (this.monochromeCache.dirty) {
				// Row and column positions come from lookup tables and are shifted by 2048 to
				// centre them on zero.
				final int y = VerticalScale.table[row] - 2048;
				for (int column = 0; HeightSettings.pendingStateC > column; column++) {
					final int x = -2048 + AnimationCache.offsets[column];
					// each offset coordinate is wrapped back into the range [-2048, 2048]
					int firstX = x - -this.startAngle;
					firstX = ~firstX > 2047 ? 4096 + firstX : firstX;
					firstX = ~firstX >= -2049 ? firstX : -4096 + firstX;
					int firstY = this.originX + y;
					firstY = firstY >= -2048 ? firstY : 4096 + firstY;
					firstY = ~firstY >= -2049 ? firstY : firstY - 4096;
					int secondX = this.originY + x;
					secondX = secondX >= -2048 ? secondX : 4096 + secondX;
					secondX = secondX <= 2048 ? secondX : secondX - 4096;
					int secondY = y + this.angleOffset;
					secondY = ~secondY > 2047 ? 4096 + secondY : secondY;
					secondY = secondY > 2048 ? -4096 + secondY : secondY;
					// Either band test passing gives the pixel full intensity 4096; only a point
					// outside both bands stays 0.
					output[column] = !this.isInsideSpanX(firstY, (byte) -89, firstX)
							&& !this.isInsideSpanY(secondY, secondX, (byte) 125) ? 0 : 4096;
				}
			}
			return output;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "gi.O(" + marker + ',' + row + ')');
		}
	}

	@Override
	public void readFrom(final int opcode, final Stream stream, final int marker) {
		try {
			if (marker != 0) {
				this.isInsideSpanX(118, (byte) 61, -69);
			}
			// Opcodes 0 to 6 each replace one parameter with an unsigned short; any other opcode
			// reads nothing but is still counted.
			final int type = opcode;
			if (type != 0) {
				if (type != 1) {
					if (type != 2) {
						if (type != 3) {
							if (type != 4) {
								if (type != 5) {
									if (type == 6) {
										this.falloffScale = stream.readUnsignedShort((byte) 48);
									}
								} else {
									this.strength = stream.readUnsignedShort((byte) 48);
								}
							} else {
								this.radiusScale = stream.readUnsignedShort((byte) 48);
							}
						} else {
							this.angleOffset = stream.readUnsignedShort((byte) 48);
						}
					} else {
						this.originY = stream.readUnsignedShort((byte) 48);
					}
				} else {
					this.originX = stream.readUnsignedShort((byte) 48);
				}
			} else {
				this.startAngle = stream.readUnsignedShort((byte) 48);
			}
			CrossWaveTextureOperation.updateCount++;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception,
					"gi.M(" + opcode + ',' + (stream != null ? "{...}" : "null") + ',' + marker + ')');
		}
	}

	@Override
	public void reset(final int marker) {
		CrossWaveTextureOperation.resetCount++;
		TableInitializer.initialize((byte) 42);
		if (marker != 1) {
			// With any marker but 1, angleOffset is replaced after the tables are initialized.
			this.angleOffset = 43;
		}
	}

	// true when the point lies within the sine-shaped band along the (y - x) direction
	public boolean isInsideSpanX(final int y, final byte marker, final int x) {
		try {
			CrossWaveTextureOperation.pointTestCount++;
			// The sine sample is chosen from y - x, while the band test below uses y + x.
			final int phase = this.radiusScale * (-x + y) >> 12;
			int limit = WaveTables.sine[(phase * 255 & 0xff024) >> 12];
			// With the defaults (radiusScale 12288, falloffScale 8192, strength 4096), a sine
			// value of 3000 becomes 1000 here, then 500, and stays 500 after strength scaling, so
			// the half-width is about a sixth of the table value.
			limit = (limit << 12) / this.radiusScale;
			final int guard = -91 % ((marker - 18) / 58);
			limit = (limit << 12) / this.falloffScale;
			limit = this.strength * limit >> 12;
			// Since ~a < ~b holds exactly when a > b, this is true only when y + x lies strictly
			// between -limit and limit.
			if (y + x < limit && ~(y + x) < ~-limit) {
				return true;
			}
			return false;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "gi.B(" + y + ',' + marker + ',' + x + ')');
		}
	}

	public CrossWaveTextureOperation() {
		super(0, true);
	}

	// true when the point lies within the sine-shaped band along the (y + x) direction
	public boolean isInsideSpanY(final int y, final int x, final byte marker) {
		try {
			CrossWaveTextureOperation.areaTestCount++;
			final int phase = this.radiusScale * (y - -x) >> 12;
			// Masking with 0xff wraps the scaled phase into a 256-entry table index, so negative
			// phases also map into range.
			int limit = WaveTables.sine[255 * phase >> 12 & 0xff];
			limit = (limit << 12) / this.radiusScale;
			limit = (limit << 12) / this.falloffScale;
			// A marker below 56 returns false before the strength scaling is applied.
			if (marker < 56) {
				return false;
			}
			limit = this.strength * limit >> 12;
			// Since ~a <= ~b holds exactly when a >= b, this returns true only when y - x lies
			// strictly between -limit and limit.
			if (~(y + -x) <= ~limit || -x + y <= -limit) {
				return false;
			}
			return true;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "gi.C(" + y + ',' + x + ',' + marker + ')');
		}
	}

	public static FlagStore createFromDefinition(final int plane, final int x, final int marker,
												 final int definitionId, final int rotation) {
		try {
			if (marker != 32412) {
				CrossWaveTextureOperation.createFromDefinition(-24, -6, -85, 14, 67);
			}
			CrossWaveTextureOperation.createCount++;
			AnimationFrame2[] animationFrames = null;
			// The retry counter for definitionId supplies the default value, flags and optional
			// scene ids for the new store.
			final RetryCounter retryCounter = ClipGrid.getRetryCounter(definitionId, -71);
			if (retryCounter.sceneIds != null) {
				animationFrames = new AnimationFrame2[retryCounter.sceneIds.length];
				// ~index > ~length is the same test as index < length, so one frame is built for
				// each scene id.
				for (int index = 0; ~index > ~animationFrames.length; index++) {
					final SceneLoader sceneLoader = ConfigLoader.getSceneLoader(-24896,
							retryCounter.sceneIds[index]);
					animationFrames[index] = new AnimationFrame2(sceneLoader.ambient, sceneLoader.maxDistance, sceneLoader.originX,
							sceneLoader.length, sceneLoader.height, sceneLoader.sizeFactor, sceneLoader.color,
							sceneLoader.flagSet);
				}
			}
			// When the definition has no scene ids, the store receives a null frame array.
			return new FlagStore(retryCounter.defaultValue, animationFrames, retryCounter.flags, x,
					rotation, plane);
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder("gi.E(").append(plane).append(',')
					.append(x).append(',').append(marker).append(',').append(definitionId).append(',').append(rotation).append(')').toString());
		}
	}

	public static void removeEffectFor(final PlayerEntity effect, final int marker) {
		CrossWaveTextureOperation.releaseCount2++;
		// The ambient sound entry is looked up by the player's sprite index; a missing entry
		// leaves nothing to release.
		final AmbientSound actorSound = (AmbientSound) PlayerTable.entries
				.get(effect.spriteIndex, (byte) -30);
		if (actorSound != null) {
			if (actorSound.activeSound != null) {
				// The active sound is removed from the shared queue and cleared before the entry
				// unlinks itself, so the queue keeps no reference to it.
				RenderSettings.soundQueue
						.remove(actorSound.activeSound);
				actorSound.activeSound = null;
			}
			actorSound.unlink((byte) -22);
		}
		if (marker != -3) {
			CrossWaveTextureOperation.removeEffectFor(null, -20);
		}
	}
}
