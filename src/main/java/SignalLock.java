/** A monitor that worker threads wait on; signal wakes them all (callers hold it while signalling). */
public class SignalLock {
	public synchronized void signal(int guard) {
		notifyAll();
	}
}
