/**
 * Decodes floor records from a field-code stream, builds and caches object definitions, fills
 * clipped circles on the raster, and moves the scene when its base tile changes. decodeFields
 * reads codes and hands each to decodeField, which sets floorId or sizeX and sizeY on the
 * instance. getFloorDefinition then uses floorId as its key into ConnectionFlags.cursorCache and
 * the primary archive. loadObjectDefinition follows the same look-up, build-on-miss, put pattern
 * with Node.cache. shiftScene recomputes the scene tile offsets, shifts or drops NPCs, players,
 * scene entries and camera values by the difference, and may call clearCaches first.
 */
public class MapRegionLoader {
	/** The NPC type cache; the same object as ObjectDefinitionLoader.cache. */
	public static BitReverser definitionCache = ObjectDefinitionLoader.cache;
   public static short[][] shortArrayGrid;
   /**
    * decodeCount, readCount, drawCircleCount, loadCount, shiftCount, floorCount and clearCount are
    * each incremented once on entry to decodeFields, decodeField, drawCircle,
    * loadObjectDefinition, shiftScene, getFloorDefinition and clearCaches respectively.
    */
   public static int decodeCount;
   /**
    * Set by field code 1 and used as the key for both the cursor cache and the archive load; it is
    * 0 until that code is read.
    */
   public int floorId;
   /**
    * Starts at 0 in the static block; clearCaches sets it to 33 for any check other than 8.
    */
   public static int mode;
   /**
    * Set by field code 2, and forced to 15 by getFloorDefinition on a cache miss when check is not
    * -115.
    */
   public int sizeY;
   public static int sequence;
   public int sizeX;
   public static byte[][] byteArrayGrid;
   /**
    * Created with 64 in the static block; clearCachedData sets it to null and nothing in this
    * class assigns it again.
    */
   public static BitReverser cache;
   public static byte[][] regionData;
   public static int clearCount;
   public static int drawCircleCount;
   public static int loadCount;
   public static int readCount;
   /**
    * Set to 45 by decodeFields when its marker is not -28076.
    */
   public static int state;
   public static int shiftCount;
   public static int floorCount;


   static {
      // A ClanChatStrings is built with one message and three null arguments, and the reference is
      // not stored.
      new ClanChatStrings(null, "Dieses System darf nicht missbraucht werden!", null, null);
      mode = 0;
      cache = new BitReverser(64);
   }

   /**
    * Code 1 reads an unsigned short into floorId, code 2 reads two unsigned bytes into sizeX then
    * sizeY, and any other code reads nothing. The final integer division by (dummy - 70) / 40 is
    * by zero for dummy from 31 to 109. The resulting ArithmeticException is wrapped like any other
    * RuntimeException.
    */
   public void decodeField(int id, Stream in, byte dummy, int field) {
      try {
         ++readCount;
         if(field == 1) {
            this.floorId = in.readUnsignedShort((byte)48);
         } else if(field == 2) {
            this.sizeX = in.readUnsignedByte(-35);
            this.sizeY = in.readUnsignedByte(-14);
         }

         // Opaque check on the dummy argument; throws when it is in the range 30..109.
         int dummyResult = 56 / ((dummy - 70) / 40);
      } catch (RuntimeException ex) {
         // The stream appears in the message only as {...} or null, never its contents.
         throw ExceptionWrapper.wrap(ex, "sd.E(" + id + ',' + (in != null?"{...}":"null") + ',' + dummy + ',' + field + ')');
      }
   }

