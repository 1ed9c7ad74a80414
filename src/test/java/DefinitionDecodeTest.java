import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * Definitions decoded from hand-built opcode bytes by their own decode loops, called the way the
 * loaders call them (MapRegionLoader.loadObjectDefinition, SceneryDefinitionLoader,
 * ObjectDefinitionLoader, ParamLoader). All multi-byte values are big-endian; strings end at 0.
 */
public class DefinitionDecodeTest {
	/** Opcode bytes: DataOutputStream writes big-endian, as Stream reads. */
	static class Bytes {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final DataOutputStream out = new DataOutputStream(bytes);

		Bytes b(int... values) throws IOException {
			for (int value : values)
				out.writeByte(value);
			return this;
		}

		Bytes s(int... values) throws IOException {
			for (int value : values)
				out.writeShort(value);
			return this;
		}

		Bytes i(int value) throws IOException {
			out.writeInt(value);
			return this;
		}

		Bytes str(String text) throws IOException {
			out.writeBytes(text);
			out.writeByte(0);
			return this;
		}

		Stream stream() {
			return new Stream(bytes.toByteArray());
		}
	}

	@Test
	public void anItemDefinitionIsReadOpcodeByOpcode() throws IOException {
		Stream data = new Bytes().b(1).s(300) // model 300
				.b(2).str("Bronze bar")
				.b(11) // stacks
				.b(12).i(1000) // cost, 4 bytes
				.b(30).str("Smelt") // ground action 0
				.b(32).str("Hidden") // "Hidden" empties ground action 2
				.b(101).s(501, 3) // stack variant 1: item 501 from 3 up
				.b(114).b(-2) // contrast: signed byte times 5 = -10
				.b(249).b(2).b(0, 0, 1, 2).i(77).b(1, 0, 0, 5).str("steel") // params 258=77, 5="steel"
				.b(0).stream();
		AngleTable item = new AngleTable();
		// The loader gives both menus five slots, action 2 its default text, before decoding.
		item.actions = new String[] { null, null, "Take", null, null };
		item.options = new String[5];
		item.decode(data, 22976);
		item.postDecode(91);

		assertEquals(300, item.modelId);
		assertEquals("Bronze bar", item.name);
		assertEquals(1, item.stackable);
		assertEquals(1000, item.cost);
		assertArrayEquals(new String[] { "Smelt", null, null, null, null }, item.actions);
		assertEquals(501, item.stackIds[1]);
		assertEquals(3, item.stackAmounts[1]);
		assertEquals(-10, item.contrast);
		assertEquals(77, item.angleValue(258, 0, -1));
		assertEquals("steel", ((StringNode) item.params.get(5, (byte) -30)).value);
	}

	@Test
	public void aLocDefinitionIsReadAndItsUnsetFieldsResolved() throws IOException {
		Stream data = new Bytes().b(1).b(2).s(4660).b(10).s(258).b(4) // models 4660 (type 10), 258 (type 4)
				.b(2).str("Door")
				.b(17) // no shadow, not solid
				.b(39).b(-2) // signed byte times 5 = -10
				.b(77).s(65535, 7).b(1).s(100, 65535) // varbit none, varp 7, count 1: two children
				.b(0).stream();
		SceneryDefinition loc = new SceneryDefinition();
		loc.readDefinition((byte) -8, data);
		loc.postDecode(100);

		assertArrayEquals(new int[] { 4660, 258 }, loc.modelIds);
		assertArrayEquals(new int[] { 10, 4 }, loc.modelTypes);
		assertEquals("Door", loc.name);
		assertFalse(loc.solidFlag);
		assertEquals(-10, loc.fadeOffset);
		assertEquals(-1, loc.varbitId);
		assertEquals(7, loc.varpId);
		// count + 1 = 2 children read (65535 is "none", -1), then the fallback slot, -1 for 77.
		assertArrayEquals(new int[] { 100, -1, -1 }, loc.multiVarbitIds);
		// interactType unset: the first model is type 10, so it becomes 1. lodLevel unset: opcode
		// 17 left shadowFlag 0, so it becomes 0.
		assertEquals(1, loc.interactType);
		assertEquals(0, loc.lodLevel);
	}

	@Test
	public void anNpcDefinitionIsReadOpcodeByOpcode() throws IOException {
		Stream data = new Bytes().b(1).b(2).s(3000, 65535) // models 3000 and none (-1)
				.b(2).str("Guard")
				.b(12).b(2) // two tiles wide
				.b(30).str("Talk-to")
				.b(31).str("hidden") // "Hidden" in any case empties the slot
				.b(106).s(65535, 16).b(1).s(10, 11) // varbit none, varp 16, count 1: two variants
				.b(249).b(1).b(0, 1, 0, 0).i(-5) // param 65536 = -5
				.b(0).stream();
		SceneObjectDefinition npc = new SceneObjectDefinition();
		npc.decodeAll(137, data);
		npc.ensureDefaults(0);

		assertArrayEquals(new int[] { 3000, -1 }, npc.archiveIds);
		assertEquals("Guard", npc.name);
		assertEquals(2, npc.widthInTiles);
		assertEquals("Talk-to", npc.actions[0]);
		assertNull(npc.actions[1]);
		assertEquals(-1, npc.varbitId);
		assertEquals(16, npc.varpId);
		// count + 1 = 2 variants read, then the default slot, -1 for opcode 106.
		assertArrayEquals(new int[] { 10, 11, -1 }, npc.modelIds);
		assertEquals(-5, ((IntNode) npc.params.get(65536, (byte) -30)).index);
	}

	@Test
	public void anEnumAnswersFromItsTableOrItsDefault() throws IOException {
		Stream data = new Bytes().b(1).b('i') // key type char
				.b(3).str("none") // default string
				.b(5).s(2).i(3).str("three").i(9).str("nine") // string table of two
				.b(0).stream();
		MapDefinition enumeration = new MapDefinition();
		enumeration.readFields(data, -1);

		assertEquals('i', enumeration.initialChar);
		assertEquals("nine", enumeration.getString(9, (byte) 21));
		assertEquals("three", enumeration.getString(3, (byte) 21));
		assertEquals("none", enumeration.getString(4, (byte) 21));
	}

	@Test
	public void aParamDefinitionIsReadInItsDocumentedFormat() throws IOException {
		// ParamEntry's class comment: 1 type char, 2 default int, 3 default string, 4 kept.
		Stream data = new Bytes().b(1).b('s').b(2).i(42).b(3).str("none").b(4).b(0).stream();
		ParamEntry param = new ParamEntry();
		param.decode(data);

		assertEquals('s', param.type);
		assertEquals(42, param.value);
		assertEquals("none", param.stringValue);
		assertFalse(param.discard);
	}

	@Test
	public void aDefinitionEndsAtItsZeroAndUnknownOpcodesReadNothing() throws IOException {
		// 200 has no branch, so it consumes no bytes; 0 ends the definition, and the name after
		// it (from offset 5) is never read.
		Stream data = new Bytes().b(200).b(2).str("A").b(0).b(2).str("B").b(0).stream();
		SceneObjectDefinition npc = new SceneObjectDefinition();
		npc.decodeAll(137, data);
		npc.ensureDefaults(0);

		assertEquals("A", npc.name);
		assertEquals(5, data.offset);
		// Without opcode 1 the NPC still gets an (empty) model list.
		assertEquals(0, npc.archiveIds.length);
	}
}
