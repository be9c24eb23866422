/*
 * Holds the full record of one title: ids, descriptive strings, play data (vod_play_from,
 * vod_play_url, vod_player), a parseInfo map, a two-level header map, and the int flags
 * is_horizontal_pic, is_live and is_reels. It is a flat class with no nested types, and every
 * accessor returns or replaces the stored value itself. The map getters hand out the live HashMap,
 * so a caller that edits the returned map edits this bean, and a caller that needs its own copy
 * has to make one.
 */
package reels.movie.video.bean.reels;

import java.util.HashMap;

public class VodBean {

    /**
     * The outer map is keyed by String and each value is another String-to-String map. Either
     * level may be null, and HashMap.get returns null for an absent key, so check the result
     * before reading the inner map.
     */
    private HashMap<String, HashMap<String, String>> header;
    /**
     * These flags are ints, not booleans, and no range is enforced, so any int value is kept as
     * given.
     */
    private int is_horizontal_pic;
    private int is_live;
    /**
     * A single-level String-to-String map, stored and returned by reference like header.
     */
    private HashMap<String, String> parseInfo;
    private long type_id;
    /**
     * type_id_1 is a second long id kept beside type_id; the two are set independently and nothing
     * here ties their values together.
     */
    private long type_id_1;
    private String vod_actor;
    private String vod_area;
    private String vod_blurb;
    private String vod_director;
    private String vod_douban_score;
    private long vod_id;
    private String vod_lang;
    private String vod_name;
    private String vod_pic;
    private String vod_play_from;
    private String vod_play_url;
    private String vod_player;
    private String vod_remarks;
    private String vod_score;
    /**
     * vod_time and vod_time_add are longs stored as given; this class applies no conversion or
     * unit to them.
     */
    private long vod_time;
    private long vod_time_add;
    private String vod_year;

    /**
     * Starts at 0 through the initializer, like is_reels in the other beans, so an untouched bean
     * reports 0.
     */
    private int is_reels=0;

    public HashMap<String, HashMap<String, String>> getHeader() {
        return header;
    }

    public int getIs_horizontal_pic() {
        return is_horizontal_pic;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getIs_reels() {
        return is_reels;
    }

    public HashMap<String, String> getParseInfo() {
        return parseInfo;
    }

    public long getType_id() {
        return type_id;
    }

    public long getType_id_1() {
        return type_id_1;
    }

    public String getVod_actor() {
        return vod_actor;
    }

    public String getVod_area() {
        return vod_area;
    }

    public String getVod_blurb() {
        return vod_blurb;
    }

    public String getVod_director() {
        return vod_director;
    }

    public String getVod_douban_score() {
        return vod_douban_score;
    }

    public long getVod_id() {
        return vod_id;
    }

    public String getVod_lang() {
        return vod_lang;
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

    public String getVod_play_url() {
        return vod_play_url;
    }

    public String getVod_player() {
        return vod_player;
    }

    public String getVod_remarks() {
        return vod_remarks;
    }

    public String getVod_score() {
        return vod_score;
    }

    public long getVod_time() {
        return vod_time;
    }

    public long getVod_time_add() {
        return vod_time_add;
    }

    public String getVod_year() {
        return vod_year;
    }

    public void setHeader(HashMap<String, HashMap<String, String>> header) {
        this.header = header;
    }

    public void setIs_horizontal_pic(int is_horizontal_pic) {
        this.is_horizontal_pic = is_horizontal_pic;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setIs_reels(int is_reels) {
        this.is_reels = is_reels;
    }

    public void setParseInfo(HashMap<String, String> parseInfo) {
        this.parseInfo = parseInfo;
    }

    public void setType_id(long type_id) {
        this.type_id = type_id;
    }

    public void setType_id_1(long type_id_1) {
        this.type_id_1 = type_id_1;
    }

    public void setVod_actor(String vod_actor) {
        this.vod_actor = vod_actor;
    }

    public void setVod_area(String vod_area) {
        this.vod_area = vod_area;
    }

    public void setVod_blurb(String vod_blurb) {
        this.vod_blurb = vod_blurb;
    }

    public void setVod_director(String vod_director) {
        this.vod_director = vod_director;
    }

    public void setVod_douban_score(String vod_douban_score) {
        this.vod_douban_score = vod_douban_score;
    }

    public void setVod_id(long vod_id) {
        this.vod_id = vod_id;
    }

    public void setVod_lang(String vod_lang) {
        this.vod_lang = vod_lang;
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

    public void setVod_play_url(String vod_play_url) {
        this.vod_play_url = vod_play_url;
    }

    public void setVod_player(String vod_player) {
        this.vod_player = vod_player;
    }

    public void setVod_remarks(String vod_remarks) {
        this.vod_remarks = vod_remarks;
    }

    public void setVod_score(String vod_score) {
        this.vod_score = vod_score;
    }

    public void setVod_time(long vod_time) {
        this.vod_time = vod_time;
    }

    public void setVod_time_add(long vod_time_add) {
        this.vod_time_add = vod_time_add;
    }

    public void setVod_year(String vod_year) {
        this.vod_year = vod_year;
    }
}
