/**
 * Measures and wraps text for a bitmap font built from a byte array, and also holds static helpers
 * that draw a tree of interface components, interpolate an entity's position and facing, turn tile
 * coordinates by quarter turns and queue a command. The constructor fills charWidths, kerning,
 * spaceWidth, ascent and descent. getTaggedWidth and wrapLines then walk text in which each <...>
 * tag is a named character entity, an img= icon whose width comes from a Rasterizer2 array, a br
 * line break, or nothing. getTextHeight, getLineCount and getMinLineWidth run wrapLines into the
 * shared SharedState.lineBuffer, so its contents last only until the next wrap. drawComponents
 * recurses through containers, passing down a narrowing clip rectangle and a bounds slot, and
 * marks slots in RedrawState; most methods bump a static counter and rethrow runtime failures
 * through ExceptionWrapper.wrap.
 */
public class EntryPool {
   /**
    * Read from the byte after the two discarded bytes at the end of the font data; getTextHeight
    * adds it once, however many lines the text has.
    */
   public int descent;
   public static int sendCommandCalls;
   /**
    * Advance of each encoded character, indexed 0..255. Readers mask with & 255, so a stored byte
    * of -56 means an advance of 200.
    */
   public byte[] charWidths;
   public static int updateFacingCalls;
   /**
    * Holds four language variants of one message; releaseStatics clears it, and so does any
    * drawComponents call whose mode is not 94.
    */
   public static ClanChatStrings createdWorldStrings = new ClanChatStrings("Created gameworld", "Spielwelt erstellt.", "Monde de jeu créé", "Universo de jogo criado");
   public static int drawComponentsCalls;
   /**
    * Last byte of the font data; getTextHeight adds it once, like descent.
    */
   public int ascent;
   public static int taggedWidthCalls;
   public static int maxAlpha = 127;
   public static PoolEntry[] entries;
   public static int unusedA;
   public static int kerningCalls;
   public static int stringWidthCalls;
   public static int rotateCalls;
   public static int minLineWidthCalls;
   public static int wrapCalls;
   public static int resetDrawCalls;
   /**
    * Created in the static block; releaseStatics clears it, and sendCommand clears it whenever its
    * first argument is above -48.
    */
   public static CacheEntry placeholderNode;
   /**
    * Signed adjustment added to the advance of the next glyph, indexed [previous][next] by encoded
    * character. It stays null when the font data's kerning flag is not 1, so every reader tests it
    * for null first; rows and columns 32 and 160 are left at 0.
    */
   public byte[][] kerning;
   public static int unsetIndex = -1;
   /**
    * Starts as an empty array; resetDrawState sorts its whole index range, so it must not be null
    * there.
    */
   public static DrawEntry[] cachedEntries;
   /**
    * Either one byte of the font data or, for fonts with kerning data, the spacing plus offset of
    * character 32. getTextHeight uses it as the line height when none is given.
    */
   public int spaceWidth;

   /**
    * Sums the advances of text, reading <...> as markup: eight entity names stand for one glyph
    * each, img=N adds the width of fonts[N], and any other tag adds nothing. Returns 0 for null
    * text and -34 when valid is false, before any measuring.
    */
   public int getTaggedWidth(String text, boolean valid, Rasterizer2[] fonts) {
      try {
         ++taggedWidthCalls;
         if (text == null) {
            return 0;
         }

         if (!valid) {
            return -34;
         }

         // -1 while outside a tag; otherwise the index of the most recent '<'.
         int tagStart = -1;
         // -1 means the next glyph takes no kerning; otherwise it holds the last glyph's encoded
         // index.
         int previousChar = -1;
         int width = 0;
         int length = text.length();

         // ~length < ~i is the same test as i < length.
         for (int i = 0; ~length < ~i; ++i) {
            char character = text.charAt(i);
            // ~character == -61 means character is 60, '<'. A second '<' before any '>' just moves
            // the tag start, dropping the first.
            if (~character == -61) {
               tagStart = i;
               continue;
            }

            // Matches character 62, '>', only while a tag is open; a '>' with no open tag falls
            // through and is measured as an ordinary glyph.
            if (~character == -63 && ~tagStart != 0) {
               // The name excludes both brackets, so "<img=3>" yields "img=3" and "<>" yields an
               // empty name, which adds nothing.
               String tagName = text.substring(tagStart + 1, i);
               tagStart = -1;
               // Each entity name swaps in the glyph it stands for and falls through with the tag
               // closed, so it is measured and kerned like typed text.
               if (tagName.equals("lt")) {
                  character = '<';
               } else if (tagName.equals("gt")) {
                  character = '>';
               } else if (tagName.equals("nbsp")) {
                  character = 160;
               } else if (tagName.equals("shy")) {
                  character = 173;
               } else if (tagName.equals("times")) {
                  character = 215;
               } else if (tagName.equals("euro")) {
                  character = 8364;
               } else if (tagName.equals("copy")) {
                  character = 169;
               } else if (tagName.equals("reg")) {
                  character = 174;
               } else {
                  // Any other tag adds no character; only an inline image adds its width.
                  if (tagName.startsWith("img=") && fonts != null) {
                     try {
                        // Parses the text after "img=" with TextParser.lookupName. A parse
                        // failure, a null fonts entry or an index outside fonts throws inside this
                        // try and is swallowed, so a bad image tag adds 0 width.
                        int imgIndex = TextParser.lookupName(tagName.substring(4), 10);
                        // An image breaks the kerning chain, so the glyph after it gets no pair
                        // adjustment.
                        previousChar = -1;
                        width += fonts[imgIndex].getWidth();
                     } catch (Exception ignored) {
                     }
                  }
                  continue;
               }
            }

            // Measures only outside tags, so the letters of an unclosed tag at the end of text add
            // nothing.
            if (~tagStart == 0) {
               // The character is mapped through CharEncoder.encodeChar and masked to 0..255
               // before indexing charWidths, and the width is read unsigned.
               width += charWidths[CharEncoder.encodeChar(character, (byte)-124) & 255] & 255;
               if (kerning != null && ~previousChar != 0) {
                  // Adds the pair adjustment between the previous glyph and this one; a width of 7
                  // with a pair value of -1 adds 6 in total.
                  width += kerning[previousChar][CharEncoder.encodeChar(character, (byte)-124) & 255];
               }

               previousChar = CharEncoder.encodeChar(character, (byte)-124) & 255;
            }
         }

         // For "a<lt>b" with widths 6, 7 and 5 and no kerning table, the result is 6 + 7 + 5 = 18.
         return width;
      } catch (RuntimeException ex) {
         // Runtime failures are rethrown wrapped with a tag and the arguments, strings and arrays
         // shown only as {...} or null.
         throw ExceptionWrapper.wrap(ex, "th.L(" + (text != null ? "{...}" : "null") + ',' + valid + ',' + (fonts != null ? "{...}" : "null") + ')');
      }
   }

