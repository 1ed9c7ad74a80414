/*
 * Draws every CollisionMap request with the fixed-function OpenGL pipeline through the jaggl
 * binding. Flat 2-D calls go through beginFlat or setup2d, which load a frame-pixel orthographic
 * projection and scissor to the clip rectangle. Scene calls go through loadCameraMatrix, which
 * rebuilds the perspective matrix only when projectionMode says it is stale and then loads
 * viewMatrix. Each piece of GL state has a cached copy (blend mode, bound textures and enabled
 * targets per unit, bound buffers, framebuffer, fog, lighting, depth), and setters touch GL only
 * on change. Release calls fill pendingDeletes under the instance lock, and swapBuffers or flush
 * drain it.
 */
import java.awt.Canvas;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import javax.swing.SwingUtilities;
import jaggl.context;
import jaggl.opengl;

/**
 * The OpenGL toolkit (CollisionMap.create mode 1) over the jaggl binding. 2-D draws go through an
 * orthographic projection with y down (setup2d); the 3-D scene through a perspective projection
 * made from the projection centre and scale (setScissor) and the near and far planes (setLimits),
 * and the camera (viewMatrix). Besides the CollisionMap calls it keeps the GL state the GL classes
 * set: texture units and their combiners, blending, depth, fog and lights, bound buffers and the
 * framebuffer, and it counts the GPU memory of buffers and textures. GL objects released by
 * finalizers are deleted on the drawing thread at the end of the next frame.
 */
public class OpenGlRenderer extends CollisionMap {
   public static float[] scratchFloats;
   public context glContext;
   public TextureCache textureCache;
   public PaletteGenerator renderHost;
   public Canvas canvas;
   public static float[] tempFloats;
   /**
    * Created the first time setEffect or initBuffers runs, then reused; its buffers are set up
    * against this toolkit once.
    */
   public QuadRenderer billboardRenderer;
   /**
    * Every GL call goes through this binding; isInitialized and isReady treat null as not ready.
    */
   public opengl gl;
   public static int[] scratchInts;
   public ShaderProgram shader;
   public static Boolean enabledFlag;
   public Camera camera;
   /**
    * GL viewport origin in GL window coordinates (y counted up from the bottom), set by
    * setViewport; viewportTop turns it back into frame y.
    */
   public int viewportX;
   public boolean dirty;
   public int viewportY;
   public RenderState parentState;
   public int viewWidth;
   public int viewHeight;
   public int clipX;
   public int clipY;
   public int clipWidth;
   public int clipHeight;
   public int mode;
   public LinkedList loadQueue;
   /**
    * Grows by one slot on each attachState and never shrinks.
    */
   public RenderState[] stateArray;
   public LinkedList drawQueue;
   public LinkedList freeQueue;
   public LinkedList activeList;
   public LinkedList deferredList;
   public LinkedList retiredList;
   public LinkedList spareList;
   public boolean ready;
   public long lastTime;
   public float limitX;
   public float limitY;
   public int sampleCount;
   public float brightness;
   public float[] matrixValues;
   public Texture2D defaultTexture;
   public float zoom;
   /**
    * Incremented once at the end of every swapBuffers.
    */
   public int frameCount;
   public int lastFrame;
   public GlModel modelA;
   public boolean fullscreen;
   public float lightX;
   public float lightY;
   public float lightZ;
   public boolean multiSampled;
   public CameraTransform transform;
   public boolean hardwareAccel;
   public int lightMode;
   public float[] lightFloats;
   public GlModel modelB;
   public ActiveState glActiveState;
   public TextureCube cubeTexture;
   public int vertexCount;
   public boolean attached;
   public CameraTransform glCamera;
   public int textureStage;
   public float[] vertexFloats;
   public boolean open;
   public int bufferOffset;
   public Texture2D activeTexture;
   public boolean busy;
   public ChunkSource dataBuffer;
   public boolean renderable;
   public int indexCount;
   public int pass;
   public float ratio;
   public int stateIndex;
   public ChunkSource pixelBuffer;
   public float alpha;
   public int layer;
   public boolean dithering;
   public int drawCount;
   /**
    * Cached so setWireframe calls glPolygonMode only on a change; setPolygonMode writes the GL
    * mode without updating this flag.
    */
   public boolean wireframe;
   public boolean contextLost;
   public float ambient;
   public String label;
   public float originX;
   public float originY;
   public Texture[] textures;
   public int slot;
   public float aspect;
   public boolean clipping;
   public GlModel modelC;
   /**
    * Cached GL_DEPTH_TEST state; setDepthTest compares against it, so code that enables or
    * disables 2929 directly would leave it out of step.
    */
   public boolean depthTest;
   public float gamma;
   public boolean initialized;
   public boolean loading;
   public int lightCount;
   public int alphaThreshold;
   /**
    * Starts at 0, and GL starts with blending off, so a first setBlendMode(0) issues nothing.
    */
   public int blendMode;
   public int cullMode;
   public boolean fogEnabled;
   public boolean lightingEnabled;
   public boolean smoothShading;
   public int colorMode;
   public boolean alphaTest;
   public int filterMode;
   public float[] uvFloats;
   /**
    * Starts false while GL's depth mask starts true, so the setDepthWrite(true) in resetDrawState
    * does issue glDepthMask on the first reset.
    */
   public boolean depthWrite;
   public int depthFunc;
   public int wrapMode;
   public int textureUnit;
   public int lineWidth;
   public float offsetX;
   public int fogMode;
   public float offsetY;
   public int shaderVersion;
   /**
    * Filled by readCapabilities from GL_MAX_TEXTURE_SIZE.
    */
   public int maxTextureSize;
   public GlModel modelD;
   public float offsetZ;
   public float[] colorFloats;
   public String secondLabel;
   public Texture2D bufferTexture;
   public int anisotropy;
   public boolean mipmapping;
   public int renderTarget;
   public int deviceId;
   public float pixelScale;
   public GlModel modelE;
   public boolean clearPending;
   public float near;
   public float far;
   public GlModel modelF;
   public int batchSize;
   public int batchOffset;
   public boolean batching;
   public int scissorX;
   public int scissorY;
   public CameraTransform secondCamera;
   public float rotation;
   public int zoomLevel;
   public int frameIndex;

   public int getState2() {
      // GL objects released and not yet deleted
      return pendingDeletes.size();
   }

   public void initState() {
      resetDrawState();
   }

   @Override
   public void setBlendMode(int blend) {
      // Repeating the current mode costs nothing; this only holds while no other code toggles
      // GL_BLEND directly.
      if (blendMode == blend) {
         return;
      }
      blendMode = blend;
      // 3042 is GL_BLEND
      if (blend <= 0) {
         gl.glDisable(3042);
         return;
      }
      gl.glEnable(3042);
      if (blend == 2) {
         // additive: 770 GL_SRC_ALPHA, 1 GL_ONE
         gl.glBlendFunc(770, 1);
      } else if (blend == 3) {
         // multiplied: 774 GL_DST_COLOR, 0 GL_ZERO
         gl.glBlendFunc(774, 0);
      } else {
         // blend 1 and the layered passes (the ground's shadows use 130): 771 GL_ONE_MINUS_SRC_ALPHA
         gl.glBlendFunc(770, 771);
      }
   }

   public ChunkSource createPixelBuffer(int size, ByteBuffer buffer, boolean dynamic) {
      // createVertexBuffer picks a GL buffer object when GL_ARB_vertex_buffer_object is present
      // and a client-memory AttributeBuffer otherwise.
      return createVertexBuffer(size, buffer, dynamic);
   }

   public void setViewLimits(float x, float y) {
      limitX = x;
      limitY = y;
   }

   @Override
   public boolean isMultiSampled() {
      return true;
   }

   @Override
   public void setPixel(int x, int y, int colour) {
      setFogFrom(x, y, colour);
   }

   @Override
   public void drawTriangle(int x1, int y1, int x2, int y2, int colour) {
      drawRow(x1, y1, x2, y2, colour);
   }

   @Override
   public int getPixel(int x, int y) {
      return combineModelFlags(x, y);
   }

   public void resetViewport() {
      // Covers the whole frame; setViewport also drops projectionMode, so the next 2-D or 3-D draw
      // reloads its matrices.
      setViewport(0, 0, width, height);
   }

   @Override
   public void setScissor(int x, int y, int width, int height) {
      // Stores the projection centre and scale, not a scissor box; the perspective matrix is
      // rebuilt from them at the next loadCameraMatrix.
      setProjection(x, y, width, height);
   }

   @Override
   public void setCamera(int type, float x, float y, float z, float yaw, float pitch) {
      // The fifth and sixth arguments reach placeCamera as its pitch and yaw respectively.
      placeCamera(type, x, y, z, yaw, pitch);
   }

   @Override
   public float getZoom() {
      return nearPlane;
   }

   @Override
   public Camera getMaterial() {
      // A fresh CameraTransform on every call; nothing here shares it with viewMatrix.
      return new CameraTransform();
   }

   @Override
   public Rasterizer2 createSprite(int[] pixels, int offset, int scanWidth, int width, int height) {
      // GlSprite takes width and height before the pixel array, offset and scan width.
      return new GlSprite(this, width, height, pixels, offset, scanWidth);
   }

   @Override
   public void attachCanvas(Canvas target) {
      this.canvas = target;
      // A null canvas gives a zero by zero frame; the size is stored before setClip because
      // setClip clamps against it.
      width = target == null ? 0 : target.getWidth();
      height = target == null ? 0 : target.getHeight();
      windowTarget.width = width;
      windowTarget.height = height;
      setViewport(0, 0, width, height);
      // setClip also runs setup2d, so the scissor box is issued again for the new size.
      setClip(0, 0, width, height);
   }

   public void start() {
      beginFrame();
   }

   @Override
   public ActiveState blend(ActiveState from, ActiveState to, float amount, ActiveState result) {
      return blendEnvironments(from, to, amount, result);
   }

   public void flushState() {
      processDeletes();
   }

   @Override
   public int getWidth() {
      return width;
   }

   public void releaseContext() {
      // close only clears opened; no GL objects are deleted here.
      close();
   }

   /**
    * Synchronized methods lock on this instance; resize, selectTexture, setCursor, setViewport,
    * setRenderTarget and the frame calls may come from more than one thread.
    */
   public synchronized void resize(int width, int height) {
      // Only the size, window target and viewport change; the clip rectangle keeps its old bounds
      // until the next setClip or attachCanvas.
      this.width = width;
      this.height = height;
      windowTarget.width = width;
      windowTarget.height = height;
      setViewport(0, 0, width, height);
   }

