/*
 * Carries a resource's ranking statistics: download, score, score-count and read counters over
 * several time windows, weekly growth rates, and sales, favourite and like totals. Jackson creates
 * the object through the no-argument constructor and fills the private fields from the snake_case
 * JSON keys named in the annotations. The nested RankConverter lets a DBFlow model store a whole
 * Rank in one TEXT column. It serialises the Rank with ConvertUtils on write and parses it back
 * into a Rank on read, so both directions must agree on the same format.
 */
package com.nd.ele.res.distribute.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.res.distribute.sdk.store.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class Rank {

    /**
     * Download counters cover day, week, month and total only; unlike the score and read groups,
     * there is no year window.
     */
    @JsonProperty("day_download_count")
    private int dayDownloadCount;

    @JsonProperty("week_download_count")
    private int weekDownloadCount;

    @JsonProperty("month_download_count")
    private int monthDownloadCount;

    @JsonProperty("total_download_count")
    private int totalDownloadCount;

    /**
     * Score values per window are plain ints set from the payload; nothing in this class computes
     * them from other fields.
     */
    @JsonProperty("day_score")
    private int dayScore;

    @JsonProperty("week_score")
    private int weekScore;

    @JsonProperty("month_score")
    private int monthScore;

    @JsonProperty("year_score")
    private int yearScore;

    @JsonProperty("total_score")
    private int totalScore;

    /**
     * Each score count is a separate int beside the score for the same window. This class never
     * divides one by the other, so any average is left to callers.
     */
    @JsonProperty("day_score_count")
    private int dayScoreCount;

    @JsonProperty("week_score_count")
    private int weekScoreCount;

    @JsonProperty("month_score_count")
    private int monthScoreCount;

    @JsonProperty("year_score_count")
    private int yearScoreCount;

    @JsonProperty("total_score_count")
    private int totalScoreCount;


    /**
     * Read counters use all five windows: day, week, month, year and total.
     */
    @JsonProperty("day_read_count")
    private int dayReadCount;

    @JsonProperty("week_read_count")
    private int weekReadCount;

    @JsonProperty("month_read_count")
    private int monthReadCount;

    @JsonProperty("year_read_count")
    private int yearReadCount;

    @JsonProperty("total_read_count")
    private int totalReadCount;

    /**
     * Growth rates exist only for the weekly window. They are floats stored exactly as received,
     * with no scaling, and a key absent from the JSON leaves the default 0.0.
     */
    @JsonProperty("week_download_growthrate")
    private float weekDownloadGrowthrate;

    @JsonProperty("week_score_growthrate")
    private float weekScoreGrowthrate;

    @JsonProperty("week_read_growthrate")
    private float weekReadGrowthrate;

    @JsonProperty("sale_count")
    private int saleCount;

    /**
     * sale_money is a float, which keeps about seven significant digits; for example, 16777217
     * reads back as 16777216.
     */
    @JsonProperty("sale_money")
    private float saleMoney;

    @JsonProperty("favorite_count")
    private int favoriteCount;

    @JsonProperty("userlike_count")
    private int userlikeCount;

    /**
     * Jackson needs this no-argument constructor to create the object before filling its fields.
     * The print inside never runs, since Boolean.FALSE unboxes to false.
     */
    public Rank() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The accessors below copy values in and out with no checks, so negative or zero counts pass
     * through unchanged.
     */
    public int getDayDownloadCount() {
        return dayDownloadCount;
    }

    public void setDayDownloadCount(int dayDownloadCount) {
        this.dayDownloadCount = dayDownloadCount;
    }

    public int getWeekDownloadCount() {
        return weekDownloadCount;
    }

    public void setWeekDownloadCount(int weekDownloadCount) {
        this.weekDownloadCount = weekDownloadCount;
    }

    public int getMonthDownloadCount() {
        return monthDownloadCount;
    }

    public void setMonthDownloadCount(int monthDownloadCount) {
        this.monthDownloadCount = monthDownloadCount;
    }

    public int getTotalDownloadCount() {
        return totalDownloadCount;
    }

    public void setTotalDownloadCount(int totalDownloadCount) {
        this.totalDownloadCount = totalDownloadCount;
    }

    public int getDayScore() {
        return dayScore;
    }

    public void setDayScore(int dayScore) {
        this.dayScore = dayScore;
    }

    public int getWeekScore() {
        return weekScore;
    }

    public void setWeekScore(int weekScore) {
        this.weekScore = weekScore;
    }

    public int getMonthScore() {
        return monthScore;
    }

    public void setMonthScore(int monthScore) {
        this.monthScore = monthScore;
    }

    public int getYearScore() {
        return yearScore;
    }

    public void setYearScore(int yearScore) {
        this.yearScore = yearScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getDayScoreCount() {
        return dayScoreCount;
    }

    public void setDayScoreCount(int dayScoreCount) {
        this.dayScoreCount = dayScoreCount;
    }

    public int getWeekScoreCount() {
        return weekScoreCount;
    }

    public void setWeekScoreCount(int weekScoreCount) {
        this.weekScoreCount = weekScoreCount;
    }

    public int getMonthScoreCount() {
        return monthScoreCount;
    }

    public void setMonthScoreCount(int monthScoreCount) {
        this.monthScoreCount = monthScoreCount;
    }

    public int getYearScoreCount() {
        return yearScoreCount;
    }

    public void setYearScoreCount(int yearScoreCount) {
        this.yearScoreCount = yearScoreCount;
    }

    public int getTotalScoreCount() {
        return totalScoreCount;
    }

    public void setTotalScoreCount(int totalScoreCount) {
        this.totalScoreCount = totalScoreCount;
    }

    public int getDayReadCount() {
        return dayReadCount;
    }

    public void setDayReadCount(int dayReadCount) {
        this.dayReadCount = dayReadCount;
    }

    public int getWeekReadCount() {
        return weekReadCount;
    }

    public void setWeekReadCount(int weekReadCount) {
        this.weekReadCount = weekReadCount;
    }

    public int getMonthReadCount() {
        return monthReadCount;
    }

    public void setMonthReadCount(int monthReadCount) {
        this.monthReadCount = monthReadCount;
    }

    public int getYearReadCount() {
        return yearReadCount;
    }

    public void setYearReadCount(int yearReadCount) {
        this.yearReadCount = yearReadCount;
    }

    public int getTotalReadCount() {
        return totalReadCount;
    }

    public void setTotalReadCount(int totalReadCount) {
        this.totalReadCount = totalReadCount;
    }

    /**
     * The growth-rate getters return the stored float untouched.
     */
    public float getWeekDownloadGrowthrate() {
        return weekDownloadGrowthrate;
    }

    public void setWeekDownloadGrowthrate(float weekDownloadGrowthrate) {
        this.weekDownloadGrowthrate = weekDownloadGrowthrate;
    }

    public float getWeekScoreGrowthrate() {
        return weekScoreGrowthrate;
    }

    public void setWeekScoreGrowthrate(float weekScoreGrowthrate) {
        this.weekScoreGrowthrate = weekScoreGrowthrate;
    }

    public float getWeekReadGrowthrate() {
        return weekReadGrowthrate;
    }

    public void setWeekReadGrowthrate(float weekReadGrowthrate) {
        this.weekReadGrowthrate = weekReadGrowthrate;
    }

    public int  getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int  saleCount) {
        this.saleCount = saleCount;
    }

    public float getSaleMoney() {
        return saleMoney;
    }

    public void setSaleMoney(float saleMoney) {
        this.saleMoney = saleMoney;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int  getUserlikeCount() {
        return userlikeCount;
    }

    public void setUserlikeCount(int  userlikeCount) {
        this.userlikeCount = userlikeCount;
    }

    /**
     * DBFlow calls this converter when a model declares a Rank column, mapping the object to a
     * String in the database and back again.
     */
    public static class RankConverter extends TypeConverter<String, Rank> {

        public RankConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Hands serialisation of the whole Rank, every counter included, to
         * ConvertUtils.getDBValue.
         */
        @Override
        public String getDBValue(Rank model) {
            return ConvertUtils.getDBValue(model);
        }

        /**
         * Rebuilds a Rank from the stored String through ConvertUtils, with Rank.class as the
         * target type; it must be able to read whatever getDBValue wrote.
         */
        @Override
        public Rank getModelValue(String data) {
            return ConvertUtils.getModelValue(data, Rank.class);
        }
    }
}
