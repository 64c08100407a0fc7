/*
 * Holds an interest entry's id and display name as two strings, both null until set, with no
 * validation.
 */
package com.gardevex.whalecost.http.models.Common;

import java.io.Serializable;

public class InterestModel implements Serializable {
    private String interestId;
    private String name;

    public String getInterestId() {
        return interestId;
    }

    public String getName() {
        return name;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
