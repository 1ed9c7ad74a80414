/** CharConfig.combineFlags (bitwise or) under the name DefinitionDecoder calls it by. */
public class IntMath {
	public static int combine(int a, int b) {
		return CharConfig.combineFlags(a, b);
	}
}
