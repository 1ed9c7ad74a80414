/**
 * The name of the selected item or spell shown in "use X -> Y".
 */
public class ItemSelection {
	public static String selectedName;
}
