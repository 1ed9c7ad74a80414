// Stand-in for the native OpenGL binding jaggl: a plain context with no GPU, holding only the calls the client makes.
package jaggl;

import java.nio.Buffer;

/**
 * Behaves as a freshly made GL context would towards its caller: object names are handed out as
 * fresh increasing ids (per kind, from 1), and shaders compile with an empty log. Calls that only
 * change GPU-side state (drawing, uploads, pointers, matrices, capabilities) are accepted and have
 * no visible result here.
 * The class is not final, so a test can subclass it to watch the calls a caller makes.
 */
public class opengl {
	private static final int GL_OBJECT_COMPILE_STATUS_ARB = 35713;

	private int nextBuffer = 1;
	private int nextTexture = 1;
	private int nextRenderbuffer = 1;
	private int nextList = 1;
	private int nextShaderObject = 1;

	// ---- object names ----

	private static void fill(int n, int[] names, int offset, int first) {
		for (int i = 0; i < n; i++) {
			names[offset + i] = first + i;
		}
	}

	public void glGenBuffersARB(int n, int[] buffers, int offset) {
		fill(n, buffers, offset, nextBuffer);
		nextBuffer += n;
	}

	public void glGenTextures(int n, int[] textures, int offset) {
		fill(n, textures, offset, nextTexture);
		nextTexture += n;
	}

	public void glGenRenderbuffersEXT(int n, int[] renderbuffers, int offset) {
		fill(n, renderbuffers, offset, nextRenderbuffer);
		nextRenderbuffer += n;
	}

	/** Returns the first of range consecutive list names, or 0 for an empty range. */
	public int glGenLists(int range) {
		if (range <= 0) {
			return 0;
		}
		int first = nextList;
		nextList += range;
		return first;
	}

	public int glCreateShaderObjectARB(int shaderType) {
		return nextShaderObject++;
	}

	// ---- shader objects ----

	public void glShaderSourceARB(int shader, int count, String[] sources, int[] lengths, int offset) {}

	public void glCompileShaderARB(int shader) {}

	/** Compile status is success and the info log is empty (length 0); other queries answer 0. */
	public void glGetObjectParameterivARB(int object, int pname, int[] params, int offset) {
		params[offset] = pname == GL_OBJECT_COMPILE_STATUS_ARB ? 1 : 0;
	}

	/** The log is empty: the written length is 0 and, when there is room, a terminating NUL. */
	public void glGetInfoLogARB(int object, int maxLength, int[] length, int lengthOffset, byte[] infoLog, int logOffset) {
		length[lengthOffset] = 0;
		if (maxLength > 0) {
			infoLog[logOffset] = 0;
		}
	}

	public void glDeleteObjectARB(int object) {}

	// ---- matrices (kept by the GPU; a query leaves the caller's array as it is) ----

	public void glMatrixMode(int mode) {}

	public void glLoadIdentity() {}

	public void glLoadMatrixf(float[] m, int offset) {}

	public void glPushMatrix() {}

	public void glPopMatrix() {}

	public void glTranslatef(float x, float y, float z) {}

	public void glScalef(float x, float y, float z) {}

	public void glRotatef(float angle, float x, float y, float z) {}

	public void glOrtho(double left, double right, double bottom, double top, double near, double far) {}

	public void glGetFloatv(int pname, float[] params, int offset) {}

	public void glEnable(int cap) {}

	public void glDisable(int cap) {}

	public void glPushAttrib(int mask) {}

	public void glPopAttrib() {}

	public void glViewport(int x, int y, int width, int height) {}

	public void glFlush() {}

	public void glTexGeni(int coord, int pname, int param) {}

	public void glPixelStorei(int pname, int param) {}

	public void glPixelTransferf(int pname, float param) {}

	// ---- immediate mode ----

	public void glBegin(int mode) {}

	public void glEnd() {}

	public void glVertex2i(int x, int y) {}

	public void glVertex2f(float x, float y) {}

	public void glTexCoord2f(float s, float t) {}

	public void glMultiTexCoord2f(int target, float s, float t) {}

	public void glColor3f(float red, float green, float blue) {}

	public void glColor4ub(byte red, byte green, byte blue, byte alpha) {}

	public void glNormal3f(float x, float y, float z) {}

	// ---- display lists ----

	public void glNewList(int list, int mode) {}

	public void glEndList() {}

	public void glCallList(int list) {}

	// ---- buffers and arrays ----

	public void glBufferDataARB(int target, int size, Buffer data, int usage) {}

	public void glBufferSubDataARB(int target, int offset, int size, Buffer data) {}

	public void glVertexPointer(int size, int type, int stride, Buffer pointer) {}

	public void glVertexPointer(int size, int type, int stride, long offset) {}

