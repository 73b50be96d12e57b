/*
 * Mirrors the attendance server's reply as nested classes that Gson fills by field name. datas
 * holds the status, the times and the category, the allowed wifi networks by name and MAC, and the
 * allowed locations, each with its own limit. Fields missing from the reply stay unset: objects
 * and lists are null and ints are 0, so callers have to check getDatas() and each list for null.
 */
package com.lorretec.eweixin.portal.attendance;

import java.util.List;

/** Today's attendance settings of the user, as the attendance server returns them (read by Gson). */
public class AttendanceInfoBean {
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        /**
         * fdStatus and fdLimit are plain ints, so an absent value reads as 0 and cannot be told
         * apart from a real 0.
         */
        private int fdStatus;
        private String fdStartTime;
        private String fdSignTime;
        private String fdCategoryId;
        private int fdLimit;
        /**
         * Both lists may be null as well as empty. The getters return these same list objects, so
         * changes made through them show in this bean.
         */
        private List<FdWifisBean> fdWifis;
        private List<FdLocationsBean> fdLocations;

        public int getFdStatus() {
            return fdStatus;
        }

        public String getFdStartTime() {
            return fdStartTime;
        }

        public String getFdSignTime() {
            return fdSignTime;
        }

        public String getFdCategoryId() {
            return fdCategoryId;
        }

        public int getFdLimit() {
            return fdLimit;
        }

        public List<FdWifisBean> getFdWifis() {
            return fdWifis;
        }

        public List<FdLocationsBean> getFdLocations() {
            return fdLocations;
        }

        public static class FdWifisBean {
            private String fdName;
            private String fdMac;

            public String getFdName() {
                return fdName;
            }

            public String getFdMac() {
                return fdMac;
            }
        }

        public static class FdLocationsBean {
            /**
             * The latitude and longitude stay one string here, and splitting it into numbers is
             * left to the reader.
             */
            private String fdLatLng;
            private String fdLocation;
            /**
             * Each location carries its own fdLimit, separate from the fdLimit of DatasBean.
             */
            private int fdLimit;

            public String getFdLatLng() {
                return fdLatLng;
            }

            public String getFdLocation() {
                return fdLocation;
            }

            public int getFdLimit() {
                return fdLimit;
            }
        }
    }
}
