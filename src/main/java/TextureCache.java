/**
 * Caches Texture2D objects by texture id, building missing ones from the PaletteGenerator source
 * and creating them through the OpenGlRenderer context. getTexture checks the cache, asks source
 * whether the id can be served, then loads a definition whose flags choose size, data path and
 * wrap mode.
 */
public class TextureCache {
   public BitReverser bitReverser = new BitReverser(256);
   public OpenGlRenderer context;
   public PaletteGenerator source;

   public void clearTextures(byte b) {
      this.bitReverser.removeAll(0);
      if(b < 65) {
         this.context = null;
      }
   }

   public Texture2D getTexture(int textureId, int target) {
      try {
         Object textureObject = this.bitReverser.get(textureId, 0);
         if(textureObject != null) {
            return (Texture2D)textureObject;
         } else if(!this.source.hasCapacity((byte)109, textureId)) {
            return null;
         } else {
            SoundDefinition definition = this.source.loadFrame((byte)-88, textureId);
            // A set fifthFlag gives 64 by 64 textures; otherwise they are 128 by 128.
            int size = !definition.fifthFlag?128:64;
            Texture2D newTexture;
            // Float weights are used only when ninthFlag is set and the context reports dirty;
            // otherwise an int colour palette is built.
            if(definition.ninthFlag && this.context.isDirty()) {
               float[] weights = this.source.computeWeights(false, target ^ 0xd97, size, textureId, size, 0.7F);
               newTexture = new Texture2D(this.context, 3553, 34842, size, size, definition.seventhByte != 0, weights, 6408);
            } else {
               int[] colours = this.source.createPalette(false, textureId, size, 0.7F, 1580, size);
               newTexture = new Texture2D(this.context, 3553, 6408, size, size, ~definition.seventhByte != -1, colours, false);
            }

            newTexture.setWrap(definition.seventhFlag, definition.eighthFlag);
            if(target != 3553) {
               this.getTexture(-58, 0);
            }
            // Storing after setWrap means later cache hits return the texture with its wrap mode
            // already applied.
            this.bitReverser.put((byte)13, newTexture, textureId);
            return newTexture;
         }
      } catch (RuntimeException exception) {
         throw exception;
      }
   }

   public TextureCache(OpenGlRenderer context, PaletteGenerator source) {
      this.context = context;
      this.source = source;
   }
}
