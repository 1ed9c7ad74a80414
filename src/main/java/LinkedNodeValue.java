/**
 * Linked list node carrying a small payload: four byte flags, an int, and short and byte arrays.
 */
public class LinkedNodeValue extends LinkedNode {

    public byte flagD;
    public byte flagB;
    public byte[] byteValues;
    public int intValue;
    public byte flagC;
    public short[] shortValues;
    public byte flagA;

    public LinkedNodeValue(int flagD, int flagB, int intValue, int flagC, int flagA, short[] shortValues, byte[] byteValues) {
        // Int arguments are narrowed to byte, keeping the low 8 bits, so 200 becomes -56.
        this.flagD = (byte) flagD;
        this.flagB = (byte) flagB;
        this.intValue = intValue;
        this.flagC = (byte) flagC;
        this.flagA = (byte) flagA;
        this.shortValues = shortValues;
        this.byteValues = byteValues;
    }
}
