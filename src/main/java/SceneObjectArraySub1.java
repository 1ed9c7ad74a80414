/**
 * Draws font glyphs, stored as one byte per pixel, into the int pixel buffer of a RasterSurface.
 * The constructor keeps each glyph's pixels and draw offsets from a CursorImage and its size from
 * the width and height arrays, sharing the first image's palette. drawGlyph and drawGlyphClipped
 * add the glyph offset, clip the glyph rectangle to the surface's clip bounds and turn that into
 * start offsets plus per-row skips for both buffers. With flat set, every nonzero byte is written
 * in one colour; otherwise the byte indexes the palette. With a mask, the masked blitters further
 * limit each row to the span held in a ZoomStateSub, and in all four blitters a zero byte leaves
 * the surface pixel untouched.
 */
public class SceneObjectArraySub1 extends SceneObjectArray {
   public RasterSurface collisionMap;
   public int[] glyphWidths;
   public int[] glyphHeights;
   public int[] palette;
   public int[] offsetsX;
   public int[] offsetsY;
   public byte[][] glyphPixels;

   /**
    * The char passed to the draw methods is the index into every per-glyph array, so widths,
    * heights and images must line up by index; images must hold at least one entry because the
    * palette comes from images[0]. The pixel arrays are stored by reference, not copied.
    */
   public SceneObjectArraySub1(RasterSurface target, EntryPool pool, CursorImage[] images, int[] widths, int[] heights) {
      super(target, pool);
      this.collisionMap = target;
      this.collisionMap = target;
      this.glyphWidths = widths;
      this.glyphHeights = heights;
      this.glyphPixels = new byte[images.length][];
      this.offsetsY = new int[images.length];
      this.offsetsX = new int[images.length];

      for(int index = 0; index < images.length; ++index) {
         this.glyphPixels[index] = images[index].pixels;
         this.offsetsY[index] = images[index].offsetY;
         this.offsetsX[index] = images[index].offsetX;
      }

      this.palette = images[0].palette;
   }

