/**
 * Abstract image operation that produces pixel rows from child operations held in children, and
 * keeps either a monochrome buffer or a colour cache, chosen by the direct flag. Subclasses
 * override getMonochromeOutput or getColourOutput, since the base versions only throw. getPixels
 * and getColourChannels send a row request to one child by index, and a monochrome child is
 * widened into three identical channels. allocate must run before release, which frees whichever
 * cache the flag chose. A static table of cache handles, indexed by group then file, is filled
 * lazily by ensureLoaded from the archive, and static counters record how often each method runs.
 */
public abstract class ImageSource extends Node {

	public static int flagValue;
	/**
	 * True selects the monochrome DirectBuffer in allocate and tells callers to ask this node for
	 * getMonochromeOutput rather than getColourOutput.
	 */
	public boolean direct;
	public DirectBuffer monochromeCache;
	public ImageSource[] children;
	/**
	 * Indexed as [groupId][fileId], and filled only by ensureLoaded; allocate and clearCaches can
	 * set it to null.
	 */
	public static CacheHandle[][] cacheHandles;
	public int preferredSize;
	public ImageCache imageCache;
	public static PaletteTable[] paletteTables;
	public static TextureLoader sampleLoader;
	public static int pendingCode;

	static {
		new ClanChatStrings("This mute will remain for a further ",
				"Diese Stummschaltung gilt für weitere ", "Votre accès restera bloqué encore ",
				"Este veto permanecerá por mais ");
		flagValue = 0;
	}

	/**
	 * Each counter is raised once per call to the method that shares its stem.
	 */
	public static int releaseCount;
	public static int monoCount;
	public static int multiCount;
	public static int colourCount;
	public static int loadCount;
	public static int flushCount;
	public static int configCount;
	public static int clearCount;
	public static int shutdownCount;
	public static int tickCount;
	public static int fetchCount;
	public static int pushCount;
	public static int postDecodeCount;

	public void allocate(int width, int height, int check) {
		configCount++;
		// 255 means no preferred size, so the given width is used
		int size = this.preferredSize == 255 ? width : this.preferredSize;
		if (this.direct) {
			this.monochromeCache = new DirectBuffer(size, width, height);
		} else {
			this.imageCache = new ImageCache(size, width, height);
		}

		if (check != -1) {
			cacheHandles = null;
		}

	}

