/**
 * Holds static settings and login state alongside routines run per frame or per action.
 * drawTileOverlays feeds walls and objects from DefaultServer.tiles into a scene graph, and
 * findSelectedLine copies a chosen marked line into SelectedText.text. tickWidget refreshes model
 * widgets, and requestLogin writes an RSA-encrypted login block into OutgoingPackets.outStream.
 */
public class Settings {

	public static int updateCount;
	public static int[] enclosingGroups = new int[14];
	public static short[] shortValues;
	public static int loginAttempts;
	public static SharedResource sharedResource;
	public static int refreshCount;
	public static boolean showingTweening = false;
	public static SettingsRecord settingsRecord;
	public static PaintColour[] paintColours;
	/** Number of entries collectVisibleEntries kept in ConnectionFlags.visiblePitches. */
	public static int unused;
	public static boolean loadPending;
	public static Archive archive;
	public static MenuData menu14;
	/** The minimap's edge arrows, by marker tier (FlagEntryGroup.drawLocMarker). */
	public static Rasterizer2[] arrowSprites;
	public static MenuData compactMenu;

	/**
	 * Scans plane and the layer above, skipping whichever equals StateNode.lastState, over columns
	 * centreX to centreX + xSize and rows centreY - 1 to centreY + ySize, linking tile walls and
	 * objects with offsets relative to the area's centre.
	 */
	public static void drawTileOverlays(CollisionMap interactiveObjectCache, ClipGrid sceneGraph, int plane, int centreX, int centreY, int xSize, int ySize) {
		boolean maybeTiled = true;
		int xStart = centreX;
		int xEnd = centreX + xSize;
		int yStart = centreY - 1;
		int yEnd = centreY + ySize;
		for (int layer = plane; layer <= plane + 1; layer++) {
			if (layer == StateNode.lastState) {
				continue;
			}
			for (int currentX = xStart; currentX <= xEnd; currentX++) {
				if (currentX < 0 || currentX >= MapWidth.sceneWidth) {
					continue;
				}
				for (int currentY = yStart; currentY <= yEnd; currentY++) {
					if (currentY < 0 || currentY >= MapHeight.sceneHeight) {
						continue;
					}
					// on the first layer only the outer border of the area is visited
					if (maybeTiled && currentX < xEnd && currentY < yEnd && (currentY >= centreY || currentX == centreX)) {
						continue;
					}
					TileEntry tile = DefaultServer.tiles[layer][currentX][currentY];
					if (tile == null) {
						continue;
					}
					// average tile height relative to the average height at the centre tile
					int localHeight = (ImageSource.paletteTables[layer].getHeight(currentX, currentY) + ImageSource.paletteTables[layer].getHeight(currentX + 1, currentY) + ImageSource.paletteTables[layer].getHeight(currentX, currentY + 1) + ImageSource.paletteTables[layer].getHeight(currentX + 1, currentY + 1)) / 4 - (ImageSource.paletteTables[plane].getHeight(centreX, centreY) + ImageSource.paletteTables[plane].getHeight(centreX + 1, centreY) + ImageSource.paletteTables[plane].getHeight(centreX, centreY + 1) + ImageSource.paletteTables[plane].getHeight(centreX + 1, centreY + 1)) / 4;
					ClipRegion floorA = tile.wall;
					ClipRegion floorB = tile.wall2;
					if (floorA != null && floorA.isValid(true)) {
						// Offsets use 128 per tile, shifted by 64 per extra tile of area size:
						// with xSize 1 a tile one column east gives 128, with xSize 2 the centre
						// column gives -64.
						sceneGraph.linkNeighbour(maybeTiled, (byte) -85, localHeight, (currentX - centreX) * 128 + (1 - xSize) * 64, floorA, (currentY - centreY) * 128 + (1 - ySize) * 64, interactiveObjectCache);
					}
					if (floorB != null && floorB.isValid(true)) {
						sceneGraph.linkNeighbour(maybeTiled, (byte) 52, localHeight, (currentX - centreX) * 128 + (1 - xSize) * 64, floorB, (currentY - centreY) * 128 + (1 - ySize) * 64, interactiveObjectCache);
					}
					for (DefaultServer decoration = tile.objectList; decoration != null; decoration = decoration.next) {
						Renderable model = decoration.sceneObject;
						// A multi-tile object is linked once, at its lowest tile or at the first
						// scanned column or row when that tile lies outside; its own size shifts
						// the offset, so a 2-wide object at the centre with xSize 1 gets 64.
						if (model != null && model.isValid(true) && (currentX == model.minTileX || currentX == xStart) && (currentY == model.minTileY || currentY == yStart)) {
							int width = model.maxTileX - model.minTileX + 1;
							int height = model.maxTileY - model.minTileY + 1;
							sceneGraph.linkNeighbour(maybeTiled, (byte) -115, localHeight, (model.minTileX - centreX) * 128 + (width - xSize) * 64, model, (model.minTileY - centreY) * 128 + (height - ySize) * 64, interactiveObjectCache);
						}
					}
				}
			}
			// The upper layer starts one column further west and scans every tile, not only the
			// border.
			xStart--;
			maybeTiled = false;
		}
	}
	
