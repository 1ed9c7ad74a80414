/**
 * Fetches and checks the files of one archive on demand, either through a network requester or
 * from a local store reached via `slots` when `modelRequest` is set. `loadIndexData` must succeed
 * first; it builds the `ActorPathing` index whose sizes, flags, checksums and expected values
 * every file check relies on. `loadFile` looks a file up in `cache`, picks a local or network
 * source by mode, checks its CRC, and records the result in `fileState` (0 not yet checked, 1
 * verified, -1 must be fetched). `processPending`, called repeatedly, walks all flagged files:
 * first a local check (`usingQueue`), then network fetches (`refreshing`), then it ages cached
 * entries. The static counters only count calls.
 */
public class OnDemandArchive extends MinimapState {

	public static int nameCallCount;
	public static int loadedCountCalls;
	public static int resetCalls;
	public static int flushCalls;
	public static int setWriterCalls;
	public static int loadIndexCalls;
	public static int updateCalls;
	public static int statusHashCalls;
	public static int getFileCountCalls;
	public static int getNodeCalls;
	public static int getEntryCountCalls;
	public static int getFileLengthCalls;
	public static int getFileSizeCalls;
	public static int setBuffersCalls;
	public static int checkModeCalls;
	public static int revalidateCalls;
	public static int getFileCalls;
	public static int requestFileCalls;

	static {
		// Builds one message in four languages; the instance is not kept in any field here.
		new ClanChatStrings("You have been kicked from the channel.",
				"Du wurdest aus dem Chatraum rausgeworfen.", "Vous avez été expulsé du canal.",
				"Você foi expulso do canal.");
	}
	public OnDemandRequester requester;
	public ActorPathing pathing;
	public PendingCacheEntry indexEntry;
	public int expectedVersion;
	public int archiveId;
	public ModelRequest auxRequest;
	public SoundSlots slots;
	/**
	 * Live file entries keyed by file id; `loadFile` adds to it and unlinking an entry removes it.
	 */
	public HashTable cache = new HashTable(16);
	public ModelRequest modelRequest;
	public int archiveIndex;
	/**
	 * Per-file state indexed by file id, sized from the index in `loadIndexData`; it exists only
	 * when `modelRequest` is non-null.
	 */
	public byte[] fileState;
	public int loadedCount = 0;
	public boolean refreshing;
	public boolean usingQueue;
	public LinkedList pendingQueue;
	/**
	 * Next file id the background scan in `processPending` will look at; it is reset to 0 when a
	 * scan phase completes.
	 */
	public int scanCursor = 0;
	/**
	 * File ids asked for through `requestFile`, drained by `revalidate`.
	 */
	public LinkedList requestedQueue = new LinkedList();
	public boolean prefetch;
	/**
	 * Time before which `processPending` skips the cache-ageing sweep.
	 */
	public long lastRefresh = 0L;
	public static int[] intTable = new int[] { 28, 35, 40, 44 };
	public static short[] shortTable = new short[] { 960, 957, -21568, -21571, 22464 };
	public static StaticBuffer scratchBuffer = new StaticBuffer(5000);

