// Stand-in for the native helper library jagmisc: only nanoTime(), read from the JVM's clock.
package jagex3.jagmisc;

public class jagmisc {
	public static long nanoTime() {
		return System.nanoTime();
	}
}