   public int lookupSlot(int id) {
      return findIndex(id);
   }

   public synchronized void selectTexture(int id) {
      setMaterial(id);
   }

   @Override
   public void setSceneNode(SceneNode node) {
      sceneNode = node;
   }

   @Override
   public void drawLine(int x1, int y1, int x2, int y2) {
      drawTexturedTriangle(x1, y1, x2, y2, lineColour, 0);
   }

   @Override
   public void bindRasterTarget(ActiveState target) {
      glActiveState = target;
      // Targets that are not CubeMapSource clear environment, so getCubeMap then returns null.
      environment = target instanceof CubeMapSource ? (CubeMapSource) target : null;
   }

   @Override
   public void setEffect(AnimationFrame frame) {
      effect = frame;
      if (billboardRenderer == null) {
         billboardRenderer = new QuadRenderer();
         billboardRenderer.initBuffers(this);
      }
      // The camera matrix is loaded first so the billboard queue draws in scene space with the
      // depth test on.
      loadCameraMatrix();
      billboardRenderer.renderQueue(this, frame);
   }

   public void setTextureFlags(int textureId, boolean clampX, boolean clampY) {
      // 3553 is GL_TEXTURE_2D; a null result from the cache is ignored, and the clamp flags are
      // passed inverted as repeat flags.
      Texture2D texture = textureManager.getTexture(textureId, 3553);
      if (texture != null) {
         texture.setWrap(!clampX, !clampY);
      }
   }

   public void attachState(RenderState state) {
      // A new array one longer each call; the field is replaced only after the last slot is
      // filled, so it never ends in a null slot.
      RenderState[] states = stateArray == null ? new RenderState[1] : java.util.Arrays.copyOf(stateArray, stateArray.length + 1);
      states[states.length - 1] = state;
      stateArray = states;
   }

   @Override
   public Model createVertexBuffer(ArchiveEntry entry, int flags, int version, int ambient, int contrast) {
      return new GlModel(this, entry, flags, version, ambient, contrast);
   }

   public void setLighting(boolean enabled) {
      if (lightingEnabled != enabled) {
         lightingEnabled = enabled;
         // 2896 is GL_LIGHTING
         if (enabled) {
            gl.glEnable(2896);
         } else {
            gl.glDisable(2896);
         }
      }
   }

   public Camera getCurrentMaterial() {
      return viewMatrix;
   }

   public void setFog(boolean enabled) {
      // fogWanted records the request even while a zero density keeps GL_FOG off; setFogParams
      // calls setFog(fogWanted) again, so fog turns on once a density above 0 arrives.
      fogWanted = enabled;
      boolean on = enabled && fogDensity > 0;
      if (fogEnabled != on) {
         fogEnabled = on;
         // 2912 is GL_FOG
         if (on) {
            gl.glEnable(2912);
         } else {
            gl.glDisable(2912);
         }
      }
   }

   @Override
   public void setLights(int count, SceneEntry[] lights) {
      // The array is kept by reference and read by applyLights, which uses at most six entries and
      // stops at lightCount.
      lightCount = count;
      this.lights = lights;
   }

   @Override
   public boolean isAttached() {
      return canvas != null;
   }

   @Override
   public void setLimits(float x, float y) {
      setPlanes(x, y);
   }

   public void stop() {
      endFrame();
   }

   @Override
   public void drawBatch(Model[] models, AnimationFrame frame, Camera material, ModelTransform[] instances, int count) {
      // count must not exceed the length of either array; every model is drawn with index 0.
      for (int i = 0; i < count; i++) {
         drawModel(models[i], frame, material, instances[i], 0);
      }
   }

   public void applyCamera(CameraTransform target) {
      // Copied first, then loaded; loadCameraMatrix rebuilds the projection only if projectionMode
      // is not MODE_3D.
      viewMatrix.copyFrom(target);
      loadCameraMatrix();
   }

   @Override
   public void drawMesh(int x, int y, int z, int width, int height, int depth, ZoomState state, int startX, int startY) {
      // Arguments reach fillMasked position for position: the third and fourth are its rectangle
      // size, the fifth and sixth the mask offset, and the last two its colour and mode.
      fillMasked(x, y, z, width, height, depth, state, startX, startY);
   }

   @Override
   public void setBuffer(int[] buffer) {
      this.pixels = buffer;
   }

   public void bindBuffers() {
      // forget the bound buffers, so the next binds go to the GL
      boundArrayBuffer = -1;
      boundElementBuffer = -1;
   }

   @Override
   public boolean isSupported() {
      return cubeMapSupported;
   }

   public ChunkSource createPixelBufferFromBytes(int size, byte[] data, int length, boolean dynamic) {
      return createVertexBuffer(size, data, length, dynamic);
   }

   public int findIndex(int id) {
      // Linear scan returning the first matching slot; null entries are skipped, and a null array
      // or no match gives -1.
      if (textures != null) {
         for (int i = 0; i < textures.length; i++) {
            if (textures[i] != null && textures[i].textureName == id) {
               return i;
            }
         }
      }
      return -1;
   }

   @Override
   public SceneObjectArray createProgram(EntryPool pool, CursorImage[] images, boolean cached) {
      return new GlFont(this, pool, images);
   }

   public void bindTexture(int unit, int texture) {
      setActiveTexture(unit);
      setMaterial(texture);
   }

   public void updateState() {
      resetDrawState();
   }

   public void updateLights() {
      applyLights();
   }

   @Override
   public void setMaterial(Camera material) {
      // Copied only; the camera reaches GL at the next loadCameraMatrix.
      viewMatrix.copyFrom(material);
   }

   @Override
   public ZoomState createMesh(int width, int height, int[] xs, int[] ys) {
      return new GlBlendMask(this, width, height, xs, ys);
   }

   public void fillRectangle(int x, int y, int width, int height) {
      // lineColour holds the colour of the last drawLineTo; drawPolygon goes to fillRect with mode
      // 0, an opaque fill.
      drawPolygon(x, y, width, height, lineColour, 0);
   }

   @Override
   public int getFrameCount() {
      return frameCount;
   }

   public void disposeBuffers() {
      processDeletes();
   }

   public Texture2D createDepthTexture() {
      // 6402 is GL_DEPTH_COMPONENT
      return new Texture2D(this, 3553, 6402, width, height);
   }

   @Override
   public void setAlphaThreshold(int threshold) {
      alphaThreshold = threshold;
      // 516 is GL_GREATER
      gl.glAlphaFunc(516, threshold / 255.0F);
      setAlphaTest(threshold > 0);
   }

   public void setShadows(boolean enabled) {
      // Each enabling call builds a new 64 by 64 texture.
      shadowTexture = enabled ? createShadowTexture() : null;
   }

   public void drawQuad(int x, int y, int width, int height) {
      // drawSprite outlines the rectangle in the last line colour, opaque.
      drawSprite(x, y, width, height, lineColour, 0);
   }

   @Override
   public void setClipRegions(Rectangle[] regions, int count) {
      clipRegions = regions;
      clipRegionCount = count;
   }

   public void clearCache() {
      textureManager.clearTextures((byte) 100);
   }

   public synchronized void setCursor(int id) {
      if (canvas != null) {
         // id is a java.awt.Cursor predefined type; getPredefinedCursor throws
         // IllegalArgumentException for an id outside that range.
         canvas.setCursor(java.awt.Cursor.getPredefinedCursor(id));
      }
   }

   @Override
   public int getMaxTextureSize() {
      return maxTextureSize;
   }

   @Override
   public boolean isHardwareAccelerated() {
      return true;
   }

   public void clearBuffers() {
      clearScreen();
   }

   @Override
   public int getState() {
      return closed ? 0 : 1;
   }

   public void rebuildResources() {
      textureManager.clearTextures((byte) 100);
      shadowTexture = createShadowTexture();
   }

   public void releaseResources() {
      textureManager.clearTextures((byte) 100);
      // Deletions queued while the cache is cleared are issued in this same call.
      processDeletes();
   }

   @Override
   public boolean isDirty() {
      return bloom;
   }

   public void setAmbient(float level) {
      ambient = level;
      // ambientIntensity reaches GL only at the next applyLights.
      ambientIntensity = level;
   }

   @Override
   public float getAspectRatio() {
      return farPlane;
   }

   @Override
   public void drawBatchSimple(Model[] models, Camera material, ModelTransform[] instances, int count) {
      drawBatch(models, null, material, instances, count);
   }

   @Override
   public boolean isBusy() {
      return false;
   }

   public synchronized void setViewport(int width, int height) {
      setViewport(0, 0, width, height);
   }

   public void initBuffers() {
      if (billboardRenderer == null) {
         // The same one-time creation setEffect does, without drawing.
         billboardRenderer = new QuadRenderer();
         billboardRenderer.initBuffers(this);
      }
   }

   public ChunkSource createDataBuffer(int size, byte[] data, int length, boolean dynamic) {
      return createVertexBuffer(size, data, length, dynamic);
   }

   @Override
   public Rasterizer2 loadTexture(CursorImage image, boolean hasAlpha) {
      if (image == null) {
         return null;
      }
      // Palette index 0 stays 0, fully clear; any other index is opaque unless an alpha plane is
      // present and asked for.
      int size = image.width * image.height;
      int[] argb = new int[size];
      boolean withAlpha = hasAlpha && image.alpha != null;
      for (int i = 0; i < size; i++) {
         int index = image.pixels[i] & 0xff;
         if (index != 0) {
            int rgb = image.palette[index];
            // Palette entries are expected in the low 24 bits, since they are ORed under the alpha
            // byte: index 5 mapping to 0x336699 with alpha 128 gives 0x80336699.
            argb[i] = withAlpha ? (image.alpha[i] & 0xff) << 24 | rgb : 0xff000000 | rgb;
         }
      }
      GlSprite sprite = new GlSprite(this, image.width, image.height, argb, 0, image.width);
      sprite.setInsets(image.offsetX, image.offsetY, image.originX, image.originY);
      return sprite;
   }


   @Override
   public void uploadPixels(int x, int y, int width, int[] pixels) {
      // Integer division drops a partial last row; a width of 0 would throw ArithmeticException,
      // which swapBuffers avoids by checking width first.
      int rows = pixels.length / width;
      setup2d();
      bindTexture(null);
      setBlendMode(0);
      // GL rows run bottom-up: start at the last row and flip with a negative zoom.
      gl.glRasterPos2i(x, y);
      gl.glPixelZoom(1.0F, -1.0F);
      // 32993 is GL_BGRA
      gl.glDrawPixels(width, rows, 32993, pixelType, IntBuffer.wrap(pixels));
      // Restored so later pixel draws are not flipped.
      gl.glPixelZoom(1.0F, 1.0F);
   }

