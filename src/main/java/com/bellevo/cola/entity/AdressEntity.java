/*
 * Holds one place: a name, address text, coordinates defaulting to 0.0, and a selection flag.
 */
package com.bellevo.cola.entity;

public class AdressEntity {

    public double lon=0.0d;
    public double lat=0.0d;
    public String name;
    public String adress;
    public boolean isselect=false;
}