	/**
	 * Marked lines count from 1, so selectedIndex 2 picks the second line with the prefix, minus
	 * its four characters; with too few marked lines the text is left unchanged.
	 */
	public static void findSelectedLine(byte dummy) {
		if (LineSelection.selectedIndex > 0) {
			int line = 0;
			for (int i = 0; TextLines.lines.length > i; i++) {
				// only lines marked with the "--> " prefix are counted
				if (TextLines.lines[i].startsWith("--> ")) {
					line++;
					if (LineSelection.selectedIndex == line) {
						SelectedText.text = (TextLines.lines[i].substring(4));
						break;
					}
				}
			}
		} else {
			SelectedText.text = "";
		}
		updateCount++;
		if (dummy != 89) {
			findSelectedLine((byte) -53);
		}
	}

	public static void tickWidget(int dummy, CacheHandle widget) {
		if (widget.type == 5 && widget.contentId != -1) {
			WidgetUpdater.update(SelectionCache.objectCache, widget, 119);
		}
		refreshCount++;
		if (dummy != 2) {
			sharedResource = null;
		}
	}
	
	public static void clearCaches(byte dummy) {
		shortValues = null;
		enclosingGroups = null;
		paintColours = null;
		sharedResource = null;
		settingsRecord = null;
		if (dummy < 63) {
			findSelectedLine((byte) 104);
		}
	}

	public static void requestLogin(String password, String username, int type, byte dummy) {
		try {
			LoginState.loginType = type;
			Credentials.username = username;
			loginAttempts++;
			PasswordHolder.password = password;
			// An empty username or password sets response 3 and sends nothing; a connection state
			// other than -1 resumes the login instead of building a new block.
			if (Credentials.username.equals("") || PasswordHolder.password.equals("")) {
				LoginResponse.activeId = 3;
				return;
			}
			if (ConnectionState.state != -1) {
				LoginHandler.resumeLogin((byte) -66);
				return;
			}
			ResetState.resetValue = 0;
			LoginStage.stage = 1;
			LoginResponse.activeId = -3;
			Counters.counterA = 0;
			Stream credentials = new Stream(128);
			// The block holds byte 10, a random int, the base-37 username, a random int, the
			// password and a third random int, each random value from 0 to 99999998.
			credentials.writeByte(10, (byte) -73);
			credentials.writeInt((int) (9.9999999E7 * Math.random()), 871);
			credentials.writeLong(NameFormatter.encodeBase37(Credentials.username, (byte) 123), 120);
			credentials.writeInt((int) (9.9999999E7 * Math.random()), 871);
			credentials.writeString(PasswordHolder.password, false);
			credentials.writeInt((int) (9.9999999E7 * Math.random()), 871);
			credentials.rsaEncrypt(true, LoginKey.exponent, LoginModulus.modulus);
			OutgoingPackets.outStream.offset = 0;
			OutgoingPackets.outStream.writeByte(24, (byte) -128);
			int i = -67 % ((dummy - -52) / 36);
			// The length byte is the encrypted size plus 2, covering the short that follows and
			// the block.
			OutgoingPackets.outStream.writeByte(2 - -credentials.offset, (byte) -100);
			OutgoingPackets.outStream.writeShort(569, false);
			OutgoingPackets.outStream.writeBytes(credentials.buffer, 100, credentials.offset, 0);
		} catch (RuntimeException e) {
			// Only whether the username and password are null goes into the wrapped message, never
			// their text.
			throw ExceptionWrapper.wrap(e, "qq.D(" + (password != null ? "{...}" : "null") + ',' + (username != null ? "{...}" : "null") + ',' + type + ',' + dummy + ')');
		}
	}

}
