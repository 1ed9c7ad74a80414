/**
 * Caches GlTexture objects by texture id in a 256-sized BitReverser, building missing ones from a
 * TextureSource through the GlToolkit context. getTexture returns a cached texture if present, or
 * null when the source lacks capacity for the id. Otherwise it loads the definition, builds the
 * texture, applies the definition's wrap modes and stores the result under the id.
 */
public class TextureCache {
   public BitReverser bitReverser = new BitReverser(256);
   public GlToolkit context;
   public TextureSource source;

   public void clearTextures(byte b) {
      this.bitReverser.removeAll(0);
      if(b < 65) {
         this.context = null;
      }
   }

   public GlTexture getTexture(int textureId, int target) {
      try {
         Object textureObject = this.bitReverser.get(textureId, 0);
         if(textureObject != null) {
            return (GlTexture)textureObject;
         } else if(!this.source.hasCapacity((byte)109, textureId)) {
            return null;
         } else {
            SoundDefinition definition = this.source.loadFrame((byte)-88, textureId);
            // Half-resolution definitions get 64 by 64 texels, all others 128 by 128.
            int size = !definition.halfResolution?128:64;
            GlTexture newTexture;
            // Weighted definitions use float weights only while the context reports dirty; every
            // other case uploads integer colours.
            if(definition.weighted && this.context.isDirty()) {
               float[] weights = this.source.computeWeights(false, target ^ 0xd97, size, textureId, size, 0.7F);
               newTexture = new GlTexture(this.context, 3553, 34842, size, size, definition.byteFlag != 0, weights, 6408);
            } else {
               int[] colours = this.source.createPalette(false, textureId, size, 0.7F, 1580, size);
               newTexture = new GlTexture(this.context, 3553, 6408, size, size, ~definition.byteFlag != -1, colours, false);
            }

            newTexture.setWrap(definition.wrapS, definition.wrapT);
            if(target != 3553) {
               this.getTexture(-58, 0);
            }
            this.bitReverser.put((byte)13, newTexture, textureId);
            return newTexture;
         }
      } catch (RuntimeException exception) {
         throw exception;
      }
   }

   public TextureCache(GlToolkit context, TextureSource source) {
      this.context = context;
      this.source = source;
   }
}
