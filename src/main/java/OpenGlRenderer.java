import java.awt.Canvas;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import jaggl.context;
import jaggl.opengl;

// Every member throws: this class could not be compiled against the jaggl bindings.
public class OpenGlRenderer extends CollisionMap implements RenderState {
   /**
    * Static, so a single array is shared by every instance of this class. Nothing in this class
    * assigns it, so it stays null unless set from outside.
    */
   public static float[] scratchFloats;
   public context glContext;
   public DeviceState deviceState;
   public TextureCache textureCache;
   public RenderHost renderHost;
   public Canvas canvas;
   public ViewNode viewNode;
   /**
    * Also static and shared across instances like scratchFloats. It too is never assigned in this
    * class.
    */
   public static float[] tempFloats;
   public BillboardRenderer billboardRenderer;
   public opengl gl;
   /**
    * A static int array shared across instances, null until some other code assigns it.
    */
   public static int[] scratchInts;
   public Shader shader;
   /**
    * Declared as the Boolean wrapper rather than boolean, so it can hold null as well as true or
    * false. Unboxing it while it is null throws NullPointerException.
    */
   public static Boolean enabledFlag;
   public Camera camera;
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
   public int frameCount;
   public int lastFrame;
   public GlModel modelA;
   public boolean fullscreen;
   public float lightX;
   public float lightY;
   public float lightZ;
   public boolean multiSampled;
   public Transform transform;
   public boolean hardwareAccel;
   public int lightMode;
   public float[] lightFloats;
   public GlModel modelB;
   public GlActiveState glActiveState;
   public TextureCube cubeTexture;
   public int vertexCount;
   public boolean attached;
   public GlCamera glCamera;
   public int textureStage;
   public float[] vertexFloats;
   public boolean open;
   public int bufferOffset;
   public Texture2D activeTexture;
   public boolean busy;
   public DataBuffer dataBuffer;
   public boolean renderable;
   public int indexCount;
   public int pass;
   public float ratio;
   public int stateIndex;
   public PixelBuffer pixelBuffer;
   public float alpha;
   public int layer;
   public boolean dithering;
   public int drawCount;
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
   public boolean depthTest;
   public float gamma;
   public boolean initialized;
   public boolean loading;
   public int lightCount;
   public int alphaThreshold;
   public int blendMode;
   public int cullMode;
   public boolean fogEnabled;
   public boolean lightingEnabled;
   public boolean smoothShading;
   public int colorMode;
   public boolean alphaTest;
   public int filterMode;
   public float[] uvFloats;
   public boolean depthWrite;
   public int depthFunc;
   public int wrapMode;
   public int textureUnit;
   public int lineWidth;
   public float offsetX;
   public int fogMode;
   public float offsetY;
   public int shaderVersion;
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
   public GlCamera secondCamera;
   public float rotation;
   public int zoomLevel;
   public int frameIndex;

   @Override
   public int getState2() {
      // The thrown value is java.lang.Error, not an Exception, so a catch (Exception) around a
      // call to any member here does not intercept it. Only catch (Error) or catch (Throwable)
      // does.
      throw new Error("Unresolved compilation problem: \n");
   }

