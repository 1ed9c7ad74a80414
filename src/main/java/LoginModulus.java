import java.math.BigInteger;

/**
 * The modulus of the login server's RSA key: the login block is encrypted with it. The stand-in
 * server holds the matching private exponent. It is 1008 bits: Settings.requestLogin writes the
 * encrypted block (up to 127 bytes with BigInteger's sign byte) and its length byte into a
 * 128-byte buffer, so a 1024-bit key would overflow it.
 */
public class LoginModulus {
	public static BigInteger modulus = new BigInteger("1856516018625133618681462332064176782389027736056240872009074127407751187152755922671164504985848994274343964924415275431394674001424464283111128485947096586718070402378667234641015159173376357188950344265383134422005677228016974146156155316055125260299948492554330327761378362799568532221806138836240237");
}
