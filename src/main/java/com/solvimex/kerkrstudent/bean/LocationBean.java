/*
 * Province entry with an id, a name and a list of cities, each city with its own id and name.
 * LocationPair and LocationIdPair are mutable holders for a pair of names and a pair of ids,
 * filled through setters rather than from a response.
 */
package com.solvimex.kerkrstudent.bean;

import java.util.List;

public class LocationBean {
    private String id;
    private String name;
    private List<City> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    public static class City {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Holds names only; the matching ids live in a separate LocationIdPair, and nothing here links
     * the two objects.
     */
    public static class LocationPair {
        private String pName;
        private String cName;

        public String getpName() {
            return pName;
        }

        public void setpName(String pName) {
            this.pName = pName;
        }

        public String getcName() {
            return cName;
        }

        public void setcName(String cName) {
            this.cName = cName;
        }
    }

    /**
     * Same shape as LocationPair but for ids, with both fields null until their setters are
     * called.
     */
    public static class LocationIdPair {
        private String pId;
        private String cId;

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }
    }
}
