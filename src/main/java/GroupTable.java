/** A title-screen sprite group id, counted by KaleidoscopeOperation.countReadyGroups while the title archive loads. */
public class GroupTable {
	public static int loadingGroupId;
}