   @Override
   public void drawGlyphClipped(char glyph, int x, int y, int color, boolean flat, ZoomState mask, int maskX, int maskY) {
      if (mask == null) {
         this.drawGlyph(glyph, x, y, color, flat);
      } else {
         x += this.offsetsX[glyph];
         y += this.offsetsY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = this.collisionMap.pitch;
         // destOffset indexes the surface by row pitch; destSkip is what is left of a surface row
         // after width pixels, and srcSkip what is left of a glyph row, which stays 0 until a side
         // clip.
         int destOffset = x + y * stride;
         int destSkip = stride - width;
         int srcSkip = 0;
         int srcOffset = 0;
         // Top clip drops whole rows from both buffers; e.g. y 2, clipMinY 5 and width 8 skip 3
         // rows, 24 glyph bytes and 3 surface pitches.
         if (y < this.collisionMap.clipMinY) {
            int clipped = this.collisionMap.clipMinY - y;
            height -= clipped;
            y = this.collisionMap.clipMinY;
            srcOffset += clipped * width;
            destOffset += clipped * stride;
         }

         // Bottom clip only shortens height; clipMaxY is exclusive, since a glyph whose y + height
         // equals it keeps every row.
         if (y + height > this.collisionMap.clipMaxY) {
            height -= y + height - this.collisionMap.clipMaxY;
         }

         // Left clip moves both starts right and widens both skips by the same count, so the next
         // row still starts at the glyph's first kept column.
         if (x < this.collisionMap.clipMinX) {
            int clipped = this.collisionMap.clipMinX - x;
            width -= clipped;
            x = this.collisionMap.clipMinX;
            srcOffset += clipped;
            destOffset += clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         // Right clip keeps the start and adds the cut columns to both skips instead.
         if (x + width > this.collisionMap.clipMaxX) {
            int clipped = x + width - this.collisionMap.clipMaxX;
            width -= clipped;
            srcSkip += clipped;
            destSkip += clipped;
         }

         // A glyph wholly outside the clip bounds ends with width or height at or below zero and
         // draws nothing.
         if (width > 0 && height > 0) {
            if (flat) {
               drawFlatMasked(this.glyphPixels[glyph], this.collisionMap.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip, x, y, this.glyphWidths[glyph], mask, maskX, maskY);
            } else {
               this.drawMaskedPalette(this.glyphPixels[glyph], this.collisionMap.pixels, this.palette, color, srcOffset, destOffset, width, height, destSkip, srcSkip, x, y, this.glyphWidths[glyph], mask, maskX, maskY);
            }
         }
      }

   }

   // Draws only the part of each row that lies inside the mask's row span.
   public void drawMaskedPalette(byte[] glyph, int[] dest, int[] colors, int color, int srcOffset, int destOffset, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, ZoomState mask, int maskX, int maskY) {
      // The mask is described one row at a time from maskY. Row offsets are relative to
      // collisionMap.clipMinX, with maskX added.
      ZoomStateSub shape = (ZoomStateSub)mask;
      int[] rowOffsets = shape.rowOffsets;
      int[] rowWidths = shape.rowWidths;
      // relativeX puts the clipped x in the mask's frame, which is measured from clipMinX.
      int relativeX = x - this.collisionMap.clipMinX;
      int startRow = y;
      // Rows above maskY have no span, so they are skipped in both buffers, using the surface
      // pitch and the full glyph width rather than the clipped width.
      if (maskY > startRow) {
         startRow = maskY;
         destOffset += (maskY - y) * this.collisionMap.pitch;
         srcOffset += (maskY - y) * glyphWidth;
      }

      // Stops at whichever ends first, the mask's rows or the glyph's rows.
      int endRow = maskY + rowOffsets.length < y + height ? maskY + rowOffsets.length : y + height;
      boolean flag = false;

      for(int row = startRow; row < endRow; ++row) {
         int rowStart = rowOffsets[row - maskY] + maskX;
         int rowWidth = rowWidths[row - maskY];
         int visible = width;
         // The glyph row starts right of the span start, so the span's left part is cut; if that
         // cut eats the whole span, the row is skipped by advancing one full row in both buffers.
         if (relativeX > rowStart) {
            int cut = relativeX - rowStart;
            if (cut >= rowWidth) {
               srcOffset += width + srcSkip;
               destOffset += width + destSkip;
               continue;
            }

            rowWidth -= cut;
         } else {
            // The span starts at or right of the glyph row start, so glyph columns up to it are
            // skipped; a span starting past the row's end skips the row.
            int cut = rowStart - relativeX;
            if (cut >= width) {
               srcOffset += width + srcSkip;
               destOffset += width + destSkip;
               continue;
            }

            srcOffset += cut;
            visible -= cut;
            destOffset += cut;
         }

         // Draws the smaller of what is left of the glyph row and of the span; remaining counts
         // the glyph columns past the span, skipped so both offsets land on the next row. E.g. 10
         // visible columns and a span of 6 draw 6 and skip 4.
         int remaining = 0;
         if (visible < rowWidth) {
            rowWidth = visible;
         } else {
            remaining = visible - rowWidth;
         }

         for(int column = -rowWidth; column < 0; ++column) {
            int index;
            // A zero byte is transparent; other bytes are masked with & 255 so values above 127
            // index 128-255 instead of going negative.
            if ((index = glyph[srcOffset++]) != 0) {
               dest[destOffset++] = colors[index & 255];
            } else {
               ++destOffset;
            }
         }

         // Skipping the columns past the span plus the clip skips keeps both offsets aligned with
         // the start of the next row.
         srcOffset += remaining + srcSkip;
         destOffset += remaining + destSkip;
      }

   }

   /**
    * Copies the clipped glyph rectangle row by row with no mask, writing colors[byte & 255] for
    * each nonzero byte and leaving the surface pixel untouched for a zero byte.
    */
   public void drawPaletteOpaque(byte[] glyph, int[] dest, int[] colors, int srcOffset, int destOffset, int width, int height, int destSkip, int srcSkip) {
      // Unrolled: four pixels per iteration, then the remainder.
      int blocks = -(width >> 2);
      // Both counts are negated so the loops count up to 0; e.g. width 11 gives 2 blocks of four
      // pixels and 3 single pixels per row.
      width = -(width & 3);
      boolean flag = false;

      for(int row = -height; row < 0; ++row) {
         for(int block = blocks; block < 0; ++block) {
            int index;
            if ((index = glyph[srcOffset++]) != 0) {
               dest[destOffset++] = colors[index & 255];
            } else {
               ++destOffset;
            }

            if ((index = glyph[srcOffset++]) != 0) {
               dest[destOffset++] = colors[index & 255];
            } else {
               ++destOffset;
            }

            if ((index = glyph[srcOffset++]) != 0) {
               dest[destOffset++] = colors[index & 255];
            } else {
               ++destOffset;
            }

            if ((index = glyph[srcOffset++]) != 0) {
               dest[destOffset++] = colors[index & 255];
            } else {
               ++destOffset;
            }
         }

         for(int column = width; column < 0; ++column) {
            int index;
            if ((index = glyph[srcOffset++]) != 0) {
               dest[destOffset++] = colors[index & 255];
            } else {
               ++destOffset;
            }
         }

         // The skips carry both offsets from the end of the drawn columns to the first drawn
         // column of the next row.
         destOffset += destSkip;
         srcOffset += srcSkip;
      }

   }

   /**
    * Same row walk and unrolling as drawPaletteOpaque, but every nonzero byte writes the single
    * given colour, so any nonzero value counts as an inked pixel.
    */
   public void drawFlatOpaque(byte[] glyph, int[] dest, int color, int srcOffset, int destOffset, int width, int height, int destSkip, int srcSkip) {
      // Unrolled: four pixels per iteration, then the remainder.
      int blocks = -(width >> 2);
      width = -(width & 3);

      for(int row = -height; row < 0; ++row) {
         for(int block = blocks; block < 0; ++block) {
            if (glyph[srcOffset++] != 0) {
               dest[destOffset++] = color;
            } else {
               ++destOffset;
            }

            if (glyph[srcOffset++] != 0) {
               dest[destOffset++] = color;
            } else {
               ++destOffset;
            }

            if (glyph[srcOffset++] != 0) {
               dest[destOffset++] = color;
            } else {
               ++destOffset;
            }

            if (glyph[srcOffset++] != 0) {
               dest[destOffset++] = color;
            } else {
               ++destOffset;
            }
         }

         for(int column = width; column < 0; ++column) {
            if (glyph[srcOffset++] != 0) {
               dest[destOffset++] = color;
            } else {
               ++destOffset;
            }
         }

         destOffset += destSkip;
         srcOffset += srcSkip;
      }

   }

   @Override
   public void drawGlyph(char glyph, int x, int y, int color, boolean flat) {
      x += this.offsetsX[glyph];
      y += this.offsetsY[glyph];
      int width = this.glyphWidths[glyph];
      int height = this.glyphHeights[glyph];
      int stride = this.collisionMap.pitch;
      int destOffset = x + y * stride;
      int destSkip = stride - width;
      int srcSkip = 0;
      int srcOffset = 0;
      if (y < this.collisionMap.clipMinY) {
         int clipped = this.collisionMap.clipMinY - y;
         height -= clipped;
         y = this.collisionMap.clipMinY;
         srcOffset += clipped * width;
         destOffset += clipped * stride;
      }

      if (y + height > this.collisionMap.clipMaxY) {
         height -= y + height - this.collisionMap.clipMaxY;
      }

      if (x < this.collisionMap.clipMinX) {
         int clipped = this.collisionMap.clipMinX - x;
         width -= clipped;
         x = this.collisionMap.clipMinX;
         srcOffset += clipped;
         destOffset += clipped;
         srcSkip += clipped;
         destSkip += clipped;
      }

      if (x + width > this.collisionMap.clipMaxX) {
         int clipped = x + width - this.collisionMap.clipMaxX;
         width -= clipped;
         srcSkip += clipped;
         destSkip += clipped;
      }

      // flat picks the single-colour blitter; otherwise each glyph byte goes through palette, and
      // the colour argument is not used.
      if (width > 0 && height > 0) {
         if (flat) {
            drawFlatOpaque(this.glyphPixels[glyph], this.collisionMap.pixels, color, srcOffset, destOffset, width, height, destSkip, srcSkip);
         } else {
            this.drawPaletteOpaque(this.glyphPixels[glyph], this.collisionMap.pixels, this.palette, srcOffset, destOffset, width, height, destSkip, srcSkip);
         }
      }

   }

   // Draws only the part of each row that lies inside the mask's row span.
   public void drawFlatMasked(byte[] glyph, int[] dest, int color, int srcOffset, int destOffset, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, ZoomState mask, int maskX, int maskY) {
      // Same row-span walk as drawMaskedPalette, with each nonzero byte writing color instead of a
      // palette entry.
      ZoomStateSub shape = (ZoomStateSub)mask;
      int[] rowOffsets = shape.rowOffsets;
      int[] rowWidths = shape.rowWidths;
      int relativeX = x - this.collisionMap.clipMinX;
      int startRow = y;
      if (maskY > startRow) {
         startRow = maskY;
         destOffset += (maskY - y) * this.collisionMap.pitch;
         srcOffset += (maskY - y) * glyphWidth;
      }

      // Ends at the last mask row or the last glyph row, whichever comes first.
      int endRow = maskY + rowOffsets.length < y + height ? maskY + rowOffsets.length : y + height;

      for(int row = startRow; row < endRow; ++row) {
         int rowStart = rowOffsets[row - maskY] + maskX;
         int rowWidth = rowWidths[row - maskY];
         int visible = width;
         if (relativeX > rowStart) {
            int cut = relativeX - rowStart;
            if (cut >= rowWidth) {
               srcOffset += width + srcSkip;
               destOffset += width + destSkip;
               continue;
            }

            rowWidth -= cut;
         } else {
            int cut = rowStart - relativeX;
            // A span that starts at or past the end of the clipped glyph row leaves nothing to
            // draw on this row.
            if (cut >= width) {
               srcOffset += width + srcSkip;
               destOffset += width + destSkip;
               continue;
            }

            srcOffset += cut;
            visible -= cut;
            destOffset += cut;
         }

         int remaining = 0;
         if (visible < rowWidth) {
            rowWidth = visible;
         } else {
            remaining = visible - rowWidth;
         }

         for(int column = -rowWidth; column < 0; ++column) {
            if (glyph[srcOffset++] != 0) {
               dest[destOffset++] = color;
            } else {
               ++destOffset;
            }
         }

         // Past the span, the remaining glyph columns and both clip skips are stepped over so the
         // next row starts aligned.
         srcOffset += remaining + srcSkip;
         destOffset += remaining + destSkip;
      }

   }
}
