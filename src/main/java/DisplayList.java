/**
 * Reserves a block of display-list ids; beginList/endList record the list at an offset and
 * callList replays one chosen by a character's value.
 */
public class DisplayList {
	public OpenGlRenderer renderer;
	public int listId;

	public void callList(char c) {
		this.renderer.gl.glCallList(this.listId + c);
	}

	public DisplayList(OpenGlRenderer renderer, int i) {
		this.renderer = renderer;
		this.listId = this.renderer.gl.glGenLists(i);
	}

	public void endList() {
		this.renderer.gl.glEndList();
	}

	public void beginList(int i) {
		// 4864 = GL_COMPILE
		this.renderer.gl.glNewList(i + this.listId, 4864);
	}
}
