/*
 * Carries two int counts, leftThrow and leftPick, that start at 0 and are read and written through
 * plain getters and setters with no range checks.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;

public class BottleCodeEntity implements Serializable{

    private int leftThrow;
    private int leftPick;

    public int getLeftThrow() {
        return leftThrow;
    }

    public void setLeftThrow(int leftThrow) {
        this.leftThrow = leftThrow;
    }

    public int getLeftPick() {
        return leftPick;
    }

    public void setLeftPick(int leftPick) {
        this.leftPick = leftPick;
    }
}
