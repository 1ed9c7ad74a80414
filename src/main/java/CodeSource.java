/** Where the client's code was loaded from, reported to the server once a session (ColorTween.processFrame, packet 221). */
public class CodeSource {
	public static String getCode(byte guard) {
		java.security.CodeSource source = CodeSource.class.getProtectionDomain().getCodeSource();
		if (source == null || source.getLocation() == null)
			return "";
		return source.getLocation().toString();
	}
}
