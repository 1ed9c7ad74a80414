// Stand-in for the native OpenGL binding jaggl: the context type only, as first-commit code holds it in a field and calls no member on it.
package jaggl;

/**
 * The window-system GL context of the native binding. OpenGlRenderer keeps one in its glContext
 * field; no first-commit code calls a member on it, so the stand-in declares none.
 */
public class context {
}
