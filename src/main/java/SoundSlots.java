/**
 * The disk cache worker: reads and writes of the archive stores (ModelRequest) are queued here and
 * done one after another on its own thread. A queued read is a MemoryResourceRequest that stays
 * released until its data is in; a queued write carries its data from the start.
 */
public class SoundSlots implements Runnable {
	/** The archives by index, as created by ParamDefinition.createSoundTrack. */
	public static OnDemandArchive[] slots = new OnDemandArchive[256];
	public LinkedNodeCache queue = new LinkedNodeCache();
	/** Jobs queued and not yet done. */
	public int pendingCount = 0;
	public boolean stopped = false;
	public Thread thread;

	public SoundSlots() {
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();
	}

	/** Queues a read of file id from store; keep is set unless only a scan needs it. */
	public MemoryResourceRequest loadEntry(int id, ModelRequest store, boolean scanOnly) {
		MemoryResourceRequest request = new MemoryResourceRequest();
		request.index = id;
		request.request = store;
		request.keep = !scanOnly;
		enqueue(request);
		return request;
	}

	/** Queues a read made while scanning what the store already holds: it is not kept. */
	public MemoryResourceRequest loadFromRequest(ModelRequest store, int id, int guard) {
		MemoryResourceRequest request = new MemoryResourceRequest();
		request.index = id;
		request.request = store;
		request.keep = false;
		enqueue(request);
		return request;
	}

	/** Queues a write of data as file id of store. */
	public void writeEntry(byte[] data, int guard, int id, ModelRequest store) {
		MemoryResourceRequest request = new MemoryResourceRequest();
		request.index = id;
		request.request = store;
		request.data = data;
		request.keep = false;
		enqueue(request);
	}

	public void enqueue(MemoryResourceRequest request) {
		synchronized (queue) {
			queue.addLast(1, request);
			pendingCount++;
			queue.notifyAll();
		}
	}

	public void run() {
		while (!stopped) {
			MemoryResourceRequest request;
			synchronized (queue) {
				request = (MemoryResourceRequest) queue.popFirst(4);
				if (request == null) {
					try {
						queue.wait();
					} catch (InterruptedException ex) {
					}
					continue;
				}
			}
			if (request.data == null) {
				request.data = request.request.read(request.index, 0);
			} else {
				request.request.write(request.index, request.data, request.data.length, 0);
			}
			request.released = false;
			synchronized (queue) {
				pendingCount--;
			}
		}
	}

	public void stop() {
		stopped = true;
		synchronized (queue) {
			queue.notifyAll();
		}
	}
}
