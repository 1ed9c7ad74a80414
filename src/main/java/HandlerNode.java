/** The name resolver that ConfigIndex.prepare asks to answer its pending lookups (HandlerNode.handler.process). */
public class HandlerNode {
	public static ResolverHolder handler;
}