	public void glColorPointer(int size, int type, int stride, Buffer pointer) {}

	public void glColorPointer(int size, int type, int stride, long offset) {}

	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer) {}

	public void glTexCoordPointer(int size, int type, int stride, long offset) {}

	public void glNormalPointer(int type, int stride, Buffer pointer) {}

	public void glNormalPointer(int type, int stride, long offset) {}

	public void glDrawElements(int mode, int count, int type, Buffer indices) {}

	public void glDrawElements(int mode, int count, int type, long offset) {}

	// ---- textures ----

	public void glTexParameteri(int target, int pname, int param) {}

	public void glTexImage1D(int target, int level, int internalFormat, int width, int border, int format, int type, Buffer pixels) {}

	public void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border, int format, int type, Buffer pixels) {}

	public void glTexImage3D(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, Buffer pixels) {}

	public void glTexSubImage2D(int target, int level, int x, int y, int width, int height, int format, int type, Buffer pixels) {}

	public void glCopyTexImage2D(int target, int level, int internalFormat, int x, int y, int width, int height, int border) {}

	public void glCopyTexSubImage2D(int target, int level, int dstX, int dstY, int x, int y, int width, int height) {}

	public void glGenerateMipmapEXT(int target) {}

	// ---- framebuffer objects ----

	public void glBindRenderbufferEXT(int target, int renderbuffer) {}

	public void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {}

	public void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {}

	public void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {}

	public void glFramebufferTexture3DEXT(int target, int attachment, int textureTarget, int texture, int level, int zOffset) {}

	// ---- more calls the GL toolkit (OpenGlRenderer) makes ----

	private int nextFramebuffer = 1;

	public void glGenFramebuffersEXT(int n, int[] framebuffers, int offset) {
		fill(n, framebuffers, offset, nextFramebuffer);
		nextFramebuffer += n;
	}

	/** The strings of a context that names no vendor and no extensions. */
	public String glGetString(int name) {
		return "";
	}

	public void glBindFramebufferEXT(int target, int framebuffer) {}

	public void glDeleteFramebuffersEXT(int n, int[] framebuffers, int offset) {}

	public void glDeleteTextures(int n, int[] textures, int offset) {}

	public void glDeleteBuffersARB(int n, int[] buffers, int offset) {}

	public void glDeleteRenderbuffersEXT(int n, int[] renderbuffers, int offset) {}

	public void glDeleteLists(int list, int range) {}

	public void glBindTexture(int target, int texture) {}

	public void glBindBufferARB(int target, int buffer) {}

	public void glActiveTexture(int texture) {}

	public void glClientActiveTexture(int texture) {}

	public void glTexEnvi(int target, int pname, int param) {}

	public void glTexEnvfv(int target, int pname, float[] params, int offset) {}

	public void glEnableClientState(int array) {}

	public void glDisableClientState(int array) {}

	public void glDrawArrays(int mode, int first, int count) {}

	public void glBlendFunc(int sfactor, int dfactor) {}

	public void glAlphaFunc(int func, float ref) {}

	public void glDepthMask(boolean flag) {}

	public void glDepthFunc(int func) {}

	public void glDepthRange(double near, double far) {}

	public void glCullFace(int mode) {}

	public void glPolygonMode(int face, int mode) {}

	public void glShadeModel(int mode) {}

	public void glHint(int target, int mode) {}

	public void glLineWidth(float width) {}

	public void glScissor(int x, int y, int width, int height) {}

	public void glClearColor(float red, float green, float blue, float alpha) {}

	public void glClearDepth(double depth) {}

	public void glClear(int mask) {}

	public void glFinish() {}

	public void glFogi(int pname, int param) {}

	public void glFogf(int pname, float param) {}

	public void glFogfv(int pname, float[] params, int offset) {}

	public void glLightfv(int light, int pname, float[] params, int offset) {}

	public void glLightModelfv(int pname, float[] params, int offset) {}

	public void glColorMaterial(int face, int mode) {}

	public void glMultMatrixf(float[] m, int offset) {}

	public void glVertex3f(float x, float y, float z) {}

	public void glColor4f(float red, float green, float blue, float alpha) {}

	public void glRasterPos2i(int x, int y) {}

	public void glPixelZoom(float xfactor, float yfactor) {}

	public void glDrawPixels(int width, int height, int format, int type, Buffer pixels) {}

	/** There is no framebuffer behind this context: the caller's buffer is left as it is. */
	public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {}

	/** Queries leave the caller's array as it is. */
	public void glGetIntegerv(int pname, int[] params, int offset) {}

	/** Shows the frame drawn; with no window system behind the stand-in nothing is shown. */
	public void swapBuffers() {}
}
