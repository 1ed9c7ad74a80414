/**
 * The type of CallbackHolder.callback. No first-commit code calls a member on it, so it declares
 * none.
 */
public interface Callback {
}