   @Override
   public void setOrigin(int x, int y) {
      // swapBuffers uses this as the position it uploads the pixel buffer at.
      originX = x;
      originY = y;
   }

   public void setSmoothing(boolean enabled) {
      smoothShading = enabled;
      // 7425 GL_SMOOTH, 7424 GL_FLAT
      gl.glShadeModel(enabled ? 7425 : 7424);
   }

   public void destroy() {
      close();
   }

   public RenderState getParentState() {
      return parentState;
   }


   public void setLightPosition(float x, float y, float z) {
      lightX = x;
      lightY = y;
      lightZ = z;
      // a light at the position shines toward the origin
      setLightDirection(-x, -y, -z);
   }

   public void setPolygonMode(int polygonMode) {
      // 1032 is GL_FRONT_AND_BACK
      gl.glPolygonMode(1032, polygonMode);
   }

   @Override
   public synchronized void setRenderTarget(int target) {
      renderTarget = target;
   }

   @Override
   public void drawBitmap(int x, int y, int width, int height, int srcX, int srcY, byte[] data, int offset, int stride) {
      // Arguments reach drawBitmapMask in order, so the fifth and sixth are its foreground colour
      // and background colour.
      drawBitmapMask(x, y, width, height, srcX, srcY, data, offset, stride);
   }

   @Override
   public void beginFrame() {
      // Both counters are per frame; drawElements and drawModel add to them.
      polygonCount = 0;
      modelCount = 0;
      // A canvas resized since the last frame is attached again, which resets viewport and clip to
      // the full new size.
      if (canvas != null && (canvas.getWidth() != width || canvas.getHeight() != height)) {
         attachCanvas(canvas);
      }
   }

   @Override
   public boolean isInitialized() {
      return gl != null;
   }

   public void flushBuffers() {
      flush();
   }

   @Override
   public void swapBuffers() {
      // The software pixel buffer goes first so the bloom copy below includes it.
      if (pixels != null && width > 0) {
         uploadPixels((int) originX, (int) originY, width, pixels);
      }
      // The bloom setting as HashTable.setAppletActive last stored it; it needs float textures.
      bloom = ServerConnection.active && floatTextureSupported;
      // The bloom copy reads the back buffer, so it must come before the swap.
      if (bloom && width > 0 && height > 0) {
         drawBloom();
      }
      gl.glFlush();
      gl.swapBuffers();
      // Deletions run after the swap, once the frame that may have used those objects has been
      // submitted.
      processDeletes();
      frameCount++;
   }

   @Override
   public void drawSpriteRegion(int x, int y, int width, int height, int colour) {
      drawColumn(x, y, width, height, colour);
   }

   @Override
   public void drawModel(Model model, AnimationFrame frame, Camera material, ModelTransform instance, int index) {
      // Counts calls, not triangles; drawElements counts triangles.
      modelCount++;
      model.draw(material, instance, index);
   }


   public void unbindTextures() {
      // Descending so unit 0 is left active, which the rest of the code assumes.
      for (int unit = 3; unit >= 0; unit--) {
         setActiveTexture(unit);
         bindTexture((Texture) null);
      }
   }

   @Override
   public void setWireframe(boolean enabled) {
      if (wireframe != enabled) {
         wireframe = enabled;
         // 1032 GL_FRONT_AND_BACK, 6913 GL_LINE, 6914 GL_FILL
         gl.glPolygonMode(1032, enabled ? 6913 : 6914);
      }
   }

   @Override
   public void setHeight(int min, int max) {
      // Fog is recomputed with the current colour and density so the new range takes effect at
      // once.
      fogStart = min;
      fogEnd = max;
      setFogParams(fogColour, fogDensity);
   }

   public void setDataBuffer(ChunkSource buffer) {
      register(buffer);
   }

   @Override
   public void setCullMode(int cull) {
      cullMode = cull;
      // 2884 GL_CULL_FACE, 1029 GL_BACK, 1028 GL_FRONT
      if (cull == 0) {
         gl.glDisable(2884);
      } else {
         gl.glEnable(2884);
         gl.glCullFace(cull == 1 ? 1029 : 1028);
      }
   }


   @Override
   public ActiveState createRasterTarget(int x, int y, int width, int height, int depth, int format) {
      // createEnvironment takes the six values as texture ids of the faces; it returns null when
      // cube maps are not supported.
      return createEnvironment(x, y, width, height, depth, format);
   }

   @Override
   public void setDithering(boolean enabled) {
      dithering = enabled;
      // 3024 is GL_DITHER
      if (enabled) {
         gl.glEnable(3024);
      } else {
         gl.glDisable(3024);
      }
   }


   @Override
   public void setLightDirection(float x, float y, float z) {
      float length = (float) Math.sqrt((double) (x * x + y * y + z * z));
      // A zero vector is ignored, keeping the previous direction and shadow offsets.
      if (length == 0.0F) {
         return;
      }
      lightDirection[0] = x / length;
      lightDirection[1] = y / length;
      lightDirection[2] = z / length;
      // How far a shadow moves across the ground per unit of height, in 1/256ths.
      if (lightDirection[1] != 0.0F) {
         shadowOffsetX = (int) (lightDirection[0] / -lightDirection[1] * 256.0F);
         shadowOffsetZ = (int) (lightDirection[2] / -lightDirection[1] * 256.0F);
      }
   }

   public void setPixelBuffer(ChunkSource buffer) {
      register(buffer);
   }

   public void setDepthRange(int min, int max) {
      // min becomes the near plane and max the far plane, since the float overload takes far
      // first.
      setDepthRange((float) max, (float) min);
   }

   @Override
   public void open() {
      // Opening presents a frame: pixel upload, bloom, swap and queued deletions all run.
      swapBuffers();
   }

   @Override
   public void close() {
      opened = false;
   }

   /** True from the toolkit's creation until the first frame ends (close). */
   public boolean opened = true;

   public void resetLights() {
      lightCount = 0;
      lights = null;
      // Lights 2 to 7 are switched off in GL immediately.
      applyLights();
   }

   public void resetMatrices() {
      viewMatrix.setIdentity();
      // The next draw path loads its projection again.
      projectionMode = MODE_NONE;
   }

   public void resetTextures() {
      unbindTextures();
   }

   public void setVertexLayout(VertexLayout position, VertexLayout normal, VertexLayout colour, VertexLayout texCoord) {
      setVertexArrays(position, normal, colour, texCoord);
   }



   @Override
   public boolean supportsShaders() {
      // Exact token match against the extension string read at construction.
      return hasExtension("GL_ARB_shader_objects");
   }


   @Override
   public void endFrame() {
      swapBuffers();
   }


   @Override
   public void commit() {
      gl.glFlush();
   }

   @Override
   public void drawSprite(int x, int y, int width, int height, int colour, int drawMode) {
      // Outlines the rectangle whose top-left pixel is x, y and bottom-right pixel x + width - 1,
      // y + height - 1.
      beginFlat(colour, drawMode);
      // 2 is GL_LINE_LOOP; the half-pixel offset puts each line on the pixel centres.
      gl.glBegin(2);
      gl.glVertex2f(x + 0.5F, y + 0.5F);
      gl.glVertex2f(x + 0.5F, y + height - 0.5F);
      gl.glVertex2f(x + width - 0.5F, y + height - 0.5F);
      gl.glVertex2f(x + width - 0.5F, y + 0.5F);
      gl.glEnd();
   }

