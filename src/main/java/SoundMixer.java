/**
 * Mixes any number of playing sounds into one: the sound effects, area and actor sounds are
 * enqueued here (RenderSettings.soundQueue), and the main player plays the sum. A sound that
 * ends is unlinked, so isLinked tells its owner that it has finished.
 */
public class SoundMixer implements AudioStream {
	public LinkedList streams = new LinkedList();

	public synchronized void enqueue(ActiveSound stream) {
		streams.addLast((byte) 0, stream);
	}

	public synchronized void remove(ActiveSound stream) {
		stream.unlink((byte) -22);
	}

	public synchronized boolean mix(int[] buffer, int offset, int length) {
		Node head = streams.head;
		Node node = head.next;
		while (node != head) {
			Node next = node.next;
			if (!((ActiveSound) node).mix(buffer, offset, length)) {
				node.unlink((byte) -22);
			}
			node = next;
		}
		return true;
	}
}
