package com.alleza.manage.modle.response;

import java.util.Objects;

/**
 * A location (point) with the charges chosen for it.
 */
public class Location {

    private String id;
    private String details;
    private String chargeid_str;

    public String getId() {
        return id;
    }

    public String getDetails() {
        return details;
    }

    public String getChargeid_str() {
        return chargeid_str;
    }

    /** Equal to the Location with the same id, also when the list was loaded again. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Location && Objects.equals(id, ((Location) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
