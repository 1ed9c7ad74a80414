// Stand-in for the native OpenGL binding jaggl: the context type only, as the client holds it in a field and calls no member on it.
package jaggl;

/**
 * The window-system GL context of the native binding. OpenGlRenderer keeps one in its glContext
 * field; no code calls a member on it, so the stand-in declares none.
 */
public class context {
}
