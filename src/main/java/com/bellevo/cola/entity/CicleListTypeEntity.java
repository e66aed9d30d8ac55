/*
 * Holds a list of TypeBean items, each an id and a name as strings, with a selection flag that
 * starts false.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.List;

public class CicleListTypeEntity implements Serializable {
    public List<TypeBean> type;

    public static class TypeBean implements Serializable {
        public String id;
        public String name;
        public boolean isSelect=false;
    }
}
