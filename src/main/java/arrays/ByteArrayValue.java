/*
 * Wraps a byte array as an Asn1Value built with false, passing it through ArrayCopy.copyBytes in
 * the constructor and in getValues.
 */
package arrays;

import encoding.Asn1Value;
import util.ArrayCopy;

public class ByteArrayValue extends Asn1Value {
    
    public final byte[] values;

    public ByteArrayValue(byte[] values) {
        super(false);
        this.values = ArrayCopy.copyBytes(values);
    }

    public byte[] getValues() {
        return ArrayCopy.copyBytes(values);
    }

}
