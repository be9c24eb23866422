/*
 * Holds one page of a listing response: the paging figures limit, page and total at the top level,
 * and the rows as a list of the nested ListBean. Every member is a private field with a getter and
 * setter that store and return the value unchanged, with no checks or derived values. The field
 * names follow snake_case keys, so a mapper that matches by field name fills them directly, and
 * renaming a field changes the key it reads.
 */
package reels.movie.video.bean.reels;

import java.util.List;

//影库
public class FilmLibraryBean {

    private int limit;
    /**
     * The list reference is stored and returned as is, so it is null until set, and edits made
     * through getList() change this bean.
     */
    private List<ListBean> list;
    /**
     * page is kept as a String while limit and total are ints, so a caller doing arithmetic with
     * it has to parse it first and handle text that is not a number.
     */
    private String page;
    private int total;

    public int getLimit() {
        return limit;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPage() {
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

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One row of the listing; it is a different type from the ListBean rows of the other result
     * beans, so rows cannot be passed between them without copying fields.
     */
    public static class ListBean {

        private long type_id;
        private long type_pid;
        private String vod_class;
        private String vod_douban_score;
        private long vod_id;
        private int vod_levels;
        private String vod_name;
        private String vod_pic;
        private String vod_play_from;
        private String vod_remarks;
        /**
         * The explicit 0 matches the int default, so a row whose is_reels is never set reads back
         * as 0.
         */
        private int is_reels=0;

        public int getIs_reels() {
            return is_reels;
        }

        public long getType_id() {
            return type_id;
        }

        public long getType_pid() {
            return type_pid;
        }

        public String getVod_class() {
            return vod_class;
        }

        public String getVod_douban_score() {
            return vod_douban_score;
        }

        public long getVod_id() {
            return vod_id;
        }

        public int getVod_levels() {
            return vod_levels;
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

        public void setIs_reels(int is_reels) {
            this.is_reels = is_reels;
        }

        public void setType_id(long type_id) {
            this.type_id = type_id;
        }

        public void setType_pid(long type_pid) {
            this.type_pid = type_pid;
        }

        public void setVod_class(String vod_class) {
            this.vod_class = vod_class;
        }

        public void setVod_douban_score(String vod_douban_score) {
            this.vod_douban_score = vod_douban_score;
        }

        public void setVod_id(long vod_id) {
            this.vod_id = vod_id;
        }

        public void setVod_levels(int vod_levels) {
            this.vod_levels = vod_levels;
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
    }
}
