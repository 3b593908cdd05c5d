package com.alleza.manage.modle.response;

import java.util.Objects;

/**
 * A charge: content is its title, time is in seconds and money in cents.
 */
public class ChargeSetting {

    private String id;
    private String content;
    private String time;
    private String money;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    /** Equal to the ChargeSetting with the same id, also when the list was loaded again. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChargeSetting && Objects.equals(id, ((ChargeSetting) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
