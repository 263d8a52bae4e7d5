/*
 * Mirrors the nested answer of GetItemRanks. The response holds sportDetailData, which holds
 * sportPersonsPerformance, which holds one page of SportPersonItem rows and the hasNextPage flag.
 * A caller reaches the rows through three getters and must expect null at any level.
 */
package com.erp.android.employee.entity;

import java.util.List;

/**
 * Answer of GetItemRanks: one page of the sport ranks of a year.
 */
public class SportDetailResponse {
    private SportDetailData sportDetailData;

    public SportDetailData getSportDetailData() {
        return sportDetailData;
    }

    public void setSportDetailData(SportDetailData sportDetailData) {
        this.sportDetailData = sportDetailData;
    }

    /**
     * Static, so it can be built without an outer SportDetailResponse instance.
     */
    public static class SportDetailData {
        private SportPersonsPerformance sportPersonsPerformance;

        public SportPersonsPerformance getSportPersonsPerformance() {
            return sportPersonsPerformance;
        }

        public void setSportPersonsPerformance(SportPersonsPerformance sportPersonsPerformance) {
            this.sportPersonsPerformance = sportPersonsPerformance;
        }
    }

    public static class SportPersonsPerformance {
        /**
         * Tells the caller whether to ask for the next page of ranks.
         */
        private boolean hasNextPage;
        private List<SportPersonItem> rows;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<SportPersonItem> getRows() {
            return rows;
        }

        public void setRows(List<SportPersonItem> rows) {
            this.rows = rows;
        }
    }
}
