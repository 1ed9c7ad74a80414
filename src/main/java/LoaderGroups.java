/** Two title-screen sprite group ids, counted by KaleidoscopeOperation.countReadyGroups while the title archive loads. */
public class LoaderGroups {
	public static int firstGroupId;
	public static int secondGroupId;
}
