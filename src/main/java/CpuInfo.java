/** Number of processors available to the JVM. */
public class CpuInfo {
	public static int processorCount = Runtime.getRuntime().availableProcessors();
}
