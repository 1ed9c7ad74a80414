/** The experience of each of the 25 skills, as the server last sent it. */
public class SkillExperience {
	public static int[] statValues = new int[25];
}
