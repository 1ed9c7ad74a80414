/** The toolkit's default material, taken when the toolkit is created (KaleidoscopeOperation.initRenderer). */
public class MaterialState {
	public static Camera primaryMaterial;
}
