/** Whether the focus handling in HashTable last found the input active. */
public class ServerConnection {
	public static boolean active;
}
