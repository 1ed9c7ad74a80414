/** Whether characters cast shadows. */
public class ClientOptions {
	public static boolean shadowsEnabled;
}
