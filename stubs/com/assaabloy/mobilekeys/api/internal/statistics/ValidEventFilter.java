/* Stand-in for the mobile-keys SDK (not served): the names of the usage events the statistics server takes (read with Gson). */
package com.assaabloy.mobilekeys.api.internal.statistics;

import java.util.Set;

public final class ValidEventFilter {
    private final Set<String> events;

    public ValidEventFilter(Set<String> events) {
        this.events = events;
    }

    public Set<String> getEvents() {
        return events;
    }
}
