/**
 * A mask that limits a draw to a shape, such as the round minimap. The toolkit makes it from one
 * span per row (CollisionMap.createMesh); each toolkit keeps the spans in its own form.
 */
public abstract class ZoomState {
}
