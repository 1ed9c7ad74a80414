/*
 * Compiles one shader object through the ARB shader calls and wraps its id in a ShaderProgram.
 * When compilation fails it prints the info log, deletes the object and returns null. finalize
 * hands the id back to the renderer.
 */
import jaggl.opengl;

public class ShaderProgram {
	public int shaderId;
	/**
	 * Shared scratch buffer: index 0 receives the compile status and index 1 the info-log length.
	 */
	public static int[] statusBuffer = new int[2];
	public OpenGlRenderer renderer;

	public static ShaderProgram compile(OpenGlRenderer renderer, int shaderType, String code) {
		opengl gl = renderer.gl;
		int shaderId = gl.glCreateShaderObjectARB(shaderType);
		gl.glShaderSourceARB(shaderId, 1, new String[] { code }, new int[] { code.length() }, 0);
		gl.glCompileShaderARB(shaderId);
		// 35713 = GL_OBJECT_COMPILE_STATUS_ARB
		gl.glGetObjectParameterivARB(shaderId, 35713, statusBuffer, 0);
		if (statusBuffer[0] == 0) {
			if (statusBuffer[0] == 0) {
				System.out.println("Shader compile failed:");
			}
			// 35716 = GL_OBJECT_INFO_LOG_LENGTH_ARB
			gl.glGetObjectParameterivARB(shaderId, 35716, statusBuffer, 1);
			// The log length counts the terminating null, so a length of 1 means an empty log.
			if (statusBuffer[1] > 1) {
				byte[] logBuffer = new byte[statusBuffer[1]];
				gl.glGetInfoLogARB(shaderId, statusBuffer[1], statusBuffer, 1,
						logBuffer, 0);
				System.out.println(new String(logBuffer));
			}
			if (statusBuffer[0] == 0) {
				gl.glDeleteObjectARB(shaderId);
				return null;
			}
		}
		return new ShaderProgram(renderer, shaderId, shaderType);
	}

	@Override
	public void finalize() throws Throwable {
		this.renderer.freeShader(this.shaderId);
		super.finalize();
	}

	public ShaderProgram(OpenGlRenderer renderer, int shaderId,
			@SuppressWarnings("unused") int shaderType) {
		this.renderer = renderer;
		this.shaderId = shaderId;
	}
}
