/** The port tried after the first game port fails (the second game port). */
public class BackupPortConfig {
	public static int backupPort;
}
