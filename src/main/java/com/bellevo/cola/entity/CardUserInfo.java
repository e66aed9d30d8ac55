/*
 * Wraps a single int count, superlike_count, which defaults to 0 and is set without checks.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class CardUserInfo implements Serializable {

    private int superlike_count;

    public int getSuperlike_count() {
        return superlike_count;
    }

    public void setSuperlike_count(int superlike_count) {
        this.superlike_count = superlike_count;
    }
}