	/**
	 * Returns 0 before the index loads. During the local check it returns the key of the first
	 * still-pending file instead of the index's file count.
	 */
	public int getFileCount(int guard) {
		try {
			++getFileCountCalls;
			if (pathing == null) {
				return 0;
			} else if (!usingQueue) {
				return pathing.fileCount;
			} else {
				if (guard != 0) {
					this.prefetch = true;
				}

				// The head of `pendingQueue` is the lowest-queued file still waiting on the local
				// check, so its id shows how far that check has got.
				Node head = pendingQueue.first((byte) -128);
				return head == null ? 0 : (int) head.key;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.K(" + guard + ')');
		}
	}

	/**
	 * Stores both archives in shared statics for other code to read.
	 */
	public static void setOutputBuffers(Archive spriteArchive, Archive extraArchive, int guard) {
		try {
			ExtraSpriteArchives.extraArchive = extraArchive;
			SpriteArchives.spriteArchive = spriteArchive;
			setBuffersCalls++;
			if (guard != 0) {
				setWriter(-97, (Archive) null);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.M(" + (spriteArchive != null ? "{...}" : "null") + ','
					+ (extraArchive != null ? "{...}" : "null") + ',' + guard + ')');
		}
	}

	/**
	 * Answers whether the scenery models for a placement type are loaded, after folding related
	 * types together.
	 */
	public static boolean checkMode(int type, int guard, int id) {
		try {
			if (guard != 1262026644) {
				return true;
			} else {
				++checkModeCalls;
				SceneryDefinition def = SceneryDefinitionLoader.getSceneryDefinition(id, false);
				// Type 11 is treated as type 10, and types 5 through 8 as type 4; for example type
				// 7 checks the models of type 4.
				if (type == 11) {
					type = 10;
				}

				if (type >= 5 && type <= 8) {
					type = 4;
				}

				return def.areModelsLoadedFor(type, false);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.H(" + type + ',' + guard + ',' + id + ')');
		}
	}

	public int getLoadedCount(byte guard) {
		try {
			// guard must be below -77; otherwise the constant -108 is returned.
			if (guard >= -77) {
				return -108;
			} else {
				++loadedCountCalls;
				return this.loadedCount;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.A(" + guard + ')');
		}
	}

	/**
	 * Before the index loads, this reports the index request's `getLayer` value, or 0 with no
	 * request; once loaded it returns 100.
	 */
	public int getFileLength(byte guard) {
		try {
			++getFileLengthCalls;
			if (this.loadIndexData(255) == null) {
				return this.indexEntry == null ? 0 : this.indexEntry.getLayer((byte) -126);
			} else if (guard <= 94) {
				intTable = null;
			}
			return 100;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.G(" + guard + ')');
		}
	}

	// Packs a number of client settings into a single bitfield
	public static int computeStatusHash(byte guard) {
		try {
			// This throws ArithmeticException when (-18 - guard) / 55 is 0, which happens for any
			// guard from -72 to 36. For example, guard = -128 gives 110 / 55 = 2.
			int quotient = 80 / ((-18 - guard) / 55);
			++statusHashCalls;
			// Java uses only the low five bits of an int shift distance, so these large constants
			// are small shifts: for example `<< -1061230699` shifts by 21 and `<< 1262026644`
			// shifts by 20.
			return ((MinimapOverlay.minimapTransportOverlay == 0 ? 0 : 1) << -1061230699)
					+ (((ViewFlags.mode != 0 ? 1 : 0) << 1262026644)
							+ ((CameraZoom.zoomLevel << 368047665) + ((!SceneCache.shadows ? 0 : 1) << 181656976)
									+ ((RenderFlags.smoothing ? 1 : 0) << 1292288431)
									+ ((SettingsHolder.enabled ? 1 : 0) << -22934675))
							+ (ViewSettings.viewMask << 1255837739 & 6144)
							+ (((ClientOptions.mouseOverlayTransportMode ? 1 : 0) << 1280691686)
									+ ((ClientCanvas.focused ? 1 : 0) << 1609754180)))
					+ ((MinimapSprite.margin & 7)
							+ (((!Model.textured ? 0 : 1) << -1136221)
									- -((!StaticBuffer.visible ? 0 : 1) << 2044531461)
									- (-((ClientStateHelper.paused ? 1 : 0) << -430460152)
											+ -((!ImageNode.locked ? 0 : 1) << 184801065)))
							- -((OverlayState.hidden ? 1 : 0) << -1994458166))
					- (-((!OutputBuffer.closed ? 0 : 1) << -1391973805)
							- (((~EntryPool.maxAlpha != -1 ? 1 : 0) << -115788394)
									- -(LocationDefinition.getSharedValue((byte) 122) << -1372889513)))
					- (-(RaColorAnim.slotCount << 318101017)
							- (((!MouseOverlay.mouseOverlayVisible ? 0 : 1) << 1182393083)
									+ (OverlayConfig.mouseOverlayMode << 543578108)));
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.C(" + guard + ')');
		}
	}

	@Override
	public ActorPathing loadIndexData(int guard) {
		try {
			++loadIndexCalls;
			if (this.pathing != null) {
				return this.pathing;
			} else {
				if (this.indexEntry == null) {
					// No request is started while the requester's urgent queue is full; the next
					// call tries again.
					if (this.requester.isUrgentFull(true)) {
						return null;
					}

					this.indexEntry = this.requester.createRequest(255, (byte) 0, false, true, this.archiveIndex);
				}

				// Only guard 255 reads the data; `processPending` reaches it as 24 ^ 231, which is
				// 255.
				if (guard != 255) {
					return null;
				} else if (this.indexEntry.released) {
					return null;
				} else {
					byte[] data = this.indexEntry.getData(1);
					// A non-memory entry came over the network, so no version check is made here;
					// the raw index is then written to the local store under `archiveIndex`.
					if (!(this.indexEntry instanceof MemoryResourceRequest)) {
						try {
							if (data == null) {
								throw new RuntimeException();
							}

							this.pathing = new ActorPathing(data, this.archiveId);
						} catch (RuntimeException ex) {
							this.requester.reset(-1);
							this.pathing = null;
							if (!this.requester.isUrgentFull(true)) {
								this.indexEntry = this.requester.createRequest(255, (byte) 0, false, true, this.archiveIndex);
								return null;
							}

							this.indexEntry = null;
							return null;
						}

						if (this.auxRequest != null) {
							this.slots.writeEntry(data, 5, this.archiveIndex, this.auxRequest);
						}
					} else {
						try {
							if (data == null) {
								throw new RuntimeException();
							}

							this.pathing = new ActorPathing(data, this.archiveId);
							// `~a != ~b` is the same as `a != b`; a stored index whose version
							// differs from `expectedVersion` is thrown away and fetched over the
							// network instead.
							if (~this.expectedVersion != ~this.pathing.version) {
								throw new RuntimeException();
							}
						} catch (RuntimeException ex) {
							this.pathing = null;
							if (!this.requester.isUrgentFull(true)) {
								this.indexEntry = this.requester.createRequest(255, (byte) 0, false, true, this.archiveIndex);
								return null;
							}

							this.indexEntry = null;
							return null;
						}
					}

					// Every file state restarts at 0 (unchecked) whenever a new index is taken, so
					// a changed index forces a fresh check of all files.
					if (this.modelRequest != null) {
						this.loadedCount = 0;
						this.fileState = new byte[this.pathing.size];
					}

					// Clearing the request means later calls return the cached `pathing` directly.
					this.indexEntry = null;
					return this.pathing;
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.P(" + guard + ')');
		}
	}

	/**
	 * Mode 0 is a normal read: local store if the file is not marked -1, otherwise network. Mode 1
	 * forces a local read, and mode 2 forces a network fetch of a file marked -1. A null result
	 * means not ready, dropped, or failed.
	 */
	public PendingCacheEntry loadFile(int file, int mode, byte guard) {
		try {
			++getNodeCalls;
			PendingCacheEntry entry = (PendingCacheEntry) this.cache.get(file, (byte) -30);
			// ~mode == -1 means mode == 0. Only in mode 0 is a released, non-keep cached entry
			// dropped so that a new fetch is made.
			if (entry != null && ~mode == -1 && !entry.keep && entry.released) {
				entry.unlink((byte) -22);
				entry = null;
			}

			if (entry == null) {
				if (~mode != -1) {
					if (~mode != -2) {
						// Mode 2 is legal only with a local store and only for a file already
						// marked -1; any other mode or state throws.
						if (mode != 2) {
							throw new RuntimeException();
						}

						if (this.modelRequest == null) {
							throw new RuntimeException();
						}

						if (~this.fileState[file] != 0) {
							throw new RuntimeException();
						}

						// Background network fetches back off while the requester has a backlog,
						// returning null so the scan retries later.
						if (this.requester.hasBacklog((byte) 120)) {
							return null;
						}

						entry = this.requester.createRequest(this.archiveIndex, (byte) 2, false, false, file);
					} else {
						if (this.modelRequest == null) {
							throw new RuntimeException();
						}

						entry = this.slots.loadFromRequest(this.modelRequest, file, -1077);
					}
				} else if (this.modelRequest != null && ~this.fileState[file] != 0) {
					entry = this.slots.loadEntry(file, this.modelRequest, false);
				} else {
					if (this.requester.isUrgentFull(true)) {
						return null;
					}

					entry = this.requester.createRequest(this.archiveIndex, (byte) 2, false, true, file);
				}

				// guard must be 76, so this passes 1. Later, guard - 77 is -1 and guard ^ 77 is 1.
				// Any other guard still caches the entry but returns null.
				this.cache.put(entry, file, guard - 75);
			}

			if (entry.released) {
				return null;
			} else if (guard != 76) {
				return null;
			} else {
				byte[] data = entry.getData(1);
				// Network data is checked here. Its last two bytes are excluded from the CRC, so
				// at least three bytes are required.
				if (!(entry instanceof MemoryResourceRequest)) {
					try {
						if (data == null || data.length <= 2) {
							throw new RuntimeException();
						}

						ChecksumNode.crc32.reset();
						ChecksumNode.crc32.update(data, 0, data.length - 2);
						int crc = (int) ChecksumNode.crc32.getValue();
						if (~this.pathing.checksums[file] != ~crc) {
							throw new RuntimeException();
						}

						// A file that passes clears the requester's error count and status.
						this.requester.errorCount = 0;
						this.requester.status = 0;
					} catch (RuntimeException ex) {
						// With guard 76 this passes -1, the same value `loadIndexData` uses for a
						// bad index. A kept entry is requested again if the urgent queue has room.
						this.requester.reset(guard - 77);
						entry.unlink((byte) -22);
						if (entry.keep && !this.requester.isUrgentFull(true)) {
							PendingCacheEntry e = this.requester.createRequest(this.archiveIndex, (byte) 2, false, true, file);
							this.cache.put(e, file, guard ^ 77);
						}

						return null;
					}

					// Java masks the shift `>>> -908469432` to 8. The two trailing bytes become
					// the index's expected 16-bit value, high byte first (0x1234 gives 0x12,
					// 0x34), so the stored copy carries the value checked later when it is read
					// back.
					data[data.length - 2] = (byte) (this.pathing.expectedSizes[file] >>> -908469432);
					data[data.length - 1] = (byte) this.pathing.expectedSizes[file];
					if (this.modelRequest != null) {
						// Only network data is written to the local store; reading it back does
						// not rewrite it.
						this.slots.writeEntry(data, 5, file, this.modelRequest);
						// `loadedCount` grows only on a file's first transition to 1, so refetches
						// don't count twice.
						if (this.fileState[file] != 1) {
							++this.loadedCount;
							this.fileState[file] = 1;
						}
					}

					if (!entry.keep) {
						entry.unlink((byte) -22);
					}

					return entry;
				} else {
					try {
						// `~data.length >= -3` means a length of 2 or less.
						if (data == null || ~data.length >= -3) {
							throw new RuntimeException();
						}

						ChecksumNode.crc32.reset();
						ChecksumNode.crc32.update(data, 0, -2 + data.length);
						int crc = (int) ChecksumNode.crc32.getValue();
						if (crc != this.pathing.checksums[file]) {
							throw new RuntimeException();
						}

						// The shift masks to 8, so this rebuilds the 16-bit trailer: bytes 0x12,
						// 0x34 give 0x1234, which must match the low 16 bits of the expected
						// value.
						int vLen = (65280 & data[data.length - 2] << 775799656)
								- -(data[data.length - 1] & 255);
						if (~(this.pathing.expectedSizes[file] & '\uffff') != ~vLen) {
							throw new RuntimeException();
						}

						// `~x != -2` means x is not 1.
						if (~this.fileState[file] != -2) {
							++this.loadedCount;
							this.fileState[file] = 1;
						}

						if (!entry.keep) {
							entry.unlink((byte) -22);
						}

						return entry;
					} catch (Exception ex) {
						// A local copy that fails any check is marked -1, so mode 0 and the
						// refresh phase fetch it from the network next time.
						this.fileState[file] = -1;
						entry.unlink((byte) -22);
						if (entry.keep && !this.requester.isUrgentFull(true)) {
							PendingCacheEntry e = this.requester.createRequest(this.archiveIndex, (byte) 2, false, true, file);
							this.cache.put(e, file, 1);
						}

						return null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.N(" + file + ',' + mode + ',' + guard + ')');
		}
	}

	/**
	 * Only guard 24 does anything. This is meant to be called repeatedly, and each call does a
	 * bounded slice of work.
	 */
	public void processPending(byte guard) {
		if (guard == 24) {
			updateCalls++;
			PendingCacheEntry e;
			if (this.pendingQueue != null) {
				if (this.loadIndexData(guard ^ 231) == null) {
					return;
				}

				boolean complete;
				Node n;
				int nextFile;
				// Local-check phase: each flagged file whose state is 0 gets a mode-1 read; files
				// still at 0 stay queued and are retried on later calls.
				if (this.usingQueue) {
					complete = true;

					for (n = this.pendingQueue.first((byte) -128); n != null; n = this.pendingQueue.next(true)) {
						nextFile = (int) n.key;
						if (~this.fileState[nextFile] == -1) {
							this.loadFile(nextFile, 1, (byte) 76);
						}

						if (~this.fileState[nextFile] == -1) {
							complete = false;
						} else {
							n.unlink((byte) -22);
						}
					}

					// Files with flag 0 are not in the archive and are skipped. The scan pauses
					// once `slots` has 250 or more pending operations.
					while (this.pathing.flags.length > this.scanCursor) {
						if (~this.pathing.flags[this.scanCursor] == -1) {
							++this.scanCursor;
						} else {
							if (this.slots.pendingCount >= 250) {
								complete = false;
								break;
							}

							if (this.fileState[this.scanCursor] == 0) {
								this.loadFile(this.scanCursor, 1, (byte) 76);
							}

							if (~this.fileState[this.scanCursor] == -1) {
								n = new Node();
								n.key = this.scanCursor;
								this.pendingQueue.addLast((byte) 122, n);
								complete = false;
							}

							++this.scanCursor;
						}
					}

					// The phase ends only after every flagged file has been scanned and no queued
					// file is still 0.
					if (complete) {
						this.usingQueue = false;
						this.scanCursor = 0;
					}
				} else if (this.refreshing) {
					complete = true;

					for (n = this.pendingQueue.first((byte) -128); n != null; n = this.pendingQueue.next(true)) {
						nextFile = (int) n.key;
						if (this.fileState[nextFile] != 1) {
							this.loadFile(nextFile, 2, (byte) 76);
						}

						if (~this.fileState[nextFile] == -2) {
							n.unlink((byte) -22);
						} else {
							complete = false;
						}
					}

					while (this.pathing.flags.length > this.scanCursor) {
						if (~this.pathing.flags[this.scanCursor] == -1) {
							++this.scanCursor;
						} else {
							if (this.requester.hasBacklog((byte) 116)) {
								complete = false;
								break;
							}

							if (~this.fileState[this.scanCursor] != -2) {
								this.loadFile(this.scanCursor, 2, (byte) 76);
							}

							if (this.fileState[this.scanCursor] != 1) {
								n = new Node();
								n.key = this.scanCursor;
								complete = false;
								this.pendingQueue.addLast((byte) 105, n);
							}

							++this.scanCursor;
						}
					}

					if (complete) {
						this.refreshing = false;
						this.scanCursor = 0;
					}
				} else {
					this.pendingQueue = null;
				}
			}

			// `~a >= ~b` means a <= b, so the sweep runs once the current time reaches
			// `lastRefresh`.
			if (this.prefetch && ~this.lastRefresh >= ~TimeClock.monotonicTime(45)) {
				for (e = (PendingCacheEntry) this.cache.startIteration(0); e != null; e = (PendingCacheEntry) this.cache.nextNode(-1)) {
					if (!e.released) {
						// Each sweep first marks unreleased entries stale, and the next sweep
						// unlinks those still stale.
						if (!e.stale) {
							e.stale = true;
						} else {
							if (!e.keep) {
								throw new RuntimeException();
							}

							e.unlink((byte) -22);
						}
					}
				}

				// The next sweep is scheduled 1000 time units after now.
				this.lastRefresh = TimeClock.monotonicTime(guard ^ 3) + 1000L;
			}

		}
	}

	/**
	 * Starts the network refresh phase; it runs only after the local check finishes, because
	 * `processPending` tests `usingQueue` first.
	 */
	public void enableRefresh(int guard) {
		++resetCalls;
		if (guard != -7530) {
			this.getFileCount(-114);
		}

		if (this.modelRequest != null) {
			this.refreshing = true;
			if (this.pendingQueue == null) {
				this.pendingQueue = new LinkedList();
			}
		}
	}

	public void revalidate(int guard) {
		try {
			++revalidateCalls;
			if (this.pendingQueue != null) {
				if (this.loadIndexData(255) == null) {
					return;
				}

				// Only guard == -1 processes requests. Ids outside 0..size-1, and ids whose flag is
				// 0, are discarded.
				if (guard == -1) {
					for (Node node = this.requestedQueue.first((byte) -128); node != null; node = this.requestedQueue.next(true)) {
						int file = (int) node.key;
						// `~file <= -1` means file >= 0. A file at 0 is first tried locally; if
						// that marks it -1, it is then fetched over the network in the same pass.
						if (~file <= -1 && this.pathing.size > file && this.pathing.flags[file] != 0) {
							if (~this.fileState[file] == -1) {
								this.loadFile(file, 1, (byte) 76);
							}

							if (~this.fileState[file] == 0) {
								this.loadFile(file, 2, (byte) 76);
							}

							if (~this.fileState[file] == -2) {
								node.unlink((byte) -22);
							}
						} else {
							node.unlink((byte) -22);
						}
					}

				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.E(" + guard + ')');
		}
	}

	/**
	 * Installs the archive in a shared holder and refreshes it at once, so a null archive fails
	 * here.
	 */
	public static void setWriter(int guard, Archive archive) {
		ArchiveHolder.archive = archive;
		++setWriterCalls;
		ArchiveHolder.archive.refresh(35, (byte) 56);
		// A nonzero guard also signals TextureLoader.lock via flushWriter.
		if (guard != 0) {
			flushWriter(34);
		}

	}

	@Override
	public int getFileSize(int group, byte guard) {
		try {
			++getFileSizeCalls;
			PendingCacheEntry entry = (PendingCacheEntry) this.cache.get(group, (byte) -30);
			if (guard != 1) {
				this.archiveId = -12;
			}

			// The value comes from the cached entry's `getLayer`, or is 0 when the group has no
			// live entry.
			return entry == null ? 0 : entry.getLayer((byte) -125);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.O(" + group + ',' + guard + ')');
		}
	}

	public static void flushWriter(int guard) {
		try {
			// Signals under the lock's own monitor, as `Object`-style wait/notify requires.
			synchronized (TextureLoader.lock) {
				TextureLoader.lock.signal(guard);
			}

			++flushCalls;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.I(" + guard + ')');
		}
	}

	@Override
	public void requestFile(int group, byte guard) {
		try {
			++requestFileCalls;
			if (this.modelRequest != null) {
				if (guard != 31) {
					computeStatusHash((byte) 31);
				}

				// The duplicate check is a linear scan of the queue.
				for (Node n = this.requestedQueue.first((byte) -128); n != null; n = this.requestedQueue.next(true)) {
					if (~n.key == ~(long) group) {
						return;
					}
				}

				Node t = new Node();
				t.key = group;
				this.requestedQueue.addLast((byte) 127, t);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.L(" + group + ',' + guard + ')');
		}
	}

	/**
	 * Joins the base name, localized string 25 and the suffix; an empty or null suffix yields the
	 * base name alone.
	 */
	public static String buildDisplayName(int guard, DisplayNameInfo info) {
		try {
			++nameCallCount;
			if (guard != 0) {
				return null;
			} else {
				return info.suffix != null && info.suffix.length() > 0
						? info.baseName + CameraLocation.strings.getString(25, FlagStore.language) + info.suffix
						: info.baseName;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"re.R(" + guard + ',' + (info != null ? "{...}" : "null") + ')');
		}
	}

	/** getEntryCount as the debug overlay names it: the files the index lists. */
	public int getTotalCount(byte guard) {
		return getEntryCount(guard);
	}

	/** getFileCount as the debug overlay names it: how far the stored-file check has got. */
	public int getCheckedCount(int guard) {
		return getFileCount(guard);
	}

	/**
	 * Returns the index's file count, or 0 before the index loads.
	 */
	public int getEntryCount(byte guard) {
		try {
			++getEntryCountCalls;
			if (this.pathing == null) {
				return 0;
			} else {
				if (guard > -5) {
					this.fileState = null;
				}

				return this.pathing.fileCount;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.Q(" + guard + ')');
		}
	}

	@Override
	public byte[] getFile(byte guard, int group) {
		try {
			if (guard < 85) {
				this.archiveIndex = 57;
			}

			++getFileCalls;
			PendingCacheEntry entry = this.loadFile(group, 0, (byte) 76);
			if (entry == null) {
				return null;
			} else {
				byte[] data = entry.getData(1);
				entry.unlink((byte) -22);
				return data;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.S(" + guard + ',' + group + ')');
		}
	}

	public static void clearStatics(int guard) {
		try {
			intTable = null;
			scratchBuffer = null;
			shortTable = null;
			// This divides by zero for guard from -19 to 47. The three statics are already null
			// when that throws.
			int remainder = -64 % ((14 - guard) / 34);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "re.B(" + guard + ')');
		}
	}

	/**
	 * Without a local store there is no local-check phase, so `usingQueue` starts false. With
	 * `auxRequest` set, the index is first read from the local store.
	 */
	public OnDemandArchive(int archiveIndex, ModelRequest modelRequest, ModelRequest auxRequest, OnDemandRequester requester, SoundSlots slots, int archiveId,
			int expectedVersion, boolean prefetch) {
		try {
			this.archiveIndex = archiveIndex;
			this.modelRequest = modelRequest;
			if (this.modelRequest == null) {
				this.usingQueue = false;
			} else {
				this.usingQueue = true;
				this.pendingQueue = new LinkedList();
			}

			this.archiveId = archiveId;
			this.auxRequest = auxRequest;
			this.requester = requester;
			this.expectedVersion = expectedVersion;
			this.slots = slots;
			this.prefetch = prefetch;
			if (this.auxRequest != null) {
				this.indexEntry = this.slots.loadEntry(this.archiveIndex, this.auxRequest, false);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e,
					"re.<init>(" + archiveIndex + ','
							+ (modelRequest != null ? "{...}" : "null") + ','
							+ (auxRequest != null ? "{...}" : "null") + ','
							+ (requester != null ? "{...}" : "null") + ','
							+ (slots != null ? "{...}" : "null") + ','
							+ archiveId + ',' + expectedVersion + ',' + prefetch + ')');
		}
	}
}