   // Fills a circle row by row with the midpoint algorithm, clamping every span.
   public static void drawCircle(int circleRadius, int centerY, int centerX, int firstFlag, int radius) {
      try {
         ++drawCircleCount;
         int yOffset = 0;
         // orgRadius is the current half-width of the horizontal spans; it starts at radius and
         // only shrinks.
         int orgRadius = radius;
         // decision starts at -radius and gains the odd numbers 1, 3, 5 through xOffset, so it
         // tracks the square of yOffset. When it turns positive, orgRadius drops by one.
         int decision = -radius;
         int xOffset = -1;
         // centerY acts as the horizontal centre and centerX picks the row in RasterBuffer.rows.
         // Each span end is passed through DebugCommands.clamp with SharedBuffers.maxEntries and
         // viewportX, and circleRadius goes unchanged to every fillRow.
         int leftX = DebugCommands.clamp(true, SharedBuffers.maxEntries, radius + centerY, SharedBuffers.viewportX);
         int rightX = DebugCommands.clamp(true, SharedBuffers.maxEntries, -radius + centerY, SharedBuffers.viewportX);
         // The centre row uses firstFlag; every other span passes -1. Like them it is drawn only
         // inside the clip rows.
         if(GameApplet.clipTop <= centerX && centerX <= RuntimeHelper.threshold) {
            ActorRenderer.fillRow(circleRadius, leftX, RasterBuffer.rows[centerX], rightX, firstFlag);
         }

         // Runs while yOffset < orgRadius. For radius 2, pass one gives decision -1, and rows
         // centerX±1 get span centerY±2. Pass two gives decision 2 > 0, so orgRadius becomes 1 and
         // decision 0. Rows centerX±1 get span centerY±1, then rows centerX±2 get span centerY±1.
         // yOffset is now 2, so the loop stops.
         while(~yOffset > ~orgRadius) {
            xOffset += 2;
            decision += xOffset;
            if(decision > 0) {
               --orgRadius;
               // Java masks the shift count -278113503 to its low five bits, giving 1, so this
               // subtracts twice the new orgRadius.
               decision -= orgRadius << -278113503;
               // After the half-width shrinks, the rows at distance orgRadius get spans of
               // half-width yOffset, which fill the top and bottom caps.
               int yLow = centerX - orgRadius;
               int yHigh = centerX + orgRadius;
               // Both rows are skipped unless the pair overlaps rows clipTop..threshold. Each row
               // is then checked on its own before RasterBuffer.rows is indexed.
               if(GameApplet.clipTop <= yHigh && yLow <= RuntimeHelper.threshold) {
                  int xA = DebugCommands.clamp(true, SharedBuffers.maxEntries, centerY + yOffset, SharedBuffers.viewportX);
                  int xB = DebugCommands.clamp(true, SharedBuffers.maxEntries, centerY + -yOffset, SharedBuffers.viewportX);
                  if(~RuntimeHelper.threshold <= ~yHigh) {
                     ActorRenderer.fillRow(circleRadius, xA, RasterBuffer.rows[yHigh], xB, -1);
                  }

                  if(~yLow <= ~GameApplet.clipTop) {
                     ActorRenderer.fillRow(circleRadius, xA, RasterBuffer.rows[yLow], xB, -1);
                  }
               }
            }

            // Rows at distance yOffset get spans of the current half-width orgRadius.
            ++yOffset;
            int lowRow = -yOffset + centerX;
            int highRow = yOffset + centerX;
            // Read as highRow >= clipTop and lowRow <= threshold.
            if(~highRow <= ~GameApplet.clipTop && ~RuntimeHelper.threshold <= ~lowRow) {
               int spanStart = DebugCommands.clamp(true, SharedBuffers.maxEntries, centerY - -orgRadius, SharedBuffers.viewportX);
               int spanEnd = DebugCommands.clamp(true, SharedBuffers.maxEntries, centerY - orgRadius, SharedBuffers.viewportX);
               if(~RuntimeHelper.threshold <= ~highRow) {
                  ActorRenderer.fillRow(circleRadius, spanStart, RasterBuffer.rows[highRow], spanEnd, -1);
               }

               if(~lowRow <= ~GameApplet.clipTop) {
                  ActorRenderer.fillRow(circleRadius, spanStart, RasterBuffer.rows[lowRow], spanEnd, -1);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "sd.H(" + circleRadius + ',' + centerY + ',' + centerX + ',' + firstFlag + ',' + radius + ')');
      }
   }

   /**
    * ConnectionHolder.resetBuffers(false) runs first, then the scene, map texture, overlay grid,
    * minimap sprite and tile sprite holders are nulled. shiftScene passes -97, so a call from
    * there always sets mode to 33.
    */
   public static void clearCaches(int check) {
      try {
         ++clearCount;
         ConnectionHolder.resetBuffers(false);
         SceneHolder.loadedScene = null;
         MapTextureHolder.mapTexture = null;
         OverlayHolder.overlayGrid = null;
         ActorRenderer.minimapSprite = null;
         if(check != 8) {
            mode = 33;
         }

         ExceptionWrapper.tileSprite = null;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "sd.B(" + check + ')');
      }
   }

   /**
    * dummy ^ dummy is always 0. The lock on Node.cache is held only around get and put, not while
    * the definition is built, decoded and merged.
    */
   public static AngleTable loadObjectDefinition(int dummy, int id) {
      try {
         ++loadCount;
         AngleTable definition;
         synchronized(Node.cache) {
            definition = (AngleTable)Node.cache.get(id, dummy ^ dummy);
         }

         if(definition != null) {
            return definition;
         } else {
            // The archive group and file come from id through
            // ColourKeyOperation.unsignedShiftRight and ByteMask.unsignedByte. A null result
            // leaves only the defaults set below, plus postDecode.
            byte[] data = Settings.archive.getFile((byte) 85, ColourKeyOperation.unsignedShiftRight(false, id), ByteMask.unsignedByte((byte) -48, id));
            definition = new AngleTable();
            definition.id = id;
            // Only slot 2 of the five actions and slot 4 of the five options get default strings;
            // the other slots start null.
            String[] actionNames = new String[5];
            actionNames[2] = ColorTween.actionStrings.getString(25, OpacitySettings.cleanupStage);
            definition.actions = actionNames;
            String[] optionNames = new String[5];
            optionNames[4] = RasterDrawer.strings.getString(25, OpacitySettings.cleanupStage);
            definition.options = optionNames;
            if(data != null) {
               definition.decode(new Stream(data), 22976);
            }
            definition.postDecode(91);
            // The ~ test means parentId != -1. Both parentId and secondaryParentId are then loaded
            // recursively, each through the cache, and merged by copyFrom.
            if(~definition.parentId != 0) {
               definition.copyFrom((byte) 125, loadObjectDefinition(0, definition.parentId), loadObjectDefinition(0, definition.secondaryParentId));
            }
            // mapIconId and mapIconIdAlt are loaded the same way and passed to applyOverrides
            // after the parent merge.
            if(definition.mapIconId != -1) {
               definition.applyOverrides(loadObjectDefinition(0, definition.mapIconId), loadObjectDefinition(0, definition.mapIconIdAlt), 0);
            }

            // Applies only outside low detail when hasTransform is set. Name, actions and options
            // are replaced, models are cleared and the definition becomes non-interactive.
            if(!DetailSettings.lowDetail && definition.hasTransform) {
               definition.name = CacheRegistry.strings.getString(25, OpacitySettings.cleanupStage);
               definition.actions = DefaultActions.defaultActions;
               definition.interactive = false;
               definition.options = DefaultOptions.defaultOptions;
               definition.models = null;
               definition.modelCount = 0;
               if(definition.params != null) {
                  boolean kept = false;

                  // Entries whose ParamEntry has discard set are unlinked during the walk. If none
                  // is kept, params becomes null rather than an empty table.
                  for(Node node = definition.params.startIteration(dummy); node != null; node = definition.params.nextNode(-1)) {
                     ParamEntry entry = ParamLoader.getEntry((int)node.key, 1024);
                     if(entry.discard) {
                        node.unlink((byte) -22);
                     } else {
                        kept = true;
                     }
                  }

                  if(!kept) {
                     definition.params = null;
                  }
               }
            }

            synchronized(Node.cache) {
               Node.cache.put((byte) 13, definition, id);
               return definition;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "sd.F(" + dummy + ',' + id + ')');
      }
   }

   /**
    * A load that returns null is not cached, so the next call tries CacheStore.primaryArchive
    * again.
    */
   public CursorImage getFloorDefinition(byte check) {
      try {
         ++floorCount;
         CursorImage definition = (CursorImage)ConnectionFlags.cursorCache.get(this.floorId, 0);
         if(definition != null) {
            return definition;
         } else {
            // This happens only on a cache miss.
            if(check != -115) {
               this.sizeY = 15;
            }

            definition = CursorImage.load(CacheStore.primaryArchive, this.floorId, 0);
            if(definition != null) {
               ConnectionFlags.cursorCache.put((byte) 13, definition, this.floorId);
            }

            return definition;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "sd.G(" + check + ')');
      }
   }

   /**
    * The ~ test means field == 0, which ends the record. Since decodeField reads no payload for
    * codes other than 1 and 2, any other code is taken as having none.
    */
   public void decodeFields(int id, int marker, Stream in) {
      ++decodeCount;

      while(true) {
         int field = in.readUnsignedByte(-128);
         if(~field == -1) {
            // The marker only controls this state write; the return happens either way.
            if(marker != -28076) {
               state = 45;
            }

            return;
         }

         // For -109, (-109 - 70) / 40 = -4 and 56 / -4 = -14, so the division in decodeField does
         // not fail on this path.
         this.decodeField(id, in, (byte) -109, field);
      }
   }

    public static void clearCachedData(boolean clearByteGrid) {
      try {
         shortArrayGrid = null;
         // definitionCache keeps its own reference to ObjectDefinitionLoader.cache and is not
         // touched here.
         cache = null;
         if(clearByteGrid) {
            // byteArrayGrid is cleared only when clearByteGrid is true. cache is always left null.
            byteArrayGrid = null;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "sd.A(" + clearByteGrid + ')');
      }
   }

   public static void shiftScene(byte mode, int positionX, int regionId, int newBaseX, boolean fullReload, int x, int plane, boolean force) {
      try {
         ++shiftCount;
         // && binds tighter than ||, so a plane change on its own triggers the shift only while
         // LoadingState.isBusy(1) is false. force or a new base X or Y always triggers it.
         if(force || ~newBaseX != ~MapOrigin.baseX || ~RegionState.baseY != ~plane || PlaneState.plane != x && !LoadingState.isBusy(1)) {
            MapOrigin.baseX = newBaseX;
            RegionState.baseY = plane;
            PlaneState.plane = x;
            // While loading is busy, the plane is stored as 0 even though x was just written.
            if(LoadingState.isBusy(1)) {
               PlaneState.plane = 0;
            }

            if(!fullReload) {
               Projectile.setState(25, 95);
            } else {
               Projectile.setState(28, -109);
            }

            // The wait text is drawn before the work below.
            ParticleEmitter.drawTooltip((byte) 92, true, LoadingScreen.waitText.getString(25, FlagStore.language), FontHolder.font);
            int oldOffsetX = MapBaseX.unusedCount;
            // mode here is the parameter, which shadows the static field. Below 73,
            // clearCaches(-97) runs before the offsets are recomputed.
            if(mode < 73) {
               clearCaches(-97);
            }

            // Both shift counts mask to 4, so the offset is (base - size / 16) * 8. With
            // sceneWidth 104 and baseX 400 this is (400 - 6) * 8 = 3152. Moving baseX to 401 gives
            // 3160 and deltaX 8.
            MapBaseX.unusedCount = (-(MapWidth.sceneWidth >> -1741936572) + MapOrigin.baseX) * 8;
            int oldOffsetY = MapBaseY.offsetY;
            MapBaseY.offsetY = (-(MapHeight.sceneHeight >> 1750101060) + RegionState.baseY) * 8;
            TileRootHolder.tileRoot = CameraZoomState.create(MapOrigin.baseX * 8, RegionState.baseY * 8);
            CollisionHolder.collisionMap = null;
            // Deltas are in tiles. Fine coordinates use 128 per tile, so they move by delta * 128.
            int deltaX = MapBaseX.unusedCount - oldOffsetX;
            int deltaY = -oldOffsetY + MapBaseY.offsetY;
            int index;
            NpcEntity model;
            int step;
            if(!fullReload) {
               // Without a full reload, each of the 32768 NPC slots is shifted and kept, even if
               // it ends up outside the scene.
               for(index = 0; index < 32768; ++index) {
                  model = IntPairNode.entries[index];
                  if(model != null) {
                     for(step = 0; ~step > -11; ++step) {
                        model.pathX[step] -= deltaX;
                        model.pathY[step] -= deltaY;
                     }

                     model.fineY -= deltaY * 128;
                     model.fineX -= 128 * deltaX;
                  }
               }
            } else {
               EntityCounter.entityCount = 0;
               // The fine bounds run from 0 to (size - 1) * 128, which is 13184 for sceneWidth
               // 104.
               int maxX = -128 + MapWidth.sceneWidth * 128;
               int maxY = 128 * (-1 + MapHeight.sceneHeight);

               label134:
               for(int slot = 0; ~slot > -32769; ++slot) {
                  NpcEntity entity = IntPairNode.entries[slot];
                  if(entity != null) {
                     entity.fineY -= deltaY * 128;
                     entity.fineX -= deltaX * 128;
                     // An NPC whose fine position falls outside these bounds is dropped without
                     // its path being shifted.
                     if(~entity.fineX <= -1 && ~entity.fineX >= ~maxX && entity.fineY >= 0 && ~entity.fineY >= ~maxY) {
                        boolean inside = true;

                        for(int point = 0; point < 10; ++point) {
                           entity.pathX[point] -= deltaX;
                           entity.pathY[point] -= deltaY;
                           // Every path point is shifted before the decision, and a single point
                           // outside 0..sceneWidth-1 or 0..sceneHeight-1 drops the NPC.
                           if(~entity.pathX[point] > -1 || ~MapWidth.sceneWidth >= ~entity.pathX[point] || ~entity.pathY[point] > -1 || ~MapHeight.sceneHeight >= ~entity.pathY[point]) {
                              inside = false;
                           }
                        }

                        if(inside) {
                           // Slots that stay are listed here, with entityCount as the count, in
                           // ascending slot order.
                           ArchiveHolder.removedIndices[EntityCounter.entityCount++] = slot;
                        } else {
                           // The model is detached with setModel(null, ...) before the slot is
                           // emptied.
                           IntPairNode.entries[slot].setModel(null, 90);
                           IntPairNode.entries[slot] = null;
                        }
                     } else {
                        IntPairNode.entries[slot].setModel(null, 119);
                        IntPairNode.entries[slot] = null;
                     }
                  }
               }
            }

            index = 0;

            // All 2048 player slots are shifted in both modes and never dropped. At index 2048 the
            // block below runs once and the loop breaks.
            while(true) {
               if(index >= 2048) {
                  CacheRegistry.plane = x;
                  // CacheRegistry.plane takes x first, and the local player is then moved with
                  // regionId and positionX.
                  LocalPlayerHolder.localPlayer.moveTo(CacheRegistry.plane, regionId, false, positionX, -112);
                  ClipboardItem.shiftEntities(-1932894386, deltaX, deltaY);

                  RegionLoadState sceneEntity;
                  for(sceneEntity = (RegionLoadState)EntityListHolder.entityList.first((byte) -128); sceneEntity != null; sceneEntity = (RegionLoadState)EntityListHolder.entityList.next(true)) {
                     sceneEntity.regionY -= deltaY;
                     sceneEntity.regionX -= deltaX;
                     // Scene entries that end up outside the scene tiles are unlinked from
                     // EntityListHolder.entityList.
                     if(sceneEntity.regionX < 0 || ~sceneEntity.regionY > -1 || sceneEntity.regionX >= MapWidth.sceneWidth || MapHeight.sceneHeight <= sceneEntity.regionY) {
                        sceneEntity.unlink((byte) -22);
                     }
                  }

                  InitCounter.initCount = 0;
                  // The non-zero test is made before offsetCounter itself is shifted.
                  if(MarkerState.offsetCounter != 0) {
                     MarkerOffset.offsetX -= deltaY;
                     MarkerState.offsetCounter -= deltaX;
                  }

                  if(!fullReload) {
                     // The ~ test means cameraMode == 4. Only that mode has its four camera values
                     // shifted by 128 per tile; any other mode is set to 1.
                     if(~CacheRegistry.cameraMode == -5) {
                        CameraSpan.cameraXSpan -= 128 * deltaY;
                        CameraLocation.cameraZSpan -= 128 * deltaX;
                        CounterHolder.counter -= 128 * deltaX;
                        CacheBase.freeCameraZ -= 128 * deltaY;
                     } else {
                        CacheRegistry.cameraMode = 1;
                     }
                  } else {
                     SpareHolder.spareCounterB -= deltaY;
                     CameraPitch.cameraXOffset -= deltaY * 128;
                     ArchiveEntry.cameraOffsetY -= deltaX;
                     OpacitySettings.cameraExOffset -= deltaX * 128;
                     TargetTile.resetValue -= deltaY;
                     CharTable.tileX -= deltaX;
                     // A jump larger than the scene on either axis requests a camera reset after
                     // the six values are shifted.
                     if(Math.abs(deltaX) > MapWidth.sceneWidth || Math.abs(deltaY) > MapHeight.sceneHeight) {
                        QualityState.requestCameraReset((byte) -73);
                     }
                  }

                  // Frame state, tile entries and the scene, secondary, trig and movement caches
                  // are cleared after every shift, whichever branch ran.
                  ClientResetUtil.resetFrameState(-22116);
                  TileEntry.clearEntries(false);
                  CacheBase.sceneCache.clear((byte) 44);
                  SecondaryCache.otherCache.clear((byte) 44);
                  TrigTables.trigCache.removeAll(112);
                  MovementController.resetCaches(0);
                  break;
               }

               PlayerEntity npc = ImageCache.images[index];
               if(npc != null) {
                  for(step = 0; step < 10; ++step) {
                     npc.pathX[step] -= deltaX;
                     npc.pathY[step] -= deltaY;
                  }

                  npc.fineX -= deltaX * 128;
                  npc.fineY -= 128 * deltaY;
               }

               ++index;
            }
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "sd.C(" + mode + ',' + positionX + ',' + regionId + ',' + newBaseX + ',' + fullReload + ',' + x + ',' + plane + ',' + force + ')');
      }
   }
}
