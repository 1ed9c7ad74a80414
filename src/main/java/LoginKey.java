import java.math.BigInteger;

/** The public exponent of the login server's RSA key. */
public class LoginKey {
	public static BigInteger exponent = new BigInteger("65537");
}
