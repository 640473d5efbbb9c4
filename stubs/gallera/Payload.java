/* Stand-in for the mobile-keys SDK (not served): the lanes a frame scheduler sends on. */
package gallera;

public enum Payload {
    FIRST_LANE, SECOND_LANE, THIRD_LANE, FOURTH_LANE;

    public final String name = name().toLowerCase(java.util.Locale.ROOT).replace('_', ' ');
}
