/**
 * Runs on its own thread and keeps handing itself to a command queue's processSlot until its
 * running flag is cleared. start2 launches that thread and stop clears the flag. The loop checks
 * the flag only between calls, so a call already in progress always finishes first. Static helpers
 * drop or keep a timestamp array, store two archives and read a sprite file count, and blend hash
 * values over a 3x3 grid of cells.
 */
public class SlotWorker extends ShadowState implements Runnable
{
    public ThreadedCommandQueue processor;
    /**
     * Set true in the constructor and read before each loop pass, so a new worker loops as soon as
     * start2 runs it.
     */
    public boolean running;
    public static long[] sampleTimes;
    public static int sampleCount;
    public static int startCount;
    public static int bindCount;
    public static int runIterations;
    public static boolean started;
    public int lastIndex;
    public Object payload;
    public static int stopCount;
    public static int tickCount;
    
    @Override
    public void run() {
        try {
            while (this.running) {
                this.processor.processSlot(-6334, this);
            }
            // Counted only when the loop ends through the flag; an exception skips it.
            ++SlotWorker.runIterations;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.run()");
        }
    }
    
    public void stop(final int n) {
        try {
            ++SlotWorker.stopCount;
            // Both branches clear the flag, so any n stops the worker.
            if (n < 21) {
                this.running = false;
            }
            this.running = false;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.F(" + n + ')');
        }
    }
    
    public static void clearTimestamps(final int n) {
        try {
            // A value below 48 recurses once with 106, which fails this test, so the recursion
            // stops after one level. The array is null afterwards in either case.
            if (n < 48) {
                clearTimestamps(106);
            }
            SlotWorker.sampleTimes = null;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.E(" + n + ')');
        }
    }
    
    public static void setPalettes(final int n, final Archive spriteSource, final Archive cacheArchive) {
        try {
            // Both archives are stored before the file count is read, so getFileCount runs on the
            // sprite archive just passed in.
            ArchiveHolder.secondaryArchive = cacheArchive;
            SpriteArchives.spriteArchive = spriteSource;
            ++SlotWorker.bindCount;
            SpriteIds.sprite = SpriteArchives.spriteArchive.getFileCount(3, (byte)56);
            // n of -5 or less returns here and keeps the timestamp array; a larger n drops it.
            if (n <= -5) {
                return;
            }
            SlotWorker.sampleTimes = null;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.B(" + n + ',' + ((spriteSource != null) ? "{...}" : "null") + ',' + ((cacheArchive != null) ? "{...}" : "null") + ')');
        }
    }
    
    public static int sampleHeight(final int n, final int n2, final int n3) {
        try {
            // Any other first argument returns -106 at once, without counting or sampling.
            if (n != 13497) {
                return -106;
            }
            ++SlotWorker.sampleCount;
            // corners weigh 1/16, edges 1/8 and the centre 1/4
            final int n4 = LocAnimator.hashSeed(n3 - 1, (byte)(-106), n2 - 1) + LocAnimator.hashSeed(n3 - -1, (byte)124, -1 + n2) + (LocAnimator.hashSeed(-1 + n3, (byte)(-63), n2 + 1) + LocAnimator.hashSeed(1 + n3, (byte)127, 1 + n2));
            final int n5 = LocAnimator.hashSeed(-1 + n3, (byte)127, n2) + LocAnimator.hashSeed(n3 - -1, (byte)(-14), n2) + (LocAnimator.hashSeed(n3, (byte)(-122), n2 - 1) + LocAnimator.hashSeed(n3, (byte)126, 1 + n2));
            final int n6 = LocAnimator.hashSeed(n3, (byte)17, n2);
            return n4 / 16 + (n5 / 8) + (n6 / 4);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.C(" + n + ',' + n2 + ',' + n3 + ')');
        }
    }
    
    public void start2(final int n) {
        try {
            ++SlotWorker.startCount;
            // Any value other than -23491 also drops the timestamp array before starting.
            if (n != -23491) {
                clearTimestamps(101);
            }
            // The new thread calls run on this same object, so it shares the running flag that
            // stop clears.
            new Thread(this, "a").start();
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.D(" + n + ')');
        }
    }
    
    public SlotWorker(final ThreadedCommandQueue processor) {
        this.running = true;
        this.lastIndex = -1;
        try {
            this.processor = processor;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "t.<init>(" + ((processor != null) ? "{...}" : "null") + ')');
        }
    }
    
    static {
        // Allocated with 32 slots when the class loads; clearTimestamps and setPalettes can later
        // set it to null.
        SlotWorker.sampleTimes = new long[32];
        SlotWorker.started = false;
    }
}
