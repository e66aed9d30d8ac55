/*
 * A Serializable value with a single name. LabelEntity reuses it, and UserBaseEntity holds lists
 * of it for each interest category.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

/**
 * One label or interest, JSON {name}.
 */
public class PersonalInterestEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
