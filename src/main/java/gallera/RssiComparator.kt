/*
 * Orders devices by descending sample RSSI, strongest signal first.
 */
package gallera

class RssiComparator<T : Device2> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(o2.sample().rssi(), o1.sample().rssi())
    }
}