   /**
    * Clears three static references. resetDrawState reads cachedEntries.length, so cachedEntries
    * must be assigned again before that method runs after this one.
    */
   public static void releaseStatics(int dummy) {
      try {
         cachedEntries = null;
         int guard = -30 / ((dummy - -83) / 40);
         createdWorldStrings = null;
         placeholderNode = null;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.M(" + dummy + ')');
      }
   }

   /**
    * Returns the height of text wrapped at maxWidth: ascent plus descent plus one lineHeight for
    * each line after the first.
    */
   public int getTextHeight(Rasterizer2[] fonts, byte dummy, int maxWidth, String text, int lineHeight) {
      try {
         ++textHeightCalls;
         // A lineHeight of 0 falls back to spaceWidth.
         if (lineHeight == 0) {
            lineHeight = spaceWidth;
         }

         // A one-element width array makes every line use the same limit; the lines land in the
         // shared SharedState.lineBuffer and are not read here.
         int lines = this.wrapLines(text, new int[]{maxWidth}, fonts, SharedState.lineBuffer, -21293);
         int guard = 107 / ((-37 - dummy) / 34);
         // With ascent 12, descent 3, three lines and lineHeight 15 the result is 12 + 2 × 15 + 3
         // = 45. Null text gives 0 lines and so ascent + descent - lineHeight.
         return ascent + (lines - 1) * lineHeight + descent;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.E(" + (fonts != null ? "{...}" : "null") + ',' + dummy + ',' + maxWidth + ',' + (text != null ? "{...}" : "null") + ',' + lineHeight + ')');
      }
   }

   /**
    * Sorts cachedEntries by the given field and flags, clears the current selection, optionally
    * sends a command and rewinds the pool cursor.
    */
   public static void resetDrawState(int sortMode, boolean primaryFlag, int sortField, boolean suppressCommand, boolean secondaryFlag) {
      try {
         // Passes the full range 0 to length - 1; the empty array from the static block gives the
         // range 0 to -1.
         EntrySorter.sort((byte)75, 0, secondaryFlag, cachedEntries.length - 1, primaryFlag, sortField, sortMode);
         ++resetDrawCalls;
         Selection.selected = null;
         if (!suppressCommand) {
            // Sends value 58 for id 78; because -4 is above -48, sendCommand also clears
            // placeholderNode.
            sendCommand(-4, 58, 78);
         }

         // EntryCursor.poolCursor returns to 0 after the sort, whether or not the command was
         // sent.
         EntryCursor.poolCursor = 0;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.J(" + sortMode + ',' + primaryFlag + ',' + sortField + ',' + suppressCommand + ',' + secondaryFlag + ')');
      }
   }

   /**
    * Returns how many lines text wraps into at maxWidth, leaving them in SharedState.lineBuffer.
    */
   public int getLineCount(byte dummy, int maxWidth, Rasterizer2[] fonts, String text) {
      try {
         // Only a dummy of 20 wraps; any other value returns 79 without touching the buffer or the
         // counter.
         if (dummy != 20) {
            return 79;
         } else {
            ++lineCountCalls;
            // 20 - 21313 is -21293, the one check value for which wrapLines keeps charWidths.
            return this.wrapLines(text, new int[]{maxWidth}, fonts, SharedState.lineBuffer, dummy - 21313);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.K(" + dummy + ',' + maxWidth + ',' + (fonts != null ? "{...}" : "null") + ',' + (text != null ? "{...}" : "null") + ')');
      }
   }

   /**
    * Looks up the unsigned advance of an already-encoded character index, with no tag handling and
    * no kerning; an index outside 0..255 throws and is rethrown wrapped.
    */
   public int getCharAdvance(int character, int dummy) {
      try {
         int guard = -74 % ((-64 - dummy) / 40);
         ++charAdvanceCalls;
         return charWidths[character] & 255;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.A(" + character + ',' + dummy + ')');
      }
   }

   /**
    * Returns the widest wrapped line, measured with getTaggedWidth, or initialWidth if that is
    * larger.
    */
   public int getMinLineWidth(Rasterizer2[] fonts, int initialWidth, String text, int maxWidth) {
      try {
         ++minLineWidthCalls;
         // initialWidth ^ 0xffffacd3 equals -21293, the value wrapLines expects, only when
         // initialWidth is 0.
         int lineCount = this.wrapLines(text, new int[]{maxWidth}, fonts, SharedState.lineBuffer, initialWidth ^ 0xffffacd3);
         int minWidth = initialWidth;

         // Reads the lines straight back from the shared buffer before any other wrap can
         // overwrite them; ~lineCount < ~line is line < lineCount.
         for (int line = 0; ~lineCount < ~line; ++line) {
            int lineWidth = this.getTaggedWidth(SharedState.lineBuffer[line], true, fonts);
            // ~lineWidth < ~minWidth holds when lineWidth > minWidth, so with initialWidth 0 and
            // lines of 40, 55 and 30 the result is 55.
            if (~lineWidth < ~minWidth) {
               minWidth = lineWidth;
            }
         }

         return minWidth;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.H(" + (fonts != null ? "{...}" : "null") + ',' + initialWidth + ',' + (text != null ? "{...}" : "null") + ',' + maxWidth + ')');
      }
   }

   // Splits tagged text into lines no wider than maxWidths, preferring breaks at spaces and hyphens.
   public int wrapLines(String text, int[] maxWidths, Rasterizer2[] fonts, String[] lines, int check) {
      try {
         ++wrapCalls;
         if (text == null) {
            return 0;
         }

         // Width of the current line so far, kerning included.
         int widthAcc = 0;
         int lineStart = 0;
         // Index of the last space or hyphen where the current line may be split, or -1 if there
         // is none yet.
         int lastBreakPos = -1;
         // widthAcc as it stood at the last break point; subtracted when the line is split there.
         int lastBreakAcc = 0;
         // 1 when the break is a space, which is dropped from the end of the line; 0 for a hyphen,
         // which stays on it.
         int lastBreakExtra = 0;
         // Index of the open '<', or -1 outside a tag.
         int tagStartPos = -1;
         int prevCharIndex = -1;
         // Any check value other than -21293 clears charWidths before measuring.
         if (check != -21293) {
            charWidths = null;
         }

         int lineCount = 0;
         int textLength = text.length();

         // ~i > ~textLength is i < textLength.
         for (int i = 0; ~i > ~textLength; ++i) {
            // Each character is encoded and masked to 0..255 once, so the tests below compare
            // encoded values such as 60 for '<'.
            int unsignedChar = CharEncoder.encodeChar(text.charAt(i), (byte)-126) & 255;
            int charAdvance = 0;
            // Where a cut made before this token starts; for a tag it is moved back to the '<'.
            int tokenStart = i;
            if (unsignedChar == 60) {
               tagStartPos = i;
            } else if (~tagStartPos == 0) {
               charAdvance += this.getCharAdvance(unsignedChar, -124);
               if (kerning != null && prevCharIndex != -1) {
                  charAdvance += kerning[prevCharIndex][unsignedChar];
               }

               prevCharIndex = unsignedChar;
            } else if (unsignedChar == 62) {
               // A line cut caused by a tag's width happens before its '<', so tags are never
               // split across lines.
               tokenStart = tagStartPos;
               String tagName = text.substring(1 + tagStartPos, i);
               tagStartPos = -1;
               // A br tag ends the line after the tag itself, so the stored line keeps the "<br>"
               // text, and all break and kerning state restarts.
               if (tagName.equals("br")) {
                  lines[lineCount] = text.substring(lineStart, 1 + i);
                  ++lineCount;
                  // ~lineCount <= ~lines.length means lineCount >= lines.length: once the array is
                  // full the method returns 0 rather than a count.
                  if (~lineCount <= ~lines.length) {
                     return 0;
                  }

                  widthAcc = 0;
                  lineStart = 1 + i;
                  lastBreakPos = -1;
                  prevCharIndex = -1;
                  continue;
               }

               // Entity names add the advance and kerning of their glyph's encoded index, as typed
               // text does.
               if (tagName.equals("lt")) {
                  charAdvance += this.getCharAdvance(60, check ^ 0xffffac82);
                  if (kerning != null && ~prevCharIndex != 0) {
                     charAdvance += kerning[prevCharIndex][60];
                  }

                  prevCharIndex = 60;
               } else if (tagName.equals("gt")) {
                  charAdvance += this.getCharAdvance(62, -13);
                  if (kerning != null && ~prevCharIndex != 0) {
                     charAdvance += kerning[prevCharIndex][62];
                  }

                  prevCharIndex = 62;
               } else if (tagName.equals("nbsp")) {
                  charAdvance += this.getCharAdvance(160, -109);
                  if (kerning != null && ~prevCharIndex != 0) {
                     charAdvance += kerning[prevCharIndex][160];
                  }

                  prevCharIndex = 160;
               } else if (tagName.equals("shy")) {
                  charAdvance += this.getCharAdvance(173, -109);
                  if (kerning != null && prevCharIndex != -1) {
                     charAdvance += kerning[prevCharIndex][173];
                  }

                  prevCharIndex = 173;
               } else if (tagName.equals("times")) {
                  charAdvance += this.getCharAdvance(215, 26);
                  if (kerning != null && prevCharIndex != -1) {
                     charAdvance += kerning[prevCharIndex][215];
                  }

                  prevCharIndex = 215;
               } else if (tagName.equals("euro")) {
                  // The euro entity is measured as encoded index 128.
                  charAdvance += this.getCharAdvance(128, 111);
                  if (kerning != null && prevCharIndex != -1) {
                     charAdvance += kerning[prevCharIndex][128];
                  }

                  prevCharIndex = 128;
               } else if (tagName.equals("copy")) {
                  charAdvance += this.getCharAdvance(169, -120);
                  if (kerning != null && prevCharIndex != -1) {
                     charAdvance += kerning[prevCharIndex][169];
                  }

                  prevCharIndex = 169;
               } else if (tagName.equals("reg")) {
                  charAdvance += this.getCharAdvance(174, -126);
                  if (kerning != null && prevCharIndex != -1) {
                     charAdvance += kerning[prevCharIndex][174];
                  }

                  prevCharIndex = 174;
               } else if (tagName.startsWith("img=") && fonts != null) {
                  try {
                     int imgIndex = TextParser.lookupName(tagName.substring(4), 10);
                     charAdvance += fonts[imgIndex].getWidth();
                     prevCharIndex = -1;
                  } catch (Exception ignored) {
                  }
               }

               // Marks the tag as no character, so a tag never counts as a space or hyphen break
               // point.
               unsignedChar = -1;
            }

            // ~charAdvance < -1 means charAdvance > 0; zero-width tokens skip the width and break
            // checks entirely.
            if (~charAdvance < -1) {
               widthAcc += charAdvance;
               // With null maxWidths only br tags split lines.
               if (maxWidths != null) {
                  // A space (32) records a break point with the width that includes the space.
                  if (~unsignedChar == -33) {
                     lastBreakAcc = widthAcc;
                     lastBreakPos = i;
                     lastBreakExtra = 1;
                  }

                  // Line n is limited by maxWidths[n], and every line past the end of the array
                  // reuses the last entry.
                  if (widthAcc > maxWidths[~lineCount <= ~maxWidths.length ? maxWidths.length - 1 : lineCount]) {
                     // ~lastBreakPos <= -1 is lastBreakPos >= 0, meaning a space or hyphen on this
                     // line can take the cut.
                     if (~lastBreakPos <= -1) {
                        // Ends the line before a space or just after a hyphen, since
                        // lastBreakExtra is 1 or 0.
                        lines[lineCount] = text.substring(lineStart, 1 + (lastBreakPos - lastBreakExtra));
                        ++lineCount;
                        if (~lines.length >= ~lineCount) {
                           return 0;
                        }

                        // The next line starts just after the break character.
                        lineStart = lastBreakPos - -1;
                        prevCharIndex = -1;
                        // Carries over the width of the text after the break. With limit 50, "aaa
                        // bbb", letters 10 and space 5: "aaa " reaches 35, the second b reaches
                        // 55, the line "aaa" is stored and the next line starts at 20.
                        widthAcc -= lastBreakAcc;
                        lastBreakPos = -1;
                     } else {
                        // With no break point the line is cut right before the current token,
                        // which starts the next line carrying only its own width.
                        lines[lineCount] = text.substring(lineStart, tokenStart);
                        ++lineCount;
                        if (lines.length <= lineCount) {
                           return 0;
                        }

                        prevCharIndex = -1;
                        lastBreakPos = -1;
                        lineStart = tokenStart;
                        widthAcc = charAdvance;
                     }
                  }

                  // A hyphen (45) is recorded after the limit test, so it stays on whichever line
                  // it lands on and the next split can come right after it.
                  if (unsignedChar == 45) {
                     lastBreakExtra = 0;
                     lastBreakPos = i;
                     lastBreakAcc = widthAcc;
                  }
               }
            }
         }

         // Text after the last cut becomes the final line; text that ends exactly at a br tag adds
         // no empty line.
         if (~lineStart > ~text.length()) {
            lines[lineCount] = text.substring(lineStart, text.length());
            ++lineCount;
         }

         // Returns the number of lines written; null text gives 0.
         return lineCount;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.F(" + (text != null ? "{...}" : "null") + ',' + (maxWidths != null ? "{...}" : "null") + ',' + (fonts != null ? "{...}" : "null") + ',' + (lines != null ? "{...}" : "null") + ',' + check + ')');
      }
   }

   /**
    * Returns the pair adjustment for previous followed by next, both used as raw indices; next is
    * taken as its char code without CharEncoder.
    */
   public int getKerning(int dummy, char next, int previous) {
      try {
         // A dummy below 50 returns 124 without reading the table.
         if (dummy < 50) {
            return 124;
         }

         ++kerningCalls;
         // Fonts built without kerning data give 0 for every pair.
         if (kerning == null) {
            return 0;
         }

         return kerning[previous][next];
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.C(" + dummy + ',' + next + ',' + previous + ')');
      }
   }

   /**
    * Measures text with getTaggedWidth and no image fonts, so img tags add no width.
    */
   public int getStringWidth(String text, int dummy) {
      try {
         int guard = -64 % ((73 - dummy) / 47);
         ++stringWidthCalls;
         return this.getTaggedWidth(text, true, null);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.B(" + (text != null ? "{...}" : "null") + ',' + dummy + ')');
      }
   }

   /**
    * Turns coordinates on a 0..1023 axis by quarter turns: 0 returns x, 1 returns y, 2 returns
    * 1023 - x and 3 returns 1023 - y.
    */
   public static int rotateQuarter(int x, int rotation, int dummy, int y) {
      try {
         dummy /= (dummy - 65) / 35;
         ++rotateCalls;
         // Keeps the two low bits, so 5 acts as 1 and -1 acts as 3.
         rotation &= 3;
         if (~rotation == -1) {
            return x;
         } else if (rotation == 1) {
            return y;
         } else {
            // Rotation 2 with x = 100 gives 923.
            return rotation == 2 ? 1023 + -x : 1023 + -y;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.I(" + x + ',' + rotation + ',' + dummy + ',' + y + ')');
      }
   }

   /**
    * Moves the entity's fine position along a straight path between two tile-based points and sets
    * a facing from turnState.
    */
   public static void updateEntityFacing(Entity entity, byte dummy) {
      ++updateFacingCalls;
      boolean updatePosition = false;
      // ~a == ~b means a == b. Interpolation runs when animationTick equals AnimationCache.currentCycle,
      // idleAnimationId is -1, or combatLevel is not 0.
      if (~entity.animationTick == ~AnimationCache.currentCycle || ~entity.idleAnimationId == 0 || ~entity.combatLevel != -1) {
         updatePosition = true;
      } else {
         SequenceDefinition idleSequence = AnimationCache.getSequence(-8192, entity.idleAnimationId);
         // Otherwise interpolates when the idle sequence is immediate or its frame duration at
         // spawnDelay is at most currentHealth; the ~ comparison is frameDurations[spawnDelay] <
         // currentHealth + 1.
         if (idleSequence.immediate || ~idleSequence.frameDurations[entity.spawnDelay] > ~(entity.currentHealth - -1)) {
            updatePosition = true;
         }
      }

      if (updatePosition) {
         // Ticks from waypointIndex to the end of the move (viewTicks) and to now (renderTicks).
         int viewTicks = -entity.waypointIndex + entity.animationTick;
         int renderTicks = -entity.waypointIndex + AnimationCache.currentCycle;
         // Start and end points are 128 per tile plus 64 times getMoveSpeed; a speed of 1 and
         // targetY of 10 give 64 + 1280 = 1344.
         int startX = 64 * entity.getMoveSpeed(-30129) - -(128 * entity.targetY);
         int startY = 64 * entity.getMoveSpeed(-30129) - -(128 * entity.healthWidth);
         int endX = entity.getMoveSpeed(-30129) * 64 + entity.trailingOffset * 128;
         int endY = entity.getMoveSpeed(-30129) * 64 + entity.healthTicks * 128;
         // Linear blend: viewTicks 10, renderTicks 5, startX 1000 and endX 2000 give (5 × 1000 + 5
         // × 2000) / 10 = 1500; when renderTicks equals viewTicks the result is endX.
         entity.fineX = ((-renderTicks + viewTicks) * startX + renderTicks * endX) / viewTicks;
         entity.fineY = ((viewTicks + -renderTicks) * startY + renderTicks * endY) / viewTicks;
      }

      // pathIndex is reset to 0 on every call, whether or not the position moved.
      entity.pathIndex = 0;
      // turnState 0, 1, 2 and 3 set the facing to 8192, 12288, 0 and 4096; other values leave the
      // facing unchanged.
      if (~entity.turnState == -1) {
         entity.setFacingAngle(8192, -117);
      }

      int guard = -82 % ((-30 - dummy) / 40);
      if (entity.turnState == 1) {
         entity.setFacingAngle(12288, 92);
      }

      if (~entity.turnState == -3) {
         entity.setFacingAngle(0, 119);
      }

      if (~entity.turnState == -4) {
         entity.setFacingAngle(4096, 92);
      }
   }

   /**
    * Draws each component in components whose parent is targetId, clipped to the given rectangle
    * and shifted by offsetX and offsetY, and recurses into containers with their own clip. Special
    * clientCode values hand drawing to scene, minimap, overlay or debug routines.
    */
   public static void drawComponents(int targetId, int offsetX, byte mode, CacheHandle[] components, int clipSlot, int clipRight, int clipTop, int offsetY, int clipLeft, int clipBottom) {
      ++drawComponentsCalls;
      // Everything drawn here is limited to the caller's clip; branches that narrow it restore
      // this rectangle afterwards.
      Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);

      for (int i = 0; ~i > ~components.length; ++i) {
         CacheHandle component = components[i];
         // With targetId -1412584499 the dragged component is drawn whatever its parent is.
         if (component != null && (targetId == component.parentId || targetId == -1412584499 && DragState.draggedComponent == component)) {
            int slot;
            // A clipSlot of -1 gives each component a new bounds slot from KeyBuffer.keyCount.
            // Children receive their parent's slot and share it.
            if (clipSlot != -1) {
               slot = clipSlot;
            } else {
               DrawEntry.componentBounds[KeyBuffer.keyCount].setBounds(offsetX + component.relativeX, offsetY + component.relativeY, component.width, component.height);
               slot = KeyBuffer.keyCount++;
            }

            // The draw cycle and slot are stored before the hidden test, so hidden components
            // still record them.
            component.lastDrawCycle = AnimationCache.currentCycle;
            component.drawSlot = slot;
            if (!client.isHidden(component)) {
               // A positive clientCode first runs GameState.runComponentHook.
               if (component.clientCode > 0) {
                  GameState.runComponentHook(component, -1);
               }

               int alpha = component.transparency;
               int posX = offsetX + component.relativeX;
               int posY = offsetY + component.relativeY;
               // When capTransparency is set, alpha above 127 is cut to 127 for type 0 components
               // and those whose widget config primaryValue is nonzero; ~alpha < -128 means alpha
               // > 127.
               if (RenderFlags.capTransparency && (client.getWidgetConfig(component).primaryValue != 0 || component.type == 0) && ~alpha < -128) {
                  alpha = 127;
               }

               if (DragState.draggedComponent == component) {
                  // In a normal pass a dragged component that may not render while dragged is
                  // skipped, and the offsets and sibling array are left in DragRender.lastSetting,
                  // DrawQueue.pendingStateB and DragContext.siblings.
                  if (targetId != -1412584499 && !component.renderWhileDragged) {
                     DragRender.lastSetting = offsetX;
                     DrawQueue.pendingStateB = offsetY;
                     DragContext.siblings = components;
                     continue;
                  }

                  // While a drag is active and started, the component follows the controller
                  // position less the grab offsets, clamped to stay inside DragArea.container,
                  // whose left and top are FrameInfo.frameState and LayoutBounds.unusedIndex.
                  if (DragInput.active && DragStatus.started) {
                     int dragX = AnimationData.controller.getLevel(20417);
                     int dragY = AnimationData.controller.getOffset(mode ^ 95);
                     dragY -= MouseState.dragOffsetY;
                     dragX -= MouseAnchor.dragOffsetX;
                     if (~dragX > ~FrameInfo.frameState) {
                        dragX = FrameInfo.frameState;
                     }

                     if (LayoutBounds.unusedIndex > dragY) {
                        dragY = LayoutBounds.unusedIndex;
                     }

                     // Right-edge clamp: with the container 200 wide at x 10, a component 50 wide
                     // at dragX 180 would end at 230 > 210, so it moves to 160.
                     if (component.width + dragX > DragArea.container.width + FrameInfo.frameState) {
                        dragX = -component.width + (FrameInfo.frameState - -DragArea.container.width);
                     }

                     posX = dragX;
                     if (LayoutBounds.unusedIndex + DragArea.container.height < component.height + dragY) {
                        dragY = -component.height + LayoutBounds.unusedIndex + DragArea.container.height;
                     }

                     posY = dragY;
                  }

                  // Set after the transparency cap, so a ghosted dragged component keeps alpha
                  // 128, drawn with an alpha byte of 127.
                  if (!component.renderWhileDragged) {
                     alpha = 128;
                  }
               }

               int innerRight;
               int innerTop;
               int innerBottom;
               int innerLeft;
               // For every type but 2 the child clip is the intersection of the parent clip with
               // the component's box; type 2 keeps the parent clip. ~type != -3 means type != 2.
               if (~component.type != -3) {
                  int boxRight = component.width + posX;
                  int boxBottom = posY + component.height;
                  // Type 9 boxes grow by one right and down.
                  if (component.type == 9) {
                     ++boxBottom;
                     ++boxRight;
                  }

                  // Takes the larger left and top and the smaller right and bottom; a clip
                  // spanning 0..100 and a box at 90 of width 20 give 90..100.
                  innerTop = clipTop < posY ? posY : clipTop;
                  innerLeft = ~posX < ~clipLeft ? posX : clipLeft;
                  innerBottom = clipBottom <= boxBottom ? clipBottom : boxBottom;
                  innerRight = ~clipRight < ~boxRight ? boxRight : clipRight;
               } else {
                  innerRight = clipRight;
                  innerTop = clipTop;
                  innerBottom = clipBottom;
                  innerLeft = clipLeft;
               }

               // An empty intersection skips drawing the component and all its children.
               if (innerRight > innerLeft && ~innerBottom < ~innerTop) {
                  if (component.clientCode != 0) {
                     // clientCode 1337 and 1403 draw the scene, with the first flag true only for
                     // 1403; the slot is marked dirty, the clip restored and the type drawing
                     // skipped.
                     if (component.clientCode == 1337 || ~component.clientCode == -1404) {
                        LocAnimator.renderScene(~component.clientCode == -1404, false, component.height, component.width, posY, posX);
                        RedrawState.dirtySlots[slot] = true;
                        Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }

                     // ~clientCode == -1339 means 1338; it and 1339 draw only when getZoom returns
                     // a value, but skip the type drawing either way.
                     if (~component.clientCode == -1339) {
                        if (component.getZoom(Display.renderer, 123) != null) {
                           ArchiveHolder2.prepare(false);
                           TileClipData.drawMinimap(posX, posY, Display.renderer, component, (byte)-50);
                           RedrawState.dirtySlots[slot] = true;
                           Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        }
                        continue;
                     }

                     if (component.clientCode == 1339) {
                        if (component.getZoom(Display.renderer, -128) != null) {
                           OnDemandRequester.drawWidget(posY, component, (byte)-22, posX);
                           RedrawState.dirtySlots[slot] = true;
                           Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        }
                        continue;
                     }

                     // 1400 and 1401 draw their overlays into the component rectangle, then mark
                     // the slot dirty and restore the clip.
                     if (component.clientCode == 1400) {
                        DefinitionDecoder.drawOverlay(posY, posX, component.height, TextureSourceHolder.textureSource, Display.renderer, 56, component.width);
                        RedrawState.dirtySlots[slot] = true;
                        Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }

                     if (~component.clientCode == -1402) {
                        SequenceDefinition.drawAreaOverlay(component.width, Display.renderer, 50, posX, component.height, posY);
                        RedrawState.dirtySlots[slot] = true;
                        Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        continue;
                     }

                     // clientCode 1405 draws a debug readout right-aligned to the component's
                     // right edge, and draws nothing unless showFps or showDebugInfo is set.
                     // Nonzero codes other than these fall through to the type drawing below.
                     if (~component.clientCode == -1406) {
                        if (!Display.showFps && !ArchiveHolder2.showDebugInfo) {
                           continue;
                        }

                        int textX = component.width + posX;
                        int textY = posY + 15;
                        if (Display.showFps) {
                           Fonts.small.drawRightAligned(new StringBuilder("Fps:").append(FrameStats.flagValue).toString(), (byte) 87, -1, -256, textY, textX);
                           textY += 15;
                           Runtime runtime = Runtime.getRuntime();
                           // Used heap in kilobytes, from total minus free memory; above 65536 kB
                           // its line switches to colour -65536.
                           int usedMemKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);
                           int memColor = -256;
                           if (usedMemKb > 65536) {
                              memColor = -65536;
                           }

                           Fonts.small.drawRightAligned(new StringBuilder("Mem:").append(usedMemKb).append("k").toString(), (byte) 104, -1, memColor, textY, textX);
                           textY += 15;
                           int offheapKb = Display.renderer.getOffheapSize() / 1024;
                           Fonts.small.drawRightAligned(new StringBuilder("Offheap:").append(offheapKb).append("k").toString(), (byte) 118, -1, offheapKb > 65536 ? -65536 : -256, textY, textX);
                           textY += 15;
                           int totalCacheSize = 0;
                           int totalReqLoops = 0;
                           int totalActualLoops = 0;

                           // Totals counts across the first 29 entries of CacheIndexes.indexes.
                           for (int index = 0; index < 29; ++index) {
                              totalCacheSize += CacheIndexes.indexes[index].getTotalCount((byte) -46);
                              totalReqLoops += CacheIndexes.indexes[index].getLoadedCount((byte) -116);
                              totalActualLoops += CacheIndexes.indexes[index].getCheckedCount(mode ^ 94);
                           }

                           // percentUsed is in whole percent and percentAvail in hundredths of a
                           // percent: 1234 checked of 2000 gives 61, and 1234 loaded of 2000 gives
                           // 6170.
                           int percentUsed = totalActualLoops * 100 / totalCacheSize;
                           int percentAvail = totalReqLoops * 10000 / totalCacheSize;
                           String cacheString = new StringBuilder("Cache:").append(NumberFormatter.formatNumber(0, 2, -107, true, percentAvail)).append("% (").append(percentUsed).append("%)").toString();
                           Fonts.small.drawRightAligned(cacheString, (byte) 100, -1, -256, textY, textX);
                           textY += 12;
                        }

                        // The particles line is drawn only when ParticleLimits.lastLoadedId is
                        // above 0, but the text position moves down 12 either way.
                        if (~ParticleLimits.lastLoadedId < -1) {
                           Fonts.small.drawRightAligned(new StringBuilder("Particles: ").append(ParticleSystem.activeCount).append(" / ").append(ParticleLimits.lastLoadedId).toString(), (byte) 93, -1, -256, textY, textX);
                        }

                        textY += 12;
                        if (ArchiveHolder2.showDebugInfo) {
                           Fonts.small.drawRightAligned(new StringBuilder("Polys: ").append(Display.renderer.getPolygonCount()).append(" Models: ").append(Display.renderer.getModelCount()).toString(), (byte) 88, -1, -256, textY, textX);
                           textY += 12;
                           Fonts.small.drawRightAligned(new StringBuilder("Ls: ").append(LightStats.lightCount).append(" La: ").append(LightAreaStats.resetValue).append(" NPC: ").append(ComponentTables.menuIndex).append(" Pl: ").append(PlayerStats.hitCount).toString(), (byte) 96, -1, -256, textY, textX);
                           textY += 12;
                           // DebugStats.reset runs only when showDebugInfo is set, right after its
                           // two lines are drawn.
                           DebugStats.reset(-124);
                        }

                        // The debug readout marks its slot dirty and never reaches the type
                        // drawing; it did not change the clip, so none is restored.
                        RedrawState.dirtySlots[slot] = true;
                        continue;
                     }
                  }

                  // Type 0 is a container: its children and then any dynamicChildren are drawn
                  // through this method with its id as parent, its scroll subtracted from the
                  // offsets, its slot and the narrowed clip.
                  if (~component.type == -1) {
                     // clientCode 1407 wraps the children in a scene viewport when the renderer
                     // has one.
                     if (component.clientCode == 1407 && Display.renderer.hasSceneViewport()) {
                        Display.renderer.beginSceneViewport(posX, posY, component.width, component.height);
                     }

                     drawComponents(component.id, posX - component.scrollX, (byte) 94, components, slot, innerRight, innerTop, posY - component.scrollY, innerLeft, innerBottom);
                     if (component.dynamicChildren != null) {
                        drawComponents(component.id, posX - component.scrollX, (byte) 94, component.dynamicChildren, slot, innerRight, innerTop, posY - component.scrollY, innerLeft, innerBottom);
                     }

                     // A Session stored in GlobalState.nodeCache under the component id is passed
                     // with its tileIndex to HeightSettings.markObjectDirty.
                     Session subInterface = (Session) GlobalState.nodeCache.get(component.id, (byte)-30);
                     if (subInterface != null) {
                        HeightSettings.markObjectDirty(slot, innerBottom, innerRight, posY, subInterface.tileIndex, innerTop, posX, (byte) 111, innerLeft);
                     }

                     if (component.clientCode == 1407 && Display.renderer.hasSceneViewport()) {
                        Display.renderer.endSceneViewport();
                        // Closing the viewport sets DragRender.viewportDirty, which makes the next
                        // model drawn clear the depth buffer.
                        DragRender.viewportDirty = true;
                     }

                     // The recursion narrowed the clip, so the caller's rectangle is restored
                     // before the component's own drawing.
                     Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  }

                  // The component's own content is drawn only when its slot asked for a redraw or
                  // RedrawCounter.frameCounter is above 1.
                  if (RedrawState.redrawRequested[slot] || RedrawCounter.frameCounter > 1) {
                     if (component.type == 3) {
                        if (alpha != 0) {
                           if (component.filled) {
                              // Type 3 rectangle: with nonzero alpha the colour keeps its low 24
                              // bits and takes 255 - alpha as its top byte; the shift distance
                              // masks to its low five bits, 24, so alpha 64 gives a top byte of
                              // 191.
                              Display.renderer.drawPolygon(posX, posY, component.width, component.height, component.color & 16777215 | -(255 & alpha) + 255 << -873684808, 1);
                           } else {
                              Display.renderer.drawSprite(posX, posY, component.width, component.height, component.color & 16777215 | 255 - (alpha & 255) << 710448600, 1);
                           }
                        } else if (component.filled) {
                           // With alpha 0 the colour is passed unchanged and the last argument is
                           // 0.
                           Display.renderer.drawPolygon(posX, posY, component.width, component.height, component.color, 0);
                        } else {
                           Display.renderer.drawSprite(posX, posY, component.width, component.height, component.color, 0);
                        }
                     } else if (component.type == 4) {
                        // Type 4 draws text; without a font nothing is drawn, and the component is
                        // reported incomplete when LoadFlags.reportMissing is set.
                        SceneObjectArray sceneObj = component.getFont((byte) -45, Display.renderer);
                        if (sceneObj == null) {
                           if (LoadFlags.reportMissing) {
                              ComponentLoader.markIncomplete(component, (byte) 106);
                           }
                        } else {
                           int drawColor = component.color;
                           String finalText = component.text;
                           // ~itemId != 0 means itemId != -1: the text becomes the item's name, or
                           // "null" when it has none.
                           if (~component.itemId != 0) {
                              AngleTable angle = MapRegionLoader.loadObjectDefinition(0, component.itemId);
                              finalText = angle.name;
                              if (finalText == null) {
                                 finalText = "null";
                              }

                              // ~stackable == -2 is stackable == 1 and ~itemAmount != -2 is
                              // itemAmount != 1, so an amount suffix appears for stackable items
                              // or amounts other than 1, but not for -1.
                              if ((~angle.stackable == -2 || ~component.itemAmount != -2) && component.itemAmount != -1) {
                                 finalText = new StringBuilder("<col=ff9040>").append(finalText).append("</col> x").append(LoadingScreen.formatAmount(component.itemAmount, -111)).toString();
                              }
                           }

                           // The loading component shows status string 25 in the current language
                           // instead.
                           if (component == ComponentRefs.loadingComponent) {
                              finalText = TextStrings.statusText.getString(25, FlagStore.language);
                              drawColor = component.color;
                           }

                           // RenderOptions.clipText confines the text to the component box, and
                           // the caller's clip is restored after drawing.
                           if (RenderOptions.clipText) {
                              Display.renderer.restrictClip(posX, posY, posX - -component.width, component.height + posY);
                           }

                           // The shadow colour is -16777216 when textShadow is set and -1
                           // otherwise; OR-ing the colour with -16777216, which is 0xFF000000,
                           // forces its top byte to 255.
                           sceneObj.drawText(posX, true, null, component.height, 0, posY, component.textShadow ? -16777216 : -1, null, IconSprites.icons, component.textSpacing, 0, drawColor | -16777216, component.width, finalText, component.textAlignX, component.textAlignY);
                           if (RenderOptions.clipText) {
                              Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           }
                        }
                     } else if (~component.type == -6) {
                        // Type 5 with a shapeId draws the shape with both origins shifted left by
                        // 3, since those shift distances mask to 3, so each is multiplied by 8.
                        if (component.shapeId >= 0) {
                           component.getShape(-41).drawInto(component.shapeOriginX << 1957850851, component.shapeOriginY << 1569076195, posX, 123, component.height, component.width, 0, 0, Display.renderer, posY);
                        } else {
                           Rasterizer2 sprite;
                           if (~component.itemId != 0) {
                              // Item sprites use the local player's appearance only when
                              // usePlayerAppearance is set; their shadow colour is forced to a top
                              // byte of 255.
                              PlayerAppearance archive = component.usePlayerAppearance ? LocalPlayerHolder.localPlayer.appearance : null;
                              sprite = ItemSprites.getItemSprite(0xff000000 | component.itemShadowColor, component.itemAmount, component.itemBorder, component.itemId, component.itemStackMode, (byte) 126, archive, Display.renderer);
                           } else {
                              sprite = component.getSprite(32, Display.renderer);
                           }

                           if (sprite != null) {
                              int spriteWidth = sprite.getWidth();
                              int spriteHeight = sprite.getHeight();
                              // Tiled sprites are confined to the component box, and the caller's
                              // clip is restored afterwards.
                              if (component.tiled) {
                                 Display.renderer.restrictClip(posX, posY, posX + component.width, component.height + posY);
                                 if (component.rotation != 0) {
                                    // cols and rows round up, so a width of 100 with 32-wide tiles
                                    // gives (99 + 32) / 32 = 4 columns; rows rounds the height the
                                    // same way.
                                    int cols = (component.width - 1 + spriteWidth) / spriteWidth;
                                    int rows = (-1 - (-spriteHeight - component.height)) / spriteHeight;

                                    for (int col = 0; ~col > ~cols; ++col) {
                                       for (int row = 0; ~rows < ~row; ++row) {
                                          sprite.drawCentered((float) (posX - -(spriteWidth * col)) + (float) spriteWidth / 2.0F, (float) (spriteHeight * row + posY) + (float) spriteHeight / 2.0F, 4096, component.rotation);
                                       }
                                    }
                                 } else if (~alpha == -1) {
                                    // Without rotation, alpha 0 fills the box with plain tiles;
                                    // otherwise the tiles get white with 255 - alpha as the top
                                    // byte, the shift again masking to 24.
                                    sprite.fillRegion(posX, posY, component.width, component.height, 0, 0, 1);
                                 } else {
                                    sprite.fillRegion(posX, posY, component.width, component.height, 1, 16777215 | 255 - (alpha & 255) << -1701704872, 1);
                                 }

                                 Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                              } else if (~alpha == -1) {
                                 if (component.rotation != 0) {
                                    // Untiled rotated sprites are scaled by width × 4096 /
                                    // spriteWidth, which is 4096 when the component is as wide as
                                    // the sprite and 8192 when it is twice as wide.
                                    sprite.drawCentered((float)posX + (float) component.width / 2.0F, (float)posY + (float) component.height / 2.0F, component.width * 4096 / spriteWidth, component.rotation);
                                 } else if (~component.width == ~spriteWidth && spriteHeight == component.height) {
                                    sprite.draw(posX, posY);
                                 } else {
                                    // A component of any size other than the sprite's goes through
                                    // draw4 with the component's width and height; an exact match
                                    // draws the sprite as is.
                                    sprite.draw4(posX, posY, component.width, component.height);
                                 }
                              } else {
                                 // Same alpha packing as the rectangle: white in the low 24 bits
                                 // and 255 - alpha above them.
                                 int newAlpha = 16777215 | -(255 & alpha) + 255 << -431893736;
                                 if (component.rotation != 0) {
                                    sprite.drawRotatedCentered(posX + (float) component.width / 2.0F, (float)posY + (float) component.height / 2.0F, component.width * 4096 / spriteWidth, component.rotation, 1, newAlpha, 1);
                                 } else if (~spriteWidth == ~component.width && ~spriteHeight == ~component.height) {
                                    sprite.drawImage(posX, posY, 1, newAlpha, 1);
                                 } else {
                                    sprite.drawSub(posX, posY, component.width, component.height, 1, newAlpha, 1);
                                 }
                              }
                           } else if (LoadFlags.reportMissing) {
                              ComponentLoader.markIncomplete(component, (byte)-127);
                           }
                        }
                     } else if (~component.type == -7) {
                        // Type 6 builds a model from an item, a definition, the component itself
                        // or a player, and draws it only if one results.
                        Display.prepareModelRender(-50);
                        Model model = null;
                        int modelXOffset = 0;
                        if (component.itemId != -1) {
                           AngleTable angle = MapRegionLoader.loadObjectDefinition(0, component.itemId);
                           if (angle != null) {
                              angle = angle.forAmount(true, component.itemAmount);
                              SequenceDefinition animSeq = component.animationId == -1 ? null : AnimationCache.getSequence(-8192, component.animationId);
                              PlayerAppearance archive = !component.usePlayerAppearance ? null : LocalPlayerHolder.localPlayer.appearance;
                              model = angle.buildModel((byte) 80, archive, component.frameIndex, 1, component.frameCounter, 1024, animSeq, component.nextFrame, Display.renderer);
                              if (model != null) {
                                 // Item models set modelXOffset to minus half the model height,
                                 // which is added into the second translate coordinate.
                                 modelXOffset = -model.getModelHeight() / 2;
                              } else {
                                 // A missing item model is reported incomplete whatever
                                 // LoadFlags.reportMissing holds.
                                 ComponentLoader.markIncomplete(component, (byte) 113);
                              }
                           }
                        } else if (component.modelType != 5) {
                           // modelType 8 and 9 use ObjectDefinitionLoader; the flag passed to
                           // createModel is true only for 9.
                           if (~component.modelType == -9 || component.modelType == 9) {
                              SceneObjectDefinition npcEntry = ObjectDefinitionLoader.loadDefinition(component.modelId, (byte) -111);
                              SequenceDefinition anim = component.animationId != -1 ? AnimationCache.getSequence(mode ^ 0xffffe05e, component.animationId) : null;
                              if (npcEntry != null) {
                                 PlayerAppearance archive = !component.usePlayerAppearance ? null : LocalPlayerHolder.localPlayer.appearance;
                                 model = npcEntry.createModel(archive, component.nextFrame, 1710352968, component.frameIndex, anim, ~component.modelType == -10, 1024, component.modelParam, Display.renderer, component.frameCounter);
                              }
                           } else if (~component.animationId != 0) {
                              // Otherwise an animated component model uses its sequence and
                              // frames, and a still one passes frame -1 and no sequence.
                              SequenceDefinition animSeq = AnimationCache.getSequence(-8192, component.animationId);
                              model = component.loadModel(component.frameCounter, component.frameIndex, (byte) -46, animSeq, component.nextFrame, 1024, Display.renderer, LocalPlayerHolder.localPlayer.appearance);
                              if (model == null && LoadFlags.reportMissing) {
                                 ComponentLoader.markIncomplete(component, (byte)-104);
                              }
                           } else {
                              model = component.loadModel(0, -1, (byte) -46, null, -1, 1024, Display.renderer, LocalPlayerHolder.localPlayer.appearance);
                              if (model == null && LoadFlags.reportMissing) {
                                 ComponentLoader.markIncomplete(component, (byte) 82);
                              }
                           }
                        } else if (component.modelId == -1) {
                           // modelType 5 with modelId -1 builds the default appearance.
                           model = client.defaultAppearance.buildModel(1, null, Display.renderer, 0, null, null, true, -1, -1, 0, 1024, -1, -1);
                        } else {
                           int npcIndex = component.modelId;
                           PlayerEntity npc;
                           // Otherwise modelId picks a player: the local player when it equals
                           // localPlayerIndex, else the entry in ImageCache.images.
                           if (ClientStateHelper.localPlayerIndex == npcIndex) {
                              npc = LocalPlayerHolder.localPlayer;
                           } else {
                              npc = ImageCache.images[npcIndex];
                           }

                           SequenceDefinition anim = component.animationId != -1 ? AnimationCache.getSequence(-8192, component.animationId) : null;
                           // The model is built only when the index is 2047 or the hashed display
                           // name equals modelParam.
                           if (npc != null && (npcIndex == 2047 || ActionEntry.hashString((byte) 73, npc.displayName) == component.modelParam)) {
                              model = npc.appearance.buildModel(1, null, Display.renderer, component.frameCounter, null, anim, true, component.frameIndex, 0, 0, 1024, -1, component.nextFrame);
                           }
                        }

                        if (model != null) {
                           int scaleX;
                           // Scale is 512 when the viewport size is 0 or below; otherwise the
                           // width shifted left by 9, which is 512 × width, over viewportWidth, so
                           // equal sizes give 512 and a 100-wide component over a 50 viewport
                           // gives 1024.
                           if (~component.viewportWidth >= -1) {
                              scaleX = 512;
                           } else {
                              scaleX = (component.width << 1202265193) / component.viewportWidth;
                           }

                           int scaleY;
                           if (component.viewportHeight > 0) {
                              scaleY = (component.height << 677251785) / component.viewportHeight;
                           } else {
                              scaleY = 512;
                           }

                           // The centre is the box centre plus the model offset scaled by scale /
                           // 512, the right shift masking to 9; at scale 512 an offset of 10 moves
                           // it by 10.
                           int centerX = posX + component.width / 2 + (scaleX * component.modelOffsetX >> 371993801);
                           int centerY = posY + component.height / 2 + (scaleY * component.modelOffsetY >> -1477510231);
                           CameraState.cameraTransform.setIdentity();
                           Display.renderer.setMaterial(CameraState.cameraTransform);
                           // The zoom is split by the pitch into the second and third translate
                           // terms, indexing the tables at pitch × 8 and shifting the products
                           // right by 15.
                           int rotX = component.modelZoom * TrigTables.sine[component.pitch << 632567523] >> 851173359;
                           int rotY = component.modelZoom * TrigTables.cosine[component.pitch << -162943581] >> -245572945;
                           Display.renderer.setScissor(centerX, centerY, scaleX, scaleY);
                           // Perspective models get 1.5 times depthFar; orthographic ones use it
                           // as is.
                           Display.renderer.setLimits(component.depthNear, component.orthographic ? component.depthFar : component.depthFar * 1.5F);
                           // After a scene viewport closes, the next model clears depth and
                           // transforms and resets the clip, then clears the flag so later models
                           // skip this.
                           if (DragRender.viewportDirty) {
                              Display.renderer.clearDepthBuffer();
                              Display.renderer.resetTransforms();
                              Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                              DragRender.viewportDirty = false;
                           }

                           // Depth testing is turned off only around this model's draw and turned
                           // back on after it.
                           if (component.depthTestDisabled) {
                              Display.renderer.setDepthTest(false);
                           }

                           // Roll, yaw and pitch are each shifted left by 3, multiplying them by
                           // 8, before use; only roll is negated.
                           ModelState.modelTransform.rotateZ(-component.roll << -244368637);
                           ModelState.modelTransform.rotateY(component.yaw << 1520646915);
                           ModelState.modelTransform.translate(component.modelTranslateX, rotX + modelXOffset + component.modelTranslateY, rotY + component.modelTranslateY);
                           ModelState.modelTransform.rotateX(component.pitch << -527599037);
                           if (RenderOptions.clipText) {
                              Display.renderer.restrictClip(posX, posY, component.width + posX, component.height + posY);
                           }

                           // Orthographic models are drawn with modelZoom as an extra argument.
                           if (!component.orthographic) {
                              model.draw(ModelState.modelTransform, null, 1);
                           } else {
                              model.drawOrthographic(ModelState.modelTransform, null, component.modelZoom, 1);
                           }

                           if (RenderOptions.clipText) {
                              Display.renderer.setClip(clipLeft, clipTop, clipRight, clipBottom);
                           }

                           if (component.depthTestDisabled) {
                              Display.renderer.setDepthTest(true);
                           }
                        }
                     } else if (~component.type == -10) {
                        int boundX1;
                        int boundY1;
                        int boundX2;
                        int boundY2;
                        // Type 9 draws a line across the component box: top-left to bottom-right,
                        // or bottom-left to top-right when lineMirrored is set.
                        if (component.lineMirrored) {
                           boundX1 = posX;
                           boundY1 = posY + component.height;
                           boundX2 = component.width + posX;
                           boundY2 = posY;
                        } else {
                           boundX2 = component.width + posX;
                           boundY2 = posY + component.height;
                           boundX1 = posX;
                           boundY1 = posY;
                        }

                        // ~lineWidth != -2 means lineWidth != 1: other widths use drawThickLine
                        // and width 1 uses drawTexturedTriangle.
                        if (~component.lineWidth != -2) {
                           Display.renderer.drawThickLine(boundX1, boundY1, boundX2, boundY2, component.color, component.lineWidth, 0);
                        } else {
                           Display.renderer.drawTexturedTriangle(boundX1, boundY1, boundX2, boundY2, component.color, 0);
                        }
                     }
                  }
               }
            }
         }
      }

      // Recursive calls pass 94, so only an outer call made with another mode clears
      // createdWorldStrings.
      if (mode != 94) {
         createdWorldStrings = null;
      }
   }

   /**
    * Fetches the CachedLocation for key 12 and id, refreshes it and stores value in argA.
    */
   public static void sendCommand(int dummy, int value, int id) {
      try {
         // Any first argument above -48 also clears placeholderNode.
         if (dummy > -48) {
            placeholderNode = null;
         }

         ++sendCommandCalls;
         CachedLocation moveAction = LocationCache.getCachedLocation((byte) 123, 12, id);
         moveAction.refresh(115);
         moveAction.argA = value;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.D(" + dummy + ',' + value + ',' + id + ')');
      }
   }

   // Reads a version byte (must be 0), a kerning flag and 256 advance widths, then kerning data or a fixed space width.
   public EntryPool(byte[] data) {
      try {
         // Fields are read in one fixed order, so each step relies on the earlier reads having
         // consumed exactly their bytes.
         Stream stream = new Stream(data);
         int initialOffset = stream.readUnsignedByte(-43);
         // A first byte other than 0 throws before anything is stored.
         if (initialOffset != 0) {
            throw new RuntimeException("");
         } else {
            // -2 == ~b holds when b is 1; any other flag value means no kerning data.
            boolean hasCharData = -2 == ~stream.readUnsignedByte(-117);
            charWidths = new byte[256];
            // 256 raw advances go straight into charWidths.
            stream.readBytes(charWidths, 256, 0, -1);
            if (hasCharData) {
               int[] charSpacing = new int[256];
               int[] charOffsets = new int[256];

               int outerCounts;
               // charSpacing and then charOffsets each take 256 unsigned bytes.
               for (outerCounts = 0; outerCounts < 256; ++outerCounts) {
                  charSpacing[outerCounts] = stream.readUnsignedByte(-95);
               }

               for (outerCounts = 0; ~outerCounts > -257; ++outerCounts) {
                  charOffsets[outerCounts] = stream.readUnsignedByte(-33);
               }

               byte[][] outerValues = new byte[256][];

               int outerIndex;
               int outerValue;
               for (outerIndex = 0; outerIndex < 256; ++outerIndex) {
                  // Each row is charSpacing[i] long and holds a running sum of signed deltas cut
                  // to a byte: deltas 3, 2 and -1 store 3, 5 and 4.
                  outerValues[outerIndex] = new byte[charSpacing[outerIndex]];
                  outerValue = 0;

                  for (int innerIndex = 0; ~innerIndex > ~outerValues[outerIndex].length; ++innerIndex) {
                     outerValue += stream.readByte(false);
                     outerValues[outerIndex][innerIndex] = (byte)outerValue;
                  }
               }

               // A second set of rows, also sized by charSpacing, is decoded the same way.
               byte[][] innerValues = new byte[256][];

               for (outerIndex = 0; outerIndex < 256; ++outerIndex) {
                  innerValues[outerIndex] = new byte[charSpacing[outerIndex]];
                  outerValue = 0;

                  for (int j = 0; innerValues[outerIndex].length > j; ++j) {
                     outerValue += stream.readByte(false);
                     innerValues[outerIndex][j] = (byte)outerValue;
                  }
               }

               kerning = new byte[256][256];

               // Spaces (32 and 160) get no kerning.
               for (outerIndex = 0; ~outerIndex > -257; ++outerIndex) {
                  if (~outerIndex != -33 && outerIndex != 160) {
                     for (outerValue = 0; ~outerValue > -257; ++outerValue) {
                        if (outerValue != 32 && ~outerValue != -161) {
                           // Every other pair is filled by RenderUtil.computeKerning from the
                           // decoded rows, offsets and widths, cut to a byte.
                           kerning[outerIndex][outerValue] = (byte)RenderUtil.computeKerning(charOffsets, charWidths, innerValues, outerIndex, charSpacing, outerValues, (byte)92, outerValue);
                        }
                     }
                  }
               }

               // Here spaceWidth is the spacing plus offset of character 32, so 4 and 1 give 5.
               spaceWidth = charSpacing[32] + charOffsets[32];
            } else {
               // Fonts without kerning data read spaceWidth directly and leave kerning null.
               spaceWidth = stream.readUnsignedByte(-62);
            }

            // Two bytes are read and discarded so that descent and ascent come from the last two
            // bytes.
            stream.readUnsignedByte(-12);
            stream.readUnsignedByte(-37);
            // descent is read before ascent.
            descent = stream.readUnsignedByte(-66);
            ascent = stream.readUnsignedByte(-94);
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "th.<init>(" + (data != null ? "{...}" : "null") + ')');
      }
   }

   static {
      // Runs at class load, so cachedEntries starts empty rather than null and placeholderNode
      // starts as a new entry.
      placeholderNode = new CacheEntry(0, 0);
      cachedEntries = new DrawEntry[0];
   }

   /**
    * getCharAdvance, getLineCount (only when its dummy is 20) and getTextHeight each bump their
    * counter here on every call.
    */
   public static int charAdvanceCalls;
   public static int lineCountCalls;
   public static int textHeightCalls;
}
