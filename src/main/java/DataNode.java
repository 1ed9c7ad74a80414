/**
 * Base of the nodes that carry decoded data blocks (sound samples, byte payloads), so they can
 * be kept in the keyed tables and lists.
 */
public class DataNode extends Node {
}
