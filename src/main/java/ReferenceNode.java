/*
 * Abstract base for cache nodes that expose a stored object through getData and a readiness test
 * through isReady, plus static setup shared across the client. Its static helpers record archives
 * into global holders, reset a queue and reinsert one entry, flood-fill scene regions up to a cap,
 * and drop cached arrays.
 */
import java.awt.Rectangle;

public abstract class ReferenceNode extends CacheableNode
{
	public static int initCount;
	public static int methodCallCount;
	public static int auxCounter;
	public static int selectedIndex;
	public static Rectangle[] rectangles;
	public static int[] cachedInts;
	public abstract boolean isReady(byte dummy);
	public static int updateCount;
	public abstract Object getData(boolean dummy);
	public static boolean statusFlag;

	public static void clearCaches(byte dummy)
	{
		try
		{
			cachedInts = null;
			rectangles = null;
			// throws ArithmeticException when the divisor works out to zero
			int i = -29 % ((-9 - dummy) / 40);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("te.K(").append(dummy).append(')').toString());
		}
	}

	static
	{
		// The instance is not stored, so only the constructor's own effects remain.
		new ClanChatStrings("You are temporarily blocked from joining channels - please try again later!", "Du darfst derzeit keine Chaträume betreten - bitte versuch es später.", "Vous êtes temporairement exclu des canaux - veuillez réessayer ultérieurement.", "Você está temporariamente impedido de entrar em canais. Tente de novo depois!");
		selectedIndex = 0;
		rectangles = new Rectangle[100];
		statusFlag = false;
	}

	public static void initBuffers(Archive definitions, Archive holders, int dummy, Archive sequences, Archive extra)
	{
		try
		{
			GlobalState.extraArchive = extra;
			initCount++;
			SequenceLoader.sequencesArchive = sequences;
			DefinitionDecoder.archive = definitions;
			ArchiveHolder.archive = holders;
			// ArchiveHolder.archive must be assigned first because the handle table is sized by
			// its group count; only the outer array is allocated, and its rows stay null.
			ImageSource.cacheHandles = new CacheHandle[ArchiveHolder.archive.getGroupCount(true)][];
			// Loaded flags are allocated only when dummy is below -91.
			if (dummy < -91)
				InterfaceFlags.loaded = new boolean[ArchiveHolder.archive.getGroupCount(true)];
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("te.V(").append(definitions != null ? "{...}" : "null").append(',').append(holders != null ? "{...}" : "null").append(',').append(dummy).append(',').append(sequences != null ? "{...}" : "null").append(',').append(extra != null ? "{...}" : "null").append(')').toString());
		}
	}

	public static void flushQueue(int dummy)
	{
		try
		{
			methodCallCount++;
			// stateFlag is 0 while the target is reset and refilled, and ends at 1 after the entry
			// is inserted.
			ChannelState.stateFlag = 0;
			ResetTargetHolder.resetTarget.reset((byte) 44);
			if (dummy <= 114)
				cachedInts = null;
			ResetTargetHolder.resetTarget.insertNode((byte) 114, BackupDirectionTable.entry);
			ChannelState.stateFlag++;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("te.L(").append(dummy).append(')').toString());
		}
	}

	public static void countVisibleTiles(byte dummy)
	{
		try
		{
			updateCount++;
			int count = 0;
			// Throws an ArithmeticException, which is wrapped, when dummy is -123 to -39, since
			// the divisor truncates to zero.
			int check = -74 / ((-81 - dummy) / 43);
			for (int x = 0; ~x > ~MapWidth.sceneWidth; x++)
			{
				for (int y = 0; y < MapHeight.sceneHeight; y++)
				{
					// The running count is passed as the region number, so each successful fill
					// takes the next number from 0 upward.
					if (SceneCommandQueue.floodFillRegion(count, -97, x, true, DefaultServer.tiles, y))
						count++;
					// stop once 512 regions have been filled
					if (count >= 512)
						return;
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ExceptionWrapper.wrap(runtimeexception, (new StringBuilder()).append("te.J(").append(dummy).append(')').toString());
		}
	}
}