   @Override
   public PaletteTable createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int x, int z) {
      // createGround receives the last two values before width, as flags and level.
      return createGround(width, length, heights, colours, tileSize, x, z);
   }

   public void flushDraw() {
      gl.glFlush();
   }

   @Override
   public void drawPolygon(int x1, int y1, int x2, int y2, int colour, int drawMode) {
      fillRect(x1, y1, x2, y2, colour, drawMode);
   }



   public void finishFrame() {
      swapBuffers();
   }

   @Override
   public boolean isContextLost() {
      return closed;
   }

   @Override
   public int getHeight() {
      return height;
   }

   @Override
   public void flush() {
      // Also drains queued deletions, like the end of a frame.
      gl.glFlush();
      processDeletes();
   }

   @Override
   public void setTransform(int x, int y, int z, int pitch, int yaw, int roll, int scaleX, int scaleY, int scaleZ, int transformMode) {
      // scaleX and scaleY become the projection scale; dropping projectionMode makes the next
      // scene draw rebuild the perspective with them.
      viewMatrix.setFromAngles(x, y, z, pitch, yaw, roll);
      focalX = scaleX;
      focalY = scaleY;
      projectionMode = MODE_NONE;
   }


   @Override
   public boolean isVisible(int x, int y, int z, int width, int height, int depth) {
      return isBoxVisible(x, y, z, width, height, depth);
   }

   @Override
   public void drawRect(int x, int y, int width, int height, int colour) {
      drawCircle(x, y, width, height, colour);
   }

   @Override
   public int[] readPixels(int x, int y, int width, int height) {
      // GL reads from the bottom-left; the target's height turns frame y into GL y. Target height
      // 600, y 100, height 50 reads from GL row 450.
      int[] flipped = new int[width * height];
      gl.glReadPixels(x, getViewport().getHeight() - y - height, width, height, 32993, pixelType, IntBuffer.wrap(flipped));
      int[] copy = new int[width * height];
      for (int row = 0; row < height; row++) {
         // Rows come back bottom-up and are reversed into the top-down order callers use.
         System.arraycopy(flipped, (height - row - 1) * width, copy, row * width, width);
      }
      return copy;
   }

   @Override
   public void resetState() {
      // Also drops the lights and the effect frame set for the last draw.
      resetDrawState();
      lightCount = 0;
      lights = null;
      effect = null;
   }

   @Override
   public void setBrightness(float level) {
      ambientIntensity = level;
   }

   @Override
   public void setViewMatrix(int x, int y, int z, int pitch, int yaw, int roll, int scale) {
      viewMatrix.setFromAngles(x, y, z, pitch, yaw, roll);
      // One scale for both axes.
      focalX = scale;
      focalY = scale;
      projectionMode = MODE_NONE;
   }

   @Override
   public void drawInstanced(int count, ZoomState state, int x, int y) {
      // The first argument reaches fillMask as its colour.
      fillMask(count, state, x, y);
   }

   @Override
   public void setDepthTest(boolean enabled) {
      if (depthTest != enabled) {
         depthTest = enabled;
         if (enabled) {
            // 2929 is GL_DEPTH_TEST.
            gl.glEnable(2929);
         } else {
            gl.glDisable(2929);
         }
      }
   }

   public void unbindAll() {
      unbindTextures();
      // The element binding is reset directly, since bindIndexBuffer only takes a GlIndexBuffer;
      // 34963 is GL_ELEMENT_ARRAY_BUFFER.
      bindArrayBuffer(0);
      if (boundElementBuffer != 0) {
         boundElementBuffer = 0;
         gl.glBindBufferARB(34963, 0);
      }
   }

   @Override
   public int lookupColour(int colour, int alphaValue) {
      return missingModelFlags(colour, alphaValue);
   }

   @Override
   public boolean isReady() {
      return gl != null && !closed;
   }

   public void resetDevice() {
      releaseResources();
      resetDrawState();
   }

   @Override
   public boolean hasClipping() {
      return true;
   }


   @Override
   public void drawTexturedTriangle(int x1, int y1, int x2, int y2, int colour, int texture) {
      drawLineTo(x1, y1, x2, y2, colour, texture);
   }

   @Override
   public boolean isFullscreen() {
      // Checked first because asking for the screen device in a headless environment throws
      // HeadlessException.
      if (canvas == null || GraphicsEnvironment.isHeadless()) {
         return false;
      }
      Window window = SwingUtilities.getWindowAncestor((Component) canvas);
      // True only when the canvas's window is the default screen's full-screen window.
      return window != null && window == GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getFullScreenWindow();
   }

   public void setChildState(RenderState state) {
      attachState(state);
   }

   public void applyDefaults() {
      resetDrawState();
   }

   /**
    * The glFrustum matrix in column order, looking down negative z with the edges at nearPlane;
    * symmetric edges leave the off-centre terms at 0. setDepthRange instead looks down positive z.
    */
   public void setFrustum(float left, float right, float top, float bottom) {
      // a perspective projection with these edges at the near plane
      float n = nearPlane;
      float f = farPlane;
      java.util.Arrays.fill(projection, 0.0F);
      projection[0] = 2.0F * n / (right - left);
      projection[5] = 2.0F * n / (top - bottom);
      projection[8] = (right + left) / (right - left);
      projection[9] = (top + bottom) / (top - bottom);
      projection[10] = -(f + n) / (f - n);
      projection[11] = -1.0F;
      projection[14] = -2.0F * f * n / (f - n);
      gl.glMatrixMode(5889);
      gl.glLoadMatrixf(projection, 0);
      gl.glMatrixMode(5888);
      projectionMode = MODE_3D;
   }

   public void setRasterMode(int rasterMode) {
      setPolygonMode(rasterMode);
   }

   @Override
   public boolean isClosed() {
      return closed;
   }

   @Override
   public void setTextureStage(int stage, int texture, int stageMode) {
      // Unit 0 is made active again afterwards so later single-unit draws are not sent to this
      // stage.
      setActiveTexture(stage);
      setMaterial(texture);
      setCombineMode(stageMode);
      setActiveTexture(0);
   }

   @Override
   public boolean isRenderable() {
      // Needs both a canvas and that canvas being displayable.
      return canvas != null && canvas.isDisplayable();
   }

   @Override
   public int getDeviceId() {
      return slotIndex;
   }

   @Override
   public Rasterizer2 createSpriteFromRegion(int x, int y, int width, int height, boolean hasAlpha) {
      return new GlSprite(this, x, y, width, height);
   }

   public void bindDefaultTexture() {
      bindTexture(defaultTexture);
   }

   public void bindTextureObject(Texture texture) {
      bindTexture(texture);
   }

   public void prepareDraw() {
      setup2d();
   }

   public void finishDraw() {
      gl.glFlush();
   }


   @Override
   public SceneNode getSceneNode(int id) {
      // The node from setSceneNode, whatever id is asked for.
      return sceneNode;
   }

   public void restoreState() {
      resetDrawState();
   }

   public void setupTextures() {
      resetDrawState();
   }


   @Override
   public void setAnisotropy(int level) {
      // Stored only.
      anisotropy = level;
   }

   @Override
   public boolean isOpen() {
      return opened;
   }

   /**
    * The toolkit on the canvas: the GL binding, what the context supports, the texture cache over
    * the texture source host, and the default draw state. options and slot are the options and the
    * renderer slot CollisionMap.create passes.
    */
   public OpenGlRenderer(Canvas target, PaletteGenerator host, int options, int slot, AsyncLoader loader) {
      this.textureLoader = host;
      this.options = options;
      this.loader = loader;
      slotIndex = slot;
      // The binding exists before readCapabilities queries GL.
      gl = new opengl();
      glContext = new context();
      // Capabilities are read before anything consults them: the texture cache, the framebuffer
      // check below and vertex buffer creation.
      readCapabilities();
      textureManager = new TextureCache(this, host);
      // Created before attachCanvas, which writes its width and height.
      windowTarget = new FrameBuffer(this, 0);
      attachCanvas(target);
      // Puts every texture unit into combine mode and the cached flags in step with GL.
      resetDrawState();
      // 6408 is GL_RGBA; both are one-pixel textures.
      baseScratch = new Texture2D(this, 3553, 6408, 1, 1);
      overlayScratch = new Texture2D(this, 3553, 6408, 1, 1);
      // Only built when GL_EXT_framebuffer_object is present, so frameBuffer stays null otherwise.
      if (framebufferSupported) {
         frameBuffer = new FrameBuffer(this);
      }
      shadowTexture = createShadowTexture();
   }

   /* ---- the GL toolkit's own state ---- */
   public PaletteGenerator textureLoader;
   public AsyncLoader loader;
   public TextureCache textureManager;
   public int options;
   public String extensions;
   public boolean bigEndian;
   public boolean vertexBufferSupported;
   public boolean npotSupported;
   public boolean rectangleTextureSupported;
   public boolean cubeMapSupported;
   public boolean texture3DSupported;
   public boolean supportsMipmapGeneration;
   public boolean floatTextureSupported;
   public boolean framebufferSupported;
   /** The GL type that uploads int ARGB pixels in GL_BGRA order on this machine's byte order. */
   public int pixelType;
   /**
    * Bytes of GL buffers; processDeletes subtracts the recorded size of each deleted buffer.
    */
   public int bufferBytes;
   public int textureMemoryUsage;
   /**
    * Entries are {kind, name, bytes}, kind 0 buffer, 1 texture, 2 renderbuffer, 3 shader object;
    * added and drained under the instance lock.
    */
   public ArrayList<int[]> pendingDeletes = new ArrayList<int[]>();
   public int width;
   public int height;
   public int viewportWidth;
   public int viewportHeight;
   public FrameBuffer windowTarget;
   public FrameBuffer boundFrameBuffer;
   public FrameBuffer frameBuffer;
   /**
    * The clip in frame pixels with y down; max is exclusive, min is at least 0 and max at most the
    * frame size.
    */
   public int clipMinX;
   public int clipMinY;
   public int clipMaxX;
   public int clipMaxY;
   /**
    * Non-null only between beginSceneViewport and endSceneViewport.
    */
   public int[] savedViewportClip;
   public boolean closed;
   public int polygonCount;
   public int modelCount;
   public int lineColour;
   public int[] pixels;
   public static final int MODE_NONE = 0;
   public static final int MODE_2D = 1;
   public static final int MODE_3D = 2;
   /**
    * Which projection is loaded: MODE_NONE makes the next 2-D or 3-D path load its own again.
    */
   public int projectionMode = MODE_NONE;
   public int centerX;
   public int centerY;
   /**
    * Projection scale: a point at depth 512 moves one pixel per unit of x or y.
    */
   public int focalX = 512;
   public int focalY = 512;
   public float nearPlane = 50.0F;
   public float farPlane = 3500.0F;
   /**
    * The camera, shared by the scene path, project, isBoxVisible and the setters that copy into
    * it.
    */
   public CameraTransform viewMatrix = new CameraTransform();
   /**
    * Scratch for the projection matrix, column order as GL loads it.
    */
   public float[] projection = new float[16];
   public int activeTextureUnit;
   /**
    * Per unit, for units 0 to 3; a unit above 3 would index past these arrays.
    */
   public Texture[] boundTextures = new Texture[4];
   /**
    * The texture target enabled on each unit, 0 for none.
    */
   public int[] enabledTargets = new int[4];
   public boolean texturesEnabled = true;
   public boolean fogWanted = true;
   public int fogColour;
   public int fogDensity;
   public int fogStart;
   public int fogEnd;
   public float ambientIntensity = 0.7F;
   public float lightIntensity = 1.0F;
   public float backLightIntensity = 0.5F;
   /**
    * Straight down by default, so shadows start with no offset.
    */
   public float[] lightDirection = new float[] { 0.0F, -1.0F, 0.0F };
   public SceneEntry[] lights;
   /**
    * The texture id last bound by setMaterial, -1 for none; one value for all units.
    */
   public int material = -1;
   /**
    * Both start at 0, matching GL's initial bindings.
    */
   public int boundArrayBuffer;
   public int boundElementBuffer;
   /**
    * Shared scratch for glFogfv and glTexEnvfv, overwritten by each call.
    */
   public float[] colourScratch = new float[4];
   public int shadowScaleShift = 3;
   /**
    * 1 << 3, so 8.
    */
   public int sceneScale = 1 << shadowScaleShift;
   public int shadowOffsetX;
   public int shadowOffsetZ;
   public Texture2D shadowTexture;
   public Texture2D baseScratch;
   public Texture2D overlayScratch;
   public CubeMapSource environment;
   public AnimationFrame effect;
   public SceneNode sceneNode;
   public Rectangle[] clipRegions;
   public int clipRegionCount;
   public boolean inSceneViewport;
   public boolean bloom;
   public ScaledTexture2D bloomTexture;
   /**
    * The thread last bound by bindSlot, cleared by unbindSlot on that same thread.
    */
   public Thread drawingThread;
   public boolean multiPass;

   /** Fog: the depth it starts from, its colour and its density; it is on while the density is. */
   public void setFogFrom(int depth, int colour, int density) {
      fogStart = depth;
      // setFogParams also recomputes the fog range from the new start.
      setFogParams(colour, density);
   }

   /** A horizontal run of length pixels from x, y. */
   public void drawRow(int x, int y, int length, int colour, int mode) {
      // The line runs along the pixel row's centre and covers x to x + length - 1.
      beginFlat(colour, mode);
      // 1 is GL_LINES
      gl.glBegin(1);
      gl.glVertex2f(x, y + 0.5F);
      gl.glVertex2f(x + length, y + 0.5F);
      gl.glEnd();
   }

   /** Model capability flags: the union of both sets. */
   public int combineModelFlags(int flags, int more) {
      // Example: 0b0101 and 0b0011 give 0b0111.
      return flags | more;
   }

   public void setProjection(int centreX, int centreY, int scaleX, int scaleY) {
      centerX = centreX;
      centerY = centreY;
      focalX = scaleX;
      focalY = scaleY;
      // The perspective is rebuilt with the new centre and scale at the next loadCameraMatrix.
      projectionMode = MODE_NONE;
   }

   /** Angles in radians; the eye at x, y, z. */
   public void placeCamera(int mode, float x, float y, float z, float pitch, float yaw) {
      // A full turn is 16384 steps, masked into 0..16383: pi/2 gives 4096, and -pi/2 gives -4096,
      // which the mask wraps to 12288.
      int pitchSteps = (int) (pitch * 16384.0F / 6.2831855F) & 0x3fff;
      int yawSteps = (int) (yaw * 16384.0F / 6.2831855F) & 0x3fff;
      // Positions are truncated to ints and roll is always 0.
      viewMatrix.setFromAngles((int) x, (int) y, (int) z, pitchSteps, yawSteps, 0);
   }

   /** The environment t of the way from one to the other, drawn into dst when it is a rendered one. */
   public ActiveState blendEnvironments(ActiveState from, ActiveState to, float t, ActiveState dst) {
      // Without framebuffers or two cube-map environments, the nearer endpoint is returned: t
      // below 0.5 gives from.
      if (!framebufferSupported || !(from instanceof CubeMapSource) || !(to instanceof CubeMapSource)) {
         return t < 0.5F ? from : to;
      }
      TextureCube fromCube = ((CubeMapSource) from).getTexture((byte) 100);
      TextureCube toCube = ((CubeMapSource) to).getTexture((byte) 100);
      if (fromCube == null || toCube == null) {
         return t < 0.5F ? from : to;
      }
      int size = Math.max(fromCube.size, toCube.size);
      // dst is reused only when it is a rendered cube map of the same size; otherwise a new one is
      // made.
      RenderedCubeMap result = dst instanceof RenderedCubeMap && ((RenderedCubeMap) dst).getHeight((byte) 107) == size
            ? (RenderedCubeMap) dst : new RenderedCubeMap(this, size);
      result.blend(toCube, fromCube, t, (byte) -104);
      return result;
   }

   public void setPlanes(float near, float far) {
      nearPlane = near;
      farPlane = far;
      projectionMode = MODE_NONE;
   }

   /** Fills the width by height rectangle at x, y where it lies inside a mask placed at offsetX, offsetY. */
   public void fillMasked(int x, int y, int width, int height, int offsetX, int offsetY, ZoomState state, int colour, int mode) {
      GlBlendMask mask = (GlBlendMask) state;
      ScaledTexture2D texture = mask.texture;
      setup2d();
      // Mode 0 becomes 1, since the mask's alpha only shows through blending.
      setBlendMode(mode == 0 ? 1 : mode);
      bindTexture(texture);
      // The colour from the vertex, the alpha from the mask times the colour's.
      setTextureCombine(7681, 8448);
      // 34167 is GL_PRIMARY_COLOR and 768 GL_SRC_COLOR: the RGB comes from the vertex colour, not
      // the texture.
      setRgbCombineSource(0, 34167, 768);
      setColour(mode == 0 ? colour | 0xff000000 : colour);
      // Pixels to texture coordinates on a possibly padded texture: a 100 pixel mask in a 128
      // texture has maxU 0.78125, so each pixel is 0.0078125.
      float uScale = texture.maxU / texture.sourceWidth;
      float vScale = texture.maxV / texture.sourceHeight;
      float u0 = (x - offsetX) * uScale;
      float u1 = (x + width - offsetX) * uScale;
      // v is measured down from maxV, matching the texture's upside-down rows.
      float v0 = texture.maxV - (y - offsetY) * vScale;
      float v1 = texture.maxV - (y + height - offsetY) * vScale;
      gl.glBegin(7);
      gl.glTexCoord2f(u0, v0);
      gl.glVertex2i(x, y);
      gl.glTexCoord2f(u0, v1);
      gl.glVertex2i(x, y + height);
      gl.glTexCoord2f(u1, v1);
      gl.glVertex2i(x + width, y + height);
      gl.glTexCoord2f(u1, v0);
      gl.glVertex2i(x + width, y);
      gl.glEnd();
      // 5890 is GL_TEXTURE; source 0 and combine mode 1 go back to what resetDrawState sets up.
      setRgbCombineSource(0, 5890, 768);
      setCombineMode(1);
      bindTexture(null);
   }

   /**
    * A one-byte-per-pixel bitmap: non-zero bytes draw in colour, zero bytes in background unless
    * its alpha is 0. Bitmap rows are scanWidth apart from offset.
    */
   public void drawBitmapMask(int x, int y, int width, int height, int colour, int background, byte[] bitmap, int offset, int scanWidth) {
      setup2d();
      bindTexture(null);
      setBlendMode(1);
      // 0 is GL_POINTS: one point at each pixel centre, each with its own colour.
      gl.glBegin(0);
      for (int row = 0; row < height; row++) {
         for (int column = 0; column < width; column++) {
            // The bitmap must hold offset + (height - 1) * scanWidth + width bytes.
            boolean set = bitmap[offset + column + row * scanWidth] != 0;
            if (set || background >>> 24 != 0) {
               setColour(set ? colour : background);
               gl.glVertex2f(x + column + 0.5F, y + row + 0.5F);
            }
         }
      }
      gl.glEnd();
   }

   /** A vertical run of length pixels from x, y. */
   public void drawColumn(int x, int y, int length, int colour, int mode) {
      beginFlat(colour, mode);
      // The line runs down the pixel column's centre and covers y to y + length - 1.
      gl.glBegin(1);
      gl.glVertex2f(x + 0.5F, y);
      gl.glVertex2f(x + 0.5F, y + length);
      gl.glEnd();
   }

   /** An environment: the cube map of the six texture ids given. */
   public ActiveState createEnvironment(int face0, int face1, int face2, int face3, int face4, int face5) {
      if (!cubeMapSupported) {
         return null;
      }
      return new ImageCubeMap(this, face0, face1, face2, face3, face4, face5);
   }

   public PaletteTable createGround(int width, int length, int[][] heights, int[][] colours, int tileSize, int flags, int level) {
      // GlTerrain takes flags and level ahead of the sizes.
      return new GlTerrain(this, flags, level, width, length, heights, colours, tileSize);
   }

   /** Fills the width by height rectangle at x, y. */
   public void fillRect(int x, int y, int width, int height, int colour, int mode) {
      beginFlat(colour, mode);
      // 7 is GL_QUADS
      gl.glBegin(7);
      // Integer vertices lie on pixel corners, so the quad fills exactly width by height pixels.
      gl.glVertex2i(x, y);
      gl.glVertex2i(x, y + height);
      gl.glVertex2i(x + width, y + height);
      gl.glVertex2i(x + width, y);
      gl.glEnd();
   }

   public boolean isBoxVisible(int x1, int y1, int z1, int x2, int y2, int z2) {
      int[] point = new int[3];
      int[] screen = new int[2];
      // The three bits of corner pick x, y and z: corner 5 (binary 101) is x2, y1, z2.
      for (int corner = 0; corner < 8; corner++) {
         viewMatrix.transformPoint((corner & 1) == 0 ? x1 : x2, (corner & 2) == 0 ? y1 : y2, (corner & 4) == 0 ? z1 : z2, point);
         // True as soon as one corner projects inside the clip; corners outside the near and far
         // planes are skipped, so a box whose corners all fall outside gives false.
         if (project(point, screen) && screen[0] >= clipMinX && screen[0] < clipMaxX && screen[1] >= clipMinY && screen[1] < clipMaxY) {
            return true;
         }
      }
      return false;
   }

   /** The outline of the circle of the given radius about x, y. */
   public void drawCircle(int x, int y, int radius, int colour, int mode) {
      beginFlat(colour, mode);
      // At least 8 segments, else two per pixel of radius: radius 10 gives 20.
      int segments = Math.max(8, radius * 2);
      gl.glBegin(2);
      for (int i = 0; i < segments; i++) {
         double angle = i * 2.0 * Math.PI / segments;
         gl.glVertex2f(x + 0.5F + (float) (Math.cos(angle) * radius), y + 0.5F + (float) (Math.sin(angle) * radius));
      }
      gl.glEnd();
   }

   /** Fills the mask's shape placed at x, y. */
   public void fillMask(int colour, ZoomState state, int x, int y) {
      GlBlendMask mask = (GlBlendMask) state;
      // The offset equals the position, so the mask's texture lines up with the rectangle; blend
      // mode 1.
      drawMesh(x, y, mask.texture.sourceWidth, mask.texture.sourceHeight, x, y, state, colour, 1);
   }

   /** Model capability flags: a model built for flags "have" lacks those of "need" left over. */
   public int missingModelFlags(int have, int need) {
      // Example: have 0b0110 and need 0b0011 leave 0b0001.
      return need & ~have;
   }

   /** A line from x1, y1 to x2, y2, both ends included. */
   public void drawLineTo(int x1, int y1, int x2, int y2, int colour, int mode) {
      // The colour is kept for fillRectangle, drawQuad and drawLine.
      lineColour = colour;
      beginFlat(colour, mode);
      gl.glBegin(1);
      gl.glVertex2f(x1 + 0.5F, y1 + 0.5F);
      gl.glVertex2f(x2 + 0.5F, y2 + 0.5F);
      gl.glEnd();
      // 0 is GL_POINTS: the far end, which a GL line leaves out
      gl.glBegin(0);
      gl.glVertex2f(x2 + 0.5F, y2 + 0.5F);
      gl.glEnd();
   }

   /** Reads the extension string; every optional path has a fallback when its extension is missing. */
   public void readCapabilities() {
      // 7939 is GL_EXTENSIONS; a null string reads as empty, and then every extension flag is
      // false.
      String reported = gl.glGetString(7939);
      extensions = reported == null ? "" : reported;
      bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
      // 33639 is GL_UNSIGNED_INT_8_8_8_8_REV, 5121 GL_UNSIGNED_BYTE
      pixelType = bigEndian ? 33639 : 5121;
      vertexBufferSupported = hasExtension("GL_ARB_vertex_buffer_object");
      npotSupported = hasExtension("GL_ARB_texture_non_power_of_two");
      rectangleTextureSupported = hasExtension("GL_ARB_texture_rectangle");
      cubeMapSupported = hasExtension("GL_ARB_texture_cube_map");
      texture3DSupported = hasExtension("GL_EXT_texture3D");
      framebufferSupported = hasExtension("GL_EXT_framebuffer_object");
      // Mipmap generation is tied to the framebuffer extension.
      supportsMipmapGeneration = framebufferSupported;
      floatTextureSupported = hasExtension("GL_ARB_texture_float");
      // 256 remains if the query writes nothing.
      int[] value = new int[] { 256 };
      // 3379 is GL_MAX_TEXTURE_SIZE
      gl.glGetIntegerv(3379, value, 0);
      maxTextureSize = value[0];
   }

   public boolean hasExtension(String name) {
      // Whole tokens only, so a name that is a prefix of another extension does not match; the
      // string is split again on every call.
      for (String extension : extensions.split(" ")) {
         if (extension.equals(name)) {
            return true;
         }
      }
      return false;
   }

   /** A round soft spot: opaque in the middle, fading to clear at the edge. */
   public Texture2D createShadowTexture() {
      // Example: the pixel at 31, 31 has its centre 0.5 from the middle each way, distance about
      // 0.022, so alpha about 249; the corners are 0.
      int size = 64;
      byte[] alpha = new byte[size * size];
      float radius = size / 2.0F;
      for (int y = 0; y < size; y++) {
         for (int x = 0; x < size; x++) {
            float dx = x + 0.5F - radius;
            float dy = y + 0.5F - radius;
            float distance = (float) Math.sqrt(dx * dx + dy * dy) / radius;
            alpha[x + y * size] = (byte) (distance >= 1.0F ? 0 : (int) (255.0F * (1.0F - distance)));
         }
      }
      // 6406 is GL_ALPHA
      return new Texture2D(this, 3553, 6406, size, size, false, alpha, 6406, false);
   }

   public int getTypeSize(int type) {
      // 5121 GL_UNSIGNED_BYTE, 5123 GL_UNSIGNED_SHORT, 5125 GL_UNSIGNED_INT, 5126 GL_FLOAT
      if (type == 5120 || type == 5121) {
         return 1;
      }
      if (type == 5122 || type == 5123) {
         return 2;
      }
      if (type == 5124 || type == 5125 || type == 5126) {
         return 4;
      }
      throw new IllegalArgumentException("type " + type);
   }

   /** Bytes one texel or renderbuffer pixel of the internal format takes. */
   public int getBytesPerPixel(int format) {
      // Any format missing from this switch throws IllegalArgumentException.
      switch (format) {
      case 6406: // GL_ALPHA
      case 6409: // GL_LUMINANCE
      case 32841: // GL_INTENSITY
         return 1;
      case 6410: // GL_LUMINANCE_ALPHA
      case 34844: // GL_ALPHA16F
      case 34846: // GL_LUMINANCE16F
      case 33189: // GL_DEPTH_COMPONENT16
         return 2;
      case 6407: // GL_RGB
      case 33190: // GL_DEPTH_COMPONENT24
      case 6402: // GL_DEPTH_COMPONENT
         return 3;
      case 6408: // GL_RGBA
      case 32856: // GL_RGBA8
      case 34847: // GL_LUMINANCE_ALPHA16F
      case 35056: // GL_DEPTH24_STENCIL8
         return 4;
      case 34843: // GL_RGB16F
         return 6;
      case 34842: // GL_RGBA16F
         return 8;
      case 34837: // GL_RGB32F
         return 12;
      case 34836: // GL_RGBA32F
         return 16;
      default:
         throw new IllegalArgumentException("format " + format);
      }
   }

   /**
    * Synchronized because the release calls can come from threads other than the drawing thread;
    * the GL delete waits for processDeletes.
    */
   public synchronized void deleteBuffer(int id, int bytes) {
      pendingDeletes.add(new int[] { 0, id, bytes });
   }

   public synchronized void deleteTexture(int name, int bytes) {
      pendingDeletes.add(new int[] { 1, name, bytes });
   }

   public synchronized void releaseRenderbuffer(int id, int bytes) {
      pendingDeletes.add(new int[] { 2, id, bytes });
   }

   public synchronized void freeShader(int id) {
      pendingDeletes.add(new int[] { 3, id, 0 });
   }

   /** Deletes the GL objects queued by the release calls; runs on the drawing thread. */
   public synchronized void processDeletes() {
      // The lock is held for the whole drain, so release calls arriving meanwhile wait and cannot
      // change the list mid-iteration.
      int[] name = new int[1];
      for (int[] entry : pendingDeletes) {
         name[0] = entry[1];
         if (entry[0] == 0) {
            gl.glDeleteBuffersARB(1, name, 0);
            bufferBytes -= entry[2];
         } else if (entry[0] == 1) {
            gl.glDeleteTextures(1, name, 0);
            textureMemoryUsage -= entry[2];
         } else if (entry[0] == 2) {
            gl.glDeleteRenderbuffersEXT(1, name, 0);
         } else {
            // Shader objects are deleted by the recorded id; their byte count is 0.
            gl.glDeleteObjectARB(entry[1]);
         }
      }
      pendingDeletes.clear();
   }

   public ChunkSource createVertexBuffer(int stride, byte[] bytes, int capacity, boolean dynamic) {
      if (vertexBufferSupported) {
         return new GlVertexBuffer(this, stride, bytes, capacity, dynamic);
      }
      // Without buffer objects the data stays in client memory.
      return new AttributeBuffer(this, stride, bytes, capacity);
   }

   public ChunkSource createVertexBuffer(int stride, ByteBuffer data, boolean dynamic) {
      if (vertexBufferSupported) {
         return new GlVertexBuffer(this, stride, data, dynamic);
      }
      return new AttributeBuffer(this, stride, data);
   }

   public void bindVertexBuffer(GlVertexBuffer buffer) {
      bindArrayBuffer(buffer.getBufferId());
   }

   public void bindIndexBuffer(GlIndexBuffer buffer) {
      // 34963 is GL_ELEMENT_ARRAY_BUFFER; the bind is skipped when the same name is bound.
      if (boundElementBuffer != buffer.getBufferId()) {
         boundElementBuffer = buffer.getBufferId();
         gl.glBindBufferARB(34963, boundElementBuffer);
      }
   }

   public void bindArrayBuffer(int id) {
      if (boundArrayBuffer != id) {
         boundArrayBuffer = id;
         // 34962 is GL_ARRAY_BUFFER
         gl.glBindBufferARB(34962, id);
      }
   }

   /** Makes the buffer a vertex layout reads from current: its GL buffer, or none for client memory. */
   public void register(ChunkSource buffer) {
      bindArrayBuffer(buffer.available());
   }

   /** Points the vertex, normal, colour and texture-coordinate arrays at the layouts; null turns an array off. */
   public void setVertexArrays(VertexLayout position, VertexLayout normal, VertexLayout colour, VertexLayout texCoord) {
      // 32884 GL_VERTEX_ARRAY, 32885 GL_NORMAL_ARRAY, 32886 GL_COLOR_ARRAY, 32888 GL_TEXTURE_COORD_ARRAY
      if (position != null) {
         gl.glEnableClientState(32884);
         // Each layout is notified only after its array is enabled.
         position.notifyUpdated(100);
      } else {
         gl.glDisableClientState(32884);
      }
      if (normal != null) {
         gl.glEnableClientState(32885);
         normal.notifyCreated(-31221);
      } else {
         gl.glDisableClientState(32885);
      }
      if (colour != null) {
         gl.glEnableClientState(32886);
         colour.notifyChanged((byte) 100);
      } else {
         gl.glDisableClientState(32886);
      }
      if (texCoord != null) {
         gl.glEnableClientState(32888);
         texCoord.notifyDestroyed(21953);
      } else {
         gl.glDisableClientState(32888);
      }
   }

   public void drawElements(IndexBuffer indices, int mode, int first, int count) {
      if (indices instanceof GlIndexBuffer) {
         bindIndexBuffer((GlIndexBuffer) indices);
      } else if (boundElementBuffer != 0) {
         boundElementBuffer = 0;
         gl.glBindBufferARB(34963, 0);
      }
      indices.draw(mode, first, count);
      // Counts triangles as count / 3: 300 indices add 100.
      polygonCount += count / 3;
   }

   public void drawArrays(int mode, int first, int count) {
      // These draws are not added to polygonCount.
      gl.glDrawArrays(mode, first, count);
   }

   public void setActiveTexture(int unit) {
      if (activeTextureUnit != unit) {
         // The server and client units move together, so texture and texture-coordinate settings
         // reach the same unit: unit 2 selects 33986.
         activeTextureUnit = unit;
         // 33984 is GL_TEXTURE0
         gl.glActiveTexture(33984 + unit);
         gl.glClientActiveTexture(33984 + unit);
      }
   }

   /** Binds the texture on the active unit and enables its target there; null disables texturing on the unit. */
   public void bindTexture(Texture texture) {
      int unit = activeTextureUnit;
      // With texturing off, the target is 0 but the texture is still remembered, so
      // setTexturesEnabled(true) can enable it again.
      int target = texture == null || !texturesEnabled ? 0 : texture.glTarget;
      // Switching a unit from a 2-D texture to a cube map disables the old target and enables the
      // new one.
      if (enabledTargets[unit] != target) {
         if (enabledTargets[unit] != 0) {
            gl.glDisable(enabledTargets[unit]);
         }
         if (target != 0) {
            gl.glEnable(target);
         }
         enabledTargets[unit] = target;
      }
      // The bind is skipped when the same object is already on this unit; null leaves the last GL
      // binding in place.
      if (texture != null && boundTextures[unit] != texture) {
         gl.glBindTexture(texture.glTarget, texture.textureName);
      }
      boundTextures[unit] = texture;
   }

   public void setTexturesEnabled(boolean enabled) {
      if (texturesEnabled != enabled) {
         texturesEnabled = enabled;
         // Only the active unit is re-evaluated.
         bindTexture(boundTextures[activeTextureUnit]);
      }
   }

   /** Binds material (a texture id of the texture source); a negative id draws untextured. */
   public void setMaterial(int id) {
      if (material != id) {
         material = id;
         // A null from the cache unbinds, like a negative id.
         bindTexture(id >= 0 ? textureManager.getTexture(id, 3553) : null);
      }
   }

   /** setActiveTexture under the names the sprite and cube-map code use. */
   public void setActiveTextureUnit(int unit) {
      setActiveTexture(unit);
   }

   public void setTextureUnit(int unit) {
      setActiveTexture(unit);
   }

   /** setTextureCombine, setRgbCombineSource and setAlphaCombineSource under the sprite code's names. */
   public void setCombineFunctions(int rgbFunction, int alphaFunction) {
      setTextureCombine(rgbFunction, alphaFunction);
   }

   public void setRgbSource(int index, int source, int operand) {
      setRgbCombineSource(index, source, operand);
   }

   public void setAlphaSource(int index, int source, int operand) {
      setAlphaCombineSource(index, source, operand);
   }

   /** The texture-environment combine functions of the active unit (8960 GL_TEXTURE_ENV). */
   public void setTextureCombine(int rgbFunction, int alphaFunction) {
      // 34161 GL_COMBINE_RGB and 34162 GL_COMBINE_ALPHA; they take effect because resetDrawState
      // sets each unit to GL_COMBINE.
      gl.glTexEnvi(8960, 34161, rgbFunction);
      gl.glTexEnvi(8960, 34162, alphaFunction);
   }

   public void setRgbCombineSource(int index, int source, int operand) {
      // 34176 GL_SOURCE0_RGB, 34192 GL_OPERAND0_RGB
      gl.glTexEnvi(8960, 34176 + index, source);
      gl.glTexEnvi(8960, 34192 + index, operand);
   }

   public void setAlphaCombineSource(int index, int source, int operand) {
      // 34184 GL_SOURCE0_ALPHA, 34200 GL_OPERAND0_ALPHA
      gl.glTexEnvi(8960, 34184 + index, source);
      gl.glTexEnvi(8960, 34200 + index, operand);
   }

   public void setTextureEnvColor(float red, float green, float blue, float alpha) {
      colourScratch[0] = red;
      colourScratch[1] = green;
      colourScratch[2] = blue;
      colourScratch[3] = alpha;
      // 8705 is GL_TEXTURE_ENV_COLOR
      gl.glTexEnvfv(8960, 8705, colourScratch, 0);
   }

   /**
    * The colour function of a sprite draw mode: 0 the texture as it is (GL_REPLACE), 1 tinted by
    * the colour (GL_MODULATE), 2 mixed toward the colour by its alpha (GL_INTERPOLATE), 3 the
    * colour added (GL_ADD).
    */
   public int getCombineFunction(int mode) {
      if (mode == 0) {
         // Any mode other than 0, 1 or 2 gets 260, GL_ADD.
         return 7681;
      }
      if (mode == 1) {
         return 8448;
      }
      if (mode == 2) {
         return 34165;
      }
      return 260;
   }

   /** Sets the active unit's combiner for a sprite draw mode (see getCombineFunction). */
   public void setCombineMode(int mode) {
      // Alpha is replaced for modes 0 and 2 and modulated for the others.
      setTextureCombine(getCombineFunction(mode), mode == 0 || mode == 2 ? 7681 : 8448);
      // 34168 GL_PREVIOUS, 34166 GL_CONSTANT, 770 GL_SRC_ALPHA: interpolate weighs by the colour's alpha.
      setRgbCombineSource(2, mode == 2 ? 34168 : 34166, 770);
   }

   public void setDepthWrite(boolean enabled) {
      if (depthWrite != enabled) {
         depthWrite = enabled;
         // Cached so repeated calls skip GL.
         gl.glDepthMask(enabled);
      }
   }

   public void setAlphaTest(boolean enabled) {
      if (alphaTest != enabled) {
         alphaTest = enabled;
         // 3008 is GL_ALPHA_TEST
         if (enabled) {
            // 3008 is GL_ALPHA_TEST; cached like the other flags.
            gl.glEnable(3008);
         } else {
            gl.glDisable(3008);
         }
      }
   }

   /** Fog colour (RGB) and density (0 to 255, how thick it is at the far end). */
   public void setFogParams(int colour, int density) {
      fogColour = colour;
      fogDensity = density;
      colourScratch[0] = (colour >> 16 & 0xff) / 255.0F;
      colourScratch[1] = (colour >> 8 & 0xff) / 255.0F;
      colourScratch[2] = (colour & 0xff) / 255.0F;
      colourScratch[3] = density / 255.0F;
      // 2918 GL_FOG_COLOR, 2917 GL_FOG_MODE, 9729 GL_LINEAR, 2915 GL_FOG_START, 2916 GL_FOG_END
      gl.glFogfv(2918, colourScratch, 0);
      gl.glFogi(2917, 9729);
      // Example: start 1000 with no end above it uses the far plane 3500; density 255 puts the
      // start at 1000, 0 at 3500 (no fog), and 128 at about 2245.
      float end = fogEnd > fogStart ? fogEnd : farPlane;
      float start = fogStart + (end - fogStart) * (1.0F - density / 255.0F);
      gl.glFogf(2915, start);
      gl.glFogf(2916, end);
      // Fog is switched on or off for the new density.
      setFog(fogWanted);
   }

   /**
    * The sun (light 0, along lightDirection at lightIntensity), the light behind it (light 1 at
    * backLightIntensity) and the ambient level; colours follow the vertex colour.
    */
   public void applyLights() {
      float[] values = new float[4];
      // w is 0, so both lights are directional; GL transforms positions by the modelview matrix
      // current at this call.
      values[0] = -lightDirection[0];
      values[1] = -lightDirection[1];
      values[2] = -lightDirection[2];
      values[3] = 0.0F;
      // 16384 GL_LIGHT0, 16385 GL_LIGHT1, 4611 GL_POSITION, 4609 GL_DIFFUSE
      gl.glLightfv(16384, 4611, values, 0);
      values[0] = values[1] = values[2] = lightIntensity;
      values[3] = 1.0F;
      gl.glLightfv(16384, 4609, values, 0);
      values[0] = lightDirection[0];
      values[1] = lightDirection[1];
      values[2] = lightDirection[2];
      values[3] = 0.0F;
      // The second light points the opposite way at a lower intensity.
      gl.glLightfv(16385, 4611, values, 0);
      values[0] = values[1] = values[2] = backLightIntensity;
      values[3] = 1.0F;
      gl.glLightfv(16385, 4609, values, 0);
      values[0] = values[1] = values[2] = ambientIntensity;
      // 2899 GL_LIGHT_MODEL_AMBIENT
      gl.glLightModelfv(2899, values, 0);
      gl.glEnable(16384);
      gl.glEnable(16385);
      // The point lights of the current draw (setLights) on lights 2 to 7, fading over their radius.
      for (int i = 0; i < 6; i++) {
         int light = 16386 + i;
         if (lights == null || i >= lightCount || lights[i] == null) {
            gl.glDisable(light);
            continue;
         }
         SceneEntry entry = lights[i];
         // Point lights use fineX, height and fineY as x, y and z.
         values[0] = entry.fineX;
         values[1] = entry.height;
         values[2] = entry.fineY;
         values[3] = 1.0F;
         gl.glLightfv(light, 4611, values, 0);
         values[0] = (entry.colour >> 16 & 0xff) / 255.0F;
         values[1] = (entry.colour >> 8 & 0xff) / 255.0F;
         values[2] = (entry.colour & 0xff) / 255.0F;
         gl.glLightfv(light, 4609, values, 0);
         // 4616 is GL_LINEAR_ATTENUATION
         values[0] = entry.radius > 0 ? 1.0F / entry.radius : 0.0F;
         gl.glLightfv(light, 4616, values, 0);
         gl.glEnable(light);
      }
      // 2903 GL_COLOR_MATERIAL, 1032 GL_FRONT_AND_BACK, 5634 GL_AMBIENT_AND_DIFFUSE
      gl.glColorMaterial(1032, 5634);
      gl.glEnable(2903);
   }

   /** The state every draw path starts from: both units unbound and combining as sprite mode 1, nothing blended. */
   public void resetDrawState() {
      // Descending, so unit 0 is active at the end.
      for (int unit = 3; unit >= 0; unit--) {
         setActiveTexture(unit);
         // 8704 GL_TEXTURE_ENV_MODE, 34160 GL_COMBINE
         gl.glTexEnvi(8960, 8704, 34160);
         bindTexture(null);
         setCombineMode(1);
         // Source 0 is the texture and source 1 the previous stage, both as colour; the alpha
         // sources use source alpha.
         setRgbCombineSource(0, 5890, 768);
         setRgbCombineSource(1, 34168, 768);
         setAlphaCombineSource(0, 5890, 770);
         setAlphaCombineSource(1, 34168, 770);
      }
      // The next setMaterial always binds, whatever id it gets.
      material = -1;
      // whoever resets loads its own matrices next, so 2-D and 3-D draws load theirs again
      projectionMode = MODE_NONE;
      // Cached, so these issue GL only where the cached value differs.
      setBlendMode(0);
      setAlphaTest(false);
      setDepthWrite(true);
      setFog(false);
      setLighting(false);
   }

   public void setViewport(int x, int y, int width, int height) {
      viewportX = x;
      viewportY = y;
      viewportWidth = width;
      viewportHeight = height;
      // x and y are GL's lower-left origin, not frame coordinates.
      gl.glViewport(x, y, width, height);
      projectionMode = MODE_NONE;
   }

   /** The top of the viewport in frame coordinates (y down). */
   public int viewportTop() {
      // Example: frame height 600, viewportY 100, viewportHeight 200 give a top at 300.
      return height - viewportY - viewportHeight;
   }

   public void getViewport(int[] viewport) {
      viewport[0] = viewportX;
      viewport[1] = viewportY;
      viewport[2] = viewportWidth;
      viewport[3] = viewportHeight;
   }

   /** The target drawn to: the bound framebuffer or the window. */
   public FrameBuffer getViewport() {
      // This is the target whose height readPixels uses.
      return boundFrameBuffer != null ? boundFrameBuffer : windowTarget;
   }

   /**
    * target must not be null; its id is read.
    */
   public void bindFrameBuffer(FrameBuffer target) {
      if (boundFrameBuffer != target) {
         boundFrameBuffer = target;
         // 36160 is GL_FRAMEBUFFER
         gl.glBindFramebufferEXT(36160, target.id);
      }
   }

   public void unbindFrameBuffer(FrameBuffer target) {
      // Unbinds only the framebuffer that is bound.
      if (boundFrameBuffer == target) {
         boundFrameBuffer = null;
         gl.glBindFramebufferEXT(36160, 0);
      }
   }

   /** Pixel coordinates with y down, no depth: what the 2-D draws use. */
   public void setup2d() {
      if (projectionMode != MODE_2D) {
         projectionMode = MODE_2D;
         // 5889 GL_PROJECTION, 5888 GL_MODELVIEW
         gl.glMatrixMode(5889);
         gl.glLoadIdentity();
         // frame coordinates, whatever part of the frame the viewport covers
         gl.glOrtho(viewportX, viewportX + viewportWidth, viewportTop() + viewportHeight, viewportTop(), -1.0, 1.0);
         gl.glMatrixMode(5888);
         gl.glLoadIdentity();
         setDepthTest(false);
         setLighting(false);
         setFog(false);
      }
      // 3089 is GL_SCISSOR_TEST; the scissor is issued on every call because the clip may have
      // changed even when the projection did not.
      gl.glEnable(3089);
      if (clipMaxX > clipMinX && clipMaxY > clipMinY) {
         // GL counts from the bottom: frame height 600 and clip y 100 to 300 give scissor y 300,
         // height 200.
         gl.glScissor(clipMinX, height - clipMaxY, clipMaxX - clipMinX, clipMaxY - clipMinY);
      } else {
         // an empty clip (a component scrolled out of its parent) lets nothing through
         gl.glScissor(0, 0, 0, 0);
      }
   }

   /** Loads the perspective projection for the near and far planes given (the ground pulls them in for its overlays). */
   public void setDepthRange(float far, float near) {
      // A zero viewport counts as 1 to avoid dividing by zero.
      float w = viewportWidth == 0 ? 1 : viewportWidth;
      float h = viewportHeight == 0 ? 1 : viewportHeight;
      java.util.Arrays.fill(projection, 0.0F);
      projection[0] = 2.0F * focalX / w;
      // Negative so y grows downward on screen, as in the 2-D draws.
      projection[5] = -2.0F * focalY / h;
      // the projection centre is in frame coordinates: taken relative to the viewport
      projection[8] = 2.0F * (centerX - viewportX) / w - 1.0F;
      projection[9] = 1.0F - 2.0F * (centerY - viewportTop()) / h;
      // w equals z, and z = near maps to -1 and z = far to +1: (f + n)/(f - n) - 2f/(f - n) = -1.
      projection[10] = (far + near) / (far - near);
      // The camera looks down positive z, unlike setFrustum.
      projection[11] = 1.0F;
      projection[14] = -2.0F * far * near / (far - near);
      gl.glMatrixMode(5889);
      gl.glLoadMatrixf(projection, 0);
      gl.glMatrixMode(5888);
      projectionMode = MODE_3D;
   }

   /** The camera into the modelview matrix, with the scene projection and the depth test. */
   public void loadCameraMatrix() {
      if (projectionMode != MODE_3D) {
         setDepthRange(farPlane, nearPlane);
      }
      // Scene draws are not clipped by the 2-D clip rectangle; setup2d turns the scissor on again.
      gl.glDisable(3089);
      setDepthTest(true);
      gl.glMatrixMode(5888);
      gl.glLoadMatrixf(viewMatrix.toFloatArray(-81), 0);
   }

   public TextureCube getCubeMap() {
      return environment == null ? null : environment.getTexture((byte) 100);
   }

   @Override
   public void clearTarget(int index, ActiveState target) {
      if (index == 0) {
         bindRasterTarget(target);
      }
   }

   @Override
   public Camera getCurrentCamera() {
      return viewMatrix;
   }

   @Override
   public void resetTransforms() {
      viewMatrix.setIdentity();
   }

   /** Projects a camera-space point; false when it is outside the near and far planes. */
   public boolean project(int[] point, int[] screen) {
      if (point[2] < nearPlane || point[2] > farPlane) {
         return false;
      }
      // Integer division truncates; with a positive near plane depth is never 0. Example: point
      // (100, 50, 500), focal 512, centre 400, 300 gives 502, 351.
      screen[0] = centerX + point[0] * focalX / point[2];
      screen[1] = centerY + point[1] * focalY / point[2];
      return true;
   }

   public void setColour(int argb) {
      // Example: 0x80FF0000 gives red 255, green 0, blue 0, alpha 128.
      gl.glColor4ub((byte) (argb >> 16), (byte) (argb >> 8), (byte) argb, (byte) (argb >>> 24));
   }

   /** 2-D state for a flat draw in colour under mode (0 opaque, 1 alpha blended, 2 additive). */
   public void beginFlat(int argb, int mode) {
      setup2d();
      bindTexture(null);
      setBlendMode(mode);
      // Mode 0 forces full alpha, so the colour's alpha byte is ignored for opaque draws.
      setColour(mode == 0 ? argb | 0xff000000 : argb);
   }

   @Override
   public void drawThickLine(int x1, int y1, int x2, int y2, int colour, int thickness, int mode) {
      // Widths below 1 are drawn at 1; the width goes back to 1 afterwards.
      gl.glLineWidth(thickness < 1 ? 1 : thickness);
      drawTexturedTriangle(x1, y1, x2, y2, colour, mode);
      gl.glLineWidth(1.0F);
   }

   @Override
   public void setClip(int minX, int minY, int maxX, int maxY) {
      // Min and max are not reordered: a min at or past max gives an empty clip, which setup2d
      // scissors to nothing.
      clipMinX = minX < 0 ? 0 : minX;
      clipMinY = minY < 0 ? 0 : minY;
      clipMaxX = maxX > width ? width : maxX;
      clipMaxY = maxY > height ? height : maxY;
      // Updates the scissor now and loads the 2-D projection.
      setup2d();
   }

   @Override
   public void restrictClip(int minX, int minY, int maxX, int maxY) {
      // The new clip is the intersection with the current one and can be empty.
      setClip(Math.max(clipMinX, minX), Math.max(clipMinY, minY), Math.min(clipMaxX, maxX), Math.min(clipMaxY, maxY));
   }

   @Override
   public void clearScreen() {
      setup2d();
      gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      gl.glClearDepth(1.0);
      // 16384 GL_COLOR_BUFFER_BIT, 256 GL_DEPTH_BUFFER_BIT
      gl.glClear(16640);
   }

   @Override
   public void clearDepthBuffer() {
      setup2d();
      // 256 is GL_DEPTH_BUFFER_BIT, also limited to the clip area.
      gl.glClear(256);
   }

   @Override
   public boolean hasSceneViewport() {
      // True when no scene viewport is open.
      return !inSceneViewport;
   }

   /** Draws the scene into the x, y, width, height part of the frame. */
   @Override
   public void beginSceneViewport(int x, int y, int width, int height) {
      // Calls pair with endSceneViewport; a second begin before an end overwrites the saved clip.
      savedViewportClip = new int[] { clipMinX, clipMinY, clipMaxX, clipMaxY };
      inSceneViewport = true;
      restrictClip(x, y, x + width, y + height);
      // Frame y to GL y: frame height 600, y 50, height 400 give GL y 150.
      setViewport(x, this.height - y - height, width, height);
      setDepthTest(true);
   }

   @Override
   public void endSceneViewport() {
      inSceneViewport = false;
      setViewport(0, 0, width, height);
      setDepthTest(false);
      // Calling without a matching begin throws NullPointerException here.
      setClip(savedViewportClip[0], savedViewportClip[1], savedViewportClip[2], savedViewportClip[3]);
      savedViewportClip = null;
   }

   /** Whether the bloom pass is on (HashTable.setAppletActive toggles it). */
   public boolean isDown() {
      return bloom;
   }

   /** Turns the bloom pass off. */
   public void release() {
      // swapBuffers recomputes bloom every frame, so this lasts only until then.
      bloom = false;
      bloomTexture = null;
   }

   /**
    * Bloom: the frame is copied to a texture and added back over itself, faintly and shifted
    * two pixels each way, so bright areas glow.
    */
   public void drawBloom() {
      // A new texture when the frame size changes; otherwise the frame is copied into the existing
      // one.
      if (bloomTexture == null || bloomTexture.sourceWidth != width || bloomTexture.sourceHeight != height) {
         bloomTexture = ScaledTexture2D.createFromFramebuffer(0, this, width, 0, height, (byte) -95);
      } else {
         bloomTexture.copyFromFramebuffer(0, 0, width, height, 0, 0);
      }
      setup2d();
      // The whole frame glows, not only the clip area; the next setup2d turns the scissor back on.
      gl.glDisable(3089);
      bindTexture(bloomTexture);
      setCombineMode(1);
      setBlendMode(2);
      // Alpha 40 with additive blending adds about 16 percent of the frame per copy, about 63
      // percent over the four.
      gl.glColor4ub((byte) -1, (byte) -1, (byte) -1, (byte) 40);
      int[][] offsets = { { -2, 0 }, { 2, 0 }, { 0, -2 }, { 0, 2 } };
      gl.glBegin(7);
      for (int[] offset : offsets) {
         int x = offset[0];
         int y = offset[1];
         // Texture coordinates are flipped vertically because the frame copy is bottom-up.
         gl.glTexCoord2f(0.0F, bloomTexture.maxV);
         gl.glVertex2i(x, y);
         gl.glTexCoord2f(0.0F, 0.0F);
         gl.glVertex2i(x, y + height);
         gl.glTexCoord2f(bloomTexture.maxU, 0.0F);
         gl.glVertex2i(x + width, y + height);
         gl.glTexCoord2f(bloomTexture.maxU, bloomTexture.maxV);
         gl.glVertex2i(x + width, y);
      }
      gl.glEnd();
      bindTexture(null);
      setBlendMode(0);
   }

   /** GPU memory in use by buffers and textures. */
   @Override
   public int getOffheapSize() {
      // Both counts are kept by the buffer and texture code and lowered in processDeletes.
      return bufferBytes + textureMemoryUsage;
   }

   @Override
   public int getPolygonCount() {
      return polygonCount;
   }

   @Override
   public int getModelCount() {
      return modelCount;
   }

   /** The GL context is current on one thread: a worker slot binds it to the calling thread. */
   @Override
   public synchronized void bindSlot(int index) {
      // Records the calling thread; index is not consulted.
      drawingThread = Thread.currentThread();
   }

   @Override
   public synchronized void unbindSlot(int index) {
      // Only the recorded thread clears it.
      if (drawingThread == Thread.currentThread()) {
         drawingThread = null;
      }
   }

   /** GL has eight lights: the sun and the light behind it take two. */
   @Override
   public int getMaxLights() {
      // Matches the six point lights applyLights sets on lights 2 to 7.
      return 6;
   }

   @Override
   public void beginMultiPass(int guard) {
      // Each pass starts with a cleared depth buffer inside the clip area.
      clearDepthBuffer();
      multiPass = true;
   }

   @Override
   public void endMultiPass(int guard) {
      multiPass = false;
   }
}
