/**
 * The exception every method's catch block throws: it carries the cause and the call-site text
 * ("tag.Method(args)"); wrapping a wrapper again adds the outer site to the same chain.
 */
public class ExceptionWrapper extends RuntimeException {
	public Throwable cause;
	public String sites;

	public static ExceptionWrapper wrap(Throwable throwable, String site) {
		ExceptionWrapper wrapper;
		if (throwable instanceof ExceptionWrapper) {
			wrapper = (ExceptionWrapper) throwable;
			wrapper.sites += ' ' + site;
		} else {
			wrapper = new ExceptionWrapper();
			wrapper.cause = throwable;
			wrapper.sites = site;
		}
		return wrapper;
	}

	@Override
	public String getMessage() {
		return sites + " | " + cause;
	}

	@Override
	public Throwable getCause() {
		return cause;
	}
}