	public int[] getPixels(int index, byte check, int row) {
		try {
			fetchCount++;
			// Only a check of -57 or less reaches the child lookup; larger values return null.
			if (check > -57) {
				return null;
			}

			// A colour child contributes only its first channel, so both branches yield a single
			// int row.
			return !this.children[index].direct ? this.children[index].getColourOutput(row, 122)[0]
					: this.children[index].getMonochromeOutput(0, row);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.JA(" + index + ',' + check + ',' + row + ')');
		}
	}

	public void reset(int check) {
		releaseCount++;
		if (check != 1) {
			// reset passes -107, which is not above -17, so clearCaches leaves pendingCode
			// unchanged.
			clearCaches((byte) -107);
		}

	}

	public void release(int check) {
		try {
			if (this.direct) {
				// The usual check of 30103 passes -99 here and keeps sampleLoader.
				this.monochromeCache.free(check - 30202);
				this.monochromeCache = null;
			} else {
				this.imageCache.clear(1);
				this.imageCache = null;
			}

			if (check != 30103) {
				sampleLoader = null;
			}

			flushCount++;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.L(" + check + ')');
		}
	}

	public int checkStatus(int check) {
		try {
			// Any check above -86 returns -54 without counting; readFrom's -124 takes the counted
			// path and gets -1.
			if (check > -86) {
				return -54;
			}
			tickCount++;
			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.CA(" + check + ')');
		}
	}

	public static void clearCaches(byte check) {
		try {
			sampleLoader = null;
			paletteTables = null;
			if (check > -17) {
				pendingCode = 118;
			}

			cacheHandles = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.GA(" + check + ')');
		}
	}

	public int drain(byte check) {
		try {
			clearCount++;
			// A check above -40 drops the colour cache; the result is -1 either way.
			if (check > -40) {
				this.imageCache = null;
			}

			return -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.K(" + check + ')');
		}
	}

	public void readFrom(int index, Stream stream, int check) {
		pushCount++;
		if (check != 0) {
			this.checkStatus(-124);
		}

	}

	/**
	 * Runs once after readFrom has read every setting; operations that derive values from their
	 * settings override it.
	 */
	public void postDecode(int check) {
		postDecodeCount++;
	}

	public int[] getMonochromeOutput(int check, int row) {
		try {
			monoCount++;
			if (check != 0) {
				this.getColourChannels(126, (byte) 21, -12);
			}

			// Reached on every call, because the getColourChannels call above returns null for a
			// check of 21.
			throw new IllegalStateException("This operation does not have a monochrome output");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.O(" + check + ',' + row + ')');
		}
	}

	public int[][] getColourOutput(int row, int check) {
		try {
			// The divisor is (60 - check) / 43 in integer division: getPixels passes 122, giving
			// -62 / 43 = -1 and so -33. Any check from 18 to 102 makes the divisor 0, and the
			// ArithmeticException is wrapped like the throw below.
			int quotient = 33 / ((60 - check) / 43);
			colourCount++;
			throw new IllegalStateException("This operation does not have a colour output");
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.D(" + row + ',' + check + ')');
		}
	}

	public static void shutdown(byte check) {
		ImageStore.pool.flush((byte) 106);
		shutdownCount++;
		if (check > -111) {
			sampleLoader = null;
		}

	}

	public static boolean ensureLoaded(int groupId, byte check) {
		try {
			loadCount++;
			// A group marked loaded returns at once without touching the archive.
			if (InterfaceFlags.loaded[groupId]) {
				return true;
			} else if (!ArchiveHolder.archive.isGroupReady((byte) -75, groupId)) {
				return false;
			} else {
				int fileCount = ArchiveHolder.archive.getFileCount(groupId, (byte) 56);
				if (fileCount == 0) {
					InterfaceFlags.loaded[groupId] = true;
					return true;
				} else {
					// cacheHandles must already hold an array long enough for groupId, or this
					// line throws and the error is wrapped.
					if (cacheHandles[groupId] == null) {
						cacheHandles[groupId] = new CacheHandle[fileCount];
					}

					if (check != 11) {
						flagValue = 102;
					}

					for (int fileId = 0; fileId < fileCount; ++fileId) {
						// Only empty slots are read, so a later call skips files that already have
						// a handle.
						if (cacheHandles[groupId][fileId] == null) {
							byte[] data = ArchiveHolder.archive.getFile((byte) 88, groupId, fileId);
							if (data != null) {
								CacheHandle handle = cacheHandles[groupId][fileId] = new CacheHandle();
								// Java uses only the low five bits of an int shift count, so this
								// shifts by 16: group 3, file 5 gives 196608 + 5 = 196613.
								handle.id = fileId + (groupId << -113797968);
								// A file whose first byte is not -1 stops the whole load with an
								// exception, and the group stays unmarked.
								if (data[0] != -1) {
									throw new IllegalStateException("if1");
								}

								handle.load(check ^ 48, new Stream(data));
							}
						}
					}

					InterfaceFlags.loaded[groupId] = true;
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.HA(" + groupId + ',' + check + ')');
		}
	}

	public ImageSource(int childCount, boolean direct) {
		try {
			// Slots start null and must be filled before getPixels or getColourChannels index
			// them.
			this.children = new ImageSource[childCount];
			this.direct = direct;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.<init>(" + childCount + ',' + direct + ')');
		}
	}

	public int[][] getColourChannels(int row, byte check, int index) {
		try {
			if (check != 33) {
				return null;
			} else {
				multiCount++;
				if (this.children[index].direct) {
					// a monochrome child fills all three channels with the same row
					int[] pixels = this.children[index].getMonochromeOutput(0, row);
					return new int[][] { pixels, pixels, pixels };
				}
				// check is 33 here, so the child receives 111, and (60 - 111) / 43 is -1, a
				// non-zero divisor.
				return this.children[index].getColourOutput(row, check + 78);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"r.IA(" + row + ',' + check + ',' + index + ')');
		}
	}

}
