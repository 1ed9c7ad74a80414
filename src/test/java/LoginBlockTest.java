import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Arrays;

import org.junit.Test;

public class LoginBlockTest {
	/** The private exponent of the key pair made for this project (public half: LoginKey, LoginModulus). */
	static final BigInteger PRIVATE_EXPONENT = new BigInteger("1549528147745469108166012932601591009608004900472654770570766967807558935216072584495974768798174160959558949621824550499676345695987277359143365246827005487003276229924775883775617427881905033208680412091000167951460639102604707237082422824321654317248030816631337237724579473711626220859409986528777473");

	/** No caller passes a guard; any with (guard + 52) / 36 != 0 lets the method run. */
	static final byte GUARD = -126;

	@Test
	public void theLoginRequestCarriesTheNameAndPasswordInAnRsaBlock() {
		ConnectionState.state = -1;
		Settings.requestLogin("hunter2", "bob", 0, GUARD);
		byte[] out = Arrays.copyOf(OutgoingPackets.outStream.buffer, OutgoingPackets.outStream.offset);

		// Opcode 24, a length byte covering the rest, the fixed short 569 (0x0239), then the block:
		// its own length byte and the encrypted number.
		assertEquals(24, out[0]);
		assertEquals(out.length - 2, out[1] & 0xff);
		assertEquals(0x02, out[2]);
		assertEquals(0x39, out[3]);
		assertEquals(out.length - 5, out[4] & 0xff);

		byte[] plain = new BigInteger(1, Arrays.copyOfRange(out, 5, out.length)).modPow(PRIVATE_EXPONENT, LoginModulus.modulus).toByteArray();
		// 10, int, name, int, password + 0, int: 1 + 4 + 8 + 4 + 8 + 4 = 29 bytes.
		assertEquals(29, plain.length);
		assertEquals(10, plain[0]);
		// "bob" in base 37 (a..z are 1..26): (2 * 37 + 15) * 37 + 2 = 3295 = 0x0cdf, a long.
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0x0c, (byte) 0xdf }, Arrays.copyOfRange(plain, 5, 13));
		assertArrayEquals("hunter2\0".getBytes(), Arrays.copyOfRange(plain, 17, 25));
		assertEquals(-3, LoginResponse.activeId);
	}

	@Test
	public void anEmptyPasswordIsRefusedWithoutSendingAnything() {
		ConnectionState.state = -1;
		OutgoingPackets.outStream.offset = 0;
		Settings.requestLogin("", "bob", 0, GUARD);
		assertEquals(3, LoginResponse.activeId);
		assertEquals(0, OutgoingPackets.outStream.offset);
	}
}