   public void initState() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setBlendMode(int blend) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public PixelBuffer createPixelBuffer(int size, ByteBuffer buffer, boolean dynamic) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setViewLimits(float x, float y) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isMultiSampled() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setPixel(int x, int y, int colour) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawTriangle(int x1, int y1, int x2, int y2, int colour) {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   @Override
   public int getPixel(int x, int y) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void resetViewport() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setScissor(int x, int y, int width, int height) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setCamera(int type, float x, float y, float z, float yaw, float pitch) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public float getZoom() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public Camera getMaterial() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public Rasterizer2 createSprite(int[] pixels, int offset, int scanWidth, int width, int height) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void attachCanvas(Canvas target) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void start() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public ActiveState blend(ActiveState from, ActiveState to, float amount, ActiveState result) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void flushState() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public int getWidth() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void releaseContext() {
      throw new Error("Unresolved compilation problem: \n\tcontext cannot be resolved to a type\n");
   }

   /**
    * Synchronized methods lock on this instance; resize, selectTexture, setCursor, setViewport,
    * setPriority, setRenderTarget and setTextureSize share that one monitor. Because the body
    * throws, the lock is released as the Error propagates, so a failed call leaves no monitor
    * held.
    */
   public synchronized void resize(int width, int height) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public int lookupSlot(int id) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public synchronized void selectTexture(int id) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setSceneNode(SceneNode node) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawLine(int x1, int y1, int x2, int y2) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void bindRasterTarget(ActiveState target) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setEffect(AnimationFrame frame) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setTextureFlags(int textureId, boolean clampX, boolean clampY) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void attachState(RenderState state) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public Model createVertexBuffer(ArchiveEntry entry, int flags, int version, int ambient, int contrast) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setLighting(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public Camera getCurrentMaterial() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setFog(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setLights(int count, LightNode[] lights) {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isAttached() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setLimits(float x, float y) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void stop() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawBatch(Model[] models, AnimationFrame frame, Camera material, ModelInstance[] instances, int count) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void applyCamera(GlCamera target) {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawMesh(int x, int y, int z, int width, int height, int depth, ZoomState state, int startX, int startY) {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setBuffer(int[] buffer) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void bindBuffers() {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isSupported() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public PixelBuffer createPixelBufferFromBytes(int size, byte[] data, int length, boolean dynamic) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public int findIndex(int id) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public SceneObjectArray createProgram(EntryPool pool, CursorImage[] images, boolean cached) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void bindTexture(int unit, int texture) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void updateState() {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   public void updateLights() {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setMaterial(Camera material) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public ZoomState createMesh(int width, int height, int[] xs, int[] ys) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void fillRectangle(int x, int y, int width, int height) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public int getFrameCount() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void disposeBuffers() {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   public DepthTexture createDepthTexture() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setAlphaThreshold(int threshold) {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   public void setShadows(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawQuad(int x, int y, int width, int height) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setClipRegions(Rectangle[] regions, int count) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void clearCache() {
      throw new Error("Unresolved compilation problem: \n\tcontext cannot be resolved to a type\n");
   }

   public synchronized void setCursor(int id) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public int getMaxTextureSize() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isHardwareAccelerated() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void clearBuffers() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public int getState() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void rebuildResources() {
      throw new Error("Unresolved compilation problems: \n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n\topengl cannot be resolved to a type\n");
   }

   public void releaseResources() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isDirty() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setAmbient(float level) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public float getAspectRatio() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawBatchSimple(Model[] models, Camera material, ModelInstance[] instances, int count) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isBusy() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public synchronized void setViewport(int width, int height) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void initBuffers() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public DataBuffer createDataBuffer(int size, byte[] data, int length, boolean dynamic) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public Rasterizer2 loadTexture(CursorImage image, boolean hasAlpha) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void uploadData(DataBuffer buffer, int offset, int length, int stride) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void uploadPixels(int x, int y, int width, int[] pixels) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setOrigin(int x, int y) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setSmoothing(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void destroy() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public RenderState getParentState() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public synchronized void setPriority(int priority) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setLightPosition(float x, float y, float z) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setPolygonMode(int polygonMode) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public synchronized void setRenderTarget(int target) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawBitmap(int x, int y, int width, int height, int srcX, int srcY, byte[] data, int offset, int stride) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void beginFrame() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isInitialized() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void flushBuffers() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void swapBuffers() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawSpriteRegion(int x, int y, int width, int height, int colour) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawModel(Model model, AnimationFrame frame, Camera material, ModelInstance instance, int index) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setStencil(int value) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void unbindTextures() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setWireframe(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setHeight(int min, int max) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setDataBuffer(DataBuffer buffer) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setCullMode(int cull) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public synchronized void setTextureSize(int width, int height) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public ActiveState createRasterTarget(int x, int y, int width, int height, int depth, int format) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setDithering(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setSampleCount(int count) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setLightDirection(float x, float y, float z) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setPixelBuffer(PixelBuffer buffer) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setDepthRange(int min, int max) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void open() {
      throw new Error("Unresolved compilation problem: \n\tcontext cannot be resolved to a type\n");
   }

   @Override
   public void close() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void resetLights() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void resetMatrices() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void resetTextures() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setVertexLayout(VertexLayout position, VertexLayout normal, VertexLayout colour, VertexLayout texCoord) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setStencilOp(int fail, int depthFail, int depthPass) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void clearStencil() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean supportsShaders() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setPointSize(int size) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void endFrame() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setColorMask(int red, int green, int blue) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void commit() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawSprite(int x, int y, int width, int height, int colour, int drawMode) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public PaletteTable createTerrain(int width, int length, int[][] heights, int[][] colours, int tileSize, int x, int z) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void flushDraw() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawPolygon(int x1, int y1, int x2, int y2, int colour, int drawMode) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setPolygonOffset(int offsetFactor, int units, int offsetMode) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setColorWrite(int channel, boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void finishFrame() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isContextLost() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public int getHeight() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void flush() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setTransform(int x, int y, int z, int pitch, int yaw, int roll, int scaleX, int scaleY, int scaleZ, int transformMode) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public int getSampleMask() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isVisible(int x, int y, int z, int width, int height, int depth) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void drawRect(int x, int y, int width, int height, int colour) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public int[] readPixels(int x, int y, int width, int height) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void resetState() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setBrightness(float level) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setViewMatrix(int x, int y, int z, int pitch, int yaw, int roll, int scale) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawInstanced(int count, ZoomState state, int x, int y) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setDepthTest(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void unbindAll() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public int lookupColour(int colour, int alphaValue) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isReady() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void resetDevice() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean hasClipping() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void validateState() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void drawTexturedTriangle(int x1, int y1, int x2, int y2, int colour, int texture) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isFullscreen() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setChildState(RenderState state) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void applyDefaults() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setFrustum(float left, float right, float top, float bottom) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setRasterMode(int rasterMode) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public boolean isClosed() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public void setTextureStage(int stage, int texture, int stageMode) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isRenderable() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public int getDeviceId() {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public Rasterizer2 createSpriteFromRegion(int x, int y, int width, int height, boolean hasAlpha) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void bindDefaultTexture() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void bindTextureObject(Texture texture) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void prepareDraw() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void finishDraw() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public int getStateIndex(int id) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public SceneNode getSceneNode(int id) {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void restoreState() {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   public void setupTextures() {
      throw new Error("Unresolved compilation problem: \n");
   }

   public void setRecording(boolean enabled) {
      throw new Error("Unresolved compilation problem: \n\topengl cannot be resolved to a type\n");
   }

   @Override
   public void setAnisotropy(int level) {
      throw new Error("Unresolved compilation problem: \n");
   }

   @Override
   public boolean isOpen() {
      throw new Error("Unresolved compilation problem: \n");
   }

   /**
    * This constructor ends by throwing, so new OpenGlRenderer(...) never returns an object. Any
    * subclass constructor must call it and fails the same way, so none of the instance fields
    * above can be read through a normally constructed instance.
    */
   public OpenGlRenderer(Canvas target, RenderHost host, int width, int height, AsyncLoader loader) {
      throw new Error("Unresolved compilation problems: \n\tThe import jaggl.context cannot be resolved\n\tThe import jaggl.opengl cannot be resolved\n\tcontext cannot be resolved to a type\n\topengl cannot be resolved to a type\n\tcontext cannot be resolved to a type\n");
   }
}
