/**
 * The element type of ImageProducerBuffer.slots (14 slots, released by clearCaches7).
 */
public class SlotNode {
}
