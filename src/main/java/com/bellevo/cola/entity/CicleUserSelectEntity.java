/*
 * Keeps Data entries, each with three flags that start false and its own userDate whose usercode
 * list starts empty.
 */
package com.bellevo.cola.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CicleUserSelectEntity implements Serializable {

    /**
     * This field is static, so one list is shared across the process, and it is not written when
     * an instance is serialized.
     */
    public static List<Data> data;

    public static class Data implements Serializable {
        public int type_id;
        public String name;
        public String content;
        public boolean isselect = false;
        public boolean isuserSelect = false;
        public boolean isopenSelect = false;

        public userDate user_select= new userDate();

        public static class userDate implements Serializable {
            public String username;
            public List<Integer> usercode = new ArrayList<>();
            public String codeString;
        }
    }
}
