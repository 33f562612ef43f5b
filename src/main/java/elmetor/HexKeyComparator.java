/*
 * Orders DeviceTag values by their hexTag read as a base-16 integer, which buildPayload uses to
 * sort the tags it writes. A tag string that is not valid hex makes compare throw
 * NumberFormatException.
 */
package elmetor;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.CharsKt;

public final class HexKeyComparator implements java.util.Comparator<elmetor.DeviceTag> {
  
  public int compare(elmetor.DeviceTag o1, elmetor.DeviceTag o2) {
    return ComparisonsKt.compareValues(Integer.parseInt(o1.hexTag, CharsKt.checkRadix(16)),
        Integer.parseInt(o2.hexTag, CharsKt.checkRadix(16)));
  }
  
  public HexKeyComparator() {
    super();
  }
}
