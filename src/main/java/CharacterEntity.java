/** Group id of the third title-screen sprite group (checked beside the logo and the title font). */
public class CharacterEntity {
	public static int groupId;
}
