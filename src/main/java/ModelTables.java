/**
 * The ground of each level, as the toolkit built it; heights are read from it at fine
 * coordinates.
 */
public class ModelTables {
	public static PaletteTable[] models;
}
