import java.applet.Applet;

/**
 * The exception every method's catch block throws: it carries the cause and the call-site text
 * ("tag.Method(args)"); wrapping a wrapper again adds the outer site to the same chain.
 */
public class ExceptionWrapper extends RuntimeException {
	/** Counters that AmbientSound.resetAll sets back to zero. */
	public static int anInt2449;
	public static int anInt2452;
	public static int anInt2460;
	public static int anInt2461;

	/**
	 * The applet the client runs in; null when it runs as a desktop program.
	 */
	public static Applet client;
	public Throwable wrappedThrowable;
	public String context;

	public static ExceptionWrapper wrap(Throwable throwable, String site) {
		ExceptionWrapper wrapper;
		if (throwable instanceof ExceptionWrapper) {
			wrapper = (ExceptionWrapper) throwable;
			wrapper.context += ' ' + site;
		} else {
			wrapper = new ExceptionWrapper();
			wrapper.wrappedThrowable = throwable;
			wrapper.context = site;
		}
		return wrapper;
	}

	@Override
	public String getMessage() {
		return context + " | " + wrappedThrowable;
	}

	@Override
	public Throwable getCause() {
		return wrappedThrowable;
	}
}
