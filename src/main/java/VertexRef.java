/**
 * A ground vertex already written to the vertex buffer, kept in GlTerrain's build table under
 * its colour pair and position so that tiles sharing the corner reuse it.
 */
public class VertexRef extends Node {
	public short index;

	public VertexRef(short index) {
		this.index = index;
	}
}
