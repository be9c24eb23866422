/*
 * Holds one page of match results: limit, page and total as ints, and a list of ListBean rows.
 * Each row is the slimmest title form in these beans: an id with a name, picture, play source,
 * remarks, year and vod_douban_score, with no type ids and no is_reels field.
 */
package reels.movie.video.bean.reels;

import java.util.List;

//影库匹配结果
public class VodMatchBean {

    private int limit;
    private List<ListBean> list;
    /**
     * page is an int here, unlike the String page of the library and search beans, so code
     * handling both kinds must convert between String and int.
     */
    private int page;
    private int total;

    public int getLimit() {
        return limit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * This row has no is_reels field or getIs_reels(), so code that reads that flag from the other
     * row types cannot be reused on it unchanged.
     */
    public static class ListBean {

        /**
         * The score is a String, so comparing or sorting by it needs parsing and a plan for empty
         * or non-numeric text.
         */
        private String vod_douban_score;
        private long vod_id;
        private String vod_name;
        private String vod_pic;
        private String vod_play_from;
        private String vod_remarks;
        private String vod_year;

        public String getVod_douban_score() {
            return vod_douban_score;
        }

        public long getVod_id() {
            return vod_id;
        }

        public String getVod_name() {
            return vod_name;
        }

        public String getVod_pic() {
            return vod_pic;
        }

        public String getVod_play_from() {
            return vod_play_from;
        }

        public String getVod_remarks() {
            return vod_remarks;
        }

        public String getVod_year() {
            return vod_year;
        }

        public void setVod_douban_score(String vod_douban_score) {
            this.vod_douban_score = vod_douban_score;
        }

        public void setVod_id(long vod_id) {
            this.vod_id = vod_id;
        }

        public void setVod_name(String vod_name) {
            this.vod_name = vod_name;
        }

        public void setVod_pic(String vod_pic) {
            this.vod_pic = vod_pic;
        }

        public void setVod_play_from(String vod_play_from) {
            this.vod_play_from = vod_play_from;
        }

        public void setVod_remarks(String vod_remarks) {
            this.vod_remarks = vod_remarks;
        }

        public void setVod_year(String vod_year) {
            this.vod_year = vod_year;
        }
    }
}
