/**
 * The entities drawn in the current scene pass, in draw order (CollisionMap.jobQueue): each job
 * holds the screen boxes of its models, so a later look-up can tell what lies under the mouse.
 */
public class RenderJobQueue {
	public RenderJob[] jobs = new RenderJob[64];
	public int count;

	public void add(int guard, RenderJob job) {
		if (count == jobs.length) {
			jobs = java.util.Arrays.copyOf(jobs, count * 2);
		}
		jobs[count++] = job;
	}

	public RenderJob get(int index) {
		return jobs[index];
	}

	public void clear() {
		java.util.Arrays.fill(jobs, 0, count, null);
		count = 0;
	}
}
