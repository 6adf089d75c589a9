/*
 * Wraps a short array as an Asn1Value built with true, passing it through ArrayCopy.copyShorts in
 * the constructor and in getValues.
 */
package arrays;

import encoding.Asn1Value;
import util.ArrayCopy;

public class ShortArrayValue extends Asn1Value {
    public final short[] values;

    public ShortArrayValue(short[] values) {
        super(true);
        this.values = ArrayCopy.copyShorts(values);
    }
    
    public short[] getValues() {
        return ArrayCopy.copyShorts(values);
    }

}
