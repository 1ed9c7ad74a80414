/**
 * The type of CallbackHolder.callback. No code calls a member on it, so it declares
 * none.
 */
public interface Callback {
}
